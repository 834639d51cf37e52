/*
 * Binds one classify-filter tag per grid cell, drawing selected tags white on blue and all others
 * gray on white, and forwards taps to the Handler.
 */
package com.drameto.manhua.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.drameto.manhua.R;
import com.drameto.manhua.beanv2.ClassifyFilterBean;

public class FilterHeaderAdapter extends ClassifyFilterGridViewBaseAdapter<ClassifyFilterBean.ClassifyFilterItem>
{

	public FilterHeaderAdapter(Activity mActivity, Handler handler, int adapter_pos)
	{
		super(mActivity, handler, adapter_pos);
	}

	/* (non-Javadoc)
	 * @see com.drameto.manhua.adapter.ClassifyFilterGridViewBaseAdapter#mGetView(com.drameto.manhua.adapter.ClassifyFilterGridViewBaseAdapter.ViewHolder, java.lang.Object)
	 */
	@Override
	public void mGetView(com.drameto.manhua.adapter.ClassifyFilterGridViewBaseAdapter.ViewHolder holder, final ClassifyFilterBean.ClassifyFilterItem model)
	{
		holder.title.setText(model.getTag_name());
		// Only the SELECTED status gets the blue style, and every other status gets the unselected
		// look; both branches run on each bind, so recycled cells do not keep old colors.
		if(model.getStatus()==ClassifyFilterBean.ClassifyFilterItem.FILTER_STATUS.SELECTED)
		{
			holder.title.setBackgroundResource(R.drawable.shape_rectangle_color_blue_0067be);
			holder.title.setTextColor(0xFFFFFFFF);
		}else{
			holder.title.setBackgroundResource(R.drawable.shape_rectangle_color_white_border_gray);
			holder.title.setTextColor(getActivity().getResources().getColor(R.color.comm_gray_mid));
		}
		holder.layout_main.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Message msg=Message.obtain();
				// The message, with what 17, carries the tag id and adapter_pos so the handler can
				// tell which tag and which adapter the tap came from; the adapter itself changes
				// no status.
				msg.what=17;
				Bundle data=new Bundle();
				data.putInt("msg_bundle_key_tagid", model.getTag_id());
				data.putInt("msg_bundle_key_pos", adapter_pos);
				msg.setData(data);
				getHandler().sendMessage(msg);
			}
		});
	}

}
