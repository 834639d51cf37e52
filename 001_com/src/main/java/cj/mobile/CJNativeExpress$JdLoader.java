/*
 * Runnable that CJNativeExpress.loadJd posts to the main handler to start one JD feed request for
 * a single slot id. It places a new JdAdHolder in the owner's jdAds map and copies the discount,
 * price, callback and placement id into it. It then arms a delayed timeout message and builds a
 * JADSlot sized in pixels. Last, it starts JADFeed.loadAd with a JdLoadListener that carries the
 * holder, callback, context, request id and the owner's adListener. The owner later calls destroy
 * on this holder when it loses or when the owner is destroyed.
 */
package cj.mobile;

import android.content.Context;
import android.os.Message;

import cj.mobile.b.JdAdHolder;
import cj.mobile.b.JdLoadListener;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.t.AdLoadCallback;
import cj.mobile.t.AdReporter;
import cj.mobile.t.DisplayUtil;
import cj.mobile.y.AdLog;

import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.feed.JADFeed;

import java.util.Map;

public class CJNativeExpress$JdLoader implements Runnable {
    public final CJNativeExpress express;
    public final String id;
    public final boolean isBid;
    public final int cpm;
    public final AdLoadCallback callback;

    @Override
    public void run() {
        Map<String, JdAdHolder> map = express.jdAds;
        JdAdHolder holder = new JdAdHolder();
        holder.bidding = isBid;
        // put replaces any holder already stored for this id; the next line reads back the one
        // just created.
        map.put(id, holder);
        JdAdHolder jdAd = express.jdAds.get(id);

        jdAd.discount = express.discountRate;
        jdAd.price = cpm;
        Context mContext = express.context;
        String placementId = express.placementId;
        String requestId = express.requestId;
        int adWidth = express.adWidth;
        int adHeight = express.adHeight;
        CJNativeExpressListener adListener = express.adListener;

        // loadCallback and the holder's callback are the same object, and it is handed to
        // JdLoadListener below.
        AdLoadCallback loadCallback = jdAd.callback = callback;
        jdAd.cjPosId = placementId;
        jdAd.adType = "nativeExpress";

        String tag = AdLog.concat(new StringBuilder(), jdAd.adType, "-load");
        // loadDone takes its value from AdLog.logLoad. The load tag gains a "-bidding" suffix when
        // this request comes from the bid list.
        jdAd.loadDone = AdLog.logLoad("jd-", id, jdAd.bidding ? AdLog.concat(tag, "-bidding") : tag, false);

        Message message = new Message();
        message.obj = id;
        // This network's timeout message is armed at 1500 ms, half the 3000 ms used by the other
        // loaders shown for this ad type.
        jdAd.timeoutHandler.sendMessageDelayed(message, 1500L);

        AdReporter.reportRequest("jd", id, placementId);

        // Both dimensions are converted from dp to pixels, and the close button is kept visible.
        JADSlot slot = new JADSlot.Builder()
                .setSlotID(id)
                .setSize(DisplayUtil.dpToPx(mContext, adWidth), DisplayUtil.dpToPx(mContext, adHeight))
                .setCloseButtonHidden(false)
                .build();

        jdAd.feed = new JADFeed(mContext, slot);
        jdAd.feed.loadAd(new JdLoadListener(jdAd, id, placementId, loadCallback, mContext, requestId, adListener));
    }

    public CJNativeExpress$JdLoader(CJNativeExpress express, String id, boolean isBid, int cpm, AdLoadCallback callback) {
        this.express = express;
        this.id = id;
        this.isBid = isBid;
        this.cpm = cpm;
        this.callback = callback;
    }
}
