package cj.mobile.b;

import android.content.Context;
import android.view.View;

import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.t.AdLoadCallback;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Native express load of one csj (or gm) unit.
 */
public class CsjLoadListener2 implements TTAdNative.NativeExpressAdListener {
    public final CsjAdHolder holder;
    public final String id;
    public final String requestId;
    public final AdLoadCallback callback;
    public final Context context;
    public final String placementId;
    public final CJNativeExpressListener l;

    public CsjLoadListener2(CsjAdHolder holder, String id, String requestId, AdLoadCallback callback, Context context, String placementId, CJNativeExpressListener l) {
        this.holder = holder;
        this.id = id;
        this.requestId = requestId;
        this.callback = callback;
        this.context = context;
        this.placementId = placementId;
        this.l = l;
    }

    @Override
    public void onError(int code, String message) {
        holder.failed(id, code + "-" + message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.isEmpty()) {
            holder.failed(id, "empty");
            return;
        }
        TTNativeExpressAd ad = ads.get(0);
        holder.expressAd = ad;
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                l.onClick(view);
            }
    
            @Override
            public void onAdShow(View view, int type) {
                l.onShow(view);
            }
    
            @Override
            public void onRenderFail(View view, String msg, int code) {
                holder.failed(id, code + "-" + msg);
            }
    
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                holder.view = view;
                holder.loaded(id);
            }
        });
        ad.render();
    }
}
