/*
 * Lists book-list owners, one row per BookListOwner. Each row is built in code: a RelativeLayout
 * holding an avatar on the left, the nickname to its right, and two counters side by side below
 * the nickname. getView finds the child views by the ids id01 to id05 that genrateItemLayout
 * assigns, so the two methods must keep those ids in step. A tap on the row sends
 * MSG_WHAT_ONUSR_CLICK to the handler passed in, carrying only the owner's user id under
 * MSG_BUNDLE_KEY_UID.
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
import com.drameto.manhua.apputils.LayoutGenrator;
import com.drameto.manhua.beanv2.BookListOwner;

public class BookListOwnerAdapter extends KDBaseAdapter<BookListOwner>{
	public static final String MSG_BUNDLE_KEY_UID = "msg_bundle_key_uid";
	public static final int MSG_WHAT_ONUSR_CLICK = 12564;
	
	public BookListOwnerAdapter(Activity mActivity, Handler handler) {
		super(mActivity, handler);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final BookListOwner model = getDaList().get(position);
		ViewHolder holder = null;
		// A recycled view without a tag is rebuilt rather than cast.
		if(convertView == null || convertView.getTag() == null){
			convertView = genrateItemLayout();
			holder = new ViewHolder();
			// id01 is the root itself; findViewById also matches the view it is called on, so this
			// returns the whole row.
			holder.layout = convertView.findViewById(R.id.id01);
			holder.imageview = (ImageView) convertView.findViewById(R.id.id02);
			holder.name = (TextView) convertView.findViewById(R.id.id03);
			holder.stored = (TextView) convertView.findViewById(R.id.id04);
			holder.created = (TextView) convertView.findViewById(R.id.id05);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		showRoundShapeImage(holder.imageview, model.getCover());
		holder.name.setText(model.getNickname());
		// The label and the count are joined by one space, for example the stored label, then "
		// 12".
		holder.stored.setText(getActivity().getString(R.string.booklist_stored)+" "+model.getSubscribe_amount());
		holder.created.setText(getActivity().getString(R.string.booklist_crated)+" "+model.getCreate_amount());
		
		// The listener is replaced on every bind so that it captures the model for the current
		// position, not for a row the view showed earlier.
		holder.layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = Message.obtain();
				msg.what = MSG_WHAT_ONUSR_CLICK;
				Bundle bundle = new Bundle();
				// Only the user id is sent; the receiver must look up anything else it needs.
				bundle.putString(MSG_BUNDLE_KEY_UID, model.getUser_id());
				msg.setData(bundle);
				getHandler().sendMessage(msg);
			}
		});
		
		return convertView;
	}
	
	public static class ViewHolder {
		public View layout;
		public ImageView imageview;
		public TextView name;
		public TextView stored;
		public TextView created;
	}

	@Override
	public View genrateItemLayout() {
		RelativeLayout layout = new RelativeLayout(getActivity());
		// The root needs id01 so that getView's lookup of the row succeeds.
		layout.setId(R.id.id01);
		layout.setBackgroundResource(R.drawable.selector_shape_white_gray_low_small);
		ImageView imageView = new ImageView(getActivity());
		imageView.setId(R.id.id02);
		RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(px(50), px(50));
		imageParam.leftMargin = px(10);
		imageParam.topMargin = px(20);
		imageParam.bottomMargin = px(20);
		// The avatar is centered vertically, and its top and bottom margins, set through px(20),
		// keep space above and below it.
		imageParam.addRule(RelativeLayout.CENTER_VERTICAL);
		layout.addView(imageView, imageParam);
		
		TextView nikeView = LayoutGenrator.gTextView(getActivity(), R.dimen.txt_size_second, R.color.comm_gray_high, "", true);
		nikeView.setId(R.id.id03);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the nickname fills the width to the right
		// of the avatar and wraps its height.
		RelativeLayout.LayoutParams nikeParams = new RelativeLayout.LayoutParams(-1,-2);
		// RIGHT_OF refers to id02, so the avatar's id must be set before layout resolves this
		// rule.
		nikeParams.addRule(RelativeLayout.RIGHT_OF, R.id.id02);
		nikeParams.topMargin = px(10);
		nikeParams.leftMargin = px(5);
		layout.addView(nikeView, nikeParams);
		TextView storeView = LayoutGenrator.gTextView(getActivity(), R.dimen.txt_size_third, R.color.comm_gray_mid, "", true);
		storeView.setId(R.id.id04);
		
		RelativeLayout.LayoutParams storeParams = new RelativeLayout.LayoutParams(-2,-2);
		// ALIGN_LEFT and BELOW id03 put the stored count under the nickname, starting at the same
		// left edge.
		storeParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.id03);
		storeParams.addRule(RelativeLayout.BELOW, R.id.id03);
		storeParams.topMargin = px(10);
		layout.addView(storeView, storeParams);
		
		TextView createdView = LayoutGenrator.gTextView(getActivity(), R.dimen.txt_size_third, R.color.comm_gray_mid, "", true);
		createdView.setId(R.id.id05);
		RelativeLayout.LayoutParams createdParams = new RelativeLayout.LayoutParams(-2,-2);
		createdParams.leftMargin = px(5);
		createdParams.topMargin = px(10);
		createdParams.addRule(RelativeLayout.BELOW, R.id.id03);
		// BELOW id03 plus RIGHT_OF id04 puts the created count on the same line as the stored
		// count, just after it.
		createdParams.addRule(RelativeLayout.RIGHT_OF, R.id.id04);
		layout.addView(createdView, createdParams);
		return layout;
	}

}
