/*
 * Coordinates loading and showing one reward video across many ad networks for a position id.
 * loadAd reads a cached JSON config or fetches one, then the work handler runs two tracks.
 * Ordinary ads from "data" load in batches up to the concurrency limit, while bidding ads from
 * "bid" are all requested in one pass; each network load is posted as a task onto the main
 * handler. Both tracks report to shared counters and keep only the highest ecpm in loadedPlat,
 * loadedId and bestEcpm, with the displaced runner-up in the previous* fields. wrappedListener
 * decides when loading is finished, and timeouts or failure flags can end it early. showAd plays
 * the winner, reports win and loss prices, and releases the other holders.
 */
package cj.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cj.mobile.a.BidWinTask;
import cj.mobile.a.FallbackLoadTask;
import cj.mobile.a.JjLoadTask;
import cj.mobile.ad.supply.reward.SupplyVideoActivity;
import cj.mobile.b.BdAdHolder;
import cj.mobile.b.CsjAdHolder;
import cj.mobile.b.CsjLoadListener;
import cj.mobile.b.DmAdHolder;
import cj.mobile.b.GdtAdHolder;
import cj.mobile.b.JjAdHolder;
import cj.mobile.b.JyAdHolder;
import cj.mobile.b.KsAdHolder;
import cj.mobile.b.QmAdHolder;
import cj.mobile.b.QmShowListener;
import cj.mobile.b.SigAdHolder;
import cj.mobile.b.SupplyAdHolder;
import cj.mobile.b.TkAdHolder;
import cj.mobile.b.YtAdHolder;
import cj.mobile.b.ZyAdHolder;
import cj.mobile.e.SupplyAdData;
import cj.mobile.i.AdCache;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.t.AdConfig;
import cj.mobile.t.AdLoadCallback;
import cj.mobile.t.AdReporter;
import cj.mobile.t.DisplayUtil;
import cj.mobile.t.ExecutorTask;
import cj.mobile.t.HttpCallback;
import cj.mobile.t.RequestTracker;
import cj.mobile.y.AdLog;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.domob.sdk.platform.interfaces.ad.DMTemplateAd;
import com.jajepay.open.IncentiveAd;
import com.octopus.ad.RewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;

