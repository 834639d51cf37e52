package com.zaltelio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.zaltelio.adtype.banner.custom.UMNCustomBannerAdapter;
import com.zaltelio.adtype.splash.api.UMNSplashParams;
import com.zaltelio.adtype.splash.custom.UMNCustomSplashAdapter;
import com.zaltelio.core.UMNAdLoader;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.AdEventListener;
import com.zaltelio.core.common.AdLoadListener;
import com.zaltelio.core.common.BaseAdInfo;
import com.zaltelio.core.utils.error.AdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** README example: the com.zaltelio core loads a Huawei splash and banner and prints the callbacks. */
@RunWith(RobolectricTestRunner.class)
public class ZaltelioExample {

    private static AdLoadListener loadListener(final String name) {
        return new AdLoadListener() {
            @Override
            public void onAdLoaded(BaseAdInfo adInfo) {
                System.out.println(name + ": loaded");
            }

            @Override
            public void onNoAdError(AdError error) {
                System.out.println(name + ": error " + error.code + " " + error.msg);
            }
        };
    }

    private static AdEventListener eventListener(final String name) {
        return new AdEventListener() {
            public void onAdShow(BaseAdInfo info) { System.out.println(name + ": show"); }
            public void onAdClick(BaseAdInfo info) { System.out.println(name + ": click"); }
            public void onAdDismiss(BaseAdInfo info) { System.out.println(name + ": dismiss"); }
        };
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        FrameLayout splashBox = new FrameLayout(activity);
        FrameLayout bannerBox = new FrameLayout(activity);
        root.addView(splashBox);
        root.addView(bannerBox);

        UMNCustomSplashAdapter splash = (UMNCustomSplashAdapter) UMNAdLoader.load(activity, UMNAdLoader.SPLASH,
                ZaltelioAdsTest.slot("huawei", "hw-splash", new UMNSplashParams()), loadListener("splash"), eventListener("splash"));
        UMNCustomBannerAdapter banner = (UMNCustomBannerAdapter) UMNAdLoader.load(activity, UMNAdLoader.BANNER,
                ZaltelioAdsTest.slot("huawei", "hw-banner", null), loadListener("banner"), eventListener("banner"));
        UMNAdLoader.load(activity, UMNAdLoader.BANNER, ZaltelioAdsTest.slot("huawei", "", null),
                loadListener("banner with empty slot id"), eventListener("banner with empty slot id"));
        ZaltelioAdsTest.await(() -> banner.getView() != null && ((FrameLayout) banner.getView()).getChildCount() > 0);

        splash.show(splashBox);
        banner.show(bannerBox);
        shadowOf(Looper.getMainLooper()).idle();
        ((FrameLayout) banner.getView()).getChildAt(0).performClick();
        System.out.println("splash valid: " + splash.isValid());
    }
}
