/*
 * Binds comment rows for a list adapter. Each row shows a top-level comment with avatar, gender
 * icon, time, like count, up to three image thumbnails and a nested block of reply views. Every
 * clickable part reports to a CommentItemListner when one is set, or else sends a Message to the
 * adapter's Handler. getView fills a reusable ViewHolder, asks the subclass for reply models
 * through getChildCommentModel, and hands reply layout to initRepleyLinearLayout and
 * initChildRepley. Expand/collapse state lives in each comment's show/hide string and is
 * re-checked after layout by isShowOrHide. Image names become thumbnail and full-size addresses
 * under SHOW_BIG_IMG_URL, bucketed by obj_id modulo 500.
 */
package com.drameto.manhua.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drameto.manhua.AppConfig;
import com.drameto.manhua.R;
import com.drameto.manhua.beanv2.AppBeanFunctionUtils;
import com.drameto.manhua.beanv2.AppBeanUtils;
import com.drameto.manhua.beanv2.CommentAbstract;
import com.drameto.manhua.utils.DateAboutUtils;
import com.drameto.manhua.views.MyImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply only the reply models; the row and reply layouts, message codes and image
 * address rules are fixed here.
 */
public abstract class CommentAbstractAdapter<T extends CommentAbstract> extends KDBaseAdapter<T> {
    /**
     * Selects how isPraise builds its cache lookup: 1 maps the type through
     * AppBeanUtils.getCommentTypes and passes true, anything else passes the raw type. The
     * two-argument constructor leaves it at 0.
     */
    private int version;
    /**
     * Comment type handed to the like cache lookup, used raw or mapped depending on version.
     */
    private int type;
    /**
     * Bundle key under which every handler message from this adapter carries its comment as a
     * Parcelable.
     */
    public static final String MSG_BUNDLE_KEY_COMMENT_BEAN = "msg_bundle_key_comment_bean";

    /**
     * Handler message codes for load more replies, reply, like and open detail. Like and detail
     * are sent whenever clicked; reply and load-more are sent only when no listener is set.
     */
    public static final int MSG_WHAT_ONLOADMORE = 0x00090021;
    public static final int MSG_WHAT_REPLEY = 0x00090022;
    public static final int MSG_WHAT_PRAISE = 0x00090023;
    public static final int MSG_WHAT_CHECK_DETAIL = 0x00090024;
    /**
     * Base address shared by thumbnail and full-size comment images; getShowSmallImgUrl and
     * getShowBigImgUrl append a bucket folder and the file name.
     */
    public static final String SHOW_BIG_IMG_URL = "http://images.comic.example/commentImg/";

    /**
     * With more replies than this, brief mode shows only the first two replies and the last one.
     */
    public static final int CHILDREN_BRIEF_COUNT = 3;

    /**
     * Leaves version and type at 0, so isPraise looks up likes under the raw type 0.
     */
    public CommentAbstractAdapter(Activity mActivity, Handler handler) {
        // The default head drawable goes to the base adapter; round images get a 5dp corner
        // radius.
        super(mActivity, handler, R.drawable.img_def_head);
        setRoundCornerRadiusInDP(5);
    }

    public CommentAbstractAdapter(Activity mActivity, Handler handler, int version, int type) {
        super(mActivity, handler, R.drawable.img_def_head);
        this.version = version;
        this.type = type;
        setRoundCornerRadiusInDP(5);
    }

    /**
     * Optional. When null, row actions fall back to handler messages and the show/hide links call
     * notifyDataSetChanged instead of refreshShow.
     */
    private CommentItemListner commentItemListner;

