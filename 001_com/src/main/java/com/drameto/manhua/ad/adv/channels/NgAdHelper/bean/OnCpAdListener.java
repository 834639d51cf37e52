package com.drameto.manhua.ad.adv.channels.NgAdHelper.bean;

import com.drameto.manhua.ad.DialogAd;
import com.drameto.manhua.ad.adv.channels.NgAdHelper.NgCpAd;

/**
 * Results of an interstitial ("cp") ad request.
 */
public interface OnCpAdListener {
    /** The app's own ad was shown. */
    void onZiZhuSuc(DialogAd dialogAd);

    /** The shown ad was closed. */
    void AdClode();

    /** No ad. */
    void Fails();

    /** A network ad was loaded; its callBack shows it. */
    void onInnerExpressAdListener(NgCpAd.InnerExpressAdListener innerExpressAdListener);
}
