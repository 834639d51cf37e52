// Stand-in for the Lenovo ad SDK: video events of an express native ad.
package com.lenovo.sdk.ads.nativ;

import com.lenovo.sdk.ads.LXError;

public interface LXNativeExpressMediaListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();

    void onVideoError(LXError error);

    void onVideoResume();
}
