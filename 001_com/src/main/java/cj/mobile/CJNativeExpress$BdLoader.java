package cj.mobile;

import cj.mobile.b.BdAdHolder;
import cj.mobile.t.AdLoadCallback;
import cj.mobile.y.AdLog;

/**
 * Posted by loadBaidu on the main handler. It replaces any holder under id and loads one bd express
 * ad.
 */
public class CJNativeExpress$BdLoader implements Runnable {
    public final CJNativeExpress express;
    public final String id;
    public final boolean isBid;
    public final String token;
    public final int cpm;
    public final AdLoadCallback callback;

    public CJNativeExpress$BdLoader(CJNativeExpress express, String id, boolean isBid, String token, int cpm, AdLoadCallback callback) {
        this.express = express;
        this.id = id;
        this.isBid = isBid;
        this.token = token;
        this.cpm = cpm;
        this.callback = callback;
    }

    @Override
    public void run() {
        BdAdHolder holder = new BdAdHolder().setBidding(isBid).setBiddingDiscount(express.discountRate).setToken(token).setSort(cpm);
        express.bdAds.put(id, holder);
        AdLog.log("bd-", id, isBid ? "nativeExpress-load-bidding" : "nativeExpress-load");
        holder.loadExpress(express.context, id, express.placementId, express.requestId, express.adListener, callback);
    }
}
