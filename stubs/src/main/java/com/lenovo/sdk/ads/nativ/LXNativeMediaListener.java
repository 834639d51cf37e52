// Stand-in for the Lenovo ad SDK: video events of a native ad.
package com.lenovo.sdk.ads.nativ;

import com.lenovo.sdk.ads.LXError;

public interface LXNativeMediaListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoComplete();

    void onVideoError(LXError error);
}
