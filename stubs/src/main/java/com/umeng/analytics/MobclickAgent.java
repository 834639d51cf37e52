// Stand-in for the umeng analytics SDK (com.umeng.analytics.MobclickAgent), not served by any
// registry: only the members the app calls. Session start/end are counted and nothing is sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	private static int resumed;

	public static void onResume(Context context) {
		resumed++;
	}

	public static void onPause(Context context) {
		resumed--;
	}
}
