/*
 * Loads one video-flow ad by fetching a configuration for advertId, then racing a waterfall list
 * capped by maxConcurrency against a bid list launched all at once, across the csj/gm, gdt and ks
 * loaders. loadAd resets state, and handleAdResponse parses a cached or fresh configuration and
 * posts both load tasks to a worker handler. Each loader counts itself pending and builds its SDK
 * request on AdConfig.mainHandler. The two result callbacks track the highest price and pass
 * completion to innerListener.onLoad. Success, or failure once both sides end without fill, runs
 * biddingResult once to report prices and release losing ads.
 */
package cj.mobile;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cj.mobile.a.LoadAdsTask;
import cj.mobile.b.CsjAdHolder;
import cj.mobile.b.CsjLoadListener3;
import cj.mobile.b.GdtAdHolder;
import cj.mobile.b.GdtLoadListener;
import cj.mobile.b.KsAdHolder;
import cj.mobile.b.KsLoadListener;
import cj.mobile.i.AdCache;
import cj.mobile.listener.CJVideoFlowListener;
import cj.mobile.t.AdConfig;
import cj.mobile.t.AdLoadCallback;
import cj.mobile.t.AdReporter;
import cj.mobile.t.DisplayUtil;
import cj.mobile.t.HttpCallback;
import cj.mobile.y.AdLog;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.nativ.NativeUnifiedAD;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one request at a time: each loadAd call destroys the previous ads and resets
 * the counters, and the tasks and callbacks below share these public fields directly.
 */
