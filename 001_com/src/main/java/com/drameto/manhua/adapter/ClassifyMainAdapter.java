/*
 * Shows each classification as a tile with a cover image centred above its title, the whole tile
 * built in code. getView reuses a tagged tile or builds one with genrateItemLayout, binds the
 * title and cover, and attaches a listener to the image. That listener posts
 * MSG_WHAT_ONCLASSIFY_CLICK to the handler given to the constructor, with the tag id and title in
 * its bundle.
 */
package com.drameto.manhua.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.beanv2.ClassifyBrief;
import com.drameto.manhua.views.MyImageView;

public class ClassifyMainAdapter extends KDBaseAdapter<ClassifyBrief> {

    /**
     * Posted only when a tile's image is tapped; the receiver reads MSG_BUNDLE_KEY_ID and
     * MSG_BUNDLE_KEY_TITLE from the bundle.
     */
    public static final int MSG_WHAT_ONCLASSIFY_CLICK = 65;
    public static final String MSG_BUNDLE_KEY_ID = "msg_bundle_key_id";
    public static final String MSG_BUNDLE_KEY_TITLE = "msg_bundle_key_title";


    public ClassifyMainAdapter(Activity mActivity, Handler handler) {
        super(mActivity, handler);
        setRoundCornerRadiusInDP(5);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The model is used without a null check, so every list entry must be non-null.
        final ClassifyBrief model = getDaList().get(position);
        ViewHolder holder = null;
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = genrateItemLayout();
            holder = new ViewHolder();

            holder.imageView = (ImageView) convertView.findViewById(R.id.id01);
            holder.title = (TextView) convertView.findViewById(R.id.id02);
            convertView.setTag(holder);
        }
        holder.title.setText(model.getTitle());
        showImageWithDecode(holder.imageView, model.getCover());
        // Only the image is clickable, not the title. The listener is re-attached on every bind so
        // that it captures the current model and not the one from a recycled tile.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = Message.obtain();
                msg.what = MSG_WHAT_ONCLASSIFY_CLICK;
                Bundle data = new Bundle();
                data.putString(MSG_BUNDLE_KEY_ID, model.getTag_id());
                data.putString(MSG_BUNDLE_KEY_TITLE, model.getTitle());
                msg.setData(data);
                getHandler().sendMessage(msg);
            }
        });
        return convertView;
    }


    @Override
    public View genrateItemLayout() {

        RelativeLayout layout = new RelativeLayout(getActivity());
        layout.setBackgroundResource(R.drawable.trans_pic);
        MyImageView imageView = new MyImageView(getActivity());
        imageView.setId(R.id.id01);
        // getDimension returns pixels, and the cast truncates them; width and height share this
        // value, so the image is square.
        int imgWidth = (int) getActivity().getResources().getDimension(R.dimen.index_classify_item_img_width);
        LayoutParams params = new LayoutParams(imgWidth, imgWidth);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        params.setMargins(px(5), px(10), px(5), px(5));

        layout.addView(imageView, params);


        TextView textView = new TextView(getActivity());
        textView.setId(R.id.id02);
        textView.setTextColor(getActivity().getResources().getColor(R.color.comm_gray_high));
        // Although it matches its parent, the BELOW rule keeps the text under the image instead of
        // overlapping it.
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textView.setGravity(Gravity.CENTER);

        // Sized in raw pixels (COMPLEX_UNIT_PX), because getDimension has already converted the
        // resource to pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.txt_size_second));
        textView.setTextColor(getActivity().getResources().getColor(R.color.comm_gray_high));
        //文字位于图片下方，水平居中
        textParams.addRule(RelativeLayout.BELOW, R.id.id01);
        textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textParams.setMargins(px(5), 0, px(5), px(10));

        layout.addView(textView, textParams);

        return layout;
    }


    public static class ViewHolder {
        public ImageView imageView;
        public TextView title;
    }
}
