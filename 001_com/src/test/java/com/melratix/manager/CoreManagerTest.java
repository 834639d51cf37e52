package com.melratix.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.drameto.standin.ads.AdStandInServer;
import com.melratix.callback.AdBannerListener;
import com.melratix.callback.AdIntersListener;
import com.melratix.callback.AdNativeListener;
import com.melratix.callback.AdSplashListener;
import com.melratix.config.Configuration;
import com.melratix.model.natives.NativeModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The melratix core loads ads through AdRegistry's adapters (obvenix, baidu, gdt stand-ins). */
@RunWith(RobolectricTestRunner.class)
public class CoreManagerTest {
    private final List<String> events = new ArrayList<>();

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

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** a wifi network as a device reports it (Robolectric's default one has no type name) */
    @Before
    public void wifi() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    /** a field of an object of the ad library (reached as the adapters reach it: by reflection) */
    static Object field(Object target, String name) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private AdBannerListener banner(String tag) {
        return new AdBannerListener() {
            public void onAdReady() { events.add(tag + " ready"); }
            public void onAdDisplay() { events.add(tag + " display"); }
            public void onAdClick() { events.add(tag + " click"); }
            public void onAdClose() { events.add(tag + " close"); }
            public void onAdFailed(String message) { events.add(tag + " failed " + message); }
        };
    }

    private AdSplashListener splash(String tag) {
        return new AdSplashListener() {
            public void onAdReceived() { events.add(tag + " received"); }
            public void onAdReady() { events.add(tag + " ready"); }
            public void onAdDisplay() { events.add(tag + " display"); }
            public void onAdClick() { events.add(tag + " click"); }
            public void onAdClose() { events.add(tag + " close"); }
            public void onAdFailed(String message) { events.add(tag + " failed " + message); }
        };
    }

    @Test
    public void configPicksAdaptersThatLoadAndShow_destroyStopsBannerRefresh() {
        AdStandInServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        activity.setContentView(root);
        AdViewManager.init(new Configuration("demo-app-key"), activity);
        await(() -> AdStandInServer.requests().contains("/service/getIpInfo.php?ip=127.0.0.1"));
        AdViewManager.init(new Configuration("demo-app-key"), activity);

        CoreManager.loadIntersAd(activity, "pop", new AdIntersListener() {
            public void onAdReceived() { events.add("pop received"); }
            public void onAdReady() { events.add("pop ready"); }
            public void onAdDisplay() { events.add("pop display"); }
            public void onAdClick() { events.add("pop click"); }
            public void onAdClose() { events.add("pop close"); }
            public void onAdFailed(String message) { events.add("pop failed " + message); }
        });
        IntersManager inters = IntersManager.getInstance(activity);
        await(() -> inters.getAdViewAdapter("pop_insters") != null);
        Object interstitial = field(inters.getAdViewAdapter("pop_insters"), "interAd");
        await(() -> field(interstitial, "frontWebView") != null);
        WebView page = (WebView) field(interstitial, "frontWebView");
        shadowOf(page).getWebViewClient().onPageFinished(page, "about:blank");
        assertEquals("[pop received, pop display]", events.toString());

        FrameLayout home = new FrameLayout(activity);
        root.addView(home);
        CoreManager.loadBannerAd(activity, "home", home, banner("home"));
        await(() -> find(home, com.obvenix.adlib.AdView.class) != null);
        View adView = find(home, com.obvenix.adlib.AdView.class);
        await(() -> field(adView, "frontWebView") != null);
        page = (WebView) field(adView, "frontWebView");
        shadowOf(page).getWebViewClient().onPageFinished(page, "about:blank");

        FrameLayout bd = new FrameLayout(activity);
        root.addView(bd);
        CoreManager.loadBannerAd(activity, "bd", 320, 50, bd, banner("bd"));
        await(() -> events.contains("bd display"));
        assertTrue(find(bd, com.baidu.mobads.AdView.class) != null);

        FrameLayout start = new FrameLayout(activity);
        root.addView(start);
        CoreManager.loadSplashAd(activity, "gdtstart", start, splash("gdt"));
        await(() -> events.contains("gdt display"));
        assertEquals("[pop received, pop display, home display, bd ready, bd display, gdt received, gdt display]",
                events.toString());
        assertTrue(AdStandInServer.requests().contains("/home/show"));

        assertTrue(((Handler) field(adView, "mHandler")).hasMessages(256));
        CoreManager.destroy("home", activity);
        assertFalse(((Handler) field(adView, "mHandler")).hasMessages(256));
    }

    @Test
    public void unknownKeyFailsForEachFormat() {
        AdStandInServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdViewManager.init(new Configuration("demo-app-key"), activity);
        await(() -> AdStandInServer.requests().contains("/api/config"));
        AdViewManager.init(new Configuration("demo-app-key"), activity);
        CoreManager.loadSplashAd(activity, "nope", new FrameLayout(activity), splash("splash"));
        CoreManager.fetchNativeAd(activity, "nope", new AdNativeListener() {
            public void onAdReturned(String adKey, List<NativeModel> models) { events.add("native returned"); }
            public void onAdDisplay() { events.add("native display"); }
            public void onAdClick() { events.add("native click"); }
            public void onAdFailed(String message) { events.add("native failed " + message); }
        });
        await(() -> events.size() == 2);
        assertTrue(events.contains("splash failed appKey or packageName wrong!"));
        assertTrue(events.contains("native failed appKey or packageName wrong!"));
    }
}
