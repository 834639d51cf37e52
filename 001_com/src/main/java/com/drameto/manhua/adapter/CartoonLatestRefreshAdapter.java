/*
 * Binds CommicBrief items into rows inflated from item_index_latest_update. Each row shows the
 * cover, title, authors, types, a formatted last-update time and the last updated chapter name. A
 * null text field is shown as an empty string. A tap on the row or cover sends message 4370 with
 * the comic id and title. A tap on the chapter name sends MSG_WHAT_READ_LATEST with the work id
 * and the latest chapter id. Both messages go to the handler supplied at construction.
 */
package com.drameto.manhua.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.beanv2.CommicBrief;
import com.drameto.manhua.utils.DateAboutUtils;

public class CartoonLatestRefreshAdapter extends KDBaseAdapter<CommicBrief>{
	public static final String MSG_BUNDLE_KEY_LATEST_CHAPTER_ID = "msg_bundle_key_latest_chapter_id";
	public static final String MSG_BUNDLE_KEY_LATEST_WORK_ID = "msg_bundle_key_latest_work_id";
	/**
	 * The receiving handler must use this value and the two keys above to read a read-latest
	 * message.
	 */
	public static final int MSG_WHAT_READ_LATEST = 623618;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 初始化数据
				final CommicBrief model = getDaList().get(position);
				ViewHolder viewHold = null;	
				// A recycled view without a tag is rebuilt instead of being cast.
				if (convertView == null || convertView.getTag() == null) {
					// 设置布局
					convertView = genrateItemLayout();				
					// 设置界面效果
					viewHold = new ViewHolder();
					viewHold.imageview = (ImageView) convertView.findViewById(R.id.img_main_pic);
					viewHold.title = (TextView) convertView.findViewById(R.id.txt_title);
					viewHold.author = (TextView) convertView.findViewById(R.id.txt_second);
					viewHold.types = (TextView) convertView.findViewById(R.id.txt_third);
					viewHold.times = (TextView) convertView.findViewById(R.id.txt_fourth);
					viewHold.chapter = (TextView) convertView.findViewById(R.id.txt_fifth);
					viewHold.layout_main = (RelativeLayout) convertView.findViewById(R.id.layout_main);
					convertView.setTag(viewHold);
				} else {
					viewHold = (ViewHolder) convertView.getTag();
				} 
				
				// 封面图片
				showImage(viewHold.imageview, model.getCover());
				// 标题
				viewHold.title.setText(model.getTitle() != null ? model.getTitle() : "");
				// 作者
				viewHold.author.setText(model.getAuthors() != null ? model.getAuthors() : "");
				// 类型
				viewHold.types.setText(model.getTypes() != null ? model.getTypes() : "");
				// 该漫画，最后章节的更新时间，
				try {
					// The time string is parsed as an int before formatting. A null value,
					// non-digits, or a number above 2147483647 (for example "3000000000") throws
					// NumberFormatException, and the text is left blank.
					viewHold.times.setText(DateAboutUtils.getDateSubstr(Integer.parseInt(model.getLast_updatetime())));
				} catch (NumberFormatException e) {
					e.printStackTrace();
					viewHold.times.setText("");
				}
				// 最后更新章节
				viewHold.chapter.setText(model.getLast_update_chapter_name() != null ? model.getLast_update_chapter_name() : "");
				
				View.OnClickListener commicClickListener = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Message msg = Message.obtain();
						// This message uses a literal what code and literal bundle keys with no
						// constants here, so the receiver must match these exact values.
						msg.what = 4370;
						
						Bundle bundle = new Bundle();
						bundle.putString("msg_bundle_key_commic_id", model.getId());
						bundle.putString("msg_bundle_key_commic_title", model.getTitle());
						msg.setData(bundle);
						
						getHandler().sendMessage(msg);
					}
				};	
				
				View.OnClickListener readLatestListener = new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Message msg = Message.obtain();
						msg.what = MSG_WHAT_READ_LATEST;
						
						Bundle bundle = new Bundle();
						bundle.putString(MSG_BUNDLE_KEY_LATEST_WORK_ID, model.getId());
						// The chapter id is stored as given; if the model has none, the bundle
						// holds null under this key.
						bundle.putString(MSG_BUNDLE_KEY_LATEST_CHAPTER_ID, model.getLast_update_chapter_id());
						msg.setData(bundle);
						
						getHandler().sendMessage(msg);
						
					}
				};
				// The chapter text has its own listener, so a tap on it sends the read-latest
				// message instead of the open-comic one.
				viewHold.chapter.setOnClickListener(readLatestListener);
				viewHold.layout_main.setOnClickListener(commicClickListener);
				viewHold.imageview.setOnClickListener(commicClickListener);

		return convertView;
	}
	public static class ViewHolder{
		public RelativeLayout layout_main;
		public ImageView imageview;// 漫画封面
		public TextView title;
		public TextView author;
		public TextView types;
		public TextView times;
		public TextView chapter;
	}
	
	public CartoonLatestRefreshAdapter(Activity mActivity, Handler handler) {
		super(mActivity, handler);
		// Passes a 5 dp corner radius to the base adapter.
		setRoundCornerRadiusInDP(5);
	}

	@Override
	public View genrateItemLayout()
	{
		// With a null parent, the XML root's layout_ attributes are dropped and the list supplies
		// its own layout params.
		return View.inflate(getActivity(), R.layout.item_index_latest_update, null);
	}
}
