/*
 * Binds comic briefs into recycled rows and reports taps to the owning screen through its Handler.
 * A tap on the row or its image sends what 4370, and a tap on the subscribe text sends
 * MSG_WHAT_SUBSCRIBE. Both messages carry the comic id and title under the same bundle keys, so
 * one handler can read either. The title in the bundle comes from getTitle, while the row displays
 * getName.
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
import com.drameto.manhua.beanv2.CommicBrief;

public class SpecialDetailBottomCartoonAdapter extends KDBaseAdapter<CommicBrief> {

	/**
	 * what code for subscribe taps. Its bundle keys match the open-comic message.
	 */
	public static final int MSG_WHAT_SUBSCRIBE = 0x90001;
	
	public SpecialDetailBottomCartoonAdapter(Activity mActivity, Handler handler) {
		super(mActivity, handler);
		setRoundCornerRadiusInDP(5);
	}

	public static class ViewHolder{
		public RelativeLayout layout_main;
		public ImageView imageview;
		public TextView title;
		public TextView alias_titel;
		public TextView desc;
		public LinearLayout layout_status;
		public TextView subscribe;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CommicBrief model = getDaList().get(position);
		
		ViewHolder holder=null;
		// A tagged convertView is reused with its cached holder; otherwise a fresh layout is
		// inflated and its lookups are stored in the tag.
		if(convertView!=null&&convertView.getTag()!=null){
			holder = (ViewHolder)convertView.getTag();
		}else{
			convertView = genrateItemLayout();
			holder = new ViewHolder();
			holder.layout_main = (RelativeLayout)convertView.findViewById(R.id.layout_main);
			holder.imageview = (ImageView)convertView.findViewById(R.id.img_main_pic);
			holder.layout_status = (LinearLayout)convertView.findViewById(R.id.layout_status);
			
			holder.title = (TextView)convertView.findViewById(R.id.txt_title);
			holder.alias_titel = (TextView)convertView.findViewById(R.id.txt_second);
			holder.desc = (TextView)convertView.findViewById(R.id.txt_third);
			// The subscribe control is the view with id txt_rank_location in
			// item_special_tail_cartoon.
			holder.subscribe = (TextView)convertView.findViewById(R.id.txt_rank_location);
			
			convertView.setTag(holder);
		}
		
		showImage(holder.imageview,model.getCover());
		// Null text fields are shown as empty strings, so a recycled row never keeps the old
		// item's text.
		holder.title.setText(model.getName()==null?"":model.getName());
		holder.alias_titel.setText(model.getRecommend_brief() == null?"":model.getRecommend_brief());
		holder.desc.setText(model.getRecommend_reason() == null?"":model.getRecommend_reason());
		
		// One listener serves both the row and the cover image, so both open the same comic.
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = Message.obtain();
				msg.what = 4370;
				Bundle data = new Bundle();
				data.putString("msg_bundle_key_commic_id",model.getId());
				data.putString("msg_bundle_key_commic_title", model.getTitle());
				msg.setData(data);
				getHandler().sendMessage(msg);
			}
		};
		
		holder.layout_main.setOnClickListener(listener);
		holder.imageview.setOnClickListener(listener);
		// Rebuilt on every bind so it always reports the model of the row's current position.
		holder.subscribe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = Message.obtain();
				msg.what = MSG_WHAT_SUBSCRIBE;
				Bundle data = new Bundle();
				data.putString("msg_bundle_key_commic_id",model.getId());
				data.putString("msg_bundle_key_commic_title", model.getTitle());
				msg.setData(data);
				getHandler().sendMessage(msg);
			}
		});

		return convertView;
	}

	@Override
	public View genrateItemLayout() {
		View convertView = View.inflate(getActivity(), R.layout.item_special_tail_cartoon, null);
		
		return convertView;
	}

}
