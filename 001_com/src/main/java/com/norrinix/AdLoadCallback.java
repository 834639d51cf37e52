package com.norrinix;

import android.app.Activity;

/**
 * Where a requester reports the result of its request. The wrappers call the success report by
 * several names; they all lead to onRequestResult.
 */
public interface AdLoadCallback {
    void onRequestResult(Activity activity, AdResult result);

    void onRequestFailed(Activity activity, AdResult result);

    default void onResult(Activity activity, AdResult result) {
        onRequestResult(activity, result);
    }

    default void onResponse(Activity activity, AdResult result) {
        onRequestResult(activity, result);
    }

    default void onAdResponse(Activity activity, AdResult result) {
        onRequestResult(activity, result);
    }
}
