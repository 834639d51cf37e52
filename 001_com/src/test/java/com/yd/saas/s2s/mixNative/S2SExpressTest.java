package com.yd.saas.s2s.mixNative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.drameto.standin.ads.AdStandInServer;
import com.yd.saas.base.innterNative.BaseNativeAd;
import com.yd.saas.s2s.R;
import com.yd.saas.s2s.sdk.helper.AdInfoPoJo;
import com.yd.saas.s2s.sdk.util.S2STemplateRootView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An S2S ad as an express ad of the mixed native API, with its bidding report. */
@RunWith(RobolectricTestRunner.class)
public class S2SExpressTest {
    @Test
    public void expressAdRendersTemplateReportsEventsAndBiddingWin() throws Exception {
        AdStandInServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdInfoPoJo ad = new AdInfoPoJo();
        ad.title = "Express ad";
        ad.template_type_id = 6;
        ad.img_url = "http://media.yd.example/media/express.png";
        ad.win_urls.add("http://track.yd.example/express/win?price=__PRICE__");
        List<String> events = new ArrayList<>();
        S2SExpress express = new S2SExpress(activity, ad, 300, () -> false);
        express.setNativeEventListener(new BaseNativeAd.NativeEventListener() {
            public void onAdClicked() { events.add("clicked"); }
            public void onAdClose() { events.add("close"); }
            public void onAdImpressed() { events.add("impressed"); }
        });
        View media = express.getNativeMaterial().mediaView;
        assertTrue(media instanceof S2STemplateRootView);
        assertEquals("Express ad", express.getNativeMaterial().title);

        media.findViewById(R.id.s2s_template_view_close).performClick();
        express.biddingResult(true, 150, 0, 100);
        long end = System.currentTimeMillis() + 5000;
        while (!AdStandInServer.requests().contains("/express/win?price=150") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[close]", events.toString());
        assertTrue(AdStandInServer.requests().contains("/express/win?price=150"));
    }
}
