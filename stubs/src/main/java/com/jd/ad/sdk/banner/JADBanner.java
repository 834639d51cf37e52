// Stand-in for the JD ad SDK (JADYun) template banner: loads and renders a placeholder view.
package com.jd.ad.sdk.banner;

import android.content.Context;

import com.jd.ad.sdk.dl.model.JADExpressAd;
import com.jd.ad.sdk.dl.model.JADSlot;

public class JADBanner extends JADExpressAd {
    public JADBanner(Context context, JADSlot slot) {
        super(context, slot);
    }

    public void loadAd(JADBannerListener listener) {
        load(listener);
    }
}
