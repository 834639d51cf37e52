/*
 * Lists news flashes. Each row shows a circular avatar, a nickname, an update time, the text, a
 * comment-count label and a picture. Four tap targets each send the Handler a Message with their
 * own what code. Praise and comment carry only the flash id, share carries the id, image URL and
 * content, and the picture carries only the image URL. Rows are recycled through a ViewHolder kept
 * in the view's tag.
 */
package com.drameto.manhua.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.beanv2.NewsFlash;
import com.drameto.manhua.utils.DateAboutUtils;
import com.drameto.manhua.views.MyImageView;

/**
 * 新闻快讯
 */
public class NewsFlashAdapter extends
        KDBaseAdapter<NewsFlash> {

    /**
     * Values 0x671 to 0x673 equal MineCommentAdapter's codes.
     */
    public static final int MSG_WHAT_NEWS_FLASH_PRAISE = 0x671;
    public static final int MSG_WHAT_NEWS_FLASH_SHARE = 0x672;
    public static final int MSG_WHAT_NEWS_FLASH_COMMENT = 0x673;
    public static final int MSG_WHAT_NEWS_FLASH_PICVIEW = 0x674;
    public static final String MSG_BUNDLE_KEY_ID = "msg_bundle_key_id";
    public static final String MSG_BUNDLE_KEY_IMG = "msg_bundle_key_img";
    public static final String MSG_BUNDLE_KEY_CONTENT = "msg_bundle_key_content";

    public NewsFlashAdapter(Activity mActivity, Handler handler) {
        // No corner radius is set, so showImage uses the plain options.
        super(mActivity, handler);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // position must be within the list's size.
        final NewsFlash model = getDaList().get(position);
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = genrateItemLayout();
            holder = new ViewHolder();
            holder.img_head = (ImageView) convertView
                    .findViewById(R.id.img_head);
            holder.txt_name = (TextView) convertView
                    .findViewById(R.id.txt_name);
            holder.txt_time = (TextView) convertView
                    .findViewById(R.id.txt_time);
            holder.txt_content = (TextView) convertView
                    .findViewById(R.id.txt_content);
            holder.pic_container = (MyImageView) convertView
                    .findViewById(R.id.pic_container);
            // The generic op_txt ids map as follows: second is praise, third is share and first is
            // comment.
            holder.txt_praise = (TextView) convertView
                    .findViewById(R.id.op_txt_second);
            holder.txt_share = (TextView) convertView
                    .findViewById(R.id.op_txt_third);
            holder.txt_comment = (TextView) convertView
                    .findViewById(R.id.op_txt_first);
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // Uses the circle option set, so the avatar is drawn round.
        showRoundShapeImage(holder.img_head, model.getCover());
        holder.txt_name.setText(model.getNickname());
        // getUpdatetime must hold a number: Long.parseLong throws NumberFormatException on null or
        // non-numeric text.
        holder.txt_time.setText(DateAboutUtils.getDateSubstr(Long.parseLong(model.getUpdatetime())));
        holder.txt_content.setText(model.getContent());
        // String.format fills the resource pattern news_opr_comment_with_count with
        // getVote_amount().
        holder.txt_comment.setText(String.format(getActivity().getString(R.string.news_opr_comment_with_count), model.getVote_amount()));
        showImage(holder.pic_container, model.getImg());

        holder.txt_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getIdMsgData already holds the id; only the what code is added here.
                Message msg = getIdMsgData(model);
                msg.what = MSG_WHAT_NEWS_FLASH_PRAISE;
                getHandler().sendMessage(msg);
            }
        });
        holder.txt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = getIdMsgData(model);
                msg.what = MSG_WHAT_NEWS_FLASH_SHARE;
                // setData replaces the id-only bundle from getIdMsgData, which is why the id is
                // put again alongside the image and content.
                Bundle data = new Bundle();
                data.putString(MSG_BUNDLE_KEY_ID, model.getId());
                data.putString(MSG_BUNDLE_KEY_IMG, model.getImg());
                data.putString(MSG_BUNDLE_KEY_CONTENT, model.getContent());

                msg.setData(data);
                getHandler().sendMessage(msg);

            }
        });
        holder.txt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Message msg = getIdMsgData(model);
                msg.what = MSG_WHAT_NEWS_FLASH_COMMENT;
                getHandler().sendMessage(msg);

            }
        });
        holder.pic_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the image URL is sent, with no id.
                Message msg = Message.obtain();
                Bundle data = new Bundle();
                data.putString(MSG_BUNDLE_KEY_IMG, model.getImg());
                msg.setData(data);
                msg.what = MSG_WHAT_NEWS_FLASH_PICVIEW;
                getHandler().sendMessage(msg);

            }
        });

        return convertView;
    }

    /**
     * Shared by praise, share and comment, and the caller sets what.
     */
    private Message getIdMsgData(NewsFlash model) {
        Message msg = Message.obtain();
        Bundle data = new Bundle();
        data.putString(MSG_BUNDLE_KEY_ID, model.getId());
        msg.setData(data);
        return msg;
    }

    @Override
    public View genrateItemLayout() {
        // Called only when a row is not recycled.
        return View.inflate(getActivity(), R.layout.item_news_flashinfo, null);
    }

    public static class ViewHolder {
        public ImageView img_head;
        public TextView txt_name;
        public TextView txt_time;
        public TextView txt_content;
        public MyImageView pic_container;
        public TextView txt_praise;
        public TextView txt_share;
        public TextView txt_comment;
    }

}