    public void setCommentItemListner(CommentItemListner commentItemListner) {
        this.commentItemListner = commentItemListner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cast from the base list; a null entry is allowed and handled below.
        final CommentAbstract commentModel = (CommentAbstract) getDaList().get(position);
        ViewHolder holder;
        // A recycled row is reused only if it carries a holder; otherwise a fresh row is inflated
        // and its views are looked up once and cached in the tag.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        }else {
            convertView = genrateItemLayout();
            holder = new ViewHolder();

            holder.layout_main = (LinearLayout) convertView.findViewById(R.id.layout_main);
            holder.img_head = (MyImageView) convertView.findViewById(R.id.img_head);
            holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            holder.iv_sax = (ImageView) convertView.findViewById(R.id.iv_sax);
            holder.ll_img = (LinearLayout) convertView.findViewById(R.id.ll_img);
            holder.iv_essence = (ImageView) convertView.findViewById(R.id.iv_essence);
            holder.iv_content_announcement = (ImageView) convertView.findViewById(R.id.iv_content_announcement);
            holder.iv_content = (ImageView) convertView.findViewById(R.id.iv_content);
            holder.ll_iv_comment1 = (ImageView)convertView.findViewById(R.id.ll_iv_comment1);
            holder.ll_iv_comment2 = (ImageView)convertView.findViewById(R.id.ll_iv_comment2);
            holder.ll_iv_comment3 = (ImageView)convertView.findViewById(R.id.ll_iv_comment3);
            holder.txt_content = (TextView) convertView.findViewById(R.id.txt_content);
            holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
            holder.txt_reply = (TextView) convertView.findViewById(R.id.txt_reply);
            holder.txt_prise = (TextView) convertView.findViewById(R.id.txt_prise);
            holder.txt_content_show_all = (TextView) convertView.findViewById(R.id.txt_content_show_all);
            holder.txt_content_hide_all = (TextView) convertView.findViewById(R.id.txt_content_hide_all);
            holder.line_bottom = convertView.findViewById(R.id.line_bottom);
            holder.layout_replyes = (LinearLayout) convertView.findViewById(R.id.layout_replyes);
            holder.btn_load_more_comments = (TextView) convertView.findViewById(R.id.btn_load_more_comments);
            holder.tv_no_more = (TextView) convertView.findViewById(R.id.tv_no_more);
            holder.rl_comment_all = (RelativeLayout) convertView.findViewById(R.id.rl_comment_all);
            convertView.setTag(holder);
        }

