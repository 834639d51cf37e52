package com.drameto.manhua.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.obvaro.sdk.BayesBannerListener;
import com.obvaro.sdk.BayesNativeListener;
import com.obvaro.sdk.DmBanner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Ad spots of com.obvaro.sdk. */
@RunWith(RobolectricTestRunner.class)
public class BayesAdSpotTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    @Test
    public void bannerShowsReportsShowAndClick() {
        DmBanner banner = new DmBanner(ctx, "spot1", "media1", "key1");
        banner.setListener(new BayesBannerListener() {
            public void onAdReady() { events.add("ready"); }
            public void onAdShow() { events.add("show"); }
            public void onAdClick() { events.add("click"); }
            public void onAdFailed() { events.add("failed"); }
            public void onAdReportOk(int actId) { events.add("report" + actId); }
            public void onAdReportFailed(int actId) { events.add("reportFailed" + actId); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, banner.getChildCount());
        banner.performClick();
        assertEquals("[ready, report1, show, report2, click]", events.toString());
    }

    @Test
    public void nativeSpotWithoutIdFails() {
        NativeAdspotExample spot = new NativeAdspotExample(ctx, "", "media1", "key1");
        spot.setListener(new BayesNativeListener() {
            public void onAdClose() { events.add("close"); }
            public void onAdFailed() { events.add("failed"); }
        });
        spot.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[failed]", events.toString());
    }
}
