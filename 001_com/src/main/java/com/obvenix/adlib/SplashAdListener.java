package com.obvenix.adlib;

/**
 * 此接口定义了接入{@link SplashAd}时需要关心的回调方法。
 *
 */
public interface SplashAdListener {

	/**
	 * 广告展示
	 *
     */
	void onSplashAdShow();

	/**
	 * 广告关闭时被调用
	 */
	void onSplashAdDismiss();

	/**
	 * 广告被点击事件
     */
	void onSplashAdClick();

	/**
	 * 广告拉取失败
	 * @param failMessage 失败原因
     */
	void onSplashAdFailed(String failMessage);

}
