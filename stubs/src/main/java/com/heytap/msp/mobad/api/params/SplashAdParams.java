// Stand-in for the OPPO (HeyTap) mobile ad SDK: splash request settings.
package com.heytap.msp.mobad.api.params;

import android.view.View;

public class SplashAdParams {
    public final long fetchTimeout;
    public final View bottomArea;

    private SplashAdParams(long fetchTimeout, View bottomArea) {
        this.fetchTimeout = fetchTimeout;
        this.bottomArea = bottomArea;
    }

    public static class Builder {
        private long fetchTimeout = 3000;
        private View bottomArea;

        public Builder setFetchTimeout(long fetchTimeout) {
            this.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setBottomArea(View bottomArea) {
            this.bottomArea = bottomArea;
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams(fetchTimeout, bottomArea);
        }
    }
}
