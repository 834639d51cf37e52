package com.pelvavik.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

    @Test
    public void loaderTakesTheSecondaryWhenThePrimaryFails() throws Exception {
        final List<String> results = new ArrayList<>();
        AdLoader<FullScreenListener, AdHolderBase> loader = new AdLoader<FullScreenListener, AdHolderBase>(activity, listener) {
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
}
