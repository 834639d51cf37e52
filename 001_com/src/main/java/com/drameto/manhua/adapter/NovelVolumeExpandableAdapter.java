/*
 * Backs an expandable list whose groups are a novel's volumes and whose children are their
 * chapters, building both row kinds in code and reusing them through a shared ViewHolder tag.
 * reLoad swaps in the volume list. Row state comes from Boolean tags keyed by integers on each
 * model: tag 1 shows the downloaded text, tag 17 the downloading text, tag 3 the cached text, and
 * tag 2 picks the blue icon over the gray one. Binding a chapter can write tag 3 after checking
 * for a local file. setEditStatus switches rows between showing status text and showing selector
 * icons, and taps post volume or chapter ids to the handler.
 */
package com.drameto.manhua.adapter;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.apputils.DownLoadItemManager;
import com.drameto.manhua.apputils.LayoutGenrator;
import com.drameto.manhua.base.ApplicationData;
import com.drameto.manhua.beanv2.NovelDescription;
import com.drameto.manhua.utils.DemiUitls;
import com.drameto.manhua.utils.DrawableShapUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NovelVolumeExpandableAdapter extends BaseExpandableListAdapter{
	  /**
	   * Starts empty, so the group count is 0 until reLoad supplies a list.
	   */
	  private List<NovelDescription.Volume4List> mVolume4Lists = new ArrayList<>();
      private Handler mHandler;
      private Activity mActivity;
      /**
       * When true, rows show selector icons for chapters that are neither downloaded nor
       * downloading; when false, they show status text.
       */
      private boolean eidt_status = false;//编辑
      /**
       * Set only by the three-argument constructor; with the two-argument one it stays null and is
       * passed as is when the cached-file path is built.
       */
      private String novel_id;
      
	
     public NovelVolumeExpandableAdapter(Activity mActivity , Handler mHandler) {
		 this.mActivity = mActivity;
		 this.mHandler = mHandler;
	 }
     public NovelVolumeExpandableAdapter(Activity mActivity , Handler mHandler ,String novel_id) {
		 this.mActivity = mActivity;
		 this.mHandler = mHandler;
		 this.novel_id = novel_id;
	 }
     
	 public void setEditStatus(boolean edit_status){
		 eidt_status = edit_status;
		 notifyDataSetChanged();
	 }
 
	 /**
	  * Keeps the caller's list itself and does not call notifyDataSetChanged, so the list redraws
	  * only when the caller notifies it.
	  */
	 public void reLoad(List<NovelDescription.Volume4List> appedList ){
	    mVolume4Lists  =  appedList ;
	 }

	 @Override
	 public int getGroupCount() {
		return this.mVolume4Lists.size();
	 }

	@Override
	public int getChildrenCount(int groupPosition) {
		// A volume without a chapter list has no children.
		return this.mVolume4Lists.get(groupPosition).getChapters() == null ? 0 : this.mVolume4Lists.get(groupPosition).getChapters().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.mVolume4Lists.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Reached only for positions below getChildrenCount, which is 0 when a volume has no
		// chapter list.
		return this.mVolume4Lists.get(groupPosition).getChapters().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions and hasStableIds is false, so an id names a slot, not a volume;
		// child ids repeat across groups.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		  final NovelDescription.Volume4List model = this.mVolume4Lists.get(groupPosition);
		  ViewHolder holder = null;
		  // Views without a holder tag are rebuilt, so the cast below only meets rows this adapter
		  // built.
		  if(convertView == null || convertView.getTag() == null){
			  convertView = generateGroupView();
			  holder = new ViewHolder();
			  holder.title = (TextView) convertView.findViewById(R.id.id01);
			  holder.layout = (ViewGroup) convertView.findViewById(R.id.id03);
			  holder.selector = (ImageView) convertView.findViewById(R.id.id04);
			  convertView.setTag(holder);
		  }else{
			  holder = (ViewHolder) convertView.getTag();
		  }
		  // Hidden first on each bind so a recycled row does not keep the icon from its previous
		  // volume.
		  holder.selector.setVisibility(View.INVISIBLE);
		  if(eidt_status){
			  holder.selector.setVisibility(View.VISIBLE);
			  if((Boolean)model.getTag(2))
	        	  holder.selector.setImageResource(R.drawable.down_con_edit_blue);
	          else
	        	  holder.selector.setImageResource(R.drawable.down_con_edit_gray);
		     }
		  
		  // Counts chapters flagged by tag 1 or tag 17. If every chapter is counted, the selector
		  // is hidden even in edit mode. For example, with 3 chapters, two with tag 1 and one with
		  // tag 17, the count is 3 of 3 and the icon hides. A volume with no chapters keeps what
		  // the edit check set.
		  if(model.getChapters() != null && model.getChapters().size() > 0){
			  int donw_size = 0 ;
			  for (int i = 0; i < model.getChapters().size(); i++) {
				  NovelDescription.Chapter smodel = model.getChapters().get(i);
				  donw_size += (((Boolean)smodel.getTag(1) == true )
						  || ((Boolean)smodel.getTag(17)  == true )) ==  true? 1 : 0;
			  }
			  if(donw_size == model.getChapters().size()) holder.selector.setVisibility(View.INVISIBLE);
		  }
		  // Only the selector icon gets this listener; it posts just the volume id.
		  View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Message msg = Message.obtain();
					msg.what = MSG_WHAT_VOLUME_CLICKE ;
					Bundle bundle = new Bundle();
					bundle.putString(MSG_BUNDLE_KEY_VOLUMN_ID, model.getVolume_id());
					msg.setData(bundle);
					mHandler.sendMessage(msg);
				}
		  };
		  holder.selector.setOnClickListener(listener);
		  holder.title.setText(model.getVolume_name());
		return convertView;
	 }

	 @Override
	 public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
	   final NovelDescription.Chapter model = this.mVolume4Lists.get(groupPosition).getChapters().get(childPosition);
	   ViewHolder holder = null;
	   if(convertView == null || convertView.getTag() == null){
		   convertView = generateChildView();
		   holder = new ViewHolder();
		   holder.title = (TextView) convertView.findViewById(R.id.id01);
		   holder.status = (TextView) convertView.findViewById(R.id.id02);
		   holder.layout = (ViewGroup) convertView.findViewById(R.id.id03);
		   holder.selector = (ImageView) convertView.findViewById(R.id.id04);
		   convertView.setTag(holder);
	   }else{
		   holder = (ViewHolder) convertView.getTag();
	   }
       // If tag 3 is false, the chapter's file under the cache directory is checked and the result
       // is stored in tag 3. Once true, later binds skip the disk check; while false, every bind
       // checks again.
       boolean tag = (Boolean)model.getTag(3);
       if(tag == false )   // not marked as cached yet: check the local file
    	   model.setTag(3 , (new File(ApplicationData.getCacheDir()+DownLoadItemManager.novelGetLocalName(novel_id, model.getVolume_id(), model.getChapter_id()))).exists());
	   
       // Both views are reset before the branches, because recycled rows keep the previous
       // chapter's text and icon.
       holder.status.setText("");
       holder.selector.setVisibility(View.INVISIBLE);
	   // In edit mode the order is tag 1, then tag 17, then selectable. Only a chapter with
	   // neither flag shows the selector, with tag 2 picking the blue or gray icon.
	   if(eidt_status){
		    if((Boolean)model.getTag(1) == true){//完成
		    	holder.status.setVisibility(View.VISIBLE);
		    	holder.status.setText(mActivity.getResources().getString(R.string.novel_latest_already_download));
		    	holder.selector.setVisibility(View.INVISIBLE);
		    }else if((Boolean)model.getTag(17) == true){//下载中 
		    	holder.status.setVisibility(View.VISIBLE);
		    	holder.selector.setVisibility(View.INVISIBLE);
		    	holder.status.setText(mActivity.getResources().getString(R.string.novel_latest_downloading));
		    }else{
		    	holder.status.setVisibility(View.INVISIBLE);
		    	holder.selector.setVisibility(View.VISIBLE);
		    	if((Boolean)model.getTag(2))
		    		    holder.selector.setImageResource(R.drawable.down_con_edit_blue);
		        else
		        	    holder.selector.setImageResource(R.drawable.down_con_edit_gray);
		    }
	   }else{
	    // Outside edit mode the selector stays hidden and the text follows this priority: tag 1,
	    // then tag 17, then tag 3, else empty. A chapter flagged both downloaded and cached shows
	    // only the downloaded text.
	    holder.status.setVisibility(View.VISIBLE);
	    holder.selector.setVisibility(View.INVISIBLE);
	    if((Boolean)model.getTag(1) == true)
	       holder.status.setText(mActivity.getResources().getString(R.string.novel_latest_already_download));
	    else if((Boolean)model.getTag(17) == true)
	    	holder.status.setText(mActivity.getResources().getString(R.string.novel_latest_downloading));
	    else if((Boolean)model.getTag(3)   == true)
	    	holder.status.setText(mActivity.getResources().getString(R.string.novel_latest_already_cached));
	    else
	    	holder.status.setText("");
	    
	   }
	   holder.title.setText(model.getChapter_name());
	   // Sent from both the row and the selector with title, chapter id and volume id, so the
	   // handler gets the same data whichever one was tapped.
	   View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
				Message msg = Message.obtain();
				msg.what = MSG_WHAT_CHAPTER_CLICKE ;
				Bundle bundle = new Bundle();
				bundle.putString(MSG_BUNDLE_KEY_CHAPTER_TITLE, model.getChapter_name());
				bundle.putString(MSG_BUNDLE_KEY_CHAPTER_ID, model.getChapter_id());
				bundle.putString(MSG_BUNDLE_KEY_VOLUMN_ID, model.getVolume_id());
				msg.setData(bundle);
				mHandler.sendMessage(msg);
		   }
	  };
	  holder.layout.setOnClickListener(listener); 
	  holder.selector.setOnClickListener(listener);
	  return convertView;
 }
	  
	 @Override
	 public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Taps reach chapters through the row's own click listener, not through list selection.
		return false;
     }
	 
  /**
   * The ids given here must match the findViewById calls in getGroupView. id03 is the row, id01 is
   * the title and id04 is the selector icon; id02 is not made, so holder.status stays null for
   * groups.
   */
  private View generateGroupView(){
	  RelativeLayout layout = new RelativeLayout(mActivity);
	  layout.setId(R.id.id03);
	  layout.setBackgroundResource(R.drawable.shape_rectangle_gray_low_small);
	  RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DemiUitls.dip2px(mActivity,45));
	  params.leftMargin = params.rightMargin = DemiUitls.dip2px(mActivity,10);
	  params.addRule(RelativeLayout.CENTER_VERTICAL);
	  TextView textview = LayoutGenrator.gTextView(mActivity, R.dimen.txt_size_first, R.color.comm_gray_high, "", true);
	  textview.setId(R.id.id01);
	  textview.setGravity(Gravity.CENTER_VERTICAL);
	  textview.setCompoundDrawablePadding(DemiUitls.dip2px(mActivity,5));
	  {
			// The marker is a rounded rectangle with sides twice the radius. The same drawable is
			// placed on both sides of the title.
			int ridous = DemiUitls.dip2px(mActivity,4);
			Rect rect = new Rect(0, 0, ridous * 2, ridous*2);
			Drawable titlicon = DrawableShapUtil.getCornerRectAngle(mActivity, android.R.color.black, ridous, rect);
			textview.setCompoundDrawables(titlicon, null, titlicon, null);
	  }
	  layout.addView(textview,params);
	  
	  View botLine = new View(mActivity);
	  // A 1-pixel line pinned to the bottom acts as the divider between volume rows.
	  RelativeLayout.LayoutParams botParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 1);
	  botParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	  botLine.setBackgroundColor(mActivity.getResources().getColor(R.color.comm_gray_low));
	  layout.addView(botLine, botParams);
	  
	  
	    ImageView selector = new ImageView(mActivity);
	    selector.setId(R.id.id04);
		selector.setImageResource(R.drawable.down_con_edit_gray);
		RelativeLayout.LayoutParams selparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		selparams.addRule(RelativeLayout.CENTER_VERTICAL);
		selparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		selparams.rightMargin = DemiUitls.dip2px(mActivity,20);
		layout.addView(selector, selparams);
	  
	  return layout;
  }
  
  
  /**
   * Both status and selector are right-aligned and overlap, but getChildView shows at most one of
   * them at a time. The row is clickable with a selector background so that chapter taps show
   * pressed feedback.
   */
  private View generateChildView(){
	  RelativeLayout layout = new RelativeLayout(mActivity);
	  layout.setBackgroundResource(R.drawable.selector_novel_column_confirm);
	  layout.setClickable(true);
	  layout.setId(R.id.id03);
	  RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DemiUitls.dip2px(mActivity,40));
	  params.leftMargin = DemiUitls.dip2px(mActivity,10);
	  params.addRule(RelativeLayout.CENTER_VERTICAL);
	  // The 80 dp right margin keeps the chapter title clear of the status text and selector on
	  // the right.
	  params.rightMargin = DemiUitls.dip2px(mActivity,80);
	  
	  TextView textview = LayoutGenrator.gTextView(mActivity, R.dimen.txt_size_second, R.color.comm_gray_mid, "", true);
	  textview.setId(R.id.id01);
	  textview.setGravity(Gravity.CENTER_VERTICAL);
	  
	  
	  TextView status = LayoutGenrator.gTextView(mActivity, R.dimen.txt_size_second, R.color.comm_blue_high, "", true);
	  status.setGravity(Gravity.CENTER_VERTICAL);
	  status.setId(R.id.id02);
	  RelativeLayout.LayoutParams sparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
	  sparams.addRule(RelativeLayout.CENTER_VERTICAL);
	  sparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	  sparams.rightMargin =DemiUitls.dip2px(mActivity,10);
	  
	  ImageView selector = new ImageView(mActivity);
	    selector.setId(R.id.id04);
		selector.setImageResource(R.drawable.down_con_edit_gray);
		RelativeLayout.LayoutParams selparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		selparams.addRule(RelativeLayout.CENTER_VERTICAL);
		selparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		selparams.rightMargin = DemiUitls.dip2px(mActivity,20);
     
		// Children are drawn in the order added, so the selector is drawn over the status text
		// where the two overlap.
		layout.addView(status, sparams);
	    layout.addView(textview, params);
	    layout.addView(selector, selparams);
	  return layout;
  }
  
  
  public static class ViewHolder{
	  public ViewGroup layout ;
	  public TextView title;
	  public TextView status;
	  public ImageView selector;
  }
  /**
   * Public so that the handler can match msg.what against them.
   */
  public static final int MSG_WHAT_CHAPTER_CLICKE = 36993; //章节单击事件
  public static final int MSG_WHAT_VOLUME_CLICKE = 36994;  //章节组 单击事件
  
  /**
   * Bundle keys that the handler reads from chapter and volume tap messages.
   */
  public static final String MSG_BUNDLE_KEY_CHAPTER_TITLE = "msg_bundle_key_chapter_title";
  public static final String MSG_BUNDLE_KEY_CHAPTER_ID     = "msg_bundle_key_chapter_id";
  public static final String MSG_BUNDLE_KEY_VOLUMN_ID      = "msg_bundle_key_volumn_id";
  
}
