package com.drameto.manhua.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Screen, status bar and package facts of the device. */
public class SystemUtils {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** Height of the system status bar, 0 where the system names none. */
	public static int getStatusBarHeight(Context context) {
		int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
	}

	/** The installed package's info, or null when the package is not installed. */
	public static PackageInfo getPackageInfo(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** A mainland mobile number: 11 digits starting with 1 and 3-9. */
	public static boolean isMobileNO(String mobiles) {
		return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
	}
}
