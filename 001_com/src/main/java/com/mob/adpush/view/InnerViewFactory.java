package com.mob.adpush.view;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.mob.MobSDK;
import com.mob.adpush.AdListener;
import com.mob.adpush.model.AdInfo;
import com.mob.adpush.utils.EventHandler;

/**
 * The view of an in-notification push ad: its title and text; a click opens the ad.
 */
public final class InnerViewFactory {
    private InnerViewFactory() {
    }

    public static View createView(final AdInfo adInfo, final AdListener listener) {
        TextView view = new TextView(MobSDK.getContext());
        view.setText(adInfo.title + "\n" + adInfo.content);
        view.setBackgroundColor(Color.rgb(0xF5, 0xF5, 0xF5));
        view.setTextColor(Color.rgb(0x22, 0x22, 0x22));
        view.setOnClickListener(v -> {
            EventHandler.getInstance().handleClick(adInfo);
            if (listener != null) {
                listener.onClick(adInfo.id);
            }
        });
        return view;
    }
}
