package com.pelvavik.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drameto.standin.ads.AdStandInServer;
import com.pelvavik.fusionsdk.PluginHost;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Plug-in dispatch: PluginInvoker finds a registered plug-in and calls it; a platform ad with no
 * plug-in fails its load; with the host's stand-in platform plug-ins registered, it loads and shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginInvokerTest {
    /** The plug-in entry the test registers. */
    public static final List<Map<String, Object>> calls = new ArrayList<>();

    public static void handle(Map<String, Object> params) {
        calls.add(params);
    }

    Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkContext.context = activity.getApplication();
        AdUtils.plugins.clear();
        calls.clear();
    }

    @Test
    public void dispatchesToTheRegisteredPluginWhenThePolicyAllows() throws Exception {
        AdUtils.registerPlugin(10, 8, getClass().getClassLoader(),
                new PluginEntry(PluginInvokerTest.class.getName(), "handle"));
        AdItem item = AdItem.parse(new JSONObject("{\"id\":\"x\",\"posId\":\"p10\"}"), new SlotConfig("slot-p"));
        item.policy = AdPolicy.parse(new JSONObject("{}"));
        Object listener = new Object();

        assertTrue(new PluginInvoker().invoke(10, 8, activity, item, listener));
        Map<String, Object> params = calls.get(0);
        assertSame(activity, params.get(AdKeys.KEY_CONTEXT));
        assertSame(listener, params.get(AdKeys.KEY_LISTENER));
        assertEquals(3, params.get(AdKeys.KEY_TYPE));
        assertEquals("p10", ((JSONObject) params.get(AdKeys.KEY_AD)).getString("posId"));

        item.policy = AdPolicy.parse(new JSONObject("{\"policy\":{\"enabled\":false}}"));
        assertFalse(new PluginInvoker().invoke(10, 8, activity, item, listener));
        assertFalse(new PluginInvoker().invoke(12, 8, activity, item, listener));
        assertEquals(1, calls.size());
    }

    @Test
    public void platformAdWithoutPluginFailsItsLoad() {
        final List<String> errors = new ArrayList<>();
        AdItem item = new AdItem();
        item.policy = new AdPolicy();
        new Platform12FullScreenAd(activity, item, new FullScreenListener() {
            @Override public void onAdLoaded(FullScreenAdBase ad) { }
            @Override public void onAdShow() { }
            @Override public void onAdClicked() { }
            @Override public void onAdClosed() { }
            @Override public void onFullScreenVideoCached() { }
            @Override public void onVideoComplete() { }
            @Override public void onSkip() { }
            @Override public void onError(int type, int code, String message) { errors.add(type + " " + code); }
        }).loadAd();
        assertEquals(Arrays.asList("12 " + AdErrorCode.SDK_PLUGIN_NOT_FOUND.code), errors);
    }

    @Test
    public void platformSourcesLoadThroughTheHostsPluginsAndShow() throws Exception {
        PluginConstants.SERVER_URL = AdStandInServer.start();
        PluginHost.registerPlatforms(getClass().getClassLoader());
        final List<String> events = new ArrayList<>();
        final FullScreenAdBase[] loaded = new FullScreenAdBase[1];
        new AdCreator(activity, new FullScreenListener() {
            @Override public void onAdLoaded(FullScreenAdBase ad) { loaded[0] = ad; }
            @Override public void onAdShow() { events.add("show"); }
            @Override public void onAdClicked() { events.add("click"); }
            @Override public void onAdClosed() { events.add("closed"); }
            @Override public void onFullScreenVideoCached() { }
            @Override public void onVideoComplete() { }
            @Override public void onSkip() { }
            @Override public void onError(int type, int code, String message) { events.add("error " + code); }
        }, 3000).load(PluginExample.fetch(activity, "platform-demo").groups.get(0));
        TestServer.idleUntil(() -> loaded[0] != null);

        // the source with an empty posId failed at its platform; the next one loaded
        assertEquals("p12-video", loaded[0].item.id);
        loaded[0].showAd(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView ad = (TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("广告 p12-video-1", ad.getText().toString());
        ad.performClick();
        dialog.dismiss();
        TestServer.idleUntil(() -> events.size() == 3);
        assertEquals(Arrays.asList("show", "click", "closed"), events);
    }

    @Test
    public void taskRunnerTurnsAFailedTaskIntoAnErrorResult() {
        TaskRunner runner = new TaskRunner();
        final Object[] result = new Object[1];
        AdConfigRequest request = new AdConfigRequest(activity, "slot-task", null) {
            @Override
            public Object send() {
                throw new IllegalStateException("down");
            }
        };
        request.slotInfo = new SlotConfig("slot-task");
        runner.task = request;
        runner.callback = r -> result[0] = r;
        runner.new TaskRunnable(request).run();

        assertEquals(AdErrorCode.TASK_TRANSFROM_ERROR_SINGLE.code, ((AdResponse) result[0]).code);
        assertNull(((AdResponse) result[0]).groups);
    }
}
