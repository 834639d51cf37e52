package com.melratix.callback;

import com.melratix.model.natives.NativeModel;

import java.util.List;

/**
 * Native ad callbacks of {@link com.melratix.manager.CoreManager}; called by method name.
 */
public interface AdNativeListener {
    void onAdReturned(String adKey, List<NativeModel> models);

    void onAdDisplay();

    void onAdClick();

    void onAdFailed(String message);
}
