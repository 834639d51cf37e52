/*
 * Shows subscriptions as tiles whose cover size is fixed once in the constructor from the width
 * the caller gives. getView applies that size to newly created tiles only. The editable flag, set
 * by enableEdit and read at bind time, switches between a normal layout and a selection mode that
 * keeps its state on each model under tag 786. In normal mode, tapping a tile sends its id and
 * name to the Handler; in edit mode, tapping toggles selection and sends an empty
 * MSG_WHAT_ITEM_LOCK.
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
import com.drameto.manhua.beanv2.SubScribeBrief;
import com.drameto.manhua.utils.DemiUitls;

public class SubScribeAdapter extends KDBaseAdapter<SubScribeBrief> {

	/**
	 * These what codes have the same values as ReadHistoryAdapter's constants of the same names.
	 */
	public final static int MSG_WHAT_ONITEM_OPRATION = 0x1213;
	
	public final static int MSG_WHAT_ONITEM_CLICK = 0x1214;
	
	public final static int MSG_WHAT_ITEM_LOCK = 0x1215;
	
	public final static String MSG_BUNDLE_KEY_SUB_ID="msg_bundle_key_sub_id";
	
	public final static String MSG_BUNDLE_KEY_SUB_TITLE="msg_bundle_key_sub_title";
	
	private boolean editable = false;
	
	/**
	 * Stay 0 if the size calculation in the constructor fails, which makes getView keep the XML
	 * size.
	 */
	private int imgwidth = 0;
	private int imgheigh = 0;
	
	public SubScribeAdapter(Activity mActivity, Handler handler,int width) {
		super(mActivity, handler);
		try{
			// The width less 24dp is split into three tiles. For example, 1080 with dip2px
			// returning 72 gives (1080 - 72) / 3 = 336.
			int itemwidth = (width-DemiUitls.dip2px(mActivity,24.0F))/3;
			imgwidth = itemwidth;
			// getAnoHeigh gets 105 and 140 with the tile width and returns the cover height.
			imgheigh = LayoutGenrator.getAnoHeigh(105, 140,imgwidth);
		}catch(Exception e){
			e.printStackTrace();
		}
		setRoundCornerRadiusInDP(5);
	}

	public static class ViewHolder{

		public ImageView img_head;
		public View layout_main;
		public TextView txt_name;
		public TextView txt_mask_desc;
		public TextView txt_content;
		public ImageView txt_lock;
		public ImageView readed_status;
		public RelativeLayout layout_img_main_pic;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SubScribeBrief model = getDaList().get(position);
		ViewHolder holder=null;
		if(convertView!=null&&convertView.getTag()!=null){
			holder = (ViewHolder)convertView.getTag();
		}else{
			convertView = genrateItemLayout();
			holder = new ViewHolder();
			holder.layout_img_main_pic = (RelativeLayout)convertView.findViewById(R.id.layout_img_main_pic);
			holder.img_head = (ImageView)convertView.findViewById(R.id.img_head);
			holder.layout_main = convertView.findViewById(R.id.layout_main_subscr);
			holder.txt_name = (TextView)convertView.findViewById(R.id.txt_name);
			holder.txt_mask_desc = (TextView)convertView.findViewById(R.id.txt_mask_desc);
			holder.txt_content = (TextView)convertView.findViewById(R.id.txt_content);
			holder.txt_lock =  (ImageView)convertView.findViewById(R.id.txt_lock);
			holder.readed_status = (ImageView)convertView.findViewById(R.id.readed_status);
			
			try{
				// The resize runs only when both sizes were computed, and only when the holder is
				// first created, since later rows reuse the same view.
				if( imgwidth!=0&& imgheigh!=0){
					// The cast needs the cover container to sit in a RelativeLayout. A
					// ClassCastException lands in the catch, and the XML size is kept.
					RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) holder.layout_img_main_pic.getLayoutParams();
					if(linearParams!=null){
						linearParams.height = imgheigh;
						linearParams.width = imgwidth;
						holder.layout_img_main_pic.setLayoutParams(linearParams);
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			
			convertView.setTag(holder);
		}
		
		// txt_name shows the plain name in edit mode but the formatted update string otherwise, so
		// it is set in both branches.
		if(editable){
			holder.txt_lock.setVisibility(View.VISIBLE);
			holder.txt_mask_desc.setVisibility(View.INVISIBLE);
			holder.txt_content.setVisibility(View.INVISIBLE);
			holder.txt_name.setText(model.getName());
		}else{
			holder.txt_content.setVisibility(View.VISIBLE);
			holder.txt_lock.setVisibility(View.GONE);
			holder.txt_mask_desc.setVisibility(View.VISIBLE);
			holder.txt_name.setText(String.format(getActivity().getString(R.string.subscribe_read_update), model.getSub_update()));
		}
		
		
		if(editable){
			// tag 786 holds the item's selected state in edit mode
			if((Boolean)model.getTag(786)){
				holder.txt_lock.setImageResource(R.drawable.down_con_edit_blue);
			}else{
				holder.txt_lock.setImageResource(R.drawable.down_con_edit_gray);
			}
		}
		showImage(holder.img_head,model.getSub_img());
		// A sub_readed of exactly 1 hides the indicator; any other value shows it.
		holder.readed_status.setVisibility(model.getSub_readed() == 1?View.GONE:View.VISIBLE);
		// A null progress shows the no-record text instead of formatting null into the string.
		if(model.getRead_progress() == null){
			holder.txt_content.setText(getActivity().getString(R.string.subscribe_no_record));
		}else{
			holder.txt_content.setText(String.format(getActivity().getString(R.string.subscribe_read_tos), model.getRead_progress()));
		}
		holder.txt_mask_desc.setText(model.getName());
		
		// holder is reassigned above, so the listeners need this final copy to reach the lock
		// icon.
		final ViewHolder capturedHolder = holder;
		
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
				
				// Sends no item data, so the receiver has to read the selections from the models.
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
		// Rebinding on every call replaces the listener a recycled tile had for its previous mode.
		if(editable){
			holder.layout_main.setOnClickListener(lock_listener);
		}else{
			holder.layout_main.setOnClickListener(main_listener);
		}
		
		
		return convertView;
	}

	public void enableEdit(boolean editable){
		this.editable = editable;
	}
	
	@Override
	public View genrateItemLayout() {
		
		View convertView = View.inflate(getActivity(), R.layout.item_subscribe_brief_info, null);
		
		return convertView;
	}

}
