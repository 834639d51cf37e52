package com.norrinix.loader.listener;

import android.view.View;

/**
 * The app's listener of template (express) banners.
 */
public interface BannerAdListener {
    default void onRenderSuccess(BannerExpressAdCallBack callBack, View view) {
    }

    default void onRenderFail(BannerExpressAdCallBack callBack, String message, int code) {
    }

    default void onBannerAdShow(BannerExpressAdCallBack callBack) {
    }

    default void onBannerAdClick(BannerExpressAdCallBack callBack) {
    }

    default void onDislike(BannerExpressAdCallBack callBack, String reason) {
    }
}
