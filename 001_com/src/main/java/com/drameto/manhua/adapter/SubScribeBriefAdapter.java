/*
 * Shows SubScribeBrief items as list rows built from the item_commic_briefinfo layout, keeping
 * each row's views in a ViewHolder stored as the view's tag so recycled rows skip the lookups.
 * Each row shows the cover image and the name, and hides the second text line. A tap on the image
 * sends a Message to the Handler given to the constructor, carrying the item's obj_id and name
 * under the two bundle keys below.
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
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.beanv2.SubScribeBrief;

public class SubScribeBriefAdapter extends KDBaseAdapter<SubScribeBrief> {

	/**
	 * Receivers of the Handler tell this adapter's taps apart by this what value, then read the id
	 * and name strings with the bundle keys that follow.
	 */
	public static final int MSG_WHAT_ONSUBSCIRBE_CLICK = 0x2111;
	public static final String MSG_BUNDLE_KEY_ID = "msg_bundle_key_id";
	public static final String MSG_BUNDLE_KEY_NAME = "msg_bundle_key_name";

	public SubScribeBriefAdapter(Activity mActivity, Handler mHandler) {
		super(mActivity, mHandler);
		
		setRoundCornerRadiusInDP(5);
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {

		final SubScribeBrief model = (SubScribeBrief) getDaList().get(position);

		ViewHolder holder = null;
		// A recycled view that has no tag is rebuilt instead of cast, so getTag() is only cast to
		// ViewHolder for rows this method created.
		if (v == null || v.getTag() == null) {
			v = genrateItemLayout();

			holder = new ViewHolder();

			holder.imageview = (ImageView) v.findViewById(R.id.img_main_pic);
			holder.title = (TextView) v.findViewById(R.id.txt_first);
			holder.author = (TextView) v.findViewById(R.id.txt_second);
			holder.layout_main = (LinearLayout) v
					.findViewById(R.id.layout_main);

			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		// INVISIBLE rather than GONE keeps the empty line's space, so every row keeps the same
		// height.
		holder.author.setVisibility(View.INVISIBLE);
		
		showImage(holder.imageview, model.getCover());

		// A null name shows as empty text, so a recycled row never keeps the title of the item it
		// showed before.
		holder.title.setText(model.getName() == null ? "" : model.getName());

		// A new listener is made on each bind and holds this call's model, so a recycled row
		// reports the item it shows now. The bundle gets the raw name, which can be null even
		// though the title showed "".
		View.OnClickListener text_listener = new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				Message msg = Message.obtain();
				msg.what = MSG_WHAT_ONSUBSCIRBE_CLICK;
				
				Bundle data = new Bundle();
				
				data.putString(MSG_BUNDLE_KEY_ID, model.getObj_id());
				data.putString(MSG_BUNDLE_KEY_NAME, model.getName());
				msg.setData(data);
				
				getHandler().sendMessage(msg);

			}
		};
		// Only the image reacts to taps; the title and the rest of the row do not.
		holder.imageview.setOnClickListener(text_listener);
		return v;
	}

	public static class ViewHolder {
		public ImageView imageview;
		public TextView title;
		public TextView author;
		public LinearLayout layout_main;
	}

	@Override
	public View genrateItemLayout() {
		View v = View.inflate(getActivity(), R.layout.item_commic_briefinfo,
				null);

		return v;
	}

}
