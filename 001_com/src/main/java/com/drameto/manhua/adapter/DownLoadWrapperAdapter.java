/*
 * Binds the chapter download rows of one comic, showing each DownLoadWrapper's title,
 * downloaded/total size, a progress bar and a start/pause control. Taps go to the owning screen's
 * Handler with the wrapper as msg.obj. The control icon follows the item's status code, except
 * that when the comic has a pause-all record every row shows the play icon unless its status is 2
 * or 16. In edit mode a selection image replaces the control, and a row tap toggles the wrapper's
 * selection tag, posting MSG_WHAT_ONE_CHECKDED or MSG_WHAT_ONE_UNCHECKDED. The pause-all flag is
 * read from PauseAllWorkWrapperTable at construction, and again only through refreshPauseStatus or
 * notifyDataSetChanged(true).
 */
package com.drameto.manhua.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.apputils.DownLoadItemManager;
import com.drameto.manhua.bean.DownLoadWrapper;
import com.drameto.manhua.dbabst.db.PauseAllWorkWrapperTable;

public class DownLoadWrapperAdapter extends KDBaseAdapter<DownLoadWrapper>
{
	/**
	 * Tag key under which each wrapper keeps a Boolean selected flag; getView sets it to false the
	 * first time a wrapper is bound.
	 */
	public static final int TAG_BOOLEAN_IS_DOWNLOADWRAPPER_SELECTED=0x00000033;
	public static final int MSG_WHAT_START_PAUSE=0x00000055;
	public static final String TAG="DownLoadWrapperAdapter";
	public static final int MSG_WHAT_ONE_UNCHECKDED=0x00000056;
	public static final int MSG_WHAT_ONE_CHECKDED=0x00000057;
	private boolean enableEidt=false;
	private String commic_id;
	private Activity mActivity;
	/**
	 * Cached result of the pause-all lookup for commic_id; getView reads only this copy, so the
	 * table is not queried per row.
	 */
	private boolean pause_all=false;
	public DownLoadWrapperAdapter(Activity mActivity,Handler handler,String commicid)
	{
		super(mActivity, handler);
		// commic_id must be a decimal integer string, since refreshPauseStatus, called just below,
		// parses it with Integer.parseInt.
		this.commic_id=commicid;
		this.mActivity=mActivity;
		refreshPauseStatus();
	}

