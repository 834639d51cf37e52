package com.obvenix.adlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.drameto.standin.ads.AdStandInServer;
import com.obvenix.adlib.widget.VideoPlayerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The obvenix ad library's public calls against the ad stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ObvenixAdsTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        AdStandInServer.start();
        AdManager.lastRequestTime = 0;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** full-screen requests within 8 s of a splash request are dropped: keep tests apart */
    @After
    public void tearDown() {
        AdManager.lastRequestTime = 0;
    }

    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Robolectric's WebView renders nothing: finish the page load as a browser would. */
    static void finishPage(WebView view) {
        shadowOf(view).getWebViewClient().onPageFinished(view, "about:blank");
    }

    private AdView banner(String appId) {
        AdView banner = new AdView(activity, 0, appId, 320, 50);
        banner.setAdBannerListener(new AdBannerListener() {
            public void onAdShow(Object adView) { events.add("show"); }
            public void onAdClick() { events.add("click"); }
            public void onAdError(String message) { events.add("error " + message); }
        });
        activity.setContentView(banner);
        return banner;
    }

    @Test
    public void bannerLoadsShowsAndReportsShow_destroyStopsRefresh() {
        AdView banner = banner("demo-banner");
        await(() -> banner.frontWebView != null);
        assertTrue(banner.mHandler.hasMessages(256));
        finishPage(banner.frontWebView);
        assertEquals("[show]", events.toString());
        assertEquals(banner.frontWebView, banner.viewSwitcher.getCurrentView());
        await(() -> AdStandInServer.requests().contains("/banner/imp"));
        assertTrue(AdStandInServer.requests().contains("/banner/imp"));

        banner.destory();
        assertFalse(banner.mHandler.hasMessages(256));
        assertEquals(0, banner.viewSwitcher.getChildCount());
    }

    @Test
    public void unknownAppIdFailsWithServerError() {
        banner("no-such-app");
        await(() -> !events.isEmpty());
        assertEquals("[error unknown id: no-such-app]", events.toString());
    }

    @Test
    public void splashShowsInContainerOrFails() {
        FrameLayout container = new FrameLayout(activity);
        SplashAd splash = new SplashAd(activity, container, "demo-splash", new SplashAdListener() {
            public void onSplashAdShow() { events.add("show"); }
            public void onSplashAdDismiss() { events.add("dismiss"); }
            public void onSplashAdClick() { events.add("click"); }
            public void onSplashAdFailed(String m) { events.add("failed " + m); }
        }, 3000);
        await(() -> splash.frontWebView != null);
        finishPage(splash.frontWebView);
        assertEquals("[show]", events.toString());
        assertEquals(splash.frontWebView, container.getChildAt(0));
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        InterstitialAd ad = new InterstitialAd(activity, "demo-inters");
        ad.setInterstitialAdListener(new InterstitialAdListener() {
            public void onInterstitialAdReady() { events.add("ready"); }
            public void onInterstitialAdFailed(String error) { events.add("failed " + error); }
            public void onInterstitialAdClick() { events.add("click"); }
            public void onInterstitialAdClose() { events.add("close"); }
            public void onInterstitialAdShow() { events.add("show"); }
        });
        ad.loadInterstitialAd();
        await(() -> ad.frontWebView != null);
        finishPage(ad.frontWebView);
        assertTrue(ad.isInterstitialAdReady());
        ad.showInterstitialAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout content = (FrameLayout) ad.frontWebView.getParent();
        content.getChildAt(1).performClick();
        assertEquals("[ready, show, close]", events.toString());
        assertFalse(ad.isInterstitialAdReady());
    }

    @Test
    public void videoCachesThenPlaysInVideoAdActivity() throws InterruptedException {
        VideoAd video = VideoAd.getInstance().init(activity, "demo-video", new VideoAdListener() {
            public void onVideoAdReady() { events.add("ready"); }
            public void onVideoAdClose() { events.add("close"); }
            public void onVideoAdPlayComplete() { events.add("complete"); }
            public void onVideoAdFailed(String msg) { events.add("failed " + msg); }
            public void onVideoAdPlayFailed(String msg) { events.add("playFailed " + msg); }
            public void onVideoAdPlayProgress(int progress, int duration) { }
        });
        video.fetchedVideoAd();
        await(() -> !events.isEmpty());
        assertEquals("[ready]", events.toString());
        assertTrue(video.isVideoReady());

        video.playVideoAd();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoAdActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://media.adserver.example/media/ad.mp4", started.getStringExtra(AdKeys.VIDEO_URL));
        assertFalse(video.isVideoReady());
        ActivityController<VideoAdActivity> playing = Robolectric.buildActivity(VideoAdActivity.class, started).setup();
        VideoAdActivity player = playing.get();
        FrameLayout content = (FrameLayout) player.findViewById(android.R.id.content);
        FrameLayout root = (FrameLayout) content.getChildAt(0);
        assertTrue(root.getChildAt(1) instanceof VideoPlayerView);
        await(() -> AdStandInServer.requests().contains("/video/play"));
        assertTrue(AdStandInServer.requests().contains("/video/play"));

        // the first start is the play (impression), a pause of the screen is tracked once
        await(() -> AdStandInServer.requests().contains("/video/imp"));
        playing.pause();
        await(() -> AdStandInServer.requests().contains("/video/pause"));
        Thread.sleep(300);
        assertEquals(1, Collections.frequency(AdStandInServer.requests(), "/video/imp"));
        assertEquals(1, Collections.frequency(AdStandInServer.requests(), "/video/pause"));
    }

    @Test
    public void nativeAdIsReadyAndReportsImpressionAndClick() {
        List<NativeADDataInfo> ready = new ArrayList<>();
        PNative pNative = new PNative(activity).setADId("demo-native").setHTNativeListener(new HNativeListener() {
            public void onNativeAdIsReady(NativeADDataInfo info) { ready.add(info); }
            public void onLoadNativeAdFail() { events.add("fail"); }
        });
        pNative.fetch();
        await(() -> !ready.isEmpty());
        assertEquals("Native ad", ready.get(0).getTitle());
        pNative.handleImp();
        pNative.handleClick();
        await(() -> AdStandInServer.requests().contains("/native/click"));
        assertTrue(AdStandInServer.requests().containsAll(List.of("/native/imp", "/native/click")));

        new PNative(activity).setADId("unknown").setHTNativeListener(new HNativeListener() {
            public void onNativeAdIsReady(NativeADDataInfo info) { events.add("ready"); }
            public void onLoadNativeAdFail() { events.add("fail"); }
        }).fetch();
        await(() -> !events.isEmpty());
        assertNotNull(ready.get(0).getClickURL());
        assertEquals("[fail]", events.toString());
    }
}
