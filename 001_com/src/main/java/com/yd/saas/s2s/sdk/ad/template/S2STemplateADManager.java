/*
 * Builds Android ad item views from a list of AdInfoPoJo, using one of several inflated layouts,
 * and wires touch, click, close and visibility handling onto each view. buildView reads the
 * template id from the first non-null item and passes the whole list to one private builder. Each
 * builder inflates one view per non-null item and sizes its image or video from the caller's width
 * minus the item's side margins. It then fills in the text and attaches listeners. Touches write
 * coordinates and times into the item object itself, and clicks go through onADClick, either to a
 * shared layout helper or to reporting and jumping. The caller's OnClickListener hears clicks,
 * shows and closes, and every builder returns null when that listener is missing.
 */
package com.yd.saas.s2s.sdk.ad.template;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yd.saas.common.util.ImageLoadManager;
import com.yd.saas.common.util.ImageLoader;
import com.yd.saas.common.util.LayoutUtil;
import com.yd.saas.common.util.ViewHelper;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.s2s.R;
import com.yd.saas.s2s.sdk.helper.AdInfoPoJo;
import com.yd.saas.s2s.sdk.helper.CacheListener;
import com.yd.saas.s2s.sdk.helper.CommJumpHelper;
import com.yd.saas.s2s.sdk.helper.CommReportHelper;
import com.yd.saas.s2s.sdk.helper.S2sRequestHelper;
import com.yd.saas.s2s.sdk.util.CommonUtil;
import com.yd.saas.s2s.sdk.util.S2STemplateRootView;
import com.yd.saas.s2s.sdk.util.S2SVideoView;

import java.util.ArrayList;
import java.util.List;

public class S2STemplateADManager {

    /**
     * Used to inflate every layout and passed to the jump helper on click; when it is null, every
     * builder returns null before inflating anything.
     */
    private final Context mContext;
    /**
     * Starts as "" and, in the shown code, is only written by setMediaId and read by getMediaId;
     * no builder reads it.
     */
    private String mediaId = "";

    /**
     * Builders return null when this is null, so the lambdas they attach can call it without a
     * check. onADClick still checks it because it is public and can be called on its own.
     */
    private final S2STemplateADManager.OnClickListener mListener;
    /**
     * Read only inside the visibility callbacks, so isCache() is asked at the moment an item is
     * reported shown, not when its view is built.
     */
    private final CacheListener mCacheListener;

    /**
     * Stores the three collaborators without checks; a null context or listener shows up later as
     * a null result from the builders.
     */
    public S2STemplateADManager(Context context, CacheListener cacheListener, OnClickListener listener) {
        mContext = context;
        mListener = listener;
        mCacheListener = cacheListener;
    }

