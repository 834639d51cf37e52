// Stand-in for the Lenovo ad SDK: result of an express (template) native load.
package com.lenovo.sdk.ads.nativ;

import com.lenovo.sdk.ads.LXError;

import java.util.List;

public interface LXNativeExpressLoadListener {
    void onADLoaded(List<LXNativeExpressData> list);

    void onFailed(LXError error);
}
