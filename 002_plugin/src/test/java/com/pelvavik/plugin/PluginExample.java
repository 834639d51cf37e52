package com.pelvavik.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.drameto.standin.ads.AdStandInServer;
import com.pelvavik.fusionsdk.PluginHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * README example of the fusion plug-in: fetches slot configs from the ad stand-in server, loads a
 * full-screen ad through the waterfall (also from a platform plug-in the host registers) and a splash
 * ad, handles a click, and prints the callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginExample {
    static AdResponse config;

    static AdResponse fetch(Activity activity, String slot) throws InterruptedException {
        config = null;
        final boolean[] done = new boolean[1];
        AdManager.getInstance().loadConfig(activity, slot, null, new AdLoadListener() {
            @Override
            public void onLoad(String key, AdResponse response) {
                System.out.println("config " + key + ": " + response.groups);
                config = response;
                done[0] = true;
            }

            @Override
            public void onError(String key, int code, String message) {
                System.out.println("config " + key + " error " + code + " " + message);
                done[0] = true;
            }
        });
        TestServer.idleUntil(() -> done[0]);
        return config;
    }

    @Test
    public void run() throws Exception {
        PluginConstants.SERVER_URL = AdStandInServer.start();
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkContext.context = activity.getApplication();

        // full-screen video: the first source has no fill, the waterfall takes the next one
        final boolean[] shown = new boolean[1];
        FullScreenListener fullScreen = new FullScreenListener() {
            @Override public void onAdLoaded(FullScreenAdBase ad) {
                System.out.println("full-screen loaded " + ad.item);
                ad.showAd(activity);
                shown[0] = true;
            }
            @Override public void onAdShow() { System.out.println("full-screen show"); }
            @Override public void onAdClicked() { System.out.println("full-screen click"); }
            @Override public void onAdClosed() { System.out.println("full-screen closed"); }
            @Override public void onFullScreenVideoCached() { System.out.println("full-screen video cached"); }
            @Override public void onVideoComplete() { System.out.println("full-screen complete"); }
            @Override public void onSkip() { System.out.println("full-screen skip"); }
            @Override public void onError(int type, int code, String message) {
                System.out.println("full-screen error " + code + " " + message);
            }
        };
        new AdCreator(activity, fullScreen, 3000).load(fetch(activity, "video-demo").groups.get(0));
        TestServer.idleUntil(() -> shown[0]);

        // full-screen from platforms the plug-in hands to a platform plug-in (the host registers them)
        PluginHost.registerPlatforms(PluginExample.class.getClassLoader());
        shown[0] = false;
        new AdCreator(activity, fullScreen, 3000).load(fetch(activity, "platform-demo").groups.get(0));
        TestServer.idleUntil(() -> shown[0]);

        // splash
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        final SplashAdImpl[] splash = new SplashAdImpl[1];
        splash[0] = new SplashAdImpl(activity, fetch(activity, "splash-demo").groups.get(0).get(0),
                new SplashConfig(container), new SplashListener() {
            @Override public void onAdLoaded(SplashAdBase ad) {
                System.out.println("splash loaded " + ad.item);
                ad.showSplashAd();
            }
            @Override public void onAdShow() { System.out.println("splash show"); }
            @Override public void onAdClicked() { System.out.println("splash click"); }
            @Override public void onAdDismiss() { System.out.println("splash dismiss"); }
            @Override public void onAdSkip() { System.out.println("splash skip"); }
            @Override public void onError(int type, int code, String message) {
                System.out.println("splash error " + code + " " + message);
            }
        });
        splash[0].loadAd();
        TestServer.idleUntil(() -> container.getChildCount() > 0);
        container.getChildAt(0).performClick();

        // a click on an ad view: tracked, then the landing page opens
        AdInfo info = new AdInfo();
        info.actionType = 1;
        info.clickUrl = "https://landing.example/page";
        ClickTracker tracker = new ClickTracker(activity, info);
        ActionHandler handler = new ActionHandler(activity, info);
        handler.setAdHolder(tracker);
        View adView = new View(activity);
        container.addView(adView);
        new ViewOverlay(new AdItem(), (overlay, view) -> System.out.println("ad view clicked"))
                .attach(adView, tracker, new ClickAction(handler));
        adView.performClick();
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        System.out.println("started " + started.getComponent().getShortClassName() + " "
                + started.getStringExtra(PluginConstants.EXTRA_URL));

        fetch(activity, "unknown-slot");
    }
}
