// Stand-in for the Lenovo ad SDK: events of a bound native ad.
package com.lenovo.sdk.ads.nativ;

import com.lenovo.sdk.ads.LXError;

public interface LXNativeEventListener {
    void onADExposed();

    void onError(LXError error);

    void onADClicked();

    void onStatusChanged();
}
