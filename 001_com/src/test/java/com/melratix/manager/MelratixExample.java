package com.melratix.manager;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.drameto.standin.ads.AdStandInServer;
import com.melratix.callback.AdBannerListener;
import com.melratix.callback.AdSplashListener;
import com.melratix.config.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * README example: com.melratix init (config from the ad stand-in; it takes effect at the next init,
 * as at the app's next start), then a banner (baidu network) and a splash (gdt network) through
 * CoreManager.
 */
@RunWith(RobolectricTestRunner.class)
public class MelratixExample {
    @Test
    public void initThenBannerAndSplash() {
        AdStandInServer.start();
        new CoreManagerTest().wifi();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        activity.setContentView(root);
        AdViewManager.init(new Configuration("demo-app-key"), activity);
        CoreManagerTest.await(() -> AdStandInServer.requests().contains("/service/getIpInfo.php?ip=127.0.0.1"));
        AdViewManager.init(new Configuration("demo-app-key"), activity);

        FrameLayout bannerBox = new FrameLayout(activity);
        root.addView(bannerBox);
        CoreManager.loadBannerAd(activity, "bd", 320, 50, bannerBox, new AdBannerListener() {
            public void onAdReady() { System.out.println("banner: ready"); }
            public void onAdDisplay() { System.out.println("banner: displayed"); }
            public void onAdClick() { System.out.println("banner: clicked"); }
            public void onAdClose() { System.out.println("banner: closed"); }
            public void onAdFailed(String message) { System.out.println("banner: failed " + message); }
        });
        FrameLayout splashBox = new FrameLayout(activity);
        root.addView(splashBox);
        CoreManager.loadSplashAd(activity, "gdtstart", splashBox, new AdSplashListener() {
            public void onAdReceived() { System.out.println("splash: received"); }
            public void onAdReady() { System.out.println("splash: ready"); }
            public void onAdDisplay() { System.out.println("splash: displayed"); }
            public void onAdClick() { System.out.println("splash: clicked"); }
            public void onAdClose() { System.out.println("splash: closed"); }
            public void onAdFailed(String message) { System.out.println("splash: failed " + message); }
        });
        CoreManagerTest.await(() -> splashBox.getChildCount() > 0 && splashBox.getChildAt(0) instanceof android.view.ViewGroup
                && ((android.view.ViewGroup) splashBox.getChildAt(0)).getChildCount() > 0);
        ((android.view.ViewGroup) splashBox.getChildAt(0)).getChildAt(0).performClick();
    }
}
