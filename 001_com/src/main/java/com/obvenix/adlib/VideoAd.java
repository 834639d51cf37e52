/*
 * Manages a single process-wide interstitial video ad: it fetches an ad from a server, caches its
 * video on a background thread, reports readiness through a listener, and opens VideoAdActivity to
 * play it. A call to fetchedVideoAd posts a JSON request, and the network layer answers through
 * onResult or onError with request code 256. A usable response is stored, and the loadVideo
 * runnable is queued on a single-thread pool. That runnable posts message 257, 258 or 259 to
 * mHandler, which sets the shared static adViewState and may fetch again. init must run before
 * fetching or playing.
 */
package com.obvenix.adlib;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.obvenix.adlib.net.HttpClient;
import com.obvenix.adlib.net.NetResponse;
import com.obvenix.adlib.utils.IntentUtils;
import com.obvenix.adlib.utils.Logger;
import com.obvenix.adlib.utils.Md5Utils;
import com.obvenix.adlib.utils.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Receives network results as the response listener passed to every HttpClient call made here.
 */
public class VideoAd implements NetResponse.ResponseListener{

    /**
     * Default state of the video ad view.
     */
    static final int Default_State = 0;

    /**
     * The state when the ad is requested
     */
    static final int Request_State = 1;

    /**
     * The state when the ad is ready to display
     */
    static final int Ready_State = 2;
    private Context context;
    /**
     * Holds the most recently accepted ad; written on the network callback, then read by the
     * loader thread and by playVideoAd.
     */
    private VideoAdEntity videoAdEntity;
    /**
     * Incremented by messages 258 and 259; values 1 to 3 trigger another fetch, so the fourth such
     * failure reaches the listener.
     */
    private int retryTimes = 0;
    /**
     * Moves from Default to Request when a fetch starts, to Ready on message 257, and back to
     * Default on play or failure.
     */
    protected static volatile int adViewState = Default_State;
    private int adSize;

    private VideoAdListener videoAdListener;

    /**
     * volatile is required for the double-checked locking in getInstance, so no thread sees a
     * partly built object.
     */
    private static volatile VideoAd instance;

    private String appid;
    /**
     * One worker thread, so at most one video download runs at a time.
     */
    private ThreadPoolExecutor mThreadPool;

    private VideoAd(){
    }
    public static VideoAd getInstance(){
        if (instance == null){
            synchronized (VideoAd.class){
                if (instance == null){
                    instance = new VideoAd();
                }
            }
        }
        return instance;
    }
    /**
     * Sets the listener after the private init and returns the singleton so calls can be chained.
     */
    public VideoAd init(Context context, String appid, VideoAdListener videoAdListener){
        init(context,appid);
        this.videoAdListener = videoAdListener;
        return instance;
    }

    private void init(Context context, String appid) {
        this.context = context;
        this.appid = appid;
        AdManager.getInstance().init(context);
        // Created only once, so repeated init calls reuse the same pool.
        if (mThreadPool == null) {
            mThreadPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
        }
        adSize = AdSize.getFixInterstitial();
    }

    protected VideoAdListener getVideoAdListener() {
        return videoAdListener;
    }

    /**
     * A Handler built without a Looper binds to the Looper of the thread that creates this
     * instance, so that thread must have one. Listener callbacks from the loader thread arrive on
     * that thread.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // video cached, ready to play
                case 257:
                    adViewState = Ready_State;
                    if (videoAdListener != null){
                        videoAdListener.onVideoAdReady();
                    }
                    break;
                // video caching failed
                case 258:
                    adViewState = Default_State;
                    // Message 258 is a failed or missing download; it retries the whole fetch
                    // rather than only the download.
                    retryTimes++;
                    if(retryTimes <= 3){
                        fetchedVideoAd();
                    }else{
                        if (videoAdListener != null){
                            videoAdListener.onVideoAdFailed("Video cache error");
                        }
                    }
                    break;
                // advertised app is already installed
                case 259:
                    // Message 259 means the advertised package is installed, so this ad is skipped
                    // and another is requested under the same retry budget.
                    adViewState = Default_State;
                    retryTimes++;
                    if(retryTimes <= 3){
                        fetchedVideoAd();
                    }else{
                        if (videoAdListener != null){
                            videoAdListener.onVideoAdFailed("Video Ad not found");
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Fetch a video ad from the ad server.
     */
    public void fetchedVideoAd() {
        // cases we don't fetched the video ad
        if (adViewState == Request_State) {
            return;
        }
        try {
            // Set before the request is built, so a second call made while a request is in flight
            // returns early at the guard above.
            adViewState = Request_State;
            JSONObject jo = new JSONObject();
            jo.put(AdKeys.APP_ID,appid);
            jo.put(AdKeys.DEVICE_ID, DeviceInfo.deviceId);
            // A device id shorter than 12 characters is rejected without a request; for example,
            // an 8-character id gives a failure callback and Default state. A null id throws, and
            // the catch gives the same result.
            if(DeviceInfo.deviceId.length() < 12){
                if (videoAdListener != null){
                    videoAdListener.onVideoAdFailed("参数错误");
                }
                adViewState = Default_State;
                return;
            }
            // Request code 256 is what onResult and onError match to recognise this ad request.
            HttpClient.post("https://api.adserver.example/api/getAd", new StringEntity(jo.toString(), "utf-8"), null, 256, new AdRequestCallback(), this);
        } catch (Exception e) {
            if (videoAdListener != null){
                videoAdListener.onVideoAdFailed("参数错误");
            }
            adViewState = Default_State;
        }
    }

