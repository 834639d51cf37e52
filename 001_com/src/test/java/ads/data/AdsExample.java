package ads.data;

import android.app.Activity;
import android.widget.FrameLayout;

import ads.widget.SplashSkipButton;

import com.ixtatia.sdk.weiget.SkipView;
import com.yd.saas.s2s.sdk.util.YdShakeView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** README example: the yd SDK's splash config and splash widgets (skip button, shake view, skip view). */
@RunWith(RobolectricTestRunner.class)
public class AdsExample {
    @Test
    public void splashConfigAndWidgets() throws Exception {
        SplashAdConfig config = SplashAdConfig.parseJSON(new JSONObject(
                "{\"template\":601,\"title\":\"Splash\",\"image_urls\":[\"http://media.yd.example/media/splash.png\"],"
                        + "\"splash_time\":3000,\"is_close_button\":1}"));
        System.out.println("splash config: template " + config.getTemplate() + ", valid " + config.isValid()
                + ", " + config.getSplashTime() + " ms, type " + SplashAdType.getTypeByTemplate(config.getTemplate()));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        SplashSkipButton skip = new SplashSkipButton(activity);
        skip.config = config;
        skip.listener = event -> System.out.println("skip button: event " + event.getType());
        root.addView(skip);
        skip.performClick();

        SkipView skipView = new SkipView(activity);
        root.addView(skipView);
        System.out.println("skip view: " + skipView.skipText.getText() + " | " + skipView.timerText.getText());
        YdShakeView shake = new YdShakeView(activity);
        root.addView(shake);
        System.out.println("shake view children: " + shake.getChildCount());
    }
}
