package com.drameto.manhua.device;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Cover loading under the names AppBeanUtils uses; the work is apputils.ImageLoaderHelper's.
 */
public class ImageLoaderHelper {

	private final com.drameto.manhua.apputils.ImageLoaderHelper mHelper;

	private ImageLoaderHelper(Context context) {
		mHelper = com.drameto.manhua.apputils.ImageLoaderHelper.getInstance(context);
	}

	public static ImageLoaderHelper getInstance(Context context) {
		return new ImageLoaderHelper(context);
	}

	public void displayImage(ImageView view, String url) {
		mHelper.showImage(view, url);
	}

	public DisplayImageOptions getDisplayOptions() {
		return mHelper.getOptions();
	}
}