public class CJVideoFlow {
    public String advertId;
    public Activity activity;
    /**
     * Ad size in dp, converted to pixels only when building the csj express slot.
     */
    public int adWidth, adHeight;
    /**
     * Caps how many waterfall entries may be loading at once; the configuration's con value
     * replaces it, falling back to 6 when below 1.
     */
    public int maxConcurrency = 6; //最大并发量
    /**
     * Only adType gets an initial value here; initData later sets the others to empty strings, and
     * the previous fields receive the old leader whenever a higher price takes over.
     */
    public String requestId, platform, currentPosId, previousPlatform, previousPosId, adType = ""; // 唯一请求id，当前视频平台标识，当前视频的代码位id
    public Handler handler;
    public String errorCode, errorMessage;
    /**
     * adReady is true when the current leader came from the bid list and false when it came from
     * the waterfall, and wasBidding keeps the old leader's flag; finished blocks a second delivery
     * and biddingSent blocks a second report.
     */
    public boolean adReady, wasBidding, finished, biddingSent;
    public CJVideoFlowListener adListener;
    public long startTime;
    /**
     * The data and bid arrays from the configuration response; their entries carry plat, id, sort
     * and token.
     */
    public JSONArray adList, bidList;
    /**
     * ecpm is the leading price, where -1 means no fill yet; previousEcpm is the price it
     * displaced and is sent to the winner as the second price.
     */
    public int ecpm = -1, previousEcpm;
    /**
     * For example, 2000 turns a waterfall sort of 500 into 400 in loadAds, and biddingResult
     * divides by 0.8 to report the grossed-up price; 0 turns both off and makes getEcpm return 0.
     */
    public int mediaId;//价格折算比例（万分比）
    public int networkType = 1; //为0且本机无手机卡时跳过广点通
    public int bidCount, adCount;// bid 数量 ，ad 数量
    /**
     * Both indexes only grow; no entry at or beyond its count is ever loaded, and onLoad waits
     * while either index is below its count.
     */
    public int adIndex, bidIndex; //ad 索引 ，bid 索引
    /**
     * Raised synchronously by countPending when a load is launched and lowered by the callbacks,
     * so 0 means every launched load has answered.
     */
    public int pendingLoads, pendingBidLoads; // ad 正在加载中的数量 ，bid 正在加载中的数量
    /**
     * Set only by loadTimeoutTask; once true, late results no longer change the leader, and onLoad
     * stops waiting for pending or unvisited entries.
     */
    public boolean stopped = false;
    /**
     * Delay in milliseconds before loadTimeoutTask runs; the configuration's load value replaces
     * it, falling back to 5000 when below 100.
     */
    public int loadTimeoutMs = 5000;
    /**
     * Each flag is set by one of the two error tasks, and the failure callback fires only after
     * both are true.
     */
    public boolean requestDone, timeoutDone;
    /**
     * Handed to every SDK load listener and called by the result callbacks below; it relays events
     * to adListener through AdConfig.mainHandler.
     */
    public CJVideoFlowListener innerListener = new CJVideoFlowListener() {
        @Override
        public void onError(String s, String s1) {
            // finished makes this fire once, and it also drops errors that arrive after a
            // successful delivery.
            if (!finished) {
                finished = true;

                AdConfig.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 竞价结果上报
                        biddingResult();
                        if (adListener != null)
                            adListener.onError(s, s1);
                    }
                });
            }
        }

        // The view argument is ignored: this acts as a completion check that any path may call
        // with null, and the winning view is looked up from platform and currentPosId.
        @Override
        public void onLoad(final View view) {
            // Waits while loads are outstanding or, on the next check, while entries remain
            // unvisited, unless the timeout has set stopped, which forces a decision with whatever
            // has arrived.
            if ((pendingBidLoads > 0 || pendingLoads > 0) && !stopped) {
                return;
            }
            if ((adIndex < adCount || bidIndex < bidCount) && !stopped) {
                return;
            }
            if (finished) {
                return;
            }
            // The platform recorded by the winning callback picks the holder map; any name other
            // than csj, gdt or ks leaves realAdView null and ends as a fill failure.
            if (ecpm >= 0) {
                View realAdView = null;
                switch (platform) {
                    case "csj":
                        realAdView = csjAds.get(currentPosId).view;
                        break;
                    case "gdt":
                        realAdView = gdtAds.get(currentPosId).view;
                        break;
                    case "ks":
                        realAdView = ksAds.get(currentPosId).view;
                        break;
                }

                if (realAdView == null) {
                    errorCode = "CJ-10004";
                    errorMessage = "广告填充失败，请稍后尝试~";
                    innerListener.onError(errorCode, errorMessage);
                } else {
                    // Set before posting, so a second onLoad or onError that arrives before the
                    // runnable runs is dropped.
                    finished = true;
                    final View finalRealAdView = realAdView;
                    AdConfig.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // 竞价结果上报
                            biddingResult();
                            if (adListener != null)
                                adListener.onLoad(finalRealAdView);
                        }
                    });
                }
            } else {
                errorCode = "CJ-10004";
                errorMessage = "广告填充失败，请稍后尝试~";
                innerListener.onError(errorCode, errorMessage);
            }
        }

        // The remaining events are only re-posted to AdConfig.mainHandler for adListener and are
        // not gated by finished.
        @Override
        public void onShow(final View view) {
            AdConfig.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (adListener != null)
                        adListener.onShow(view);
                }
            });
        }

        @Override
        public void onClick(final View view) {
            AdConfig.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (adListener != null)
                        adListener.onClick(view);
                }
            });
        }

        @Override
        public void onVideoStart(final View view) {
            AdConfig.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (adListener != null)
                        adListener.onVideoStart(view);
                }
            });
        }

        @Override
        public void onVideoPaused(final View view) {
            AdConfig.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (adListener != null)
                        adListener.onVideoPaused(view);
                }
            });
        }

        @Override
        public void onVideoResume(final View view) {
            AdConfig.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (adListener != null)
                        adListener.onVideoResume(view);
                }
            });
        }

        @Override
        public void onVideoCompleted(final View view) {
            AdConfig.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (adListener != null)
                        adListener.onVideoCompleted(view);
                }
            });
        }
    };

    //广告的具体对象
    public Map<String, GdtAdHolder> gdtAds = new HashMap<String, GdtAdHolder>();// gdt
    /**
     * Holders for each network, keyed by posId; gm entries share csjAds, and a posId that is
     * loaded twice keeps only the later holder.
     */
    public Map<String, CsjAdHolder> csjAds = new HashMap<String, CsjAdHolder>();// csj
    public Map<String, KsAdHolder> ksAds = new HashMap<String, KsAdHolder>();// ks

    /**
     * Runs on AdConfig.mainHandler loadTimeoutMs after loadAd; with a fill it forces onLoad to
     * deliver at once through stopped, and without one it reports CJ-10008.
     */
    public Runnable loadTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (!finished) {
                stopped = true;
                if (ecpm >= 0) {
                    innerListener.onLoad(null);
                } else {
                    errorCode = "CJ-10008";
                    errorMessage = "加载超时";
                    innerListener.onError(errorCode, errorMessage);
                }
            }
        }
    };

    /**
     * Posted by loadAds when the waterfall is exhausted without fill, and together with
     * requestErrorTask on configuration failures; it marks that half of the join.
     */
    public Runnable timeoutErrorTask = new Runnable() {
        @Override
        public void run() {
            timeoutDone = true;

            // 两路都结束后才回调错误
            if (requestDone && timeoutDone && !finished) {
                innerListener.onError(errorCode, errorMessage);
            }
        }
    };

    /**
     * Posted by loadBidTask when no bid is pending and nothing has filled; whichever of the two
     * tasks runs second raises the error, for example this one when the waterfall finished first.
     */
    public Runnable requestErrorTask = new Runnable() {
        @Override
        public void run() {
            requestDone = true;

            // 两路都结束且无填充时回调错误
            if (requestDone && timeoutDone && ecpm < 0) {
                innerListener.onError(errorCode, errorMessage);
            }
        }
    };

    /**
     * Runs on the worker handler and starts up to maxConcurrency waterfall entries from the
     * current adIndex.
     */
    public Runnable loadAdsTask = new Runnable() {
        @Override
        public void run() {
            loadAds(CJVideoFlow.this, adList, adIndex, maxConcurrency);
        }
    };

    /**
     * Launches every remaining bid entry at once, with no concurrency cap; bidIndex advances with
     * i, so a rerun posted from bidCallback starts nothing new and only repeats the no-fill check
     * below.
     */
    public Runnable loadBidTask = new Runnable() {
        @Override
        public void run() {
            JSONArray jsonArray = bidList;
            for (int i = bidIndex; i < bidCount; i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(bidIndex++);
                String sdk = jsonObject.optString("plat");

                final int sort = jsonObject.optInt("sort");
                final String posId = jsonObject.optString("id");
                // Keeps only the text before the first hyphen, so csj-2 loads as csj; a hyphen at
                // index 0 is left in place.
                if (sdk.indexOf("-") > 0) {
                    sdk = sdk.substring(0, sdk.indexOf("-"));
                }
                String ritsToken = jsonObject.optString("token");
                switch (sdk) {
                    case "ks":
                        // continue skips the entry before any load is counted, so it never raises
                        // pendingBidLoads.
                        if (TextUtils.isEmpty(posId) || !AdConfig.ksInit) {
                            AdLog.log("videoFlow----", sdk, "未初始化，跳过");
                            continue;
                        }
                        final String posId5 = posId.trim();
                        final AdLoadCallback callback5 = bidCallback;
                        loadKsAd(posId5, ritsToken, sort, true, callback5);
                        break;
                    case "csj":
                        if (TextUtils.isEmpty(posId) || !AdConfig.csjInit) {
                            AdLog.log("videoFlow----", sdk, "未初始化，跳过");
                            continue;
                        }
                        final String posId1 = posId.trim();
                        final AdLoadCallback callback1 = bidCallback;
                        loadCsjAd(posId1, sort, true, callback1);
                        break;
                    // gm entries go through the csj loader and the csjAds map.
                    case "gm":
                        if (TextUtils.isEmpty(posId) || !AdConfig.gmInit) {
                            AdLog.log("videoFlow----", sdk, "未初始化，跳过");
                            continue;
                        }
                        final String posId2 = posId.trim();
                        final AdLoadCallback callback2 = bidCallback;
                        loadCsjAd(posId2, sort, true, callback2);
                        break;
                    case "gdt":
                        if (networkType == 0 && AdConfig.simState == 0) {
                            AdLog.log("videoFlow----", sdk, "无手机卡，跳过");
                            continue;
                        }
                        if (TextUtils.isEmpty(posId) || !AdConfig.gdtInit) {
                            AdLog.log("videoFlow----", sdk, "未初始化，跳过");
                            continue;
                        }
                        final String posId4 = posId.trim();
                        final AdLoadCallback callback4 = bidCallback;
                        loadGdtAd(posId4, sort, true, callback4);
                        break;
                    // Unknown platforms are only logged and launch nothing.
                    default:
                        AdLog.log("videoFlow----", sdk, "不在正规渠道内，请联系广告商且提供log日志");
                        break;
                }
            }

            // Each launch raised pendingBidLoads synchronously, so 0 here means either no bid was
            // started or all have already answered without a fill.
            if (pendingBidLoads <= 0 && ecpm < 0) {
                errorCode = "CJ-10004";
                errorMessage = "广告填充失败，请稍后尝试~";
                AdConfig.mainHandler.post(requestErrorTask);
            }
        }
    };


    /**
     * Handles waterfall results: each call frees one pending slot and then either delivers or, on
     * failure, starts the next entry to keep the concurrency level.
     */
    public final AdLoadCallback adCallback = new AdLoadCallback() {
        @Override
        public void onSuccess(String adPlat, String adId, int adPrice) {
            AdLog.log(adPlat, "-", adId, "videoFlow-loadSuccess");
            // destroy sets platform to destroy, and results that arrive in that state are dropped
            // without touching the counters.
            if (platform.equals("destroy")) {//已销毁则忽略
                return;
            }
            pendingLoads--;
            // 检验有无最高
            if (stopped) {
                return;
            }
            // Only a strictly higher price takes the lead, so a tie keeps the earlier fill; the
            // old leader moves into the previous fields so that biddingResult can send it as the
            // second price.
            if (adPrice > ecpm) {
                previousPlatform = platform;
                previousEcpm = ecpm;
                wasBidding = adReady;
                adReady = false;
                previousPosId = currentPosId;
                ecpm = adPrice;
                platform = adPlat;
                currentPosId = adId;
            }

            if (pendingLoads <= 0) {
                // Marks the rest of the waterfall as not to be loaded so that onLoad's unvisited
                // check passes: with adIndex 4, adCount becomes 3.
                adCount = adIndex - 1;
                innerListener.onLoad(null);
            }
        }

        @Override
        public void onError(String errorCode1, String errorMessage1) {
            if (platform.equals("destroy")) {//已销毁则忽略
                return;
            }
            pendingLoads--;
            // 检验有无最高
            if (stopped) {
                return;
            }
            // 已填充完毕且无其他广告
            if (pendingLoads <= 0 && adIndex >= adCount && ecpm >= 0) {
                innerListener.onLoad(null);
            } else {
                // 继续加广告
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadAds(CJVideoFlow.this, adList, adIndex, 1);
                    }
                });
            }
        }
    };


    /**
     * Handles bid results; unlike adCallback, it lowers the pending count before the destroy
     * check.
     */
    public final AdLoadCallback bidCallback = new AdLoadCallback() {
        @Override
        public void onSuccess(String adPlat, String adId, int adPrice) {
            AdLog.log(adPlat, "-", adId, "videoFlow-loadSuccess");
            pendingBidLoads--;
            if (platform.equals("destroy")) {//已销毁则忽略
                return;
            }
            // 检验有无最高
            if (stopped) {
                return;
            }
            if (adPrice > ecpm) {
                previousPlatform = platform;
                previousEcpm = ecpm;
                wasBidding = adReady;
                // true marks a bid leader, and biddingResult passes this flag along when telling
                // gdt holders they lost.
                adReady = true;
                previousPosId = currentPosId;
                ecpm = adPrice;
                platform = adPlat;
                currentPosId = adId;
            }
            // With bids still pending it re-posts loadBidTask, which finds bidIndex at bidCount
            // and starts nothing.
            if (pendingBidLoads <= 0) {
                innerListener.onLoad(null);
            } else {
                handler.post(loadBidTask);
            }
        }

        @Override
        public void onError(String errorCode1, String errorMessage1) {
            pendingBidLoads--;
            if (platform.equals("destroy")) {//已销毁则忽略
                return;
            }
            // 检验有无最高
            if (stopped) {
                return;
            }
            // 已填充完毕且无其他广告
            if (pendingBidLoads <= 0 && ecpm >= 0) {
                innerListener.onLoad(null);
            } else {
                // 继续加广告
                handler.post(loadBidTask);
            }
        }
    };

    /**
     * Walks waterfall entries from flow.adIndex and loads those whose discounted price is not
     * below the leader, until count slots are used, the list ends or pendingLoads reaches
     * maxConcurrency; the adIndex argument only fixes where the window starts.
     */
    public static void loadAds(final CJVideoFlow flow, final JSONArray adList, int adIndex, int count) {
        // 跳过的条目不占并发名额
        for (int i = adIndex; i < adIndex + count && flow.adCount - 1 >= i; i++) {
            JSONObject jsonObject = adList.optJSONObject(flow.adIndex++);
            String innerplat = jsonObject.optString("plat");
            int innerprice = jsonObject.optInt("sort");
            final String posId = jsonObject.optString("id");
            if (innerplat.indexOf("-") > 0) {
                innerplat = innerplat.substring(0, innerplat.indexOf("-"));
            }
            int adprice = innerprice;
            if (flow.mediaId != 0) {
                // For example, mediaId 1500 and sort 1000 give (10000 - 1500) * 1000 / 10000 =
                // 850, with the fraction dropped by the cast.
                adprice = (int) ((10000.0 - flow.mediaId) * innerprice / 10000.0);
            }
            // An equal price still loads, although in the callbacks a tie cannot take the lead.
            if (adprice >= flow.ecpm) {// 价格不低于当前最高价才加载
                String ritsToken = jsonObject.optString("token");
                switch (innerplat) {
                    case "ks":
                        if (TextUtils.isEmpty(posId) || !AdConfig.ksInit) {
                            count++;
                            AdLog.log("videoFlow----", innerplat, "未初始化，跳过");
                            break;
                        }
                        final String posId5 = posId.trim();
                        final AdLoadCallback callback5 = flow.adCallback;
                        // The undiscounted sort goes to the loader, and the holder receives
                        // mediaId as its discount.
                        flow.loadKsAd(posId5, ritsToken, innerprice, false, callback5);
                        break;
                    case "csj":
                        if (TextUtils.isEmpty(posId) || !AdConfig.csjInit) {
                            count++;
                            AdLog.log("videoFlow----", innerplat, "未初始化，跳过");
                            break;
                        }
                        final String posId1 = posId.trim();
                        final AdLoadCallback callback1 = flow.adCallback;
                        flow.loadCsjAd(posId1, innerprice, false, callback1);
                        break;
                    case "gm":
                        if (TextUtils.isEmpty(posId) || !AdConfig.gmInit) {
                            count++;
                            AdLog.log("videoFlow----", innerplat, "未初始化，跳过");
                            break;
                        }
                        final String posId2 = posId.trim();
                        final AdLoadCallback callback2 = flow.adCallback;
                        flow.loadCsjAd(posId2, innerprice, false, callback2);
                        break;
                    case "gdt":
                        if (flow.networkType == 0 && AdConfig.simState == 0) {
                            count++;
                            AdLog.log("videoFlow----", innerplat, "无手机卡，跳过");
                            break;
                        }
                        if (TextUtils.isEmpty(posId) || !AdConfig.gdtInit) {
                            count++;
                            AdLog.log("videoFlow----", innerplat, "未初始化，跳过");
                            break;
                        }
                        final String posId4 = posId.trim();
                        final AdLoadCallback callback4 = flow.adCallback;
                        flow.loadGdtAd(posId4, innerprice, false, callback4);
                        break;
                    default:
                        count++;
                        AdLog.log("videoFlow----", innerplat, "不在正规渠道内，请联系广告商且提供log日志");
                        break;
                }
                // The loaders raise pendingLoads synchronously, so this stops as soon as the cap
                // is reached, even though the SDK requests have not run yet.
                if (flow.pendingLoads >= flow.maxConcurrency) {
                    return;
                }
            } else {//中止加载
                AdCache.debug("videoFlow", "已有更高价格：" + innerplat + "-" + posId);
                // A cheaper entry ends the waterfall: adCount drops below adIndex, so nothing
                // later is loaded and onLoad no longer waits for it.
                flow.adCount = flow.adIndex - 1;
                // A LoadAdsTask for the flow is posted to AdConfig.mainHandler only when the first
                // entry of this call is the one cut off.
                if (i == adIndex) {
                    AdConfig.mainHandler.post(new LoadAdsTask(flow));
                }
                return;
            }
        }

        // Fires the waterfall half of the failure join when nothing is pending, nothing has filled
        // and every entry was visited, which includes an empty or missing data list.
        if (flow.pendingLoads <= 0 && flow.ecpm < 0 && flow.adIndex >= flow.adCount) {//都没填充出广告时的回调
            flow.errorCode = "CJ-10004";
            flow.errorMessage = "广告填充失败，请稍后尝试~";
            AdConfig.mainHandler.post(flow.timeoutErrorTask);
        }
    }

    public String getAdType() {
        return adType;
    }

    /**
     * Setting platform to destroy makes late callbacks ignore themselves, and every holder is
     * destroyed and its map emptied; loadAd calls this just before initData resets platform to an
     * empty string.
     */
    public void destroy() {
        platform = "destroy";
        for (Map.Entry<String, CsjAdHolder> entry : csjAds.entrySet()) {
            entry.getValue().destroy();
        }
        csjAds.clear();
        for (Map.Entry<String, GdtAdHolder> entry : gdtAds.entrySet()) {
            entry.getValue().destroy();
        }
        gdtAds.clear();
        for (Map.Entry<String, KsAdHolder> entry : ksAds.entrySet()) {
            entry.getValue().destroy();
        }
        ksAds.clear();
    }

    /**
     * Resets all per-request state; ecpm and previousEcpm start at -1, which means no price.
     */
    public void initData() {
        mediaId = 0;
        currentPosId = "";
        platform = "";
        requestId = "";
        adType = "";
        previousEcpm = -1;
        bidCount = 0;
        adCount = 0;
        adReady = false;
        adIndex = 0;
        pendingLoads = 0;
        pendingBidLoads = 0;
        biddingSent = false;
        requestDone = false;
        timeoutDone = false;
        ecpm = -1;
        bidIndex = 0;
        finished = false;
        stopped = false;
        // Starts the shared worker thread the first time it has no looper, then binds the handler
        // for the waterfall and bid tasks to it.
        if (AdConfig.workThread.getLooper() == null) {
            AdConfig.workThread.start();
        }
        handler = new Handler(AdConfig.workThread.getLooper());
    }

    // 自有竞价上报
    public void biddingResult() {
        // Runs on the first delivery or error only: it reports the load time and the winning
        // platform and price, sends win or loss notices for each network, then releases every ad
        // except the winner.
        if (biddingSent) {//只能进行一次竞价
            return;
        }
        biddingSent = true;
        // 计算第二名价格
        int recPrice = ecpm;
        int realPrice = previousEcpm;
        if (mediaId != 0) {//加成价格
            // Undoes the loadAds discount: with mediaId 2000, an ecpm of 400 becomes 400 / 0.8 =
            // 500, and a previousEcpm of -1 becomes (int) -1.25 = -1.
            recPrice = (int) (recPrice / (1.0d * (10000 - mediaId) / 10000));
            realPrice = (int) (realPrice / (1.0d * (10000 - mediaId) / 10000));
        }
        // 上报竞价
        long intervalTime = (System.currentTimeMillis() - startTime);
        AdReporter.reportLoadTime(activity, advertId, mediaId, requestId, intervalTime);
        AdCache.debug("videoFlow", "sendTask");
        AdConfig.recordResult(activity, advertId, platform, recPrice);
        // 回传广告平台客户端竞价上报
        for (Map.Entry<String, GdtAdHolder> entry : gdtAds.entrySet()) {
            GdtAdHolder hold = entry.getValue();
            if (!entry.getKey().equals(currentPosId)) {
                hold.sendLoss(recPrice, adReady, platform);
            } else {
                hold.sendWin(realPrice);
            }
        }
        for (Map.Entry<String, KsAdHolder> entry : ksAds.entrySet()) {
            KsAdHolder hold = entry.getValue();
            if (!entry.getKey().equals(currentPosId)) {
                hold.sendLoss(recPrice, platform);
            } else {
                hold.sendWin(realPrice);
            }
        }

        releaseOldAds(adList);
        releaseOldAds(bidList);
    }

    /**
     * Frees the holder of every listed entry except currentPosId: csj and gm express ads and gdt
     * ad data are destroyed, while ks holders only drop their draw ad reference. A null list is
     * skipped.
     */
    public final void releaseOldAds(JSONArray array) {
        if (array == null)
            return;

        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            String platform = object.optString("plat");
            String posId = object.optString("id");

            if (platform.indexOf("-") > 0) {
                platform = platform.substring(0, platform.indexOf("-"));
            }
            // The winner is kept because its view is the one handed to adListener.
            if (posId.equals(currentPosId))
                continue;
            //清除不是当前植入的广告
            switch (platform) {
                case "gm":
                case "csj":
                    if (csjAds.get(posId) != null) {
                        if (csjAds.get(posId).expressAd != null) {
                            csjAds.get(posId).expressAd.destroy();
                        }
                        csjAds.remove(posId);
                    }
                    break;
                case "ks":
                    if (ksAds.get(posId) != null) {
                        if (ksAds.get(posId).drawAd != null) {
                            ksAds.get(posId).drawAd = null;
                        }
                        ksAds.remove(posId);
                    }
                    break;
                case "gdt":
                    if (gdtAds.get(posId) != null) {
                        if (gdtAds.get(posId).adData != null) {
                            gdtAds.get(posId).adData.destroy();
                        }
                        gdtAds.remove(posId);
                    }
                    break;
            }
        }
    }

    /**
     * Called synchronously before each loader posts its work, so the counters reflect a launch at
     * once; true counts the load toward the bid side.
     */
    public final void countPending(boolean a) {
        if (a) {
            pendingBidLoads++;
        } else {
            pendingLoads++;
        }
    }

    /**
     * Returns 0 whenever mediaId is 0, and otherwise returns the discounted leading price.
     */
    public int getEcpm() {
        if (mediaId == 0) {
            return 0;
        } else {
            return ecpm;
        }
    }

    /**
     * Starts a new request. Without successful SDK initialisation the listener receives CJ-10005
     * directly on the caller's thread, and no state is changed.
     */
    public void loadAd(final Activity activity1, String appKey, int width1, int height1, CJVideoFlowListener listener) {
        if (!AdConfig.initSuccess) {
            listener.onError("CJ-10005", "请检查初始化是否成功");
            return;
        }
        activity = activity1;
        advertId = appKey;
        adListener = listener;
        adWidth = width1;
        adHeight = height1;

        // Clears the previous request's ads and counters before any new task is posted.
        destroy();
        initData();

        startTime = System.currentTimeMillis();
        AdCache.info("开始调用VideoFlow", advertId);
        String temp = AdCache.get(activity, "ad" + advertId);
        // A cached configuration is parsed at once with an empty token, so its rId becomes the
        // request id and loading starts without waiting for the network.
        if (!temp.equals("")) {
            handleAdResponse(AdCache.get(activity, AdLog.builder("ad").append(advertId).toString()), "");
        }
        // 加载超时后自动回调
        AdConfig.mainHandler.removeCallbacks(loadTimeoutTask);
        // This timer is scheduled after any cached parse, so a load value from the cache already
        // applies; a fresh response parsed later does not move it.
        AdConfig.mainHandler.postDelayed(loadTimeoutTask, loadTimeoutMs);
        Map<String, Object> mapObject = new HashMap<String, Object>();
        mapObject.put("app\u212aey", AdConfig.appKey);
        mapObject.put("advertId", appKey);
        // The configuration is fetched on every call, and its response updates the cache for the
        // next call.
        AdReporter.post(activity1, "https://api.ad-platform.example/ad/map", mapObject, new HttpCallback() {
            @Override
            public void onFailure(IOException e) {
                // A network failure reports CJ-10001 only when no cached configuration was used,
                // and it posts both error tasks so the join completes at once.
                if (AdCache.get(activity1, AdLog.builder("ad").append(advertId).toString()).equals("")) {
                    errorCode = "CJ-10001";
                    errorMessage = "网络状态较差，请稍后重试~";
                    AdConfig.mainHandler.post(timeoutErrorTask);
                    AdConfig.mainHandler.post(requestErrorTask);
                }
            }

            @Override
            public void onSuccess(String json) {
                // The fresh response drives loading only when nothing was cached; the check runs
                // before the put, so the first call uses the network result.
                if (AdCache.get(activity1, AdLog.builder("ad").append(advertId).toString()).equals("")) {
                    handleAdResponse(json, AdConfig.getRequestId());
                }
                AdCache.put(activity1, AdLog.builder("ad").append(advertId).toString(), json);
            }
        });

    }

    /**
     * 解析广告配置文件
     *
     * @param json 服务端响应
     */
    public final void handleAdResponse(String json, String ritsToken) {
        // Every failure path here posts both error tasks, so onError follows at once instead of
        // waiting for any loader.
        if (!AdConfig.initSuccess) {
            errorCode = "CJ-10005";
            errorMessage = "请检查初始化是否成功";
            AdConfig.mainHandler.post(timeoutErrorTask);
            AdConfig.mainHandler.post(requestErrorTask);
            return;
        }
        // 开始处理广告数据
        try {
            JSONObject object = new JSONObject(json);
            int code = object.optInt("code");
            String message = object.optString("message");
            // Only code 1 counts as success; any other code becomes the error code CJ-<code> with
            // the server's message.
            if (code == 1) {
                // A missing data or bid array leaves that list null with a count of 0, which
                // loadAds and loadBidTask treat as already exhausted.
                adList = object.optJSONArray("data");
                bidList = object.optJSONArray("bid");
                if (!ritsToken.equals("")) {
                    requestId = ritsToken;
                } else {
                    requestId = object.optString("rId");
                }
                maxConcurrency = object.optInt("con");
                if (maxConcurrency < 1) {
                    maxConcurrency = 6;
                }
                networkType = object.optInt("lns");
                mediaId = object.optInt("mId");
                loadTimeoutMs = object.optInt("load");
                if (loadTimeoutMs < 100)
                    loadTimeoutMs = 5000;
                adCount = adList == null ? 0 : adList.length();
                bidCount = bidList == null ? 0 : bidList.length();
                AdCache.info("videoFlow-http", requestId + "-" + maxConcurrency);
                // Both sides start on the worker handler; the waterfall task is posted first, but
                // the two then progress independently.
                handler.post(loadAdsTask);
                handler.post(loadBidTask);
            } else {
                AdCache.debug("http-code", code + "--" + message);
                errorCode = "CJ-" + code;
                errorMessage = message;
                AdConfig.mainHandler.post(timeoutErrorTask);
                AdConfig.mainHandler.post(requestErrorTask);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            errorCode = "CJ-10002";
            errorMessage = "数据解析失败";
            // 网络请求出错回调
            AdConfig.mainHandler.post(timeoutErrorTask);
            AdConfig.mainHandler.post(requestErrorTask);
        }
    }

    /**
     * Counts the load, then on AdConfig.mainHandler builds a gdt holder, arms a 3000 ms timeout
     * message on the holder's handler, and requests one native ad with video length limited to
     * between 15 and 60.
     */
    public final void loadGdtAd(final String posId, final int sort, final boolean bidding, final AdLoadCallback callback) {
        countPending(bidding);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                gdtAds.put(posId, new GdtAdHolder());
                gdtAds.get(posId).bidding = bidding;
                gdtAds.get(posId).discount = mediaId;
                gdtAds.get(posId).price = sort;
                Activity inneractivity = activity;
                String inner = requestId;
                String inneradvert = advertId;
                CJVideoFlowListener innerlistener = innerListener;
                AdLog.log("gdt-", posId, gdtAds.get(posId).bidding ? AdLog.concat("videoFlow-load", "-bidding") : "videoFlow-load");
                gdtAds.get(posId).callback = callback;
                gdtAds.get(posId).requestId = inner;
                gdtAds.get(posId).typeCode = 7;
                gdtAds.get(posId).adType = "videoFlow";
                Message message = AdLog.newMessage(false, gdtAds.get(posId).loadStates, posId);
                message.obj = posId;
                gdtAds.get(posId).timeoutHandler.sendMessageDelayed(message, 3000);
                AdReporter.reportRequest("gdt", posId, inner);
                NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(inneractivity, posId, new GdtLoadListener(gdtAds.get(posId), posId, inner, callback, inneractivity, innerlistener, inneradvert));
                nativeUnifiedAD.setMaxVideoDuration(60);
                nativeUnifiedAD.setMinVideoDuration(15);
                nativeUnifiedAD.loadData(1);
            }
        });
    }

    /**
     * value is the bid token stored on the holder; posId must parse as a long, because the KsScene
     * is built from Long.valueOf(posId).
     */
    public final void loadKsAd(final String posId, final String value, final int sort, final boolean bidding, final AdLoadCallback callback) {
        countPending(bidding);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ksAds.put(posId, new KsAdHolder());
                ksAds.get(posId).bidding = bidding;
                ksAds.get(posId).discount = mediaId;
                ksAds.get(posId).price = sort;
                ksAds.get(posId).token = value;
                Activity inneractivity = activity;
                String inner = requestId;
                String inneradvert = advertId;
                CJVideoFlowListener innerlistener = innerListener;
                ksAds.get(posId).init(inneractivity, AdConfig.ksAppId);
                ksAds.get(posId).callback = callback;
                ksAds.get(posId).codeId = posId;
                ksAds.get(posId).requestId = inner;
                ksAds.get(posId).typeCode = 7;
                ksAds.get(posId).adType = "videoFlow";
                AdLog.log("ks-", posId, ksAds.get(posId).bidding ? AdLog.concat("videoFlow-load", "-bidding") : "videoFlow-load");
                // The load state for posId starts as false before the 3000 ms timeout message is
                // sent.
                ksAds.get(posId).loadStates.put(posId, false);
                AdReporter.reportRequest("ks", posId, inner);
                Message message = new Message();
                message.obj = posId;
                ksAds.get(posId).timeoutHandler.sendMessageDelayed(message, 3000);

                KsScene scene = new KsScene.Builder(Long.valueOf(posId)).adNum(1).build();
                AdReporter.reportRequest("ks", posId, inner);
                KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadListener(ksAds.get(posId), posId, inner, callback, inneractivity, inneradvert, innerlistener));
            }
        });
    }

    /**
     * bidding only selects which pending counter rises; the csj holder receives the discount, the
     * price and the callback, but no bidding flag.
     */
    public final void loadCsjAd(final String posId, final int sort, final boolean bidding, final AdLoadCallback callback) {
        countPending(bidding);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                csjAds.put(posId, new CsjAdHolder());
                csjAds.get(posId).discount = mediaId;
                csjAds.get(posId).price = sort;
                final Activity inneractivity = activity;
                final String posIdCopy = posId;
                String inneradvert = requestId;
                String advert = advertId;
                int width = adWidth;
                int height = adHeight;
                CJVideoFlowListener csjInnerlistener = innerListener;
                AdLoadCallback innerAdLoadCallback1 = callback;

                csjAds.get(posIdCopy).codeId = posIdCopy;
                csjAds.get(posIdCopy).callback = innerAdLoadCallback1;
                csjAds.get(posIdCopy).requestId = inneradvert;
                csjAds.get(posIdCopy).adType = "videoFlow";

                Message message = AdLog.newMessage(false, csjAds.get(posIdCopy).loadStates, posIdCopy);
                message.obj = posIdCopy;
                csjAds.get(posIdCopy).timeoutHandler.sendMessageDelayed(message, 3000);

                // The express draw slot asks for one ad sized adWidth by adHeight, converted from
                // dp to pixels.
                AdSlot adSlot = new AdSlot.Builder().setCodeId(posIdCopy).setExpressViewAcceptedSize(DisplayUtil.dpToPx(inneractivity, width), DisplayUtil.dpToPx(inneractivity, height)).setAdCount(1).build();
                AdReporter.reportRequest(csjAds.get(posIdCopy).platform, posIdCopy, inneradvert);
                TTAdSdk.getAdManager().createAdNative(inneractivity).loadExpressDrawFeedAd(adSlot, new CsjLoadListener3(csjAds.get(posIdCopy), posIdCopy, inneradvert, innerAdLoadCallback1, csjInnerlistener, inneractivity, advert));
            }
        });

    }

}
