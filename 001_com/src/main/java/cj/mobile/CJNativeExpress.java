/*
 * Loads one native express ad for a placement by running a waterfall list ("data") and a bid list
 * ("bid") side by side, then handing the best-priced view to the app's listener. loadAd resets
 * state, uses any cached config at once, arms the overall timeout and fetches fresh config over
 * HTTP. onConfigResponse fills the two lists and posts loadAdsTask and loadBidsTask to a
 * work-thread handler. Those tasks call the loadX methods, which bump a pending counter and post a
 * per-network loader to the main handler. Results come back through adCallback or bidCallback,
 * which track bestPrice and the winner. adListener decides when loading is over; biddingResult
 * then reports win or loss and releases the losing ads.
 */
package cj.mobile;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cj.mobile.b.AsAdHolder;
import cj.mobile.b.BdAdHolder;
import cj.mobile.b.CsjAdHolder;
import cj.mobile.b.CsjLoadListener2;
import cj.mobile.b.GdtAdHolder;
import cj.mobile.b.JdAdHolder;
import cj.mobile.b.JyAdHolder;
import cj.mobile.b.KsAdHolder;
import cj.mobile.b.QmAdHolder;
import cj.mobile.b.QmBindListener;
import cj.mobile.b.QmStateListener;
import cj.mobile.b.TkAdHolder;
import cj.mobile.b.YtAdHolder;
import cj.mobile.i.AdCache;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.t.AdConfig;
import cj.mobile.t.AdLoadCallback;
import cj.mobile.t.AdReporter;
import cj.mobile.t.DisplayUtil;
import cj.mobile.t.HttpCallback;
import cj.mobile.y.AdLog;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;

import j0.b_2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds the state of a single load at a time. initData resets the per-load fields at
 * the start of each loadAd, while the holder maps keep entries until they are released or cleared.
 */
public class CJNativeExpress {
    /**
     * Read from the config field "lns". When it is 0 and AdConfig.simState is also 0, gdt entries
     * are skipped in both lists.
     */
    public int simRequired = 1;
    /**
     * Maximum number of loads in flight per list, read from "con". A value below 1, including a
     * missing field, becomes 6.
     */
    public int concurrency = 6;
    public String requestId;
    /**
     * winnerId and platform name the highest-priced load so far. destroy sets platform to
     * "destroy", which makes both result callbacks ignore late results.
     */
    public String winnerId;
    public String platform = "";
    public CJNativeExpressListener listener;
    public Context context;
    public String placementId;
    public int displayMode;
    public int adWidth, adHeight;
    public String adType = "";

    /**
     * Lengths of the bid and waterfall lists. adCount is also lowered during loading to cut the
     * waterfall short once a good enough result is in.
     */
    public int bidCount, adCount;
    /**
     * loadedIndex is the count of waterfall entries already consumed, which is also the index of
     * the next one. The two pending counters hold the loads started but not yet answered on each
     * list.
     */
    public int loadedIndex, pendingAdCount, pendingBidCount;
    public boolean biddingDone;
    /**
     * finished blocks a second terminal result. adTimeoutFlag is set by bidTimeoutTask and
     * bidTimeoutFlag by fallbackTask; a failure is reported only once both are set.
     */
    public boolean finished, adTimeoutFlag, bidTimeoutFlag;
    /**
     * bestPrice of -1 means nothing has filled yet. secondPrice keeps the previous best and
     * becomes the price sent with a win notice. discountRate comes from "mId" and is counted in
     * parts of 10000.
     */
    public int bestPrice = -1, secondPrice, discountRate;
    public String errorCode, errorMessage;
    /**
     * Overall load timeout in ms, read from "load". Values under 100 become 5000.
     */
    public int loadTimeout = 5000;
    public boolean timedOut = false;
    /**
     * True when the current winner came from the bid list; it is passed to GDT loss notices.
     */
    public boolean bidFlag;
    /**
     * Handler on AdConfig.workThread that runs the list-walking tasks; it is recreated in each
     * initData.
     */
    public Handler handler;
    public long startTime;

    public JSONArray adArray;
    public JSONArray bidArray;

    /**
     * Per-network holders keyed by slot id. The loaders fill them, and biddingResult, releaseAds
     * and destroy read them.
     */
    public Map<String, GdtAdHolder> gdtAds = new HashMap<>();
    public Map<String, CsjAdHolder> csjAds = new HashMap<>();
    public Map<String, KsAdHolder> ksAds = new HashMap<>();
    public Map<String, BdAdHolder> bdAds = new HashMap<>();
    public Map<String, YtAdHolder> ytAds = new HashMap<>();
    public Map<String, JdAdHolder> jdAds = new HashMap<>();
    public Map<String, TkAdHolder> tkAds = new HashMap<>();
    public Map<String, QmAdHolder> qmAds = new HashMap<>();
    public Map<String, AsAdHolder> asAds = new HashMap<>();
    public Map<String, JyAdHolder> jyAds = new HashMap<>();

    /**
     * Index of the next bid entry to try. It is advanced even for skipped entries.
     */
    public int nextBidIndex;

