/*
 * Abstract base for grid adapters that show filter header cells, building each cell in code and
 * leaving the binding to subclasses. getView reuses a tagged cell or builds one with
 * genrateItemLayout, caches the container and its text view in a ViewHolder, and then calls
 * mGetView with that holder and the row's model. The cell width is worked out so that a configured
 * number of cells fills one screen row.
 */
package com.drameto.manhua.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.apputils.LayoutGenrator;

/**
 * 分类筛选页面 顶部GridView 基类（主要是用于 分类-》筛选页面 类型标题）
 */

public abstract class ClassifyFilterGridViewBaseAdapter<D> extends KDBaseAdapter<D> {


    public static final int MSG_WHAT_ONITEM_CLICK = 17;
    public static final String MSG_BUNDLE_KEY_TAGID = "msg_bundle_key_tagid";
    public static final String MSG_BUNDLE_KEY_POS = "msg_bundle_key_pos";

    /**
     * Set by the constructor and not read here; subclasses use it to tell filter groups apart.
     */
    protected int adapter_pos = 0;//分类index标志，用于区分不同的筛选项

    public ClassifyFilterGridViewBaseAdapter(Activity mActivity, Handler handler, int adapter_pos) {
        super(mActivity, handler);
        this.adapter_pos = adapter_pos;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        D model = getDaList().get(position);
        ViewHolder holder = null;
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = genrateItemLayout();
            holder = new ViewHolder();
            holder.layout_main = (RelativeLayout) convertView.findViewById(R.id.id01);
            holder.title = (TextView) convertView.findViewById(R.id.id02);
            convertView.setTag(holder);
        }

        mGetView(holder, model);
        return convertView;
    }

    /**
     * Called on every bind, for new and recycled cells alike, so implementations must set every
     * property they use.
     */
    public abstract void mGetView(ViewHolder viewHolder, D model);

    @Override
    public View genrateItemLayout() {

        // Cell width is the screen width divided by an integer resource: 1080 px with a value of 4
        // gives 270 px per cell. A non-null activity is required.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / getActivity().getResources().getInteger(R.integer.classify_main_filter_header_num);


        RelativeLayout layout = new RelativeLayout(getActivity());
        // getView finds the views again through id01 and id02, so these ids must match its
        // lookups.
        layout.setId(R.id.id01);


        TextView textView = LayoutGenrator.gTextView(getActivity(), R.dimen.txt_size_third, R.color.comm_gray_mid, "", true);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.shape_rectangle_color_white_border_gray);
        textView.setId(R.id.id02);
        // Each label gets the computed width and a fixed px(40) height, with small side and
        // vertical margins.
        LayoutParams textParams = new LayoutParams(width, px(40));
        textParams.setMargins(px(2), px(1), px(2), px(1));


        layout.addView(textView, textParams);


        return layout;
    }


    public static class ViewHolder {
        public RelativeLayout layout_main;
        public TextView title;
    }

}
