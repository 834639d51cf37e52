// Stand-in for the Lenovo ad SDK: one loaded express ad; its view is a placeholder that reports the exposure once on
// screen and the click on a tap.
package com.lenovo.sdk.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class LXNativeExpressData {
    private final TextView view;
    private LXNativeExpressEventListener eventListener;
    private boolean exposed;

    LXNativeExpressData(Context context, String slotId, int width, int height) {
        view = new TextView(context);
        view.setText("Lenovo express ad " + slotId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        view.setOnClickListener(v -> {
            if (eventListener != null) {
                eventListener.onADClicked();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!exposed && eventListener != null) {
                    exposed = true;
                    eventListener.onADExposed();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getExpressView() {
        return view;
    }

    public int getECPM() {
        return 0;
    }

    public void setNativeExpressEventListener(LXNativeExpressEventListener listener) {
        eventListener = listener;
    }

    public void setNativeExpressMediaListener(LXNativeExpressMediaListener listener) {
    }
}
