/*
 * Acts as a process-wide singleton that stores typed values through the preferences and editor
 * supplied by JPrefreUtilImplement, and defines the key names used with them. getInstance creates
 * the instance lazily and keeps only the application context, so holding it does not retain an
 * Activity. Each setter commits synchronously and returns whether the write succeeded. Each
 * one-argument getter returns false, 0 or null when the key is absent.
 */
package com.drameto.manhua;

import android.content.Context;
import android.content.SharedPreferences;

import com.drameto.manhua.apputils.JPrefreUtilImplement;

/**
 * 配置APPConfig文件，不易频繁修改，配置与APP相关的操作
 */
public class AppJPrefreUtil extends JPrefreUtilImplement {
	// 设置文件名称
	public static final String NOVEL_SETTTING = "app_config";

	public static final int TRUE = 1;
	public static final int FALSE = 0;

	// 屏幕宽高
	public static final String INT_SCREEN_HEIGTH = "screen_heigth";
	public static final String INT_SCREEN_WIDTH = "screen_width";

	// app版本号，
	public static final String INT_VERSIONCODE = "int_versioncode";
	//2.0版本引导页
	public static final String BOOLEAN_SHOWED_VERSION2_0_GUIDE_PAGER = "boolean_showed_version2_0_guide_pager";

	private static AppJPrefreUtil sInstance;

	/**
	 * Synchronized so that concurrent first calls create just one instance; after that the context
	 * argument is ignored.
	 */
	public static synchronized AppJPrefreUtil getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new AppJPrefreUtil(context);
		}

		return sInstance;
	}

	private AppJPrefreUtil(Context context) {
		mContext = context.getApplicationContext();
	}
	
	/**
	 * 存放boolean类型的值
	 */
	public boolean setBoolValue(String key, boolean value) {
		SharedPreferences.Editor editor = this.getEditor();
		editor.putBoolean(key, value);
		// commit blocks until the value is written and returns false if the write fails, so
		// callers can check the result.
		return editor.commit();
	}

	/**
	 * 取得boolean类型的值
	 */
	public boolean getBoolValue(String key) {
		// An absent key reads as false; use the two-argument overload when another default is
		// needed.
		return this.getSharedPreferences().getBoolean(key, false);
	}
	public boolean getBoolValue(String key , boolean def) {
		return this.getSharedPreferences().getBoolean(key, def);
	}
	/**
	 * 存放int类型的值
	 */
	@Override
	public boolean setIntValue(String key, int value) {
		SharedPreferences.Editor editor = this.getEditor();
		editor.putInt(key, value);
		return editor.commit();
	}

	/**
	 * 取得int类型的值
	 */
	@Override
	public int getIntValue(String key) {
		// An absent key reads as 0, which cannot be told apart from a stored 0.
		return this.getSharedPreferences().getInt(key,0);
	}
	
	@Override
	public int getIntValue(String key,int def) {
		return this.getSharedPreferences().getInt(key,def);
	}
	
	/**
	 * 存放string类型的值
	 * 
	 */
	@Override
	public boolean setStrValue(String key, String value) {
		SharedPreferences.Editor editor = this.getEditor();
		editor.putString(key, value);
		return editor.commit();
	}

	/**
	 * 取得string类型的值
	 */
	@Override
	public String getStrValue(String key) {
		// An absent key returns null, so callers must null-check the result.
		return this.getSharedPreferences().getString(key, null);
	}
	@Override
	public String getStrValue(String key,String def) {
		return this.getSharedPreferences().getString(key, def);
	}

	@Override
	public String getPrefrenceName() {
		return NOVEL_SETTTING ;
	}

}
