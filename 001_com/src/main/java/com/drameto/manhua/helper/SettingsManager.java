package com.drameto.manhua.helper;

import android.content.Context;

import com.drameto.manhua.apputils.JPrefreUtil;

/**
 * The comic download settings under the name the network receiver uses; kept by JPrefreUtil.
 */
public class SettingsManager {

	private final Context mContext;

	private SettingsManager(Context context) {
		mContext = context.getApplicationContext();
	}

	public static SettingsManager getInstance(Context context) {
		return new SettingsManager(context);
	}

	/** 1 when comics may download over mobile data */
	public int getAllowMobileDownload() {
		return JPrefreUtil.getInstance(mContext).getMobileDownLoad();
	}
}
