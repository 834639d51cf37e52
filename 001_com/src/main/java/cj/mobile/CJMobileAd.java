package cj.mobile;

import android.content.Context;
import android.util.DisplayMetrics;

import cj.mobile.listener.CJInitListener;
import cj.mobile.t.AdConfig;
import cj.mobile.t.AdReporter;
import cj.mobile.t.HttpCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The SDK init: sends the app key to the ad server, which checks it and names the networks the app
 * may use. Loads made before it succeeds end with CJ-10005.
 */
public class CJMobileAd {
    public static void init(Context context, String appKey, CJInitListener listener) {
        AdConfig.appKey = appKey;
        AdConfig.initState = 1;
        AdConfig.initSuccess = false;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        AdConfig.screenWidth = metrics.widthPixels;
        AdConfig.screenHeight = metrics.heightPixels;
        Map<String, Object> map = new HashMap<>();
        map.put("app\u212aey", appKey);
        AdReporter.post(context, "https://api.adsdk.example/ad/init", map, new HttpCallback() {
            @Override
            public void onFailure(IOException e) {
                done(listener, "网络状态较差，请稍后重试~");
            }

            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject json = new JSONObject(body);
                    if (json.optInt("code") != 1) {
                        done(listener, json.optString("message"));
                        return;
                    }
                    JSONArray plats = json.optJSONArray("plat");
                    for (int i = 0; plats != null && i < plats.length(); i++) {
                        enable(plats.optString(i));
                    }
                    AdConfig.initSuccess = true;
                    done(listener, null);
                } catch (Exception e) {
                    done(listener, "数据解析失败");
                }
            }
        });
    }

    private static void enable(String plat) {
        switch (plat) {
            case "gdt": AdConfig.gdtInit = true; break;
            case "csj": AdConfig.csjInit = true; break;
            case "gm": AdConfig.gmInit = true; break;
            case "ks": AdConfig.ksInit = true; break;
            case "bd": AdConfig.bdInit = true; break;
            case "qm": AdConfig.qmInit = true; break;
            case "tk": AdConfig.tkInit = true; break;
            case "jy": AdConfig.jyInit = true; break;
            case "yt": AdConfig.ytInit = true; break;
            case "jd": AdConfig.jdInit = true; break;
            case "as": AdConfig.asInit = true; break;
            case "sig": AdConfig.sigInit = true; break;
            case "dm": AdConfig.dmInit = true; break;
            case "jj": AdConfig.jjInit = true; break;
            case "zy": AdConfig.zyInit = true; break;
        }
    }

    private static void done(CJInitListener listener, String error) {
        AdConfig.initState = 2;
        AdConfig.mainHandler.post(() -> {
            if (listener == null) return;
            if (error == null) listener.initSuccess();
            else listener.initFailed(error);
        });
    }
}
