package com.drameto.manhua.utils;

import android.content.Context;

import com.drameto.manhua.device.NetworkState;

/** Tells a listener which kind of network the device is on. */
public class MyNetUtils {

	public interface ConnListener {
		void onMobileConnection(String type);

		void onNoConnection(String type);

		void onWifiConnection(String type);
	}

	public static void getNetworkState(Context context, ConnListener listener) {
		String type = NetworkState.getNetworkType(context);
		switch (NetworkState.getNetworkState(context)) {
		case 0:
			listener.onNoConnection(type);
			break;
		case 1:
			listener.onWifiConnection(type);
			break;
		default:
			listener.onMobileConnection(type);
			break;
		}
	}
}
