/*
 * Runs on the main thread to start one tk banner load. The holder under the unit id is reused or
 * created and given the price, callback and request id, and a 3000 ms timeout message is armed. A
 * new ATBannerView is then created for the placement, sized, given a TkAdListener that reports to
 * the callback and innerListener, and loaded.
 */
package cj.mobile;

import android.app.Activity;
import android.os.Message;
import android.view.ViewGroup;

import cj.mobile.b.TkAdHolder;
import cj.mobile.b.TkAdListener;
import cj.mobile.listener.CJBannerListener;
import cj.mobile.t.AdLoadCallback;
import cj.mobile.t.AdReporter;
import cj.mobile.y.AdLog;

import com.anythink.banner.api.ATBannerView;

public class TkLoader implements Runnable {

    @Override
    public void run() {
        if (outer.tkAds.get(adId) == null) {
            TkAdHolder newHolder = new TkAdHolder();
            // The bidding flag is set only when the holder is created; a reused holder keeps its
            // first value for the log tag.
            newHolder.bidding = bidding;
            outer.tkAds.put(adId, newHolder);
        }
        TkAdHolder holder = outer.tkAds.get(adId);
        holder.discount = outer.discount;
        holder.price = sort;
        Activity activity = outer.activity;
        String advertId = outer.advertId;
        String requestId = outer.requestId;
        String adUnitId = adId;
        int w = outer.width;
        int h = outer.height;
        CJBannerListener listener = outer.innerListener;
        AdLoadCallback lc = loadCallback;
        AdReporter.reportRequest("tk", adUnitId, requestId);
        holder.callback = lc;
        holder.requestId = requestId;
        holder.adType = "banner";
        String log = AdLog.concat(new StringBuilder(), holder.adType, "-load");
        holder.loadDone = AdLog.logLoad("tk-", adUnitId, holder.bidding ? AdLog.concat(log, "-bidding") : log, false);
        Message message = new Message();
        message.obj = adUnitId;
        holder.timeoutHandler.sendMessageDelayed(message, 3000);
        // A new view is created on each run, replacing any view a reused holder held.
        holder.bannerView = new ATBannerView(activity);
        holder.bannerView.setPlacementId(adUnitId);
        if (h == 0) { // no height given: derive it from the width
            // The width is divided by 6.4 and truncated; for example, width 640 gives height 100
            // and width 300 gives 46.
            h = (int) (w * 1.0f / 6.4f);
        }
        holder.bannerView.setLayoutParams(new ViewGroup.LayoutParams(w, h));
        holder.bannerView.setBannerAdListener(new TkAdListener(holder, adUnitId, requestId, lc, listener, activity, advertId));
        holder.bannerView.loadAd();
    }

    public final CJBanner outer;
    public final String adId;
    public final boolean bidding;
    public final int sort;
    public final AdLoadCallback loadCallback;

    public TkLoader(CJBanner outer, String adId, boolean bidding, int sort, AdLoadCallback loadCallback) {
        this.outer = outer;
        this.adId = adId;
        this.bidding = bidding;
        this.sort = sort;
        this.loadCallback = loadCallback;
    }
}
