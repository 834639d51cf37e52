// Stand-in for the Domob ad SDK (com.domob.sdk): the SDK entry. A reward video load answers on the
// main thread, or fails for an empty code id.
package com.domob.sdk.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.domob.sdk.common.config.DMAdConfig;
import com.domob.sdk.platform.interfaces.ad.DMTemplateAd;

public class DMAdSdk {
    private static final DMAdSdk INSTANCE = new DMAdSdk();

    public static DMAdSdk getInstance() {
        return INSTANCE;
    }

    public void loadRewardVideoAdTemplate(Activity activity, DMAdConfig config, DMRewardListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config.codeId == null || config.codeId.isEmpty()) {
                listener.onLoadFail(1, "code id empty");
            } else {
                listener.onLoadSuccess(new DMTemplateAd(listener));
            }
        });
    }

    public interface DMRewardListener {
        void onLoadSuccess(DMTemplateAd ad);

        void onLoadFail(int code, String msg);

        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onReward();

        void onVideoComplete();
    }
}
