package cj.mobile.listener;

public interface CJBannerListener {
    void onError(String code, String msg);

    void onLoad();

    void onClick();

    void onClose();

    void onShow();
}
