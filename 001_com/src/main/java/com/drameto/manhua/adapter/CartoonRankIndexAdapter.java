/*
 * Renders one ranking-list row per comic and forwards taps to the handler given to the
 * constructor. getView reuses a tagged row or builds one through genrateItemLayout, keeps its
 * child views in a ViewHolder, and picks a rank badge from the position. It then shows or hides
 * the chapter name, count text and subscribe button according to the ADAPTER_RANK_TYPE fixed at
 * construction. Three listeners post Message objects carrying the comic id and title, plus the
 * chapter id for a chapter tap. String lookups and inflation use the activity first, then the
 * spare context, and inflation finally falls back to the application context.
 */
package com.drameto.manhua.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.drameto.manhua.CApplication;
import com.drameto.manhua.R;
import com.drameto.manhua.beanv2.CommicBrief;
import com.drameto.manhua.utils.DateAboutUtils;

/**
 * 漫画排行榜
 */
public class CartoonRankIndexAdapter extends KDBaseAdapter<CommicBrief> {



    /**
     * Fixed at construction and read on every getView to choose which of the chapter, count and
     * subscribe views are visible; if it is null, no branch runs and those views keep whatever
     * visibility a recycled row had.
     */
    private ADAPTER_RANK_TYPE adapter_type;//适配器类型

    /**
     * Posted when the subscribe button is tapped; the bundle carries the comic id and title under
     * the same string keys as a whole-row tap.
     */
    public static final int MSG_WHAT_SUBSCRIBE_ITEM = 37139;//订阅指定项
    /**
     * Posted when the chapter name is tapped; the bundle also carries the chapter id under
     * MSG_BUNDLE_KEY_CHAPTER_ID.
     */
    public static final int MSG_WHAT_SPIT_BAD_ITEM=37217;//点击吐槽
    public static final String MSG_BUNDLE_KEY_CHAPTER_ID = "msg_bundle_key_chapter_id";


    /**
     * Only the four-argument constructor sets this; getTextStr and genrateItemLayout read it
     * whenever getActivity() returns null.
     */
    private Context context;//activity为空时使用的备用context

    /**
     * Leaves the spare context null, so with no activity getTextStr returns an empty string and
     * the literal fallbacks are used.
     */
    public CartoonRankIndexAdapter(Activity mActivity, Handler handler, ADAPTER_RANK_TYPE adapter_type) {
        super(mActivity, handler);
        setRoundCornerRadiusInDP(5);
        this.adapter_type = adapter_type;
    }

    public CartoonRankIndexAdapter(Context context,Activity mActivity, Handler handler, ADAPTER_RANK_TYPE adapter_type) {
        super(mActivity, handler);
        setRoundCornerRadiusInDP(5);
        this.adapter_type = adapter_type;
        this.context=context;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The model may be null; in that case only the rank badge and number are set and no
        // listeners are attached.
        final CommicBrief model = getDaList().get(position);

        ViewHolder holder = null;
        // A view without a tag is not trusted for reuse, so a fresh layout and holder are built.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = genrateItemLayout();
            // When genrateItemLayout yields nothing, null is handed back to the list instead of a
            // row.
            if (convertView == null) {
                return null;
            }

            holder.layout_main = (RelativeLayout) convertView.findViewById(R.id.layout_main);
            holder.layout_status = (LinearLayout) convertView.findViewById(R.id.layout_status);
            holder.imageview = (ImageView) convertView.findViewById(R.id.img_main_pic);
            holder.title = (TextView) convertView.findViewById(R.id.txt_title);
            holder.author = (TextView) convertView.findViewById(R.id.txt_second);
            holder.types = (TextView) convertView.findViewById(R.id.txt_third);
            holder.times = (TextView) convertView.findViewById(R.id.txt_fourth);
            holder.txt_rank_location = (TextView) convertView.findViewById(R.id.txt_rank_location);
            holder.txt_chapter_number = (TextView) convertView.findViewById(R.id.txt_fifth);
            holder.txt_right_info = (TextView) convertView.findViewById(R.id.txt_six);
            holder.txt_btn_order = (TextView) convertView.findViewById(R.id.txt_seven);
            convertView.setTag(holder);
        }



