/*
 * Base list adapter that keeps its rows' data in a list and shows images through the shared
 * Universal Image Loader instance. Subclasses build row views with genrateItemLayout and use the
 * Handler given to the constructor to report clicks. init builds two image option sets: plain and
 * circle. A third, rounded-corner set exists only after setRoundCornerRadiusInDP, and that call
 * also switches showImage and showImageWithDecode to it. None of the list-changing methods call
 * notifyDataSetChanged, so callers must call it themselves.
 */
package com.drameto.manhua.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drameto.manhua.R;
import com.drameto.manhua.apputils.ImageLoaderHelper;
import com.drameto.manhua.utils.DemiUitls;
import com.drameto.manhua.views.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public abstract class KDBaseAdapter<Da> extends BaseAdapter {

    /**
     * Radius in dp that subclasses pass to setRoundCornerRadiusInDP; MineCommentAdapter uses it.
     */
    public static final int DEF_CORNER_RAIDUS = 5;
    /**
     * Milliseconds each image option set waits before loading starts.
     */
    public static final int IMG_LOAD_DELAY = 200;
    /**
     * Zero means showImage uses the plain options. It only becomes non-zero through
     * setRoundCornerRadiusInDP, which builds rCorneroptions in the same call.
     */
    private int roundCorner = 0;
    private List<Da> daList = new ArrayList<Da>();
    /**
     * -1 marks that no placeholder was given; init then swaps in R.drawable.trans_pic.
     */
    private int replace_pic_res = -1;

    private Activity mActivity;

    /**
     * Duration in milliseconds of both parts of makeZoomInNearAnim.
     */
    public static final int TIME = 500;

    /**
     * Stays null with the single-argument constructor, so any subclass that sends messages needs
     * one of the Handler constructors.
     */
    private Handler mHandler;

    public KDBaseAdapter(Activity mActivity) {
        this.mActivity = mActivity;
        init();
    }

    public KDBaseAdapter(Activity mActivity, Handler handler) {
        this.mActivity = mActivity;
        this.mHandler = handler;
        init();
    }

    public KDBaseAdapter(Activity mActivity, Handler handler, int replace_res) {
        this.mActivity = mActivity;
        this.mHandler = handler;
        this.replace_pic_res = replace_res;
        init();
    }

    /**
     * Every constructor assigns its fields before calling this, so the placeholder is settled
     * before any option set is built.
     */
    private void init() {
        // For example, a replace_res of -1 becomes trans_pic, and any other value is kept as the
        // stub, empty-URI and failure image.
        replace_pic_res = replace_pic_res == -1 ? R.drawable.trans_pic : replace_pic_res;
        // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha channel, which halves
        // decoded bitmap memory. Images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showStubImage(replace_pic_res)
                .showImageForEmptyUri(replace_pic_res)
                .showImageOnFail(replace_pic_res)
                .delayBeforeLoading(IMG_LOAD_DELAY)
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        imageLoader = ImageLoader.getInstance();
        // Same settings as options, but drawn by CircleBitmapDisplayer; showRoundShapeImage uses
        // it.
        roundShapeOption =new DisplayImageOptions.Builder().showStubImage(replace_pic_res)
                .showImageForEmptyUri(replace_pic_res)
                .showImageOnFail(replace_pic_res)
                .delayBeforeLoading(IMG_LOAD_DELAY)
                .cacheInMemory(true)
                .displayer(new CircleBitmapDisplayer())
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader = ImageLoader.getInstance();

    }

    protected ImageLoader imageLoader;

    private DisplayImageOptions options;
    /**
     * Null until initRCornerOption runs.
     */
    private DisplayImageOptions rCorneroptions;
    private DisplayImageOptions roundShapeOption;//圆形图。

    /**
     * @param coner 圆角半径
     */
    public void initRCornerOption(int coner) {
        // coner is in pixels here; setRoundCornerRadiusInDP converts from dp before calling.
        rCorneroptions = new DisplayImageOptions.Builder()
                .showStubImage(replace_pic_res)
                .showImageForEmptyUri(replace_pic_res)
                .showImageOnFail(replace_pic_res)
                .delayBeforeLoading(IMG_LOAD_DELAY)
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(coner))
                .build();
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * @param raidus 圆角半径 DP 单位
     */
    public void setRoundCornerRadiusInDP(int raidus) {
        // roundCorner keeps the dp value only as the non-zero switch; the displayer gets
        // px(raidus) from DemiUitls.dip2px.
        this.roundCorner = raidus;
        initRCornerOption(px(raidus));
    }

    public void append(List<Da> appedList) {
        // A null or empty list is ignored, and the items are added after the existing ones.
        if (appedList != null && appedList.size() > 0) {
            daList.addAll(appedList);
        }
    }

    public void reLoad(List<Da> appedList) {
        // daList can be null after setDaList(null).
        if (daList == null) {
            daList = new ArrayList<Da>();
        }
        daList.clear();
        // appedList must not be null: addAll would throw after clear had already emptied the list.
        daList.addAll(appedList);
    }

    public void reLoads(List<Da> appedList) {
        if (daList == null) {
            daList = new ArrayList<Da>();
        }
        daList.clear();
        daList.addAll(appedList);
    }

    public void reLoads(Da da) {
        // Appends one item rather than replacing, unlike the list overload, and has no null check
        // on daList.
        daList.add(da);
    }

    @Override
    public int getCount() {
        return daList == null ? 0 : daList.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end give null, but a negative position still reaches get and throws.
        return daList != null && daList.size() > position ? daList
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public DisplayImageOptions getOptions() {
        return options;
    }

    public void setOptions(DisplayImageOptions options) {
        this.options = options;
    }


    public void showImage(ImageView shower, String url) {
        // Example: after setRoundCornerRadiusInDP(5), roundCorner is 5, so rCorneroptions is used.
        showImage(shower, url,
                roundCorner == 0 ? options : rCorneroptions);
    }

    public void showImages(ImageView shower, String url) {
        // Passes null options, so none of this adapter's placeholders or cache settings are
        // supplied.
        showImage(shower, url, null);
    }

    public void showImageWithDecode(ImageView shower, String url) {
        // A null url becomes empty so that trim cannot throw.
        if (url == null)
            url = "";
        url = ImageLoaderHelper.decodeURL(url.trim());// url 参数解析进行解码
        showImage(shower, url,
                roundCorner == 0 ? options : rCorneroptions);
    }

    public void showImage(ImageView shower, String url,
                             DisplayImageOptions options) {
        ImageLoaderHelper.showImageWithAnimations(shower, url, options);
    }
    public void showRoundShapeImage(ImageView shower, String url) {
        showImage(shower, url,roundShapeOption);
    }


    public abstract View genrateItemLayout();

    public Activity getActivity() {
        return mActivity;
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Returns the adapter's own list, so changes made through it change what the adapter shows.
     */
    public List<Da> getDaList() {
        return daList;
    }

    public void setDaList(List<Da> daList) {
        this.daList = daList;
    }

    public int px(int dp) {
        return DemiUitls.dip2px(mActivity, dp);
    }

    /*
     * 方法说明：视图生成动画
     */
    public static Animation makeZoomInNearAnim() {
        // false lets each child animation keep its own interpolator.
        AnimationSet ret = new AnimationSet(false);

        Animation anim = new AlphaAnimation(0, 1);
        anim.setDuration(TIME);
        anim.setInterpolator(new LinearInterpolator());
        ret.addAnimation(anim);

        // Scales from half size to full size around the view's centre, since both pivots are 0.5
        // of the view itself.
        anim = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        anim.setDuration(TIME);
        // The overshoot makes the view briefly grow past full size before settling.
        anim.setInterpolator(new OvershootInterpolator());
        ret.addAnimation(anim);
        return ret;
    }

}
