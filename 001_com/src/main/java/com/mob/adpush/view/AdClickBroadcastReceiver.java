/*
 * Handles the two notification actions, opened and dismissed, by reading the ad ("msg") and an
 * optional per-ad listener ("adListener") from the intent extras. An open is passed to
 * EventHandler.handleClick and then to the listener's onClick. A dismiss goes first to the global
 * close listener in AdConfig and then to the listener's onDissmiss.
 */
package com.mob.adpush.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mob.adpush.AdListener;
import com.mob.adpush.config.AdConfig;
import com.mob.adpush.model.AdInfo;
import com.mob.adpush.utils.EventHandler;
import com.mob.adpush.utils.Logger;
import com.mob.tools.utils.ResHelper;

/**
 * @class说明:广告点击广播
 */
public class AdClickBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any Throwable from either branch is caught and logged, so onReceive itself never throws.
        try {
            if (intent != null
                    && "com.mob.adpush.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                AdInfo post = ResHelper.forceCast(extras.getSerializable("msg"), null);
                // Click handling runs before the per-ad listener is told of the click.
                EventHandler.getInstance().handleClick(post);
                AdListener adListener = ResHelper.forceCast(extras.getParcelable("adListener"), null);
                if (adListener != null) {
                    adListener.onClick(post.id);
                }
            } else if (intent != null
                    && "com.mob.adpush.intent.NOTIFICATION_DISMISS".equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                AdInfo post = ResHelper.forceCast(extras.getSerializable("msg"), null);
                // The global close listener fires on every dismiss, whatever the ad, before the
                // per-ad callback.
                if (AdConfig.getInstance().closeListener != null) {
                    AdConfig.getInstance().closeListener.onAdClose();
                }
                AdListener adListener = ResHelper.forceCast(extras.getParcelable("adListener"), null);
                if (adListener != null) {
                    adListener.onDissmiss(post.id);
                }

            }
        } catch (Throwable t) {
            Logger.getInstance().error("onReceive:" + t.getMessage());
        }
    }
}
