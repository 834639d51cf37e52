/*
 * List of classification filter tags whose rows are built in code. Each row has a small circle on
 * the left and the tag name to its right on a white background. mGetView marks a selected tag with
 * the blue circle and any other tag with the grey one. Tapping the row sends the Handler a message
 * with what 17 and the tag id under the key msg_bundle_key_tagid.
 */
package com.drameto.manhua.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.apputils.LayoutGenrator;
import com.drameto.manhua.beanv2.ClassifyFilterBean;

public class NewsClassifyTypesAdapter extends ClassifyFilterItemAdapter<ClassifyFilterBean.ClassifyFilterItem> {

    public NewsClassifyTypesAdapter(Activity mActivity, Handler handler) {
        super(mActivity, handler);
    }

    @Override
    public void mGetView(ViewHolder holder, final ClassifyFilterBean.ClassifyFilterItem model) {
        holder.title.setText(model.getTag_name());
        // Both branches set an image because rows are reused; without the else a recycled row
        // could keep the previous tag's blue circle.
        if (model.getStatus() == ClassifyFilterBean.ClassifyFilterItem.FILTER_STATUS.SELECTED)
            holder.nikeView.setImageResource(R.drawable.img_circle_sel_blue);
        else
            holder.nikeView.setImageResource(R.drawable.img_circle_sel_grey);

        // Set on each bind so the click reports the model now shown.
        holder.layout_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = Message.obtain();
                // The receiving Handler must test for this same number.
                msg.what = 17;
                Bundle data = new Bundle();
                // The receiver must read the tag id with this exact key string.
                data.putInt("msg_bundle_key_tagid", model.getTag_id());
                msg.setData(data);
                getHandler().sendMessage(msg);
            }
        });
    }

    @Override
    public View genrateItemLayout() {
        View convertView;
        RelativeLayout layout_main = new RelativeLayout(getActivity());
        layout_main.setBackgroundColor(getActivity().getResources().getColor(android.R.color.white));
        // The ids give each view a fixed handle; id03 is also the anchor that the title's RIGHT_OF
        // rule refers to.
        layout_main.setId(R.id.id01);

        ImageView nikeView = new ImageView(getActivity());
        nikeView.setImageResource(R.drawable.img_circle_sel_grey);
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The circle is vertically centred with a 20 dp left margin.
        mParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mParams.setMargins(px(20), 0, 0, 0);
        nikeView.setId(R.id.id03);
        layout_main.addView(nikeView, mParams);


        // 普通分类标题
        TextView title = LayoutGenrator.gTextView(getActivity(),
                R.dimen.txt_size_third, R.color.comm_gray_mid, "", true);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setId(R.id.id02);
        // The title is 40 dp high and fills the remaining width.
        RelativeLayout.LayoutParams mTextParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, px(40));
        mTextParams.setMargins(px(12), 0, 0, 0);
        // This works because nikeView received id03 before it was added.
        mTextParams.addRule(RelativeLayout.RIGHT_OF, R.id.id03);
        layout_main.addView(title, mTextParams);

        convertView = layout_main;
        return convertView;
    }

}
