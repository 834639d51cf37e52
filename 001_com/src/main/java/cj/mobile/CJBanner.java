/*
 * Loads one banner ad by running a waterfall and a bidding list side by side and keeping the
 * highest-priced fill. loadAd gets a JSON config, using a cached copy first when there is one.
 * handleResponse then queues waterfallTask and bidLoadTask on a worker-thread handler, and each of
 * them starts platform loaders on the main handler in batches capped by maxLoads. Results come
 * back through normalLoadListener or bidLoadListener, which track bestEcpm, platform and adId and
 * decide when to load more. innerListener sends one final onLoad or onError to the caller, guarded
 * by callbackSent, and timeoutTask can force that end; showAd then attaches the winner's view and
 * releases the others.
 */
package cj.mobile;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import cj.mobile.b.BdAdHolder;
import cj.mobile.b.CsjAdHolder;
import cj.mobile.b.ExpressAdListener;
import cj.mobile.b.GdtAdHolder;
import cj.mobile.b.JyAdHolder;
import cj.mobile.b.KsAdHolder;
import cj.mobile.b.QmAdHolder;
import cj.mobile.b.QmBindListener2;
import cj.mobile.b.QmStateListener2;
import cj.mobile.b.TkAdHolder;
import cj.mobile.a.BannerFinishTask;
import cj.mobile.i.AdCache;
import cj.mobile.listener.CJBannerListener;
import cj.mobile.t.AdConfig;
import cj.mobile.t.AdLoadCallback;
import cj.mobile.t.AdReporter;
import cj.mobile.t.DisplayUtil;
import cj.mobile.t.HttpCallback;
import cj.mobile.y.AdLog;

