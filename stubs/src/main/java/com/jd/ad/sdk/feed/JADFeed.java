// Stand-in for the JD ad SDK (JADYun) template feed ad: loads and renders a placeholder view.
package com.jd.ad.sdk.feed;

import android.content.Context;

import com.jd.ad.sdk.dl.model.JADExpressAd;
import com.jd.ad.sdk.dl.model.JADSlot;

public class JADFeed extends JADExpressAd {
    public JADFeed(Context context, JADSlot slot) {
        super(context, slot);
    }

    public void loadAd(JADFeedListener listener) {
        load(listener);
    }
}
