// Stand-in for the Lenovo ad SDK: express (template) native request; loadExpressAD answers a moment later with one
// placeholder ad of the set size, or an error for an empty id.
package com.lenovo.sdk.ads.nativ;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lenovo.sdk.ads.LXError;

import java.util.ArrayList;
import java.util.List;

public class LXNativeExpress {
    private final Activity activity;
    private final String slotId;
    private final LXNativeExpressLoadListener listener;
    private int width = -1;
    private int height = -2;

    public LXNativeExpress(Activity activity, String slotId, LXNativeExpressLoadListener listener) {
        this.activity = activity;
        this.slotId = slotId;
        this.listener = listener;
    }

    public void setExpressViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void loadExpressAD() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (TextUtils.isEmpty(slotId)) {
                listener.onFailed(new LXError(LXError.ERROR_EMPTY_SLOT, "slot id is empty"));
                return;
            }
            List<LXNativeExpressData> list = new ArrayList<>();
            list.add(new LXNativeExpressData(activity, slotId, width, height));
            listener.onADLoaded(list);
        }, 100);
    }
}
