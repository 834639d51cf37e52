package com.yd.saas.s2s.sdk.ad.template;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drameto.standin.ads.AdStandInServer;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.s2s.R;
import com.yd.saas.s2s.sdk.helper.AdInfoPoJo;
import com.yd.saas.s2s.sdk.helper.OnYqAdListener;
import com.yd.saas.s2s.sdk.helper.S2SYdError;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** README example: a yd S2S template ad from the ad stand-in, shown and clicked. */
@RunWith(RobolectricTestRunner.class)
public class YdExample {
    @Test
    public void templateAd() {
        AdStandInServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<View> views = new ArrayList<>();
        new S2STemplateAD(activity, "demo-template", new OnYqAdListener() {
            public void onAdViewReceived(View adView) { views.add(adView); }
            public void onNativeAdReceived(List<AdInfoPoJo> adList) { System.out.println("ads received: " + adList.size()); }
            public void onAdFailed(S2SYdError error) { System.out.println("failed: " + error.getCode() + " " + error.getMsg()); }
            public void onAdClose(View adView) { System.out.println("closed"); }
            public void onAdClick(String url) { System.out.println("clicked: " + url); }
            public void onADExposure() { System.out.println("exposed"); }
        }, () -> false).loadAd(new AdSource(), 300);
        S2SAdsTest.await(() -> !views.isEmpty());
        View ad = views.get(0);
        System.out.println("template view: " + ((TextView) ad.findViewById(
                R.id.s2s_template_view_top_img_bottom_word_with_btn_title_textview)).getText());
        activity.setContentView(ad);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ad.findViewById(R.id.s2s_template_view_top_img_bottom_word_with_btn_go_textview).performClick();
        ad.findViewById(R.id.s2s_template_view_close).performClick();
    }
}
