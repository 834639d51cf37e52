package com.drameto.manhua;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The app's entry to Glide (the name Glide's generated API gives it; this build has no Glide
 * annotation processing, so it hands out Glide's own request manager).
 */
public final class GlideApp {

	private GlideApp() {
	}

	public static RequestManager with(Activity activity) {
		return Glide.with(activity);
	}
}
