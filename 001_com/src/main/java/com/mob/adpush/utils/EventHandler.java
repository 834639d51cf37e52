/*
 * Singleton that runs the ad flow and its reporting. requestAds posts device data and slot ids to
 * the bid endpoint on AdConfig.executor. A successful reply goes to ParseAdTask, which builds
 * AdInfo objects, reports exposures and calls dealAds, whose results reach the caller through
 * AdResultTask on the main thread; a failed reply queues ErrorReportTask. Click, exposure,
 * not-shown and show-error reports each fill placeholders in a tracking URL, encrypt the query
 * with the ad's secret key and send a GET with one retry after 100 ms. Reports that still fail
 * become LogEntry records in the static logs list, which writeLogs saves to mob.log in the cache
 * directory and loadLogs reads back, uploads and deletes.
 */
package com.mob.adpush.utils;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.RemoteViews;

import com.mob.MobCommunicator;
import com.mob.MobSDK;
import com.mob.adpush.AdCallback;
import com.mob.adpush.AdListener;
import com.mob.adpush.base.AdListenerHolder;
import com.mob.adpush.config.AdConfig;
import com.mob.adpush.model.AdInfo;
import com.mob.adpush.view.IconViewFactory;
import com.mob.adpush.view.InnerViewFactory;
import com.mob.adpush.view.NotificationViewFactory;
import com.mob.commons.ADPUSH;
import com.mob.commons.authorize.DeviceAuthorizer;
import com.mob.tools.network.NetworkHelper;
import com.mob.tools.utils.Data;
import com.mob.tools.utils.DeviceHelper;
import com.mob.tools.utils.Hashon;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class EventHandler {
    /**
     * The double-checked locking in getInstance relies on volatile: a thread that reads a non-null
     * instance also sees the timeouts its constructor set.
     */
    private static volatile EventHandler instance = null;

    private final NetworkHelper networkHelper = new NetworkHelper();
    private final NetworkHelper.NetworkTimeOut timeoutConfig = new NetworkHelper.NetworkTimeOut();
    /**
     * Read and written only by nextRandomId. It starts at 0, which nextRandomId cannot return
     * because its smallest result is 1.
     */
    private int lastRandomId;

    /**
     * Failed reports waiting for upload. The list is static so all callers share one queue, and
     * synchronized because saveLog adds to it from several executor tasks.
     */
    private final static List<LogEntry> logs = Collections.synchronizedList(new LinkedList<LogEntry>());

    private EventHandler() {
        // Every tracking httpGet in this class passes timeoutConfig, so each gets 5 s to connect
        // and 10 s to read.
        timeoutConfig.connectionTimeout = 5 * 1000;
        timeoutConfig.readTimout = 10 * 1000;
    }

    /**
     * The unlocked check keeps later calls free of the lock. The second check inside the lock
     * stops two threads that both saw null from each building an instance.
     */
    public static EventHandler getInstance() {
        if (instance == null) {
            synchronized (EventHandler.class) {
                if (instance == null) {
                    instance = new EventHandler();
                }
            }
        }
        return instance;
    }

    /**
     * A deep link is used only when the package manager resolves it to an activity; otherwise the
     * landing URL opens, and with neither set nothing is launched. The try guards only the launch,
     * so the click report and onAdClick still run after a launch failure. Example: deepLink is set
     * but no app handles it and landingUrl is set, so the landing page opens.
     */
    public void handleClick(AdInfo adInfo) {
        if (null != adInfo) {
            try {
                Intent intent = null;
                if (!TextUtils.isEmpty(adInfo.deepLink)) {
                    Intent intent1 = new Intent();
                    intent1.setAction("android.intent.action.VIEW");
                    intent1.setData(Uri.parse(adInfo.deepLink));
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // MATCH_DEFAULT_ONLY limits the lookup to activities that declare
                    // CATEGORY_DEFAULT, which are the ones an implicit start can reach.
                    ResolveInfo resolveInfo = MobSDK.getContext().getPackageManager().resolveActivity(intent1, PackageManager.MATCH_DEFAULT_ONLY);
                    if (null != resolveInfo) {
                        intent = intent1;
                    }
                }
                if (null == intent && !TextUtils.isEmpty(adInfo.landingUrl)) {
                    intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(adInfo.landingUrl));
                }
                if (null != intent) {
                    ActivityLauncher.launch(intent, nextRandomId());
                }

            } catch (Throwable t) {
                Logger.getInstance().error("launchActivity:" + t.getMessage());
            }
        }
        // uploadEvent returns at once for an empty clickUrl. On final failure it saves the report
        // as log type 103, because this URL equals clickUrl.
        uploadEvent(adInfo.clickUrl, adInfo);
        // The listener is taken from the static AdListenerHolder, not from the AdInfo, so the one
        // held at click time is notified.
        if (null != AdListenerHolder.adListener) {
            AdListenerHolder.adListener.onAdClick();
        }
    }

    /**
     * buildErrorReportUrl rewrites the ad's trackUrl with log type 105 and the error code. The
     * send runs on the executor, so the caller does not wait on the network.
     */
    public void uploadShowError(final AdInfo adInfo, final int errorCode) {

        if (adInfo == null) {
            return;
        }

        AdConfig.executor.execute(new Runnable() {
            public void run() {
                String url = "";
                try {
                    url = buildErrorReportUrl(EventHandler.this, adInfo.trackUrl, adInfo, errorCode);
                    networkHelper.httpGet(url, null, null, timeoutConfig);
                } catch (Throwable t) {
                    try {
                        // There is one retry after 100 ms. If it also fails, the report is kept as
                        // a log type 105 LogEntry for a later upload.
                        Thread.sleep(100);
                        networkHelper.httpGet(url, null, null, timeoutConfig);
                    } catch (Throwable th) {
                        Logger.getInstance().error("uploadEventShowError:" + th.getMessage());
                        saveLog(adInfo, th.getMessage(), "105");
                    }
                }
            }
        });
    }

    /**
     * The request carries device fields with log type 107 to the monitor init endpoint.
     * requestSynchronized blocks the calling thread. Unlike requestAds, this uses the duid cached
     * in AdConfig, and any failure is only logged.
     */
    public void uploadDeviceInfo() {
        try {
            DeviceHelper deviceHelper = DeviceHelper.getInstance(MobSDK.getContext());
            String appKey = MobSDK.getAppkey();
            String reqTime = String.valueOf(System.currentTimeMillis());
            String duid = AdConfig.getInstance().duid;
            String make = deviceHelper.getBrand();
            String model = deviceHelper.getModel();
            String os = deviceHelper.getOSVersionName();
            String carrier = deviceHelper.getCarrier();
            String pkgName = deviceHelper.getPackageName();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("appkey", appKey);
            params.put("sdkVersion", "2.1.2");
            params.put("reqTime", reqTime);
            params.put("duid", duid);
            params.put("make", make);//品牌
            params.put("model", model);//机型
            params.put("os", "android");//操作系统
            params.put("osv", os);//OS版本名称
            params.put("carrier", carrier);//运营商
            params.put("logType", "107");//打印类型
            params.put("packageName", pkgName);
            RequestClient.getInstance().requestSynchronized(params, "http://monitor.dsp.example/a_p/init", false);
        } catch (Throwable t) {
            Logger.getInstance().error("uploadDevInfo:" + t.getMessage());
        }
    }

    /**
     * All work runs on the executor, and nothing is sent until the privacy grant has been
     * submitted (isForb). A successful response is parsed by ParseAdTask with the same ids,
     * callback and listener. A failed one queues ErrorReportTask, and the callback is not called
     * on that path.
     */
    public void requestAds(final String[] adLocationIds, final AdCallback callback, final AdListener listener) {
        AdConfig.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (MobSDK.isForb()) {
                        Logger.getInstance().error("Please invoke MobSDK.submitPolicyGrantResult first!");
                        return;
                    }
                    Logger.getInstance().debug("request ad");

                    DeviceHelper deviceHelper = DeviceHelper.getInstance(MobSDK.getContext());
                    String appKey = MobSDK.getAppkey();
                    String reqTime = String.valueOf(System.currentTimeMillis());
                    // The duid comes from DeviceAuthorizer on each request, rather than from
                    // AdConfig as in the other reporting methods.
                    String duid = DeviceAuthorizer.authorize(new ADPUSH());
                    String make = deviceHelper.getBrand();
                    String model = deviceHelper.getModel();
                    String os = deviceHelper.getOSVersionName();
                    String carrier = deviceHelper.getCarrier();
                    String reqId = deviceHelper.getPackageName();
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("appkey", appKey);
                    params.put("duid", duid);
                    params.put("logType", "108");
                    params.put("packageName", reqId);
                    params.put("sdkVersion", "2.1.2");
                    params.put("make", make);//品牌
                    params.put("model", model);//机型
                    params.put("os", "android");//操作系统
                    params.put("osv", os);//OS版本名称
                    params.put("carrier", carrier);//运营商
                    params.put("reqTime", reqTime);
                    // ParseAdTask later pairs the i-th ad in the response with adLocationIds[i].
                    params.put("adLocationIds", adLocationIds);
                    params.put("connectionType", "4G");

                    String url = MobSDK.checkRequestUrl("http://bid.dsp.example/a_p/#getAdv");
                    RequestClient.getInstance().request(params, url, false,
                            new MobCommunicator.Callback<Map>() {

                                @Override
                                public void onResultError(Throwable t) {
                                    super.onResultError(t);
                                    // 请求后台广告数据接口请求失败
                                    AdConfig.executor.execute(new ErrorReportTask(EventHandler.this));
                                }

                                public void onResultOk(Map res) {
                                    super.onResultOk(res);
                                    AdConfig.executor.execute(new ParseAdTask(EventHandler.this, adLocationIds, callback, listener, res));
                                }
                            });
                } catch (Throwable t) {
                    Logger.getInstance().error("requestAd:" + t.getMessage());
                }
            }
        });
    }

    /**
     * Same flow as uploadEvent, but buildNotShowUrl turns log_type=102 into 107, and a final
     * failure is saved as log type 107.
     */
    public void uploadNotShowEvent(final String url, final AdInfo adInfo) {
        if (TextUtils.isEmpty(url) || null == adInfo) {
            return;
        }
        AdConfig.executor.execute(new Runnable() {
            public void run() {
                String url_ = "";
                try {
                    url_ = buildNotShowUrl(EventHandler.this, url, adInfo);
                    networkHelper.httpGet(url_, null, null, timeoutConfig);
                } catch (Throwable t) {
                    try {
                        Thread.sleep(100);
                        networkHelper.httpGet(url_, null, null, timeoutConfig);
                    } catch (Throwable th) {
                        Logger.getInstance().error("uploadEventNotShow:" + th.getMessage());
                        saveLog(adInfo, th.getMessage(), "107");
                    }
                }
            }
        });
    }

    /**
     * Sends a tracking GET for a click or exposure URL on the executor. Nothing is sent for an
     * empty URL or a null adInfo. On failure it waits 100 ms and tries once more before saving a
     * LogEntry.
     */
    public void uploadEvent(final String url, final AdInfo adInfo) {
        if (TextUtils.isEmpty(url) || null == adInfo) {
            return;
        }
        AdConfig.executor.execute(new Runnable() {
            public void run() {
                String url_ = "";
                try {
                    url_ = buildReportUrl(EventHandler.this, url, adInfo);
                    networkHelper.httpGet(url_, null, null, timeoutConfig);
                } catch (Throwable t) {
                    try {
                        Thread.sleep(100);
                        networkHelper.httpGet(url_, null, null, timeoutConfig);
                    } catch (Throwable th) {
                        Logger.getInstance().error("uploadEvent:" + t.getMessage());
                        try {
                            // The saved log type depends on which URL failed: 103 for the ad's
                            // clickUrl, 102 for any other, such as the exposure URL sent by
                            // ParseAdTask. The inner try keeps a null clickUrl from escaping the
                            // task.
                            if (adInfo.clickUrl.equals(url)) {
                                saveLog(adInfo, th.getMessage(), "103");
                            } else {
                                saveLog(adInfo, th.getMessage(), "102");
                            }
                        } catch (Throwable t2) {
                            Logger.getInstance().error("uploadEvent:" + t.getMessage());
                        }
                    }
                }
            }
        });
    }

    /**
     * Splits the URL at the first '?' and fills the __NAME__ placeholders in the query. It then
     * encrypts the whole query with AES-128 under adInfo.secretKey and returns the base path with
     * the result as the only parameter, p2. The URL must contain '?', otherwise substring(0, -1)
     * throws and the caller's retry and saveLog path runs. Example: base?w=__WORKID__ with workId
     * 42 gives the plain query w=42, which is encrypted into base?p2=...
     */
    static String buildReportUrl(EventHandler eventHandler, String original, AdInfo adInfo) throws Throwable {
        String src = original.substring(0, original.indexOf("?"));
        String params = original.substring(original.indexOf("?") + 1);
        DeviceHelper deviceHelper = DeviceHelper.getInstance(MobSDK.getContext());
        // String.replace swaps every occurrence and throws NullPointerException on a null
        // replacement, so a null workId or duid makes the build fail. Placeholders not listed here
        // stay in the query as they are.
        String adUrl = params
                .replace("__WORKID__", adInfo.workId)
                .replace("__APPKEY__", MobSDK.getAppkey())
                .replace("__SDKVERSION__", "2.1.2")
                .replace("__REQTIME__", String.valueOf(System.currentTimeMillis()))
                .replace("__DUID__", AdConfig.getInstance().duid)
                .replace("__MAKE__", deviceHelper.getBrand())
                .replace("__MODEL__", deviceHelper.getModel())
                .replace("__OS__", deviceHelper.getOSVersionName())
                .replace("__OSV__", String.valueOf(deviceHelper.getOSVersionInt()))
                .replace("__CARRIER__", deviceHelper.getCarrier())
                .replace("__REQID__", String.valueOf(adInfo.requestId))
                .replace("__ADLOCATIONID__", String.valueOf(adInfo.adLocationId))
                .replace("__ADFORM__", String.valueOf(adInfo.adForm));

        byte[] adEncryptByte = Data.AES128Encode(adInfo.secretKey, adUrl);
        // NO_WRAP keeps the Base64 text free of line breaks, which could not stand inside a query
        // parameter.
        String adEncryptStr = Base64.encodeToString(adEncryptByte, Base64.NO_WRAP);
        Logger.getInstance().debug("original ad url: " + adUrl);
        Logger.getInstance().debug("ad url: " + adEncryptStr);
        return src + "?p2=" + Data.urlEncode(adEncryptStr);
    }


    /**
     * A record of one failed report. The map constructor rebuilds an entry from a line of mob.log
     * using the keys shown, and a missing key leaves its field null.
     */
    public static class LogEntry {
        String appKey;
        String workId;
        String errorMsg;
        String logType;
        String time;


        public LogEntry(String appKey, String workId, String errorMsg, String logType, String time) {
            this.appKey = appKey;
            this.workId = workId;
            this.errorMsg = errorMsg;
            this.logType = logType;
            this.time = time;
        }

        public LogEntry(Map<String, String> map) {
            this.appKey = map.get("appKey");
            this.workId = map.get("wokId");
            this.errorMsg = map.get("errorMsg");
            this.logType = map.get("logType");
            this.time = map.get("time");
        }
    }

    /**
     * Queues a failed report in memory only; it reaches disk at the next writeLogs. The time is
     * the current epoch millisecond as a string, which loadLogs parses back with Long.parseLong. A
     * null adInfo throws inside the try, and the entry is dropped with a log line.
     */
    public void saveLog(AdInfo adInfo, String errorMsg, String logType) {
        try {
            LogEntry logEntry = new LogEntry(MobSDK.getAppkey(), adInfo.workId, errorMsg, logType, String.valueOf(System.currentTimeMillis()));
            logs.add(logEntry);
        } catch (Throwable t) {
            Logger.getInstance().error("saveLog:" + t.getMessage());
        }
    }


    /**
     * Blocks until requestSynchronized returns. The entry's time is not part of the request.
     * loadLogs calls this once for each entry it reads from disk.
     */
    public void uploadErrorLog(LogEntry logEntry) {
        try {
            String url = MobSDK.checkRequestUrl("http://monitor.dsp.example/a_p/errorMsg");
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("appkey", logEntry.appKey);
            params.put("wokId", logEntry.workId);
            params.put("errorMsg", logEntry.errorMsg);
            params.put("logType", logEntry.logType);
            RequestClient.getInstance().requestSynchronized(params, url, false);
        } catch (Throwable t) {
            Logger.getInstance().error("uploadInterfacesErrors:" + t.getMessage());
        }
    }

    /**
     * Built the same way as buildReportUrl, with one extra rewrite after the placeholders: the
     * exact text log_type=102 becomes log_type=107. A tracking URL with any other log_type value
     * keeps that value.
     */
    static String buildNotShowUrl(EventHandler eventHandler, String original, AdInfo adInfo) throws Throwable {
        String src = original.substring(0, original.indexOf("?"));
        String params = original.substring(original.indexOf("?") + 1);
        DeviceHelper deviceHelper = DeviceHelper.getInstance(MobSDK.getContext());
        String adUrl = params
                .replace("__WORKID__", adInfo.workId)
                .replace("__APPKEY__", MobSDK.getAppkey())
                .replace("__SDKVERSION__", "2.1.2")
                .replace("__REQTIME__", String.valueOf(System.currentTimeMillis()))
                .replace("__DUID__", AdConfig.getInstance().duid)
                .replace("__MAKE__", deviceHelper.getBrand())
                .replace("__MODEL__", deviceHelper.getModel())
                .replace("__OS__", deviceHelper.getOSVersionName())
                .replace("__OSV__", String.valueOf(deviceHelper.getOSVersionInt()))
                .replace("__CARRIER__", deviceHelper.getCarrier())
                .replace("__REQID__", String.valueOf(adInfo.requestId))
                .replace("__ADFORM__", String.valueOf(adInfo.adForm))
                .replace("__ADLOCATIONID__", String.valueOf(adInfo.adLocationId))
                .replace("log_type=102", "log_type=107");
        byte[] adEncryptByte = Data.AES128Encode(adInfo.secretKey, adUrl);
        String adEncryptStr = Base64.encodeToString(adEncryptByte, Base64.NO_WRAP);
        Logger.getInstance().debug("original ad url: " + adUrl);
        Logger.getInstance().debug("ad url: " + adEncryptStr);
        return src + "?p2=" + Data.urlEncode(adEncryptStr);
    }

    /**
     * Same as buildNotShowUrl, but it rewrites to log type 105 and appends the error code before
     * encryption, so the code travels inside p2. Example: the query a=1&log_type=102 with
     * errorCode 70001 becomes a=1&log_type=105&error_code=70001.
     */
    static String buildErrorReportUrl(EventHandler eventHandler, String original, AdInfo adInfo, int errorCode) throws Throwable {
        String src = original.substring(0, original.indexOf("?"));
        String params = original.substring(original.indexOf("?") + 1);
        DeviceHelper deviceHelper = DeviceHelper.getInstance(MobSDK.getContext());
        String adUrl = params
                .replace("__WORKID__", adInfo.workId)
                .replace("__APPKEY__", MobSDK.getAppkey())
                .replace("__SDKVERSION__", "2.1.2")
                .replace("__REQTIME__", String.valueOf(System.currentTimeMillis()))
                .replace("__DUID__", AdConfig.getInstance().duid)
                .replace("__MAKE__", deviceHelper.getBrand())
                .replace("__MODEL__", deviceHelper.getModel())
                .replace("__OS__", deviceHelper.getOSVersionName())
                .replace("__OSV__", String.valueOf(deviceHelper.getOSVersionInt()))
                .replace("__CARRIER__", deviceHelper.getCarrier())
                .replace("__REQID__", String.valueOf(adInfo.requestId))
                .replace("__ADFORM__", String.valueOf(adInfo.adForm))
                .replace("__ADLOCATIONID__", String.valueOf(adInfo.adLocationId))
                .replace("log_type=102", "log_type=105");
        adUrl += "&error_code=" + errorCode;
        byte[] adEncryptByte = Data.AES128Encode(adInfo.secretKey, adUrl);
        String adEncryptStr = Base64.encodeToString(adEncryptByte, Base64.NO_WRAP);
        Logger.getInstance().debug("original ad url: " + adUrl);
        Logger.getInstance().debug("ad url: " + adEncryptStr);
        return src + "?p2=" + Data.urlEncode(adEncryptStr);
    }

    /**
     * Groups the ads by adLocationId: form 1 becomes a Notification, form 2 a view from
     * InnerViewFactory, form 3 a view from IconViewFactory, and any other form is skipped. A later
     * ad with the same location id replaces the earlier one in its map. A throwable ends the
     * method before AdResultTask is posted, so the callback then receives nothing.
     */
    static void dealAds(EventHandler eventHandler, final List<AdInfo> adInfoList, final AdCallback callback, AdListener listener) {
        Logger.getInstance().debug("deal request ad");
        try {
            HashMap<String, View> iv = new HashMap<String, View>();
            HashMap<String, View> nv = new HashMap<String, View>();
            HashMap<String, Notification> notificationViews = new HashMap<String, Notification>();
            for (AdInfo adInfo : adInfoList) {
                if (adInfo.adForm == 1) {
                    Notification notification = null;
                    //通知栏广告
                    NotificationViewFactory factory = NotificationViewFactory.getInstance();
                    ArrayList<Bitmap> bitmaps = factory.loadImages(adInfo);
                    // With no images, error 70001 is reported and a null Notification is still
                    // stored under this location id.
                    if (bitmaps == null) {
                        //通知栏大图图片资源下载失败
                        Logger.getInstance().debug("upload ad image error");
                        getInstance().uploadShowError(adInfo, 70001);
                    } else {
                        Notification.Builder builder = factory.createBuilder(adInfo);
                        RemoteViews remoteView = factory.createRemoteViews(adInfo, bitmaps);
                        // With no custom view, error 70002 is reported and buildNotification is
                        // still called with the null RemoteViews.
                        if (null == remoteView) {
                            //通知栏自定义视图合成失败
                            getInstance().uploadShowError(adInfo, 70002);
                        }
                        notification = NotificationViewFactory.getInstance().buildNotification(MobSDK.getContext(), builder, remoteView, adInfo, listener);
                    }
                    notificationViews.put(adInfo.adLocationId, notification);
                    Logger.getInstance().debug("deal notification request ad success");
                } else if (adInfo.adForm == 2) {
                    //通知栏内广告
                    View v = InnerViewFactory.createView(adInfo, listener);
                    nv.put(adInfo.adLocationId, v);
                    Logger.getInstance().debug("deal inner notification request ad success");
                } else if (adInfo.adForm == 3) {
                    //icon广告
                    View v = IconViewFactory.createView(adInfo, listener);
                    iv.put(adInfo.adLocationId, v);
                    Logger.getInstance().debug("deal icon request ad success");
                }
            }
            // A Handler on the main Looper runs AdResultTask on the UI thread, where Android views
            // must be used.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new AdResultTask(eventHandler, callback, iv, nv, notificationViews));
        } catch (Throwable t) {
            Logger.getInstance().error("dealAds:" + t.getMessage());
        }
    }

    // random base plus current minute, second and millisecond; never the same value twice in a row
    public int nextRandomId() {
        Calendar calendar = Calendar.getInstance();
        // The range is 1 to 1217: nextInt(100)+1 gives 1..100, minute 0..59, second 0..59 and
        // millisecond 0..999. Example: random 49 at minute 12, second 30, millisecond 500 gives
        // 50+12+30+500 = 592.
        int ret = (new Random().nextInt(100) + 1 + calendar.get(Calendar.MINUTE)) + calendar.get(Calendar.SECOND) + calendar.get(Calendar.MILLISECOND);
        if (lastRandomId == ret) {
            // Each recursive call draws a new random part, so a repeat is replaced by a fresh
            // value.
            return nextRandomId();
        }
        lastRandomId = ret;
        return ret;
    }

    /**
     * Replays reports saved to disk. Each line of mob.log is Base64-decoded, parsed as JSON into a
     * map, turned into a LogEntry and uploaded synchronously, so the caller blocks for one request
     * per line. A missing file returns at once.
     */
    public void loadLogs() {
        try {
            File logFile = new File(MobSDK.getContext().getCacheDir().getAbsolutePath() + "/mob.log");
            if (!logFile.exists()) {
                return;
            }
            BufferedReader reader = null;
            LogEntry logEntry = null;
            try {
                reader = new BufferedReader(new FileReader(logFile));
                String line;
                while ((line = reader.readLine()) != null) {
                    String dataJson = new String(Base64.decode(line, Base64.NO_WRAP));
                    @SuppressWarnings("unchecked")
                    HashMap<String, String> logData = new Hashon().fromJson(dataJson, HashMap.class);
                    logEntry = new LogEntry(logData);
                    // The window is 7*24*60*60*1000 = 604,800,000 ms, which fits in an int before
                    // it is added to the long time. Entries whose time is no later than now plus
                    // seven days are uploaded.
                    if ((System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000) >= Long.parseLong(logEntry.time)) {
                        uploadErrorLog(logEntry);
                    }
                }
                // The file is deleted only after every line was read without a throw. On a failure
                // the file stays for the next call, and the last parsed entry goes back into logs.
                logFile.delete();
            } catch (Throwable t) {
                Logger.getInstance().error("BufferedReader:" + t.getMessage());
                logs.add(logEntry);
            } finally {
                try {
                    if (null != reader) {
                        reader.close();
                    }
                } catch (Throwable t) {
                    Logger.getInstance().error("BufferedReader finnaly:" + t.getMessage());
                }
            }
        } catch (Throwable t) {
            Logger.getInstance().error("loadLog:" + t.getMessage());
        }
    }

    /**
     * The check on the caller's thread avoids queuing a task when nothing is pending, and the task
     * checks again because logs may change before it runs. FileWriter without append rewrites
     * mob.log from the whole list each time, and the list is not cleared.
     */
    public void writeLogs() {
        if (logs.size() == 0) {
            return;
        }
        AdConfig.executor.execute(new Runnable() {
            public void run() {
                // Locking on EventHandler.class stops two writeLogs tasks from writing the file at
                // the same time.
                synchronized (EventHandler.class) {
                    if (logs.size() == 0) {
                        return;
                    }
                    try {
                        File logFile = new File(MobSDK.getContext().getCacheDir().getAbsolutePath() + "/mob.log");
                        if (!logFile.exists()) {
                            try {
                                // A failed createNewFile is only logged; the FileWriter below
                                // creates the file itself when it can.
                                logFile.createNewFile();
                            } catch (Throwable t) {
                                Logger.getInstance().error("file.createNewFile:" + t.getMessage());
                            }
                        }
                        BufferedWriter writer = null;
                        try {
                            Hashon mHashon = new Hashon();
                            writer = new BufferedWriter(new FileWriter(logFile));
                            for (LogEntry logEntry : logs) {
                                String logEntryJson = mHashon.fromObject(logEntry);
                                // UTF-8 bytes encoded with NO_WRAP give exactly one line per
                                // entry, the format loadLogs reads back with readLine and
                                // Base64.decode.
                                String logEntryJsonEncodeStr = Base64.encodeToString(logEntryJson.getBytes("UTF-8"), Base64.NO_WRAP);
                                writer.write(logEntryJsonEncodeStr);
                                writer.newLine();
                            }
                        } catch (Throwable t) {
                            Logger.getInstance().error("writeLog BufferedWriter:" + t.getMessage());
                        } finally {
                            try {
                                if (null != writer) {
                                    writer.close();
                                }
                            } catch (Throwable t) {
                                Logger.getInstance().error("writeLog BufferedWriter finnaly:" + t.getMessage());
                            }
                        }
                    } catch (Throwable t) {
                        Logger.getInstance().error("writeLog:" + t.getMessage());
                    }
                }
            }
        });
    }
}
