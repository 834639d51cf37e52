package cj.mobile.b;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cj.mobile.listener.CJBannerListener;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.t.AdLoadCallback;
import cj.mobile.t.AdReporter;

import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.BdAdListener;
import com.baidu.mobads.sdk.api.RewardVideoAd;

/**
 * The baidu unit of a banner, native express or reward video load. It is its own SDK listener and
 * passes the show callbacks to the listener of the ad class that loaded it.
 */
public class BdAdHolder extends BaseAdHolder implements BdAdListener {
    public AdView bannerView;
    public BaiduNativeManager nativeManager;
    public RewardVideoAd rewardAd;
    public CJBannerListener bannerListener;
    public CJNativeExpressListener expressListener;
    public CJRewardListener rewardListener;

    public BdAdHolder() {
        super("bd");
    }

    public BdAdHolder setBidding(boolean bidding) {
        this.bidding = bidding;
        return this;
    }

    public BdAdHolder setBiddingDiscount(int discount) {
        this.discount = discount;
        return this;
    }

    public BdAdHolder setToken(String token) {
        this.token = token;
        return this;
    }

    public BdAdHolder setSort(int price) {
        this.price = price;
        return this;
    }

    public BdAdHolder setServiceShow(boolean serviceShow) {
        this.serviceShow = serviceShow;
        return this;
    }

    public void setUserInfo(String userId, String extend) {
        this.userId = userId;
        this.extend = extend;
    }

    private void start(Context context, String codeId, String cjPosId, String requestId, String adType, AdLoadCallback callback) {
        this.context = context;
        this.codeId = codeId;
        this.cjPosId = cjPosId;
        this.requestId = requestId;
        this.adType = adType;
        this.callback = callback;
        loadDone = Boolean.FALSE;
        AdReporter.reportRequest(platform, codeId, requestId);
        timeoutHandler.sendMessageDelayed(timeoutHandler.obtainMessage(0, codeId), 3000);
    }

    public void load(Context context, String codeId, String cjPosId, String requestId, CJRewardListener listener, AdLoadCallback callback) {
        start(context, codeId, cjPosId, requestId, "reward", callback);
        rewardListener = listener;
        rewardAd = new RewardVideoAd(context, codeId, this);
        rewardAd.load();
    }

    public void loadBanner(Activity activity, String codeId, String cjPosId, String requestId, CJBannerListener listener, AdLoadCallback callback) {
        start(activity, codeId, cjPosId, requestId, "banner", callback);
        bannerListener = listener;
        bannerView = new AdView(activity, codeId);
        bannerView.setListener(this);
    }

    public void loadExpress(Context context, String codeId, String cjPosId, String requestId, CJNativeExpressListener listener, AdLoadCallback callback) {
        start(context, codeId, cjPosId, requestId, "nativeExpress", callback);
        expressListener = listener;
        nativeManager = new BaiduNativeManager(context, codeId);
        nativeManager.loadExpressAd(this);
    }

    public void show(Activity activity) {
        if (rewardAd != null) rewardAd.show();
    }

    public void show(ViewGroup container) {
        if (bannerView != null) container.addView(bannerView);
    }

    public View getView() {
        return view;
    }

    @Override
    public void destroy() {
        if (bannerView != null) bannerView.destroy();
    }

    @Override
    public void onAdLoaded() {
        if (nativeManager != null) view = nativeManager.getExpressAdView();
        loaded(codeId);
    }

    @Override
    public void onAdFailed(int code, String msg) {
        failed(codeId, code + "-" + msg);
    }

    @Override
    public void onAdShow() {
        if (bannerListener != null) bannerListener.onShow();
        if (expressListener != null) expressListener.onShow(view);
        if (rewardListener != null) {
            rewardListener.onShow();
            rewardListener.onVideoStart();
        }
    }

    @Override
    public void onAdClick() {
        if (bannerListener != null) bannerListener.onClick();
        if (expressListener != null) expressListener.onClick(view);
        if (rewardListener != null) rewardListener.onClick();
    }

    @Override
    public void onAdClose() {
        if (bannerListener != null) bannerListener.onClose();
        if (expressListener != null) expressListener.onClose(view);
        if (rewardListener != null) rewardListener.onClose();
    }

    @Override
    public void onReward() {
        if (rewardListener != null) rewardListener.onReward(requestId);
    }

    @Override
    public void onVideoComplete() {
        if (rewardListener != null) rewardListener.onVideoEnd();
    }
}
