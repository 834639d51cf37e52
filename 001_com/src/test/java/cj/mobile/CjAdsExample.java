package cj.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cj.mobile.listener.CJBannerListener;
import cj.mobile.listener.CJInitListener;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.listener.CJVideoFlowListener;

import com.drameto.standin.ads.AdStandInServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * README example of the cj.mobile ad library: init, then a banner, a native express ad, a reward video
 * and a video flow ad for units the ad stand-in server knows, and a banner for an unknown unit. Prints
 * every callback. Run: mvn -q -o test -pl 001_com -am -Dtest=CjAdsExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CjAdsExample {
    private final List<String> done = new ArrayList<>();

    private void print(String what) {
        System.out.println("cj example: " + what);
    }

    private void await(String what) {
        for (int i = 0; i < 500 && !done.contains(what); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view) {
        return view instanceof TextView ? ((TextView) view).getText().toString() : String.valueOf(view);
    }

    private CJBannerListener banner(String unit) {
        return new CJBannerListener() {
            public void onError(String code, String msg) {
                print("banner " + unit + " onError " + code + " " + msg);
                done.add(unit);
            }

            public void onLoad() {
                print("banner " + unit + " onLoad");
                done.add(unit);
            }

            public void onClick() {
                print("banner " + unit + " onClick");
            }

            public void onClose() {
                print("banner " + unit + " onClose");
            }

            public void onShow() {
                print("banner " + unit + " onShow");
            }
        };
    }

    @Test
    public void run() {
        print("ad server " + AdStandInServer.start());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);

        CJMobileAd.init(activity, "cj-demo-app", new CJInitListener() {
            public void initSuccess() {
                print("init success");
                done.add("init");
            }

            public void initFailed(String msg) {
                print("init failed " + msg);
                done.add("init");
            }
        });
        await("init");

        CJBanner cjBanner = new CJBanner();
        cjBanner.loadAd(activity, "cj-banner", 320, 50, banner("cj-banner"));
        await("cj-banner");
        cjBanner.showAd(container);
        print("banner view: " + text(container.getChildAt(0)) + ", ecpm " + cjBanner.getEcpm());
        container.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        new CJNativeExpress().loadAd(activity, 320, 0, "cj-native", new CJNativeExpressListener() {
            public void loadSuccess(View view) {
                print("native express loadSuccess view: " + text(view));
                done.add("native");
            }

            public void onError(String code, String msg) {
                print("native express onError " + code + " " + msg);
                done.add("native");
            }

            public void onClick(View view) {
                print("native express onClick");
            }

            public void onClose(View view) {
                print("native express onClose");
            }

            public void onShow(View view) {
                print("native express onShow");
            }
        });
        await("native");

        CJRewardVideo video = CJRewardVideo.getInstance().setMainActivity(activity).setIsPreLoad(false).setListener(new CJRewardListener() {
            public void onError(String code, String msg) {
                print("reward onError " + code + " " + msg);
                done.add("reward");
            }

            public void onLoad() {
                print("reward onLoad");
                done.add("reward");
            }

            public void onClick() {
                print("reward onClick");
            }

            public void onClose() {
                print("reward onClose");
            }

            public void onReward(String requestId) {
                print("reward onReward");
            }

            public void onShow() {
                print("reward onShow");
            }

            public void onVideoEnd() {
                print("reward onVideoEnd");
            }

            public void onVideoStart() {
                print("reward onVideoStart");
            }
        });
        video.loadAd("cj-reward");
        await("reward");
        print("reward ecpm " + video.getEcpm());
        video.showAd(activity);
        shadowOf(Looper.getMainLooper()).idle();

        new CJVideoFlow().loadAd(activity, "cj-videoflow", 320, 480, new CJVideoFlowListener() {
            public void onError(String code, String msg) {
                print("video flow onError " + code + " " + msg);
                done.add("flow");
            }

            public void onLoad(View view) {
                print("video flow onLoad view: " + text(view));
                done.add("flow");
            }

            public void onShow(View view) {
                print("video flow onShow");
            }

            public void onClick(View view) {
                print("video flow onClick");
            }

            public void onVideoStart(View view) {
                print("video flow onVideoStart");
            }

            public void onVideoPaused(View view) {
            }

            public void onVideoResume(View view) {
            }

            public void onVideoCompleted(View view) {
                print("video flow onVideoCompleted");
            }
        });
        await("flow");

        new CJBanner().loadAd(activity, "cj-unknown-unit", 320, 50, banner("cj-unknown-unit"));
        await("cj-unknown-unit");
    }
}
