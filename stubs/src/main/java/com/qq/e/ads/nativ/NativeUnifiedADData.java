// Stand-in for the Tencent ad SDK (com.qq.e): one self-rendered native ad; binding it to a container
// puts a placeholder in it; showing and clicking the container call back.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

public class NativeUnifiedADData {
    private final String posId;
    private NativeADEventListener listener;

    public NativeUnifiedADData(String posId) {
        this.posId = posId;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container) {
        TextView text = new TextView(context);
        text.setText("gdt video " + posId);
        container.addView(text);
        container.setOnClickListener(v -> {
            if (listener != null) listener.onADClicked();
        });
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onADExposed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void destroy() {
    }

    public interface NativeADEventListener {
        void onADExposed();

        void onADClicked();
    }
}
