package cj.mobile.b;

import android.app.Activity;

import cj.mobile.listener.CJVideoFlowListener;
import cj.mobile.t.AdLoadCallback;

import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Video flow load of one gdt unit: the ad is bound to a container that becomes the holder's view.
 */
public class GdtLoadListener implements NativeUnifiedAD.NativeADUnifiedListener {
    public final GdtAdHolder holder;
    public final String id;
    public final String requestId;
    public final AdLoadCallback callback;
    public final Activity activity;
    public final CJVideoFlowListener l;
    public final String advertId;

    public GdtLoadListener(GdtAdHolder holder, String id, String requestId, AdLoadCallback callback, Activity activity, CJVideoFlowListener l, String advertId) {
        this.holder = holder;
        this.id = id;
        this.requestId = requestId;
        this.callback = callback;
        this.activity = activity;
        this.l = l;
        this.advertId = advertId;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        if (list == null || list.isEmpty()) {
            holder.failed(id, "empty");
            return;
        }
        NativeUnifiedADData data = list.get(0);
        NativeAdContainer container = new NativeAdContainer(activity);
        data.setNativeAdEventListener(new NativeUnifiedADData.NativeADEventListener() {
            @Override
            public void onADExposed() {
                l.onShow(container);
                l.onVideoStart(container);
            }
    
            @Override
            public void onADClicked() {
                l.onClick(container);
            }
        });
        data.bindAdToView(activity, container);
        holder.adData = data;
        holder.view = container;
        holder.loaded(id);
    }

    @Override
    public void onNoAD(AdError error) {
        holder.failed(id, error.getErrorCode() + "-" + error.getErrorMsg());
    }
}
