package cj.mobile.listener;

public interface CJRewardListener {
    void onError(String code, String msg);

    void onLoad();

    void onClick();

    void onClose();

    void onReward(String requestId);

    void onShow();

    void onVideoEnd();

    void onVideoStart();
}
