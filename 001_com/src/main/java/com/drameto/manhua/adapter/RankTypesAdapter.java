/*
 * Binds one filter item per row, showing its tag name and a check mark only when its status is
 * SELECTED. A tap on the row posts a message to the handler. The message carries the item's tag id
 * and the rank-type key given at construction.
 */
package com.drameto.manhua.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drameto.manhua.beanv2.ClassifyFilterBean;

public class RankTypesAdapter extends ClassifyFilterItemAdapter<ClassifyFilterBean.ClassifyFilterItem>{
     /**
      * Sent with every tap; any int is accepted, and RANKTYPE_TIME and RANKTYPE_CLASSIIFY name two
      * values.
      */
     private int key_ranktype ;
     
     public RankTypesAdapter(Activity mActivity, Handler handler , int key_ranktype) {
    	 super(mActivity, handler);
    	 this.key_ranktype = key_ranktype;
	}
	@Override
	public void mGetView(ViewHolder holder, final ClassifyFilterBean.ClassifyFilterItem model) {
		 holder.title.setText(model.getTag_name());
		 if(model.getStatus() == ClassifyFilterBean.ClassifyFilterItem.FILTER_STATUS.SELECTED){
			 holder.nikeView.setVisibility(View.VISIBLE);
		 }else{
			 // INVISIBLE keeps the mark's space, so titles stay aligned whether or not a row is
			 // selected.
			 holder.nikeView.setVisibility(View.INVISIBLE);
		 }
		 holder.layout_main.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = Message.obtain();
	   	        // The handler gets the tag id under its own key and the rank type under
	   	        // MSG_BUNDLE_KEY_RANKTYPE.
	   	        msg.what = 17;
				Bundle bundle = new Bundle();
				bundle.putInt("msg_bundle_key_tagid", model.getTag_id());
				bundle.putInt(MSG_BUNDLE_KEY_RANKTYPE, key_ranktype);
				msg.setData(bundle);
				getHandler().sendMessage(msg);
			}
		});
	}
	
	 public static final String MSG_BUNDLE_KEY_RANKTYPE = "msg_bundle_key_ranktype";
     public static final int RANKTYPE_TIME = 0;
     public static final int RANKTYPE_CLASSIIFY = 1;
}
