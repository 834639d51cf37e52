package cj.mobile;

import cj.mobile.b.BdAdHolder;
import cj.mobile.t.AdLoadCallback;
import cj.mobile.y.AdLog;

/**
 * Loads one bd banner unit on the main thread. A new holder replaces any earlier one for the unit id.
 */
public class BdLoader implements Runnable {
    public final CJBanner outer;
    public final String adId;
    public final boolean bidding;
    public final String token;
    public final int sort;
    public final AdLoadCallback loadCallback;

    public BdLoader(CJBanner outer, String adId, boolean bidding, String token, int sort, AdLoadCallback loadCallback) {
        this.outer = outer;
        this.adId = adId;
        this.bidding = bidding;
        this.token = token;
        this.sort = sort;
        this.loadCallback = loadCallback;
    }

    @Override
    public void run() {
        BdAdHolder holder = new BdAdHolder().setBidding(bidding).setBiddingDiscount(outer.discount).setToken(token).setSort(sort);
        outer.bdAds.put(adId, holder);
        AdLog.log("bd-", adId, bidding ? "banner-load-bidding" : "banner-load");
        holder.loadBanner(outer.activity, adId, outer.advertId, outer.requestId, outer.innerListener, loadCallback);
    }
}
