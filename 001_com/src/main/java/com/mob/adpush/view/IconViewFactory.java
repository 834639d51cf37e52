package com.mob.adpush.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.mob.MobSDK;
import com.mob.adpush.AdListener;
import com.mob.adpush.config.AdConfig;
import com.mob.adpush.model.AdInfo;
import com.mob.adpush.utils.EventHandler;

/**
 * The view of an icon push ad: its icon (a grey square until it has loaded); a click opens the ad.
 */
public final class IconViewFactory {
    private IconViewFactory() {
    }

    public static View createView(final AdInfo adInfo, final AdListener listener) {
        final ImageView view = new ImageView(MobSDK.getContext());
        view.setBackgroundColor(Color.LTGRAY);
        view.setContentDescription(adInfo.title);
        AdConfig.executor.execute(() -> {
            final Bitmap icon = NotificationViewFactory.loadBitmap(adInfo.iconUrl);
            if (icon != null) {
                new Handler(Looper.getMainLooper()).post(() -> view.setImageBitmap(icon));
            }
        });
        view.setOnClickListener(v -> {
            EventHandler.getInstance().handleClick(adInfo);
            if (listener != null) {
                listener.onClick(adInfo.id);
            }
        });
        return view;
    }
}
