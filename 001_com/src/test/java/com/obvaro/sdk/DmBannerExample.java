package com.obvaro.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * README example of the com.obvaro.sdk ad library: a banner spot loads, shows and is clicked; the
 * listener's callbacks are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class DmBannerExample {

    @Test
    public void bannerLoadsShowsAndIsClicked() {
        Context context = RuntimeEnvironment.getApplication();
        DmBanner banner = new DmBanner(context, "spot-1", "media-1", "key-1");
        banner.setListener(new BayesBannerListener() {
            public void onAdReady() { System.out.println("DmBanner: ready"); }
            public void onAdShow() { System.out.println("DmBanner: shown"); }
            public void onAdClick() { System.out.println("DmBanner: clicked"); }
            public void onAdFailed() { System.out.println("DmBanner: failed"); }
            public void onAdReportOk(int actId) { System.out.println("DmBanner: report ok " + actId); }
            public void onAdReportFailed(int actId) { System.out.println("DmBanner: report failed " + actId); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("DmBanner: " + banner.getChildCount() + " child views");
        banner.performClick();
    }
}
