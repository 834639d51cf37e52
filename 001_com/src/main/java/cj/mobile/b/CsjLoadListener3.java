package cj.mobile.b;

import android.app.Activity;
import android.view.View;

import cj.mobile.listener.CJVideoFlowListener;
import cj.mobile.t.AdLoadCallback;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Video flow (draw) load of one csj (or gm) unit.
 */
public class CsjLoadListener3 implements TTAdNative.NativeExpressAdListener {
    public final CsjAdHolder holder;
    public final String id;
    public final String requestId;
    public final AdLoadCallback callback;
    public final CJVideoFlowListener l;
    public final Activity activity;
    public final String advertId;

    public CsjLoadListener3(CsjAdHolder holder, String id, String requestId, AdLoadCallback callback, CJVideoFlowListener l, Activity activity, String advertId) {
        this.holder = holder;
        this.id = id;
        this.requestId = requestId;
        this.callback = callback;
        this.l = l;
        this.activity = activity;
        this.advertId = advertId;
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
                    l.onVideoStart(view);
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
