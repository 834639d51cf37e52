package com.pelvavik.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.drameto.standin.ads.AdStandInServer;
import com.pelvavik.fusionsdk.activity.ADActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Click and deep-link handling: the overlay click listener, ActionHandler's branches and the
 * landing page events.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionHandlerTest {
    TestServer server;
    Activity activity;
    Application app;
    final List<String> pageEvents = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        app = activity.getApplication();
        SdkContext.context = app;
        SdkContext.wxAppId = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void overlayClickIsTrackedAndOpensTheLandingActivity() throws Exception {
        AdInfo info = new AdInfo();
        info.actionType = 1;
        info.clickUrl = "https://landing.test/page";
        info.trackings.add(new TrackingInfo(2, Collections.singletonList(server.url() + "/click?x=__DOWN_X__")));
        ClickTracker tracker = new ClickTracker(app, info);
        ActionHandler handler = new ActionHandler(app, info);
        handler.setAdHolder(tracker);

        ClickableFrameLayout frame = new ClickableFrameLayout(activity);
        View adView = new View(activity);
        frame.addView(new AdTagView(activity));
        frame.addView(adView);
        activity.setContentView(frame);
        AdItem item = new AdItem();
        final List<View> clicked = new ArrayList<>();
        new ViewOverlay(item, (overlayView, view) -> clicked.add(view)).attach(adView, tracker, new ClickAction(handler));

        touch(adView, MotionEvent.ACTION_DOWN, 30, 40);
        touch(adView, MotionEvent.ACTION_UP, 32, 41);
        adView.performClick();

        assertEquals(Arrays.asList(adView), clicked);
        assertEquals("30", item.clickX);
        assertEquals(32, tracker.data.offsetUpX);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ADActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://landing.test/page", started.getStringExtra(PluginConstants.EXTRA_URL));
        TestServer.idleUntil(() -> !server.requests.isEmpty());
        assertEquals("/click ", server.requests.get(0));
    }

    @Test
    public void deepLinkLaunchesAnInstalledAppElseTheFallback() {
        String pkg = "com.example.target";
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);

        AdInfo info = new AdInfo();
        info.actionType = 1;
        info.clickUrl = "https://landing.test/click";
        info.deepLink = new DeepLinkInfo();
        info.deepLink.target = pkg;
        info.deepLink.fallbackType = 1;
        info.deepLink.fallbackUrl = "https://landing.test/fallback";
        ClickTracker tracker = new ClickTracker(app, info);
        ActionHandler handler = new ActionHandler(app, info);
        handler.setAdHolder(tracker);
        handler.openAd();
        assertEquals(pkg, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(Arrays.asList(20, 21), tracker.events);

        info.deepLink.target = "com.example.missing";
        handler.openAd();
        assertEquals("https://landing.test/fallback",
                shadowOf(app).getNextStartedActivity().getStringExtra(PluginConstants.EXTRA_URL));

        // a WeChat mini program link goes to WeChat only: nothing else is opened
        info.deepLink.type = 5;
        info.deepLink.wxUserName = "gh_test";
        SdkContext.wxAppId = "wx-test";
        handler.openAd();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void landingPageReportsItsEventsAndDeepLinks() {
        AdInfo info = new AdInfo();
        info.actionType = 2;
        info.clickUrl = "https://landing.test/page2";
        info.trackings.add(new TrackingInfo(3, new ArrayList<>()));
        ClickTracker tracker = new ClickTracker(app, info);
        ActionHandler handler = new ActionHandler(app, info);
        handler.setAdHolder(tracker);
        handler.setListener(new LandingPageListener() {
            @Override public void onPageCreated(String createURL) { pageEvents.add("created " + createURL); }
            @Override public void onLandingPage(String url) { pageEvents.add("landing " + url); }
            @Override public void onPageOpened(String createURL, Uri openUri) { pageEvents.add("opened " + openUri); }
        });
        handler.openAd();
        LandingPage page = handler.landingPage;
        page.new PageClient().shouldOverrideUrlLoading(page.webView, "myapp://open");
        page.new PageClient().onPageFinished(page.webView, "https://landing.test/page2");

        assertTrue(handler.initialized);
        assertEquals(Arrays.asList("created https://landing.test/page2", "landing myapp://open",
                "opened https://landing.test/page2"), pageEvents);
        assertEquals(Arrays.asList(3, 6, 4, 5), tracker.events);
    }

    @Test
    public void clickLinkTypeFetchesTheRealLinkFirst() throws Exception {
        String base = AdStandInServer.start();
        AdInfo info = new AdInfo();
        info.actionType = 3;
        info.clickUrl = base + "/ad/click/demo-click";
        info.trackings.add(new TrackingInfo(4, new ArrayList<>(Arrays.asList("https://t.test/?c=#CLICK_ID#"))));
        ActionHandler handler = new ActionHandler(app, info);
        handler.setAdHolder(new ClickTracker(app, info));
        handler.openAd();
        TestServer.idleUntil(() -> !info.clickUrl.startsWith(base));

        assertEquals("http://landing.adserver.example/plugin-click", info.clickUrl);
        assertTrue(info.trackings.get(0).urls.get(0).startsWith("https://t.test/?c=demo-click-"));
        // the fetched link opens like a plain link
        TestServer.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("http://landing.adserver.example/plugin-click",
                shadowOf(app).getNextStartedActivity().getStringExtra(PluginConstants.EXTRA_URL));

        // an unknown link fails the fetch: the click ends where it was
        info.clickUrl = base + "/ad/click/unknown";
        handler.openAd();
        TestServer.idleUntil(() -> AdStandInServer.requests().contains("/ad/click/unknown"));
        assertEquals(base + "/ad/click/unknown", info.clickUrl);
    }
}
