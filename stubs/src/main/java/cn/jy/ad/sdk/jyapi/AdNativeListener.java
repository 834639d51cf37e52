// Stand-in for the JY ad SDK (cn.jy.ad.sdk): load and interaction callbacks of its ads.
package cn.jy.ad.sdk.jyapi;

public interface AdNativeListener {
    void onLoad(JyAd ad);

    void onError(int code, String msg);

    void onShow();

    void onClick();

    void onClose();

    void onReward();

    void onVideoComplete();
}