    /**
     * ---------------------纯图模板---------------------
     */
    private List<View> buildView2Img(int width, final List<AdInfoPoJo> dataList) {
        // Returns null, not an empty list, for a missing context or listener or an empty list. A
        // list whose items are all null gives an empty list instead, because each null item is
        // skipped.
        if (mContext == null || dataList == null || dataList.isEmpty() || mListener == null) {
            return null;
        }

        List<View> resultList = new ArrayList<>();
        // i stays the position in dataList, so skipped nulls leave gaps. For [null, a], the view
        // for a sits at result position 0 but reports index 1 to onShow.
        for (int i = 0; i < dataList.size(); i++) {
            final AdInfoPoJo pojo = dataList.get(i);
            if(pojo == null) {
                continue;
            }

            // Inflated with no parent, so the view is detached until the caller adds it somewhere.
            final View itemView = LayoutInflater.from(mContext).inflate(R.layout.s2s_template_view_img, null);
            if (itemView == null) {
                continue;
            }
            // Padding is overwritten only when a margin is positive; with both margins at 0 or
            // below, the layout's own padding stays. The one side value goes on left and right,
            // and top_bottom_margin on top and bottom.
            if(pojo.left_right_margin > 0 || pojo.top_bottom_margin > 0){
                itemView.setPadding(pojo.left_right_margin, pojo.top_bottom_margin, pojo.left_right_margin, pojo.top_bottom_margin);
            }

            final ImageView mImageView = itemView.findViewById(R.id.s2s_template_view_img_imageview);
            final S2SVideoView mVideoView = itemView.findViewById(R.id.s2s_template_view_img_videoview);
            final ImageView mCloseImg = itemView.findViewById(R.id.s2s_template_view_close);
            TextView mAdvName = itemView.findViewById(R.id.tv_s2s_type6_ad_corner);
            mAdvName.setText(pojo.advName);

            // A negative width selects the full screen width; any other width is first passed
            // through DeviceUtil.dip2px.
            final int w = width < 0 ? DeviceUtil.getMobileWidth() : DeviceUtil.dip2px(width);
            // Both side margins come off the width: w 1080 with left_right_margin 20 gives
            // maxWidth 1040. top_bottom_margin plays no part in widths.
            final int maxWidth = w - pojo.left_right_margin * 2;

            // Video is used only when the video view exists, creative is present, video_url is
            // non-empty and creative.ctype is 2; the image view is then hidden. Any miss falls to
            // the image branch, which loads img_url whatever it holds.
            if(mVideoView != null && pojo.creative != null &&  !TextUtils.isEmpty(pojo.video_url)  && pojo.creative.ctype == 2){
                // The video is sized right away from maxWidth with the fixed ratio 1.78, while the
                // image branch resizes only after loading.
                LayoutUtil.resizeLayoutParams(mVideoView, maxWidth, 1.78f);
                mVideoView.setVideo(pojo);
                mVideoView.setVisibility(View.VISIBLE);
                mImageView.setVisibility(View.GONE);
            }else {
                // The resize runs in the load callback, once the loader reports a size. The ratio
                // passed is never below 1.78: a reported 1.2 is raised to 1.78, and 2.0 is kept.
                ImageLoader.loadImageAutoSize(pojo.img_url, mImageView,
                        size -> LayoutUtil.resizeLayoutParams(mImageView, maxWidth, Math.max(1.78f, size)));
            }
            // The touch listener records positions into pojo and returns false. The view still
            // handles the touch and fires its click listener after ACTION_UP, by which time the up
            // fields are already filled.
            setClickXY(itemView, pojo);
            // The index is looked up with indexOf at click time rather than captured from i. For
            // distinct items it equals i, but if an equal item appears twice in dataList, both
            // views report the first position.
            itemView.setOnClickListener(v -> onADClick(dataList.indexOf(pojo), pojo));

            // The item is detached from its parent before the listener is told, so onClose
            // receives a view that is already out of the hierarchy.
            mCloseImg.setOnClickListener(view -> {
                ViewHelper.removeParent(itemView);
                mListener.onClose(itemView);
            });

            // Show tracking happens only when the layout's root is an S2STemplateRootView. Any
            // other root is still returned but never calls onShow or reports a display.
            if (itemView instanceof S2STemplateRootView) {
                // The loop index is copied to a final local because the lambda runs later, when
                // the view is found visible.
                final int index = i;
                ((S2STemplateRootView) itemView).startCheckVisable(() -> {
                    mListener.onShow(index);
                    CommReportHelper.getInstance().reportDisplay(pojo, mCacheListener.isCache());//曝光上报
                });
            }

            resultList.add(itemView);
        }

        // Can be empty but never null at this point, and it keeps dataList's order minus the
        // skipped items.
        return resultList;
    }

