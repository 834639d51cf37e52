/*
 * Runnable that CJNativeExpress.loadQm posts to the main handler to start one Hailiang ad request
 * for a single slot id. It puts a new QmAdHolder in the owner's qmAds map and stores on it
 * everything needed later: code id, adListener, callback, placement id, request id, context and
 * size. These are kept because the load listener here receives only the holder, id, request id and
 * callback. After arming a 3-second timeout message and reporting the request, it obtains an
 * IMultiAdRequest and invokes it. The owner later inflates a layout and binds the holder's
 * adObject to it when this network wins.
 */
package cj.mobile;

import android.content.Context;
import android.os.Message;

import cj.mobile.b.QmAdHolder;
import cj.mobile.b.QmLoadListener2;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.t.AdLoadCallback;
import cj.mobile.t.AdReporter;
import cj.mobile.y.AdLog;

import com.hailiang.advlib.api.AiClkAdManager;
import com.hailiang.advlib.core.AdRequestParam;
import com.hailiang.advlib.core.IMultiAdRequest;

import java.util.Map;

public class CJNativeExpress$QmLoader implements Runnable {
    public final CJNativeExpress express;
    public final String id;
    public final boolean isBid;
    public final int cpm;
    public final AdLoadCallback callback;

    @Override
    public void run() {
        Map<String, QmAdHolder> map = express.qmAds;
        QmAdHolder holder = new QmAdHolder();
        holder.bidding = isBid;
        // Any holder already stored under this id is replaced by the new one.
        map.put(id, holder);
        QmAdHolder qmAd = express.qmAds.get(id);

        qmAd.discount = express.discountRate;
        qmAd.price = cpm;
        Context mContext = express.context;
        String placementId = express.placementId;
        String requestId = express.requestId;
        int adWidth = express.adWidth;
        int adHeight = express.adHeight;
        CJNativeExpressListener adListener = express.adListener;

        qmAd.codeId = id;
        // The owner's adListener is stored on the holder because QmLoadListener2 is not given it.
        qmAd.listener = adListener;
        qmAd.callback = callback;
        qmAd.cjPosId = placementId;
        qmAd.requestId = requestId;
        qmAd.context = mContext;
        qmAd.adType = "nativeExpress";
        // Width and height are stored in their configured dp units, without conversion.
        qmAd.width = adWidth;
        qmAd.height = adHeight;
        String tag = AdLog.concat(new StringBuilder(), qmAd.adType, "-load");
        qmAd.loadDone = AdLog.logLoad("qm-", id, qmAd.bidding ? AdLog.concat(tag, "-bidding") : tag, false);
        Message message = new Message();
        message.obj = id;
        qmAd.timeoutHandler.sendMessageDelayed(message, 3000L);
        AdReporter.reportRequest("qm", id, requestId);
        qmAd.styleId = "101";
        qmAd.adRequest = AiClkAdManager.getInstance().createAdRequest();
        // The request uses the slot id and ad type 3, and QmLoadListener2 receives the holder so
        // it can record the result.
        AdRequestParam param = new AdRequestParam.Builder().adslotID(id).adType(3)
                .adLoadListener(new QmLoadListener2(qmAd, id, requestId, callback)).build();
        IMultiAdRequest adRequest = qmAd.adRequest;
        // createAdRequest can give null. In that case the load ends at once: loadDone becomes
        // TRUE, the error is reported and logged, and callback.onError lets the owner count this
        // load as finished. The timeout message armed above stays scheduled.
        if (adRequest != null) {
            adRequest.invokeADV(param);
        } else {
            qmAd.loadDone = Boolean.TRUE;
            AdReporter.reportError("qm", id, requestId, "IMultiAdRequest=null");
            AdLog.log("qm-", id, "-IMultiAdRequest=null", qmAd.adType);
            callback.onError("qm", id);
        }
    }

    public CJNativeExpress$QmLoader(CJNativeExpress express, String id, boolean isBid, int cpm, AdLoadCallback callback) {
        this.express = express;
        this.id = id;
        this.isBid = isBid;
        this.cpm = cpm;
        this.callback = callback;
    }
}
