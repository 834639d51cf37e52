// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): express (template) ad loader; the loaded
// ad's view is a placeholder that calls back when clicked.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public class BaiduNativeManager {
    private final Context context;
    private final String adPlaceId;
    private BdAdListener listener;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void loadExpressAd(BdAdListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adPlaceId == null || adPlaceId.isEmpty()) listener.onAdFailed(1, "ad place id empty");
            else listener.onAdLoaded();
        });
    }

    public View getExpressAdView() {
        TextView view = new TextView(context);
        view.setText("bd express " + adPlaceId);
        view.setOnClickListener(v -> listener.onAdClick());
        return view;
    }
}
