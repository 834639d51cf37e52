/*
 * Requests one native ad for an ad id, keeps the parsed reply, and turns later impression and
 * click calls into tracking requests and click actions. A caller sets the id and the listener,
 * then calls fetch. The server reply reaches onResult, which stores it in nativeAdData and tells
 * the listener whether the ad is ready or failed. handleImp, handleClick and handleClickToWeb all
 * read nativeAdData, so they have nothing to send or open before a fetch has returned data.
 * Requests are told apart by code: 256 is the ad fetch, while 260 and 261 are tracking pings whose
 * replies onResult and onError ignore.
 */
package com.obvenix.adlib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.obvenix.adlib.net.HttpClient;
import com.obvenix.adlib.net.NetResponse;
import com.obvenix.adlib.utils.DownloadRecord;
import com.obvenix.adlib.utils.DownloadRecordStore;
import com.obvenix.adlib.utils.IntentUtils;

import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 富媒体信息流信息
 */
public class PNative implements NetResponse.ResponseListener{

    /**
     * The application context, not the caller's, is kept so that this object can start activities
     * and services after the calling screen is gone.
     */
    private Context mContext;
    private String mAdId;
    /**
     * Set only in onResult from the fetch reply. It stays assigned even when the reply code is not
     * "200".
     */
    private NativeADDataInfo nativeAdData;
    private HNativeListener mHNativeListener;

    public PNative(Context context) {
        // AdManager is initialised with the caller's context before the application context is
        // taken from it.
        AdManager.getInstance().init(context);
        mContext = context.getApplicationContext();
    }

    public PNative setADId(String adId) {
        mAdId = adId;
        return this;
    }

    public PNative setHTNativeListener(HNativeListener listener) {
        mHNativeListener = listener;
        return this;
    }

    /**
     * Does nothing without an ad id. Otherwise it posts the request, and the reply arrives later
     * through onResult or onError rather than being returned here.
     */
    public void fetch() {
        if (TextUtils.isEmpty(mAdId)) {
            // AdId is not set
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(AdKeys.APP_ID, mAdId);
            jsonObject.put(AdKeys.DEVICE_INFO, DeviceInfo.DEVICE_INFO);
            // Device info shorter than 12 characters is reported as a load failure without any
            // network call being made.
            if (DeviceInfo.DEVICE_INFO.length() < 12) {
                if (mHNativeListener != null) {
                    mHNativeListener.onLoadNativeAdFail();
                }
                return;
            }
            // Request code 256 is what lets onResult and onError recognise this reply among
            // tracking replies. AdResponseParser turns the body into the NativeADDataInfo that
            // onResult casts.
            HttpClient.request("https://a.adserver.example/api/getAd", new StringEntity(jsonObject.toString(), "utf-8"), null, 256, new AdResponseParser(), this);
        } catch (Exception e) {
            // A JSON or entity-encoding exception while building the request is reported to the
            // listener as a load failure.
            if (mHNativeListener != null) {
                mHNativeListener.onLoadNativeAdFail();
            }
        }
    }

