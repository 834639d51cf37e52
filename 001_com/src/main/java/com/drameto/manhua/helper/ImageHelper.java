package com.drameto.manhua.helper;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picture address into an ImageView (Glide).
 */
public class ImageHelper {

	private static final ImageHelper INSTANCE = new ImageHelper();

	public static ImageHelper getInstance() {
		return INSTANCE;
	}

	public void loadImage(ImageView view, String url) {
		Glide.with(view.getContext()).load(url).into(view);
	}
}
