package cj.mobile.b;

import android.app.Activity;
import android.view.View;

import cj.mobile.listener.CJBannerListener;
import cj.mobile.t.AdLoadCallback;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Banner load of one csj (or gm) unit: the rendered express view becomes the holder's view.
 */
public class ExpressAdListener implements TTAdNative.NativeExpressAdListener {
    public final CsjAdHolder holder;
    public final String id;
    public final String requestId;
    public final AdLoadCallback callback;
    public final Activity activity;
    public final String advertId;
    public final CJBannerListener l;

    public ExpressAdListener(CsjAdHolder holder, String id, String requestId, AdLoadCallback callback, Activity activity, String advertId, CJBannerListener l) {
        this.holder = holder;
        this.id = id;
        this.requestId = requestId;
        this.callback = callback;
        this.activity = activity;
        this.advertId = advertId;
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
                l.onClick();
            }
    
            @Override
            public void onAdShow(View view, int type) {
                l.onShow();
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
