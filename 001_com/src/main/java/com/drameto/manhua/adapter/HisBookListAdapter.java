/*
 * Fills a list of book lists with cover, title and work count. A tap on the cover or the row
 * becomes one MSG_WHAT_ONBOOKLIST_CLICK message holding the BookList and this adapter's list_type.
 * owner_type decides the last line: "0" shows a count, and anything else shows the author's name.
 */
package com.drameto.manhua.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.beanv2.BookList;
import com.drameto.manhua.views.MyImageView;

public class HisBookListAdapter extends KDBaseAdapter<BookList>
{
	public static final String MSG_BUNDLE_KEY_BOOKLIST="msg_bundle_key_booklist";
	public static final int MSG_WHAT_ONBOOKLIST_CLICK=0;
	public static final String MSG_BUNDLE_KEY_BOOKLIST_TYPE="msg_bundle_key_booklist_type";
	/**
	 * Passed back unchanged in every click message, so the handler knows which list type the
	 * tapped item came from.
	 */
	private String list_type="0";
	/**
	 * Compared with "0" in getView, so it must not be null, since equals is called on it.
	 */
	private String owner_type="0";
	public HisBookListAdapter(Activity mActivity, Handler handler,String list_type,String owner_type)
	{
		super(mActivity, handler);
		this.list_type=list_type;
		this.owner_type=owner_type;
		setRoundCornerRadiusInDP(5);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final BookList model=getDaList().get(position);
		ViewHolder holder=null;
		if(convertView==null||convertView.getTag()==null)
		{
			convertView=genrateItemLayout();
			holder=new ViewHolder();
			holder.img_head=(MyImageView) convertView.findViewById(R.id.img_head);
			holder.txt_name=(TextView) convertView.findViewById(R.id.txt_name);
			holder.txt_content=(TextView) convertView.findViewById(R.id.txt_content);
			holder.txt_stores=(TextView) convertView.findViewById(R.id.txt_stores);
			holder.layout_main=convertView.findViewById(R.id.layout_main);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		showImage(holder.img_head, model.getCover());
		holder.txt_name.setText(model.getTitle());
		// The amount is turned into a string before formatting, e.g. 12 becomes "12", so this
		// resource pattern must accept a string argument.
		holder.txt_content.setText(String.format(getActivity().getString(R.string.his_page_his_num_works), ""+model.getAmount()));
		if(owner_type.equals("0"))
		{
			// Here the same amount is passed as a number, so this pattern must accept a numeric
			// argument.
			holder.txt_stores.setText(String.format(getActivity().getString(R.string.his_page_his_stores_count), model.getAmount()));
		}else{
			// Other owner types show the author after a literal "by" with no space between them.
			holder.txt_stores.setText("by"+model.getAuthor_name());
		}
		// One listener serves both cover and row, so either tap sends the identical message.
		OnClickListener listener=new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Message msg=Message.obtain();
				msg.what=MSG_WHAT_ONBOOKLIST_CLICK;
				Bundle info=new Bundle();
				info.putParcelable(MSG_BUNDLE_KEY_BOOKLIST, model);
				info.putString(MSG_BUNDLE_KEY_BOOKLIST_TYPE, list_type);
				msg.setData(info);
				getHandler().sendMessage(msg);
			}
		};
		holder.img_head.setOnClickListener(listener);
		holder.layout_main.setOnClickListener(listener);
		return convertView;
	}
	@Override
	public View genrateItemLayout()
	{
		return View.inflate(getActivity(), R.layout.item_booklist_shower, null);
	}
	public static class ViewHolder
	{
		public MyImageView img_head;
		public TextView txt_name;
		public TextView txt_content;
		public TextView txt_stores;
		public View layout_main;
	}
}
