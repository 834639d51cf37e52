// Stand-in for the JD ad SDK (JADYun) splash: loads and renders a placeholder view that closes after its
// skip time or a tap.
package com.jd.ad.sdk.splash;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.jd.ad.sdk.dl.model.JADExpressAd;
import com.jd.ad.sdk.dl.model.JADSlot;

public class JADSplash extends JADExpressAd {
    private boolean closed;

    public JADSplash(Activity activity, JADSlot slot) {
        super(activity, slot);
    }

    public void loadAd(JADSplashListener listener) {
        load(listener);
    }

    @Override
    protected View createView(Context context) {
        View view = super.createView(context);
        final Runnable close = () -> {
            if (!closed && !destroyed) {
                closed = true;
                listener.onClose();
            }
        };
        view.setOnClickListener(v -> {
            if (!destroyed) {
                listener.onClick();
            }
            close.run();
        });
        new Handler(Looper.getMainLooper()).postDelayed(close, Math.max(slot.getSkipTime(), 1) * 1000L);
        return view;
    }
}
