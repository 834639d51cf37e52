package cj.mobile.t;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import cj.mobile.i.AdCache;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The library's state: the app key and the per-network flags set by CJMobileAd.init, the shared
 * threads and handlers, and the screen size.
 */
public class AdConfig {
    public static String appKey = "";
    /**
     * 0 not started, 1 init running (loads wait 200 ms), 2 done.
     */
    public static int initState;
    public static boolean initSuccess;
    public static int simState = 1;
    public static int screenWidth, screenHeight;
    public static String ksAppId = "", beiziAppId = "";
    public static boolean gdtInit, csjInit, gmInit, ksInit, bdInit, qmInit, tkInit, jyInit, ytInit, jdInit, asInit,
            sigInit, dmInit, jjInit, zyInit;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static HandlerThread workThread = new HandlerThread("cj-work");
    public static ExecutorService executor = Executors.newCachedThreadPool();

    public static String getRequestId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Keeps the winning network and price of the unit's last load.
     */
    public static void recordResult(Context context, String advertId, String platform, int ecpm) {
        if (context == null) return;
        AdCache.put(context, "ecpm" + advertId, platform + "-" + ecpm);
    }
}
