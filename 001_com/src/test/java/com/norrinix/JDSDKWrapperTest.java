package com.norrinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.norrinix.loader.R;
import com.norrinix.loader.listener.BannerAdListener;
import com.norrinix.loader.listener.BannerExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.BannerPolicy;
import com.norrinix.loader.policy.InteractionExpressPolicy;
import com.norrinix.loader.policy.NativeExpressPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.wrapper.JDSDKWrapper;
import com.norrinix.wrapper.RequestSDKWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class JDSDKWrapperTest extends AdRequestTestBase {
    private RequestSDKWrapper wrapper;

    @Before
    public void createWrapper() {
        wrapper = AdRequestContext.createWrapper(activity, JDSDKWrapper.class,
                Collections.<String, Object>singletonMap("app_id", "jd-app"));
    }

    @Test
    public void splashLoadsIntoTheContainerAndCloses() {
        request(wrapper, new AdRequestConfig("jd-splash", "openapp_adv", new SplashPolicy(root, new SplashAdListener() {
            @Override
            public void onSplashAdShow() {
                events.add("show");
            }

            @Override
            public void onSplashAdDismiss() {
                events.add("dismiss");
            }
        }, 1)));
        assertTrue(results.get(0).isSucceed());
        assertEquals(1, root.getChildCount());
        idle(1000);
        assertEquals(Arrays.asList("show", "dismiss"), events);
    }

    @Test
    public void bannerRendersAndReportsItsShow() {
        BannerExpressAdCallBack ad = load(wrapper, "jd-banner", "banner_express", new BannerPolicy(new BannerAdListener() {
            @Override
            public void onRenderSuccess(BannerExpressAdCallBack callBack, View view) {
                events.add("rendered");
            }

            @Override
            public void onBannerAdShow(BannerExpressAdCallBack callBack) {
                events.add("show");
            }
        }, 320, 50));
        root.addView(ad.getExpressAdView());
        assertEquals(Arrays.asList("rendered", "show"), events);
    }

    @Test
    public void nativeExpressReportsClickAndDislike() {
        NativeExpressAdCallBack ad = load(wrapper, "jd-feed", "native_express", new NativeExpressPolicy(new NativeExpressAdListener() {
            @Override
            public void onAdClicked(NativeExpressAdCallBack callBack) {
                events.add("click");
            }

            @Override
            public void onDislike(NativeExpressAdCallBack callBack, String reason) {
                events.add("dislike");
            }
        }, 0, 0));
        View view = ad.getExpressAdView();
        root.addView(view);
        view.performClick();
        ((android.view.ViewGroup) view).getChildAt(1).performClick();
        assertEquals(Arrays.asList("click", "dislike"), events);
    }

    @Test
    public void interstitialShowsAndCloses() {
        InteractionExpressAdCallBack ad = load(wrapper, "jd-inter", "interaction_expres",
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
    public void nativeAdRendersAndReportsShowAndClick() {
        SimpleNativeAdCallBack ad = load(wrapper, "jd-native", "native_feed", new NativePolicy(new NativeAdListener() {
            @Override
            public void onNativeAdShow(SimpleNativeAdCallBack callBack) {
                events.add("show");
            }

            @Override
            public void onNativeAdClick(SimpleNativeAdCallBack callBack) {
                events.add("click");
            }
        }));
        root.addView(ad.renderAdView(activity, binder, null));
        ((View) root.findViewById(R.id.message).getParent()).performClick();
        assertEquals("JD ad jd-native", ((TextView) root.findViewById(R.id.message)).getText().toString());
        assertEquals(Arrays.asList("show", "click"), events);
    }

    @Test
    public void emptySlotIsRetriedOnceThenReported() {
        request(wrapper, new AdRequestConfig("", "banner_express", new BannerPolicy(null, 0, 0)));
        idle(200);
        assertEquals(1, results.size());
        assertEquals("AD_LOAD_FAILED_ON_TIME", results.get(0).getReason());
    }
}
