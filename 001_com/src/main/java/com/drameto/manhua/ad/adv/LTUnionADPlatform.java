// Stand-in for the LT union ad platform's interstitial ("cp") request (no registry serves it): it makes no
// request; a slot id above 0 gets a loaded NgCpAd, any other fails. It stays beside the app's code, not in
// stubs/, because its results (NgCpAd, OnCpAdListener) are the app's classes that show the app's DialogAd.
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
