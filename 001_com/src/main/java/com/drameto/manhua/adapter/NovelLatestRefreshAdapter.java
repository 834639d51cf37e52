/*
 * Lists recently updated novels with cover, name, authors, type, last update time and latest
 * volume and chapter. Tapping the row or the cover sends code 4374 with the novel id and name,
 * using the same code and keys as NovelBriefInfoAdapter. Tapping the chapter text sends
 * MSG_WHAT_READ_LATEST with the novel id, the latest volume and chapter ids and the chapter name.
 */
package com.drameto.manhua.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.beanv2.NovelBrief;
import com.drameto.manhua.utils.DateAboutUtils;

public class NovelLatestRefreshAdapter extends KDBaseAdapter<NovelBrief> {
	/**
	 * Bundle keys for MSG_WHAT_READ_LATEST, one per value that message carries.
	 */
	public static final String MSG_BUNDLE_KEY_LATEST_WORK_ID = "msg_bundle_key_latest_work_id";
	public static final String MSG_BUNDLE_KEY_LATEST_VOLUME_ID = "msg_bundle_key_latest_volume_id";
	public static final String MSG_BUNDLE_KEY_LATEST_CHAPTER_ID = "msg_bundle_key_latest_chapter_id";
	public static final String MSG_BUNDLE_KEY_LATEST_CHAPTER_TITLE = "msg_bundle_key_latest_chapter_title";

	public static final int MSG_WHAT_READ_LATEST = 0x98402;

	public NovelLatestRefreshAdapter(Activity mActivity, Handler handler) {
		super(mActivity, handler);
		setRoundCornerRadiusInDP(5);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final NovelBrief model = getDaList().get(position);
		ViewHolder viewholder = null;
		// Reuses the cached holder from the tag when present; otherwise it inflates and tags a new
		// row.
		if (convertView != null && convertView.getTag() != null) {
			viewholder = (ViewHolder) convertView.getTag();
		} else {
			convertView = genrateItemLayout();
			viewholder = new ViewHolder();
			viewholder.imageview = (ImageView) convertView.findViewById(R.id.img_main_pic);
			viewholder.title = (TextView) convertView.findViewById(R.id.txt_title);
			viewholder.author = (TextView) convertView.findViewById(R.id.txt_second);
			viewholder.types = (TextView) convertView.findViewById(R.id.txt_third);
			viewholder.times = (TextView) convertView.findViewById(R.id.txt_fourth);
			viewholder.chapter = (TextView) convertView.findViewById(R.id.txt_fifth);

			viewholder.layout_main = (RelativeLayout) convertView.findViewById(R.id.layout_main);
			convertView.setTag(viewholder);
		}
		showImage(viewholder.imageview, model.getCover());
		viewholder.title.setText(model.getName() == null ? "" : model.getName());
		viewholder.author.setText(model.getAuthors() == null ? "" : model.getAuthors());
		viewholder.types.setText(model.getTypeStr());
		// The raw last update time is formatted by DateAboutUtils before display.
		viewholder.times.setText(DateAboutUtils.getDateSubstr(model.getLast_update_time()));
		// Volume and chapter names are stacked on two lines, and a null part is dropped. Example:
		// volume V1 and chapter C3 give "V1\nC3", a null volume gives just "C3", and both null
		// give empty text.
		String tmp1 = model.getLast_update_volume_name() == null ? "" : (model.getLast_update_volume_name() + "\n");
		String tmp2 = model.getLast_update_chapter_name() == null ? "" : model.getLast_update_chapter_name();
		viewholder.chapter.setText(tmp1 + tmp2);
		// The row and the cover share one listener, built per bind around this row's model.
		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = Message.obtain();
				msg.what = 4374;
				Bundle b = new Bundle();
				b.putString("msg_bundle_key_novel_id", model.getId());
				b.putString("msg_bundle_key_novel_title", model.getName());
				msg.setData(b);
				getHandler().sendMessage(msg);
			}
		};
		viewholder.layout_main.setOnClickListener(listener);
		viewholder.imageview.setOnClickListener(listener);
		// The chapter view has its own listener, so a tap on it sends the read-latest message
		// instead of the row's message.
		viewholder.chapter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = Message.obtain();
				msg.what = MSG_WHAT_READ_LATEST;
				Bundle b = new Bundle();
				b.putString(MSG_BUNDLE_KEY_LATEST_WORK_ID, model.getId());
				b.putString(MSG_BUNDLE_KEY_LATEST_VOLUME_ID, model.getLast_update_volume_id());
				b.putString(MSG_BUNDLE_KEY_LATEST_CHAPTER_ID, model.getLast_update_chapter_id());
				b.putString(MSG_BUNDLE_KEY_LATEST_CHAPTER_TITLE, model.getLast_update_chapter_name());
				msg.setData(b);
				getHandler().sendMessage(msg);
			}
		});

		return convertView;
	}

	@Override
	public View genrateItemLayout() {
		return View.inflate(getActivity(), R.layout.item_index_latest_update, null);
	}

	/**
	 * Holds the row's child views; the tag keeps it with the row across recycling.
	 */
	public static class ViewHolder {
		public ImageView imageview;
		public TextView title;
		public TextView author;
		public TextView types;
		public TextView times;
		public TextView chapter;
		public RelativeLayout layout_main;
	}
}
