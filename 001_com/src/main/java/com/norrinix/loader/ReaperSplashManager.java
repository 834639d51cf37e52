package com.norrinix.loader;

import android.app.Activity;

import com.norrinix.AdInfo;
import com.norrinix.AdLog;
import com.norrinix.loader.policy.SplashPolicy;

/**
 * Checks a splash before it is shown.
 */
public class ReaperSplashManager {
    private static final String TAG = "ReaperSplashManager";
    private static final ReaperSplashManager INSTANCE = new ReaperSplashManager();

    public static ReaperSplashManager getInstance() {
        return INSTANCE;
    }

    /** A splash can show while its Activity is alive and its policy has a container. */
    public boolean checkSplashViewValid(Activity activity, SplashPolicy policy, String zoomOutSpaceCode,
                                        AdInfo adInfo) {
        boolean valid = activity != null && !activity.isFinishing() && policy != null
                && policy.getAdContainer() != null;
        if (!valid) {
            AdLog.warn(TAG, "splash cannot show. uuid: " + (adInfo == null ? null : adInfo.getUuid())
                    + ", zoomOutSpaceCode: " + zoomOutSpaceCode);
        }
        return valid;
    }
}
