// Stand-in for the JD ad SDK (JADYun) interstitial: loads and renders a placeholder view; showAd puts it
// in a dialog, whose dismissal reports the close.
package com.jd.ad.sdk.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.jd.ad.sdk.dl.model.JADExpressAd;
import com.jd.ad.sdk.dl.model.JADSlot;

public class JADInterstitial extends JADExpressAd {
    private View view;

    public JADInterstitial(Context context, JADSlot slot) {
        super(context, slot);
    }

    public void loadAd(JADInterstitialListener listener) {
        load(listener);
    }

    @Override
    protected View createView(Context context) {
        view = super.createView(context);
        return view;
    }

    public void showAd(Activity activity) {
        if (destroyed || view == null || view.getParent() != null) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            if (!destroyed) {
                listener.onClose();
            }
        });
        dialog.show();
    }
}
