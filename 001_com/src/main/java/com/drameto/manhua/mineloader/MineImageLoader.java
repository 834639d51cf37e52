package com.drameto.manhua.mineloader;

import android.content.Context;
import android.widget.ImageView;

/**
 * The reader's picture loader (one per app); the work is its ImageWorker's.
 */
public class MineImageLoader {

	private static MineImageLoader sInstance;

	private final ImageWorker mImageFetcher;

	private MineImageLoader(Context context) {
		mImageFetcher = new ImageWorker(context);
	}

	public static synchronized MineImageLoader get(Context context) {
		if (sInstance == null) {
			sInstance = new MineImageLoader(context.getApplicationContext());
		}
		return sInstance;
	}

	public ImageWorker getImageFetcher() {
		return mImageFetcher;
	}

	public void loadImage(Object data, ImageView imageView, ImageWorker.LoadListener listener) {
		mImageFetcher.loadImage(data, imageView, listener);
	}
}
