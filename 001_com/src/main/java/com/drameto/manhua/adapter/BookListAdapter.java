/*
 * Binds BookList items into rows inflated from item_book_list_info, reusing views through a
 * ViewHolder kept in each view's tag. Counts are formatted as strings with "" + number, so both
 * format resources must accept a string placeholder. Clicks are forwarded to the Handler given at
 * construction rather than handled here. A tap on the row or cover sends MSG_WHAT_BOOKLIST_CLICK,
 * and a tap on the author area sends MSG_WHAT_BOOKLIST_AUTHOR. Each message carries the whole
 * BookList as a Parcelable under MSG_BUNDLE_KEY_BOOKLSIT. Image loading and the corner radius go
 * through KDBaseAdapter helpers.
 */
package com.drameto.manhua.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.beanv2.BookList;
import com.drameto.manhua.views.MyImageView;

public class BookListAdapter extends KDBaseAdapter<BookList> {
	public static final String MSG_BUNDLE_KEY_BOOKLSIT = "msg_bundle_key_booklsit";
	/**
	 * Both what codes must differ from any other message the receiving handler handles, so the two
	 * clicks can be told apart.
	 */
	public static final int MSG_WHAT_BOOKLIST_CLICK = 4387;//booklist点击
	public static final int MSG_WHAT_BOOKLIST_AUTHOR = 4388;//发起booklist的用户被点击
	
	public BookListAdapter(Activity mActivity, Handler handler) {
		super(mActivity, handler);
		// Passes a 5 dp corner radius to the base adapter.
		setRoundCornerRadiusInDP(5);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// position must be a valid index into getDaList(), or get throws.
		final BookList model = getDaList().get(position);
		ViewHolder holder = null;
		// A recycled view without a tag is rebuilt instead of being cast, which would fail on a
		// missing holder.
		if(convertView == null || convertView.getTag() == null){
			convertView = genrateItemLayout();
			holder = new ViewHolder();
			holder.nikeView = (MyImageView) convertView.findViewById(R.id.img_main_pic);
			holder.layout_status = (LinearLayout) convertView.findViewById(R.id.layout_status);
			holder.title = (TextView) convertView.findViewById(R.id.txt_title);
			holder.desc = (TextView) convertView.findViewById(R.id.txt_desc);
			holder.img_author = (ImageView) convertView.findViewById(R.id.img_author);
			holder.txt_author = (TextView) convertView.findViewById(R.id.txt_author);
			holder.txt_works = (TextView) convertView.findViewById(R.id.txt_works);
			holder.txt_stores = (TextView) convertView.findViewById(R.id.txt_stores);
			holder.layout_author = (LinearLayout) convertView.findViewById(R.id.layout_author);
			holder.layout_main = (RelativeLayout) convertView.findViewById(R.id.layout_main);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
			
		// 主图
		showImage(holder.nikeView, model.getCover());
		// 书单名称
		holder.title.setText(model.getTitle());
		// 书单描述内容
		holder.desc.setText(model.getDescription());	
		// 头像
		showRoundShapeImage(holder.img_author, model.getAuthor_cover());
		// 用户名称
		holder.txt_author.setText(model.getAuthor_name());
		// 包含作品数
		holder.txt_works.setText(String.format(getActivity().getString(R.string.booklist_how_works_num), ""+model.getNovel_amount()));
		// 收藏人数
		holder.txt_stores.setText(String.format(getActivity().getString(R.string.booklist_how_store_num), ""+model.getSubscribe_amount()));
		// 封面点击和item点击 均到booklist详情
		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each click builds a fresh Bundle, so every message carries the model bound at
				// the time this listener was created.
				Message msg = Message.obtain();
				msg.what = MSG_WHAT_BOOKLIST_CLICK;
				
				Bundle data = new Bundle();
				data.putParcelable(MSG_BUNDLE_KEY_BOOKLSIT, model);
				msg.setData(data);
				// Delivery is asynchronous; the receiver runs on the handler's thread after
				// onClick returns.
				getHandler().sendMessage(msg);
			}
		};
		// The row and the cover share one listener, so both taps produce identical messages.
		holder.layout_main.setOnClickListener(onClickListener);
		holder.nikeView.setOnClickListener(onClickListener);
		// 声明author点击listener  到个人空间
		holder.layout_author.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The author message also carries the whole BookList rather than a user id, so the
				// receiver must pull the author fields from it.
				Message msg = Message.obtain();
				msg.what = MSG_WHAT_BOOKLIST_AUTHOR;
				
				Bundle data = new Bundle();
				data.putParcelable(MSG_BUNDLE_KEY_BOOKLSIT, model);
				msg.setData(data);
				getHandler().sendMessage(msg);
				
			}
		});
		return convertView;
	}
	
	
	/**
	 * layout_author and layout_main are private, but the enclosing adapter can still reach them
	 * because it is the outer class.
	 */
	public static class ViewHolder {
		public MyImageView nikeView;
		public LinearLayout layout_status;
		public TextView title;
		public TextView desc;
		public ImageView img_author;
		public TextView txt_author;
		public TextView txt_works;
		public TextView txt_stores;
		private LinearLayout layout_author;
		private RelativeLayout layout_main;
	}

	@Override
	public View genrateItemLayout() {
		// With a null parent, the XML root's layout_ attributes are dropped and the list supplies
		// its own layout params.
		return View.inflate(getActivity(), R.layout.item_book_list_info, null);
	}
}
