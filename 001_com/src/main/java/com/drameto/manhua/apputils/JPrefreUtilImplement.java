/*
 * Base for preference stores. A subclass names the file and sets mContext, and this class opens
 * that file lazily in MODE_PRIVATE and offers generic int, String and boolean accessors by key.
 * The SharedPreferences and a single Editor are each created on first use and then cached, so
 * every setter writes through the same Editor and commits synchronously.
 */
package com.drameto.manhua.apputils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public abstract class JPrefreUtilImplement {

	protected SharedPreferences mPref;
	protected Editor mEditor;
	
	protected Context mContext;
	
	/**
	 * 获取prefrence文件名
	 * @return
	 */
	public abstract String getPrefrenceName();
	
	
	public boolean setIntValue(String key,int value){
		Editor editor = getEditor();
		editor.putInt(key, value);
	    return editor.commit();
	}
	
	public int getIntValue(String key){
		return getIntValue(key, 0);
	}
	
	public int getIntValue(String key,int def){
		return getSharedPreferences().getInt(key, def);
	}

	public boolean setStrValue(String key,String value){
		Editor editor = getEditor();
		editor.putString(key, value);
	    return editor.commit();
	}
	
	public String getStrValue(String key){
		// The one-argument getters default to 0, null and false respectively.
		return getStrValue(key, null);
	}

	public String getStrValue(String key,String def){
		return getSharedPreferences().getString(key, def);
	}
	
	public boolean setBooleanValue(String key,boolean value){
		Editor editor = getEditor();
		editor.putBoolean(key, value);
	    return editor.commit();
	}
	
	public boolean getBooleanValue(String key){
		return getBooleanValue(key, false);
	}

	public boolean getBooleanValue(String key,boolean def){
		return getSharedPreferences().getBoolean(key, def);
	}
	
	
	protected Editor getEditor() {
		if(mEditor==null){
			mEditor = getSharedPreferences().edit();
		}
		return mEditor;
	}


	protected SharedPreferences getSharedPreferences() {
		// mContext must be set before the first read or write, because the file is opened here on
		// demand.
		if(mPref==null){
			mPref = mContext.getSharedPreferences(getPrefrenceName(),Context.MODE_PRIVATE);
		}
		return mPref;
	}
}
