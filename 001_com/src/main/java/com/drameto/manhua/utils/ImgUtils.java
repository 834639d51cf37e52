package com.drameto.manhua.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.drameto.manhua.base.MyOnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** Loads pictures from the net for the reader. */
public class ImgUtils {

	private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(false).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	/** Downloads the picture at url (disk cached) and hands it over on the main thread. */
	public static void setImg_Down(Context context, String url, final MyOnClick.bitmap callback) {
		ImageLoader.getInstance().loadImage(url, OPTIONS, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (loadedImage != null)
					callback.get(loadedImage);
			}
		});
	}
}
