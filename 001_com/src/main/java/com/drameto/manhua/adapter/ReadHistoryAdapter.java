/*
 * Binds read-history entries into recycled list rows and turns taps on them into Handler messages
 * for the owning screen. The editable and hidden_cloud flags set through enableEdit and
 * hiddenCloudIcon are read only inside getView, so a change shows on a row only when that row is
 * bound again. In edit mode the row shows a selection toggle whose state lives on the model under
 * tag 786, and the continue button is hidden. Every click listener is rebuilt on each bind and
 * closes over the current model, so a recycled row never reports its previous item.
 */
package com.drameto.manhua.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.apputils.DateHelper;
import com.drameto.manhua.beanv2.ReadHistoryAbstract;

public class ReadHistoryAdapter extends KDBaseAdapter<ReadHistoryAbstract> {

	/**
	 * These what codes share their values with SubScribeAdapter's constants of the same names.
	 */
	public final static int MSG_WHAT_ONITEM_OPRATION = 0x1213;
	
	public final static int MSG_WHAT_ONITEM_CLICK = 0x1214;
	
	public final static int MSG_WHAT_ITEM_LOCK = 0x1215;
	
	public final static int MSG_WHAT_CONTINE_READ = 0x1216;
	
	public final static int MSG_WHAT_SUBMIT_RECORD = 0x1217;
	
	public final static String MSG_BUNDLE_KEY_SUB_ID="msg_bundle_key_sub_id";
	
	public final static String MSG_BUNDLE_KEY_SUB_TITLE="msg_bundle_key_sub_title";
	
	public final static String MSG_BUNDLE_KEY_SUB_PRORESS="msg_bundle_key_sub_proress";
	
	private boolean editable = false;
	
	/**
	 * When true, forces the cloud button INVISIBLE in both modes.
	 */
	private boolean hidden_cloud = false;
	
	public ReadHistoryAdapter(Activity mActivity, Handler handler) {
		super(mActivity, handler);
		setRoundCornerRadiusInDP(5);
	}

	public static class ViewHolder{
		
		public ImageView img_head;
		public View layout_main;
		public TextView txt_name;
		public TextView txt_latest;
		public TextView txt_content;
		public ImageView txt_lock;
		public ImageView btn_cloud;
		public TextView txt_continue;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ReadHistoryAbstract model = getDaList().get(position);
		ViewHolder holder=null;
		// A row is reused only if it already carries a ViewHolder tag; otherwise the layout is
		// inflated and its child lookups are cached once in a new holder.
		if(convertView!=null&&convertView.getTag()!=null){
			holder = (ViewHolder)convertView.getTag();
		}else{
			convertView = genrateItemLayout();
			holder = new ViewHolder();
			holder.img_head = (ImageView)convertView.findViewById(R.id.img_head);
			holder.layout_main = convertView.findViewById(R.id.layout_main);
			holder.txt_name = (TextView)convertView.findViewById(R.id.txt_name);
			holder.txt_latest = (TextView)convertView.findViewById(R.id.txt_latest);
			holder.txt_content = (TextView)convertView.findViewById(R.id.txt_content);
			holder.txt_lock =  (ImageView)convertView.findViewById(R.id.txt_lock);
			holder.btn_cloud =  (ImageView)convertView.findViewById(R.id.btn_cloud);
			holder.txt_continue = (TextView)convertView.findViewById(R.id.txt_continue);
			convertView.setTag(holder);
		}
		
		// Both branches set every control, so a recycled row never keeps the visibility of the
		// mode it was last bound in.
		if(editable){
			holder.txt_lock.setVisibility(View.VISIBLE);
			holder.txt_continue.setVisibility(View.GONE);
			holder.btn_cloud.setVisibility(View.INVISIBLE);
		}else{
			holder.txt_lock.setVisibility(View.GONE);
			holder.txt_continue.setVisibility(View.VISIBLE);
			holder.btn_cloud.setVisibility(View.VISIBLE);
		}
		
