// Stand-in for the Lenovo ad SDK: events of an express native ad.
package com.lenovo.sdk.ads.nativ;

import com.lenovo.sdk.ads.LXError;

public interface LXNativeExpressEventListener {
    void onADExposed();

    void onError(LXError error);

    void onADClicked();

    void onClosed();

    void onRenderSuccess();

    void onRenderFail(LXError error);
}
