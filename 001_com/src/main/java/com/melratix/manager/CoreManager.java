/*
 * Static entry point for apps: each method forwards to the singleton manager for one ad type,
 * created from the given context on first use. destroy asks all four managers to clean the adapter
 * stored under the unit key plus their own suffix, so types with no stored adapter are skipped.
 */
package com.melratix.manager;

import android.content.Context;
import android.view.ViewGroup;

import com.melratix.callback.AdBannerListener;
import com.melratix.callback.AdIntersListener;
import com.melratix.callback.AdNativeListener;
import com.melratix.callback.AdSplashListener;

public final class CoreManager {
	private CoreManager() {
	}


	public static void loadSplashAd(
			final Context context,
			String adKey,
			ViewGroup vg_container,
			AdSplashListener listener) {
		SplashManager.getInstance(context).loadAd(adKey, vg_container, listener);
	}

	public static void fetchNativeAd(
			final Context context,
			String adKey,
			AdNativeListener listener) {
		AdNativeManager.getInstance(context).fetchAd(adKey, listener);
	}

	public static void loadBannerAd(
			final Context context,
			String adKey,
			int width,
			int height,
			ViewGroup rootView,
			AdBannerListener listener) {
		AdViewBannerManager.getInstance(context).loadAd(adKey, width, height, rootView, listener);
	}

	public static void loadBannerAd(
			final Context context,
			String adKey,
			ViewGroup rootView,
			AdBannerListener listener) {
		// Loads a banner without explicit width and height, leaving sizing to AdViewBannerManager.
		AdViewBannerManager.getInstance(context).loadAd(adKey, rootView, listener);
	}


	public static void loadIntersAd(
			final Context context,
			String unitKey,
			AdIntersListener listener) {
		IntersManager.getInstance(context).loadIntersAd(unitKey, listener);
	}


	public static void destroy(String unitKey, Context context) {
		IntersManager.getInstance(context).destroy(unitKey);
		SplashManager.getInstance(context).destroy(unitKey);
		AdViewBannerManager.getInstance(context).destroy(unitKey);
		AdNativeManager.getInstance(context).destroy(unitKey);
	}
}