        // For a null entry only the load-more button is hidden; every other view keeps whatever
        // the recycled row showed last.
        if(commentModel == null){
            holder.btn_load_more_comments.setVisibility(View.GONE);
        }else{
            // A no-more marker row hides the whole comment block and shows only the end-of-list
            // text.
            if(commentModel.isNoMoreShow()){
                holder.rl_comment_all.setVisibility(View.GONE);
                holder.tv_no_more.setVisibility(View.VISIBLE);
            }else{
                holder.rl_comment_all.setVisibility(View.VISIBLE);
                holder.tv_no_more.setVisibility(View.GONE);

                // State "0" starts at four lines with an invisible, space-keeping show-all link
                // until isShowOrHide measures the text. "1" is expanded with unlimited lines and
                // hide-all. "2" is collapsed at four lines with show-all visible. getShowOrHides
                // must not return null here.
                if(commentModel.getShowOrHides().equals("0")){
                    holder.txt_content.setMaxLines(4);
                    holder.txt_content_show_all.setVisibility(View.INVISIBLE);
                    holder.txt_content_hide_all.setVisibility(View.GONE);
                }else if(commentModel.getShowOrHides().equals("1")){
                    holder.txt_content.setMaxLines(Integer.MAX_VALUE);
                    holder.txt_content_show_all.setVisibility(View.GONE);
                    holder.txt_content_hide_all.setVisibility(View.VISIBLE);
                }else if(commentModel.getShowOrHides().equals("2")){
                    holder.txt_content.setMaxLines(4);
                    holder.txt_content_show_all.setVisibility(View.VISIBLE);
                    holder.txt_content_hide_all.setVisibility(View.GONE);
                }
                // Top status 4 marks an announcement row; the essence icon shown here for it is
                // hidden again a few lines below.
                holder.iv_essence.setVisibility(commentModel.getTopStatus()==4?View.VISIBLE:View.GONE);
                holder.txt_name.setText(commentModel.getName());
                //设置是男生还是女生
                holder.iv_sax.setBackgroundResource(commentModel.getSax()==1?R.drawable.img_newcomment_boy:R.drawable.img_newcomment_girl);

                // Announcement rows show the announcement icon and hide the essence icon and like
                // count; all other rows show the like count.
                if(commentModel.getTopStatus() == 4){
                    holder.iv_essence.setVisibility(View.GONE);
                    holder.txt_prise.setVisibility(View.GONE);
                    holder.iv_content_announcement.setVisibility(View.VISIBLE);
                    holder.txt_content.setText(commentModel.getContent());
                }else {
                    holder.iv_content_announcement.setVisibility(View.GONE);
                    holder.txt_content.setText(commentModel.getContent());
                    holder.txt_prise.setVisibility(View.VISIBLE);
                }
                // The content marker applies to status 2 only within the first two list positions;
                // a status-2 comment at position 3 is drawn like a regular one.
                if(commentModel.getTopStatus() == 2 && position<2){
                    holder.iv_content.setVisibility(View.VISIBLE);
                }else{
                    holder.iv_content.setVisibility(View.GONE);
                }


                // 显示头像
                if(commentModel.getTopStatus() == 4){
                    // Announcements and leading status-2 rows take their head image from
                    // getAvatar_urls; all other rows use getCover.
                    showRoundShapeImage(holder.img_head, commentModel.getAvatar_urls());
                }else if(commentModel.getTopStatus() == 2 && position<2){
                    showRoundShapeImage(holder.img_head, commentModel.getAvatar_urls());
                }else{
                    showRoundShapeImage(holder.img_head, commentModel.getCover());
                }

                // 显示回复时间
                long time = 0;
                // A null create_time becomes "0". A non-numeric or out-of-int-range string throws,
                // is caught and leaves 0: "12345" parses to 12345 while "abc" gives 0.
                try {
                    time = Integer.parseInt(commentModel.getCreate_time()==null ? "0" : commentModel.getCreate_time());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                holder.txt_time.setText(DateAboutUtils.getDateSubstr(time));
                // 显示点赞人数
                holder.txt_prise.setText(commentModel.getLike_amount() + "");
                // 已经点赞
                Drawable drawable = null;
                // The icon and colour need resources, so without an activity the like text keeps
                // whatever icon the recycled row had.
                if (this.getActivity() != null) {
                    // isPraise checks the locally cached likes by comment id, so the highlight
                    // reflects only what that cache holds.
                    if (isPraise(commentModel.getCommentId())) {
                        drawable = this.getActivity().getResources().getDrawable(R.drawable.img_icon_praise_oriange_s);
                        holder.txt_prise.setTextColor(this.getActivity().getResources().getColor(R.color.comm_yellow_mid));
                    } else {
                        drawable = this.getActivity().getResources().getDrawable(R.drawable.img_icon_praise_green);
                        holder.txt_prise.setTextColor(this.getActivity().getResources().getColor(R.color.comm_gray_mid));
                    }
                }

                if (drawable != null) {

                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to its minimum size first; without them the icon would not appear.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());


                    holder.txt_prise.setCompoundDrawables(drawable, null, null, null);
                }

                // Thumbnails are shown only when the comment has a non-empty comma-separated image
                // list and an activity exists.
                if (commentModel.getImageUrl() != null && !commentModel.getImageUrl().equals("") && getActivity() != null) {

                    List<String> smallurl = getImgUrls(commentModel.getImageUrl());

                    if (smallurl != null && smallurl.size() > 0) {
                        holder.ll_img.setVisibility(View.VISIBLE);

                        // Thumbnail size shrinks as the count grows. On a 1080px wide screen, one
                        // image is 540px square, two are 360px each and three are 270px each.
                        if(smallurl.size() == 3){
                            setWHImage(holder.ll_iv_comment1,4);
                            setWHImage(holder.ll_iv_comment2,4);
                            setWHImage(holder.ll_iv_comment3,4);
                            holder.ll_iv_comment1.setVisibility(View.VISIBLE);
                            holder.ll_iv_comment2.setVisibility(View.VISIBLE);
                            holder.ll_iv_comment3.setVisibility(View.VISIBLE);
                        }else if(smallurl.size() == 2){
                            setWHImage(holder.ll_iv_comment1,3);
                            setWHImage(holder.ll_iv_comment2,3);
                            holder.ll_iv_comment1.setVisibility(View.VISIBLE);
                            holder.ll_iv_comment2.setVisibility(View.VISIBLE);
                            holder.ll_iv_comment3.setVisibility(View.GONE);
                        }else if(smallurl.size() == 1){
                            setWHImage(holder.ll_iv_comment1,2);
                            holder.ll_iv_comment1.setVisibility(View.VISIBLE);
                            holder.ll_iv_comment2.setVisibility(View.GONE);
                            holder.ll_iv_comment3.setVisibility(View.GONE);
                        }

                        // Indices 0 to 2 load into the three thumbnail views in order, each
                        // address built by getShowSmallImgUrl from the name and obj_id.
                        for (int i = 0; (smallurl.size() > i); i++) {

                            showImages(i==0?holder.ll_iv_comment1:i==1?holder.ll_iv_comment2:i==2?holder.ll_iv_comment3:holder.ll_iv_comment1,
                                    getShowSmallImgUrl(smallurl.get(i),commentModel.getObj_id()));
                        }
                    }
                } else {
                    holder.ll_img.setVisibility(View.GONE);
                }
                // A tap re-parses the image list from the model at click time. It passes the
                // full-size addresses of all images and the clicked index (0 here) to ShowImg;
                // nothing goes to the handler.
                holder.ll_iv_comment1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (commentModel.getImageUrl() != null && !commentModel.getImageUrl().equals("")&& getActivity() != null) {

                            List<String> smallurl = getImgUrls(commentModel.getImageUrl());

                            if (smallurl != null && smallurl.size() > 0) {
                                List<String> showAllUrls = new ArrayList<String>();
                                for (int i = 0; (smallurl.size() > i); i++) {
                                    showAllUrls.add(getShowBigImgUrl(smallurl.get(i),commentModel.getObj_id()));
                                }
                                // commentItemListner is set through setCommentItemListner. Here it
                                // is checked for null, like in the praise handler.
                                if (commentItemListner != null) commentItemListner.ShowImg(showAllUrls,0);
                            }
                        }
                    }
                });

                holder.ll_iv_comment2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (commentModel.getImageUrl() != null && !commentModel.getImageUrl().equals("")&& getActivity() != null) {

                            List<String> smallurl = getImgUrls(commentModel.getImageUrl());

                            // The second thumbnail opens the viewer only when there are at least
                            // two images, starting at index 1.
                            if (smallurl != null && smallurl.size() > 1) {
                                List<String> showAllUrls = new ArrayList<String>();
                                for (int i = 0; (smallurl.size() > i); i++) {
                                    showAllUrls.add(getShowBigImgUrl(smallurl.get(i),commentModel.getObj_id()));
                                }
                                if (commentItemListner != null) commentItemListner.ShowImg(showAllUrls,1);
                            }
                        }
                    }
                });

                holder.ll_iv_comment3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (commentModel.getImageUrl() != null && !commentModel.getImageUrl().equals("")&& getActivity() != null) {

                            List<String> smallurl = getImgUrls(commentModel.getImageUrl());

                            // Needs at least three images; the viewer starts at index 2.
                            if (smallurl != null && smallurl.size() > 2) {
                                List<String> showAllUrls = new ArrayList<String>();
                                for (int i = 0; (smallurl.size() > i); i++) {
                                    showAllUrls.add(getShowBigImgUrl(smallurl.get(i),commentModel.getObj_id()));
                                }
                                if (commentItemListner != null) commentItemListner.ShowImg(showAllUrls,2);
                            }
                        }
                    }
                });
                // The content view is the anchor passed to Like and Reply, whichever view was
                // actually tapped.
                final View showPop = holder.txt_content;

                //点赞回调
                holder.txt_prise.setOnClickListener(new View.OnClickListener() {

                    // A like tap notifies the listener if set and also sends MSG_WHAT_PRAISE to
                    // the handler in every case.
                    @Override
                    public void onClick(View v) {
                        if(commentItemListner != null)
                        {
                            commentItemListner.Like(showPop, commentModel);
                        }
                        sendCommentMessage(MSG_WHAT_PRAISE, commentModel);
                    }
                });
                // Shared by the reply text and the content text. Announcement rows (top status 4)
                // ignore it. With a listener, the reply is flagged as a reply to a top-level
                // comment (true).
                View.OnClickListener replyKeyListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(commentModel.getTopStatus() != 4)
                        {
                            if (commentItemListner == null) {
                                sendCommentMessage(MSG_WHAT_REPLEY, commentModel);
                            } else {
                                commentItemListner.Reply(showPop, commentModel,true);
                            }
                        }
                    }
                };
                // 回复回调
                holder.txt_reply.setOnClickListener(replyKeyListener);
                holder.txt_content.setOnClickListener(replyKeyListener);

                // Avatar taps open the sender's page directly by sender uid, going through neither
                // the listener nor the handler.
                holder.img_head.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AppBeanUtils.startHisPage(CommentAbstractAdapter.this.getActivity(),commentModel.getCommentSenderUid());
                    }
                });

                // Tapping the row background always messages the handler with
                // MSG_WHAT_CHECK_DETAIL, even when a listener is set.
                holder.layout_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message msg = Message.obtain();
                        msg.what = MSG_WHAT_CHECK_DETAIL;
                        Bundle info = new Bundle();
                        info.putParcelable(MSG_BUNDLE_KEY_COMMENT_BEAN,
                                commentModel);
                        msg.setData(info);
                        getHandler().sendMessage(msg);
                    }
                });
                // The pooled reply views are detached before being added again; adding a view that
                // still has a parent throws IllegalStateException.
                holder.layout_replyes.removeAllViews();

                if (commentModel.getChildSize() > 0) {
                    // The holder's reply pool only grows. With 2 cached views and 5 replies, 3
                    // more are inflated; a later row with fewer replies reuses the first views and
                    // leaves the rest unattached.
                    if (holder.childrens.size() < commentModel.getChildSize()) {
                        // 生产流水子评论
                        int distance_count = commentModel.getChildSize()
                                - holder.childrens.size();
                        for (int i = 0; i < distance_count; i++) {
                            holder.childrens.add(genrateChildrenRepleyView());
                        }
                    }
                    // Both branches hide the row's load-more button. They differ only in whether
                    // replies are drawn in brief form, where a load-more link appears inside the
                    // second reply instead.
                    if (commentModel.getChildren_stauts() == CommentAbstract.ChildrenStatus.SHOW_BRIEF) {
                        holder.btn_load_more_comments.setVisibility(View.GONE);
                        initRepleyLinearLayout(commentModel,
                                position, holder.layout_replyes,
                                holder.childrens, true);

                    } else {
                        holder.btn_load_more_comments.setVisibility(View.GONE);
                        initRepleyLinearLayout(commentModel,
                                position, holder.layout_replyes,
                                holder.childrens, false);
                    }
                } else {
                    holder.btn_load_more_comments.setVisibility(View.GONE);
                }

                // Runs last so the check posted to the content view sees the text and line limit
                // set above.
                isShowOrHide(holder.txt_content,holder.txt_content_show_all,holder.txt_content_hide_all,commentModel);
            }
        }

        return convertView;
    }

    private void initRepleyLinearLayout(CommentAbstract mainComment,
                                        int position, LinearLayout layout_reply,
                                        List<View> childrensvViews, boolean breif) {

        // Up to CHILDREN_BRIEF_COUNT replies are drawn in full, with no load-more link, whatever
        // the brief flag says.
        if (mainComment != null) {
            if (mainComment.getChildSize() <= CHILDREN_BRIEF_COUNT) {
                for (int i = 0; i < mainComment.getChildSize(); i++) {
                    layout_reply.addView(initChildRepley(
                            childrensvViews.get(i),
                            getChildCommentModel(position, i), true, i,
                            mainComment, false));
                }
            } else {
                // Brief form draws reply 0, then reply 1 with its load-more link shown, then the
                // last reply; with 7 replies the floors shown are 1, 2 and 7.
                if (breif) {
                    // Chooses the pooled view for the last reply as min(pool size, reply count) -
                    // 1. Because getView grows the pool to at least the reply count, this is index
                    // childSize - 1.
                    int i=childrensvViews.size()>mainComment
                                .getChildSize() ? mainComment
                                .getChildSize() - 1
                                : childrensvViews.size()-1;
                    layout_reply.addView(initChildRepley(
                            childrensvViews.get(0),
                            getChildCommentModel(position, 0), true, 0,
                            mainComment, false));
                    layout_reply.addView(initChildRepley(
                            childrensvViews.get(1),
                            getChildCommentModel(position, 1), true, 1,
                            mainComment, true));
                    layout_reply.addView(initChildRepley(
                            childrensvViews.get(i),
                            getChildCommentModel(position,
                                    mainComment.getChildSize() - 1),
                            true, mainComment.getChildSize() - 1,
                            mainComment, false));
                } else {
                    // Expanded form draws every reply in order into pooled views 0 to childSize -
                    // 1, which the pool growth in getView makes sure exist.
                    for (int i = 0; i < mainComment.getChildSize(); i++) {
                        layout_reply.addView(initChildRepley(
                                childrensvViews.get(i),
                                getChildCommentModel(position, i), true, i,
                                mainComment, false));
                    }
                }
            }
        }
    }

    /**
     * @param model comment的model类 数据显示
     */
    private View initChildRepley(View convertView, final CommentAbstract model, boolean showline,
                                 final int position, final CommentAbstract mainComment, boolean isShowMore) {
        // Fills and returns the given view; a null view is returned as is, with nothing bound.
        if (convertView != null) {
            final TextView txt_content = (TextView) convertView.findViewById(R.id.txt_content);
            final TextView txt_content_show_all = (TextView) convertView.findViewById(R.id.txt_content_show_all);
            final TextView txt_content_hide_all = (TextView) convertView.findViewById(R.id.txt_content_hide_all);
            TextView tv_floor_comment = (TextView) convertView.findViewById(R.id.tv_floor_comment);
            LinearLayout ll_comment_load_more_comments = (LinearLayout) convertView.findViewById(R.id.ll_comment_load_more_comments);
            // A reply addressed to another user gets a prefix built from a format string resource
            // and that user's name.
            String content = model.getContent();
            if (model.getAtName() != null && model.getAtName().length() > 0) {
                content = String.format(
                        getActivity().getString(
                                R.string.comment_comment_repley_to_formart),
                        model.getAtName())
                        + model.getContent();
            }

            // Same three show/hide states as top-level rows: "0" undecided, "1" expanded, "2"
            // collapsed with show-all.
            if(model.getShowOrHides().equals("0")){
                txt_content.setMaxLines(4);
                txt_content_show_all.setVisibility(View.INVISIBLE);
                txt_content_hide_all.setVisibility(View.GONE);
            }else if(model.getShowOrHides().equals("1")){
                txt_content.setMaxLines(Integer.MAX_VALUE);
                txt_content_show_all.setVisibility(View.GONE);
                txt_content_hide_all.setVisibility(View.VISIBLE);
            }else if(model.getShowOrHides().equals("2")){
                txt_content.setMaxLines(4);
                txt_content_show_all.setVisibility(View.VISIBLE);
                txt_content_hide_all.setVisibility(View.GONE);
            }

            // Replies with isPassed 2 show the replier's name followed by a grey "this comment has
            // been deleted" notice instead of the content. Others show the name in blue, a colon
            // and the content.
            String delStr = "该评论已被删除";
            String text = model.getIsPassed() != 2 ? ("<font color=\"#0090ff\">" + model.getName()+"</font>：" + content):
                    ("<font color=\"#0090ff\">" + model.getName()+"</font><font color=\"#999999\">：" + delStr +"</font>");
            // Html.fromHtml turns the font tags into coloured spans in the TextView.
            txt_content.setText(text != null ? Html.fromHtml(text) : "");

            // Evaluated left to right, so index 0 becomes 1 and then "1".
            tv_floor_comment.setText(position+1+"");
            //加载更多回复
            ll_comment_load_more_comments.setVisibility(isShowMore?View.VISIBLE:View.GONE);
            // Load-more calls ShowMore with no view, or sends MSG_WHAT_ONLOADMORE for the parent
            // comment. Its visibility comes from isShowMore, which is true only for the second
            // reply in brief form.
            ll_comment_load_more_comments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (commentItemListner == null) {
                        sendCommentMessage(MSG_WHAT_ONLOADMORE, mainComment);
                    } else {
                        commentItemListner.ShowMore(null,mainComment);
                    }
                }
            });

            // Runs the post-layout link check for this reply and ties its show/hide links to the
            // reply's own model.
            isShowOrHide(txt_content,txt_content_show_all,txt_content_hide_all,model);

            // Reply taps on a reply pass the tapped view and false, marking it as a reply to a
            // second-level comment.
            View.OnClickListener replyKeyListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (commentItemListner == null) {
                        sendCommentMessage(MSG_WHAT_REPLEY, model);
                    } else {
                        commentItemListner.Reply(v, model,false);
                    }
                }
            };
            txt_content.setOnClickListener(replyKeyListener);
        }
        return convertView;
    }

    /**
     * Without an item listener (the old comment lists) the row actions go to the handler as
     * messages carrying the comment under MSG_BUNDLE_KEY_COMMENT_BEAN.
     */
    private void sendCommentMessage(int what, CommentAbstract model) {
        // Message.obtain takes a pooled Message. The comment travels in the data bundle under
        // MSG_BUNDLE_KEY_COMMENT_BEAN, not in obj.
        Message msg = Message.obtain();
        msg.what = what;
        Bundle info = new Bundle();
        info.putParcelable(MSG_BUNDLE_KEY_COMMENT_BEAN, model);
        msg.setData(info);
        getHandler().sendMessage(msg);
    }

    /**
     * 每条评论是否显示更多
     */
    private void isShowOrHide(final TextView txt_content, final TextView txt_content_show_all, final TextView txt_content_hide_all, final CommentAbstract commentAbstract){
        // If setup throws, both links are left in the collapsed, nothing-to-expand state.
        try {
            // Posting defers the check until after the TextView is laid out, since getLayout
            // returns null before the first layout pass.
            txt_content.post(new Runnable() {
                @Override
                public void run() {
                    Layout l = txt_content.getLayout();
                    if (l != null) {
                        int lines = l.getLineCount();
                        if (lines > 0) {
                            // An ellipsis on the last line means text was cut at the line limit,
                            // so show-all appears; otherwise the link stays invisible.
                            if (l.getEllipsisCount(lines - 1) > 0){
                                txt_content_show_all.setVisibility(View.VISIBLE);
                                txt_content_hide_all.setVisibility(View.GONE);
                            }else {
                                txt_content_show_all.setVisibility(View.INVISIBLE);
                                txt_content_hide_all.setVisibility(View.GONE);
                            }
                            // Text over four lines is instead decided by the stored state: "1"
                            // shows hide-all, while "0" and "2" show show-all. An expanded
                            // six-line reply therefore shows hide-all even though nothing is
                            // ellipsized.
                            if(lines>4){
                                if(commentAbstract.getShowOrHides().equals("0")){
                                    txt_content_show_all.setVisibility(View.VISIBLE);
                                    txt_content_hide_all.setVisibility(View.GONE);
                                }else if(commentAbstract.getShowOrHides().equals("1")){
                                    txt_content_show_all.setVisibility(View.GONE);
                                    txt_content_hide_all.setVisibility(View.VISIBLE);
                                }else if(commentAbstract.getShowOrHides().equals("2")){
                                    txt_content_show_all.setVisibility(View.VISIBLE);
                                    txt_content_hide_all.setVisibility(View.GONE);
                                }
                            }
                        }else {
                            // With no lines, or no layout yet, both links stay hidden.
                            txt_content_show_all.setVisibility(View.INVISIBLE);
                            txt_content_hide_all.setVisibility(View.GONE);
                        }
                    }else{
                        txt_content_show_all.setVisibility(View.INVISIBLE);
                        txt_content_hide_all.setVisibility(View.GONE);
                    }
                }
            });

            //显示更多
            txt_content_show_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the model "1" before refreshing, so the rebind gives unlimited lines
                    // and hide-all. The refresh goes to the listener's refreshShow when one is
                    // set.
                    txt_content_show_all.setVisibility(View.GONE);
                    txt_content_hide_all.setVisibility(View.VISIBLE);
                    commentAbstract.setIsShow("1");
                    if (commentItemListner == null) notifyDataSetChanged(); else commentItemListner.refreshShow();
                }
            });

            //隐藏更多
            txt_content_hide_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the model "2", so the rebind limits it to four lines with show-all
                    // visible.
                    txt_content_hide_all.setVisibility(View.GONE);
                    txt_content_show_all.setVisibility(View.VISIBLE);
                    commentAbstract.setIsShow("2");
                    if (commentItemListner == null) notifyDataSetChanged(); else commentItemListner.refreshShow();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            txt_content_show_all.setVisibility(View.INVISIBLE);
            txt_content_hide_all.setVisibility(View.GONE);
        }
    }


    /**
     * Cached view lookups for one row, plus that row's own pool of inflated reply views reused
     * across binds.
     */
    public static class ViewHolder {
        public LinearLayout layout_main;
        public MyImageView img_head;
        public TextView txt_name;
        public ImageView iv_sax;
        public LinearLayout ll_img;
        public ImageView iv_essence;
        public ImageView iv_content_announcement;
        public ImageView iv_content;
        public ImageView ll_iv_comment1,ll_iv_comment2,ll_iv_comment3;
        public TextView txt_content;
        public TextView txt_time;
        public TextView txt_reply;
        public TextView txt_prise;
        public TextView txt_content_show_all;
        public TextView txt_content_hide_all;
        public View line_bottom;
        public LinearLayout layout_replyes;
        public TextView btn_load_more_comments;
        public TextView tv_no_more;
        public RelativeLayout rl_comment_all;
        /**
         * Each holder owns its pool, so detaching the views from layout_replyes on each bind is
         * enough to add them again.
         */
        public List<View> childrens = new ArrayList<View>();
    }

    /**
     * <p>所有的评论的关于button的listener调用的都这里进行回调</p>
     */
    public interface  CommentItemListner {

        /**
         * 操作界面刷新 isShow
         */
        void refreshShow();

        /**
         * <p>一二级评论的点赞</p>
         * @param view 所属的comment的view
         * @param commentModel 具体的评论的model
         */
        void Like(View view, CommentAbstract commentModel);

        /**
         * <p>一二级评论的复制</p>
         * @param view 所属的comment的view
         * @param commentModel 具体的评论的model
         */
        void Copy(View view, CommentAbstract commentModel);

        /**
         * <p>一二级评论的回复</p>
         * @param view 所属的comment的view
         * @param commentModel 具体的评论的model
         * @param isOneComment 是否是一级评论的回复
         */
        void Reply(View view, CommentAbstract commentModel,boolean isOneComment);

        /**
         * <p>加载更多</p>
         * @param view 所属的comment的view
         * @param commentModel 具体的评论的model
         */
        void ShowMore(View view, CommentAbstract commentModel);

        /**
         * <p>显示条目所带的图片</p>
         * @param smallurl 评论图片地址
         * @param index 图片序列
         */
        void ShowImg( List<String> smallurl, int index);
    }

    @Override
    public View genrateItemLayout() {
        // Inflated without a parent, so the list view supplies default layout parameters when it
        // adds the row.
        return View.inflate(getActivity(), R.layout.item_comment_info, null);
    }

    /**
     * 子评论的布局
     */
    private View genrateChildrenRepleyView() {
        // Each call inflates a fresh reply view; getView calls it only to grow a holder's pool.
        View  convertView = View.inflate(getActivity(),
                R.layout.item_reply_comment_info, null);
        return convertView;
    }

    /**
     * 子类需要实现，提供子评论的数据
     */
    public abstract CommentAbstract getChildCommentModel(int position,
                                                         int childIndex);

    /**
     * @param info string转换list
     */
    private List<String> getImgUrls(String info) {
        // Splits on commas, so "a.jpg,b.png" gives two names. String.split drops trailing empty
        // strings, so "," alone gives an empty array and null is returned.
        String[] imgUrl = info.split(",");
        List<String> imgUrls = null;
        if (imgUrl.length < 1) {
            return null;
        } else {
            imgUrls = new ArrayList<String>(imgUrl.length);
            for (String url : imgUrl) {
                imgUrls.add(url);
            }
            return imgUrls;
        }
    }

    /**
     * Builds the thumbnail address. "abc.jpg" with obj_id "1234" becomes the base address plus
     * "234/abc_small.jpg", since 1234 % 500 = 234. A name without exactly one dot gives the empty
     * string; an unparsable or null obj_id uses folder 0.
     */
    private String getShowSmallImgUrl(String imgUrl, String obj_id) {
        String showSmallUrl = "";

        try {
            String[] tmp = imgUrl.split("\\.");

            if (tmp.length == 2) {
                String showUrl = tmp[0];
                String suffix = tmp[1];
                int objNum = 0;
                try {
                    objNum = Integer.parseInt(obj_id);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                showSmallUrl = SHOW_BIG_IMG_URL + (objNum != 0 ? ( objNum % 500):0)+"/"
                        +showUrl + "_small." + suffix;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return showSmallUrl;
    }

    /**
     * Same rule as the thumbnail address but without "_small": "abc.jpg" with obj_id "1234"
     * becomes the base address plus "234/abc.jpg".
     */
    private String getShowBigImgUrl(String imgUrl, String obj_id) {
        String showBigUrl = "";

        try {
            String[] tmp = imgUrl.split("\\.");

            if (tmp.length == 2) {
                String showUrl = tmp[0];
                String suffix = tmp[1];
                int objNum = 0;
                try {
                    objNum = Integer.parseInt(obj_id);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                showBigUrl = SHOW_BIG_IMG_URL + (objNum != 0 ? ( objNum % 500):0)+"/"
                        +showUrl + "." + suffix;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return showBigUrl;
    }

    /**
     * @param comment_id 评论id
     * @return 是否点赞过
     */
    private boolean isPraise(String comment_id) {
        // 判断是否点赞
        boolean isMark = false;
        // Version 1 looks up the type mapped by getCommentTypes and passes true; other versions
        // pass the raw type as text and false. Any exception counts as not liked.
        try {
            if (AppBeanFunctionUtils.commentPriaseIsCached(getActivity(),
                    version == 1,
                    version == 1
                            ? "" + AppBeanUtils.getCommentTypes(type) : "" + type,
                    comment_id)) {
                isMark = true;
            } else {
                isMark = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isMark;
    }

    /**
     * Makes the view square at AppConfig.SCREEN_WID divided by number, using integer division: 720
     * / 3 gives 240px. It relies on the view already having layout params.
     */
    private void setWHImage(ImageView imageView,int number){
        int screenWidth=AppConfig.SCREEN_WID;
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = screenWidth/number; // 宽度
        lp.height =screenWidth/number;
        imageView.setLayoutParams(lp);
    }
}
