/*
 * Shows a ranked list of novels, one row per NovelBrief, and reuses recycled rows through a
 * ViewHolder kept as the row's tag. The row position picks the rank badge and the rank number. The
 * rank type picks which fields on the right of the row are shown. Taps are not handled here. The
 * row and the cover post a message with the novel id and name to the handler, and the order button
 * posts MSG_WHAT_SUBSCRIBE with the same bundle.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.beanv2.NovelBrief;
import com.drameto.manhua.utils.DateAboutUtils;

import java.util.List;

public class NovelRankIndexAdapter extends KDBaseAdapter<NovelBrief>{
	 /**
	  * Set at construction or by setRankType and read on every bind, so a change shows only on
	  * rows bound after it.
	  */
	 private ADAPTER_RANK_TYPE adapter_type ;
	 
	 public NovelRankIndexAdapter(Activity mActivity,Handler handler , ADAPTER_RANK_TYPE adapter_type){
		  super(mActivity,handler);
	      setRoundCornerRadiusInDP(5);
		   this.adapter_type = adapter_type;
	 }
	 
	 public void setRankType (ADAPTER_RANK_TYPE type){
		 adapter_type = type;
	 }
	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) {
		  final NovelBrief model = getDaList().get(position);
		   ViewHolder holder = null;
		       // A recycled view without a holder tag is rebuilt like a fresh one, so the cast in
		       // the else branch only meets views this method tagged.
		       if(convertView == null || convertView.getTag() == null){
		    	   convertView = genrateItemLayout();
		    	   holder = new ViewHolder();
		    	   holder.layout_main = (RelativeLayout) convertView.findViewById(R.id.layout_main);
		    	   holder.layout_status = (LinearLayout) convertView.findViewById(R.id.layout_status);
		    	   holder.imageview = (ImageView) convertView.findViewById(R.id.img_main_pic);
		    	   holder.title = (TextView) convertView.findViewById(R.id.txt_title);
		    	   holder.author = (TextView) convertView.findViewById(R.id.txt_second);
		    	   holder.types = (TextView) convertView.findViewById(R.id.txt_third);
		    	   holder.times = (TextView) convertView.findViewById(R.id.txt_fourth);
		    	   holder.txt_rank_location = (TextView) convertView.findViewById(R.id.txt_rank_location);
		    	   holder.txt_chapter_number = (TextView) convertView.findViewById(R.id.txt_fifth);
		    	   holder.txt_right_info = (TextView) convertView.findViewById(R.id.txt_six);
		    	   holder.txt_btn_order = (TextView) convertView.findViewById(R.id.txt_seven);
		    	   // Default label set once when the row is built; in recommend mode it is
		    	   // overwritten on each bind from the subscribe flag.
		    	   holder.txt_btn_order.setText(getActivity().getString(R.string.rank_novel_recommand_c));
		    	   convertView.setTag(holder);
		       }else{
		    	   holder = (ViewHolder) convertView.getTag();
		       }
		        
		        // Positions 0, 1 and 2 get their own badges and every later row shares the fourth;
		        // the text is position+1, so position 0 reads "1" and position 7 reads "8".
		        switch (position) {
				case 0:
					holder.txt_rank_location.setBackgroundResource(R.drawable.img_rank_1);
					break;
                case 1:
                	holder.txt_rank_location.setBackgroundResource(R.drawable.img_rank_2);
					break;
				case 2:
					holder.txt_rank_location.setBackgroundResource(R.drawable.img_rank_3);
					break;
				default:
					holder.txt_rank_location.setBackgroundResource(R.drawable.img_rank_4);
					break;
				}
		        holder.txt_rank_location.setText(""+(position+1));
		        
		        // Visibility is set again on each bind because recycled rows keep whatever the
		        // previous item left.
		        if(adapter_type == ADAPTER_RANK_TYPE.RANK_OPULARITY){
		        	holder.txt_chapter_number.setVisibility(View.INVISIBLE);
			        holder.txt_right_info.setVisibility(View.INVISIBLE);//隐藏的还是占位置的
			        holder.txt_btn_order.setVisibility(View.INVISIBLE);
			   }else if(adapter_type == ADAPTER_RANK_TYPE.RANK_RECOMMAND){
				   // GONE gives up the chapter number's space, unlike popularity mode, which keeps
				   // the space.
				   holder.txt_chapter_number.setVisibility(View.GONE);
			       holder.txt_right_info.setVisibility(View.VISIBLE);
			       holder.txt_btn_order.setVisibility(View.VISIBLE);
			       // tag 38945: subscribe status
			       if((Boolean)model.getTag(38945)){
			    	    holder.txt_btn_order.setText(getActivity().getString(R.string.rank_novel_recommand_already));
			       }else{
			    	    holder.txt_btn_order.setText(getActivity().getString(R.string.rank_novel_recommand_c));
			       }
			   }
		        
		        showImage(holder.imageview , model.getCover());
		        // A null name or author shows as an empty string.
		        holder.title.setText(model.getName() == null? "" : model.getName());
		        holder.author.setText(model.getAuthors() == null? "" : model.getAuthors()) ;
		        holder.types.setText(strs2str(model.getTypes()));
		        holder.times.setText(DateAboutUtils.getDateSubstr(model.getLast_update_time()));        
		        // The subscribe count is turned into a string and placed into the resource's
		        // format pattern.
		        holder.txt_right_info.setText(String.format(getActivity().getString(R.string.rank_cartton_recommand), ""+model.getSubscribe_amount()));;
		   
		   // A new listener is built on each bind so that it captures the current model; a
		   // recycled row then reports the item it shows now, not the one it showed before.
		   View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Message msg = Message.obtain();
					msg.what = 4374;
					Bundle bundle = new Bundle();
					bundle.putString("msg_bundle_key_novel_id" , model.getId());
					bundle.putString("msg_bundle_key_novel_title", model.getName());
					msg.setData(bundle);
					getHandler().sendMessage(msg);
				}
		  };
		  holder.layout_main.setOnClickListener(listener);
		  holder.imageview.setOnClickListener(listener);
		  
		  // Posts the same bundle as a row tap, so the handler can tell the two actions apart only
		  // by msg.what.
		  holder.txt_btn_order.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Message msg = Message.obtain();
					msg.what = MSG_WHAT_SUBSCRIBE;
					Bundle bundle = new Bundle();
					bundle.putString("msg_bundle_key_novel_id" , model.getId());
					bundle.putString("msg_bundle_key_novel_title", model.getName() );
					msg.setData(bundle);
					getHandler().sendMessage(msg);
				}
			});
		  return convertView;
	 }
	 
		 /**
		  * Joins the types with no separator, so ["A","B"] gives "AB"; a null or empty list gives
		  * "".
		  */
		 private String strs2str(List<String> strs){
				if(strs == null || strs.size() == 0) return "";
				StringBuilder builder = new StringBuilder();
				for(int i = 0 ; i < strs.size() ; i++){
					builder.append(strs.get(i));
				}
				return builder.toString();
			}
	 @Override
	 public View genrateItemLayout() {
		 // Called by getView only when there is no tagged view to reuse.
		 return View.inflate(getActivity(), R.layout.item_rank_index_info, null);
	 }
	 
	 public static class ViewHolder{
		 public RelativeLayout layout_main ;
		 public LinearLayout   layout_status ;
    	 public ImageView imageview;
    	 public TextView title;
    	 public TextView author;
         public TextView types;
         public TextView times;
         public TextView txt_rank_location;
         public TextView txt_chapter_number; 
         public TextView txt_right_info;
         public TextView txt_btn_order;
	 }
	 
	 /**
	  * Public so that the receiving handler can match subscribe taps against it.
	  */
	 public static final int MSG_WHAT_SUBSCRIBE = 205136 ;
	 
	 public enum ADAPTER_RANK_TYPE{
		 RANK_OPULARITY,
		 RANK_RECOMMAND
	 }
}
