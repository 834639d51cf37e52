/*
 * Binds comic summary cards inflated from item_commic_briefinfo: the cover, a title that falls
 * back to the name, and an author line hidden when it is empty. getView reuses a tagged row or
 * inflates one, caches its views in a ViewHolder, and attaches a cover listener that posts what
 * 4370 with the comic id and title. CommicLatestUpdateBriefInfoAdapter calls this getView and then
 * adjusts the mask text and the author line.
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
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.beanv2.CommicBrief;

/**
 * 漫画简介适配器
 *
 */
public class CommicBriefInfoAdapter extends KDBaseAdapter<CommicBrief> {
    public CommicBriefInfoAdapter(Activity mActivity, Handler handler) {
        super(mActivity, handler);
        setRoundCornerRadiusInDP(5);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The model is dereferenced without a null check, so list entries must be non-null.
        final CommicBrief model = getDaList().get(position);
        ViewHolder holder = null;

        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = genrateItemLayout();
            holder = new ViewHolder();

            holder.imageview = (ImageView) convertView.findViewById(R.id.img_main_pic);
            holder.title = (TextView) convertView.findViewById(R.id.txt_first);
            holder.author = (TextView) convertView.findViewById(R.id.txt_second);
            holder.layout_main = (LinearLayout) convertView.findViewById(R.id.layout_main);
            holder.txt_mask_desc = (TextView) convertView.findViewById(R.id.txt_mask_desc);

            convertView.setTag(holder);
        }
        showImage(holder.imageview, model.getCover());

        // The title falls back to the name, then to an empty string: a null title with the name
        // "X" shows "X".
        holder.title.setText(model.getTitle() == null ? (model.getName() == null ? "" : model.getName()) : model.getTitle());
        // A null author list is shown as the no-author text inside the author header format, but
        // the visibility check below hides the line in that case anyway.
        holder.author.setText(String.format(getActivity().getString(R.string.author_header), (model.getAuthors() == null ? getActivity().getString(R.string.author_no_author) : model.getAuthors())));

        // Authors is hidden for null or empty values and shown otherwise, so a recycled
        // row always gets the right visibility.
        if (model.getAuthors() == null || model.getAuthors().length() == 0) {
            holder.author.setVisibility(View.GONE);
        } else {
            holder.author.setVisibility(View.VISIBLE);
        }


        // Uses getId() as the comic id, under the same bundle key that the rank adapter fills from
        // getComic_id().
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Message msg = Message.obtain();
                msg.what = 4370;
                Bundle data = new Bundle();
                data.putString("msg_bundle_key_commic_id", model.getId());
                data.putString("msg_bundle_key_commic_title", model.getTitle());
                msg.setData(data);
                getHandler().sendMessage(msg);
            }
        };

        // Only the cover is clickable; layout_main and the text views get no listener.
        holder.imageview.setOnClickListener(listener);

        return convertView;
    }

    //生成相应的布局
    @Override
    public View genrateItemLayout() {

        // Inflated without a parent, so a non-null activity is required.
        return View.inflate(getActivity(), R.layout.item_commic_briefinfo, null);

    }


    public static class ViewHolder {
        public LinearLayout layout_main;
        public ImageView imageview;
        public TextView title;
        public TextView author;
        public TextView txt_mask_desc;
    }
}
