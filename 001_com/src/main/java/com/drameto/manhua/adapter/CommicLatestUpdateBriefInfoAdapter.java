/*
 * Reuses CommicBriefInfoAdapter's card binding, then shows the latest chapter name in the mask
 * text and always hides the author line.
 */
package com.drameto.manhua.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.drameto.manhua.beanv2.CommicBrief;

/**
 * 最新更新展示适配器
 *
 */

public class CommicLatestUpdateBriefInfoAdapter extends CommicBriefInfoAdapter {


    public CommicLatestUpdateBriefInfoAdapter(Activity mActivity, Handler handler) {
        super(mActivity, handler);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The parent always returns a row tagged with its ViewHolder, which makes the cast below
        // valid.
        View convertView1 = super.getView(position, convertView, parent);
        CommicBrief model = getDaList().get(position);
        CommicBriefInfoAdapter.ViewHolder holder = (CommicBriefInfoAdapter.ViewHolder) convertView1.getTag();
        // Made visible on every bind, because the parent never changes this view's visibility.
        holder.txt_mask_desc.setVisibility(View.VISIBLE);
        holder.txt_mask_desc.setText(model.getLast_update_chapter_name());

        // Overrides the author visibility that the parent has just set.
        holder.author.setVisibility(View.GONE);
        return convertView1;
    }
}
