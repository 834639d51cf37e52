// Stand-in for the JD ad SDK (JADYun) self-rendered (native) ad load listener.
package com.jd.ad.sdk.nativead;

public interface JADNativeLoadListener {
    void onLoadSuccess();

    void onLoadFailure(int code, String error);
}
