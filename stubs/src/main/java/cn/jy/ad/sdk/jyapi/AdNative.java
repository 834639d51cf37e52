// Stand-in for the JY ad SDK (cn.jy.ad.sdk): ad loader. Each load answers on the main thread with a
// placeholder ad, or onError for an empty code id.
package cn.jy.ad.sdk.jyapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jy.ad.sdk.model.AdCode;

public class AdNative {
    private final Context context;

    AdNative(Context context) {
        this.context = context;
    }

    private void load(AdCode code, AdNativeListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (code.codeId == null || code.codeId.isEmpty()) {
                listener.onError(1001, "code id empty");
            } else {
                listener.onLoad(new JyAd(context, code.codeId, listener));
            }
        });
    }

    public void loadBannerAd(AdCode code, AdNativeListener listener) {
        load(code, listener);
    }

    public void loadNativeExpressAd(AdCode code, AdNativeListener listener) {
        load(code, listener);
    }

    public void loadRewardVideoAd(AdCode code, AdNativeListener listener) {
        load(code, listener);
    }
}
