// Stand-in for the OPPO (HeyTap) mobile ad SDK: one template native ad.
package com.heytap.msp.mobad.api.params;

import android.view.View;

public interface INativeTempletAdView {
    int getECPM();

    void setBidECPM(int price);

    void notifyRankWin(int price);

    void render();

    View getAdView();

    void destroy();
}
