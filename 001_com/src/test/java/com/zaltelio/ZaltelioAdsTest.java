package com.zaltelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltelio.adtype.nativead.api.UMNNativeEventListener;
import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAd;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAdapter;
import com.zaltelio.adtype.paster.api.UMNPasterParams;
import com.zaltelio.adtype.paster.custom.UMNCustomPasterAdapter;
import com.zaltelio.adtype.reward.custom.UMNCustomRewardAdapter;
import com.zaltelio.adtype.interstital.custom.UMNCustomInterstitalAdapter;
import com.zaltelio.adtype.splash.api.UMNSplashParams;
import com.zaltelio.adtype.splash.custom.UMNCustomSplashAdapter;
import com.zaltelio.adtype.banner.custom.UMNCustomBannerAdapter;
import com.zaltelio.core.UMNAdLoader;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.bean.SdkConfig;
import com.zaltelio.core.bean.UMNNativeExtraInfo;
import com.zaltelio.core.common.AdEventListener;
import com.zaltelio.core.common.AdLoadListener;
import com.zaltelio.core.common.BaseAdInfo;
import com.zaltelio.core.common.BaseDevConfig;
import com.zaltelio.core.utils.error.AdError;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The com.zaltelio core loads each format through a network adapter against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ZaltelioAdsTest {
    private final List<String> events = new ArrayList<>();
    private AdError error;
    private Activity activity;
    private FrameLayout container;

    private final AdLoadListener loadListener = new AdLoadListener() {
        @Override
        public void onAdLoaded(BaseAdInfo adInfo) {
            events.add("loaded");
        }

        @Override
        public void onNoAdError(AdError e) {
            error = e;
            events.add("error " + e.code);
        }
    };

    private final AdEventListener eventListener = new AdEventListener() {
        public void onAdShow(BaseAdInfo info) { events.add("show"); }
        public void onAdClick(BaseAdInfo info) { events.add("click"); }
        public void onAdDismiss(BaseAdInfo info) { events.add("dismiss"); }
        public void onShowError(AdError e) { error = e; events.add("showError " + e.code); }
        public void onVideoPlayStart(BaseAdInfo info) { events.add("videoStart"); }
        public void onVideoPlayComplete(BaseAdInfo info) { events.add("videoComplete"); }
        public void onRewardVerify(BaseAdInfo info) { events.add("reward"); }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    static BaseAdConfig slot(String platform, String slotId, BaseDevConfig devConfig) {
        BaseAdConfig config = new BaseAdConfig();
        config.mSdkConfig = new SdkConfig();
        config.mSdkConfig.platform = platform;
        config.mSdkConfig.appId = "app-" + platform;
        config.mSdkConfig.slotId = slotId;
        config.devConfig = devConfig;
        return config;
    }

    /** Callbacks come from the SDK init worker and the stand-ins' delayed posts. */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private Object load(String format, BaseAdConfig config, Object... extras) {
        Object adapter = UMNAdLoader.load(activity, format, config, loadListener, eventListener, extras);
        await(() -> !events.isEmpty());
        return adapter;
    }

    @Test
    public void huaweiSplashLoadsShowsAndClicks() {
        UMNCustomSplashAdapter splash = (UMNCustomSplashAdapter) load(UMNAdLoader.SPLASH,
                slot("huawei", "hw-splash", new UMNSplashParams()));
        assertEquals("[loaded]", events.toString());
        splash.show(container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[loaded, show]", events.toString());
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("click", events.get(2));
        // the click closes the splash: one dismiss, also after the adapter's own delayed one is due
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("[loaded, show, click, dismiss]", events.toString());
    }

    @Test
    public void oppoNativeRenderedSplashDrawsTheNativeAdAndReportsItsShow() {
        UMNCustomSplashAdapter splash = (UMNCustomSplashAdapter) load(UMNAdLoader.NATIVE_RENDER_SPLASH,
                slot("oppo", "oppo-native-splash", new UMNSplashParams()));
        assertEquals("[loaded]", events.toString());
        splash.show(container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[loaded, show]", events.toString());
        assertTrue(hasText(container, "OPPO广告"));
    }

    static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void huaweiBannerShowsInTheContainerAndClicks() {
        UMNCustomBannerAdapter banner = (UMNCustomBannerAdapter) load(UMNAdLoader.BANNER,
                slot("huawei", "hw-banner", null));
        assertEquals("[loaded]", events.toString());
        banner.show(container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[loaded, show]", events.toString());
        ((ViewGroup) banner.getView()).getChildAt(0).performClick();
        assertEquals("[loaded, show, click]", events.toString());
    }

    @Test
    public void lenovoInterstitialShowsClicksAndCloses() {
        UMNCustomInterstitalAdapter ad = (UMNCustomInterstitalAdapter) load(UMNAdLoader.INTERSTITAL,
                slot("lenovo", "lx-interstitial", null));
        ad.show(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[loaded, show, click, dismiss]", events.toString());
    }

    @Test
    public void oppoRewardPlaysAndRewards() {
        UMNCustomRewardAdapter reward = (UMNCustomRewardAdapter) load(UMNAdLoader.REWARD,
                slot("oppo", "oppo-reward", null));
        assertTrue(reward.isValid());
        reward.show(activity);
        await(() -> events.contains("reward"));
        assertEquals("[loaded, videoStart, videoComplete, reward]", events.toString());
        assertFalse(reward.isValid());
    }

    @Test
    public void lenovoNativeBindsTheHostViewAndReportsExposureAndClick() {
        UMNNativeParams params = new UMNNativeParams.Builder().build();
        params.adStyle = 1;
        UMNCustomNativeAdapter adapter = (UMNCustomNativeAdapter) load(UMNAdLoader.NATIVE,
                slot("lenovo", "lx-native", params));
        assertEquals("[loaded]", events.toString());
        UMNCustomNativeAd ad = (UMNCustomNativeAd) adapter.nativeInfo.adList.get(0);
        assertEquals("Lenovo ad lx-native-0", ad.getTitle());

        LinearLayout item = new LinearLayout(activity);
        TextView title = new TextView(activity);
        title.setText(ad.getTitle());
        item.addView(title);
        ad.setRootView(item);
        ad.setNativeEventListener(new UMNNativeEventListener() {
            public void onAdClicked() { events.add("click"); }
            public void onAdClose() { events.add("close"); }
            public void onAdExposure() { events.add("show"); }
        });
        UMNNativeExtraInfo extra = new UMNNativeExtraInfo();
        extra.setClickViewList(Collections.<View>singletonList(title));
        ad.regist(container, extra);
        shadowOf(Looper.getMainLooper()).idle();
        title.performClick();
        assertEquals("[loaded, show, click]", events.toString());
    }

    @Test
    public void lenovoPasterLoadsTheAskedNumberOfAds() {
        UMNPasterParams params = new UMNPasterParams();
        params.adCount = 2;
        UMNCustomPasterAdapter adapter = (UMNCustomPasterAdapter) load(UMNAdLoader.PASTER,
                slot("lenovo", "lx-paster", params));
        assertEquals("[loaded]", events.toString());
        assertEquals(2, adapter.pasterInfo.adList.size());
    }

    @Test
    public void emptySlotIdOrUnknownNetworkAnswersWithTheCoreError() {
        load(UMNAdLoader.BANNER, slot("oppo", "", null));
        assertEquals("500302", error.code);
        assertTrue(error.msg, error.msg.startsWith("OPPO"));

        error = null;
        assertNull(UMNAdLoader.load(activity, UMNAdLoader.PASTER, slot("huawei", "hw-paster", null), loadListener, eventListener));
        assertEquals(UMNAdLoader.ERROR_NO_ADAPTER, error.code);
    }

    @Test
    public void failedSdkInitIsReportedAsInitError() {
        // the Lenovo SDK needs an Application: a context whose application context is no
        // Application makes its init fail
        Context noApplication = new ContextWrapper(activity.getApplication()) {
            @Override
            public Context getApplicationContext() {
                return this;
            }
        };
        BaseAdConfig config = slot("lenovo", "lx-native", new UMNNativeParams());
        config.mSdkConfig.appId = "app-lenovo-2";
        UMNAdLoader.load(noApplication, UMNAdLoader.NATIVE, config, loadListener, eventListener);
        await(() -> error != null);
        assertEquals("500302", error.code);
        assertTrue(error.msg, error.msg.startsWith("lenovo初始化失败"));

        // a failed init is tried again on the next load
        events.clear();
        load(UMNAdLoader.NATIVE, config);
        assertEquals("[loaded]", events.toString());
    }

    @Test
    public void lenovoSplashIsInvalidAfterDestoryAndAShowThenFailsWithTheSdkCode() {
        UMNCustomSplashAdapter splash = (UMNCustomSplashAdapter) load(UMNAdLoader.SPLASH,
                slot("lenovo", "lx-splash", new UMNSplashParams()));
        assertTrue(splash.isValid());
        splash.destory();
        assertFalse(splash.isValid());
        splash.show(container);
        assertEquals("-1001", error.code);
        assertEquals("4001", error.platformCode);
    }
}
