// Stand-in for the Lenovo ad SDK: self-rendered native request; loadFeedAD answers a moment later with the asked
// number of placeholder ads, or an error for an empty id.
package com.lenovo.sdk.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lenovo.sdk.ads.LXError;

import java.util.ArrayList;
import java.util.List;

public class LXNativeRender {
    private final String slotId;
    private final LXNativeLoadListener listener;

    public LXNativeRender(Context context, String slotId, LXNativeLoadListener listener) {
        this.slotId = slotId;
        this.listener = listener;
    }

    public void loadFeedAD(final int count) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (TextUtils.isEmpty(slotId)) {
                listener.onFailed(new LXError(LXError.ERROR_EMPTY_SLOT, "slot id is empty"));
                return;
            }
            List<LXNativeRenderData> list = new ArrayList<>();
            for (int i = 0; i < Math.max(count, 1); i++) {
                list.add(new LXNativeRenderData(slotId, i));
            }
            listener.onADLoaded(list);
        }, 100);
    }
}
