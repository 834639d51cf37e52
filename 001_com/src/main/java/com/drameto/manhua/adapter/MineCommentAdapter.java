/*
 * Lists the user's own comments. Each row shows a rounded cover image, a name, a short date, the
 * text, and the reply and like counts. A tap on the like count, the comment area or the image
 * sends a Message to the Handler given to the constructor. The Message holds one of three what
 * codes and the row's ElderCommentMine as a Parcelable under MSG_BUNDLE_KEY_MODEL. Rows are
 * recycled through a ViewHolder stored in the view's tag.
 */
package com.drameto.manhua.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.beanv2.ElderCommentMine;
import com.drameto.manhua.utils.DateAboutUtils;
import com.drameto.manhua.views.MyImageView;

public class MineCommentAdapter extends KDBaseAdapter<ElderCommentMine> {

    /**
     * These equal NewsFlashAdapter's first three codes, so a Handler serving both adapters has to
     * know which adapter sent a message.
     */
    public static final int MSG_WHAT_MYCOMMENT_PRAISE = 0x671;
    public static final int MSG_WHAT_MYCOMMENT_IMG = 0x672;
    public static final int MSG_WHAT_MYCOMMENT_COMMENT = 0x673;
    public static final String MSG_BUNDLE_KEY_MODEL = "msg_bundle_key_model";

    public MineCommentAdapter(Activity mActivity, Handler handler) {
        super(mActivity, handler);
        // Runs after super has built the plain options; from then on showImage uses 5 dp rounded
        // corners.
        setRoundCornerRadiusInDP(DEF_CORNER_RAIDUS);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads the list directly, so position must be within its size.
        final ElderCommentMine model = (ElderCommentMine) getDaList().get(
                position);
        ViewHolder holder;
        // A recycled view without a tag is treated like no view at all and rebuilt.
        if (convertView == null || convertView.getTag() == null) {
            convertView = genrateItemLayout();
            holder = new ViewHolder();
            holder.txt_name = (TextView) convertView
                    .findViewById(R.id.txt_name);
            holder.txt_time = (TextView) convertView
                    .findViewById(R.id.txt_time);
            holder.txt_content = (TextView) convertView
                    .findViewById(R.id.txt_content);
            holder.pic_container = (MyImageView) convertView
                    .findViewById(R.id.pic_container);
            // The id is spelled txt_priase as in the layout.
            holder.txt_praise = (TextView) convertView
                    .findViewById(R.id.txt_priase);
            holder.txt_comment = (TextView) convertView
                    .findViewById(R.id.txt_comment);
            holder.layout_comment = (LinearLayout) convertView
                    .findViewById(R.id.layout_comment);
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        showImage(holder.pic_container, model.getObj_cover());
        holder.txt_name.setText(model.getObj_name());
        holder.txt_time.setText(DateAboutUtils.getDateSubstr(model
                .getCreate_time()));// 转换成 简单日期格式
        holder.txt_content.setText(model.getContent());
        // Appending an empty string turns the count into text, so setText takes the CharSequence
        // overload.
        holder.txt_comment.setText(model.getReply_amount() + "");
        holder.txt_praise.setText(model.getLike_amount() + "");

        // Listeners are attached again on every bind so that a recycled row reports its current
        // model, captured through the final local.
        holder.txt_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHandler().sendMessage(
                        getMessage(MSG_WHAT_MYCOMMENT_PRAISE, model));
            }
        });
        holder.layout_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHandler().sendMessage(
                        getMessage(MSG_WHAT_MYCOMMENT_COMMENT, model));
            }
        });
        holder.pic_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHandler().sendMessage(
                        getMessage(MSG_WHAT_MYCOMMENT_IMG, model));
            }
        });

        return convertView;
    }

    private Message getMessage(int what, ElderCommentMine model) {
        // Message.obtain takes a message from the system pool, and each call gets a fresh Bundle.
        Message msg = Message.obtain();
        msg.what = what;
        Bundle data = new Bundle();
        // putParcelable requires ElderCommentMine to be Parcelable; the receiver reads it back
        // with the same key.
        data.putParcelable(MSG_BUNDLE_KEY_MODEL, model);
        msg.setData(data);
        return msg;
    }

    @Override
    public View genrateItemLayout() {
        // No parent is given, so the ListView applies its own layout params when it adds the row.
        return View.inflate(getActivity(), R.layout.item_mine_comment, null);
    }

    /**
     * Stored as the row's tag so that view lookups happen once per created row.
     */
    public static class ViewHolder {
        public TextView txt_name;
        public TextView txt_time;
        public TextView txt_content;
        public MyImageView pic_container;
        public TextView txt_praise;
        public TextView txt_comment;
        public LinearLayout layout_comment;
    }

}