    /**
     * Internal listener passed to every loader. Its loadSuccess and onError decide the final
     * outcome, and every call to the app's listener is posted to the main handler through it.
     */
    public CJNativeExpressListener adListener = new CJNativeExpressListener() {
        @Override
        public void loadSuccess(View view) {
            // Loading counts as over when no loads are pending on either list and both lists are
            // used up, or when the timeout has fired. For example, with pendingAdCount 0,
            // loadedIndex 3, adCount cut to 2 and nextBidIndex equal to bidCount, loadSuccess goes
            // on to pick a winner.
            if ((pendingBidCount <= 0 && pendingAdCount <= 0) || timedOut) {
                if ((loadedIndex >= adCount && nextBidIndex >= bidCount) || timedOut) {
                    if (!finished) {
                        // Everything has finished with no price recorded, so the result is a fill
                        // failure.
                        if (bestPrice < 0) {
                            errorCode = "CJ-10004";
                            errorMessage = "广告填充失败，请稍后尝试~";
                            adListener.onError(errorCode, errorMessage);
                        } else {
                            // finished is set before the view is looked up, so any later
                            // loadSuccess or onError call on this load does nothing.
                            finished = true;
                            View adView = null;
                            // platform holds the network prefix of the winning load; "gm" and
                            // "csj" both keep their holders in csjAds.
                            switch (platform) {
                                case "gdt":
                                    adView = gdtAds.get(winnerId).adView;
                                    break;
                                case "gm":
                                case "csj":
                                    adView = csjAds.get(winnerId).view;
                                    break;
                                case "ks":
                                    adView = ksAds.get(winnerId).view;
                                    break;
                                case "qm":
                                    // Hailiang gives no ready-made view. The winner's adObject is
                                    // bound to a freshly inflated layout, and that layout's
                                    // rl_native group becomes the shown view. A null adObject
                                    // leaves adView null.
                                    QmAdHolder qmAd = qmAds.get(winnerId);
                                    if (qmAd.adObject == null) {
                                        break;
                                    }
                                    View view1 = LayoutInflater.from(qmAd.context).inflate(R.layout.ly_hailiang_native_express, null);
                                    ViewGroup viewGroup = (ViewGroup) view1.findViewById(R.id.rl_native);
                                    adView = viewGroup;

                                    qmAd.adObject.setADStateListener(new QmStateListener(qmAd, viewGroup));
                                    qmAd.adObject.bindView(viewGroup, new QmBindListener(qmAd, viewGroup));
                                    break;
                                case "bd":
                                    adView = bdAds.get(winnerId).getView();
                                    break;
                                case "yt":
                                    adView = ytAds.get(winnerId).view;
                                    break;
                                case "jd":
                                    adView = jdAds.get(winnerId).view;
                                    break;
                                case "tk":
                                    adView = tkAds.get(winnerId).view;
                                    break;
                                case "as":
                                    adView = asAds.get(winnerId).view;
                                    break;
                                case "jy":
                                    adView = jyAds.get(winnerId).expressAd.getAdView();
                                    break;
                            }
                            final View finalView = adView;
                            if (adView == null) {
                                errorCode = "CJ-10004";
                                errorMessage = "广告填充失败，请稍后尝试~";
                                adListener.onError(errorCode, errorMessage);
                            } else {
                                // biddingResult runs before the app hears of success, so win and
                                // loss notices and the release of losers happen first.
                                AdConfig.mainHandler.post(() -> {
                                    biddingResult();
                                    if (listener != null) {
                                        listener.loadSuccess(finalView);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onError(String code, String msg) {
            // Only the first terminal event reaches the app. It also triggers biddingResult, so
            // losers are notified and released even on failure.
            if (!finished) {
                finished = true;
                AdConfig.mainHandler.post(() -> {
                    biddingResult();
                    if (listener != null) {
                        listener.onError(code, msg);
                    }
                });
            }
        }

        @Override
        public void onClick(View view) {
            // Click, close and show events are not gated by finished; each is only moved to the
            // main thread.
            AdConfig.mainHandler.post(() -> {
                if (listener != null) {
                    listener.onClick(view);
                }
            });
        }

        @Override
        public void onClose(View view) {
            AdConfig.mainHandler.post(() -> {
                if (listener != null) {
                    listener.onClose(view);
                }
            });
        }

        @Override
        public void onShow(View view) {
            AdConfig.mainHandler.post(() -> {
                if (listener != null) {
                    listener.onShow(view);
                }
            });
        }
    };
    /**
     * Armed by loadAd for loadTimeout ms. If any load has priced, it ends loading with the best so
     * far; otherwise it reports CJ-10008.
     */
    public Runnable loadTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (!finished) {
                // With timedOut set, loadSuccess skips its counter checks, and both callbacks drop
                // later results after adjusting their counters.
                timedOut = true;
                if (bestPrice >= 0) {
                    adListener.loadSuccess(null);
                } else {
                    errorCode = "CJ-10008";
                    errorMessage = "加载超时";
                    adListener.onError(errorCode, errorMessage);
                }
            }
        }
    };

    /**
     * Marks the waterfall side as done. It reports the stored error only when fallbackTask has
     * already marked the bid side done and loading is not finished.
     */
    public Runnable bidTimeoutTask = new Runnable() {
        @Override
        public void run() {
            adTimeoutFlag = true;
            if (bidTimeoutFlag && adTimeoutFlag) {
                if (!finished) {
                    adListener.onError(errorCode, errorMessage);
                }
            }
        }
    };

    /**
     * Marks the bid side as done. It reports the stored error once both sides are done and no load
     * has priced.
     */
    public Runnable fallbackTask = new Runnable() {
        @Override
        public void run() {
            bidTimeoutFlag = true;
            if (bidTimeoutFlag && adTimeoutFlag && bestPrice < 0) {
                adListener.onError(errorCode, errorMessage);
            }
        }
    };

    /**
     * Starts the waterfall from loadedIndex with up to concurrency slots; adCallback later refills
     * freed slots one at a time.
     */
    public Runnable loadAdsTask = new Runnable() {
        @Override
        public void run() {
            loadAds(CJNativeExpress.this, adArray, loadedIndex, concurrency);
        }
    };

    /**
     * Walks the bid list from nextBidIndex and starts loads until concurrency loads are pending.
     * bidCallback reposts this task after each result, so a freed slot is filled from where the
     * walk stopped.
     */
    public Runnable loadBidsTask = new Runnable() {
        @Override
        public void run() {
            JSONArray adsArray = bidArray;
            for (int i = nextBidIndex; i < bidCount; i++) {
                JSONObject ad = adsArray.optJSONObject(i);
                // The index advances before dispatch, so every bid entry is tried at most once,
                // including ones skipped below.
                nextBidIndex++;

                String plat = ad.optString("plat");
                int cpm = ad.optInt("sort");
                String id = ad.optString("id");
                // The network prefix is taken before the first dash, so "csj-2" becomes "csj". A
                // dash at position 0 is left in place, and such an entry falls to the default
                // branch.
                if (plat.indexOf("-") > 0) {
                    plat = plat.substring(0, plat.indexOf("-"));
                }
                String token = ad.optString("token");
                switch (plat) {
                    case "gdt":
                        if (simRequired == 0 && AdConfig.simState == 0) {
                            AdLog.log("nativeExpress----", plat, "无手机卡，跳过");
                        } else {
                            if (!TextUtils.isEmpty(id) && AdConfig.gdtInit) {
                                loadGdt(id.trim(), cpm, true, bidCallback);
                            } else {
                                AdLog.log("nativeExpress----", plat, "未初始化，跳过");
                            }
                        }
                        break;
                    case "gm":
                        if (AdConfig.gmInit && !TextUtils.isEmpty(id)) {
                            loadCsj(id.trim(), cpm, true, bidCallback);
                        } else {
                            AdLog.log("nativeExpress----", plat, "未初始化，跳过");
                        }
                        break;
                    case "csj":
                        if (AdConfig.csjInit && !TextUtils.isEmpty(id)) {
                            loadCsj(id.trim(), cpm, true, bidCallback);
                        } else {
                            AdLog.log("nativeExpress----", plat, "未初始化，跳过");
                        }
                        break;
                    case "yt":
                        if (AdConfig.ytInit && !TextUtils.isEmpty(id)) {
                            loadYt(id.trim(), cpm, true, bidCallback);
                        } else {
                            AdLog.log("nativeExpress----", plat, "未初始化，跳过");
                        }
                        break;
                    case "ks":
                        if (AdConfig.ksInit && !TextUtils.isEmpty(id)) {
                            loadKs(id.trim(), cpm, token, true, bidCallback);
                        } else {
                            AdLog.log("nativeExpress----", plat, "未初始化，跳过");
                        }
                        break;
                    case "bd":
                        if (AdConfig.bdInit && !TextUtils.isEmpty(id)) {
                            loadBaidu(id.trim(), cpm, token, true, bidCallback);
                        } else {
                            AdLog.log("nativeExpress----", plat, "未初始化，跳过");
                        }
                        break;
                    case "qm":
                        if (AdConfig.qmInit && !TextUtils.isEmpty(id)) {
                            loadQm(id.trim(), cpm, true, bidCallback);
                        } else {
                            AdLog.log("nativeExpress----", plat, "未初始化，跳过");
                        }
                        break;
                    case "jd":
                        if (AdConfig.jdInit && !TextUtils.isEmpty(id)) {
                            loadJd(id.trim(), cpm, true, bidCallback);
                        } else {
                            AdLog.log("nativeExpress----", plat, "未初始化，跳过");
                        }
                        break;
                    case "tk":
                        if (AdConfig.tkInit && !TextUtils.isEmpty(id)) {
                            loadTk(id.trim(), cpm, true, bidCallback);
                        } else {
                            AdLog.log("nativeExpress----", plat, "未初始化，跳过");
                        }
                        break;
                    case "as":
                        if (AdConfig.asInit && !TextUtils.isEmpty(id)) {
                            loadAs(id.trim(), cpm, true, bidCallback);
                        } else {
                            AdLog.log("nativeExpress----", plat, "未初始化，跳过");
                        }
                        break;
                    case "jy":
                        if (AdConfig.jyInit && !TextUtils.isEmpty(id)) {
                            loadJy(id.trim(), cpm, true, bidCallback);
                        } else {
                            AdLog.log("nativeExpress----", plat, "未初始化，跳过");
                        }
                        break;
                    default:
                        AdLog.log("nativeExpress----", plat, "不在正规渠道内，请联系广告商且提供log日志");
                        break;
                }
                // This return also skips the fill-failure check below; a later bidCallback repost
                // reaches that check once the list is walked.
                if (pendingBidCount >= concurrency) {
                    return;
                }
            }
            // If nothing is pending and no price is in when the walk ends, the bid side is
            // finished. For example, a config with no bid list posts fallbackTask with CJ-10004
            // right away.
            if (pendingBidCount <= 0 && bestPrice < 0) {
                errorCode = "CJ-10004";
                errorMessage = "广告填充失败，请稍后尝试~";
                AdConfig.mainHandler.post(fallbackTask);
            }
        }
    };

    /**
     * Result callback for waterfall loads: it keeps the best price and refills failed slots.
     */
    public AdLoadCallback adCallback = new AdLoadCallback() {
        @Override
        public void onSuccess(String plat, String id, int cpm) {
            AdLog.log(plat, "-", id, "nativeExpress-loadSuccess");
            // After destroy, results are dropped before the pending counter changes.
            if (platform.equals("destroy")) {
                return;
            }
            // The counter is decremented even after a timeout, so pending counts stay in line with
            // answered loads.
            pendingAdCount--;
            if (timedOut) {
                return;
            }
            // Only a strictly higher price takes over. With bestPrice 300, a result of 300 keeps
            // the earlier winner, while 400 moves 300 into secondPrice.
            if (cpm > bestPrice) {
                secondPrice = bestPrice;
                bidFlag = false;
                bestPrice = cpm;
                platform = plat;
                winnerId = id;
            }
            // With nothing pending after a fill, adCount drops to loadedIndex - 1, which abandons
            // the unvisited entries. For example, loadedIndex 3 gives adCount 2, so loadSuccess
            // sees the waterfall as used up.
            if (pendingAdCount <= 0) {
                adCount = loadedIndex - 1;
                adListener.loadSuccess(null);
            }
        }

        @Override
        public void onError(String plat, String id) {
            if (platform.equals("destroy")) {
                return;
            }
            pendingAdCount--;
            if (timedOut) {
                return;
            }
            // Loading ends only when nothing is pending, the waterfall is used up and some price
            // exists. Otherwise one more entry is started in place of the failed one, and loadAds
            // runs its own fill-failure check when none is left.
            if ((pendingAdCount <= 0) && loadedIndex >= adCount && bestPrice >= 0) {
                adListener.loadSuccess(null);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadAds(CJNativeExpress.this, adArray, loadedIndex, 1);
                    }
                });
            }
        }
    };

    /**
     * Result callback for bid loads. It mirrors adCallback, but every result reposts loadBidsTask
     * until the list is used up.
     */
    public final AdLoadCallback bidCallback = new AdLoadCallback() {
        @Override
        public void onSuccess(String plat, String id, int cpm) {
            AdLog.log(plat, "-", id, "nativeExpress-loadSuccess");
            // Unlike adCallback, this decrements before the destroy check, so the counter also
            // moves for results that arrive after destroy.
            pendingBidCount--;
            if (platform.equals("destroy")) {
                return;
            }
            if (timedOut) {
                return;
            }
            // A winner from this list sets bidFlag, which later changes what GDT loss notices
            // carry.
            if (cpm > bestPrice) {
                secondPrice = bestPrice;
                bidFlag = true;
                bestPrice = cpm;
                platform = plat;
                winnerId = id;
            }
            if (pendingBidCount <= 0 && nextBidIndex >= bidCount) {
                adListener.loadSuccess(null);
            } else {
                handler.post(loadBidsTask);
            }
        }

        @Override
        public void onError(String plat, String id) {
            pendingBidCount--;
            if (platform.equals("destroy")) {
                return;
            }
            if (timedOut) {
                return;
            }
            // A failure ends loading only when nothing is pending, a price exists and the list is
            // used up; otherwise the walk resumes.
            if ((pendingBidCount <= 0) && bestPrice >= 0 && nextBidIndex >= bidCount) {
                adListener.loadSuccess(null);
            } else {
                handler.post(loadBidsTask);
            }
        }
    };

    /**
     * Starts waterfall entries from index for up to length slots. It is static and takes the
     * instance explicitly so the posted refill tasks can call it with length 1.
     */
    public static void loadAds(CJNativeExpress ad, JSONArray adsArray, int index, int length) {
        // The loop also stops at the last entry. For example, index 2, length 1 and adCount 5
        // tries only entry 2.
        for (int i = index; i < index + length && ad.adCount - 1 >= i; i++) {
            JSONObject jsonObject = adsArray.optJSONObject(i);
            // loadedIndex is advanced before any skip or return, so each entry is consumed once.
            ad.loadedIndex = i + 1;

            String plat = jsonObject.optString("plat");
            int cpm = jsonObject.optInt("sort");
            String id = jsonObject.optString("id");
            if (plat.indexOf("-") > 0) {
                plat = plat.substring(0, plat.indexOf("-"));
            }
            // 扣除分成后的价格，仅用于比价
            int price = ad.discountRate == 0 ? cpm : (int) ((10000.0 - ad.discountRate) * cpm / 10000.0);
            if (price < ad.bestPrice) {
                AdCache.debug("nativeExpress", "已有更高价格：" + plat + "-" + id);
                // The waterfall is cut just before this entry. If this is the first entry of this
                // call, no load was started here and no callback will follow, so loadSuccess is
                // called directly to settle the outcome.
                ad.adCount = ad.loadedIndex - 1;
                if (i == index) {
                    ad.adListener.loadSuccess(null);
                }
                return;
            }
            String token = jsonObject.optString("token");
            switch (plat) {
                case "gdt":
                    if (ad.simRequired == 0 && AdConfig.simState == 0) {
                        // A skipped entry extends the loop by one, so it does not use up a slot.
                        // For example, index 0 and length 6 with entry 2 skipped runs through
                        // entry 6.
                        length++;
                        AdLog.log("nativeExpress----", plat, "无手机卡，跳过");
                    } else {
                        if (!TextUtils.isEmpty(id) && AdConfig.gdtInit) {
                            ad.loadGdt(id.trim(), cpm, false, ad.adCallback);
                        } else {
                            length++;
                            AdLog.log("nativeExpress----", plat, "未初始化，跳过");
                        }
                    }
                    break;
                case "gm":
                    if (AdConfig.gmInit && !TextUtils.isEmpty(id)) {
                        ad.loadCsj(id.trim(), cpm, false, ad.adCallback);
                    } else {
                        length++;
                        AdLog.log("nativeExpress----", plat, "未初始化，跳过");
                    }
                    break;
                case "csj":
                    if (AdConfig.csjInit && !TextUtils.isEmpty(id)) {
                        ad.loadCsj(id.trim(), cpm, false, ad.adCallback);
                    } else {
                        length++;
                        AdLog.log("nativeExpress----", plat, "未初始化，跳过");
                    }
                    break;
                case "yt":
                    if (AdConfig.ytInit && !TextUtils.isEmpty(id)) {
                        ad.loadYt(id.trim(), cpm, false, ad.adCallback);
                    } else {
                        length++;
                        AdLog.log("nativeExpress----", plat, "未初始化，跳过");
                    }
                    break;
                case "ks":
                    if (AdConfig.ksInit && !TextUtils.isEmpty(id)) {
                        ad.loadKs(id.trim(), cpm, token, false, ad.adCallback);
                    } else {
                        length++;
                        AdLog.log("nativeExpress----", plat, "未初始化，跳过");
                    }
                    break;
                case "bd":
                    if (AdConfig.bdInit && !TextUtils.isEmpty(id)) {
                        ad.loadBaidu(id.trim(), cpm, token, false, ad.adCallback);
                    } else {
                        length++;
                        AdLog.log("nativeExpress----", plat, "未初始化，跳过");
                    }
                    break;
                case "qm":
                    if (AdConfig.qmInit && !TextUtils.isEmpty(id)) {
                        ad.loadQm(id.trim(), cpm, false, ad.adCallback);
                    } else {
                        length++;
                        AdLog.log("nativeExpress----", plat, "未初始化，跳过");
                    }
                    break;
                case "jd":
                    if (AdConfig.jdInit && !TextUtils.isEmpty(id)) {
                        ad.loadJd(id.trim(), cpm, false, ad.adCallback);
                    } else {
                        length++;
                        AdLog.log("nativeExpress----", plat, "未初始化，跳过");
                    }
                    break;
                case "tk":
                    if (AdConfig.tkInit && !TextUtils.isEmpty(id)) {
                        ad.loadTk(id.trim(), cpm, false, ad.adCallback);
                    } else {
                        length++;
                        AdLog.log("nativeExpress----", plat, "未初始化，跳过");
                    }
                    break;
                case "as":
                    if (AdConfig.asInit && !TextUtils.isEmpty(id)) {
                        ad.loadAs(id.trim(), cpm, false, ad.adCallback);
                    } else {
                        length++;
                        AdLog.log("nativeExpress----", plat, "未初始化，跳过");
                    }
                    break;
                case "jy":
                    if (AdConfig.jyInit && !TextUtils.isEmpty(id)) {
                        ad.loadJy(id.trim(), cpm, false, ad.adCallback);
                    } else {
                        length++;
                        AdLog.log("nativeExpress----", plat, "未初始化，跳过");
                    }
                    break;
                default:
                    length++;
                    AdLog.log("nativeExpress----", plat, "不在正规渠道内，请联系广告商且提供log日志");
                    break;
            }
            // The call stops once concurrency loads are pending; adCallback.onError starts further
            // entries one at a time.
            if (ad.pendingAdCount >= ad.concurrency) {
                return;
            }
        }
        // With nothing pending, no price and the list used up, the waterfall side is finished with
        // CJ-10004. bidTimeoutTask fails the load only once the bid side is also done.
        if (ad.pendingAdCount <= 0 && ad.bestPrice < 0 && ad.loadedIndex >= ad.adCount) {
            ad.errorCode = "CJ-10004";
            ad.errorMessage = "广告填充失败，请稍后尝试~";
            AdConfig.mainHandler.post(ad.bidTimeoutTask);
        }
    }

    /**
     * Marks the instance as destroyed so late callbacks are ignored. It destroys the CSJ express
     * ads, GDT views and JD holders, then clears the holder maps listed here.
     */
    public void destroy() {
        platform = "destroy";
        winnerId = "";
        AdCache.debug(AdLog.builder("nativeExpress:").append(this.placementId).toString(), "destroy");
        Iterator iterator = csjAds.entrySet().iterator();
        while (iterator.hasNext()) {
            CsjAdHolder csjAd = (CsjAdHolder) ((Map.Entry) iterator.next()).getValue();
            if (csjAd.expressAd != null)
                csjAd.expressAd.destroy();
        }
        csjAds.clear();
        Iterator iterator2 = gdtAds.entrySet().iterator();
        while (iterator2.hasNext()) {
            GdtAdHolder gdtAd = (GdtAdHolder) ((Map.Entry) iterator2.next()).getValue();
            if (gdtAd.adView != null)
                gdtAd.adView.destroy();
        }
        gdtAds.clear();
        Iterator iterator3 = jdAds.entrySet().iterator();
        while (iterator3.hasNext()) {
            JdAdHolder jdAd = (JdAdHolder) ((Map.Entry) iterator3.next()).getValue();
            jdAd.destroy();
        }
        jdAds.clear();
        tkAds.clear();
        bdAds.clear();
        ksAds.clear();
        ytAds.clear();
    }

    /**
     * Called before the loader is posted, so the counters already include the new load when
     * loadAds and loadBidsTask check concurrency right after dispatch.
     */
    public final void incrementPending(boolean isBid) {
        if (isBid) {
            pendingBidCount++;
        } else {
            pendingAdCount++;
        }
    }

    /**
     * Walks a config list and, for each non-winning entry of gdt, csj/gm, yt, ks, bd, jd or tk,
     * destroys its ad where the holder has one and removes the holder. Entries of other networks
     * are left as they are, and a null list is ignored.
     */
    public final void releaseAds(JSONArray ads) {
        if (ads == null) {
            return;
        }
        JSONArray adsArray = ads;
        for (int i = 0; i < adsArray.length(); i++) {
            JSONObject ad = adsArray.optJSONObject(i);

            String plat = ad.optString("plat");
            String id;
            id = ad.optString("id");
            if (plat.indexOf("-") > 0) {
                plat = plat.substring(0, plat.indexOf("-"));
            }
            // The winner is matched by id alone, so an entry with the winner's id is kept on any
            // network.
            if (id.equals(winnerId)) {
                continue;
            }

            switch (plat) {
                case "gdt":
                    if (gdtAds.get(id) != null) {
                        NativeExpressADView adView = gdtAds.get(id).adView;
                        if (adView != null) {
                            adView.destroy();
                        }
                        gdtAds.remove(id);
                    }
                    break;
                case "gm":
                case "csj":
                    if (csjAds.get(id) != null) {
                        TTNativeExpressAd ttAd = csjAds.get(id).expressAd;
                        if (ttAd != null) {
                            ttAd.destroy();
                        }
                        csjAds.remove(id);
                    }
                    break;
                case "yt":
                    if (ytAds.get(id) != null) {
                        b_2 adObject = ytAds.get(id).adObject;
                        if (adObject != null) {
                            adObject.destroy();
                        }
                        ytAds.remove(id);
                    }
                    break;
                case "ks":
                    if (ksAds.get(id) != null) {
                        KsAdHolder ksAd = ksAds.get(id);
                        // Kuaishou holders have no destroy call here; the native ad reference is
                        // dropped and the holder removed.
                        if (ksAd.nativeAd != null) {
                            ksAd.nativeAd = null;
                        }
                        ksAds.remove(id);
                    }
                    break;
                case "bd":
                    if (bdAds.get(id) != null) {
                        bdAds.get(id).destroy();
                        bdAds.remove(id);
                    }
                    break;
                case "jd":
                    if (jdAds.get(id) != null) {
                        jdAds.get(id).destroy();
                        jdAds.remove(id);
                    }
                    break;
                case "tk":
                    if (tkAds.get(id) != null) {
                        tkAds.get(id).destroy();
                        tkAds.remove(id);
                    }
                    break;
            }
        }
    }


    /**
     * Returns 0 when no discount is configured, otherwise the best price of the last load, or -1
     * if nothing filled.
     */
    public int getEcpm() {
        if (this.discountRate == 0) {
            return 0;
        }
        return bestPrice;
    }

    public String getAdType() {
        return adType;
    }

    /**
     * Resets the per-load state and makes a fresh work handler. concurrency, simRequired and
     * loadTimeout keep their last values until onConfigResponse replaces them.
     */
    public void initData() {
        discountRate = 0;
        winnerId = "";
        platform = "";
        requestId = "";
        adType = "";
        secondPrice = -1;
        bidCount = adCount = 0;
        bidFlag = false;
        loadedIndex = pendingAdCount = pendingBidCount = 0;

        biddingDone = false;
        adTimeoutFlag = bidTimeoutFlag = false;
        bestPrice = -1;
        nextBidIndex = 0;

        finished = false;
        timedOut = false;

        // The work thread is started when it has no looper yet, so the handler below can be
        // created on it.
        if (AdConfig.workThread.getLooper() == null) {
            AdConfig.workThread.start();
        }
        this.handler = new Handler(AdConfig.workThread.getLooper());
    }

    /**
     * Runs one load. The context, size, placement and app listener are stored first, because the
     * loaders and callbacks read them from this instance.
     */
    public void loadAd(Context context, int width, int height, String placementId, CJNativeExpressListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;

        this.adWidth = width;
        this.adHeight = height;
        this.displayMode = 1;


        initData();
        startTime = System.currentTimeMillis();
        AdCache.info("开始调用NativeExpress", placementId);

        // A cached config is used at once with an empty sign, so requestId comes from its "rId".
        // Its "load" value is also in place before the timeout below is armed; without a cache,
        // the previous or default 5000 ms is used.
        if (!AdCache.get(context, "ad" + this.placementId).equals("")) {
            String cache = AdCache.get(context, AdLog.builder("ad").append(this.placementId).toString());
            onConfigResponse(cache, "");
        }

        // Removing first keeps only one pending timeout for this instance when loadAd is called
        // again.
        AdConfig.mainHandler.removeCallbacks(loadTimeoutTask);
        AdConfig.mainHandler.postDelayed(loadTimeoutTask, loadTimeout);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app\u212aey", AdConfig.appKey);
        params.put("advertId", placementId);
        AdReporter.post(context, "https://api.adservice.example/ad/map", params, new HttpCallback() {
            @Override
            public void onFailure(IOException e) {
                // A network failure matters only when no cached config exists. Posting both tasks
                // marks both sides done, so the stored CJ-10001 error is reported.
                if (AdCache.get(context, AdLog.builder("ad").append(CJNativeExpress.this.placementId).toString()).equals("")) {
                    errorCode = "CJ-10001";
                    errorMessage = "网络状态较差，请稍后重试~";
                    AdConfig.mainHandler.post(bidTimeoutTask);
                    AdConfig.mainHandler.post(fallbackTask);
                }
            }

            @Override
            public void onSuccess(String result) {
                // The network result drives this load only when there was no cache. It is always
                // written to the cache, so the next load starts from it.
                if (AdCache.get(context, AdLog.builder("ad").append(CJNativeExpress.this.placementId).toString()).equals("")) {
                    onConfigResponse(result, AdConfig.getRequestId());
                }
                AdCache.put(context, AdLog.builder("ad").append(CJNativeExpress.this.placementId).toString(), result);
            }
        });
    }

    /**
     * Parses the config and starts both list walks. Every failure path posts bidTimeoutTask and
     * fallbackTask together, so the error it sets is reported once.
     */
    public final void onConfigResponse(String responseBody, String sign) {
        if (!AdConfig.initSuccess) {
            errorCode = "CJ-10005";
            errorMessage = "请检查初始化是否成功";
            AdConfig.mainHandler.post(bidTimeoutTask);
            AdConfig.mainHandler.post(fallbackTask);
            return;
        }
        try {
            JSONObject obj = new JSONObject(responseBody);
            int code = obj.optInt("code");
            String message = obj.optString("message");
            if (code == 1) {
                adArray = obj.optJSONArray("data");
                bidArray = obj.optJSONArray("bid");
                // The cached path passes an empty sign and takes the config's "rId"; the network
                // path passes AdConfig.getRequestId().
                if (sign.equals("")) {
                    requestId = obj.optString("rId");
                } else {
                    requestId = sign;
                }
                concurrency = obj.optInt("con");
                if (concurrency < 1) {
                    concurrency = 6;
                }
                simRequired = obj.optInt("lns");
                discountRate = obj.optInt("mId");
                loadTimeout = obj.optInt("load");
                if (loadTimeout < 100) {
                    loadTimeout = 5000;
                }
                adCount = adArray == null ? 0 : adArray.length();
                bidCount = bidArray == null ? 0 : bidArray.length();

                AdCache.info("nativeExpress-http", requestId + "-" + concurrency);

                // When initState is 1, both walks start 200 ms later instead of right away.
                if (AdConfig.initState == 1) {
                    AdCache.debug("nativeExpress", "waitInit");
                    this.handler.postDelayed(loadAdsTask, 200);
                    this.handler.postDelayed(loadBidsTask, 200);
                } else {
                    this.handler.post(loadAdsTask);
                    this.handler.post(loadBidsTask);
                }
            } else {
                AdCache.debug("http-code", code + "--" + message);
                // A non-1 code becomes the error code, for example code 5 gives "CJ-5", with the
                // server's message.
                errorCode = "CJ-" + code;
                errorMessage = message;
                AdConfig.mainHandler.post(bidTimeoutTask);
                AdConfig.mainHandler.post(fallbackTask);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            errorCode = "CJ-10002";
            errorMessage = "数据解析失败";
            AdConfig.mainHandler.post(bidTimeoutTask);
            AdConfig.mainHandler.post(fallbackTask);
        }
    }

    /**
     * Runs once per load, guarded by biddingDone. It reports load time and result, sends win or
     * loss notices to GDT, Kuaishou, Baidu and yt holders, and then releases losers from both
     * lists.
     */
    public void biddingResult() {
        if (this.biddingDone) {
            return;
        }
        this.biddingDone = true;

        int tempEcpm;
        int tempSecond = this.secondPrice;
        if (this.discountRate == 0) {
            tempEcpm = this.bestPrice;
        } else {
            // Prices are divided back to gross before reporting. With discountRate 2000, bestPrice
            // 400 gives 400 / 0.8 = 500; a secondPrice of -1 gives -1.25, truncated to -1.
            tempEcpm = (int) (this.bestPrice / ((10000 - discountRate) / 10000.0));
            tempSecond = (int) (this.secondPrice / ((10000 - discountRate) / 10000.0));
        }
        long time = System.currentTimeMillis() - startTime;

        AdReporter.reportLoadTime(context, placementId, discountRate, requestId, time);
        AdConfig.recordResult(context, placementId, platform, tempEcpm);
        // Losers are told the winning price and the winning network; the winner is told
        // secondPrice.
        Iterator iterator = this.gdtAds.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            GdtAdHolder gdtAd = (GdtAdHolder) entry.getValue();
            if (!entry.getKey().equals(winnerId)) {
                gdtAd.sendLoss(tempEcpm, bidFlag, platform);
            } else {
                gdtAd.sendWin(tempSecond);
            }
        }

        Iterator e = ksAds.entrySet().iterator();
        while (e.hasNext()) {
            Map.Entry entry = (Map.Entry) e.next();
            KsAdHolder ksAd = (KsAdHolder) entry.getValue();
            if (!entry.getKey().equals(winnerId)) {
                ksAd.sendLoss(tempEcpm, platform);
            } else {
                ksAd.sendWin(tempSecond);
            }
        }

        Iterator iterator1 = this.bdAds.entrySet().iterator();
        while (iterator1.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator1.next();
            BdAdHolder bdAd = (BdAdHolder) entry.getValue();
            if (!entry.getKey().equals(winnerId)) {
                bdAd.sendLoss(tempEcpm);
            } else {
                bdAd.sendWin(tempSecond);
            }
        }

        Iterator iterator2 = this.ytAds.entrySet().iterator();
        while (iterator2.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator2.next();
            YtAdHolder ytAd = (YtAdHolder) entry.getValue();
            if (!entry.getKey().equals(winnerId)) {
                ytAd.sendLoss(tempEcpm);
            } else {
                ytAd.sendWin(tempSecond);
            }
        }

        // Releasing runs after the notices, so the losing holders are still in their maps when
        // they are notified.
        releaseAds(adArray);
        releaseAds(bidArray);
    }


    /**
     * Each loadX method counts the load as pending on its list and posts the matching loader to
     * the main handler, where the network call is made.
     */
    public final void loadBaidu(String id, int cpm, String token, boolean isBid, AdLoadCallback callback) {
        incrementPending(isBid);
        AdConfig.mainHandler.post(new CJNativeExpress$BdLoader(this, id, isBid, token, cpm, callback));
    }

    public final void loadAs(String id, int cpm, boolean isBid, AdLoadCallback callback) {
        incrementPending(isBid);
        AdConfig.mainHandler.post(new CJNativeExpress$AsLoader(this, id, isBid, cpm, callback));
    }

    public final void loadKs(String id, int cpm, String token, boolean isBid, AdLoadCallback callback) {
        incrementPending(isBid);
        AdConfig.mainHandler.post(new CJNativeExpress$KsLoader(this, id, isBid, cpm, token, callback));
    }

    public final void loadJd(String id, int cpm, boolean isBid, AdLoadCallback callback) {
        incrementPending(isBid);
        AdConfig.mainHandler.post(new CJNativeExpress$JdLoader(this, id, isBid, cpm, callback));
    }

    public final void loadJy(String id, int cpm, boolean isBid, AdLoadCallback callback) {
        incrementPending(isBid);
        AdConfig.mainHandler.post(new CJNativeExpress$JyLoader(this, id, isBid, cpm, callback));
    }

    public final void loadQm(String id, int cpm, boolean isBid, AdLoadCallback callback) {
        incrementPending(isBid);
        AdConfig.mainHandler.post(new CJNativeExpress$QmLoader(this, id, isBid, cpm, callback));
    }

    public final void loadGdt(String id, int cpm, boolean isBid, AdLoadCallback callback) {
        incrementPending(isBid);
        AdConfig.mainHandler.post(new CJNativeExpress$GdtLoader(this, id, isBid, cpm, callback));
    }

    public final void loadTk(String id, int cpm, boolean isBid, AdLoadCallback callback) {
        incrementPending(isBid);
        AdConfig.mainHandler.post(new CJNativeExpress$TkLoader(this, id, isBid, cpm, callback));
    }

    /**
     * The CSJ/GM loader is written inline. It follows the same steps as the separate loaders and
     * reads the network name from the holder's own platform field.
     */
    public final void loadCsj(String id, int cpm, boolean isBid, AdLoadCallback callback) {
        incrementPending(isBid);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // 开始加载
                csjAds.put(id, new CsjAdHolder());
                CsjAdHolder csjAd = csjAds.get(id);

                csjAd.discount = discountRate;
                csjAd.price = cpm;

                Context mContext = context;
                String requestId = CJNativeExpress.this.requestId;
                String mPlacementId = placementId;
                int adWidth = CJNativeExpress.this.adWidth;
                int adHeight = CJNativeExpress.this.adHeight;
                String codeId = id;
                CJNativeExpressListener adListener = CJNativeExpress.this.adListener;

                // 组装加载信息
                csjAd.codeId = codeId;
                csjAd.callback = callback;
                csjAd.requestId = requestId;
                csjAd.adType = "nativeExpress";
                String tag = AdLog.concat(new StringBuilder(), csjAd.adType, "-load");
                AdLog.log(new StringBuilder(), csjAd.platform, "-", codeId, tag);
                Message message = AdLog.newMessage(false, csjAd.loadStates, codeId);
                message.obj = codeId;
                csjAd.timeoutHandler.sendMessageDelayed(message, 3000L);
                csjAd.codeId = codeId;
                // The express view size is converted from dp to pixels, while the image size is
                // the fixed 640 x 320 and one ad is requested.
                AdSlot slot = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true)
                        .setExpressViewAcceptedSize(DisplayUtil.dpToPx(mContext, adWidth), DisplayUtil.dpToPx(mContext, adHeight))
                        .setImageAcceptedSize(640, 320)
                        .setAdCount(1).build();
                AdReporter.reportRequest(csjAd.platform, codeId, requestId);
                TTAdSdk.getAdManager().createAdNative(mContext)
                        .loadNativeExpressAd(slot, new CsjLoadListener2(csjAd, codeId, requestId, callback, mContext, mPlacementId, adListener));
            }
        });
    }

    public final void loadYt(String id, int cpm, boolean isBid, AdLoadCallback callback) {
        incrementPending(isBid);
        AdConfig.mainHandler.post(new CJNativeExpress$YtLoader(this, id, isBid, cpm, callback));
    }
}
