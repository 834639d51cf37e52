// Stand-in for the Tencent ad SDK (com.qq.e): a unified interstitial ad, as far as the fusion plug-in
// reads it (its price).
package com.qq.e.ads.interstitial2;

public class UnifiedInterstitialAD {
    /** The ad's price, -1 when the network gives none. */
    public int getECPM() {
        return -1;
    }
}
