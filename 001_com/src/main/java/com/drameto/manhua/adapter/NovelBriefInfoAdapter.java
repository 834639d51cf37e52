/*
 * Shows novel summaries as rows of cover, name and authors, with a null name or authors shown as
 * empty text. Only the cover reacts to taps: it sends message code 4374 to the constructor's
 * Handler with the novel's id and name under the novel id and title keys.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.beanv2.NovelBrief;

public class NovelBriefInfoAdapter extends KDBaseAdapter<NovelBrief> {

	public NovelBriefInfoAdapter(Activity mActivity, Handler handler) {
		super(mActivity, handler);
		setRoundCornerRadiusInDP(5);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final NovelBrief model = getDaList().get(position);
		ViewHolder viewholder = null;
		// Reuses the cached holder when the recycled view carries one; otherwise it inflates the
		// row and stores a new holder in its tag.
		if (convertView != null && convertView.getTag() != null) {
			viewholder = (ViewHolder) convertView.getTag();
		} else {
			convertView = genrateItemLayout();
			viewholder = new ViewHolder();
			viewholder.imageview = (ImageView) convertView.findViewById(R.id.img_main_pic);
			viewholder.title = (TextView) convertView.findViewById(R.id.txt_first);
			viewholder.author = (TextView) convertView.findViewById(R.id.txt_second);
			viewholder.layout_main = (LinearLayout) convertView.findViewById(R.id.layout_main);
			convertView.setTag(viewholder);
		}
		showImage(viewholder.imageview, model.getCover());
		viewholder.title.setText(model.getName() == null ? "" : model.getName());
		viewholder.author.setText(model.getAuthors() == null ? "" : model.getAuthors());
		// A new listener per bind, so the message carries the model shown in this row now.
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
		viewholder.imageview.setOnClickListener(listener);
		return convertView;
	}

	@Override
	public View genrateItemLayout() {
		// The row layout's first and second text views hold the name and the authors.
		return View.inflate(getActivity(), R.layout.item_commic_briefinfo, null);
	}

	public static class ViewHolder {
		public ImageView imageview;
		public TextView title;
		public TextView author;
		public LinearLayout layout_main;
	}
}