    /**
     * ---------------------图文模板浮层---------------------
     */
    private List<View> buildView2TextFloatLayer(int width, final List<AdInfoPoJo> dataList) {
        // Same null rules as the image-only builder. This layout adds a logo, title, description
        // and an action button on top of the media.
        if (mContext == null || dataList == null || dataList.isEmpty() || mListener == null) {
            return null;
        }

        List<View> resultList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            final AdInfoPoJo pojo = dataList.get(i);
            if(pojo == null) {
                continue;
            }

            final View itemView = LayoutInflater.from(mContext).inflate(R.layout.s2s_template_view_text_float_layer, null);
            if (itemView == null) {
                continue;
            }

            if(pojo.left_right_margin > 0 || pojo.top_bottom_margin > 0){
                itemView.setPadding(pojo.left_right_margin, pojo.top_bottom_margin, pojo.left_right_margin, pojo.top_bottom_margin);
            }

            ImageView imageView = itemView.findViewById(R.id.iv_template_float_layer_img);
            final S2SVideoView mVideoView = itemView.findViewById(R.id.iv_template_float_layer_video);
            ImageView logoImg = itemView.findViewById(R.id.iv_template_float_layer_logo);
            ImageView closeImg = itemView.findViewById(R.id.iv_template_float_layer_close);
            TextView describe = itemView.findViewById(R.id.tv_template_float_layer_describe);
            TextView title = itemView.findViewById(R.id.tv_template_float_layer_title);
            TextView button = itemView.findViewById(R.id.tv_template_float_layer_button);

            TextView mAdvName = itemView.findViewById(R.id.tv_s2s_type1_ad_corner);
            mAdvName.setText(pojo.advName);

            final int w = width < 0 ? DeviceUtil.getMobileWidth() : DeviceUtil.dip2px(width);
            final int maxWidth = w - pojo.left_right_margin * 2;

            // Same video rule as the other builders: ctype 2 with a non-empty video_url shows
            // video and hides the image.
            if(mVideoView != null && pojo.creative != null &&  !TextUtils.isEmpty(pojo.video_url)  && pojo.creative.ctype == 2){
                LayoutUtil.resizeLayoutParams(mVideoView, maxWidth, 1.78f);
                mVideoView.setVideo(pojo);
                mVideoView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
            }else {
                ImageLoader.loadImageAutoSize(pojo.img_url, imageView,
                        size -> LayoutUtil.resizeLayoutParams(imageView, maxWidth, Math.max(1.78f, size)));
            }

            // The logo appears only for a non-empty logo_icon; otherwise its view keeps the
            // visibility set in the layout.
            if (!TextUtils.isEmpty(pojo.logo_icon)) {
                // Integer division comes first. maxWidth 1040 gives 1040/5 = 208, then 208/1.78 ≈
                // 116.85, truncated to 116, which is used as both width and height.
                int d = (int) (maxWidth / 5 / 1.78f);
                // These params replace the logo's XML params entirely, so only this size, the left
                // margin and vertical centering apply.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(d, d);
                params.leftMargin = DeviceUtil.dip2px(5.0f);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                logoImg.setLayoutParams(params);
                ImageLoadManager.getInstance().loadImage(pojo.logo_icon, logoImg);
                logoImg.setVisibility(View.VISIBLE);
            }
            setClickXY(itemView, pojo);
            itemView.setOnClickListener(v -> onADClick(dataList.indexOf(pojo), pojo));
            // The button and the whole item both route to onADClick with the same index, so a tap
            // on either counts as an ad click.
            button.setOnClickListener(v -> onADClick(dataList.indexOf(pojo), pojo));
            closeImg.setOnClickListener(view -> {
                ViewHelper.removeParent(itemView);
                mListener.onClose(itemView);
            });

            title.setText(pojo.title);
            describe.setText(pojo.description);
            // The label depends only on whether ac_type equals "1"; null or any other value gets
            // the second label.
            button.setText("1".equals(pojo.ac_type) ? "开始下载" : "查看详情");

            if (itemView instanceof S2STemplateRootView) {
                final int index = i;
                ((S2STemplateRootView) itemView).startCheckVisable(() -> {
                    // Reported with the loop index i, while clicks on this view report
                    // dataList.indexOf(pojo).
                    mListener.onShow(index);
                    CommReportHelper.getInstance().reportDisplay(pojo, mCacheListener.isCache());//曝光上报
                });
            }

            resultList.add(itemView);
        }

