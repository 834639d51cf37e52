/*
 * Lists special-topic briefs as cards that are built in code instead of inflated from XML.
 * genrateItemLayout assigns ids id02 to id04 to the image, date and title, and getView finds the
 * views by those same ids, so the two methods must stay in step. Each card sits on a gray backing
 * with top padding, has a screen-wide cover, and has a date on the right and a title on the left
 * below it. Only a tap on the image sends a message (what 4371) that carries the brief's id,
 * title, page type, page url and small cover.
 */
package com.drameto.manhua.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.apputils.LayoutGenrator;
import com.drameto.manhua.beanv2.SpecialBrief;
import com.drameto.manhua.utils.DateAboutUtils;
import com.drameto.manhua.utils.SystemUtils;
import com.drameto.manhua.views.MyImageView;

public class SpecialIndexAdapter extends KDBaseAdapter<SpecialBrief> {
	
	/**
	 * Bundle keys for the extra fields of the open-topic message.
	 */
	public static final String MSG_BUNDLE_KEY_SPECIAL_TYPE="msg_bundle_key_special_type";
	public static final String MSG_BUNDLE_KEY_SPECIAL_COVER="msg_bundle_key_special_cover";
	public static final String MSG_BUNDLE_KEY_SPECIAL_PAGE_URL="msg_bundle_key_special_page_url";
	
	public SpecialIndexAdapter(Activity mActivity, Handler handler) {
		super(mActivity, handler);
		setRoundCornerRadiusInDP(5);
	}

	public static class ViewHolder{

		public MyImageView nikeView;
		public TextView time;
		public TextView title;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final SpecialBrief model = getDaList().get(position);
		
		ViewHolder holder=null;
		// A tagged convertView is reused; otherwise a new card is built and its three views are
		// cached in the holder.
		if(convertView!=null&&convertView.getTag()!=null){
			holder = (ViewHolder)convertView.getTag();
		}else{
			convertView = genrateItemLayout();
			holder = new ViewHolder();
			holder.nikeView = (MyImageView)convertView.findViewById(R.id.id02);
			holder.time = (TextView)convertView.findViewById(R.id.id03);
			holder.title = (TextView)convertView.findViewById(R.id.id04);

			convertView.setTag(holder);
		}
		
		showImage(holder.nikeView, model.getSmall_cover());
		holder.title.setText(model.getTitle());
		// The create time must be a decimal string that fits an int: Integer.parseInt throws
		// NumberFormatException on anything else, and only null is guarded and shown as empty.
		holder.time.setText(model.getCreate_time()==null?"":DateAboutUtils.getDateSubstr(Integer.parseInt(model.getCreate_time())));
		
		// Only the image is clickable, so the date and title areas do nothing when tapped.
		holder.nikeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = Message.obtain();
				msg.what = 4371;
				Bundle data = new Bundle();
				data.putString("msg_bundle_key_special_id",model.getId());
				data.putString("msg_bundle_key_special_title", model.getTitle());
				data.putString(MSG_BUNDLE_KEY_SPECIAL_TYPE,model.getPage_type());
				data.putString(MSG_BUNDLE_KEY_SPECIAL_PAGE_URL, model.getPage_url());
				data.putString(MSG_BUNDLE_KEY_SPECIAL_COVER, model.getSmall_cover());
				msg.setData(data);
				getHandler().sendMessage(msg);
			}
		});
		return convertView;
	}
	
	@Override
	public View genrateItemLayout() {
		
		RelativeLayout layout_main = new RelativeLayout(getActivity());
		layout_main.setBackgroundColor(getActivity().getResources().getColor(R.color.comm_gray_low_small));
		// Top padding lets the gray background show as a gap above each white card.
		layout_main.setPadding(0, px(10),0, 0);
		layout_main.setGravity(Gravity.CENTER);
		
		RelativeLayout layout = new RelativeLayout(getActivity());
		layout.setBackgroundColor(getActivity().getResources().getColor(android.R.color.white));
		layout.setId(R.id.id01);
		
		int img_width = 	SystemUtils.getScreenWidth(getActivity())-px(20);//left margin 10dp.	right margin 10dp
		// getAnoHeigh gets 680 and 280 with the image width and returns the height, so the cover
		// height follows the screen width.
		int img_height = LayoutGenrator.getAnoHeigh(680,280, img_width);
		
		MyImageView nikeView = new MyImageView(getActivity());
		RelativeLayout.LayoutParams nickParams = new RelativeLayout.LayoutParams(img_width, img_height);
		// Left and right margins of 10 match the 20 taken off img_width, so the image fits the
		// card width exactly.
		nickParams.setMargins(px(10), px(10), px(10), 0);
		nikeView.setId(R.id.id02);
		layout.addView(nikeView, nickParams);
		
		TextView date = LayoutGenrator.gTextView(getActivity(), R.dimen.txt_size_third, R.color.comm_gray_mid, "", true);
		date.setGravity(Gravity.CENTER_VERTICAL);
		date.setId(R.id.id03);
		// The date row is 35 high and aligned to the right edge under the image.
		RelativeLayout.LayoutParams dateParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, px(35));
		dateParams.setMargins(0, 0, px(10), 0);
		dateParams.addRule(RelativeLayout.BELOW,R.id.id02);
		dateParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layout.addView(date, dateParams);
		
		TextView textView = LayoutGenrator.gTextView(getActivity(), R.dimen.txt_size_second, R.color.comm_gray_high, "", true);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setId(R.id.id04);
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, px(35));
		textParams.setMargins(px(10), 0, 0, 0);
		textParams.addRule(RelativeLayout.BELOW,R.id.id02);
		// LEFT_OF the date keeps a long title from running under the date text.
		textParams.addRule(RelativeLayout.LEFT_OF,R.id.id03);
		layout.addView(textView, textParams);
		
		layout_main.addView(layout);
		
		return layout_main;
	}

}
