package com.norrinix;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.R;
import com.norrinix.loader.listener.BannerAdListener;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.BannerPolicy;
import com.norrinix.loader.policy.InteractionExpressPolicy;
import com.norrinix.loader.policy.NativeExpressPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.RewardeVideoPolicy;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.policy.SupperPolicy;
import com.norrinix.wrapper.HWSDKWrapper;
import com.norrinix.wrapper.JDSDKWrapper;
import com.norrinix.wrapper.MIMOSDKWrapper;
import com.norrinix.wrapper.RequestSDKWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/**
 * README example: the core loads a native ad and a rewarded video through the MiMo wrapper and prints
 * the callbacks; an ad type the wrapper does not serve prints its error. Then every ad type of each
 * wrapper is requested once and its result printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NorrinixExample {

    @Test
    public void run() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        RequestSDKWrapper wrapper = AdRequestContext.createWrapper(activity, MIMOSDKWrapper.class, null);
        final NativeViewBinder binder = new NativeViewBinder.Builder(R.layout.reaper_easydialog_error_item)
                .titleTextView(R.id.message).build();

        NativePolicy nativePolicy = new NativePolicy(new NativeAdListener() {
            @Override
            public void onNativeAdShow(SimpleNativeAdCallBack callBack) {
                System.out.println("native onNativeAdShow " + callBack.getAdInfo().getTitle());
            }

            @Override
            public void onNativeAdClick(SimpleNativeAdCallBack callBack) {
                System.out.println("native onNativeAdClick");
            }
        });
        AdRequestContext.request(activity, wrapper, new AdRequestConfig("example-native", "original_adv", nativePolicy),
                new Printer() {
                    @Override
                    public void onRequestResult(Activity a, AdResult result) {
                        super.onRequestResult(a, result);
                        SimpleNativeAdCallBack ad = (SimpleNativeAdCallBack) result.getAdInfos().get(0).getCallBack();
                        root.addView(ad.renderAdView(activity, binder, null));
                        ad.getAdView().performClick();
                    }
                });
        idle(200);

        RewardeVideoPolicy rewardPolicy = new RewardeVideoPolicy(new RewardedVideoAdListener() {
            @Override
            public void onRewardVideoCached(SimpleRewardVideoCallBack callBack) {
                System.out.println("reward onRewardVideoCached, showing it");
                callBack.showRewardedVideoAd(activity);
            }

            @Override
            public void onAdShow() {
                System.out.println("reward onAdShow");
            }

            @Override
            public void onVideoComplete() {
                System.out.println("reward onVideoComplete");
            }

            @Override
            public void onRewardVerify(boolean verified, int amount, String name) {
                System.out.println("reward onRewardVerify verified=" + verified);
            }

            @Override
            public void onAdClose() {
                System.out.println("reward onAdClose");
            }
        });
        AdRequestContext.request(activity, wrapper, new AdRequestConfig("example-reward", "video_adv", rewardPolicy),
                new Printer());
        idle(1500);
        ShadowDialog.getLatestDialog().dismiss();
        idle(10);

        AdRequestContext.request(activity, wrapper, new AdRequestConfig("example-splash", "openapp_adv", nativePolicy),
                new Printer());
        idle(200);

        // Every ad type of each wrapper, with one SupperPolicy holding a policy of each kind.
        SupperPolicy all = new SupperPolicy(new SplashPolicy(root, new SplashAdListener() {
        }, 5), nativePolicy, new BannerPolicy(new BannerAdListener() {
        }, 320, 50), new RewardeVideoPolicy(new RewardedVideoAdListener() {
        }), new NativeExpressPolicy(new NativeExpressAdListener() {
        }, 0, 0), new InteractionExpressPolicy(new InteractionExpressAdListener() {
        }, 0, 0));
        Object[][] types = {
                {HWSDKWrapper.class, new String[]{"original_adv", "interaction_expres", "video_adv", "openapp_adv"}},
                {JDSDKWrapper.class, new String[]{"openapp_adv", "banner_express", "native_express", "interaction_expres",
                        "native_feed"}},
                {MIMOSDKWrapper.class, new String[]{"native_express", "new_inter_express", "video_adv", "original_adv"}}};
        for (Object[] row : types) {
            @SuppressWarnings("unchecked")
            RequestSDKWrapper each = AdRequestContext.createWrapper(activity, (Class<? extends RequestSDKWrapper>) row[0],
                    Collections.<String, Object>singletonMap("app_id", "example-app"));
            for (String advType : (String[]) row[1]) {
                System.out.print(each.getPlatformName() + " " + advType + " -> ");
                AdRequestContext.request(activity, each, new AdRequestConfig("example-slot", advType, all), new Printer());
                idle(200);
            }
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static class Printer implements AdLoadCallback {
        @Override
        public void onRequestResult(Activity activity, AdResult result) {
            System.out.println("loaded: " + result + " " + result.getAdInfos());
        }

        @Override
        public void onRequestFailed(Activity activity, AdResult result) {
            System.out.println("failed: " + result);
        }
    }
}
