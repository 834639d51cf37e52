/*
 * Runnable that CJNativeExpress.loadTk posts to the main handler to start one TopOn native request
 * for a single slot id. It places a new TkAdHolder in the owner's tkAds map and copies discount,
 * price, callback and request id into it. It then logs the load, arms a 3-second timeout message
 * and reports the request. Last, it creates an ATNative bound to TkLoadListener2, which carries
 * the holder, callback, owner's adListener, context and placement id, and sends the ad request
 * with the size passed as local extras.
 */
package cj.mobile;

import android.content.Context;
import android.os.Message;

import cj.mobile.b.TkAdHolder;
import cj.mobile.b.TkLoadListener2;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.t.AdLoadCallback;
import cj.mobile.t.AdReporter;
import cj.mobile.y.AdLog;

import com.anythink.nativead.api.ATNative;

import java.util.HashMap;
import java.util.Map;

public class CJNativeExpress$TkLoader implements Runnable {
    public final CJNativeExpress express;
    public final String id;
    public final boolean isBid;
    public final int cpm;
    public final AdLoadCallback callback;

    @Override
    public void run() {
        Map<String, TkAdHolder> map = express.tkAds;
        TkAdHolder holder = new TkAdHolder();
        holder.bidding = isBid;
        // put replaces any earlier holder for this id; the next line reads back the new one.
        map.put(id, holder);
        TkAdHolder adHolder = express.tkAds.get(id);

        adHolder.discount = express.discountRate;
        adHolder.price = cpm;

        Context mContext = express.context;
        String placementId = express.placementId;
        String requestId = express.requestId;
        int adWidth = express.adWidth;
        int adHeight = express.adHeight;
        CJNativeExpressListener adListener = express.adListener;

        AdLoadCallback loadCallback = adHolder.callback = callback;
        adHolder.requestId = requestId;
        adHolder.adType = "nativeExpress";

        String tag = AdLog.concat(new StringBuilder(), adHolder.adType, "-load");
        adHolder.loadDone = AdLog.logLoad("tk-", id, adHolder.bidding ? AdLog.concat(tag, "-bidding") : tag, false);

        Message message = new Message();
        message.obj = id;
        adHolder.timeoutHandler.sendMessageDelayed(message, 3000L);
        AdReporter.reportRequest("tk", id, requestId);

        // The ATNative is kept on the holder before the request is made, so the holder owns it for
        // later use or destroy.
        adHolder.atNative = new ATNative(mContext, id, new TkLoadListener2(adHolder, id, requestId, loadCallback, adListener, mContext, placementId));

        // 测量入参获取
        Map<String, Object> localMap = new HashMap<>();
        // The size goes in the configured dp units, not converted to pixels, under the keys
        // key_width and key_height.
        localMap.put("key_width", adWidth);
        localMap.put("key_height", adHeight);

        // The local extras are set before makeAdRequest so that they go with this request.
        adHolder.atNative.setLocalExtra(localMap);
        adHolder.atNative.makeAdRequest();
    }

    public CJNativeExpress$TkLoader(CJNativeExpress express, String id, boolean isBid, int cpm, AdLoadCallback callback) {
        this.express = express;
        this.id = id;
        this.isBid = isBid;
        this.cpm = cpm;
        this.callback = callback;
    }
}
