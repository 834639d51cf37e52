package com.drameto.manhua;

import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host set-up for the home screen's tabs (registered in robolectric.properties, so LaunchApp and the
 * tests get it): Robolectric's stock shadows of TabActivity / TabHost / TabSpec only record the tabs
 * and never start a tab's screen, so these empty shadows let the framework's own code run; and the
 * SDK-sandbox check of ActivityThread (API 34+), which Robolectric's package manager can't answer,
 * says "not a sandbox activity", so LocalActivityManager can start the tab screens.
 */
public final class RealTabShadows {
    private RealTabShadows() {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivityGroup {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
    public static class NoSdkSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }
}
