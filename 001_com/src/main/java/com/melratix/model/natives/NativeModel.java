package com.melratix.model.natives;

/**
 * One native ad handed to {@link com.melratix.callback.AdNativeListener#onAdReturned}.
 */
public class NativeModel {
}
