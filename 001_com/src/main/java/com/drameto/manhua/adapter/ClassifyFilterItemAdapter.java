/*
 * Abstract base for list adapters whose filter option rows are built in code. Each row has a
 * label, a tick image on the right and a dotted divider along the bottom. getView reuses a tagged
 * row or builds one, caches the container, label and tick in a ViewHolder, and passes them with
 * the model to mGetView, where subclasses decide the text and whether the tick is visible.
 */
package com.drameto.manhua.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.apputils.LayoutGenrator;

/**
 * 分类筛选页面 item 基类 （主要是用于 分类-》筛选页面 类型title项）
 */

public abstract class ClassifyFilterItemAdapter<D> extends KDBaseAdapter<D> {


    /**
     * These are the same values as in ClassifyFilterGridViewBaseAdapter (17 and the same key), so
     * a shared handler cannot tell the two adapters apart by what alone.
     */
    public static final int MSG_WHAT_ONITEM_CLICK = 17;
    public static final String MSG_BUNDLE_KEY_TAGID = "msg_bundle_key_tagid";

    public ClassifyFilterItemAdapter(Activity mActivity, Handler handler) {
        super(mActivity, handler);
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
            // This is the tick image; the subclass's mGetView must set its visibility on every
            // bind, because recycled rows keep whatever state they last had.
            holder.nikeView = (ImageView) convertView.findViewById(R.id.id03);
            convertView.setTag(holder);
        }

        mGetView(holder, model);
        return convertView;
    }

    /**
     * Called on every bind with the cached views and the row's model.
     */
    public abstract void mGetView(ViewHolder viewHolder, D model);

    @Override
    public View genrateItemLayout() {


        RelativeLayout layout = new RelativeLayout(getActivity());
        // An opaque white background keeps rows from showing what lies behind the list.
        layout.setBackgroundColor(getActivity().getResources().getColor(android.R.color.white));

        layout.setId(R.id.id01);


        TextView textView = LayoutGenrator.gTextView(getActivity(), R.dimen.txt_size_third, R.color.comm_gray_mid, "", true);
        // The label fills the row width and is vertically centred with a left padding of px(15),
        // and the tick overlaps its right end.
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(px(15), 0, 0, 0);
        textView.setId(R.id.id02);
        LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, px(40));
        textParams.setMargins(px(2), px(1), px(2), px(1));


        layout.addView(textView, textParams);


        ImageView nikeView = new ImageView(getActivity());
        nikeView.setImageResource(R.drawable.img_tick);


        LayoutParams nickParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The tick is pinned to the right edge, vertically centred, with a px(25) right margin.
        nickParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        nickParams.addRule(RelativeLayout.CENTER_VERTICAL);
        nickParams.setMargins(0, 0, px(25), 0);
        nikeView.setId(R.id.id03);
        layout.addView(nikeView, nickParams);


        // The dotted divider is given only id04 and is not cached in the holder, so subclasses
        // cannot reach it through the ViewHolder.
        View doteView = new View(getActivity());
        doteView.setId(R.id.id04);
        doteView.setBackgroundResource(R.drawable.shape_dotted_line_gray);


        LayoutParams doteParams = new LayoutParams(LayoutParams.MATCH_PARENT, px(1));
        doteParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(doteView, doteParams);


        return layout;
    }


    public static class ViewHolder {
        public RelativeLayout layout_main;
        public TextView title;
        public ImageView nikeView;
    }

}
