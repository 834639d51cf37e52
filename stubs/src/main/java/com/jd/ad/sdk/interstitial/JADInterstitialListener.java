// Stand-in for the JD ad SDK (JADYun) interstitial listener.
package com.jd.ad.sdk.interstitial;

import com.jd.ad.sdk.dl.model.JADExpressListener;

public interface JADInterstitialListener extends JADExpressListener {
}