        // Positions 0, 1 and 2 get their own badge and every later position shares img_rank_4; the
        // background is set on every bind so a recycled row never keeps an earlier badge.
        switch (position){
            case 0:
                holder.txt_rank_location.setBackgroundResource(R.drawable.img_rank_1);
                break;
            case 1:
                holder.txt_rank_location.setBackgroundResource(R.drawable.img_rank_2);
                break;
            case 2:
                holder.txt_rank_location.setBackgroundResource(R.drawable.img_rank_3);
                break;
            default:
                holder.txt_rank_location.setBackgroundResource(R.drawable.img_rank_4);
                break;
        }



        // The shown rank is one-based, because position + 1 is added as numbers before the string
        // concatenation: position 0 shows "1", position 9 shows "10".
        holder.txt_rank_location.setText(position + 1 + "");

        if (model != null) {

            // The popularity list hides the chapter name, the count and the subscribe button.
            if (adapter_type == ADAPTER_RANK_TYPE.RANK_OPULARITY) {
                holder.txt_chapter_number.setVisibility(View.INVISIBLE);
                holder.txt_right_info.setVisibility(View.INVISIBLE);
                holder.txt_btn_order.setVisibility(View.INVISIBLE);
            } else if (adapter_type == ADAPTER_RANK_TYPE.RANK_SPIT) {
                holder.txt_chapter_number.setVisibility(View.VISIBLE);
                holder.txt_right_info.setVisibility(View.VISIBLE);
                holder.txt_btn_order.setVisibility(View.INVISIBLE);
                holder.txt_chapter_number.setText("" + model.getChapter_name());

                try {
                    // Fills the resource's format string with getNum(); a failure is printed and
                    // sent to Answers, and the view keeps its previous text.
                    holder.txt_right_info.setText(String.format(getTextStr(R.string.rank_cartton_spit), model.getNum()));
                } catch (Exception e) {
                    e.printStackTrace();
                    Answers.getInstance().logCustom(new CustomEvent("CartoonRankIndexAdapter").putCustomAttribute("model", getActivity().toString() + model != null ? model.toString() : null));
                }


            } else if (adapter_type == ADAPTER_RANK_TYPE.RANK_RECOMMAND) {
                // The recommend list shows the count and the subscribe button but not the chapter
                // name.
                holder.txt_chapter_number.setVisibility(View.INVISIBLE);
                holder.txt_right_info.setVisibility(View.VISIBLE);
                holder.txt_btn_order.setVisibility(View.VISIBLE);
                try {
                    holder.txt_right_info.setText(String.format(getTextStr(R.string.rank_cartton_recommand), model.getNum()));
                } catch (Exception e) {
                    e.printStackTrace();
                    Answers.getInstance().logCustom(new CustomEvent("CartoonRankIndexAdapter").putCustomAttribute("model", getActivity().toString() + model != null ? model.toString() : null));
                }

                //是否已订阅
                if ((Boolean) model.getTag(38945)) {
                    // An empty lookup result means neither the activity nor the context was
                    // available, so a fixed Chinese label is shown instead.
                    holder.txt_btn_order.setText("".equals(getTextStr(R.string.rank_novel_recommand_already)) ? "您已订阅" : getTextStr(R.string.rank_novel_recommand_already));
                } else {
                    holder.txt_btn_order.setText("".equals(getTextStr(R.string.rank_cartton_recommand_c)) ? "订阅漫画" : getTextStr(R.string.rank_cartton_recommand_c));
                }
            }

            // Null title, author and type fields are shown as empty text so a recycled row never
            // keeps another comic's values.
            showImage(holder.imageview, model.getCover());
            holder.title.setText(model.getTitle() == null ? "" : model.getTitle());
            holder.author.setText(model.getAuthors() == null ? "" : model.getAuthors());
            holder.types.setText(model.getTypes() == null ? "" : model.getTypes());

            try {
                // The update time is stored as a string and parsed as a long before DateAboutUtils
                // formats it; a non-numeric value leaves the view with the text it had before.
                holder.times.setText(DateAboutUtils.getDateSubstr(Long.parseLong(model.getLast_updatetime())));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // One listener is shared by the whole row and the cover, posting what 4370 with the
            // comic id and title taken from the model captured for this bind.
            View.OnClickListener listener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Message msg = Message.obtain();
                    msg.what = 4370;
                    Bundle data = new Bundle();
                    data.putString("msg_bundle_key_commic_id", model.getComic_id());
                    data.putString("msg_bundle_key_commic_title", model.getTitle());

                    msg.setData(data);
                    getHandler().sendMessage(msg);
                }
            };

