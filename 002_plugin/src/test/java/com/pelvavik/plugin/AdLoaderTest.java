package com.pelvavik.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Ad loading: the AdCreator waterfall over the Baidu full-screen stand-in, the ad cache, and the
 * AdLoader chain of primary / secondary types.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    Activity activity;
    final List<String> events = new ArrayList<>();
    FullScreenAdBase loaded;

    final FullScreenListener listener = new FullScreenListener() {
        @Override public void onAdLoaded(FullScreenAdBase ad) { loaded = ad; events.add("loaded " + ad.item.id); }
        @Override public void onAdShow() { events.add("show"); }
        @Override public void onAdClicked() { events.add("click"); }
        @Override public void onAdClosed() { events.add("closed"); }
        @Override public void onFullScreenVideoCached() { events.add("cached"); }
        @Override public void onVideoComplete() { events.add("complete"); }
        @Override public void onSkip() { events.add("skip"); }
        @Override public void onError(int type, int code, String message) { events.add("error " + code); }
    };

    static AdItem item(String id, int sourceType, String posId, double price) {
        AdItem item = new AdItem();
        item.id = id;
        item.sourceType = sourceType;
        item.subType = 8;
        item.posId = posId;
        item.price = price;
        return item;
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkContext.context = activity.getApplication();
        AdUtils.plugins.clear();
    }

    @Test
    public void waterfallFallsThroughToTheNextSourceAndShows() throws Exception {
        AdCreator creator = new AdCreator(activity, listener, 3000);
        creator.load(Arrays.asList(item("empty", 8, "", 9), item("ok", 8, "p2", 5)));
        TestServer.idleUntil(() -> loaded != null);

        assertEquals(Arrays.asList("loaded ok", "cached"), events);
        assertEquals(AdUnit.LoadState.SUCCESS, loaded.state);
        loaded.showAd(activity);
        assertEquals(Arrays.asList("loaded ok", "cached", "show", "complete", "closed"), events);
    }

    @Test
    public void noSourceLeftGivesTheErrorCodes() throws Exception {
        AdCreator creator = new AdCreator(activity, listener, 3000);
        creator.load(Arrays.asList(item("a", 8, "", 9), item("b", 3, "p", 5)));
        TestServer.idleUntil(() -> !events.isEmpty());
        assertEquals(Arrays.asList("error -2002002"), events);

        events.clear();
        new AdCreator(activity, listener, 3000).load(new ArrayList<>());
        assertEquals(Arrays.asList("error -2002001"), events);
    }

    @Test
    public void cachedAdIsUsedBeforeTheNetwork() throws Exception {
        AdItem cachedItem = item("cached", 8, "p1", 5);
        FullScreenAdImpl cached = new FullScreenAdImpl(activity, cachedItem, listener);
        cached.state = AdUnit.LoadState.SUCCESS;
        AdManager.getInstance().cacheAd(cached);

        new AdCreator(activity, listener, 3000).load(Arrays.asList(item("cached", 8, "p1", 5)));
        assertSame(cached, loaded);
        assertNull(cached.fullScreenAd);// no network request was made
        assertNull(AdManager.getInstance().findHolder(cachedItem));
    }

    /** A plug-in that takes the request and never answers. */
    public static void ignore(Map<String, Object> params) {
    }

    final List<String> results = new ArrayList<>();

    AdLoader<FullScreenListener, AdHolderBase> newLoader() {
        return new AdLoader<FullScreenListener, AdHolderBase>(activity, listener) {
            @Override
            public AdController createAd(Activity a, int adType) {
                return new AdController(this, adType, new AdCreator(a, listener, 3000));
            }

            @Override
            public void notifyError(int adType, int code, int cacheId, String message) {
                results.add("error " + adType + " " + cacheId);
            }

            @Override
            public void notifyResult(int adType, AdHolderBase data) {
                results.add("result " + adType + " " + data.item.id);
            }
        };
    }

    @Test
    public void loaderTakesTheSecondaryWhenThePrimaryFails() throws Exception {
        AdLoader<FullScreenListener, AdHolderBase> loader = newLoader();
        AdResponse response = new AdResponse();
        response.groups = Arrays.asList(
                Arrays.asList(item("primary", 8, "", -1)),
                Arrays.asList(item("second", 8, "p2", 3)));
        loader.onLoad("slot-loader", response);
        TestServer.idleUntil(() -> !results.isEmpty());

        assertEquals(Arrays.asList("result 1 second"), results);
        assertEquals(1, loader.currentAdType);
        assertNotNull(loader.secondaryAd.ad);
    }

    @Test
    public void aSecondLoadOfTheLoaderDeliversItsOwnResult() throws Exception {
        AdLoader<FullScreenListener, AdHolderBase> loader = newLoader();
        AdResponse response = new AdResponse();
        response.groups = Arrays.asList(Arrays.asList(item("first", 8, "p5", 3)));
        loader.onLoad("slot-again", response);
        TestServer.idleUntil(() -> !results.isEmpty());

        AdResponse again = new AdResponse();
        again.groups = Arrays.asList(Arrays.asList(item("again", 8, "p6", 3)));
        loader.onLoad("slot-again", again);
        TestServer.idleUntil(() -> results.size() > 1);
        assertEquals(Arrays.asList("result 1 first", "result 1 again"), results);
    }

    @Test
    public void timeoutShowsTheLoadedBannerWhileThePrimaryIsSilent() throws Exception {
        AdUtils.registerPlugin(3, 8, getClass().getClassLoader(), new PluginEntry(getClass().getName(), "ignore"));
        AdItem silent = item("silent", 3, "p3", -1);
        silent.policy = new AdPolicy();
        silent.policy.enabled = true;
        AdLoader<FullScreenListener, AdHolderBase> loader = newLoader();
        AdResponse response = new AdResponse();
        response.timeout = 500;
        response.groups = Arrays.asList(Arrays.asList(silent), Arrays.asList(item("banner", 8, "p4", -2)));
        loader.onLoad("slot-timeout", response);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.isEmpty());// the primary has not answered

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(Arrays.asList("result 4 banner"), results);
        assertTrue(loader.timeoutMode);
    }
}
