/*
 * Loads interstitial ads. loadIntersAd registers the listener under the key plus "_insters" and
 * starts a background load. handle, which runs on the main thread once the configuration checks
 * pass, gives the ad info to AdViewAdapter and caches the returned adapter so destroy can clean
 * it.
 */
package com.melratix.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.melratix.adapter.AdViewAdapter;
import com.melratix.callback.AdIntersListener;
import com.melratix.model.AdInfo;

public final class IntersManager extends AdViewManager {
	private Context context;
	private static IntersManager mIntersManager;

	private IntersManager(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Created on the first call and reused afterwards, so the context passed first is the one
	 * kept.
	 */
	public static IntersManager getInstance(Context context) {
		if (mIntersManager == null) {
			mIntersManager = new IntersManager(context);
		}
		return mIntersManager;
	}

	public void loadIntersAd(String adKey, AdIntersListener listener) {
		if (TextUtils.isEmpty(adKey)) {
			Log.e("CBX_SDK", "key is null");
			return;
		}
		if (listener == null) {
			Log.e("CBX_SDK", "adListener is null");
			return;
		}
		setAdListener(adKey, "_insters", listener);

		ThreadManager.getInstance().start(new loadRunnable(this, context, adKey, "_insters"), 102);

	}

	public void destroy(String cacheKey) {
		AdViewAdapter adapter = getAdViewAdapter(cacheKey + "_insters");
		if (adapter != null) {
			adapter.clean();
		}
	}


	@Override
	protected void handle(String adKey) {
		AdInfo adInfo = getAdInfo(adRationMap.get(adKey));

		if (adInfo == null) {

			AdIntersListener adListener = (AdIntersListener) getAdListener(adKey, "_insters");
			if (adListener != null) {
				// The listener receives the key without its suffix, e.g. "abc_insters" gives
				// "abc".
				adListener.onAdFailed(adKey.replace("_insters", ""));
			}
			return;
		}
		AdViewAdapter adViewAdapter = AdViewAdapter.handleAd(this, adInfo, new InnerCallBack());

		if (adViewAdapter != null) {
			// Stored under the suffixed key, which destroy rebuilds from the plain key.
			storeAdapter(adKey, adViewAdapter);
		}
	}
}
