package cj.mobile.b;

import android.content.Context;

import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.t.AdLoadCallback;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Native express load of one gdt unit; the ad counts as loaded once its view has rendered.
 */
public class GdtLoadListener3 implements NativeExpressAD.NativeExpressADListener {
    public final GdtAdHolder holder;
    public final String id;
    public final AdLoadCallback callback;
    public final String requestId;
    public final Context context;
    public final String placementId;
    public final CJNativeExpressListener l;

    public GdtLoadListener3(GdtAdHolder holder, String id, AdLoadCallback callback, String requestId, Context context, String placementId, CJNativeExpressListener l) {
        this.holder = holder;
        this.id = id;
        this.callback = callback;
        this.requestId = requestId;
        this.context = context;
        this.placementId = placementId;
        this.l = l;
    }

    @Override
    public void onNoAD(AdError error) {
        holder.failed(id, error.getErrorCode() + "-" + error.getErrorMsg());
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        if (list == null || list.isEmpty()) {
            holder.failed(id, "empty");
            return;
        }
        holder.adView = list.get(0);
        holder.adView.render();
    }

    @Override
    public void onRenderFail(NativeExpressADView view) {
        holder.failed(id, "render");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {
        holder.loaded(id);
    }

    @Override
    public void onADExposure(NativeExpressADView view) {
        l.onShow(view);
    }

    @Override
    public void onADClicked(NativeExpressADView view) {
        l.onClick(view);
    }

    @Override
    public void onADClosed(NativeExpressADView view) {
        l.onClose(view);
    }
}
