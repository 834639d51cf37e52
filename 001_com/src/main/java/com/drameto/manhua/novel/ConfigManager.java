package com.drameto.manhua.novel;

import android.content.Context;

/**
 * The novel settings under the name the network receiver uses; kept by NovelJPrefreUtil.
 */
public class ConfigManager {

	private final Context mContext;

	private ConfigManager(Context context) {
		mContext = context.getApplicationContext();
	}

	public static ConfigManager getInstance(Context context) {
		return new ConfigManager(context);
	}

	public int getInt(String key) {
		return NovelJPrefreUtil.getInstance(mContext).getIntValue(key, 0);
	}
}
