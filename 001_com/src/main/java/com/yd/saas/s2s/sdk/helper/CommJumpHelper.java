package com.yd.saas.s2s.sdk.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens the target of a clicked S2S ad: its deep link when an app takes it, else its click url.
 */
public final class CommJumpHelper {
    private static final CommJumpHelper INSTANCE = new CommJumpHelper();

    private CommJumpHelper() {
    }

    public static CommJumpHelper getInstance() {
        return INSTANCE;
    }

    public void jump(Context context, AdInfoPoJo ad) {
        if (context == null || ad == null) {
            return;
        }
        if (!TextUtils.isEmpty(ad.deep_link) && open(context, ad.deep_link)) {
            return;
        }
        if (!TextUtils.isEmpty(ad.click_url)) {
            open(context, ad.click_url);
        }
    }

    private boolean open(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