    /**
     * Reports the click, then opens it. A resolvable deep link is tried first, then a download for
     * APK links or ad type 2, and otherwise the in-app AdActivity.
     */
    public void handleClickToWeb() {
        try {
            if (nativeAdData == null) {
                return;
            }
            // Sends the same click trackers as handleClick, so calling both for one click sends
            // each tracker twice.
            if (nativeAdData != null && nativeAdData.getClickFollowURL() != null && !nativeAdData.getClickFollowURL().isEmpty()) {
                for (int i = 0; i < nativeAdData.getClickFollowURL().size(); i++) {
                    String click_track = nativeAdData.getClickFollowURL().get(i);
                    if (!TextUtils.isEmpty(click_track)) {
                        HttpClient.request(click_track, null, 260, new TrackCallback(), this);
                    }
                }
            }
            String clickURL = nativeAdData.getClickURL();
            if (TextUtils.isEmpty(clickURL)) {
                return;
            }
            Uri build = Uri.parse(clickURL);
            // A URL with no scheme makes getScheme return null, and the exception is absorbed by
            // the catch at the end.
            String scheme = build.getScheme().toLowerCase();
            // The deep link wins only when some activity can handle it. Its own trackers are then
            // sent and the method returns, skipping the web and download paths.
            if (!TextUtils.isEmpty(nativeAdData.getDeepLink())) {
                final Intent deeplink = new Intent("android.intent.action.VIEW", Uri.parse(nativeAdData.getDeepLink()));
                if (IntentUtils.canHandle(mContext, deeplink)) {
                    sendTrack(nativeAdData.getDeepLinkFollowUrl());
                    deeplink.addFlags(32768);
                    deeplink.addFlags(268435456);
                    mContext.startActivity(deeplink);
                    return;
                }
            }
            // When no deep link was opened, only http and https click URLs go any further.
            if (!scheme.equals("http") && !scheme.equals("https")) {
                return;
            }

            if (build.getPath().toLowerCase().endsWith(".apk") || nativeAdData.getAdType() == 2) {
                insertDownloadRecord(mContext, nativeAdData, clickURL);
                Helper.showToast(mContext, "\u6b63\u5728\u4e0b\u8f7d\u4e2d...\u8bf7\u7a0d\u5019!");
                Bundle obj = new Bundle();
                obj.putString(AdKeys.CLICK_URL, clickURL);
                obj.putString(AdKeys.PACKAGE_NAME, nativeAdData.getPackageName());
                // The download itself is handed to DownloadService as action "b", with the click
                // URL and the package name in the bundle.
                DownloadService.sendAction(mContext, "b", obj);
            } else if (TextUtils.isEmpty(nativeAdData.getClickURL()) && nativeAdData.getAdType() != 1) {
                final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(clickURL));
                if (IntentUtils.canHandle(mContext, intent)) {
                    intent.addFlags(32768);
                    intent.addFlags(268435456);
                    mContext.startActivity(intent);
                } else {
                    Intent adActivity = new Intent(mContext, AdActivity.class);
                    adActivity.putExtra("url", clickURL);
                    mContext.startActivity(adActivity);
                }
            } else {
                // In this path a download record is made only when the ad names a package, and the
                // package is also passed to the activity.
                Intent adActivity = new Intent(mContext, AdActivity.class);
                adActivity.putExtra("url", nativeAdData.getClickURL());
                if (!TextUtils.isEmpty(nativeAdData.getPackageName())) {
                    insertDownloadRecord(mContext, nativeAdData, clickURL);
                    adActivity.putExtra(AdKeys.PACKAGE_NAME, nativeAdData.getPackageName());
                }
                adActivity.addFlags(268435456);
                mContext.startActivity(adActivity);
            }
        } catch (Exception e) {
            // Any exception in the click flow drops the click silently, with no callback.
            return;
        }
    }

    public void handleClick() {
        if (nativeAdData != null && nativeAdData.getClickFollowURL() != null && !nativeAdData.getClickFollowURL().isEmpty()) {
            for (int i = 0; i < nativeAdData.getClickFollowURL().size(); i++) {
                String click_track = nativeAdData.getClickFollowURL().get(i);
                if (!TextUtils.isEmpty(click_track)) {
                    HttpClient.request(click_track, null, 260, new TrackCallback(), this);
                }
            }
        }
    }

    /**
     * Sends each non-empty impression tracker with code 261. It does nothing when no ad has been
     * loaded.
     */
    public void handleImp() {
        if (nativeAdData != null && nativeAdData.getShowFollowURL() != null && !nativeAdData.getShowFollowURL().isEmpty()) {
            for (int i = 0; i < nativeAdData.getShowFollowURL().size(); i++) {
                String click_track = nativeAdData.getShowFollowURL().get(i);
                if (!TextUtils.isEmpty(click_track)) {
                    HttpClient.request(click_track, null, 261, new TrackCallback(), this);
                }
            }
        }
    }

    /**
     * Builds a record with status 0 from the ad's tracker lists, each joined by Helper.join, and
     * stores it. Every exception is swallowed, so a failed insert is never reported.
     */
    public void insertDownloadRecord(Context context, NativeADDataInfo adData, String str) {
        try {
            DownloadRecord downloadRecord = new DownloadRecord();
            downloadRecord.setClickUrl(str);
            if (!TextUtils.isEmpty(adData.getPackageName())) {
                downloadRecord.setPackageName(adData.getPackageName());
            }
            downloadRecord.setDownloadFinishUrl(Helper.join(adData.getDownloadFinishFollowURL()));
            downloadRecord.setInstallFinishUrl(Helper.join(adData.getInstallFinishFollowURL()));
            downloadRecord.setAppActiveFinishUrl(Helper.join(adData.getAppActiveFinishFollowUrl()));
            downloadRecord.setStatus(0);
            // Falls back to the ad title when the ad has no app name.
            if (TextUtils.isEmpty(adData.getAppName())) {
                downloadRecord.setAppName(adData.getTitle());
            } else {
                downloadRecord.setAppName(adData.getAppName());
            }
            downloadRecord.setSourcePackage(context.getPackageName());
            downloadRecord.setDeviceId(DeviceInfo.getDeviceId());
            downloadRecord.setInstallStartUrl(Helper.join(adData.getInstallStartFollowURL()));
            downloadRecord.setDownloadStartUrl(Helper.join(adData.getDownloadStartFollowURL()));
            DownloadRecordStore.insert(context, downloadRecord);
        } catch (Exception ignored) {
        }
    }

    /**
     * Replies are sent to no listener. A null list ends in the catch block after nothing has been
     * sent.
     */
    public void sendTrack(List<String> trackUrl) {
        try {
            for (String str : trackUrl) {
                HttpClient.request(str, null, 261, new TrackCallback(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(Object response) {
        NetResponse netResponse = (NetResponse) response;
        // Only the fetch reply, code 256, is handled. Tracking replies sent with this listener
        // fall through.
        if (netResponse.requestCode == 256) {
            try {

                // A wrong data type or null data throws, and the Throwable catch turns that into a
                // load failure.
                nativeAdData = (NativeADDataInfo) netResponse.data;
                String adDataCode = nativeAdData.getCode();
                // The code is compared as a string, so only exactly "200" counts as success.
                if (!"200".equals(adDataCode)) {
                    if (mHNativeListener != null) {
                        mHNativeListener.onLoadNativeAdFail();
                    }
                    return;
                }
                if (mHNativeListener != null) {
                    mHNativeListener.onNativeAdIsReady(nativeAdData);
                }
            } catch (Throwable unused) {
                if (mHNativeListener != null) {
                    mHNativeListener.onLoadNativeAdFail();
                }
            }
        }
    }

    @Override
    public void onError(Object response) {
        NetResponse netResponse = (NetResponse) response;
        // Failed tracking pings are ignored; only a failed fetch reaches the listener.
        if (netResponse.requestCode == 256) {
            if (mHNativeListener != null) {
                mHNativeListener.onLoadNativeAdFail();
            }
        }
    }

}
