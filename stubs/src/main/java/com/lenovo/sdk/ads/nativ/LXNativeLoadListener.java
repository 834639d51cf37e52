// Stand-in for the Lenovo ad SDK: result of a self-rendered native load.
package com.lenovo.sdk.ads.nativ;

import com.lenovo.sdk.ads.LXError;

import java.util.List;

public interface LXNativeLoadListener {
    void onADLoaded(List<LXNativeRenderData> list);

    void onFailed(LXError error);
}
