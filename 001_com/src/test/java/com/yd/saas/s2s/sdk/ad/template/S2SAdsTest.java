package com.yd.saas.s2s.sdk.ad.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.data.SplashAdConfig;
import ads.widget.YdVideoView;

import com.drameto.standin.ads.AdStandInServer;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.s2s.R;
import com.yd.saas.s2s.sdk.ad.BannerView;
import com.yd.saas.s2s.sdk.ad.NativeReq;
import com.yd.saas.s2s.sdk.helper.AdInfoPoJo;
import com.yd.saas.s2s.sdk.helper.OnYqAdListener;
import com.yd.saas.s2s.sdk.helper.S2SYdError;
import com.yd.saas.s2s.sdk.util.S2STemplateRootView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import unnamed.VideoCache;

/** The yd S2S template, banner and native requests and the ads video widget against the ad stand-in. */
@RunWith(RobolectricTestRunner.class)
public class S2SAdsTest {
    private final List<String> events = new ArrayList<>();
    private final List<View> views = new ArrayList<>();
    private final List<AdInfoPoJo> ads = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        AdStandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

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

    private final OnYqAdListener listener = new OnYqAdListener() {
        public void onAdViewReceived(View adView) { views.add(adView); }
        public void onNativeAdReceived(List<AdInfoPoJo> adList) { ads.addAll(adList); }
        public void onAdFailed(S2SYdError ydError) { events.add("failed " + ydError.getCode()); }
        public void onAdClose(View adView) { events.add("close"); }
        public void onAdClick(String url) { events.add("click " + url); }
        public void onADExposure() { events.add("exposure"); }
    };

    @Test
    public void templateAdRendersReportsExposureAndClick() {
        AdSource source = new AdSource();
        source.isApiBidAd = true;
        new S2STemplateAD(activity, "demo-template", listener, () -> false).loadAd(source, 300);
        await(() -> !views.isEmpty());
        View view = views.get(0);
        assertTrue(view instanceof S2STemplateRootView);
        assertEquals("Template ad", ((TextView) view.findViewById(R.id.s2s_template_view_top_img_bottom_word_with_btn_title_textview)).getText().toString());
        assertEquals("查看详情", ((TextView) view.findViewById(R.id.s2s_template_view_top_img_bottom_word_with_btn_go_textview)).getText().toString());
        assertEquals(120, source.bidfloor);

        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.findViewById(R.id.s2s_template_view_top_img_bottom_word_with_btn_go_textview).performClick();
        await(() -> AdStandInServer.requests().contains("/template/click?x=0") && AdStandInServer.requests().contains("/template/imp"));
        assertEquals("[exposure, click http://landing.yd.example/template]", events.toString());
        assertTrue(AdStandInServer.requests().contains("/template/imp"));

        view.findViewById(R.id.s2s_template_view_close).performClick();
        assertEquals(null, view.getParent());
    }

    @Test
    public void unknownKeyFails() {
        new S2STemplateAD(activity, "no-such-key", listener, () -> false).loadAd(new AdSource(), 300);
        await(() -> !events.isEmpty());
        assertEquals("[failed 404]", events.toString());
    }

    @Test
    public void bannerShowsImageAndNativeReturnsAds() {
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        BannerView banner = new BannerView(activity, "demo-banner", listener, () -> false);
        banner.loadAd(320, 50, new AdSource());
        await(() -> !views.isEmpty());
        RelativeLayout adView = (RelativeLayout) views.get(0);
        assertTrue(adView.getChildAt(0) instanceof ImageView);
        assertEquals("Banner ad", ads.get(0).title);

        ads.clear();
        new NativeReq(new AdSource(), activity, "demo-native", 2, listener);
        await(() -> !ads.isEmpty());
        assertEquals(2, ads.size());
        assertEquals("Native ad two", ads.get(1).title);
    }

    @Test
    public void videoWidgetPlaysTheDownloadedVideoWithoutAFailureEvent() throws Exception {
        String url = "http://media.yd.example/media/splash.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse("file://" + VideoCache.getCachePath(activity, url))),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        YdVideoView video = new YdVideoView(activity);
        video.adListener = event -> events.add("event " + event.getType());
        activity.setContentView(video);
        assertFalse(video.playAdConfig(SplashAdConfig.parseJSON(new JSONObject("{\"template\":601,\"video\":{\"video_url\":\"" + url + "\"}}"))));
        await(() -> video.playing);
        assertTrue(video.mediaPlayer.isPlaying());
        assertEquals("[]", events.toString());
    }
}