import j0.b_2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CJRewardVideo {
    /**
     * Shared instance handed out by getInstance. All state below is per instance, so callers that
     * share it also share a single load at a time.
     */
    public static CJRewardVideo instance;
    public Context context;
    public CJRewardListener userListener;
    /**
     * cjPosId is the position being loaded and also the key of its cached config. requestId comes
     * from AdConfig.getRequestId or from the config's rId field. userId and extend are handed to
     * the winning holder in showAd.
     */
    public String cjPosId, requestId, extend, userId;
    /**
     * destroyed means the final load result (success or error) has already been delivered, not
     * only that destroy ran. timedOut makes both load callbacks drop late results. bidFailed and
     * fallbackFailed must both be set before errorTask or failTask report. biddingDone limits
     * biddingResult to once per load.
     */
    public boolean videoSound = true, previousBidding, loadedBidding, preloadEnabled = true, destroyed, biddingDone,
            serviceShow, loading, fallbackStarted, bidFailed, fallbackFailed, timedOut = false;
    /**
     * Both arrays are replaced on every successful handleAdResponse. Each entry carries plat, id,
     * sort (its price) and token.
     */
    public JSONArray ads, bidArray;//ads为普通广告，bidArray为竞价广告
    public SupplyAdHolder supplyHolder;
    /**
     * concurrency caps the number of ordinary loads in flight. adsTried is one past the last
     * ordinary index examined and doubles as the next index to load. adTotal is the ordinary entry
     * count but can be lowered to end the track early. nextIndex plays the same role for bidArray
     * against bidTotal. bestEcpm stays -1 until some ad loads.
     */
    public int concurrency = 6, fallbackCount, loadTimeout = 5000, adTotal, previousEcpm, adsTried, pendingLoads,
            pendingBidLoads, biddingDiscount, bestEcpm = -1, nextIndex, simRequired = 1, bidTotal;
    public long startTime;
    /**
     * loadedPlat holds the winning plat code, the empty string when nothing can be shown, or the
     * sentinel "destroy" after destroy. The previous* fields hold the entry it displaced, so the
     * winner can be sent the runner-up price.
     */
    public String loadedId, previousId, loadedPlat, previousPlat, errorCode, errorMessage;
    /**
     * There is one map per network, keyed by code id. Each load task puts a new holder here, and
     * showAd, destroyExcept, destroy and biddingResult look holders up by the same key.
     */
    public HashMap<String, GdtAdHolder> gdtHolders = new HashMap<>();
    public HashMap<String, CsjAdHolder> csjHolders = new HashMap<>();
    public HashMap<String, KsAdHolder> ksHolders = new HashMap<>();
    public HashMap<String, SigAdHolder> sigHolders = new HashMap<>();
    public HashMap<String, BdAdHolder> bdHolders = new HashMap<>();
    public HashMap<String, JjAdHolder> jjHolders = new HashMap<>();
    public HashMap<String, QmAdHolder> qmHolders = new HashMap<>();
    public HashMap<String, YtAdHolder> ytHolders = new HashMap<>();
    public HashMap<String, TkAdHolder> tkHolders = new HashMap<>();
    public HashMap<String, ZyAdHolder> zyHolders = new HashMap<>();
    public HashMap<String, JyAdHolder> jyHolders = new HashMap<>();
    public HashMap<String, DmAdHolder> dmHolders = new HashMap<>();
    public String adType = "";
    /**
     * Callback for ordinary and fallback loads. pendingLoads is decremented before anything else,
     * so the counter stays balanced even when a destroy or timeout causes the rest to be skipped.
     */
    public final AdLoadCallback batchCallback = new AdLoadCallback() {
        @Override
        public void onSuccess(String name, String posId, int ecpm) {
            AdLog.log(name, "-", posId, "reward-loadSuccess");
            pendingLoads--;
            if (loadedPlat.equals("destroy")) return;  //销毁后不回调
            if (timedOut) return;//加载超时后不回调
            // The comparison is strictly greater, so on an equal price the earlier winner stays.
            // Example: bestEcpm 300 and ecpm 450 give previousEcpm 300 and bestEcpm 450, and the
            // old plat and id move into previous*.
            if (ecpm > bestEcpm) {
                previousPlat = loadedPlat;
                previousEcpm = bestEcpm;
                previousBidding = loadedBidding;
                loadedBidding = false;
                previousId = loadedId;
                bestEcpm = ecpm;
                loadedPlat = name;
                loadedId= posId;
            }
            // When the last in-flight ordinary load succeeds, adTotal is cut to adsTried - 1, so
            // onLoad's adsTried < adTotal check stops waiting for untried entries. Example:
            // adsTried 3 and adTotal 10 give adTotal 2.
            if (pendingLoads <= 0) {//普通广告/兜底广告加载完毕
                AdCache.debug("reward", "-fallsLoadSize<=0");
                adTotal = adsTried - 1;
                wrappedListener.onLoad();
            }
        }

        @Override
        public void onError(String name, String posId) {
            if (loadedPlat.equals("destroy")) return;  //销毁后不回调
            int socessLoadCount = --pendingLoads;
            if (timedOut) return;//加载超时后不回调
            // Loading finishes only when no ordinary load is in flight, every entry has been tried
            // and some ad has already won. Otherwise one more entry is loaded on the work handler
            // to refill the failed slot.
            if (socessLoadCount <= 0 && adsTried >= adTotal && bestEcpm >= 0) {//加载完毕
                wrappedListener.onLoad();
            } else {
                workHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // adsTried is the next unexamined index, so the refill with count 1
                        // continues right after the last entry tried.
                        loadBatch(CJRewardVideo.this, ads, adsTried, 1);
                    }
                });
            }
        }
    };
    /**
     * Callback for bidding loads. It mirrors batchCallback but marks the new winner as a bid by
     * setting loadedBidding to true.
     */
    public final AdLoadCallback bidCallback = new AdLoadCallback() {
        @Override
        public void onSuccess(String name, String posId, int ecpm) {
            AdLog.log(name, "-", posId, "reward-loadSuccess");
            pendingBidLoads--;
            if (loadedPlat.equals("destroy")) return;  //销毁后不回调
            if (timedOut) return;//加载超时后不回调
            if (ecpm > bestEcpm) {
                previousPlat = loadedPlat;
                previousEcpm = bestEcpm;
                previousBidding = loadedBidding;
                loadedBidding = true;
                previousId = loadedId;
                bestEcpm = ecpm;
                loadedPlat = name;
                loadedId= posId;
            }
            if (pendingBidLoads <= 0) {//竞价完事了
                wrappedListener.onLoad();
            } else {//继续加载下一个竞价广告
                // nextBatchTask normally has already requested every bid, so this repost mostly
                // reruns its end-of-list failure check.
                workHandler.post(nextBatchTask);
            }
        }

        @Override
        public void onError(String name, String posId) {
            pendingBidLoads--;
            if (loadedPlat.equals("destroy")) return;  //销毁后不回调
            if (timedOut) return;//加载超时后不回调
            // A failed bid finishes loading only if nothing is pending and a winner exists. With
            // no winner, the reposted nextBatchTask fails the bidding track with CJ-10004 once
            // pending reaches zero.
            if (pendingBidLoads <= 0 && bestEcpm >= 0) {//竞价完事了
                wrappedListener.onLoad();
            } else {//有一个没成功就查下一个
                workHandler.post(nextBatchTask);
            }
        }
    };

    //超时
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // loadAd posts this task loadTimeout ms after the load starts. If a result was already
            // delivered it does nothing. Otherwise it sets timedOut, so later load callbacks are
            // dropped and onLoad stops waiting, then it delivers the best ad so far or CJ-10008.
            if (destroyed) return;
            timedOut = true;
            if (bestEcpm >= 0) {
                wrappedListener.onLoad();
            } else {
                errorCode = "CJ-10008";
                errorMessage = "加载超时";
                wrappedListener.onError("CJ-10008", "加载超时");
            }
        }
    };

    //普通广告失败，竞价也失败时回调错误
    public Runnable errorTask = new Runnable() {
        @Override
        public void run() {
            // errorTask closes the ordinary track and failTask closes the bidding track. Each
            // reports only once both flags are set, so a failure on one track alone stays silent
            // while the other track may still succeed.
            fallbackFailed = true;
            if (bidFailed && fallbackFailed && !destroyed) {
                wrappedListener.onError(errorCode, errorMessage);
            }
        }
    };

    //竞价失败，普通广告也失败且没有可用广告时回调错误
    public Runnable failTask = new Runnable() {
        @Override
        public void run() {
            bidFailed = true;
            // Besides both flags, this task also requires that no ad has loaded, so a winner from
            // either track suppresses the error.
            if (bidFailed && fallbackFailed && bestEcpm < 0) {
                wrappedListener.onError(errorCode, errorMessage);
            }
        }
    };

    public Runnable firstBatchTask = new Runnable() {
        @Override
        public void run() {
            // Starts the ordinary track at adsTried, which is 0 after initData, using the full
            // concurrency as the batch size.
            loadBatch(CJRewardVideo.this, ads, adsTried, concurrency);
        }
    };

    public Runnable nextBatchTask = new Runnable() {
        @Override
        public void run() {
            // Requests every remaining bidding entry in one pass, from nextIndex up to bidTotal.
            // nextIndex advances before each request, so a repost resumes after the last entry
            // examined.
            JSONArray adArray = bidArray;
            int index = nextIndex;
            // Without a context no bid is requested, and the bidding track fails with CJ-10006.
            if (context == null) {
                errorCode = "CJ-10006";
                errorMessage = "Context为null";
                AdConfig.mainHandler.post(failTask);
                return;
            }
            while (index < bidTotal) {
                JSONObject adObject = adArray.optJSONObject(index);
                index++;
                nextIndex = index;
                String sdk = adObject.optString("plat");
                int sort = adObject.optInt("sort");
                String id = adObject.optString("id");
                // A plat such as "ks-2" is cut to "ks". Because the test is > 0, a plat that
                // starts with "-" is left whole and falls through to default.
                if (sdk.indexOf("-") > 0) {
                    sdk = sdk.substring(0, sdk.indexOf("-"));
                }
                // Of these networks, only bd and ks receive the token.
                String advToken = adObject.optString("token");
                switch (sdk) {
                    // Each network is requested only when the id is non-empty and its init flag in
                    // AdConfig is set. A skipped entry only logs and adds nothing to
                    // pendingBidLoads.
                    case "bd":
                        if (!TextUtils.isEmpty(id) && AdConfig.bdInit) {
                            loadBaidu(id.trim(), sort, advToken, true, bidCallback);
                        } else AdLog.log("reward----", sdk, "未初始化，跳过");
                        break;
                    case "dm"://多盟任务
                        if (!TextUtils.isEmpty(id) && AdConfig.dmInit) {
                            loadDomob(id.trim(), sort, true, bidCallback);
                        } else AdLog.log("reward----", sdk, "未初始化，跳过");
                        break;
                    // gm entries go through the same loadCsj path as csj.
                    case "gm":
                        if (!TextUtils.isEmpty(id) && AdConfig.gmInit) {
                            loadCsj(id.trim(), sort, true, bidCallback);
                        } else AdLog.log("reward----", sdk, "未初始化，跳过");
                        break;
                    case "jy":
                        if (!TextUtils.isEmpty(id) && AdConfig.jyInit) {
                            loadJy(id.trim(), sort, true, bidCallback);
                        } else AdLog.log("reward----", sdk, "未初始化，跳过");
                        break;
                    case "ks"://快手任务
                        if (!TextUtils.isEmpty(id) && AdConfig.ksInit) {
                            loadKuaishou(id.trim(), sort, advToken, true, bidCallback);
                        } else AdLog.log("reward----", sdk, "未初始化，跳过");
                        break;
                    case "qm":
                        if (!TextUtils.isEmpty(id) && AdConfig.qmInit) {
                            loadQm(id.trim(), sort, true, bidCallback);
                        } else AdLog.log("reward----", sdk, "未初始化，跳过");
                        break;
                    case "tk":
                        if (!TextUtils.isEmpty(id) && AdConfig.tkInit) {
                            loadTk(id.trim(), sort, true, bidCallback);
                        } else AdLog.log("reward----", sdk, "未初始化，跳过");
                        break;
                    case "yt":
                        if (!TextUtils.isEmpty(id) && AdConfig.ytInit) {
                            loadYt(id.trim(), sort, true, bidCallback);
                        } else AdLog.log("reward----", sdk, "未初始化，跳过");
                        break;
                    case "zy":
                        if (!TextUtils.isEmpty(id) && AdConfig.zyInit) {
                            loadZy(id.trim(), sort, true, bidCallback);
                        } else AdLog.log("reward----", sdk, "未初始化，跳过");
                        break;
                    case "csj"://穿山甲任务
                        if (!TextUtils.isEmpty(id) && AdConfig.csjInit) {
                            loadCsj(id.trim(), sort, true, bidCallback);
                        } else AdLog.log("reward----", sdk, "未初始化，跳过");
                        break;
                    case "gdt"://优量汇任务
                        // With simRequired 0 (from the lns field) and AdConfig.simState 0, gdt
                        // entries are skipped before the init check.
                        if (simRequired == 0 && AdConfig.simState == 0) {
                            AdLog.log("reward----", sdk, "无手机卡，跳过");
                        } else if (!TextUtils.isEmpty(id) && AdConfig.gdtInit) {
                            loadGdt(id.trim(), sort, true, bidCallback);
                        } else AdLog.log("reward----", sdk, "未初始化，跳过");
                        break;
                    case "sig"://sigmob任务
                        if (!TextUtils.isEmpty(id) && AdConfig.sigInit) {
                            loadSigmob(id.trim(), sort, true, bidCallback);
                        } else AdLog.log("reward----", sdk, "未初始化，跳过");
                        break;
                    default:
                        AdLog.log("reward----", sdk, "不在正规渠道内，请联系广告商且提供log日志");
                }
            }
            // This check runs on every pass. When no bid is in flight and nothing has loaded,
            // including when the bid array is empty or missing, the bidding track fails with
            // CJ-10004.
            if (pendingBidLoads <= 0 && bestEcpm < 0) {//加载完毕
                errorCode = "CJ-10004";
                errorMessage = "广告填充失败，请稍后尝试~";
                AdConfig.mainHandler.post(failTask);
            }
        }
    };

    //展示后销毁列表中其他代码位的广告
    public final void destroyExcept(JSONArray arr, String id) {
        // showAd calls this on both arrays. Every holder whose code id differs from the shown one
        // is released and removed from its map. Only the id is compared, so a holder with the
        // shown id under another plat is also kept.
        if (arr == null) return;
        for (int i = 0; i < arr.length(); i++) {
            JSONObject object = arr.optJSONObject(i);
            String sdk = object.optString("plat");
            String adId = object.optString("id");
            if (sdk.indexOf("-") > 0) {
                sdk = sdk.substring(0, sdk.indexOf("-"));
            }
            if (!adId.equals(id)) {
                switch (sdk) {
                    case "bd":
                        if (bdHolders.get(adId) != null) {
                            bdHolders.get(adId).destroy();
                            bdHolders.remove(adId);
                        }
                        break;
                    case "gm":
                    case "csj":
                        // For gm, csj, ks and gdt only the ad reference is cleared before the
                        // holder is removed. bd, qm and tk call destroy on the holder, while jj,
                        // yt, zy and sig call it on the ad.
                        if (csjHolders.get(adId) != null) {
                            CsjAdHolder csjAdHolder = csjHolders.get(adId);
                            if (csjAdHolder.ad != null) {
                                csjAdHolder.ad = null;
                            }
                            csjHolders.remove(adId);
                        }
                        break;
                    case "jj":
                        if (jjHolders.get(adId) != null) {
                            IncentiveAd incentiveAd = jjHolders.get(adId).ad;
                            if (incentiveAd != null) {
                                incentiveAd.destroy();
                            }
                            jjHolders.remove(adId);
                        }
                        break;
                    case "ks":
                        if (ksHolders.get(adId) != null) {
                            KsAdHolder ksAdHolder = ksHolders.get(adId);
                            if (ksAdHolder.ad != null) {
                                ksAdHolder.ad = null;
                            }
                            ksHolders.remove(adId);
                        }
                        break;
                    case "qm":
                        if (qmHolders.get(adId) != null) {
                            qmHolders.get(adId).destroy();
                            qmHolders.remove(adId);
                        }
                        break;
                    case "tk":
                        if (tkHolders.get(adId) != null) {
                            tkHolders.get(adId).destroy();
                            tkHolders.remove(adId);
                        }
                        break;
                    case "yt":
                        if (ytHolders.get(adId) != null) {
                            b_2 ytAd = ytHolders.get(adId).adObject;
                            if (ytAd != null) {
                                ytAd.destroy();
                            }
                            ytHolders.remove(adId);
                        }
                        break;
                    case "zy":
                        if (zyHolders.get(adId) != null) {
                            RewardVideoAd zyAd = zyHolders.get(adId).ad;
                            if (zyAd != null) {
                                zyAd.destroy();
                            }
                            zyHolders.remove(adId);
                        }
                        break;
                    case "gdt":
                        if (gdtHolders.get(adId) != null) {
                            GdtAdHolder gdtAdHolder = gdtHolders.get(adId);
                            if (gdtAdHolder.ad != null) {
                                gdtAdHolder.ad = null;
                            }
                            gdtHolders.remove(adId);
                        }
                        break;
                    case "sig":
                        if (sigHolders.get(adId) != null) {
                            WindRewardVideoAd sigAd = sigHolders.get(adId).ad;
                            if (sigAd != null) {
                                sigAd.destroy();
                            }
                            sigHolders.remove(adId);
                        }
                        break;
                }
            }
        }
    }

    /**
     * 加载广告
     */
    public void loadAd(String cjPosId) {
        //相同代码位id，防止销毁
        if (!cjPosId.equals(this.cjPosId)) {
            // Switching to another position id tears down the previous holders. Reloading the same
            // id, as the preload after onShow does, keeps them.
            destroy();
        }
        this.cjPosId = cjPosId;
        // initData resets every counter and flag and rebinds workHandler, so it must run before
        // handleAdResponse posts any batch task.
        initData();
        RequestTracker tracker = new RequestTracker();
        AdConfig.executor.execute(new ExecutorTask(tracker));
        startTime = System.currentTimeMillis();
        AdCache.info("开始调用Reward", cjPosId);
        //处理缓存
        if (!AdCache.get(context, AdLog.builder("ad").append(this.cjPosId).toString()).equals("")) {
            handleAdResponse(AdCache.get(context, AdLog.builder("ad").append(this.cjPosId).toString()), "");
        }
        //处理超时逻辑
        AdConfig.mainHandler.removeCallbacks(timeoutTask);
        AdConfig.mainHandler.postDelayed(timeoutTask, loadTimeout);
        Map<String, Object> map = new HashMap<>();
        map.put("app\u212aey", AdConfig.appKey);
        map.put("advertId", cjPosId);
        // The config request carries AdConfig.appKey and the position id.
        AdReporter.post(context, "https://api.rewardads.example/ad/map", map, new HttpCallback() {
            @Override
            public void onFailure(IOException e) {
                // A network failure ends the load only when no cached config exists. In that case
                // both tracks fail at once with CJ-10001.
                if (AdCache.get(context, AdLog.builder("ad").append(CJRewardVideo.this.cjPosId).toString()).equals("")) {
                    errorCode = "CJ-10001";
                    errorMessage = "网络状态较差，请稍后重试~";
                    AdConfig.mainHandler.post(errorTask);
                    AdConfig.mainHandler.post(failTask);
                }
            }

            @Override
            public void onSuccess(String str) {
                // The fresh response drives loading only when no cache existed. It always
                // overwrites the cache, so the next loadAd for this position starts from it
                // immediately.
                if (AdCache.get(context, AdLog.builder("ad").append(CJRewardVideo.this.cjPosId).toString()).equals("")) {
                    //没有缓存数据，做加载
                    handleAdResponse(str, AdConfig.getRequestId());
                }
                //请求成功，刷新数据
                AdCache.put(context, AdLog.builder("ad").append(CJRewardVideo.this.cjPosId).toString(), str);
            }
        });

    }

    /**
     * 广告展示
     */
    public void showAd(Activity activity) {
        // Without a winner the caller gets CJ-10007. After a show loadedPlat is reset to "", so a
        // second showAd without a new load also ends here.
        if (loadedPlat == null || loadedPlat.equals("")) {
            wrappedListener.onError("CJ-10007", "请先确认load成功，再进行展示");
            return;
        }
        if (loadedPlat.equals("destroy")) return;  //销毁后不展示
        // Sends the win and loss notices if the load result has not already done so. biddingDone
        // keeps this to one report per load.
        biddingResult();
        AdLog.log(new StringBuilder().append(loadedPlat).append("-"), loadedId, "reward-show");
        switch (loadedPlat) {
            case "bd":
                // Each branch first hands userId, extend and serviceShow to the winning holder and
                // then shows through the holder or its SDK ad object. A branch whose ad is null
                // shows nothing, and the method still goes on to the cleanup below.
                bdHolders.get(loadedId).setServiceShow(serviceShow).setUserInfo(userId, extend);
                bdHolders.get(loadedId).show(activity);
                break;
            case "dm"://多盟任务
                DmAdHolder dmAdHolder = dmHolders.get(loadedId);
                dmAdHolder.userId = userId;
                dmAdHolder.extend = extend;
                dmAdHolder.serviceShow = serviceShow;
                DMTemplateAd va = dmHolders.get(loadedId).ad;
                if (va != null) {
                    va.showRewardVideoAd(activity);
                }
                break;
            case "gm":
            case "csj"://穿山甲任务
                CsjAdHolder csjAdHolder = csjHolders.get(loadedId);
                csjAdHolder.userId = userId;
                csjAdHolder.extend = extend;
                csjAdHolder.serviceShow = serviceShow;
                if (csjHolders.get(loadedId).ad != null) {
                    csjHolders.get(loadedId).ad.showRewardVideoAd(activity);
                }
                break;
            case "jj":
                JjAdHolder jjAdHolder = jjHolders.get(loadedId);
                jjAdHolder.userId = userId;
                jjAdHolder.extend = extend;
                jjAdHolder.serviceShow = serviceShow;
                if (jjHolders.get(loadedId).ad != null) {
                    jjHolders.get(loadedId).ad.showAd(activity);
                }
                break;
            case "jy":
                JyAdHolder jyAdHolder = jyHolders.get(loadedId);
                jyAdHolder.userId = userId;
                jyAdHolder.extend = extend;
                jyAdHolder.serviceShow = serviceShow;
                if (jyHolders.get(loadedId).rewardVideo != null) {
                    jyHolders.get(loadedId).rewardVideo.showAd(activity);
                }
                break;
            case "ks"://快手任务
                KsAdHolder ksAdHolder = ksHolders.get(loadedId);
                ksAdHolder.userId = userId;
                ksAdHolder.extend = extend;
                ksAdHolder.serviceShow = serviceShow;
                // Of all the show branches, only ks also receives videoSound at show time.
                ksAdHolder.videoSound = videoSound;
                ksHolders.get(loadedId).show(activity);
                break;
            case "qm":
                QmAdHolder qmAdHolder = qmHolders.get(loadedId);
                qmAdHolder.userId = userId;
                qmAdHolder.extend = extend;
                qmAdHolder.serviceShow = serviceShow;
                if (qmHolders.get(loadedId).adObject != null) {
                    qmHolders.get(loadedId).adObject.showRewardVideo(activity, new QmShowListener(qmHolders.get(loadedId), activity));
                }
                break;
            case "tk":
                TkAdHolder tkAdHolder = tkHolders.get(loadedId);
                tkAdHolder.userId = userId;
                tkAdHolder.extend = extend;
                tkAdHolder.serviceShow = serviceShow;
                if (tkHolders.get(loadedId).ad != null) {
                    tkHolders.get(loadedId).ad.show(activity);
                }
                break;
            case "yt":
                YtAdHolder ytAdHolder = ytHolders.get(loadedId);
                ytAdHolder.userId = userId;
                ytAdHolder.extend = extend;
                ytAdHolder.serviceShow = serviceShow;
                if (ytHolders.get(loadedId).adLoader != null) {
                    ytHolders.get(loadedId).adLoader.f(activity);
                }
                break;
            case "zy":
                ZyAdHolder zyAdHolder = zyHolders.get(loadedId);
                zyAdHolder.userId = userId;
                zyAdHolder.extend = extend;
                zyAdHolder.serviceShow = serviceShow;
                if (zyHolders.get(loadedId).ad != null) {
                    zyHolders.get(loadedId).ad.show(activity);
                }
                break;
            case "gdt"://优量汇任务
                GdtAdHolder gdtAdHolder = gdtHolders.get(loadedId);
                gdtAdHolder.userId = userId;
                gdtAdHolder.extend = extend;
                gdtAdHolder.serviceShow = serviceShow;
                if (gdtHolders.get(loadedId).ad != null) {
                    gdtHolders.get(loadedId).ad.showAD();
                }
                break;
            case "sig"://sigmob任务
                SigAdHolder sigAdHolder = sigHolders.get(loadedId);
                sigAdHolder.userId = userId;
                sigAdHolder.extend = extend;
                sigAdHolder.serviceShow = serviceShow;
                if (sigHolders.get(loadedId).ad != null) {
                    sigHolders.get(loadedId).ad.show(null);
                }
                break;
            case "sup"://自有广告媒体任务
                // sup shows the supply ad by starting SupplyVideoActivity with the bean, position
                // id and request id as extras. It starts only when both adData and its bean are
                // present.
                supplyHolder.userId = userId;
                supplyHolder.extend = extend;
                supplyHolder.serviceShow = serviceShow;
                SupplyAdData adData = supplyHolder.adData;
                if (adData != null && adData.bean != null) {
                    Intent intent = new Intent();
                    intent.setClass(activity, SupplyVideoActivity.class);
                    intent.putExtra("bean", adData.bean);
                    intent.putExtra("cjPosId", adData.cjPosId);
                    intent.putExtra("requestId", adData.requestId);
                    activity.startActivity(intent);
                }
                break;
        }
        // Releases every other loaded holder from both lists, then clears loadedPlat so isValid
        // returns false until the next load.
        destroyExcept(ads, loadedId);
        destroyExcept(bidArray, loadedId);
        loadedPlat = "";
    }

    //切换代码位前会销毁上一个代码位的广告，同一个代码位重复加载不销毁
    public void destroy() {
        // The "destroy" sentinel makes both load callbacks and showAd ignore anything still
        // arriving for the old position.
        loadedPlat = "destroy";
        loadedId = "";
        bidTotal = 0;
        adTotal = 0;
        // gdt, csj and ks ads are only dereferenced. bd and qm holders, and the jj, sig, yt and zy
        // ads, have destroy called on them.
        for (Map.Entry<String, GdtAdHolder> entry : gdtHolders.entrySet()) {
            GdtAdHolder gdtAdHolder = entry.getValue();
            if (gdtAdHolder.ad != null) {
                gdtAdHolder.ad = null;
            }
        }
        for (Map.Entry<String, BdAdHolder> entry : bdHolders.entrySet()) {
            entry.getValue().destroy();
        }
        for (Map.Entry<String, JjAdHolder> entry : jjHolders.entrySet()) {
            IncentiveAd incentiveAd = entry.getValue().ad;
            if (incentiveAd != null) {
                incentiveAd.destroy();
            }
        }
        for (Map.Entry<String, CsjAdHolder> entry : csjHolders.entrySet()) {
            CsjAdHolder csjAdHolder = entry.getValue();
            if (csjAdHolder.ad != null) {
                csjAdHolder.ad = null;
            }
        }
        for (Map.Entry<String, KsAdHolder> entry : ksHolders.entrySet()) {
            KsAdHolder ksAdHolder = entry.getValue();
            if (ksAdHolder.ad != null) {
                ksAdHolder.ad = null;
            }
        }
        for (Map.Entry<String, SigAdHolder> entry : sigHolders.entrySet()) {
            WindRewardVideoAd sigAd = entry.getValue().ad;
            if (sigAd != null) {
                sigAd.destroy();
            }
        }
        for (Map.Entry<String, QmAdHolder> entry : qmHolders.entrySet()) {
            entry.getValue().destroy();
        }
        for (Map.Entry<String, YtAdHolder> entry : ytHolders.entrySet()) {
            b_2 ytAd = entry.getValue().adObject;
            if (ytAd != null) {
                ytAd.destroy();
            }
        }
        for (Map.Entry<String, ZyAdHolder> entry : zyHolders.entrySet()) {
            RewardVideoAd zyAd = entry.getValue().ad;
            if (zyAd != null) {
                zyAd.destroy();
            }
        }
        ytHolders.clear();
        bdHolders.clear();
        gdtHolders.clear();
        csjHolders.clear();
        sigHolders.clear();
        qmHolders.clear();
        ksHolders.clear();
        jjHolders.clear();
    }

    /**
     * Counts a request as in flight at the moment it is queued, before the posted load task runs.
     * This way onLoad and the batch checks cannot see zero pending while a task is still waiting
     * on the main handler.
     */
    public final void incrementPending(boolean bidding) {
        if (bidding) {
            pendingBidLoads++;
        } else {
            pendingLoads++;
        }
    }

    /**
     * loadBaidu and loadKuaishou also pass the entry's token. Like the other load* helpers, they
     * count the request and post the network task to the main handler.
     */
    public final void loadBaidu(String id, int sort, String token, boolean bidding, AdLoadCallback adLoadCallback) {
        incrementPending(bidding);
        AdConfig.mainHandler.post(new BaiduLoadTask(this, id, bidding, token, sort, adLoadCallback));
    }

    public final void loadKuaishou(String id, int sort, String advToken, boolean bidding, AdLoadCallback adLoadCallback) {
        incrementPending(bidding);
        AdConfig.mainHandler.post(new KsLoadTask(this, id, bidding, advToken, sort, adLoadCallback));
    }

    public final void handleAdResponse(String response, String requestId) {
        // Without a successful SDK init, both tracks fail with CJ-10005 and no JSON is parsed.
        if (!AdConfig.initSuccess) {
            errorCode = "CJ-10005";
            errorMessage = "请检查初始化是否成功";
            AdConfig.mainHandler.post(errorTask);
            AdConfig.mainHandler.post(failTask);
            return;
        }
        JSONObject jSONObject;
        try {
            jSONObject = new JSONObject(response);
            int code = jSONObject.optInt("code");
            String message = jSONObject.optString("message");
            // Only code 1 starts loading. Any other code reaches the caller as "CJ-" plus the code
            // with the server's message; for example, code 3 gives CJ-3.
            if (code == 1) {
                ads = jSONObject.optJSONArray("data");
                bidArray = jSONObject.optJSONArray("bid");
                // An empty requestId (the cached path) falls back to the rId stored in the JSON.
                if (!requestId.equals("")) {
                    this.requestId = requestId;
                } else {
                    this.requestId = jSONObject.optString("rId");
                }
                // optInt returns 0 for a missing field, so a missing or zero con falls back to 6.
                // For example, con 3 stays 3 and con 0 becomes 6.
                concurrency = jSONObject.optInt("con");
                if (concurrency < 1) {
                    //最小为1，否则默认6
                    concurrency = 6;
                }
                // fp is the fallback count that loadBatch uses once ordinary ads run out. lns sets
                // simRequired for the gdt check. mId is the bidding discount in parts of 10000.
                fallbackCount = jSONObject.optInt("fp");
                simRequired = jSONObject.optInt("lns");
                biddingDiscount = jSONObject.optInt("mId");
                loadTimeout = jSONObject.optInt("load");
                // A value below 100 ms, including a missing field, reverts to 5000. For example,
                // load 80 gives 5000 and load 3000 stays 3000.
                if (loadTimeout < 100) {
                    //最小100，否则默认5000
                    loadTimeout = 5000;
                }
                // A missing array counts as zero entries, so that track has nothing to load.
                adTotal = ads == null ? 0 : ads.length();
                bidTotal = bidArray == null ? 0 : bidArray.length();
                AdCache.info("reward-http", this.requestId + "-" + concurrency + "-" + simRequired);
                // While AdConfig.initState is 1, both tracks start 200 ms later on the work
                // handler. In both cases firstBatchTask is posted before nextBatchTask.
                if (AdConfig.initState == 1) {//等待初始化
                    AdCache.debug("reward", "waitInit");
                    workHandler.postDelayed(firstBatchTask, 200);
                    workHandler.postDelayed(nextBatchTask, 200);
                } else {
                    workHandler.post(firstBatchTask);
                    workHandler.post(nextBatchTask);
                }
            } else {
                errorCode = "CJ-" + code;
                errorMessage = message;
                AdConfig.mainHandler.post(errorTask);
                AdConfig.mainHandler.post(failTask);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            errorCode = "CJ-10002";
            errorMessage = "数据解析失败";
            AdConfig.mainHandler.post(errorTask);
            AdConfig.mainHandler.post(failTask);
        }
    }

    //按并发数加载普通广告，被跳过的渠道不占并发名额
    public static void loadBatch(CJRewardVideo video, JSONArray adArray, int index, int count) {
        // This static method acts on the passed instance. It walks adArray from index and requests
        // up to count entries, and it runs both for the first batch and for single refills after a
        // failure.
        if (video.context == null) {
            video.errorCode = "CJ-10006";
            video.errorMessage = "context为null";
            AdConfig.mainHandler.post(video.errorTask);
            return;
        }
        int i = index;
        // The loop stops at index + count or at the last entry (adTotal - 1). count grows for each
        // skipped entry, so skips do not use up a slot. For example, index 0 and count 6 with one
        // skipped entry examine up to index 6.
        while (i < index + count && video.adTotal - 1 >= i) {
            JSONObject adObject = adArray.optJSONObject(i);
            // adsTried is set before any check, so an entry that is skipped or that stops the
            // batch still counts as tried.
            video.adsTried = i + 1;
            String sdk = adObject.optString("plat");
            int sort = adObject.optInt("sort");
            String id = adObject.optString("id");
            if (sdk.indexOf("-") > 0) {
                sdk = sdk.substring(0, sdk.indexOf("-"));
            }
            String advToken = adObject.optString("token");
            int biddingDiscount = video.biddingDiscount;
            // sort is the entry's price. With a discount d it is scaled by (10000 - d) / 10000 so
            // it can be compared with bestEcpm. Example: d 2000 and sort 500 give 8000 × 500 /
            // 10000 = 400.
            int bidBack = biddingDiscount != 0 ? (int) ((10000.0 - biddingDiscount) * sort / 10000.0) : sort;
            // Once an entry's scaled price is below bestEcpm, it and every later entry are
            // abandoned. adTotal becomes i, so onLoad stops waiting for them. BidWinTask is posted
            // only when this stop happens on the first entry of this call.
            if (bidBack < video.bestEcpm) {
                AdCache.debug("reward", "已有更高价格：" + sdk + "-" + id);
                video.adTotal = video.adsTried - 1;
                if (i == index) {
                    AdConfig.mainHandler.post(new BidWinTask(video));
                }
                return;
            }
            switch (sdk) {
                case "bd":
                    if (!TextUtils.isEmpty(id) && AdConfig.bdInit) {
                        video.loadBaidu(id.trim(), sort, advToken, false, video.batchCallback);
                    } else {
                        count++;
                        AdLog.log("reward----", sdk, "未初始化，跳过");
                    }
                    break;
                case "dm":
                    if (!TextUtils.isEmpty(id) && AdConfig.dmInit) {
                        video.loadDomob(id.trim(), sort, false, video.batchCallback);
                    } else {
                        count++;
                        AdLog.log("reward----", sdk, "未初始化，跳过");
                    }
                    break;
                case "gm":
                    if (!TextUtils.isEmpty(id) && AdConfig.gmInit) {
                        video.loadCsj(id.trim(), sort, false, video.batchCallback);
                    } else {
                        count++;
                        AdLog.log("reward----", sdk, "未初始化，跳过");
                    }
                    break;
                // jj has no load* helper, so the request is counted and JjLoadTask is posted
                // inline, the same two steps the helpers perform.
                case "jj":
                    if (!TextUtils.isEmpty(id) && AdConfig.jjInit) {
                        String codeId = id.trim();
                        AdLoadCallback batchCallback = video.batchCallback;
                        video.incrementPending(false);
                        AdConfig.mainHandler.post(new JjLoadTask(video, codeId, sort, batchCallback));
                    } else {
                        count++;
                        AdLog.log("reward----", sdk, "未初始化，跳过");
                    }
                    break;
                case "jy":
                    if (!TextUtils.isEmpty(id) && AdConfig.jyInit) {
                        video.loadJy(id.trim(), sort, false, video.batchCallback);
                    } else {
                        count++;
                        AdLog.log("reward----", sdk, "未初始化，跳过");
                    }
                    break;
                case "ks":
                    if (!TextUtils.isEmpty(id) && AdConfig.ksInit) {
                        video.loadKuaishou(id.trim(), sort, advToken, false, video.batchCallback);
                    } else {
                        count++;
                        AdLog.log("reward----", sdk, "未初始化，跳过");
                    }
                    break;
                case "qm":
                    if (!TextUtils.isEmpty(id) && AdConfig.qmInit) {
                        video.loadQm(id.trim(), sort, false, video.batchCallback);
                    } else {
                        count++;
                        AdLog.log("reward----", sdk, "未初始化，跳过");
                    }
                    break;
                case "tk":
                    if (!TextUtils.isEmpty(id) && AdConfig.tkInit) {
                        video.loadTk(id.trim(), sort, false, video.batchCallback);
                    } else {
                        count++;
                        AdLog.log("reward----", sdk, "未初始化，跳过");
                    }
                    break;
                case "yt":
                    if (!TextUtils.isEmpty(id) && AdConfig.ytInit) {
                        video.loadYt(id.trim(), sort, false, video.batchCallback);
                    } else {
                        count++;
                        AdLog.log("reward----", sdk, "未初始化，跳过");
                    }
                    break;
                case "zy":
                    if (!TextUtils.isEmpty(id) && AdConfig.zyInit) {
                        video.loadZy(id.trim(), sort, false, video.batchCallback);
                    } else {
                        count++;
                        AdLog.log("reward----", sdk, "未初始化，跳过");
                    }
                    break;
                case "csj":
                    if (!TextUtils.isEmpty(id) && AdConfig.csjInit) {
                        video.loadCsj(id.trim(), sort, false, video.batchCallback);
                    } else {
                        count++;
                        AdLog.log("reward----", sdk, "未初始化，跳过");
                    }
                    break;
                case "gdt":
                    // gdt skips follow the same sim rule as the bidding track and also widen
                    // count.
                    if (video.simRequired == 0 && AdConfig.simState == 0) {
                        count++;
                        AdLog.log("reward----", sdk, "无手机卡，跳过");
                    } else if (!TextUtils.isEmpty(id) && AdConfig.gdtInit) {
                        video.loadGdt(id.trim(), sort, false, video.batchCallback);
                    } else {
                        count++;
                        AdLog.log("reward----", sdk, "未初始化，跳过");
                    }
                    break;
                case "sig":
                    if (!TextUtils.isEmpty(id) && AdConfig.sigInit) {
                        video.loadSigmob(id.trim(), sort, false, video.batchCallback);
                    } else {
                        count++;
                        AdLog.log("reward----", sdk, "未初始化，跳过");
                    }
                    break;
                default:
                    count++;
                    AdLog.log("reward----", sdk, "不在正规渠道内，请联系广告商且提供log日志");
            }
            // Stops as soon as in-flight ordinary loads reach concurrency. Later entries are
            // reached only through refills after a failed load.
            if (video.pendingLoads >= video.concurrency) {
                return;
            }
            i++;
        }
        // Nothing below runs while any ordinary load is still in flight. The fallback and failure
        // checks wait for a call that finds zero pending.
        if (video.pendingLoads > 0) {
            return;
        }
        //如果有兜底，执行兜底逻辑
        int fallbackCount = video.fallbackCount;
        // The fallback starts at most once per load, because fallbackStarted is reset only in
        // initData. It counts as one ordinary pending load, so its result arrives through
        // batchCallback.
        if (fallbackCount >= 1 && !video.fallbackStarted) {
            video.fallbackStarted = true;
            AdLoadCallback batchCallback = video.batchCallback;
            video.incrementPending(false);
            AdConfig.mainHandler.post(new FallbackLoadTask(video, fallbackCount, batchCallback));
            return;
        }
        //没有兜底且广告都已尝试时回调失败
        if (video.bestEcpm < 0 && fallbackCount < 1 && video.adsTried >= video.adTotal) {
            video.errorCode = "CJ-10004";
            video.errorMessage = "广告填充失败，请稍后尝试~";
            AdConfig.mainHandler.post(video.errorTask);
        }
    }

    //竞价结果上报
    public void biddingResult() {
        // Runs once per load, called from the result callbacks or from showAd, and sends each
        // network holder its win or loss notice.
        if (biddingDone) return;
        biddingDone = true;
        int bestEcpm = this.bestEcpm;
        int previousEcpm = this.previousEcpm;
        // Undoes the discount applied in loadBatch, so holders receive undiscounted prices. With
        // discount 2000, bestEcpm 400 becomes 400 / 0.8 = 500. previousEcpm gets the same scaling,
        // and its initial -1 stays -1.
        if (biddingDiscount != 0) {
            bestEcpm = (int) (bestEcpm / ((double) (10000 - biddingDiscount) / 10000));
            previousEcpm = (int) (previousEcpm / ((double) (10000 - biddingDiscount) / 10000));
        }
        long loadTime = System.currentTimeMillis() - startTime;
        AdReporter.reportLoadTime(context, cjPosId, biddingDiscount, requestId, loadTime);
        AdCache.debug("reward", "sendTask");
        AdConfig.recordResult(context, cjPosId, loadedPlat, bestEcpm);
        //gdt
        for (Map.Entry<String, GdtAdHolder> entry : gdtHolders.entrySet()) {
            GdtAdHolder gdtAdHolder = entry.getValue();
            // Every holder except the winner's code id gets a loss notice with the winning price.
            // The winner gets a win notice carrying the runner-up price from previousEcpm. These
            // loops cover the gdt, ks, yt, sig, bd, qm and zy maps.
            if (!entry.getKey().equals(loadedId)) {
                gdtAdHolder.sendLoss(bestEcpm, loadedBidding,loadedPlat);
            } else {
                gdtAdHolder.sendWin(previousEcpm);
            }
        }
        //ks
        for (Map.Entry<String, KsAdHolder> entry : ksHolders.entrySet()) {
            KsAdHolder ksAdHolder = entry.getValue();
            if (!entry.getKey().equals(loadedId)) {
                ksAdHolder.sendLoss(bestEcpm,loadedPlat);
            } else {
                ksAdHolder.sendWin(previousEcpm);
            }
        }
        //yt
        for (Map.Entry<String, YtAdHolder> entry : ytHolders.entrySet()) {
            YtAdHolder ytAdHolder = entry.getValue();
            if (!entry.getKey().equals(loadedId)) {
                ytAdHolder.sendLoss(bestEcpm);
            } else {
                ytAdHolder.sendWin(previousEcpm);
            }
        }
        //sig
        for (Map.Entry<String, SigAdHolder> entry : sigHolders.entrySet()) {
            SigAdHolder sigAdHolder = entry.getValue();
            if (!entry.getKey().equals(loadedId)) {
                sigAdHolder.sendLoss(bestEcpm,loadedPlat);
            } else {
                sigAdHolder.sendWin(previousEcpm);
            }
        }
        //bd
        for (Map.Entry<String, BdAdHolder> entry : bdHolders.entrySet()) {
            BdAdHolder bdAdHolder = entry.getValue();
            if (!entry.getKey().equals(loadedId)) {
                bdAdHolder.sendLoss(bestEcpm);
            } else {
                bdAdHolder.sendWin(previousEcpm);
            }
        }
        //qm
        for (Map.Entry<String, QmAdHolder> entry : qmHolders.entrySet()) {
            QmAdHolder qmAdHolder = entry.getValue();
            if (!entry.getKey().equals(loadedId)) {
                qmAdHolder.sendLoss(bestEcpm,loadedPlat);
            } else {
                qmAdHolder.sendWin(previousEcpm);
            }
        }
        //zy
        for (Map.Entry<String, ZyAdHolder> entry : zyHolders.entrySet()) {
            ZyAdHolder zyAdHolder = entry.getValue();
            if (!entry.getKey().equals(loadedId)) {
                zyAdHolder.sendLoss(bestEcpm, loadedPlat);
            } else {
                zyAdHolder.sendWin(previousEcpm);
            }
        }
    }

    public static CJRewardVideo getInstance() {
        // Creates the shared instance lazily on the first call and returns that same instance
        // afterwards.
        if (instance == null) {
            instance = new CJRewardVideo();
        }
        return instance;
    }

    public boolean isLoading() {
        // True from initData until wrappedListener delivers a final onLoad or onError.
        return this.loading;
    }

    /**
     * 当前广告是否有效
     */
    public boolean isValid() {
        // False before any load, after a show, and after destroy.
        return loadedPlat != null && !loadedPlat.equals("") && !loadedPlat.equals("destroy");
    }

    public CJRewardVideo setListener(CJRewardListener cjRewardListener) {
        this.userListener = cjRewardListener;
        return this;
    }

    /**
     * Every network holder receives this listener, which filters events and forwards them to
     * userListener. destroyed acts as the delivered-once guard for onLoad and onError, so each
     * load yields at most one of the two.
     */
    public CJRewardListener wrappedListener = new CJRewardListener() {
        @Override
        public void onError(final String code, final String message) {
            if (destroyed) return;  //已回调后不再回调
            loading = false;
            destroyed = true;
            AdConfig.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // biddingResult runs before the caller is told, so win and loss notices go out
                    // even when the load fails.
                    biddingResult();
                    if (userListener != null) {
                        userListener.onError(code, message);
                    }
                }
            });
        }

        @Override
        public void onLoad() {
            // While loads are in flight the result waits, unless the timeout has already fired.
            if (pendingBidLoads > 0 || pendingLoads > 0) {//还有广告在加载，等着
                if (!timedOut) {
                    return;
                }
            }
            // Also waits while untried ordinary entries or unrequested bids remain; for example,
            // adsTried 2 with adTotal 5 keeps waiting. Load callbacks and loadBatch lower adTotal
            // to end this wait early.
            if ((adsTried < adTotal || nextIndex < bidTotal) && !timedOut) return;
            if (destroyed) return;  //已回调后不再回调
            // Reaching this point with no winner turns the load into CJ-10004.
            if (bestEcpm < 0) {
                errorCode = "CJ-10004";
                errorMessage = "广告填充失败，请稍后尝试~";
                wrappedListener.onError("CJ-10004", "广告填充失败，请稍后尝试~");
                return;
            }
            loading = false;
            destroyed = true;
            AdConfig.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    biddingResult();
                    if (userListener != null) {
                        userListener.onLoad();
                    }
                }
            });
        }

        @Override
        public void onClick() {
            // onClick, onClose, onReward, onShow, onVideoEnd and onVideoStart are forwarded
            // without filtering. Each posts to the main handler and does nothing when no user
            // listener is set.
            AdConfig.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (userListener != null) {
                        userListener.onClick();
                    }
                }
            });
        }

        @Override
        public void onClose() {
            AdConfig.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (userListener != null) {
                        userListener.onClose();
                    }
                }
            });
        }

        @Override
        public void onReward(final String s) {
            AdConfig.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (userListener != null) {
                        userListener.onReward(s);
                    }
                }
            });
        }

        @Override
        public void onShow() {
            AdConfig.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (userListener != null) {
                        userListener.onShow();

                        // With preload on, message 1 is sent to mainHandler 2 s after the show
                        // callback, which then reloads the same position id.
                        if (preloadEnabled) {
                            mainHandler.sendEmptyMessageDelayed(1, 2000);
                        }

                    }
                }
            });
        }

        @Override
        public void onVideoEnd() {
            AdConfig.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (userListener != null) {
                        userListener.onVideoEnd();
                    }
                }
            });
        }

        @Override
        public void onVideoStart() {
            AdConfig.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (userListener != null) {
                        userListener.onVideoStart();
                    }
                }
            });
        }
    };

    public Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Any message reloads the current cjPosId. Because the id matches, loadAd skips
            // destroy.
            loadAd(cjPosId);
        }
    };

    /**
     * initData binds this handler to AdConfig.workThread's looper. It is null until initData first
     * runs.
     */
    public Handler workHandler;

    /**
     *
     * @param cjPosId 代码位id
     */
    public CJRewardVideo setCjPosId(String cjPosId) {
        this.cjPosId = cjPosId;
        return this;
    }

    /**
     * 默认为false
     *
     * @param serviceShow
     * @return
     */
    public CJRewardVideo setIsServiceShow(boolean serviceShow) {
        this.serviceShow = serviceShow;
        return this;
    }

    /**
     * 是否有声，默认为true
     */
    public CJRewardVideo setIsVideoSound(boolean videoSound) {
        this.videoSound = videoSound;
        return this;
    }

    /**
     * 展示后是否预加载下一条，默认为true
     */
    public CJRewardVideo setIsPreLoad(boolean preloadEnabled) {
        this.preloadEnabled = preloadEnabled;
        return this;
    }

    public CJRewardVideo setMainActivity(Context mainActivity) {
        // This becomes the load context. dm and yt loads need an Activity and report an error
        // otherwise, and a null context fails the load with CJ-10006.
        this.context = mainActivity;
        return this;
    }

    public CJRewardVideo setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public CJRewardVideo setExtend(String extend) {
        this.extend = extend;
        return this;
    }

    public String getAdType() {
        return adType;
    }

    public int getEcpm() {
        // Returns 0 whenever no discount is configured. Otherwise it returns the discounted
        // winning price, which is -1 before any ad loads.
        if (biddingDiscount == 0) return 0;
        return bestEcpm;
    }

    public final void loadCsj(final String id, final int sort, final boolean bidding, final AdLoadCallback adLoadCallback) {
        // csj and gm are built inline instead of through a task class. The posted task stores a
        // fresh CsjAdHolder, queues a 3 s timeout message on it, and requests a reward video
        // through TTAdSdk.
        incrementPending(bidding);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A new holder replaces any earlier one for this id before the get below reads it
                // back.
                csjHolders.put(id, new CsjAdHolder());
                CsjAdHolder holder = csjHolders.get(id);
                holder.discount = biddingDiscount;
                holder.price = sort;
                Context loadContext = context;
                String posId = cjPosId;
                String reqId = requestId;
                CJRewardListener listener = wrappedListener;
                holder.codeId = id;
                holder.callback = adLoadCallback;
                holder.requestId = reqId;
                holder.adType = "reward";
                String loadTag = AdLog.concat(new StringBuilder(), holder.adType, "-load");
                AdLog.log(new StringBuilder(), holder.platform, "-", id, loadTag);
                Message message = AdLog.newMessage(false, holder.loadStates, id);
                message.obj = id;
                holder.timeoutHandler.sendMessageDelayed(message, 3000L);
                // The slot asks for the full screen size, converted from px to dp with
                // DisplayUtil.
                AdSlot slot = new AdSlot.Builder().setCodeId(id)
                        .setExpressViewAcceptedSize(DisplayUtil.px2dp(loadContext, AdConfig.screenWidth),
                                DisplayUtil.px2dp(loadContext, AdConfig.screenHeight))
                        .setOrientation(1).build();
                AdReporter.reportRequest(holder.platform, id, reqId);
                TTAdSdk.getAdManager().createAdNative(loadContext).loadRewardVideoAd(slot,
                        new CsjLoadListener(holder, id, reqId, adLoadCallback, loadContext, posId, listener));
            }
        });
    }

    public final void loadTk(final String id, final int sort, final boolean bidding, final AdLoadCallback adLoadCallback) {
        // The remaining load* helpers all do the same two steps: count the request as pending,
        // then post the network's load task to the main handler.
        incrementPending(bidding);
        AdConfig.mainHandler.post(new TkLoadTask(this, id, bidding, sort, adLoadCallback));
    }

    public final void loadJy(final String id, final int sort, final boolean bidding, final AdLoadCallback adLoadCallback) {
        incrementPending(bidding);
        AdConfig.mainHandler.post(new JyLoadTask(this, id, bidding, sort, adLoadCallback));
    }

    public final void loadQm(final String id, final int sort, final boolean bidding, final AdLoadCallback adLoadCallback) {
        incrementPending(bidding);
        AdConfig.mainHandler.post(new QmLoadTask(this, id, bidding, sort, adLoadCallback));
    }

    public final void loadGdt(final String id, final int sort, final boolean bidding, final AdLoadCallback adLoadCallback) {
        incrementPending(bidding);
        AdConfig.mainHandler.post(new GdtLoadTask(this, id, bidding, sort, adLoadCallback));
    }


    public final void loadSigmob(final String id, final int sort, final boolean bidding, final AdLoadCallback adLoadCallback) {
        incrementPending(bidding);
        AdConfig.mainHandler.post(new SigmobLoadTask(this, id, bidding, sort, adLoadCallback));
    }

    public final void loadYt(final String id, final int sort, final boolean bidding, final AdLoadCallback adLoadCallback) {
        incrementPending(bidding);
        AdConfig.mainHandler.post(new YtLoadTask(this, id, bidding, sort, adLoadCallback));
    }

    public final void loadZy(final String id, final int sort, final boolean bidding, final AdLoadCallback adLoadCallback) {
        incrementPending(bidding);
        AdConfig.mainHandler.post(new ZyLoadTask(this, id, bidding, sort, adLoadCallback));
    }

    public final void loadDomob(final String id, final int sort, final boolean bidding, final AdLoadCallback adLoadCallback) {
        incrementPending(bidding);
        AdConfig.mainHandler.post(new DmLoadTask(this, id, bidding, sort, adLoadCallback));
    }

    //初始化信息
    public void initData() {
        // Resets everything a single load tracks. videoSound, preloadEnabled, serviceShow,
        // concurrency, loadTimeout, fallbackCount, simRequired, ads and bidArray are kept until
        // handleAdResponse or a setter overwrites them.
        biddingDiscount = 0;
        loadedId = "";
        loadedPlat = "";
        requestId = "";
        adType = "";
        // A value of -1 means no ad has loaded yet; any success with an ecpm of 0 or more replaces
        // bestEcpm.
        previousEcpm = -1;
        bidTotal = 0;
        adTotal = 0;
        loadedBidding = false;
        fallbackStarted = false;
        adsTried = 0;
        pendingLoads = 0;
        pendingBidLoads = 0;
        biddingDone = false;
        bidFailed = false;
        fallbackFailed = false;
        bestEcpm = -1;
        nextIndex = 0;
        destroyed = false;
        timedOut = false;
        loading = true;
        //初始化线程
        if (AdConfig.workThread.getLooper() == null) {
            AdConfig.workThread.start();
        }
        workHandler = new Handler(AdConfig.workThread.getLooper());
    }
}
