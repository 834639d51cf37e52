package cj.mobile.b;

import android.content.Context;
import android.view.View;

import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.t.AdLoadCallback;

import com.jd.ad.sdk.feed.JADFeedListener;

/**
 * Native express (feed) load of one jd unit; the ad counts as loaded once its view has rendered.
 */
public class JdLoadListener implements JADFeedListener {
    public final JdAdHolder holder;
    public final String id;
    public final String placementId;
    public final AdLoadCallback callback;
    public final Context context;
    public final String requestId;
    public final CJNativeExpressListener l;

    public JdLoadListener(JdAdHolder holder, String id, String placementId, AdLoadCallback callback, Context context, String requestId, CJNativeExpressListener l) {
        this.holder = holder;
        this.id = id;
        this.placementId = placementId;
        this.callback = callback;
        this.context = context;
        this.requestId = requestId;
        this.l = l;
    }

    @Override
    public void onLoadSuccess() {
    }

    @Override
    public void onLoadFailure(int code, String error) {
        holder.failed(id, code + "-" + error);
    }

    @Override
    public void onRenderSuccess(View view) {
        holder.view = view;
        holder.loaded(id);
    }

    @Override
    public void onRenderFailure(int code, String error) {
        holder.failed(id, code + "-" + error);
    }

    @Override
    public void onClick() {
        l.onClick(holder.view);
    }

    @Override
    public void onExposure() {
        l.onShow(holder.view);
    }

    @Override
    public void onClose() {
        l.onClose(holder.view);
    }
}
