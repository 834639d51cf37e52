package com.obvenix.adlib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.drameto.standin.ads.AdStandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** README example: a banner and an interstitial of com.obvenix.adlib against the ad stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ObvenixExample {
    @Test
    public void bannerAndInterstitial() {
        AdStandInServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        AdView banner = new AdView(activity, 0, "demo-banner", 320, 50);
        banner.setAdBannerListener(new AdBannerListener() {
            public void onAdShow(Object adView) { System.out.println("banner: shown"); }
            public void onAdClick() { System.out.println("banner: clicked"); }
            public void onAdError(String message) { System.out.println("banner: error " + message); }
        });
        activity.setContentView(banner);
        ObvenixAdsTest.await(() -> banner.frontWebView != null);
        finishPage(banner.frontWebView);

        InterstitialAd interstitial = new InterstitialAd(activity, "demo-inters");
        interstitial.setInterstitialAdListener(new InterstitialAdListener() {
            public void onInterstitialAdReady() { System.out.println("interstitial: ready"); }
            public void onInterstitialAdFailed(String error) { System.out.println("interstitial: failed " + error); }
            public void onInterstitialAdClick() { System.out.println("interstitial: clicked"); }
            public void onInterstitialAdClose() { System.out.println("interstitial: closed"); }
            public void onInterstitialAdShow() { System.out.println("interstitial: shown"); }
        });
        interstitial.loadInterstitialAd();
        ObvenixAdsTest.await(() -> interstitial.frontWebView != null);
        finishPage(interstitial.frontWebView);
        interstitial.showInterstitialAd(activity);

        InterstitialAd unknown = new InterstitialAd(activity, "unknown-app");
        unknown.setInterstitialAdListener(new InterstitialAdListener() {
            public void onInterstitialAdReady() { }
            public void onInterstitialAdFailed(String error) { System.out.println("unknown app id: failed " + error); }
            public void onInterstitialAdClick() { }
            public void onInterstitialAdClose() { }
            public void onInterstitialAdShow() { }
        });
        unknown.loadInterstitialAd();
        ObvenixAdsTest.await(() -> unknown.adViewState == InterstitialAd.Default_State);
    }

    /** Robolectric's WebView loads no page: the page load finishes as a browser's would. */
    private static void finishPage(WebView view) {
        shadowOf(view).getWebViewClient().onPageFinished(view, "about:blank");
    }
}
