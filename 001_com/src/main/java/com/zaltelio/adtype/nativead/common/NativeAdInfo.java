package com.zaltelio.adtype.nativead.common;

import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAd;
import com.zaltelio.core.common.BaseAdInfo;

import java.util.List;

/**
 * Result of a native load: the ads the network returned and the adapter that loaded them.
 */
public class NativeAdInfo<T> extends BaseAdInfo {
    public List<? extends UMNCustomNativeAd> adList;
    /** "3" native, "7" native drawn as splash. */
    public String adType;
    public boolean isSplash;
    private T absBaseAdapter;

    public void setAbsBaseAdapter(T absBaseAdapter) {
        this.absBaseAdapter = absBaseAdapter;
    }
}
