package com.pelvavik.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The network ads: GroMore splash and Baidu express interstitial over the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkAdsTest {
    Activity activity;
    final List<String> events = new ArrayList<>();

    final SplashListener splashListener = new SplashListener() {
        @Override public void onAdLoaded(SplashAdBase ad) { events.add("loaded"); }
        @Override public void onAdShow() { events.add("show"); }
        @Override public void onAdClicked() { events.add("click"); }
        @Override public void onAdDismiss() { events.add("dismiss"); }
        @Override public void onAdSkip() { events.add("skip"); }
        @Override public void onError(int type, int code, String message) { events.add("error " + type); }
    };

    final ExpressListener expressListener = new ExpressListener() {
        @Override public void onAdLoaded(ExpressAdBase ad) { events.add("loaded"); }
        @Override public void onAdShow() { events.add("show"); }
        @Override public void onAdClicked() { events.add("click"); }
        @Override public void onAdClosed() { events.add("closed"); }
        @Override public void onError(int type, int code, String message) { events.add("error " + type); }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkContext.context = activity.getApplication();
    }

    static AdItem item(String posId) {
        AdItem item = new AdItem();
        item.appId = "app";
        item.appKey = "key";
        item.posId = posId;
        item.width = 1080;
        item.height = 1920;
        item.timeoutMs = 3000;
        return item;
    }

    @Test
    public void splashLoadsShowsInItsContainerAndClicks() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        SplashAdImpl splash = new SplashAdImpl(activity, item("splash-1"), new SplashConfig(container), splashListener);
        splash.loadAd();
        TestServer.idleUntil(() -> !events.isEmpty());
        splash.showSplashAd();

        TextView shown = (TextView) container.getChildAt(0);
        assertTrue(shown.getText().toString().contains("splash-1"));
        shown.performClick();
        assertEquals(Arrays.asList("loaded", "show", "click", "dismiss"), events);
        assertEquals(0.0, splash.getEcpm(), 0);
        splash.destroy();
        assertEquals(AdUnit.LoadState.FINISHED, splash.state);
    }

    @Test
    public void emptyIdsReportErrorsOfTheirType() throws Exception {
        new SplashAdImpl(activity, item(""), new SplashConfig(new FrameLayout(activity)), splashListener).loadAd();
        new ExpressAdImpl(activity, item(""), expressListener).loadAd();
        TestServer.idleUntil(() -> events.size() == 2);
        assertEquals(Arrays.asList("error 18", "error 8"), events);
    }

    @Test
    public void expressInterstitialShowsClicksAndCloses() throws Exception {
        ExpressAdImpl express = new ExpressAdImpl(activity, item("inter-1"), expressListener);
        express.loadAd();
        TestServer.idleUntil(() -> !events.isEmpty());
        assertTrue(express.isValid());
        express.showAd(activity);

        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup content = dialog.findViewById(android.R.id.content);
        content.getChildAt(0).performClick();
        express.destroy();
        TestServer.idleUntil(() -> events.size() == 4);
        assertEquals(Arrays.asList("loaded", "show", "click", "closed"), events);
    }
}
