package com.drameto.manhua.ad;

import android.content.Context;

import com.drameto.manhua.AppConfig;
import com.drameto.manhua.CApplication;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * The app's own ad bridge: asks the ad server for the ads of a slot and pings the show / click
 * report urls. Answers come back on the main thread: the ad list, or null when the slot has none,
 * the request fails or ads are switched off (AppConfig.HAS_BRIDGE_AD).
 */
public class AD4BridgeADProtocol {

	public static final String AD_URL = "http://api.comicsite.example/ad/bridge/";

	public interface OnADGetCallback {
		void onCallback(Object bridegeList);
	}

	/** Banner ads (List of BridgeAdsimp) of the slot, at the given size. */
	public static void getBannerAd(Context context, String slotId, int width, int height, OnADGetCallback callback) {
		request(AD_URL + slotId + ".json?type=banner&w=" + width + "&h=" + height,
				new TypeToken<List<BridgeAdsimp>>() {
				}.getType(), callback);
	}

	/** Native ads (List of NativeAdsimp) of the slot, at the given size. */
	public static void getNativeAd(Context context, String appId, String appKey, String slotId, int width, int height,
			OnADGetCallback callback) {
		request(AD_URL + slotId + ".json?type=native&appid=" + appId + "&appkey=" + appKey + "&w=" + width + "&h="
				+ height, new TypeToken<List<NativeAdsimp>>() {
				}.getType(), callback);
	}

	public static void sendImpreport(Context context, List<BridgeAdsimp.Impreport> reports) {
		if (reports == null)
			return;
		for (BridgeAdsimp.Impreport report : reports) {
			ping(report.getUrl());
		}
	}

	/** Pings the click urls, with the touch points put in for their __DOWN_X__ ... __UP_Y__ marks. */
	public static void sendClickreport(Context context, List<BridgeAdsimp.Clickreport> reports, float downx,
			float downy, float upx, float upy) {
		if (reports == null)
			return;
		for (BridgeAdsimp.Clickreport report : reports) {
			String url = report.getUrl();
			if (url == null)
				continue;
			ping(url.replace("__DOWN_X__", String.valueOf((int) downx)).replace("__DOWN_Y__", String.valueOf((int) downy))
					.replace("__UP_X__", String.valueOf((int) upx)).replace("__UP_Y__", String.valueOf((int) upy)));
		}
	}

	private static void request(final String url, final Type listType, final OnADGetCallback callback) {
		if (!AppConfig.HAS_BRIDGE_AD) {
			answer(callback, null);
			return;
		}
		CApplication.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				Object list = null;
				try {
					JsonObject json = JsonParser.parseString(get(url)).getAsJsonObject();
					JsonArray imp = json.has("imp") && json.get("imp").isJsonArray() ? json.getAsJsonArray("imp") : null;
					if (imp != null && imp.size() > 0)
						list = new Gson().fromJson(imp, listType);
				} catch (Exception e) {
					list = null;
				}
				answer(callback, list);
			}
		});
	}

	private static void answer(final OnADGetCallback callback, final Object list) {
		if (callback == null)
			return;
		CApplication.getInstance().runOnUiTread(new Runnable() {
			@Override
			public void run() {
				callback.onCallback(list);
			}
		});
	}

	private static void ping(final String url) {
		if (url == null || url.length() == 0)
			return;
		CApplication.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				try {
					get(url);
				} catch (Exception e) {
					// a lost report is not retried
				}
			}
		});
	}

	private static String get(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(AppConfig.LOAD_IMG_CONNECT_TIMEOUT);
		conn.setReadTimeout(AppConfig.LOAD_IMG_READ_TIMEOUT);
		try {
			if (conn.getResponseCode() != 200)
				throw new java.io.IOException("HTTP " + conn.getResponseCode());
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
