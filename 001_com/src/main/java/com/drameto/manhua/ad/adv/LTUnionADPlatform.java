package com.drameto.manhua.ad.adv;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.drameto.manhua.ad.adv.channels.NgAdHelper.NgCpAd;
import com.drameto.manhua.ad.adv.channels.NgAdHelper.bean.OnCpAdListener;

/**
 * Requests the interstitial ("cp") ad of a slot and hands it to the listener; a slot id of 0 or
 * less fails.
 */
public class LTUnionADPlatform {

    public void disPlayCp(Activity activity, final int slotId, final OnCpAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (slotId <= 0) {
                    listener.Fails();
                    return;
                }
                listener.onInnerExpressAdListener(new NgCpAd.InnerExpressAdListener(new NgCpAd(slotId, listener)));
            }
        });
    }
}
