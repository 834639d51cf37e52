// Stand-in for the LT union ad platform's loaded interstitial ("cp") ad (no registry serves it): its show
// opens the app's placeholder DialogAd (广告) once. It stays beside the app's code, not in stubs/, because it
// shows the app's DialogAd.
package com.drameto.manhua.ad.adv.channels.NgAdHelper;

import android.app.Activity;
import android.content.DialogInterface;

import com.drameto.manhua.ad.DialogAd;
import com.drameto.manhua.ad.adv.channels.NgAdHelper.bean.OnCpAdListener;

/**
 * A loaded interstitial ad of one slot; it can be shown once, and its close is reported to the
 * listener.
 */
public class NgCpAd {

    /** Hands a loaded ad (the callBack) to the screen that shows it. */
    public static class InnerExpressAdListener {
        public final NgCpAd callBack;

        public InnerExpressAdListener(NgCpAd callBack) {
            this.callBack = callBack;
        }
    }

    private final int slotId;
    private final OnCpAdListener listener;
    private boolean shown = false;

    public NgCpAd(int slotId, OnCpAdListener listener) {
        this.slotId = slotId;
        this.listener = listener;
    }

    public boolean isAdValidity() {
        return !shown;
    }

    public void showInteractionExpressAd(Activity activity) {
        if (shown || activity == null || activity.isFinishing()) return;
        shown = true;
        DialogAd dialogAd = new DialogAd(activity);
        dialogAd.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.AdClode();
            }
        });
        dialogAd.show();
    }
}
