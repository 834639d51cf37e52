/*
 * Base for platform ad wrappers that report load outcomes to a pool of type Pool, an AdCache, and
 * to event logging. reportEcpm is the success path. It measures the time since lastShowTime and,
 * for adType 2, reads a price from the underlying SDK object and sends it through the holder.
 * Unless skipReport is set, it logs success. Then, under the pool's lock, it marks the holder
 * SUCCESS, files it in readyAds by slot and lets the pool update its status and check completion.
 * notifyError is the failure path, and the download and install callbacks report only while
 * isReady holds.
 */
package com.pelvavik.plugin;

import android.text.TextUtils;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.pelvavik.fusionsdk.ads.CommonListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;

/**
 * @ClassName BaseAdImpl
 * @Description 通用广告基类
 */
public abstract class BaseAdImpl<Pool extends AdCache<Holder, Listener>, Holder extends AdHolderBase, Listener extends CommonListener> extends AdBase implements AppDownloadListener, SkipReportable {

    public Listener listener;
    public Holder adHolder;
    /**
     * Pool this ad reports to. While it is null, isReady is false, reportEcpm skips logging and
     * the ready-list update, and notifyError does nothing.
     */
    public Pool adManager;
    public AdItem adParams;
    /**
     * Starts at construction time, so the first reportEcpm measures from construction. Each later
     * call measures from the previous one.
     */
    public long lastShowTime = System.currentTimeMillis();
    /**
     * When true, logging and error reporting are skipped, but the pool is still updated and
     * notified.
     */
    public boolean skipReport = false;

    /**
     * Only the value 2 makes reportEcpm read and send a price.
     */
    public int adType = -1;

    public BaseAdImpl(int adType) {
        this.adType = adType;
    }

    @Override
    public void setSkipReport(boolean skipReport) {
        this.skipReport = skipReport;
    }

    public boolean isReady() {
        // adHolder is cast to AdUnit for the pool's usability check.
        return adManager != null && adManager.isUsable((AdUnit) adHolder);
    }

    /**
     * 上报ecpm
     */
    public void reportEcpm() {
        // costTime is taken before lastShowTime is refreshed, so it covers the interval since the
        // previous report. E.g. a report 1500 ms after construction gives 1500.
        long costTime = System.currentTimeMillis() - lastShowTime;
        lastShowTime = System.currentTimeMillis();     //刷新曝光时间
        // The local copy keeps one reference for the whole method, even if the field changes
        // during the call.
        Holder adTemp = adHolder;
        if (adType == 2 && adTemp != null) {       //读取平台ecpm并回传
            try {
                Object object = adTemp.getAdObject();
                AdItem adItem = adTemp.item;
                if (object != null && adItem != null) {
                    double ecpm = 0;
                    int sourceType = adItem.sourceType;  //广告平台
                    int subType = adItem.subType;        //广告类型

                    // The outer switch picks the platform and the inner one the ad format. Any
                    // unmatched pair leaves ecpm at 0, and 0 is still sent.
                    switch (sourceType) {
                        case 2:
                            switch (subType) {
                                case 1:
                                    ecpm = ((UnifiedBannerView) object).getECPM();
                                    break;
                                case 2:
                                    ecpm = ((UnifiedInterstitialAD) object).getECPM();
                                    break;
                                case 4:
                                    ecpm = ((RewardVideoAD) object).getECPM();
                                    break;
                                case 5:
                                    ecpm = ((SplashAD) object).getECPM();
                                    break;
                            }
                            break;
                        case 8:
                            // This platform returns the price as a string. A null or empty string
                            // keeps ecpm at 0, and " 35 " trims and parses to 35.0. A non-numeric
                            // string makes parseDouble throw, and the catch below then skips
                            // sendPrice.
                            String strPrice = null;
                            switch (subType) {
                                case 5:
                                    strPrice = ((SplashAd) object).getECPMLevel();
                                    break;
                                case 4:
                                    strPrice = ((RewardVideoAd) object).getECPMLevel();
                                    break;
                                case 8:
                                    strPrice = ((FullScreenVideoAd) object).getECPMLevel();
                                    break;
                                case 2:
                                    strPrice = ((ExpressInterstitialAd) object).getECPMLevel();
                                    break;
                            }
                            if (!TextUtils.isEmpty(strPrice)) {
                                ecpm = Double.parseDouble(strPrice.trim());
                            }
                            break;
                    }
                    adTemp.sendPrice(ecpm);
                }
            } catch (Throwable e) {
            }
        }

        Pool adM = adManager;
        if (adM != null) {
            if (!skipReport) {    //上报广告预请求成功采集
                AdItem params = adParams;
                // costTime is filled only if it is not already positive, so the first measured
                // value is kept across repeated reports.
                if (params != null && params.costTime <= 0L) {
                    params.costTime = costTime;
                }
                AdLogger.logEvent(SdkContext.context, 1, params);
            }

            //标记广告预请求成功并放入已就绪列表
            Holder readyAd = adHolder;
            if (readyAd != null) {
                // markLoaded runs outside the lock, even for a holder that is already finished.
                readyAd.markLoaded();
            }
            // Holding the pool's lock makes the state change, the readyAds insert and the status
            // and completion checks one step relative to other users of that lock.
            synchronized (adM.lock) {
                // A finished holder is neither set to SUCCESS nor added, but the pool still
                // updates its status and checks completion.
                if (readyAd != null && !readyAd.isFinished()) {
                    readyAd.state = AdUnit.LoadState.SUCCESS;
                    int slotIndex = readyAd.slotIndex;
                    // Keyed by slotIndex, so a later ready ad for the same slot takes that slot's
                    // entry.
                    adM.readyAds.put(slotIndex, readyAd);
                }
                adM.updateStatus();
                adM.checkComplete();
            }
        }
    }

    /**
     * 广告下载完成
     */
    @Override
    public void onDownloadFinished(long id, String url, String downloadMessage) {
        if (isReady()) {  //判断广告是否已经准备好
            reportDownload(SdkContext.context, adParams);
        }
    }

    /**
     * 广告安装完成
     *
     * @param appName        应用名
     * @param packageName    包名
     */
    @Override
    public void onInstalled(String appName, String packageName) {
        if (isReady()) {  //判断广告是否已经准备好
            reportInstall(SdkContext.context, adParams);
        }
    }

    /**
     * 通告广告平台报错
     *
     * @param adType 业务广告类型
     * @param code   错误码
     * @param msg    错误信息
     */
    public void notifyError(int adType, int code, String msg) {
        // The adType parameter shadows the field and is passed to the pool unchanged.
        Pool adM = adManager;
        if (adM != null) {
            if (!skipReport) reportError(SdkContext.context, adParams,String.valueOf(code), msg);  //上报
            adM.onAdError(adHolder, adType, code, msg);            //通知
        }
    }
}
