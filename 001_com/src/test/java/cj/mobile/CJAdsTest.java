package cj.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cj.mobile.ad.supply.reward.SupplyVideoActivity;
import cj.mobile.listener.CJBannerListener;
import cj.mobile.listener.CJInitListener;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.listener.CJVideoFlowListener;
import cj.mobile.t.AdConfig;

import com.drameto.standin.ads.AdStandInServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The cj.mobile ad types through their public calls, against the ad stand-in server and the network
 * stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CJAdsTest {
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        AdStandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        init("cj-demo-app");
    }

    private void init(String appKey) {
        events.clear();
        CJMobileAd.init(activity, appKey, new CJInitListener() {
            @Override
            public void initSuccess() {
                events.add("init");
            }

            @Override
            public void initFailed(String msg) {
                events.add("initFailed");
            }
        });
        waitFor(() -> !events.isEmpty());
        events.clear();
    }

    /** Runs the main looper (without moving the clock) until the condition holds. */
    private void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out; events " + new ArrayList<>(events), done.getAsBoolean());
    }

    private CJBannerListener bannerListener() {
        return new CJBannerListener() {
            public void onError(String code, String msg) {
                events.add("error " + code);
            }

            public void onLoad() {
                events.add("load");
            }

            public void onClick() {
                events.add("click");
            }

            public void onClose() {
                events.add("close");
            }

            public void onShow() {
                events.add("show");
            }
        };
    }

    @Test
    public void bannerLoadsTheBestBidAndShowsIt() {
        CJBanner banner = new CJBanner();
        banner.loadAd(activity, "cj-banner", 320, 50, bannerListener());
        waitFor(() -> events.contains("load"));
        // tk bids 400, above gdt 300 and csj 250; the unit's discount (mId 2000) leaves 320
        assertEquals(320, banner.getEcpm());
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        banner.showAd(container);
        View ad = container.getChildAt(0);
        assertEquals("tk banner tk-banner-1", ((TextView) ad).getText().toString());
        ad.performClick();
        waitFor(() -> events.contains("click"));
        assertTrue(events.toString(), events.contains("show"));
        banner.showAd(container);
        waitFor(() -> events.contains("error CJ-10007"));
    }

    @Test
    public void nativeExpressGivesTheWinnersView() {
        View[] loaded = new View[1];
        new CJNativeExpress().loadAd(activity, 320, 0, "cj-native", new CJNativeExpressListener() {
            public void loadSuccess(View view) {
                loaded[0] = view;
                events.add("load");
            }

            public void onError(String code, String msg) {
                events.add("error " + code);
            }

            public void onClick(View view) {
                events.add("click");
            }

            public void onClose(View view) {
                events.add("close");
            }

            public void onShow(View view) {
                events.add("show");
            }
        });
        waitFor(() -> events.contains("load"));
        assertEquals("gdt native gdt-native-1", ((TextView) loaded[0]).getText().toString());
        loaded[0].performClick();
        waitFor(() -> events.contains("click"));
    }

    private CJRewardListener rewardListener() {
        return new CJRewardListener() {
            public void onError(String code, String msg) {
                events.add("error " + code);
            }

            public void onLoad() {
                events.add("load");
            }

            public void onClick() {
                events.add("click");
            }

            public void onClose() {
                events.add("close");
            }

            public void onReward(String requestId) {
                events.add("reward");
            }

            public void onShow() {
                events.add("show");
            }

            public void onVideoEnd() {
                events.add("videoEnd");
            }

            public void onVideoStart() {
                events.add("videoStart");
            }
        };
    }

    @Test
    public void rewardVideoLoadsShowsAndRewards() {
        CJRewardVideo video = CJRewardVideo.getInstance().setMainActivity(activity).setIsPreLoad(false).setListener(rewardListener());
        video.loadAd("cj-reward");
        waitFor(() -> events.contains("load"));
        // ks bids 600 (540 after the 10 % discount), above gdt 500 (450) and csj 450 (405)
        assertEquals(540, video.getEcpm());
        assertTrue(video.isValid());
        video.showAd(activity);
        waitFor(() -> events.contains("videoEnd"));
        assertEquals("[load, show, videoStart, reward, videoEnd]", events.toString());
        assertTrue(!video.isValid());
    }

    @Test
    public void rewardWithNothingFilledFallsBackToTheOwnVideoAd() {
        CJRewardVideo video = CJRewardVideo.getInstance().setMainActivity(activity).setIsPreLoad(false).setListener(rewardListener());
        video.loadAd("cj-reward-own");
        waitFor(() -> events.contains("load"));
        video.showAd(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SupplyVideoActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("bean").contains("Placeholder own video ad"));
    }

    @Test
    public void videoFlowGivesTheWinnersView() {
        View[] loaded = new View[1];
        new CJVideoFlow().loadAd(activity, "cj-videoflow", 320, 480, new CJVideoFlowListener() {
            public void onError(String code, String msg) {
                events.add("error " + code);
            }

            public void onLoad(View view) {
                loaded[0] = view;
                events.add("load");
            }

            public void onShow(View view) {
                events.add("show");
            }

            public void onClick(View view) {
                events.add("click");
            }

            public void onVideoStart(View view) {
            }

            public void onVideoPaused(View view) {
            }

            public void onVideoResume(View view) {
            }

            public void onVideoCompleted(View view) {
            }
        });
        waitFor(() -> events.contains("load"));
        assertEquals("ks ad 1004", ((TextView) loaded[0]).getText().toString());
    }

    @Test
    public void wrongAppKeyFailsInitAndLoadsEndWithCJ10005() {
        CJMobileAd.init(activity, "not-a-key", new CJInitListener() {
            public void initSuccess() {
                events.add("init");
            }

            public void initFailed(String msg) {
                events.add("initFailed");
            }
        });
        waitFor(() -> events.contains("initFailed"));
        new CJBanner().loadAd(activity, "cj-banner", 320, 50, bannerListener());
        assertEquals("[initFailed, error CJ-10005]", events.toString());
    }

    @Test
    public void unknownUnitEndsWithNoFill() {
        new CJBanner().loadAd(activity, "cj-unknown", 320, 50, bannerListener());
        waitFor(() -> !events.isEmpty());
        assertEquals("[error CJ-10004]", events.toString());
    }

    @Test
    public void timeoutEndsWithCJ10008AndLateFillsAreDropped() throws Exception {
        if (AdConfig.workThread.getLooper() == null) AdConfig.workThread.start();
        CountDownLatch hold = new CountDownLatch(1);
        new Handler(AdConfig.workThread.getLooper()).post(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        CJBanner banner = new CJBanner();
        banner.loadAd(activity, "cj-banner", 320, 50, bannerListener());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        waitFor(() -> !events.isEmpty());
        hold.countDown();
        waitFor(() -> banner.loadIndex > 0 && banner.bidIndex > 0 && banner.pendingLoads == 0 && banner.pendingBids == 0);
        assertEquals("[error CJ-10008]", events.toString());
    }
}
