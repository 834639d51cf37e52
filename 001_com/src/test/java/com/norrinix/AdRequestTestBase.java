package com.norrinix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.R;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.wrapper.RequestSDKWrapper;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Runs requests through the core (AdRequestContext) and records what comes back. */
@Config(application = Application.class)
public abstract class AdRequestTestBase {
    protected Activity activity;
    protected FrameLayout root;
    protected final List<AdResult> results = new ArrayList<>();
    protected final List<String> events = new ArrayList<>();
    protected final NativeViewBinder binder = new NativeViewBinder.Builder(R.layout.reaper_easydialog_error_item)
            .titleTextView(R.id.message).build();
    private final AdLoadCallback loadCallback = new AdLoadCallback() {
        @Override
        public void onRequestResult(Activity activity, AdResult result) {
            results.add(result);
        }

        @Override
        public void onRequestFailed(Activity activity, AdResult result) {
            results.add(result);
        }
    };

    @Before
    public void startActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    protected void request(RequestSDKWrapper wrapper, AdRequestConfig config) {
        AdRequestContext.request(activity, wrapper, config, loadCallback);
        idle(200);
    }

    /** Requests one ad and returns the callback object of the loaded ad. */
    @SuppressWarnings("unchecked")
    protected <T> T load(RequestSDKWrapper wrapper, String codeId, String advType, AdRequestPolicy policy) {
        request(wrapper, new AdRequestConfig(codeId, advType, policy));
        assertTrue(results.toString(), results.size() == 1 && results.get(0).isSucceed());
        return (T) results.get(0).getAdInfos().get(0).getCallBack();
    }

    protected void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