	/**
	 * This constructor sets neither commic_id nor mActivity and skips the pause lookup, so
	 * refreshPauseStatus and notifyDataSetChanged(true) depend on the three-argument form.
	 */
	public DownLoadWrapperAdapter(Activity context)
	{
		super(context);
	}
	public void refreshPauseStatus()
	{
		// containsRecord is called with the parsed comic id and 0; a match sets pause_all, which
		// overrides the control icons in getView.
		pause_all=PauseAllWorkWrapperTable.getInstance(mActivity).containsRecord(Integer.parseInt(commic_id),0);
	}
	public void enableEdit(boolean enable)
	{
		enableEidt=enable;
		// Redraws right away so every visible row swaps its control for the selection image, or
		// back.
		notifyDataSetChanged();
	}
	public boolean isEnableEidt()
	{
		return enableEidt;
	}
	/* (non-Javadoc)
	 * @see android.widget.BaseAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final DownLoadWrapper model;
		// A position past the end is bound to the last item, e.g. position 7 in a list of 5 shows
		// item 4; the list must not be empty.
		if(getDaList().size()>position){
			model=getDaList().get(position);
		}else{
			model=getDaList().get(getDaList().size()-1);
		}
		ViewHolder holder;
		if(convertView==null||convertView.getTag()==null)
		{
			convertView=genrateItemLayout();
			holder=new ViewHolder();
			holder.txt_chaptername=(TextView) convertView.findViewById(R.id.txt_chaptername);
			holder.txt_progress_txt=(TextView) convertView.findViewById(R.id.txt_progress_txt);
			holder.txt_progress_percent=(TextView) convertView.findViewById(R.id.txt_progress_percent);
			holder.imgbtn_downcontrol=(ImageView) convertView.findViewById(R.id.imgbtn_downcontrol);
			holder.imgbtn_edit=(ImageView) convertView.findViewById(R.id.imgbtn_edit);
			holder.progress=(ProgressBar) convertView.findViewById(R.id.progress);
			holder.layout_main=(RelativeLayout) convertView.findViewById(R.id.layout_main);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// Running downloads take their current size from the download manager
		if(model.getStatus()==2){
			// Element 0 of getBytesAndStatus is stored as the wrapper's downloadsize before the
			// size text and progress bar below read it.
			model.setDownloadsize(DownLoadItemManager.getInstatnce(getActivity()).getDownloadManagerPro().getBytesAndStatus(model.get_id())[0]);
		}
		// Defaults are reset first because a recycled row may still carry the icons of another
		// item.
		holder.imgbtn_edit.setImageResource(R.drawable.down_con_edit_gray);
		holder.imgbtn_downcontrol.setImageResource(R.drawable.img_btn_play_blue);
		// txt_chaptername is the title
		holder.txt_chaptername.setTextColor(getActivity().getResources().getColor(R.color.comm_gray_mid));
		// Wrappers not yet bound get false here, so the Boolean casts below and in the listener
		// never unbox null.
		if(model.getTag(TAG_BOOLEAN_IS_DOWNLOADWRAPPER_SELECTED)==null)
		{
			model.setTag(TAG_BOOLEAN_IS_DOWNLOADWRAPPER_SELECTED, false);
		}
		if((Boolean) model.getTag(TAG_BOOLEAN_IS_DOWNLOADWRAPPER_SELECTED))
		{
			holder.imgbtn_edit.setImageResource(R.drawable.down_con_edit_blue);
		}else{
			holder.imgbtn_edit.setImageResource(R.drawable.down_con_edit_gray);
		}
		if(enableEidt)
		{
			// INVISIBLE rather than GONE keeps the hidden button's space, so the row layout does
			// not shift when edit mode toggles.
			holder.imgbtn_edit.setVisibility(View.VISIBLE);
			holder.imgbtn_downcontrol.setVisibility(View.INVISIBLE);
		}else{
			holder.imgbtn_edit.setVisibility(View.INVISIBLE);
			holder.imgbtn_downcontrol.setVisibility(View.VISIBLE);
		}
		// Status codes: 4 and 32 show play, 2 shows pause, 1 shows wait, and 16 shows pause with a
		// red title; any other code keeps the play default.
		switch(model.getStatus())
		{
		case 4:
		case 32:
			holder.imgbtn_downcontrol.setImageResource(R.drawable.img_btn_play_blue);
			break;
		case 2:
			holder.imgbtn_downcontrol.setImageResource(R.drawable.img_down_pause);
			break;
		case 1:
			holder.imgbtn_downcontrol.setImageResource(R.drawable.img_down_wait);
			break;
		case 16:
			holder.imgbtn_downcontrol.setImageResource(R.drawable.img_down_pause);
			holder.txt_chaptername.setTextColor(getActivity().getResources().getColor(R.color.comm_red_high));
			break;
		default:
			break;
		}
		// With pause-all set, status 1 shows play rather than wait, while 2 and 16 keep their
		// pause icon and 16 keeps its red title.
		if(pause_all){
			holder.imgbtn_downcontrol.setImageResource(R.drawable.img_btn_play_blue);
			if(model.getStatus()==2)
			{
				holder.imgbtn_downcontrol.setImageResource(R.drawable.img_down_pause);
			}else if(model.getStatus()==16)
			{
				holder.imgbtn_downcontrol.setImageResource(R.drawable.img_down_pause);
				holder.txt_chaptername.setTextColor(getActivity().getResources().getColor(R.color.comm_red_high));
			}
		}else{
			switch(model.getStatus())
			{
			case 4:
			case 32:
				holder.imgbtn_downcontrol.setImageResource(R.drawable.img_btn_play_blue);
				break;
			case 2:
				holder.imgbtn_downcontrol.setImageResource(R.drawable.img_down_pause);
				break;
			case 1:
				holder.imgbtn_downcontrol.setImageResource(R.drawable.img_down_wait);
				break;
			case 16:
				holder.imgbtn_downcontrol.setImageResource(R.drawable.img_down_pause);
				holder.txt_chaptername.setTextColor(getActivity().getResources().getColor(R.color.comm_red_high));
				break;
			}
		}
		holder.txt_chaptername.setText(model.getChapter_title());
		String txt_precent = DownLoadItemManager.getAppSize(model.getDownloadsize()) + "/" + DownLoadItemManager.getAppSize(model.getFilesize());
		holder.txt_progress_txt.setText(txt_precent);
		// The bar works in byte counts cast to int, so max and progress share one unit and the
		// fill is downloadsize/filesize, e.g. 512 of 2048 fills a quarter.
		holder.progress.setMax((int) model.getFilesize());
		holder.progress.setProgress((int) model.getDownloadsize());
		final DownLoadWrapper wrapper=model;
		final ViewHolder listenerHolder=holder;
		// The listener flips the same tag getView reads and updates the image at once, so no full
		// redraw is needed to show the change.
		OnClickListener edit_listener=new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if((Boolean) wrapper.getTag(TAG_BOOLEAN_IS_DOWNLOADWRAPPER_SELECTED))
				{
					wrapper.setTag(TAG_BOOLEAN_IS_DOWNLOADWRAPPER_SELECTED, false);
					listenerHolder.imgbtn_edit.setImageResource(R.drawable.down_con_edit_gray);
					Message msg=Message.obtain();
					msg.what=MSG_WHAT_ONE_UNCHECKDED;
					msg.obj=wrapper;
					getHandler().sendMessage(msg);
				}else{
					wrapper.setTag(TAG_BOOLEAN_IS_DOWNLOADWRAPPER_SELECTED, true);
					listenerHolder.imgbtn_edit.setImageResource(R.drawable.down_con_edit_blue);
					Message msg=Message.obtain();
					msg.what=MSG_WHAT_ONE_CHECKDED;
					msg.obj=wrapper;
					getHandler().sendMessage(msg);
				}
			}
		};
		OnClickListener control_listener=new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Message msg=Message.obtain();
				msg.what=MSG_WHAT_START_PAUSE;
				msg.obj=wrapper;
				getHandler().sendMessage(msg);
			}
		};
		// Row taps select in edit mode and start/pause otherwise, while the two buttons keep their
		// own actions in both modes.
		if(enableEidt)
		{
			holder.layout_main.setOnClickListener(edit_listener);
		}else{
			holder.layout_main.setOnClickListener(control_listener);
		}
		holder.imgbtn_downcontrol.setOnClickListener(control_listener);
		holder.imgbtn_edit.setOnClickListener(edit_listener);
		return convertView;
	}
	/* (non-Javadoc)
	 * @see com.drameto.manhua.adapter.CommicBaseAdapter#genrateItemLayout()
	 */
	@Override
	public View genrateItemLayout()
	{
		return View.inflate(getActivity(), R.layout.item_downloadwraper_item, null);
	}
	/**
	 * When asked, re-reads the pause-all record first, so the icons drawn by the following redraw
	 * reflect the current table.
	 */
	public void notifyDataSetChanged(boolean refrsh_puase_staus){
		if(refrsh_puase_staus){
			 pause_all=PauseAllWorkWrapperTable.getInstance(getActivity()).containsRecord(Integer.parseInt(commic_id),0);
		}
		notifyDataSetChanged();
	}
	static class ViewHolder
	{
		TextView txt_chaptername;//download item name
		@Deprecated
		TextView txt_progress_percent;
		TextView txt_progress_txt;
		ImageView imgbtn_downcontrol;//download control start pause
		ImageView imgbtn_edit;
		ProgressBar progress;
		RelativeLayout layout_main;
	}
}
