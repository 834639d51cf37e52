/*
 * Runnable that loadBaidu posts to the main handler. It registers a fresh BdAdHolder for one code
 * id in the owner's bdHolders and starts that holder's load with the owner's discount, request id
 * and wrapped listener.
 */
package cj.mobile;

import cj.mobile.b.BdAdHolder;
import cj.mobile.t.AdLoadCallback;

public class BaiduLoadTask implements Runnable {
    public final CJRewardVideo outer;
    public final String codeId;
    public final boolean bidding;
    public final String token;
    public final int sort;
    public final AdLoadCallback callback;

    public BaiduLoadTask(CJRewardVideo outer, String codeId, boolean bidding, String token, int sort, AdLoadCallback callback) {
        this.outer = outer;
        this.codeId = codeId;
        this.bidding = bidding;
        this.token = token;
        this.sort = sort;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Replaces any holder already stored for this code id, so a repeated load starts from a
        // clean holder. The get on the next line relies on this put having run.
        outer.bdHolders.put(codeId, new BdAdHolder().setBidding(bidding));


        outer.bdHolders.get(codeId).setBiddingDiscount(outer.biddingDiscount).setToken(token).setSort(sort).load(outer.context, codeId, outer.cjPosId, outer.requestId, outer.wrappedListener, callback);
    }

}
