package com.norrinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.norrinix.loader.R;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;
import com.norrinix.loader.listener.SplashAdCallBack;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.InteractionExpressPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.RewardeVideoPolicy;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.wrapper.HWSDKWrapper;
import com.norrinix.wrapper.RequestSDKWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HWSDKWrapperTest extends AdRequestTestBase {
    private RequestSDKWrapper wrapper;

    @Before
    public void createWrapper() {
        wrapper = AdRequestContext.createWrapper(activity, HWSDKWrapper.class, null);
    }

    @Test
    public void nativeAdRendersAndReportsItsShow() {
        SimpleNativeAdCallBack ad = load(wrapper, "hw-native", "original_adv", new NativePolicy(new NativeAdListener() {
            @Override
            public void onNativeAdShow(SimpleNativeAdCallBack callBack) {
                events.add("show");
            }
        }));
        root.addView(ad.renderAdView(activity, binder, null));
        assertEquals("Huawei ad hw-native", ((TextView) root.findViewById(R.id.message)).getText().toString());
        assertEquals(Arrays.asList("show"), events);
    }

    @Test
    public void interstitialShowsAndCloses() {
        InteractionExpressAdCallBack ad = load(wrapper, "hw-inter", "interaction_expres",
                new InteractionExpressPolicy(new InteractionExpressAdListener() {
                    @Override
                    public void onAdShow(InteractionExpressAdCallBack callBack) {
                        events.add("show");
                    }

                    @Override
                    public void onAdClosed(InteractionExpressAdCallBack callBack) {
                        events.add("closed");
                    }
                }, 0, 0));
        assertTrue(ad.showInteractionAd(activity));
        idle(10);
        ShadowDialog.getLatestDialog().dismiss();
        idle(10);
        assertEquals(Arrays.asList("show", "closed"), events);
    }

    @Test
    public void rewardIsForwardedOnceAfterTheVideo() {
        SimpleRewardVideoCallBack ad = load(wrapper, "hw-reward", "video_adv", new RewardeVideoPolicy(new RewardedVideoAdListener() {
            @Override
            public void onRewardVideoCached(SimpleRewardVideoCallBack callBack) {
                events.add("cached");
            }

            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onRewardVerify(boolean verified, int amount, String name) {
                events.add("reward");
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }
        }));
        ad.showRewardedVideoAd(activity);
        idle(3000);
        idle(10);
        ShadowDialog.getLatestDialog().dismiss();
        idle(10);
        assertEquals(Arrays.asList("cached", "show", "reward", "close"), events);
    }

    @Test
    public void splashShowsInTheContainer() {
        SplashAdCallBack ad = load(wrapper, "hw-splash", "openapp_adv", new SplashPolicy(root, new SplashAdListener() {
            @Override
            public void onSplashAdPresent() {
                events.add("present");
            }

            @Override
            public void onSplashAdShow() {
                events.add("show");
            }

            @Override
            public void onSplashAdDismiss() {
                events.add("dismiss");
            }
        }, 5));
        ad.showSplashAd();
        assertEquals(1, root.getChildCount());
        idle(3000);
        assertEquals(Arrays.asList("show", "present", "dismiss"), events);
    }
}