            holder.layout_main.setOnClickListener(listener);
            holder.imageview.setOnClickListener(listener);

            // Attached for every list type, but an INVISIBLE view receives no touches, so in
            // practice this only fires on recommend-list rows.
            holder.txt_btn_order.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Message msg = Message.obtain();
                    msg.what = MSG_WHAT_SUBSCRIBE_ITEM;
                    Bundle data = new Bundle();
                    data.putString("msg_bundle_key_commic_id", model.getComic_id());
                    data.putString("msg_bundle_key_commic_title", model.getTitle());
                    msg.setData(data);
                    getHandler().sendMessage(msg);
                }
            });

            //点击章节吐槽
            holder.txt_chapter_number.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Message msg = Message.obtain();
                    msg.what = MSG_WHAT_SPIT_BAD_ITEM;
                    Bundle data = new Bundle();
                    data.putString("msg_bundle_key_commic_id", model.getComic_id());
                    // Only this message carries the chapter id, read through getChaper_id.
                    data.putString(MSG_BUNDLE_KEY_CHAPTER_ID, model.getChaper_id());
                    data.putString("msg_bundle_key_commic_title", model.getTitle());
                    msg.setData(data);
                    getHandler().sendMessage(msg);
                }
            });


        }
        return convertView;
    }

    /**
     * Resolves a string through the activity, else the spare context; the result is "" when both
     * are null or the lookup throws, and callers test for that empty value to choose their literal
     * fallbacks.
     */
    private String getTextStr(int res){
        String value="";
        try{
            if(getActivity()!=null){
                value=getActivity().getString(res);
            }else if(context!=null){
                value=context.getString(res);
            }
        }catch (Exception ee){
            ee.printStackTrace();
        }
        return  value;
    }

    @Override
    public View genrateItemLayout() {
        View viewS = null;
        try {

            // The first attempt uses the activity, or the spare context when there is no activity;
            // if it throws, both contexts are logged and inflation is retried through
            // LayoutInflater, using the application instance when neither context exists.
            viewS = View.inflate(getActivity()==null?context:getActivity(), R.layout.item_rank_index_info, null);

        } catch (Exception e) {
            e.printStackTrace();

            Answers.getInstance().logCustom(new CustomEvent("CartoonRankIndexAdapter").putCustomAttribute("activity", getActivity() + "conttext" + context));

            if (getActivity() == null && context == null) {
                viewS = LayoutInflater.from(CApplication.getInstance().getApplicationContext()).inflate(R.layout.item_rank_index_info, null);
            } else {
                viewS = LayoutInflater.from(getActivity() != null ? getActivity() : context).inflate(R.layout.item_rank_index_info, null);
            }

        }
        return viewS;

    }


    /**
     * Stored as the row's tag so that later binds skip the findViewById lookups.
     */
    public static class ViewHolder {
        public RelativeLayout layout_main;
        public ImageView imageview;
        public TextView title;
        public TextView author;
        public TextView types;
        public TextView times;
        public TextView txt_rank_location;//排行数字
        public TextView txt_chapter_number;//章节名，点击吐槽
        public TextView txt_right_info;//吐槽数或推荐数
        public TextView txt_btn_order;//订阅按钮
        public LinearLayout layout_status;
    }

    /**
     * Chooses per-row visibility in getView: popularity, complaint and recommend lists.
     */
    public enum ADAPTER_RANK_TYPE {
        RANK_OPULARITY,//人气榜
        RANK_SPIT,//吐槽榜
        RANK_RECOMMAND;//推荐榜
    }
}
