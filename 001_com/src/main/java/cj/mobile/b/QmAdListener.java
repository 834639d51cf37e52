package cj.mobile.b;

import cj.mobile.t.AdLoadCallback;

import com.hailiang.advlib.core.AdRequestParam;
import com.hailiang.advlib.core.IMultiAdObject;

/**
 * Banner load of one qm unit.
 */
public class QmAdListener implements AdRequestParam.ADLoadListener {
    public final QmAdHolder holder;
    public final String id;
    public final String requestId;
    public final AdLoadCallback callback;

    public QmAdListener(QmAdHolder holder, String id, String requestId, AdLoadCallback callback) {
        this.holder = holder;
        this.id = id;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public void onADLoaded(IMultiAdObject ad) {
        holder.adObject = ad;
        holder.loaded(id);
    }

    @Override
    public void onAdFailed(String msg) {
        holder.failed(id, msg);
    }
}
