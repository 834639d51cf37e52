package cj.mobile.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import cj.mobile.i.AdCache;
import cj.mobile.t.AdLoadCallback;
import cj.mobile.t.AdReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * What every network's holder keeps for one unit id: the request, its price and the per-unit timeout.
 * The first of loaded / failed / the timeout message settles the load through callback; later ones
 * are dropped. A loaded unit reports its price less the discount (units of 1/10000).
 */
public class BaseAdHolder {
    public final String platform;
    public boolean bidding, serviceShow, videoSound = true;
    public int price, discount, typeCode, loadNum;
    public String codeId, requestId, adType = "", cjPosId, token, userId, extend;
    public Context context;
    public AdLoadCallback callback;
    public View view;
    public Boolean loadDone = Boolean.FALSE;
    public Map<String, Boolean> loadStates = new HashMap<>();
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            failed((String) msg.obj, "timeout");
        }
    };

    public BaseAdHolder(String platform) {
        this.platform = platform;
    }

    /**
     * Marks the unit's load settled; false if it was settled already. A unit tracked in loadStates is
     * marked there, otherwise in loadDone.
     */
    public final boolean finish(String id) {
        if (loadStates.containsKey(id)) {
            if (Boolean.TRUE.equals(loadStates.get(id))) return false;
            loadStates.put(id, Boolean.TRUE);
        } else {
            if (Boolean.TRUE.equals(loadDone)) return false;
            loadDone = Boolean.TRUE;
        }
        timeoutHandler.removeCallbacksAndMessages(null);
        return true;
    }

    public final void loaded(String id) {
        if (!finish(id)) return;
        int ecpm = discount == 0 ? price : (int) ((10000.0 - discount) * price / 10000.0);
        if (callback != null) callback.onSuccess(platform, id, ecpm);
    }

    public final void failed(String id, String msg) {
        if (!finish(id)) return;
        AdReporter.reportError(platform, id, requestId, msg);
        if (callback != null) callback.onError(platform, id);
    }

    public void sendWin(int secondPrice) {
        AdCache.debug(platform + "-win", codeId + "-" + secondPrice);
    }

    public void sendLoss(int winPrice) {
        sendLoss(winPrice, "");
    }

    public void sendLoss(int winPrice, String winner) {
        AdCache.debug(platform + "-loss", codeId + "-" + winPrice + "-" + winner);
    }

    public void destroy() {
    }
}
