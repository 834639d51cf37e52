package com.norrinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrinix.loader.R;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;
import com.norrinix.loader.policy.InteractionExpressPolicy;
import com.norrinix.loader.policy.NativeExpressPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.RewardeVideoPolicy;
import com.norrinix.loader.policy.SupperPolicy;
import com.norrinix.view.EasyVideoView;
import com.norrinix.wrapper.MIMOSDKWrapper;
import com.norrinix.wrapper.RequestSDKWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MIMOSDKWrapperTest extends AdRequestTestBase {
    private RequestSDKWrapper wrapper;

    @Before
    public void createWrapper() {
        wrapper = AdRequestContext.createWrapper(activity, MIMOSDKWrapper.class, null);
    }

    @Test
    public void templateAdRendersAndReportsItsShow() {
        NativeExpressAdCallBack ad = load(wrapper, "mimo-feed", "native_express", new NativeExpressPolicy(new NativeExpressAdListener() {
            @Override
            public void onRenderSuccess(NativeExpressAdCallBack callBack) {
                events.add("rendered");
            }

            @Override
            public void onAdShow(NativeExpressAdCallBack callBack) {
                events.add("show");
            }
        }, 0, 0));
        ad.renderView();
        root.addView(ad.getExpressAdView());
        assertEquals(Arrays.asList("rendered", "show"), events);
    }

    @Test
    public void interstitialRendersOnceLoadedAndShows() {
        InteractionExpressAdCallBack ad = load(wrapper, "mimo-inter", "new_inter_express",
                new InteractionExpressPolicy(new InteractionExpressAdListener() {
                    @Override
                    public void onRenderSuccess(InteractionExpressAdCallBack callBack) {
                        events.add("rendered");
                    }

                    @Override
                    public void onAdShow(InteractionExpressAdCallBack callBack) {
                        events.add("show");
                    }

                    @Override
                    public void onAdClosed(InteractionExpressAdCallBack callBack) {
                        events.add("closed");
                    }
                }, 0, 0));
        ad.renderView();
        ad.renderView();
        assertTrue(ad.showInteractionAd(activity));
        idle(10);
        ShadowDialog.getLatestDialog().dismiss();
        idle(10);
        assertEquals(Arrays.asList("rendered", "show", "closed"), events);
    }

    @Test
    public void rewardVideoFromSupperPolicyCompletesAndRewards() {
        SimpleRewardVideoCallBack ad = load(wrapper, "mimo-reward", "video_adv", new SupperPolicy(
                new NativePolicy(null), new RewardeVideoPolicy(new RewardedVideoAdListener() {
            @Override
            public void onRewardVideoCached(SimpleRewardVideoCallBack callBack) {
                events.add("cached");
            }

            @Override
            public void onVideoComplete() {
                events.add("complete");
            }

            @Override
            public void onRewardVerify(boolean verified, int amount, String name) {
                events.add("reward");
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }
        })));
        ad.showRewardedVideoAd(activity);
        idle(1000);
        idle(10);
        ShadowDialog.getLatestDialog().dismiss();
        idle(10);
        assertEquals(Arrays.asList("cached", "complete", "reward", "close"), events);
    }

    @Test
    public void nativeVideoAdPlaysTheAdsVideoAndReportsShowAndClick() {
        SimpleNativeAdCallBack ad = load(wrapper, "mimo-native", "original_adv", new NativePolicy(new NativeAdListener() {
            @Override
            public void onNativeAdShow(SimpleNativeAdCallBack callBack) {
                events.add("show");
            }

            @Override
            public void onNativeAdClick(SimpleNativeAdCallBack callBack) {
                events.add("click");
            }
        }));
        View view = ad.renderAdView(activity, binder, null);
        root.addView(view);
        view.performClick();
        assertEquals("MiMo ad mimo-native", ((TextView) root.findViewById(R.id.message)).getText().toString());
        EasyVideoView video = (EasyVideoView) ((ViewGroup) view).getChildAt(1);
        assertEquals("placeholder://mimo/mimo-native/video.mp4", video.uri);
        assertEquals(Arrays.asList("show", "click"), events);

        // a reset view takes its surface again (its player was released and left null before)
        video.resetView();
        SurfaceView surface = video.findViewById(R.id.surfaceView);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        assertTrue(video.surfaceCreated);
    }

    @Test
    public void dislikeDialogListsReasonsAndPostsTheChosenOne() {
        SimpleNativeAdCallBack ad = load(wrapper, "mimo-native", "original_adv", new NativePolicy(new NativeAdListener() {
        }));
        root.addView(ad.renderAdView(activity, binder, null));
        AdEventBus.Listener listener = (context, event) -> {
            if (event instanceof DislikeEvent) {
                events.add(((DislikeEvent) event).reason);
            }
        };
        AdEventBus.getInstance().register(listener);
        ad.negativeFeedback();
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup list = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(DislikeDialog.getDefaultItems().size(), list.getChildCount());
        list.getChildAt(1).performClick();
        AdEventBus.getInstance().unregister(listener);
        assertEquals(Arrays.asList("内容质量差"), events);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unsupportedAdTypeIsReported() {
        request(wrapper, new AdRequestConfig("mimo-splash", "openapp_adv", new NativePolicy(null)));
        assertEquals("AD_TYPE_NOT_SUPPORTED", results.get(0).getReason());
    }
}
