/*
 * Builds the rows of a download-management list, one row per DownLoadManageWrapper, and reports
 * taps to the owning screen through the Handler passed in. In normal mode a row shows a status
 * icon. Tapping the cover posts MSG_WHAT_MAIN_COVER_CLICKE and tapping the body posts
 * MSG_WHAT_ONITEM_CLICKE, each with the wrapper in the bundle. After enableEdit(true) the rows
 * show a selector instead, and a tap toggles the selection flag stored in the wrapper's tag 786.
 * enableEdit does not redraw the list itself, so the caller must trigger a redraw for the mode
 * switch to show.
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
import com.drameto.manhua.beanv2.DownLoadManageWrapper;
import com.drameto.manhua.views.MyImageView;

public class DownLoadManageWraperAdapter extends KDBaseAdapter<DownLoadManageWrapper>
{
	/**
	 * Bundle key under which both click messages carry the tapped wrapper as a Parcelable.
	 */
	public static final String MSG_BUNDLE_KEY_WRAPPER="msg_bundle_key_wrapper";
	public static final int MSG_WHAT_MAIN_COVER_CLICKE=70297;
	public static final int MSG_WHAT_ONITEM_CLICKE=70296;
	/**
	 * The selector listener sends this same value, 4629, as an empty message after each toggle, so
	 * the handler learns that a selection changed.
	 */
	public static final int MSG_WHAT_ITEM_LOCK=4629;
	/**
	 * Chooses between selection mode and normal mode for every row bound after the value changes.
	 */
	private boolean editable=false;
	public DownLoadManageWraperAdapter(Activity mActivity, Handler handler)
	{
		super(mActivity, handler);
		setRoundCornerRadiusInDP(5);
	}
	public void enableEdit(boolean editable)
	{
		this.editable=editable;
	}
	/* (non-Javadoc)
	 * @see android.widget.BaseAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final DownLoadManageWrapper model=getDaList().get(position);
		ViewHolder holder=null;
		// Rows are reused: a fresh layout is inflated only when no recycled view with a holder tag
		// is offered; otherwise the cached holder saves the findViewById lookups.
		if(convertView==null||convertView.getTag()==null)
		{
			convertView=genrateItemLayout();
			holder=new ViewHolder();
			holder.nikeView=(MyImageView) convertView.findViewById(R.id.img_main_pic);
			holder.title=(TextView) convertView.findViewById(R.id.txt_title);
			holder.status=(TextView) convertView.findViewById(R.id.txt_staus);
			holder.size=(TextView) convertView.findViewById(R.id.txt_size);
			holder.control=(MyImageView) convertView.findViewById(R.id.img_control);
			holder.layout_main=(RelativeLayout) convertView.findViewById(R.id.layout_main);
			holder.img_selector=(ImageView) convertView.findViewById(R.id.img_selector);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		if(editable)
		{
			holder.img_selector.setVisibility(View.VISIBLE);
			holder.control.setVisibility(View.GONE);
		}else{
			holder.img_selector.setVisibility(View.GONE);
			holder.control.setVisibility(View.VISIBLE);
		}
		if(editable)
		{
			// In edit mode tag 786 must already hold a Boolean, because the cast unboxes it; blue
			// marks a selected row and gray an unselected one.
			if((Boolean) model.getTag(786))
			{
				holder.img_selector.setImageResource(R.drawable.down_con_edit_blue);
			}else{
				holder.img_selector.setImageResource(R.drawable.down_con_edit_gray);
			}
		}
		String sStr;
		// Status text: 0 reads as downloading, 3 as complete, and every other value, 2 included,
		// as waiting.
		if(model.getStatus()==0){
			sStr=getActivity().getString(R.string.download_staus_downloading);
		}else if(model.getStatus()==3)
		{
			sStr=getActivity().getString(R.string.download_staus_complete);
		}else{
			sStr=getActivity().getString(R.string.download_staus_waiting);
		}
		int controlres;
		// Control icon: 0 gets the running arrow, 2 the grey pause arrow, and any other status, 3
		// included, a transparent picture so the slot looks empty.
		if(model.getStatus()==0)
		{
			controlres=R.drawable.img_down_arr_run_blue;
		}else if(model.getStatus()==2)
		{
			controlres=R.drawable.img_down_arr_pause_grey;
		}else{
			controlres=R.drawable.trans_pic;
		}
		holder.control.setImageResource(controlres);
		holder.title.setText(model.getName());
		holder.status.setText(sStr);
		// Sizes are shown as returned, joined by a slash as downloaded/total, with no unit
		// formatting.
		holder.size.setText(model.getDownsize()+"/"+model.getTotalsize());
		showImageWithDecode(holder.nikeView, model.getCover());
		// Listeners are rebuilt on each bind so that a recycled row captures this position's model
		// rather than the one it showed before.
		OnClickListener nick_listener=new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Message msg=Message.obtain();
				msg.what=MSG_WHAT_MAIN_COVER_CLICKE;
				Bundle data=new Bundle();
				data.putParcelable(MSG_BUNDLE_KEY_WRAPPER, model);
				msg.setData(data);
				getHandler().sendMessage(msg);
			}
		};
		OnClickListener main_listener=new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Message msg=Message.obtain();
				msg.what=MSG_WHAT_ONITEM_CLICKE;
				Bundle data=new Bundle();
				data.putParcelable(MSG_BUNDLE_KEY_WRAPPER, model);
				msg.setData(data);
				getHandler().sendMessage(msg);
			}
		};
		// A final copy of the holder lets the anonymous listener reach the selector image.
		final ViewHolder selectorHolder=holder;
		OnClickListener selector_listener=new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Tag 786 holds the selection state of the item
				if((Boolean) model.getTag(786))
				{
					//To Unselected
					selectorHolder.img_selector.setImageResource(R.drawable.down_con_edit_gray);
					// The flag lives on the model, not the view, so the choice survives row
					// recycling and is what a later bind reads back.
					model.setTag(786, false);
				}else{
					selectorHolder.img_selector.setImageResource(R.drawable.down_con_edit_blue);
					model.setTag(786, true);
				}
				getHandler().sendEmptyMessage(4629);
			}
		};
		// In edit mode both body and cover toggle selection; otherwise each posts its own click
		// message.
		if(editable)
		{
			holder.layout_main.setOnClickListener(selector_listener);
			holder.nikeView.setOnClickListener(selector_listener);
		}else{
			holder.layout_main.setOnClickListener(main_listener);
			holder.nikeView.setOnClickListener(nick_listener);
		}
		// The selector always toggles when tapped, though it is hidden outside edit mode.
		holder.img_selector.setOnClickListener(selector_listener);
		
		return convertView;
	}
	/* (non-Javadoc)
	 * @see com.drameto.manhua.adapter.CommicBaseAdapter#genrateItemLayout()
	 */
	@Override
	public View genrateItemLayout()
	{
		return View.inflate(getActivity(), R.layout.item_down_manage, null);
	}
	public static class ViewHolder
	{
		public MyImageView nikeView;
		public TextView title;
		public TextView status;
		public TextView size;
		public MyImageView control;
		public RelativeLayout layout_main;
		public ImageView img_selector;
	}
}
