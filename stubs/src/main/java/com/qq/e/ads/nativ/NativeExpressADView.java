// Stand-in for the Tencent ad SDK (com.qq.e): a placeholder native express ad view; render reports
// success, a click calls back.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.TextView;

public class NativeExpressADView extends TextView {
    private final NativeExpressAD.NativeExpressADListener listener;

    public NativeExpressADView(Context context, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setText("gdt native " + posId);
        setOnClickListener(v -> listener.onADClicked(this));
    }

    public void render() {
        listener.onRenderSuccess(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onADExposure(this);
    }

    public void destroy() {
    }
}