import com.anythink.banner.api.ATBannerView;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.banner2.UnifiedBannerView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CJBanner {
    public Activity activity;
    public Handler handler;
    public String advertId;
    public CJBannerListener listener;
    public int width;
    public int height;
    public JSONArray dataArray;
    public JSONArray bidArray;
    /**
     * Cap on loads in flight, counted separately for the waterfall (pendingLoads) and for bidding
     * (pendingBids). It is replaced by the config's "con" value, which falls back to 6 when below
     * 1.
     */
    public int maxLoads = 6;
    /**
     * Index of the next waterfall entry to start. startWaterfall sets it to index + 1 as each
     * entry is taken, so it also counts entries used up, including skipped and priced-out ones.
     */
    public int loadIndex;
    public int bidIndex;
    /**
     * Loads started but not yet answered. addPending raises it before the loader is even posted,
     * and each load callback lowers it.
     */
    public int pendingLoads;
    public int pendingBids;
    public boolean waterfallEnded;
    public boolean bidEnded;
    /**
     * Number of waterfall entries still eligible. It starts as the data array length, but is cut
     * to loadIndex - 1 once a fill arrives or an entry is priced below the current best.
     */
    public int adCount;
    public int bidCount;
    /**
     * True when the current best came through bidLoadListener; it is passed along in GDT loss
     * notices.
     */
    public boolean bestIsBidding;
    /**
     * The config's "mId" value. 0 means prices are used as they are; otherwise waterfall prices
     * are scaled by (10000 - discount) / 10000.
     */
    public int discount;
    public String requestId;
    public String adType = "";
    public String platform;
    public String adId;
    /**
     * Set once the final onLoad or onError has been queued for the caller; every later outcome is
     * dropped.
     */
    public boolean callbackSent;
    /**
     * Holders keyed by platform unit id, so loading the same unit again reuses its holder. destroy
     * empties only the csj/gm and GDT maps.
     */
    public Map<String, CsjAdHolder> expressAds = new HashMap<>();
    public Map<String, GdtAdHolder> gdtAds = new HashMap<>();
    public Map<String, TkAdHolder> tkAds = new HashMap<>();
    public Map<String, KsAdHolder> ksAds = new HashMap<>();
    public Map<String, QmAdHolder> qmAds = new HashMap<>();
    public Map<String, BdAdHolder> bdAds = new HashMap<>();
    public Map<String, JyAdHolder> jyAds = new HashMap<>();
    /**
     * Milliseconds before timeoutTask ends the load. It is replaced by the config's "load" value,
     * which falls back to 5000 when below 100.
     */
    public int timeout = 5000;
    public boolean timedOut = false;
    public long loadStartTime; // currentTimeMillis at loadAd

    // Wraps the caller's listener: reports the bidding result once and forwards callbacks on the main thread
    public CJBannerListener innerListener = new CJBannerListener() {
        @Override
        public void onError(String code, String msg) {
            // Only the first final callback goes out; errors that arrive later from other paths
            // are ignored.
            if (callbackSent) return;
            callbackSent = true;
            // biddingResult runs before the caller hears the outcome, so win and loss notices are
            // sent even if showAd is never called.
            AdConfig.mainHandler.post(() -> {
                biddingResult();
                if (listener != null) listener.onError(code, msg);
            });
        }

        @Override
        public void onLoad() {
            // Unless timed out, this waits until no load is in flight on either side and both
            // lists are used up. Every returning load calls back here, so the last one to return
            // completes the check.
            if ((pendingBids > 0 || pendingLoads > 0) && !timedOut) return;
            if ((loadIndex < adCount || bidIndex < bidCount) && !timedOut) return;
            if (callbackSent) return;
            // Everything has finished but nothing filled, so the no-fill error is sent through
            // onError, which sets callbackSent.
            if (bestEcpm < 0) {
                final String code = "CJ-10004";
                final String msg = "广告填充失败，请稍后尝试~";
                errorCode = code;
                errorMessage = msg;
                innerListener.onError(code, msg);
                return;
            }
            callbackSent = true;
            AdConfig.mainHandler.post(() -> {
                biddingResult();
                if (listener != null) listener.onLoad();
            });
        }

        @Override
        public void onClick() {
            AdConfig.mainHandler.post(() -> {
                if (listener != null) listener.onClick();
            });
        }

        @Override
        public void onClose() {
            AdConfig.mainHandler.post(() -> {
                if (listener != null) listener.onClose();
            });
        }

        @Override
        public void onShow() {
            AdConfig.mainHandler.post(() -> {
                if (listener != null) listener.onShow();
            });
        }
    };
    public String errorCode;
    public String errorMessage;
    /**
     * Highest price seen so far. -1 means no fill yet, which is why the checks use bestEcpm >= 0
     * to mean "has a fill".
     */
    public int bestEcpm = -1;
    /**
     * The previous best, kept when a higher result replaces it; biddingResult sends it as the win
     * price to the winning GDT holder.
     */
    public int secondEcpm;
    /**
     * Guards biddingResult, so notices and reports go out once whether onLoad, onError or showAd
     * triggers them.
     */
    public boolean biddingDone;
    /**
     * loadAd posts this on the main handler. If it fires before a final callback, it sets timedOut
     * so load callbacks stop changing state, then ends with the best fill found so far or with a
     * timeout error.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (callbackSent) return;
            timedOut = true;
            if (bestEcpm >= 0) {
                innerListener.onLoad();
            } else {
                errorCode = "CJ-10008";
                errorMessage = "加载超时";
                innerListener.onError("CJ-10008", "加载超时");
            }
        }
    };
    /**
     * Marks the bidding side finished. It is posted when the waterfall runs out without a fill,
     * and together with noFillTask on request failures. The error goes out only once noFillTask
     * has also set waterfallEnded, so both tasks must run first, in either order.
     */
    public Runnable errorTask = new Runnable() { // bidEnded
        @Override
        public void run() {
            bidEnded = true;
            if (waterfallEnded && bidEnded && !callbackSent) {
                innerListener.onError(errorCode, errorMessage);
            }
        }
    };
    /**
     * Sets waterfallEnded and reports the stored error once bidEnded is also set and nothing has
     * filled. bidLoadTask posts it when bidding ends with no fill.
     */
    public Runnable noFillTask = new Runnable() { // waterfallEnded
        @Override
        public void run() {
            waterfallEnded = true;
            if (waterfallEnded && bidEnded && bestEcpm < 0) {
                innerListener.onError(errorCode, errorMessage);
            }
        }
    };

    public AdLoadCallback normalLoadListener = new AdLoadCallback() {
        @Override
        public void onSuccess(String platformName, String unitId, int ecpm) {
            AdLog.log(platformName, "-", unitId, "banner-loadSuccess");
            // After destroy() the platform is "destroy", so results from loads started earlier are
            // discarded before any counter changes.
            if (platform.equals("destroy")) return;
            pendingLoads--;
            if (timedOut) return;
            // Only a strictly higher price takes over, so on a tie the earlier result keeps the
            // slot. The replaced best becomes secondEcpm.
            if (ecpm > bestEcpm) {
                secondEcpm = bestEcpm;
                bestIsBidding = false;
                bestEcpm = ecpm;
                platform = platformName;
                adId = unitId;
            }
            // Other waterfall loads are still out, and their callbacks will finish the decision.
            if (pendingLoads > 0) return;
            // Cuts the waterfall at the entries already started so that innerListener.onLoad sees
            // it as used up. For example, loadIndex 3 gives adCount 2, and 3 >= 2 passes the check
            // there.
            adCount = loadIndex - 1;
            innerListener.onLoad();
        }

        @Override
        public void onError(String platformName, String unitId) {
            if (platform.equals("destroy")) return;
            pendingLoads--;
            if (timedOut) return;
            // Finishes when this was the last outstanding load, the list is exhausted and
            // something filled. Otherwise it starts one more loadable entry on the worker handler
            // to replace the failed one; skipped entries do not count against that limit of 1.
            if (pendingLoads <= 0 && loadIndex >= adCount && bestEcpm >= 0) {
                innerListener.onLoad();
            } else {
                handler.post(new Runnable() { // load next platform
                    @Override
                    public void run() {
                        startWaterfall(CJBanner.this, dataArray, loadIndex, 1);
                    }
                });
            }
        }
    };

    public final AdLoadCallback bidLoadListener = new AdLoadCallback() {
        @Override
        public void onSuccess(String platformName, String unitId, int ecpm) {
            AdLog.log(platformName, "-", unitId, "banner-loadSuccess");
            pendingBids--;
            if (platform.equals("destroy")) return;
            if (timedOut) return;
            if (ecpm > bestEcpm) {
                secondEcpm = bestEcpm;
                bestIsBidding = true;
                bestEcpm = ecpm;
                platform = platformName;
                adId = unitId;
            }
            // Finishes only when no bid is outstanding and every bid entry has been started.
            // Otherwise bidLoadTask is reposted and starts more bids if slots are free.
            if (pendingBids <= 0 && bidIndex >= bidCount) {
                innerListener.onLoad();
            } else {
                handler.post(bidLoadTask);
            }
        }

        @Override
        public void onError(String platformName, String unitId) {
            pendingBids--;
            if (platform.equals("destroy")) return;
            if (timedOut) return;
            if (pendingBids <= 0 && bestEcpm >= 0 && bidIndex >= bidCount) {
                innerListener.onLoad();
            } else {
                handler.post(bidLoadTask);
            }
        }
    };

    /**
     * Returns 0 when no discount is configured; otherwise returns bestEcpm.
     */
    public int getEcpm() {
        return discount == 0 ? 0 : bestEcpm;
    }

    public String getAdType() {
        return adType;
    }

    /**
     * Runs on the worker handler. It starts bid entries from bidIndex onward until every entry has
     * been started or maxLoads bids are in flight; bidLoadListener reposts it to fill freed slots.
     */
    public Runnable bidLoadTask = new Runnable() {
        @Override
        public void run() {
            int index = bidIndex;
            while (index < bidCount) {
                JSONObject jsonObject = bidArray.optJSONObject(index);
                // bidIndex moves forward before the load starts, so an entry is never started
                // twice, even when the task is reposted while loads are pending.
                index = bidIndex = index + 1;
                String plat = jsonObject.optString("plat");
                int ecpm = jsonObject.optInt("sort");

                String unitId = jsonObject.optString("id");
                // A platform name such as "csj-x" is reduced to the part before the first hyphen.
                // A hyphen at position 0 leaves the name unchanged.
                if (plat.indexOf("-") > 0) {
                    plat = plat.substring(0, plat.indexOf("-"));
                }
                String token = jsonObject.optString("token");
                switch (plat) {
                    case "gdt":
                        if (!TextUtils.isEmpty(unitId) && AdConfig.gdtInit) {
                            loadGdt(unitId.trim(), ecpm, true, bidLoadListener);
                        } else {
                            AdLog.log("banner----", plat, "未初始化，跳过");
                        }
                        break;
                    case "csj":
                        if (!TextUtils.isEmpty(unitId) && AdConfig.csjInit) {
                            loadExpress(unitId.trim(), ecpm, true, bidLoadListener);
                        } else {
                            AdLog.log("banner----", plat, "未初始化，跳过");
                        }
                        break;
                    case "gm":
                        if (!TextUtils.isEmpty(unitId) && AdConfig.gmInit) {
                            loadExpress(unitId.trim(), ecpm, true, bidLoadListener);
                        } else {
                            AdLog.log("banner----", plat, "未初始化，跳过");
                        }
                        break;
                    case "tk":
                        if (!TextUtils.isEmpty(unitId) && AdConfig.tkInit) {
                            loadTk(unitId.trim(), ecpm, true, bidLoadListener);
                        } else {
                            AdLog.log("banner----", plat, "未初始化，跳过");
                        }
                        break;
                    case "ks":
                        if (!TextUtils.isEmpty(unitId) && AdConfig.ksInit) {
                            loadKs(unitId.trim(), ecpm, true, bidLoadListener);
                        } else {
                            AdLog.log("banner----", plat, "未初始化，跳过");
                        }
                        break;
                    case "qm":
                        if (!TextUtils.isEmpty(unitId) && AdConfig.qmInit) {
                            loadQm(unitId.trim(), ecpm, true, bidLoadListener);
                        } else {
                            AdLog.log("banner----", plat, "未初始化，跳过");
                        }
                        break;
                    case "bd":
                        if (!TextUtils.isEmpty(unitId) && AdConfig.bdInit) {
                            loadBd(unitId.trim(), ecpm, token, true, bidLoadListener);
                        } else {
                            AdLog.log("banner----", plat, "未初始化，跳过");
                        }
                        break;
                    case "jy":
                        if (!TextUtils.isEmpty(unitId) && AdConfig.jyInit) {
                            loadJy(unitId.trim(), ecpm, true, bidLoadListener);
                        } else {
                            AdLog.log("banner----", plat, "未初始化，跳过");
                        }
                        break;
                    default:
                        AdLog.log("banner----", plat, "不在正规渠道内，请联系广告商且提供log日志");
                        break;
                }
                // The stop test counts bids in flight, not entries visited, so entries that cannot
                // load need no extra allowance here.
                if (pendingBids < maxLoads) continue;
                break;
            }
            // Bidding finished without any fill
            if (pendingBids <= 0 && bestEcpm < 0) {
                errorCode = "CJ-10004";
                errorMessage = "广告填充失败，请稍后尝试~";
                AdConfig.mainHandler.post(noFillTask);
            }
        }
    };

    /**
     * Starts the first waterfall batch of up to maxLoads entries from loadIndex.
     */
    public Runnable waterfallTask = new Runnable() {
        @Override
        public void run() {
            startWaterfall(CJBanner.this, dataArray, loadIndex, maxLoads);
        }
    };

    /**
     * Takes waterfall entries from start, at most limit loadable ones and never past adCount. It
     * stops early once maxLoads loads are in flight or an entry is priced below the current best.
     * When the range ends with nothing in flight, no fill and the list exhausted, it posts
     * errorTask with the no-fill error.
     */
    public static void startWaterfall(CJBanner outer, JSONArray dataArray, int start, int limit) {
        int index = start;
        while (true) {
            if (index >= start + limit || outer.adCount - 1 < index) {
                if (outer.pendingLoads <= 0 && outer.bestEcpm < 0 && outer.loadIndex >= outer.adCount) {
                    outer.errorCode = "CJ-10004";
                    outer.errorMessage = "广告填充失败，请稍后尝试~";
                    AdConfig.mainHandler.post(outer.errorTask);
                }
                return;
            }
            JSONObject s = dataArray.optJSONObject(index);
            // loadIndex moves past this entry whether it is loaded, skipped or priced out.
            outer.loadIndex = index + 1;
            String plat = s.optString("plat");
            int ecpm = s.optInt("sort");
            String unitId = s.optString("id");
            if (plat.indexOf("-") > 0) plat = plat.substring(0, plat.indexOf("-"));
            // The entry's sort value after the discount. For example, discount 2000 and sort 500
            // give (10000 - 2000) * 500 / 10000 = 400.
            int price = ecpm;
            if (outer.discount != 0) {
                price = (int) ((10000.0 - outer.discount) * ecpm / 10000.0);
            }
            // Once an entry's price falls below the current best, adCount is cut so the remaining
            // entries are dropped.
            if (price < outer.bestEcpm) {
                AdCache.debug("banner", "已有更高价格：" + plat + "-" + unitId);
                // Lower priority — skip and check if we should stop
                outer.adCount = outer.loadIndex - 1;
                // BannerFinishTask is posted on the main handler only when the priced-out entry is
                // the first one of this call, that is, when this call started nothing.
                if (index == start) {
                    AdConfig.mainHandler.post(new BannerFinishTask(outer));
                }
                return;
            }
            // This platform can compete — load it
            String token = s.optString("token");
            switch (plat) {
                case "gdt":
                    if (!TextUtils.isEmpty(unitId) && AdConfig.gdtInit) {
                        outer.loadGdt(unitId.trim(), ecpm, false, outer.normalLoadListener);
                    } else {
                        // An entry that cannot load raises the limit by one, so it does not use up
                        // one of this call's slots.
                        limit++;
                        AdLog.log("banner----", plat, "未初始化，跳过");
                    }
                    break;
                case "csj":
                    if (!TextUtils.isEmpty(unitId) && AdConfig.csjInit) {
                        outer.loadExpress(unitId.trim(), ecpm, false, outer.normalLoadListener);
                    } else {
                        limit++;
                        AdLog.log("banner----", plat, "未初始化，跳过");
                    }
                    break;
                case "gm":
                    if (!TextUtils.isEmpty(unitId) && AdConfig.gmInit) {
                        outer.loadExpress(unitId.trim(), ecpm, false, outer.normalLoadListener);
                    } else {
                        limit++;
                        AdLog.log("banner----", plat, "未初始化，跳过");
                    }
                    break;
                case "tk":
                    if (!TextUtils.isEmpty(unitId) && AdConfig.tkInit) {
                        outer.loadTk(unitId.trim(), ecpm, false, outer.normalLoadListener);
                    } else {
                        limit++;
                        AdLog.log("banner----", plat, "未初始化，跳过");
                    }
                    break;
                case "ks":
                    if (!TextUtils.isEmpty(unitId) && AdConfig.ksInit) {
                        outer.loadKs(unitId.trim(), ecpm, false, outer.normalLoadListener);
                    } else {
                        limit++;
                        AdLog.log("banner----", plat, "未初始化，跳过");
                    }
                    break;
                case "qm":
                    if (!TextUtils.isEmpty(unitId) && AdConfig.qmInit) {
                        outer.loadQm(unitId.trim(), ecpm, false, outer.normalLoadListener);
                    } else {
                        limit++;
                        AdLog.log("banner----", plat, "未初始化，跳过");
                    }
                    break;
                case "bd":
                    if (!TextUtils.isEmpty(unitId) && AdConfig.bdInit) {
                        outer.loadBd(unitId.trim(), ecpm, token, false, outer.normalLoadListener);
                    } else {
                        limit++;
                        AdLog.log("banner----", plat, "未初始化，跳过");
                    }
                    break;
                case "jy":
                    if (!TextUtils.isEmpty(unitId) && AdConfig.jyInit) {
                        outer.loadJy(unitId.trim(), ecpm, false, outer.normalLoadListener);
                    } else {
                        limit++;
                        AdLog.log("banner----", plat, "未初始化，跳过");
                    }
                    break;
                default:
                    limit++;
                    AdLog.log("banner----", plat, "不在正规渠道内，请联系广告商且提供log日志");
                    break;
            }
            // Keeps going while fewer than maxLoads waterfall loads are in flight; pendingLoads
            // already includes the load just queued.
            if (outer.pendingLoads < outer.maxLoads) {
                index++;
                continue;
            }
            return;
        }
    }

    /**
     * Resets state, starts the timeout and gets the config. A cached config for this advertId is
     * handled at once; the network result is handled only when no cache existed, and is then
     * stored for the next call. If the SDK did not initialise, the caller's listener gets an error
     * directly and nothing else happens.
     */
    public void loadAd(Activity activity, String advertId, int width, int height, CJBannerListener listener) {
        if (!AdConfig.initSuccess) {
            listener.onError("CJ-10005", "请检查初始化是否成功");
            return;
        }
        this.activity = activity;
        this.advertId = advertId;
        this.listener = listener;
        this.width = width;
        this.height = height;
        // destroy releases the csj/gm and GDT ads from the previous call before initData clears
        // the counters and flags and sets up the worker handler.
        destroy();
        initData();
        loadStartTime = System.currentTimeMillis();
        AdCache.info("开始调用Banner", advertId);
        // The cached config is passed an empty preset request id, so handleResponse takes the id
        // from the config's "rId".
        if (!AdCache.get(activity, "ad" + this.advertId).equals("")) {
            handleResponse(AdCache.get(activity, AdLog.builder("ad").append(this.advertId).toString()), "");
        }
        // The timeout is scheduled after the cached config is handled, so a timeout read from that
        // cache applies. A later network config changes the field but not the task already
        // scheduled.
        AdConfig.mainHandler.removeCallbacks(timeoutTask);
        AdConfig.mainHandler.postDelayed(timeoutTask, timeout);
        Map<String, Object> map = new HashMap<>();
        map.put("app\u212aey", AdConfig.appKey);
        map.put("advertId", advertId);
        AdReporter.post(activity, "https://api.adsdk.example/ad/map", map, new HttpCallback() {
            @Override
            public void onFailure(IOException e) {
                // When a cache exists the flow is already running, so a network failure is
                // ignored. Otherwise both end tasks are posted so the network error reaches the
                // caller.
                if (AdCache.get(activity, AdLog.builder("ad").append(CJBanner.this.advertId).toString()).equals("")) {
                    errorCode = "CJ-10001";
                    errorMessage = "网络状态较差，请稍后重试~";
                    AdConfig.mainHandler.post(errorTask);
                    AdConfig.mainHandler.post(noFillTask);
                }
            }

            @Override
            public void onSuccess(String response) {
                if (AdCache.get(activity, AdLog.builder("ad").append(CJBanner.this.advertId).toString()).equals("")) {
                    handleResponse(response, AdConfig.getRequestId());
                }
                // The response is stored even when it is not used now, so the next loadAd starts
                // from it.
                AdCache.put(activity, AdLog.builder("ad").append(CJBanner.this.advertId).toString(), response);
            }
        });
    }

    /**
     * Parses the config and queues both sides on the worker handler. Code 1 means success; any
     * other code becomes the error "CJ-<code>" with the server's message. Every failure path posts
     * both errorTask and noFillTask, because the error goes out only after both have run.
     */
    public final void handleResponse(String response, String presetRequestId) {
        if (!AdConfig.initSuccess) {
            errorCode = "CJ-10005";
            errorMessage = "请检查初始化是否成功";
            AdConfig.mainHandler.post(errorTask);
            AdConfig.mainHandler.post(noFillTask);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.optInt("code");
            String msg = jsonObject.optString("message");

            if (code == 1) {
                dataArray = jsonObject.optJSONArray("data");
                bidArray = jsonObject.optJSONArray("bid");
                // The network path passes a request id from AdConfig; the cached path passes "",
                // so the id in the config is used.
                requestId = presetRequestId.equals("") ? jsonObject.optString("rId") : presetRequestId;
                maxLoads = jsonObject.optInt("con");
                if (maxLoads < 1) {
                    maxLoads = 6;
                }
                discount = jsonObject.optInt("mId");
                timeout = jsonObject.optInt("load");
                if (timeout < 100) timeout = 5000;
                // A missing array counts as empty, so that side's task finds nothing to start.
                adCount = dataArray == null ? 0 : dataArray.length();
                bidCount = bidArray == null ? 0 : bidArray.length();
                AdCache.info("banner-http", requestId + "-" + maxLoads);
                // While AdConfig.initState is 1, both tasks are delayed by 200 ms.
                if (AdConfig.initState == 1) {
                    AdCache.debug("banner", "waitInit");
                    handler.postDelayed(waterfallTask, 200);
                    handler.postDelayed(bidLoadTask, 200);
                } else {
                    handler.post(waterfallTask);
                    handler.post(bidLoadTask);
                }
            } else {
                errorCode = "CJ-" + code;
                errorMessage = msg;
                AdConfig.mainHandler.post(errorTask);
                AdConfig.mainHandler.post(noFillTask);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            errorCode = "CJ-10002";
            errorMessage = "数据解析失败";
            AdConfig.mainHandler.post(errorTask);
            AdConfig.mainHandler.post(noFillTask);
        }
    }

    /**
     * Runs once per load. It converts the best and second prices back to platform prices, records
     * the winning platform and the load time, then tells each GDT holder whether it won. Only the
     * GDT map gets win or loss notices here.
     */
    public void biddingResult() {
        if (biddingDone) return;
        biddingDone = true;
        int ecpm = bestEcpm;
        int second = secondEcpm;
        int price;
        if (discount != 0) {
            // Undo the discount to get the platforms' own prices
            double rate = (10000.0 - discount) / 10000.0;
            // For example, discount 2000 gives a rate of 0.8, so a best of 400 becomes 500; the
            // int casts truncate toward zero.
            price = (int) (ecpm / rate);
            second = (int) (second / rate);
        } else {
            price = ecpm;
        }
        AdConfig.recordResult(activity, advertId, platform, ecpm);
        long duration = System.currentTimeMillis() - loadStartTime;
        AdReporter.reportLoadTime(activity, advertId, discount, requestId, duration);
        for (Map.Entry<String, GdtAdHolder> entry : gdtAds.entrySet()) {
            GdtAdHolder holder = entry.getValue();
            // Each losing GDT unit gets the winner's undiscounted price, whether the winner came
            // from bidding, and the winner's platform. The winning unit gets the undiscounted
            // second price.
            if (!entry.getKey().equals(adId)) {
                holder.sendLoss(price, bestIsBidding, platform);
                continue;
            }
            holder.sendWin(second);
        }
    }

    /**
     * True only between a completed load and either showAd, which clears platform, or destroy,
     * which sets it to "destroy".
     */
    public boolean isValid() {
        return platform != null && !platform.equals("") && !platform.equals("destroy");
    }

    /**
     * Settles the bidding results, attaches the winner's view to viewGroup by platform, then
     * clears platform so isValid turns false and releases the other units. When no ad has loaded,
     * platform is "" and the caller's listener gets error CJ-10007 directly.
     */
    public void showAd(ViewGroup viewGroup) {
        if (platform.equals("destroy")) {
            return;
        }
        biddingResult();
        AdLog.log(new StringBuilder().append(platform).append("-"), adId, "banner-show");
        if (platform != null && !platform.equals("")) {
            switch (platform) {
                case "gdt":
                    UnifiedBannerView gdtView = gdtAds.get(adId).bannerView;
                    if (gdtView != null) {
                        viewGroup.addView(gdtView);
                    }
                    break;
                case "csj":
                case "gm":
                    CsjAdHolder csjHolder = expressAds.get(adId);
                    if (csjHolder.view != null) {
                        // csj/gm and jy clear the container before adding their view; gdt, tk and
                        // ks add to whatever the container already holds.
                        viewGroup.removeAllViews();
                        viewGroup.addView(csjHolder.view);
                    }
                    break;
                case "tk":
                    ATBannerView tkView = tkAds.get(adId).bannerView;
                    if (tkView != null) {
                        viewGroup.addView(tkView);
                    }
                    break;
                case "ks":
                    KsAdHolder ksHolder = ksAds.get(adId);
                    // The ks holder is given the container even when its view is null.
                    ksHolder.container = viewGroup;
                    if (ksHolder.view != null) {
                        viewGroup.addView(ksHolder.view);
                    }
                    break;
                case "bd":
                    bdAds.get(adId).show(viewGroup);
                    break;
                case "qm":
                    QmAdHolder qmHolder = qmAds.get(adId);
                    if (qmHolder.adObject == null) break;
                    // The qm ad binds itself to the container. The state listener gets the holder
                    // and the container, and the bind listener gets the holder.
                    qmHolder.adObject.setADStateListener(new QmStateListener2(qmHolder, viewGroup));
                    qmHolder.adObject.bindView(viewGroup, new QmBindListener2(qmHolder));
                    break;
                case "jy":
                    JyAdHolder jyHolder = jyAds.get(adId);
                    if (jyHolder.bannerAd != null) {
                        viewGroup.removeAllViews();
                        viewGroup.addView(jyHolder.bannerAd.getAdView());
                    }
                    break;
            }
            platform = "";
            // Units in either list other than the winner are released; the winner's holder stays
            // in its map.
            destroyOthers(dataArray, adId);
            destroyOthers(bidArray, adId);
            return;
        }
        listener.onError("CJ-10007","请先确认load成功，再进行展示");
    }

    /**
     * Marks the instance destroyed so that load callbacks and showAd are ignored. It destroys and
     * clears only the csj/gm and GDT holders; the other platform maps keep their entries.
     */
    public void destroy() {
        platform = "destroy";
        adId = "";
        for (Map.Entry<String, CsjAdHolder> entry : expressAds.entrySet()) {
            TTNativeExpressAd adItem = entry.getValue().expressAd;
            if (adItem != null) {
                adItem.destroy();
            }
        }
        expressAds.clear();
        for (Map.Entry<String, GdtAdHolder> entry : gdtAds.entrySet()) {
            UnifiedBannerView adItem = entry.getValue().bannerView;
            if (adItem != null) {
                adItem.destroy();
            }
        }
        gdtAds.clear();
    }

    /**
     * Called before a loader is posted, so the counts include loads queued on the main thread that
     * have not started yet, and the batch loops read them right after.
     */
    public final void addPending(boolean bidding) {
        if (bidding) {
            pendingBids++;
        } else {
            pendingLoads++;
        }
    }

    /**
     * Releases every unit in the array except successUnitId. GDT, csj/gm and tk ads are destroyed
     * and removed, ks holders are only removed, and other platforms are left as they are.
     */
    public final void destroyOthers(JSONArray array, String successUnitId) {
        if (array == null) return;
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.optJSONObject(i);
            String plt = jsonObject.optString("plat");
            String aId = jsonObject.optString("id");
            if (plt.indexOf("-") > 0) plt = plt.substring(0, plt.indexOf("-"));
            if (aId.equals(successUnitId)) continue;
            switch (plt) {
                case "gdt":
                    if (gdtAds.get(aId) != null) {
                        UnifiedBannerView gdtItem = gdtAds.get(aId).bannerView;
                        if (gdtItem != null) gdtItem.destroy();
                        gdtAds.remove(aId);
                    }
                    break;
                case "csj":
                case "gm":
                    if (expressAds.get(aId) != null) {
                        TTNativeExpressAd csjItem = expressAds.get(aId).expressAd;
                        if (csjItem != null) csjItem.destroy();
                        expressAds.remove(aId);
                    }
                    break;
                case "tk":
                    if (tkAds.get(aId) != null) {
                        ATBannerView tkItem = tkAds.get(aId).bannerView;
                        if (tkItem != null) tkItem.destroy();
                        tkAds.remove(aId);
                    }
                    break;
                case "ks":
                    if (ksAds.get(aId) != null) {
                        ksAds.remove(aId);
                    }
                    break;
            }
        }
    }

    /**
     * Returns all per-load state to its starting values; bestEcpm and secondEcpm start at -1,
     * meaning no fill.
     */
    public void initData() {
        discount = 0;
        adId = "";
        platform = "";
        requestId = "";
        adType = "";
        secondEcpm = -1;
        adCount = 0;
        bidCount = 0;
        bestIsBidding = false;
        loadIndex = 0;
        pendingLoads = 0;
        pendingBids = 0;
        biddingDone = false;
        waterfallEnded = false;
        bidEnded = false;
        bestEcpm = -1;
        bidIndex = 0;
        callbackSent = false;
        timedOut = false;
        // A HandlerThread's getLooper() returns null before the thread is started, so the worker
        // thread is started on first use. The handler then runs the waterfall and bid tasks on it,
        // while the loaders run on the main handler.
        if (AdConfig.workThread.getLooper() == null) AdConfig.workThread.start();
        handler = new Handler(AdConfig.workThread.getLooper());
    }

    /**
     * Sets the flag and returns the value, so the assignment can be used as an expression; the
     * setters below do the same for their flags.
     */
    public static boolean setWaterfallEnded(CJBanner outer, boolean v) {
        outer.waterfallEnded = v;
        return v;
    }

    public static boolean setBidEnded(CJBanner outer, boolean v) {
        outer.bidEnded = v;
        return v;
    }

    public static boolean setBestIsBidding(CJBanner outer, boolean v) {
        outer.bestIsBidding = v;
        return v;
    }

    public static boolean setTimedOut(CJBanner outer, boolean v) {
        outer.timedOut = v;
        return v;
    }

    public static boolean setCallbackSent(CJBanner outer, boolean v) {
        outer.callbackSent = v;
        return v;
    }

    /**
     * Loads a csj or gm express banner on the main thread. The holder keyed by adp is reused or
     * created, then priced and given the callback and request id, and a 3000 ms timeout message is
     * armed. The banner is requested with width and height converted from dp to pixels and the
     * preload load type, and ExpressAdListener passes results to loadCallback and innerListener.
     */
    public final void loadExpress(String adp, int sort, boolean bidding, final AdLoadCallback loadCallback) {
        addPending(bidding);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (expressAds.get(adp) == null) {
                    expressAds.put(adp, new CsjAdHolder());
                }
                CsjAdHolder csjHolder = expressAds.get(adp);
                csjHolder.discount = discount;
                csjHolder.price = sort;
                Activity act = activity;
                String aId = advertId;
                String rId = requestId;
                String codeId = adp;
                int w = width;
                int h = height;
                CJBannerListener l = innerListener;
                AdLoadCallback lc = loadCallback;

                csjHolder.codeId = codeId;
                csjHolder.callback = lc;
                csjHolder.requestId = rId;
                csjHolder.adType = "banner";
                String loadTag = AdLog.concat(new StringBuilder(), csjHolder.adType, "-load");
                AdLog.log(new StringBuilder(), csjHolder.platform, "-", codeId, loadTag);
                Message msg = AdLog.newMessage(false, csjHolder.loadStates, codeId);
                msg.obj = codeId;
                csjHolder.timeoutHandler.sendMessageDelayed(msg, 3000);

                int adW = DisplayUtil.dpToPx(act, w);
                int adH = DisplayUtil.dpToPx(act, h);
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(codeId)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(adW, adH)
                        .setAdLoadType(TTAdLoadType.PRELOAD)
                        .build();
                AdReporter.reportRequest(csjHolder.platform, codeId, rId);
                TTAdSdk.getAdManager().createAdNative(act).loadBannerExpressAd(adSlot, new ExpressAdListener(csjHolder, codeId, rId, lc, act, aId, l));
            }
        });
    }

    /**
     * Each load method counts the load as pending before posting its loader, so the batch loops
     * see it even before the main thread runs the loader.
     */
    public final void loadGdt(String adId, int sort, boolean bidding, AdLoadCallback loadCallback) {
        addPending(bidding);
        AdConfig.mainHandler.post(new GdtLoader(this, adId, bidding, sort, loadCallback));
    }

    public final void loadQm(String adId, int sort, boolean bidding, AdLoadCallback loadCallback) {
        addPending(bidding);
        AdConfig.mainHandler.post(new QmLoader(this, adId, bidding, sort, loadCallback));
    }

    public final void loadKs(String adId, int sort, boolean bidding, AdLoadCallback loadCallback) {
        addPending(bidding);
        AdConfig.mainHandler.post(new KsLoader(this, adId, bidding, sort, loadCallback));
    }

    public final void loadTk(String adId, int sort, boolean bidding, final AdLoadCallback loadCallback) {
        addPending(bidding);
        AdConfig.mainHandler.post(new TkLoader(this, adId, bidding, sort, loadCallback));
    }

    public final void loadBd(String adId, int sort, String token, boolean bidding, AdLoadCallback loadCallback) {
        addPending(bidding);
        AdConfig.mainHandler.post(new BdLoader(this, adId, bidding, token, sort, loadCallback));
    }

    public final void loadJy(String adId, int sort, boolean bidding, AdLoadCallback loadCallback) {
        addPending(bidding);
        AdConfig.mainHandler.post(new JyLoader(this, adId, bidding, sort, loadCallback));
    }
}
