// Stand-in for the JY ad SDK (cn.jy.ad.sdk): one loaded ad; its view is a placeholder that calls back
// when clicked; showAd plays a placeholder reward video at once.
package cn.jy.ad.sdk.jyapi;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class JyAd {
    private final TextView view;
    private final AdNativeListener listener;

    JyAd(Context context, String codeId, AdNativeListener listener) {
        this.listener = listener;
        view = new TextView(context);
        view.setText("jy ad " + codeId);
        view.setOnClickListener(v -> listener.onClick());
    }

    public View getAdView() {
        listener.onShow();
        return view;
    }

    public void showAd(Activity activity) {
        listener.onShow();
        listener.onReward();
        listener.onVideoComplete();
    }
}