        return resultList;
    }

    /**
     * ---------------------图文混排模板---------------------
     */
    private List<View> buildView2TextImgMixTure(int width, final List<AdInfoPoJo> dataList) {
        // Besides template 0, this builder also runs for null or empty input through buildView,
        // and then returns null here.
        if (mContext == null || dataList == null || dataList.isEmpty() || mListener == null) {
            return null;
        }
        List<View> resultList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            final AdInfoPoJo pojo = dataList.get(i);
            if(pojo == null) {
                continue;
            }

            final View itemView = LayoutInflater.from(mContext).inflate(R.layout.s2s_template_view_text_img_mixture, null);
            if (itemView == null) {
                continue;
            }
            if(pojo.left_right_margin > 0 || pojo.top_bottom_margin > 0){
                itemView.setPadding(pojo.left_right_margin, pojo.top_bottom_margin, pojo.left_right_margin, pojo.top_bottom_margin);
            }
            final LinearLayout rootView = itemView.findViewById(R.id.rl_template_text_img_root);
            final ImageView mImageView = itemView.findViewById(R.id.iv_template_text_img_main_img);
            final S2SVideoView mVideoView = itemView.findViewById(R.id.iv_template_text_img_video_view);
            final ImageView mCloseImg = itemView.findViewById(R.id.iv_template_text_img_close);
            final TextView des = itemView.findViewById(R.id.tv_template_text_img_des);
            final TextView title = itemView.findViewById(R.id.tv_template_text_img_title);
            TextView mAdvName = itemView.findViewById(R.id.tv_s2s_type0_ad_corner);
            mAdvName.setText(pojo.advName);

            final int w = width < 0 ? DeviceUtil.getMobileWidth() : DeviceUtil.dip2px(width);
            final int maxWidth = w - pojo.left_right_margin * 2;

            // The root is fixed to maxWidth before the media inside it is sized, so the root and
            // the media share the same width bound.
            LayoutUtil.resizeLayoutParams(rootView, maxWidth);

            if(mVideoView != null && pojo.creative != null &&  !TextUtils.isEmpty(pojo.video_url)  && pojo.creative.ctype == 2){
                LayoutUtil.resizeLayoutParams(mVideoView, maxWidth, 1.78f);
                mVideoView.setVideo(pojo);
                mVideoView.setVisibility(View.VISIBLE);
                mImageView.setVisibility(View.GONE);
            }else {
                //自适应下 最大宽高尺寸
                ImageLoader.loadImageAutoSize(pojo.img_url, mImageView,
                        size -> LayoutUtil.resizeLayoutParams(mImageView, maxWidth, Math.max(1.78f, size)));
            }
            setClickXY(itemView, pojo);
            itemView.setOnClickListener(v -> onADClick(dataList.indexOf(pojo), pojo));

            // As in the other builders, close only detaches and notifies; it does not report
            // anything.
            mCloseImg.setOnClickListener(view -> {
                ViewHelper.removeParent(itemView);
                mListener.onClose(itemView);
            });

            title.setText(pojo.title);
            des.setText(pojo.description);

            if (itemView instanceof S2STemplateRootView) {
                final int index = i;
                ((S2STemplateRootView) itemView).startCheckVisable(() -> {
                    mListener.onShow(index);
                    CommReportHelper.getInstance().reportDisplay(pojo, mCacheListener.isCache());//曝光上报
                });
            }
            resultList.add(itemView);
        }
        return resultList;
    }

    /**
     * ---------------------图文模板  上文下图---------------------
     */
    private List<View> buildView2TopWordBottomImgWithBtn(int width, final List<AdInfoPoJo> dataList) {
        // Title and description sit above the media. Only the whole item and the close view get
        // listeners here; no separate button is wired.
        if (mContext == null || dataList == null || dataList.isEmpty() || mListener == null) {
            return null;
        }

        List<View> resultList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            final AdInfoPoJo pojo = dataList.get(i);
            if(pojo == null) {
                continue;
            }
            final View itemView = LayoutInflater.from(mContext).inflate(R.layout.s2s_template_view_top_word_bottom_img_with_btn, null);
            if (itemView == null) {
                continue;
            }
            if(pojo.left_right_margin > 0 || pojo.top_bottom_margin > 0){
                itemView.setPadding(pojo.left_right_margin, pojo.top_bottom_margin, pojo.left_right_margin, pojo.top_bottom_margin);
            }
            final ImageView mImageView = itemView.findViewById(R.id.s2s_template_view_top_word_bottom_img_with_btn_img_imageview);
            final S2SVideoView mVideoView = itemView.findViewById(R.id.s2s_template_view_top_word_bottom_img_with_btn_video_view);
            final TextView description  = itemView.findViewById(R.id.s2s_template_view_top_word_bottom_img_with_btn_description_textview);
            final TextView title = itemView.findViewById(R.id.s2s_template_view_top_word_bottom_img_with_btn_title_textview);
            final ImageView mCloseImg = itemView.findViewById(R.id.s2s_template_view_close);
            TextView mAdvName = itemView.findViewById(R.id.tv_s2s_type2_ad_corner);
            mAdvName.setText(pojo.advName);

            final int w = width < 0 ? DeviceUtil.getMobileWidth() : DeviceUtil.dip2px(width);
            final int maxWidth = w - pojo.left_right_margin * 2;

            // Same video condition as the other media builders; otherwise the image is resized in
            // the load callback.
            if(mVideoView != null && pojo.creative != null &&  !TextUtils.isEmpty(pojo.video_url)  && pojo.creative.ctype == 2){
                LayoutUtil.resizeLayoutParams(mVideoView, maxWidth, 1.78f);
                mVideoView.setVideo(pojo);
                mVideoView.setVisibility(View.VISIBLE);
                mImageView.setVisibility(View.GONE);
            }else {
                ImageLoader.loadImageAutoSize(pojo.img_url, mImageView,
                        size -> LayoutUtil.resizeLayoutParams(mImageView, maxWidth, Math.max(1.78f, size)));
            }

            setClickXY(itemView, pojo);
            itemView.setOnClickListener(v -> onADClick(dataList.indexOf(pojo), pojo));
            description.setText(pojo.description);
            title.setText(pojo.title);
            mCloseImg.setOnClickListener(view -> {
                ViewHelper.removeParent(itemView);
                mListener.onClose(itemView);
            });

            // Visibility reporting works the same as in the other builders: onShow gets i, and the
            // display report reads isCache at that moment.
            if (itemView instanceof S2STemplateRootView) {
                final int index = i;
                ((S2STemplateRootView) itemView).startCheckVisable(() -> {
                    mListener.onShow(index);
                    CommReportHelper.getInstance().reportDisplay(pojo, mCacheListener.isCache());//曝光上报
                });
            }

            resultList.add(itemView);
        }

        return resultList;
    }

    /**
     * ---------------------图文模板  左图右字---------------------
     *
     */
    private List<View> buildView2LeftImgRightWord(int width, final List<AdInfoPoJo> dataList) {
        // Image only, in a fixed thumbnail box beside the text; this builder never shows video,
        // whatever the creative type.
        if (mContext == null || dataList == null || dataList.isEmpty() || mListener == null) {
            return null;
        }

        List<View> resultList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            final AdInfoPoJo pojo = dataList.get(i);
            if(pojo == null) {
                continue;
            }

            final View itemView = LayoutInflater.from(mContext).inflate(R.layout.s2s_template_view_left_img_right_word, null);
            if (itemView == null) {
                continue;
            }
            if(pojo.left_right_margin > 0 || pojo.top_bottom_margin > 0){
                itemView.setPadding(pojo.left_right_margin, pojo.top_bottom_margin, pojo.left_right_margin, pojo.top_bottom_margin);
            }

            final LinearLayout rootView = itemView.findViewById(R.id.yd_saas_interstitial_ad_container);
            final ImageView mImageView = itemView.findViewById(R.id.s2s_template_view_left_img_right_word_img_imageview);
            final TextView description = itemView.findViewById(R.id.s2s_template_view_left_img_right_word_description_textview);
            final TextView title = itemView.findViewById(R.id.s2s_template_view_left_img_right_word_title_textview);
            final ImageView mCloseImg = itemView.findViewById(R.id.s2s_template_view_close);
            TextView mAdvName = itemView.findViewById(R.id.tv_s2s_type5_ad_corner);
            mAdvName.setText(pojo.advName);

            final int w = width < 0 ? DeviceUtil.getMobileWidth() : DeviceUtil.dip2px(width);
            final int maxWidth = w - pojo.left_right_margin * 2;

            // The container gets new FrameLayout params that replace its own: width maxWidth,
            // height wrapping content.
            rootView.setLayoutParams(new FrameLayout.LayoutParams(maxWidth, FrameLayout.LayoutParams.WRAP_CONTENT));

            //左侧图片尺寸，根据AdContainer宽度按比例计算
            final int imgWidth = (int) Math.round(maxWidth / 1.0f / (float) 2.5);//等比
            // The box starts at maxWidth/2.5 wide and that width /1.52 high. With maxWidth 1000,
            // that is 400 wide and round(263.16) = 263 high.
            final int imgHeight = (int) Math.round(imgWidth / 1.0f / (float) 1.52);//等比
            // The box is set before loading, so the slot has this size until the load callback
            // runs, and keeps it if the callback leaves it unchanged.
            LayoutUtil.resizeLayoutParams(mImageView, params -> {
                params.width = imgWidth;
                params.height = imgHeight;
            });
            ImageLoader.loadImageAutoSize(pojo.img_url, mImageView, size -> {
                // For a reported size below 1, the box keeps its initial size. From 1 up, the
                // height stays imgHeight and only the width is recomputed.
                if (size >= 1) {
                    //图片超过帧比，等比缩放
                    LayoutUtil.resizeLayoutParams(mImageView, params -> {
                        // The width is capped at half of maxWidth less dip2px(6.0f). With maxWidth
                        // 1000 and dip2px(6.0f) returning 18, the cap is 491.
                        float maxW = ((float) maxWidth - (float) DeviceUtil.dip2px(6.0f)) / 2f;
                        // The width follows imgHeight times size up to the cap. With imgHeight
                        // 263, size 1.5 gives 394.5, rounded to 395; size 2 gives 526, so the cap
                        // of 491 wins.
                        params.width = Math.round(Math.min(imgHeight * size, maxW));
                    });
                }
            });

            setClickXY(itemView, pojo);
            itemView.setOnClickListener(v -> onADClick(dataList.indexOf(pojo), pojo));

            mCloseImg.setOnClickListener(view -> {
                ViewHelper.removeParent(itemView);
                mListener.onClose(itemView);
            });
            description.setText(pojo.description);
            title.setText(pojo.title);

            // Only the root type decides whether show tracking starts; the thumbnail size has no
            // effect on it.
            if (itemView instanceof S2STemplateRootView) {
                final int index = i;
                ((S2STemplateRootView) itemView).startCheckVisable(() -> {
                    mListener.onShow(index);
                    CommReportHelper.getInstance().reportDisplay(pojo, mCacheListener.isCache());//曝光上报
                });
            }
            resultList.add(itemView);
        }

        return resultList;
    }

    /**
     * ---------------------图文模板  左字右图---------------------
     */
    private List<View> buildView2LeftWordRightImg(int width, final List<AdInfoPoJo> dataList) {
        // Sized the same way as the left-image builder, but it finds its views by the same ids
        // that builder uses, so this layout must define them or the later calls on those views
        // fail.
        if (mContext == null || dataList == null || dataList.isEmpty() || mListener == null) {
            return null;
        }

        List<View> resultList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            final AdInfoPoJo pojo = dataList.get(i);
            if(pojo == null) {
                continue;
            }

            final View itemView = LayoutInflater.from(mContext).inflate(R.layout.s2s_template_view_left_word_right_img, null);
            if (itemView == null) {
                continue;
            }
            if(pojo.left_right_margin > 0 || pojo.top_bottom_margin > 0){
                itemView.setPadding(pojo.left_right_margin, pojo.top_bottom_margin, pojo.left_right_margin, pojo.top_bottom_margin);
            }

            final LinearLayout rootView = itemView.findViewById(R.id.yd_saas_interstitial_ad_container);
            final ImageView mImageView = itemView.findViewById(R.id.s2s_template_view_left_img_right_word_img_imageview);
            final TextView description = itemView.findViewById(R.id.s2s_template_view_left_img_right_word_description_textview);
            final TextView title = itemView.findViewById(R.id.s2s_template_view_left_img_right_word_title_textview);
            final ImageView mCloseImg = itemView.findViewById(R.id.s2s_template_view_close);
            TextView mAdvName = itemView.findViewById(R.id.tv_s2s_type4_ad_corner);
            mAdvName.setText(pojo.advName);

            final int w = width < 0 ? DeviceUtil.getMobileWidth() : DeviceUtil.dip2px(width);
            final int maxWidth = w - pojo.left_right_margin * 2;

            rootView.setLayoutParams(new FrameLayout.LayoutParams(maxWidth, FrameLayout.LayoutParams.WRAP_CONTENT));

            //图片尺寸，根据AdContainer宽度按比例计算
            final int imgWidth = (int) Math.round(maxWidth / 1.0f / (float) 2.5);//等比
            // Same box math as the left-image builder: maxWidth 800 gives 320 wide and
            // round(210.53) = 211 high.
            final int imgHeight = (int) Math.round(imgWidth / 1.0f / (float) 1.52);//等比
            LayoutUtil.resizeLayoutParams(mImageView, params -> {
                params.width = imgWidth;
                params.height = imgHeight;
            });
            ImageLoader.loadImageAutoSize(pojo.img_url, mImageView, size -> {
                if (size >= 1) {
                    //图片超过帧比，等比缩放
                    LayoutUtil.resizeLayoutParams(mImageView, params -> {
                        float maxW = ((float) maxWidth - (float) DeviceUtil.dip2px(6.0f)) / 2f;
                        // With maxWidth 800 and dip2px(6.0f) returning 18, the cap is (800 - 18)/2
                        // = 391. Size 1 gives 211, and size 2 gives 422, cut to 391.
                        params.width = Math.round(Math.min(imgHeight * size, maxW));
                    });
                }
            });

            setClickXY(itemView, pojo);
            itemView.setOnClickListener(v -> onADClick(dataList.indexOf(pojo), pojo));

            mCloseImg.setOnClickListener(view -> {
                ViewHelper.removeParent(itemView);
                mListener.onClose(itemView);
            });
            description.setText(pojo.description);
            title.setText(pojo.title);

            // onShow here gets the dataList position i, even when earlier null items were skipped.
            if (itemView instanceof S2STemplateRootView) {
                final int index = i;
                ((S2STemplateRootView) itemView).startCheckVisable(() -> {
                    mListener.onShow(index);
                    CommReportHelper.getInstance().reportDisplay(pojo, mCacheListener.isCache());//曝光上报
                });
            }
            resultList.add(itemView);
        }

        return resultList;
    }

    /**
     * The template comes only from the first non-null item's template_type_id, and every item in
     * the list is rendered with it. A null or empty list leaves the template at 0, so
     * buildView2TextImgMixTure runs and returns null. Ids 0 to 6 each pick their own builder; any
     * other id falls back to left image, right text (the same builder as 5).
     */
    public List<View> buildView(int truewidth, final List<AdInfoPoJo> dataList
    ) {
        int template = 0;
        if(dataList != null){
            for (AdInfoPoJo pojo : dataList) {
                if (pojo != null) { template = pojo.template_type_id; break; }
            }
        }
        if(template == 0){
            return buildView2TextImgMixTure(truewidth, dataList);
         }else if(template == 1) {
            return buildView2TextFloatLayer(truewidth, dataList);
        } else if(template == 2) {
            return buildView2TopWordBottomImgWithBtn(truewidth, dataList);
        } else if(template == 3) {
            return buildView2TopImgBottomWord(truewidth, dataList);
        } else if(template == 4) {
            return buildView2LeftWordRightImg(truewidth, dataList);
        } else if(template == 5) {
            return buildView2LeftImgRightWord(truewidth, dataList);
        }else if(template == 6) {
            return buildView2Img(truewidth, dataList);
        }else {
            return buildView2LeftImgRightWord(truewidth, dataList);
        }
    }

    /**
     * ---------------------图文模板  上图下字---------------------
     *
     */
    private List<View> buildView2TopImgBottomWord(int width, final List<AdInfoPoJo> dataList) {
        // Media on top and text below, with an action view that is clickable and labelled
        // according to ac_type.
        if (mContext == null || dataList == null || dataList.isEmpty() || mListener == null) {
            return null;
        }

        List<View> resultList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            final AdInfoPoJo pojo = dataList.get(i);
            if(pojo == null) {
                continue;
            }
            final View itemView = LayoutInflater.from(mContext).inflate(R.layout.s2s_template_view_top_img_bottom_word_with_btn, null);
            if (itemView == null) {
                continue;
            }
            if(pojo.left_right_margin > 0 || pojo.top_bottom_margin > 0){
                itemView.setPadding(pojo.left_right_margin, pojo.top_bottom_margin, pojo.left_right_margin, pojo.top_bottom_margin);
            }

            final ImageView mImageView = itemView.findViewById(R.id.s2s_template_view_top_img_bottom_word_with_btn_img_imageview);
            final S2SVideoView mVideoView = itemView.findViewById(R.id.s2s_template_view_top_img_bottom_word_with_btn_video_view);
            final TextView description  = itemView.findViewById(R.id.s2s_template_view_top_img_bottom_word_with_btn_description_textview);
            final TextView title = itemView.findViewById(R.id.s2s_template_view_top_img_bottom_word_with_btn_title_textview);
            final TextView goImg = itemView.findViewById(R.id.s2s_template_view_top_img_bottom_word_with_btn_go_textview);
            final ImageView mCloseImg = itemView.findViewById(R.id.s2s_template_view_close);
            TextView mAdvName = itemView.findViewById(R.id.tv_s2s_type3_ad_corner);
            mAdvName.setText(pojo.advName);

            final int w = width < 0 ? DeviceUtil.getMobileWidth() : DeviceUtil.dip2px(width);
            final int maxWidth = w - pojo.left_right_margin * 2;

            // Same video condition and fixed 1.78 ratio as the other media builders.
            if(mVideoView != null && pojo.creative != null &&  !TextUtils.isEmpty(pojo.video_url)  && pojo.creative.ctype == 2){
                LayoutUtil.resizeLayoutParams(mVideoView, maxWidth, 1.78f);
                mVideoView.setVideo(pojo);
                mVideoView.setVisibility(View.VISIBLE);
                mImageView.setVisibility(View.GONE);
            }else {
                ImageLoader.loadImageAutoSize(pojo.img_url, mImageView,
                        size -> LayoutUtil.resizeLayoutParams(mImageView, maxWidth, Math.max(1.78f, size)));
            }

            mCloseImg.setOnClickListener(view -> {
                ViewHelper.removeParent(itemView);
                mListener.onClose(itemView);
            });
            setClickXY(itemView, pojo);
            itemView.setOnClickListener(v -> onADClick(dataList.indexOf(pojo), pojo));
            // A tap on the action view counts as an ad click with the same index as a tap on the
            // whole item.
            goImg.setOnClickListener(v -> onADClick(dataList.indexOf(pojo), pojo));
            title.setText(pojo.title);
            description.setText(pojo.description);
            // As in the float-layer builder, only ac_type equal to "1" selects the first label.
            goImg.setText("1".equals(pojo.ac_type) ? "开始下载" : "查看详情");

            if (itemView instanceof S2STemplateRootView) {
                final int index = i;
                ((S2STemplateRootView) itemView).startCheckVisable(() -> {
                    mListener.onShow(index);
                    CommReportHelper.getInstance().reportDisplay(pojo, mCacheListener.isCache());//曝光上报
                });
            }
            resultList.add(itemView);
        }

        return resultList;
    }
    /**
     * Returns whatever setMediaId last stored, or "" if it was never called.
     */
    public String getMediaId() {
        return mediaId;
    }
    /**
     * The lint warning is suppressed because the touch listener never calls performClick. Clicks
     * still fire because the listener returns false.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setClickXY(final View mContentView, AdInfoPoJo pojo) {
        // Each press overwrites the fields on pojo, so they describe the latest press on this
        // item. A cancelled gesture updates the down fields but leaves the up fields from an
        // earlier press.
        mContentView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN){
                // getX and getY are relative to the view and truncated to int; adding the view's
                // screen location gives absolute values. A touch at 50,30 in a view at 0,400 is
                // stored as 50,430.
                pojo.down_x = (int) event.getX();
                pojo.down_y = (int) event.getY();
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                pojo.abs_down_x = pojo.down_x + location[0];
                pojo.abs_down_y = pojo.down_y + location[1];

                // Wall-clock milliseconds; UP_TIME minus DOWN_TIME from the same press gives its
                // length.
                pojo.DOWN_TIME = System.currentTimeMillis();
            }
            if (event.getAction() == MotionEvent.ACTION_UP){
                // Recorded on ACTION_UP, before the view dispatches its click, so handlers reached
                // through onADClick find the up values for this press.
                pojo.up_x = (int) event.getX();
                pojo.up_y = (int) event.getY();
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                pojo.abs_up_x = pojo.up_x + location[0];
                pojo.abs_up_y = pojo.up_y + location[1];

                pojo.UP_TIME = System.currentTimeMillis();
            }
            // Returning false leaves the event unconsumed, so the view's normal press and click
            // handling still run.
            return false;
        });
    }
    /**
     * With a shared layout helper installed, the click goes to that helper, and this method
     * neither gates, reports nor jumps. Otherwise CommonUtil.isValidClick gates the click: a
     * rejected click returns before the listener hears of it. On both accepted paths the listener
     * gets the index and pojo.click_url.
     */
    public void onADClick(int index, AdInfoPoJo pojo) {
        if (S2sRequestHelper.getInstance().commLayoutHelper != null) {
            S2sRequestHelper.getInstance().commLayoutHelper.onClick(pojo);
        } else {
            if (!CommonUtil.isValidClick()) {
                return;
            }
            // The click is reported before the jump starts, so the report is sent even if the jump
            // moves the user elsewhere.
            CommReportHelper.getInstance().reportClick(pojo);//点击上报
            CommJumpHelper.getInstance().jump(mContext, pojo);//点击跳转
        }
        // Checked here because this method is public and may be called outside the builders, which
        // already require a listener.
        if (mListener != null){
            mListener.onClick(index, pojo.click_url);
        }
    }
    /**
     * Returns this so the call can be chained right after the constructor.
     */
    public S2STemplateADManager setMediaId(String mediaId) {
        this.mediaId = mediaId;
        return this;
    }
    /**
     * onClick receives the indexOf position and click_url, onShow the loop position i, and onClose
     * the item view already detached from its parent. Both indexes refer to positions in dataList,
     * which counts any skipped null entries.
     */
    public interface OnClickListener {
        /**
         * 点击了广告
         * Click on an advertisement
         */
        void onClick(int index, String clkUrl);
        
        /**
         * 展示广告
         * Display an advertisement
         */
        void onShow(int index);
        /**
         * 关闭广告
         * Close an advertisement
         */
        void onClose(View view);
    }
}
