package com.drameto.manhua.apputils;

import android.content.Context;

import com.drameto.manhua.device.NetworkState;

/** The network the device is on: state 0 none / 1 wifi / 2 mobile; names "none", "wifi", "3g". */
public class NetworkUtils {

	public static int getNetworkState(Context context) {
		return NetworkState.getNetworkState(context);
	}

	public static String getNetworkTypeName(Context context) {
		switch (getNetworkState(context)) {
		case 0:
			return "none";
		case 1:
			return "wifi";
		default:
			return "3g";
		}
	}
}
