package com.drameto.manhua.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The device's network connection: 0 / "none" without one, 1 / "wifi" on wifi, 2 / "mobile" otherwise. */
public class NetworkState {

	public static int getNetworkState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected())
			return 0;
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}

	public static String getNetworkType(Context context) {
		switch (getNetworkState(context)) {
		case 0:
			return "none";
		case 1:
			return "wifi";
		default:
			return "mobile";
		}
	}
}
