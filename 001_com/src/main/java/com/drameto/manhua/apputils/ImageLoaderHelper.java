/*
 * Image display helper held as a single instance that stores four preset DisplayImageOptions built
 * once in its constructor. The public show methods pick either a preset or, in
 * showImageWithReplacer, options built per call, and all of them end in showImageWithAnimations.
 * That method uses a view tag to skip a view already showing the same URL. Otherwise it starts a
 * fade-and-zoom animation and asks ImageLoader to display the image when the animation starts.
 * makeZoomInNearAnim builds that animation, and decodeURL is a standalone UTF-8 URL decoder.
 */
package com.drameto.manhua.apputils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.drameto.manhua.R;
import com.drameto.manhua.utils.DemiUitls;
import com.drameto.manhua.views.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class ImageLoaderHelper {
	/**
	 * Corner radius in dp, converted to pixels with dip2px when the rounded displayers are built.
	 */
	public static final int DEF_CORNER_RAIDUS = 5;
	/**
	 * Milliseconds ImageLoader waits before loading for most presets.
	 */
	public static final int IMG_LOAD_DELAY = 300;
	/**
	 * Duration in milliseconds of both parts of the zoom-in animation.
	 */
	public static final int TIME = 600;

	/**
	 * Chooses the options built in showImageWithReplacer; NOMAL_NOSDCARD is the only type that
	 * uses neither the memory cache nor the disk cache.
	 */
	public enum IMG_TYPE {
		NORMAL, ROUND_CORNER, ROUND_SHAPE,NOMAL_NOSDCARD

	};

	private DisplayImageOptions options;
	/**
	 * Like the default preset, but with a 50 ms loading delay; used by showImageShortTime.
	 */
	private DisplayImageOptions options4Sort;
	private DisplayImageOptions roundShapeOption;
	private DisplayImageOptions optionRCorner; // 圆角_options

	private static ImageLoaderHelper instance;
	private Context context;

	/**
	 * Receives the application context from getInstance, so the single instance holds no activity.
	 */
	private ImageLoaderHelper(Context context) {
		this.context = context;
		// 方图
		setOptions(new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.trans_pic)
				.showImageForEmptyUri(R.drawable.trans_pic) // 没有图片资源时显示
				.showImageOnFail(R.drawable.trans_pic) // 加载图片失败时显示
				.delayBeforeLoading(IMG_LOAD_DELAY) // 延迟加载
				.cacheInMemory(false) // 不加入内存缓存
				.cacheOnDisc(true) // 加入硬盘缓存
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build());

		options4Sort = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.trans_pic)
				.showImageForEmptyUri(R.drawable.trans_pic) // 没有图片资源时显示
				.showImageOnFail(R.drawable.trans_pic) // 加载图片失败时显示
				.delayBeforeLoading(50) // 延迟加载
				.cacheInMemory(false) // 不加入内存缓存
				.cacheOnDisc(true) // 加入硬盘缓存
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		// 圆角
		optionRCorner = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.trans_pic)
				.showImageForEmptyUri(R.drawable.trans_pic) // 没有图片资源时显示
				.showImageOnFail(R.drawable.trans_pic) // 加载图片失败时显示
				.delayBeforeLoading(IMG_LOAD_DELAY) // 延迟加载
				.cacheInMemory(true) // 加入内存缓存
				.cacheOnDisc(true) // 加入硬盘缓存
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(
						new RoundedBitmapDisplayer(DemiUitls.dip2px(context,
								DEF_CORNER_RAIDUS))) // 设置矩形圆角
				.build();
		// 圆形
		roundShapeOption = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.trans_pic)
				.showImageForEmptyUri(R.drawable.trans_pic) // 没有图片资源时显示
				.showImageOnFail(R.drawable.trans_pic) // 加载图片失败时显示
				.delayBeforeLoading(IMG_LOAD_DELAY) // 延迟加载
				.cacheInMemory(true).displayer(new CircleBitmapDisplayer())
				// 设置正圆圆角
				.cacheOnDisc(true) // 加入硬盘缓存
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	/**
	 * Creates the instance on the first call only; later calls ignore their context argument.
	 */
	public static ImageLoaderHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoaderHelper(context.getApplicationContext());
		}
		return instance;
	}

	public void showImage(ImageView holder, String url) {
		showImage(holder, url, getOptions());
	}

	/**
	 * 加载图片，加入占位图和加载错误之后的替代图
	 * 
	 * @param holder
	 * @param url
	 *            图片地址
	 * @param stub_res
	 *            加载中显示的占位图
	 * @param error_res
	 *            没有图片资源或加载图片失败时显示的图片
	 */
	public void showImageWithReplacer(ImageView holder, String url,
										   int stub_res, int error_res, IMG_TYPE type) {
		// Stays null only in the default branch, and showImageWithAnimations then calls
		// ImageLoader without options.
		DisplayImageOptions options = null;
		switch (type) {
			case NORMAL:
				// NORMAL is the only case here without a loading delay.
				options = new DisplayImageOptions.Builder()
						.showStubImage(stub_res)
						.showImageForEmptyUri(error_res) // 没有图片资源时显示
						.showImageOnFail(error_res) // 加载图片失败时显示
						.cacheInMemory(false) // 不加入内存缓存
						.cacheOnDisc(true) // 加入硬盘缓存
						.bitmapConfig(Bitmap.Config.RGB_565).build();
				break;
			case ROUND_CORNER:
				options = new DisplayImageOptions.Builder()
						.showStubImage(stub_res)
						.showImageForEmptyUri(error_res) // 没有图片资源时显示
						.showImageOnFail(error_res) // 加载图片失败时显示
						.delayBeforeLoading(IMG_LOAD_DELAY) // 延迟加载
						.cacheInMemory(true) // 加入内存缓存
						.cacheOnDisc(true) // 加入硬盘缓存
						.bitmapConfig(Bitmap.Config.RGB_565)
						.displayer(
								new RoundedBitmapDisplayer(DemiUitls.dip2px(
										context, DEF_CORNER_RAIDUS))) // 设置矩形圆角
						.build();
				break;
			case ROUND_SHAPE:
				options = new DisplayImageOptions.Builder()
						.showStubImage(stub_res)
						.showImageForEmptyUri(error_res) // 没有图片资源时显示
						.showImageOnFail(error_res) // 加载图片失败时显示
						.delayBeforeLoading(IMG_LOAD_DELAY) // 延迟加载
						.cacheInMemory(true)
						.displayer(new CircleBitmapDisplayer())
						// 设置正圆圆角
						.cacheOnDisc(true) // 加入硬盘缓存
						.bitmapConfig(Bitmap.Config.RGB_565).build();
				break;
			// Neither cache is used, so every display loads the image again.
			case NOMAL_NOSDCARD:
				options = new DisplayImageOptions.Builder()
						.showStubImage(stub_res)
						.showImageForEmptyUri(error_res) // 没有图片资源时显示
						.showImageOnFail(error_res) // 加载图片失败时显示
						.delayBeforeLoading(IMG_LOAD_DELAY) // 延迟加载
						.cacheInMemory(false) // 不加入内存缓存
						.cacheOnDisc(false) // 不加入硬盘缓存
						.bitmapConfig(Bitmap.Config.RGB_565)
						.build();
				break;
			default:
				break;
		}
		showImageWithAnimations(holder, url, options);
	}


	/**短时间等待加载图片**/
	public void showImageShortTime(ImageView holder, String url) {
		showImage(holder, url, options4Sort);
	}

	/**
	 * 显示圆形图片
	 * 
	 * @param holder
	 * @param url
	 */
	public void showRouncShapeImage(ImageView holder, String url) {
		showImage(holder, url, roundShapeOption);
	}

	public void showImage(ImageView holder, String url,
						  DisplayImageOptions options) {
		showImageWithAnimations(holder, url, options);
	}

	/**
	 * 显示图片，默认加上圆角
	 * @param holder
	 * @param url
	 */
	public void showRoundCornerImage(ImageView holder, String url) {
		showImage(holder, url, optionRCorner);
	}

	/**
	 * Example: "a+b%2Fc" decodes to "a b/c"; an empty string is returned only if the UTF-8 charset
	 * is reported as unsupported.
	 */
	public static String decodeURL(String url) {
		String path = "";
		try {
			path = URLDecoder.decode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return path;
	}

	public DisplayImageOptions getOptions() {
		return options;
	}

	/**
	 * Because the helper is a single instance, this changes the preset used by showImage(holder,
	 * url) for every caller.
	 */
	public void setOptions(DisplayImageOptions options) {
		this.options = options;
	}

	/**
	 * 显示图片的时候附带动画效果
	 * 
	 * @param imageView
	 * @param url
	 */
	public static void showImageWithAnimations(final ImageView imageView,
											   final String url,
											   final DisplayImageOptions options) {
		// Does nothing if the view is already tagged with this URL, so rebinding the same URL
		// neither reloads nor animates. The tag must be a String, or the cast throws.
		if (imageView.getTag(R.id.img_url) == null
				|| !((String) imageView.getTag(R.id.img_url)).equals(url)) {
			Animation animation = makeZoomInNearAnim();
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					// Loading starts only when the view begins the animation, and the URL is
					// trimmed first.
					if (imageView != null && url != null) {
						if (options == null) {
							ImageLoader.getInstance().displayImage(url.trim(),
									imageView);
						} else {
							// Exceptions from a load with options are printed and do not reach the
							// caller.
							try {
								ImageLoader.getInstance().displayImage(
										url.trim(), imageView, options);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}

				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
				}
			});
			imageView.startAnimation(animation);
			// The URL is recorded right after the animation starts, so a later call with the same
			// URL does nothing even if this load fails.
			imageView.setTag(R.id.img_url, url);
		}

	}

	/**
	 * 生成动画
	 * 
	 * @return
	 */
	public static Animation makeZoomInNearAnim() {
		// false lets each child animation keep its own interpolator.
		AnimationSet ret = new AnimationSet(false);
		// Fades from half to full opacity at a linear rate while the view scales from half size
		// about its centre with an overshoot, both over TIME.
		Animation anim = new AlphaAnimation(0.5f, 1f);
		anim.setDuration(TIME);
		anim.setInterpolator(new LinearInterpolator());
		ret.addAnimation(anim);
		anim = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

		anim.setDuration(TIME);
		anim.setInterpolator(new OvershootInterpolator());
		ret.addAnimation(anim);
		return ret;
	}

}
