/*
 * Loads the whadlib native library on class initialization and exposes three native string
 * getters.
 */
package com.ixtatia.sdk.utils;

public abstract class NativeLibUtils{

	//初始化c代码
    static {
        System.loadLibrary("whadlib");
    }

    public static native String getBootMark();

	public static native String getKey();
	
    public static native String getUpdateMark();
}
