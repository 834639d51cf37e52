/*
 * Loads splash ads. loadAd adds a full-size container to the caller's view group, registers the
 * listener under the key plus "_splash" and starts a background load. handle, run later on the
 * main thread, gives the ad info to the container and to AdViewAdapter, then caches the adapter
 * for destroy.
 */
package com.melratix.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.melratix.adapter.AdViewAdapter;
import com.melratix.callback.AdSplashListener;
import com.melratix.model.AdInfo;
import com.melratix.view.CustomViewGroup;

import java.util.HashMap;

public final class SplashManager extends AdViewManager {

	/**
	 * Created on the first getInstance call; the context passed first is the one kept.
	 */
	private static SplashManager splashManager;
	private Context context;
	/**
	 * Holds only the container made by the latest loadAd call, and handle configures this one.
	 */
	private CustomViewGroup customViewGroup;
	/**
	 * Containers by plain ad key, returned by getRootView.
	 */
	private HashMap<String, ViewGroup> mContainer = new HashMap<>();


	private SplashManager(Context context) {
		super(context);
		this.context = context;
	}

	public static SplashManager getInstance(Context context) {
		if (splashManager == null) {
			splashManager = new SplashManager(context);
		}
		return splashManager;
	}


	public void loadAd(String adKey, ViewGroup rootView, AdSplashListener listener) {
		if (TextUtils.isEmpty(adKey)) {
			Log.e("CBX_SDK", "key is null");
			return;
		}
		if (rootView == null) {
			Log.e("CBX_SDK", "rootView is null");
			return;
		}
		if (listener == null) {
			Log.e("CBX_SDK", "adListener is null");
			return;
		}
		setAdListener(adKey, "_splash", listener);
		customViewGroup = new CustomViewGroup(context);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The container is added before the load starts, and handle does not remove it, whether or
		// not an ad arrives.
		rootView.addView(customViewGroup, layoutParams);
		mContainer.put(adKey, customViewGroup);
		ThreadManager.getInstance().start(new loadRunnable(this, context, adKey, "_splash"), 102);
	}

	public ViewGroup getRootView(String adKey) {
		return mContainer.get(adKey);
	}

	@Override
	protected void handle(String adKey) {
		AdInfo adInfo = getAdInfo(adRationMap.get(adKey));
		if (adInfo == null) {

			AdSplashListener adListener = (AdSplashListener) getAdListener(adKey, "_splash");
			if (adListener != null) {
				// The listener receives the key without "_splash", e.g. "abc_splash" gives "abc".
				adListener.onAdFailed(adKey.replace("_splash", ""));
			}
			return;
		}
		customViewGroup.setAdInfo(adInfo);
		AdViewAdapter adViewAdapter = AdViewAdapter.handleAd(this, adInfo, new InnerCallBack());
		if (adViewAdapter != null) {
			// Stored under the suffixed key, which destroy rebuilds from the plain key.
			storeAdapter(adKey, adViewAdapter);
		}
	}

	public void destroy(String cacheKey) {
		AdViewAdapter adapter = getAdViewAdapter(cacheKey + "_splash");
		if (adapter != null) {
			adapter.clean();
		}
	}

}
