// Stand-in for the Baidu push SDK's PushManager (com.baidu.android.pushservice), not served by any
// registry: only the member the app calls. startWork keeps the api key it was given; nothing connects.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
	private static String apiKey;

	public static void startWork(Context context, int loginType, String key) {
		apiKey = key;
	}
}
