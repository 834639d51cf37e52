/*
 * Runs on the main thread to start one GDT banner load for a CJBanner. It reuses the holder stored
 * under the unit id or creates one, then copies the instance's discount and the entry's price into
 * it. It arms a 3000 ms timeout message, builds the banner view with a GdtAdListener that reports
 * to the given callback and to innerListener, and starts the load.
 */
package cj.mobile;

import android.app.Activity;
import android.os.Message;

import cj.mobile.b.GdtAdHolder;
import cj.mobile.b.GdtAdListener;
import cj.mobile.listener.CJBannerListener;
import cj.mobile.t.AdLoadCallback;
import cj.mobile.t.AdReporter;
import cj.mobile.y.AdLog;

import com.qq.e.ads.banner2.UnifiedBannerView;

public class GdtLoader implements Runnable {

    @Override
    public void run() {
        if (outer.gdtAds.get(adId) == null) {
            GdtAdHolder newHolder = new GdtAdHolder();
            // The bidding flag is set only when the holder is created; a reused holder keeps its
            // first value, which picks the log tag below.
            newHolder.bidding = bidding;
            outer.gdtAds.put(adId, newHolder);
        }
        GdtAdHolder holder = outer.gdtAds.get(adId);
        holder.discount = outer.discount;
        holder.price = sort;
        Activity activity = outer.activity;
        String advertId = outer.advertId;
        String requestId = outer.requestId;
        String adUnitId = adId;
        CJBannerListener listener = outer.innerListener;
        AdLoadCallback lc = loadCallback;
        AdReporter.reportRequest("gdt", adId, requestId);
        holder.callback = lc;
        holder.requestId = requestId;
        holder.typeCode = 2;
        holder.adType = "banner";
        String log = AdLog.concat(new StringBuilder(), holder.adType, "-load");
        AdLog.log("gdt-", adUnitId, holder.bidding ? AdLog.concat(log, "-bidding") : log);
        Message message = AdLog.newMessage(false, holder.loadStates, adId);
        message.obj = adId;
        holder.timeoutHandler.sendMessageDelayed(message, 3000);
        // A new banner view is created on each run, replacing any view a reused holder held.
        holder.bannerView = new UnifiedBannerView(activity, adId, new GdtAdListener(holder, adId, requestId, lc, activity, advertId, listener));
        holder.bannerView.loadAD();
        holder.bannerView.setRefresh(0);
    }

    public final CJBanner outer;
    public final String adId;
    public final boolean bidding;
    public final int sort;
    public final AdLoadCallback loadCallback;

    public GdtLoader(CJBanner outer, String adId, boolean bidding, int sort, AdLoadCallback loadCallback) {
        this.outer = outer;
        this.adId = adId;
        this.bidding = bidding;
        this.sort = sort;
        this.loadCallback = loadCallback;
    }
}