		if(editable){
			// tag 786 holds the item's selected state in edit mode
			if((Boolean)model.getTag(786)){
				holder.txt_lock.setImageResource(R.drawable.down_con_edit_blue);
			}else{
				holder.txt_lock.setImageResource(R.drawable.down_con_edit_gray);
			}
		}
		// This overrides the cloud visibility set above: with editable true and hidden_cloud
		// false, the button ends up VISIBLE despite the edit branch.
		holder.btn_cloud.setVisibility(hidden_cloud?View.INVISIBLE:View.VISIBLE);
		showImage(holder.img_head,model.getCover());
		holder.txt_name.setText(model.getName());
		holder.txt_content.setText(String.format(getActivity().getString(R.string.subscribe_read_to), model.getProgress()));
		// A null read time shows as empty, and a value containing ':' is shown as it is. Any other
		// value goes to DateHelper.timeStamp2Date as a timestamp, so "12:30" is printed unchanged.
		holder.txt_latest.setText(String.format(getActivity().getString(R.string.txt_time_substr), 
				model.getReadtime() ==null ?"":(model.getReadtime().contains(":")?model.getReadtime():DateHelper.timeStamp2Date(model.getReadtime(),null))));
		// Only an online value of exactly 1 gives the blue cloud; any other value gives the white
		// one.
		holder.btn_cloud.setImageResource(model.getOnline() == 1?R.drawable.img_cloud_blue:R.drawable.img_cloud_white);
		
		// holder is reassigned above, so the anonymous listeners need this final copy to capture
		// it.
		final ViewHolder capturedHolder = holder;
		
		// Flips the stored selection and repaints the icon at once. The message carries no item
		// data, so the receiver has to read selections from the models themselves.
		View.OnClickListener lock_listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean bool;
				if((Boolean)model.getTag(786)){
					bool=false;
					capturedHolder.txt_lock.setImageResource(R.drawable.down_con_edit_gray);
					model.setTag(786, bool);
				}else{
					bool = true;
					capturedHolder.txt_lock.setImageResource(R.drawable.down_con_edit_blue);
					model.setTag(786, bool);
				}
				
				getHandler().sendEmptyMessage(MSG_WHAT_ITEM_LOCK);
			}
		};
		
		View.OnClickListener main_listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = Message.obtain();
				msg.what = MSG_WHAT_ONITEM_CLICK;
				Bundle data = new Bundle();
				data.putString(MSG_BUNDLE_KEY_SUB_ID, model.getId());
				data.putString(MSG_BUNDLE_KEY_SUB_TITLE, model.getName());
				msg.setData(data);
				
				getHandler().sendMessage(msg);
			}
		};
		holder.txt_lock.setOnClickListener(lock_listener);
		// In edit mode a tap anywhere on the row toggles selection instead of opening the item.
		holder.layout_main.setOnClickListener(editable?lock_listener:main_listener);
		
		holder.txt_continue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = Message.obtain();
				msg.what = MSG_WHAT_CONTINE_READ;
				Bundle data = new Bundle();
				data.putString(MSG_BUNDLE_KEY_SUB_ID, model.getId());
				data.putString(MSG_BUNDLE_KEY_SUB_TITLE, model.getName());
				// Only this message adds the progress, so the receiver can resume reading at that
				// point.
				data.putString(MSG_BUNDLE_KEY_SUB_PRORESS, model.getProgress());
				msg.setData(data);
				getHandler().sendMessage(msg);
			}
		});
		
		View.OnClickListener submitListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = Message.obtain();
				msg.what = MSG_WHAT_SUBMIT_RECORD;
				// The id travels in msg.obj here, not in a Bundle as with the other messages.
				msg.obj = model.getId();
				getHandler().sendMessage(msg);
			}
		};
		// In edit mode the cloud button opens the item instead of submitting the record.
		holder.btn_cloud.setOnClickListener(editable?main_listener:submitListener);;
		return convertView;
	}
	
	public void hiddenCloudIcon(boolean hidden){
		hidden_cloud = hidden;
	}

	/**
	 * Takes effect only when rows are rebound, so the caller has to refresh the list after calling
	 * this.
	 */
	public void enableEdit(boolean editable){
		this.editable = editable;
	}
	
	@Override
	public View genrateItemLayout() {
		
		View convertView = View.inflate(getActivity(), R.layout.item_readhistory_brief_info, null);
		
		return convertView;
	}

}
