/*
 * Ad view that acts as the BayesAdspot for a BayesAdService it creates in its constructor, handing
 * over itself so the service can read the adspot id, media id, media key and video flag through
 * the getters and report back through the ad* callbacks. loadAd only forwards to that service.
 * Close and failure callbacks are passed to the BayesNativeListener given to setListener, and are
 * dropped while none is set.
 */
package com.drameto.manhua.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.obvaro.sdk.BayesAdService;
import com.obvaro.sdk.BayesAdspot;
import com.obvaro.sdk.BayesNativeListener;

import java.util.Hashtable;

public class NativeAdspotExample extends RelativeLayout implements BayesAdspot {
	private String adspotId;
	private String mediaId;
	private String mediaKey;
	private Context appContext;
	BayesAdService adService;
	private BayesNativeListener listener;
	private boolean isAdReady = false;
	private boolean isVideo = false;

	/**
	 * The service is built last, after the ids are stored, so they are already in place if it
	 * reads them through the getters on this object.
	 */
	public NativeAdspotExample(Context context, AttributeSet attrs,
			String adspotId, String mediaId, String mediaKey) {
		super(context, attrs);
		this.adspotId = adspotId;
		this.mediaId = mediaId;
		this.mediaKey = mediaKey;
		appContext = context;
		adService = new BayesAdService(appContext, this);
		// 设置广告位ID等基本信息
	}

	/**
	 * For creating the view in code; passes null attributes to the main constructor.
	 */
	public NativeAdspotExample(Context context, String adspotId,
			String mediaId, String mediaKey) {
		this(context, null, adspotId, mediaId, mediaKey);
	}

	@Override
	public void adClick(String arg0) {

	}

	@Override
	public void adClose(String arg0) {
		// The callback may arrive before setListener is called, so a null listener is skipped
		// rather than called.
		if (listener != null)
			listener.onAdClose();

	}

	@Override
	public void adFailed(String arg0) {
		if (listener != null)
			listener.onAdFailed();
	}

	@Override
	public void adReady(final Hashtable<Integer, String> content,
			final Hashtable<Integer, Bitmap> picture, String htmlid,
			Hashtable<String, String> otherInfo, String cta) {
	}

	@Override
	public void adReportFailed(int arg0) {

	}

	@Override
	public void adReportOk(int arg0) {

	}

	@Override
	public String getAdspotId() {
		return adspotId;
	}

	@Override
	public boolean getIsVideo() {
		return isVideo;
	}

	@Override
	public String getMediaId() {
		return mediaId;
	}

	@Override
	public String getMediaKey() {
		return mediaKey;
	}

	public boolean isAdReady() {
		return isAdReady;
	}

	public void loadAd() {
		adService.loadAd();
	}

	/**
	 * Only way the video flag changes here; once set it stays true for the life of this object.
	 */
	@Override
	public void setIsVideo() {
		this.isVideo = true;
	}

	public void setListener(BayesNativeListener listener) {
		this.listener = listener;
	}

	public void showAd(final Hashtable<Integer, String> content,
			final Hashtable<Integer, Bitmap> picture, final String adid,
			final Hashtable<String, String> otherInfo) {
	}

}