    /**
     * check to see if there is at least one ad ready
     * @return true if there is at least one ad ready, otherwise, return false.
     */
    public boolean isVideoReady(){
        return adViewState == Ready_State;
    }

    public void playVideoAd(){
        try {
            // With only three states defined, this passes only in Ready_State.
            if(adViewState != Request_State && adViewState != Default_State){
                // Returns without a callback and leaves the state unchanged.
                if (context == null || videoAdEntity == null){
                    return;
                }
                // content type 12 is an HTML fragment that gets wrapped in a full page
                String videoData = videoAdEntity.content;
                if(videoAdEntity.contentType == 12){
                    String  openString = "<!DOCTYPE html>\n<html id=\"html\">\n<head>\n<meta charset=\"UTF-8\">\n<meta name=\"viewport\" content=\"width=device-width, user-scalable=no, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0\" />\n<meta HTTP-EQUIV=\"pragma\" CONTENT=\"no-cache\">\n</head>\n<body>";
                    String endString = "</body>\n</html>";
                    videoData = openString +  videoData  + endString;
                }

                // Each tracking list is copied into a new ArrayList, which is Serializable and can
                // go into the Intent extras.
                ArrayList<String> imps = new ArrayList<>();
                ArrayList<String> clicks = new ArrayList<>();
                ArrayList<String> closes =  new ArrayList<>();
                ArrayList<String> ends = new ArrayList<>();
                ArrayList<String> starts = new ArrayList<>();
                ArrayList<String> pauses = new ArrayList<>();
                ArrayList<String> quis =  new ArrayList<>();
                ArrayList<String> complates = new ArrayList<>();
                // Impressions join three sources in order; for example, 2 + 1 + 0 URLs gives 3
                // entries.
                imps.addAll(videoAdEntity.impTracks);
                imps.addAll(videoAdEntity.monitorImpTracks);
                imps.addAll(videoAdEntity.extraImpTracks);
                clicks.addAll(videoAdEntity.clickTracks);
                closes.addAll(videoAdEntity.closeTracks);
                boolean isQuik = videoAdEntity.isQuick;
                ends.addAll(videoAdEntity.endTracks);
                starts.addAll(videoAdEntity.startTracks);
                pauses.addAll(videoAdEntity.pauseTracks);
                quis.addAll(videoAdEntity.quitTracks);
                complates.addAll(videoAdEntity.completeTracks);
                Intent intent = new Intent(context, VideoAdActivity.class);
                intent.putExtra(AdKeys.IMP_TRACKS, imps);
                intent.putExtra(AdKeys.CLICK_TRACKS, clicks);
                intent.putExtra(AdKeys.CLOSE_TRACKS, closes);
                intent.putExtra(AdKeys.IS_QUICK, isQuik);
                intent.putExtra(AdKeys.END_TRACKS,ends);
                intent.putExtra(AdKeys.START_TRACKS,starts);
                intent.putExtra(AdKeys.PAUSE_TRACKS,pauses);
                intent.putExtra(AdKeys.QUIT_TRACKS,quis);
                intent.putExtra(AdKeys.COMPLETE_TRACKS,complates);

                intent.putExtra(AdKeys.PLAY_MODE,videoAdEntity.playMode);
                intent.putExtra(AdKeys.DISPLAY_MODE,videoAdEntity.displayMode);
                intent.putExtra(AdKeys.SCREEN_MODE,videoAdEntity.screenMode);

                intent.putExtra(AdKeys.CONTENT,videoData);
                intent.putExtra(AdKeys.CLICK_URL,videoAdEntity.clickUrl);
                intent.putExtra(AdKeys.VIDEO_URL,videoAdEntity.videoUrl);
                intent.putExtra(AdKeys.PACKAGE_NAME,videoAdEntity.packageName);
                String title = videoAdEntity.title;
                if(TextUtils.isEmpty(videoAdEntity.title)) title = videoAdEntity.description;
                intent.putExtra(AdKeys.TITLE,videoAdEntity.title);
                // The stored context may not be an Activity, and starting an activity from a
                // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // Reset after launch, so the same ad cannot be played twice; isVideoReady is false
                // until a new fetch caches a video.
                adViewState = Default_State;

                // Play tracking URLs are sent only after the activity is started, using request
                // code 261, which onResult ignores.
                for (String url:videoAdEntity.playTracks){
                    HttpClient.get(url,null, 261,new TrackCallback(),this);
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
            if (videoAdListener != null){
                videoAdListener.onVideoAdFailed(e.getMessage());
            }
            adViewState = Default_State;
        }

    }
    /**
     * Sends a GET to each primary impression URL; an exception stops the loop and is only printed.
     */
    private void showTrack(){
        try {
            try{
                for (String url:videoAdEntity.impTracks){
                    HttpClient.get(url,null, 261,new TrackCallback(),this);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }finally {
        }

    }

    @Override
    public void onResult(Object result) {
        // Only request code 256 is handled; tracking responses with code 261 pass through
        // untouched.
        NetResponse netResponse = (NetResponse) result;
        if(netResponse.requestCode == 256){
            VideoAdEntity videoAdEntity = (VideoAdEntity) netResponse.data;
            // A null entity means the response yielded no ad.
            if(videoAdEntity == null){
                if (videoAdListener != null){
                    videoAdListener.onVideoAdFailed("Video Ad not found");
                }
                adViewState = Default_State;
                return;
            }
            // Code 200 means the server returned an ad; any other code passes the server's message
            // to the listener.
            if(videoAdEntity.code == 200){
                // Whatever the source value, an empty video URL ends in the same failure callback
                // and Default state.
                if(TextUtils.isEmpty(videoAdEntity.videoUrl)){
                    if("CP".equalsIgnoreCase(videoAdEntity.source)){
                        if (videoAdListener != null){
                            videoAdListener.onVideoAdFailed("video url error");
                        }
                        adViewState = Default_State;
                    }else {
                        if (videoAdListener != null){
                            videoAdListener.onVideoAdFailed("video url error");
                        }
                        adViewState = Default_State;
                    }
                }else {
                    // The entity is stored before queuing, because the runnable reads this field
                    // when it runs.
                    this.videoAdEntity = videoAdEntity;
                    loadVideo();
                }
            }else {
                if (videoAdListener != null){
                    videoAdListener.onVideoAdFailed(videoAdEntity.message);
                }
                adViewState = Default_State;
            }

        }
    }
    /**
     * A single shared runnable instance, which lets loadVideo() detect whether it is already
     * queued.
     */
    private Runnable loadVideo = new Runnable() {
        @Override
        public void run() {
            try {
                VideoAdEntity videoAdEntity = VideoAd.this.videoAdEntity;
                // skip the ad if the advertised app is installed, otherwise cache the video
                int state;
                // An installed advertised app leads to message 259, and no download is made.
                if(IntentUtils.isAppInstalled(context,videoAdEntity.packageName)){
                    Logger.debug("JsonParser",videoAdEntity.packageName + " installed");
                    state = 259;
                    mHandler.sendEmptyMessage(state);
                }
                else {
                    // The cache file name is the MD5 of the video URL plus .mp4, so the same URL
                    // maps to the same file. Success is judged only by whether the file exists
                    // afterwards.
                    File videoFile = new File(new File(StoragePaths.cacheDir),Md5Utils.md5(videoAdEntity.videoUrl)+".mp4");
                    StoragePaths.downloadFile(videoFile, videoAdEntity.videoUrl);
                    if (videoFile.exists()) {
                        state = 257;
                        mHandler.sendEmptyMessage(state);
                    }else {
                        state = 258;
                        mHandler.sendEmptyMessage(state);
                    }
                }
            }catch (Exception e){
                // Any exception, such as a null entity or a download error, is treated as a cache
                // failure, so the retry logic applies.
                mHandler.sendEmptyMessage(258);
            }
        }
    };

    /**
     * 向线程池添加下载任务
     */
    private void loadVideo(){
        // 判断请求队列是否有此请求，没有的话添加请求
        if (!mThreadPool.getQueue().contains(loadVideo)) {
            mThreadPool.execute(loadVideo);//向线程池提交任务
        }
    }
    @Override
    public void onError(Object result) {
        NetResponse netResponse = (NetResponse) result;
        // Only ad-request errors are reported; the failure message comes from the NetResponse
        // error, and the state returns to Default so a new fetch can start.
        if(netResponse.requestCode == 256){
            if (videoAdListener != null){
                videoAdListener.onVideoAdFailed(netResponse.error.message);
            }
            adViewState = Default_State;
        }
    }
}
