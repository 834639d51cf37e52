package cj.mobile.a;

import cj.mobile.CJRewardVideo;
import cj.mobile.b.SupplyAdHolder;
import cj.mobile.e.SupplyAdData;
import cj.mobile.t.AdConfig;
import cj.mobile.t.AdLoadCallback;
import cj.mobile.t.AdReporter;
import cj.mobile.t.HttpCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The reward video's fallback ("fp" of 1 or more, after the ordinary list found nothing): the
 * library's own video ad ("sup") for the unit, fetched from the ad server. It loads at price 0.
 */
public class FallbackLoadTask implements Runnable {
    public final CJRewardVideo video;
    public final int fallbackCount;
    public final AdLoadCallback callback;

    public FallbackLoadTask(CJRewardVideo video, int fallbackCount, AdLoadCallback callback) {
        this.video = video;
        this.fallbackCount = fallbackCount;
        this.callback = callback;
    }

    @Override
    public void run() {
        SupplyAdHolder holder = new SupplyAdHolder();
        holder.requestId = video.requestId;
        holder.cjPosId = video.cjPosId;
        holder.callback = callback;
        holder.codeId = "sup";
        video.supplyHolder = holder;
        Map<String, Object> map = new HashMap<>();
        map.put("app\u212aey", AdConfig.appKey);
        map.put("advertId", video.cjPosId);
        map.put("fp", fallbackCount);
        AdReporter.post(video.context, "https://api.rewardads.example/ad/supply", map, new HttpCallback() {
            @Override
            public void onFailure(IOException e) {
                AdConfig.mainHandler.post(() -> holder.failed("sup", "network"));
            }

            @Override
            public void onSuccess(String body) {
                AdConfig.mainHandler.post(() -> {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(body);
                    } catch (Exception e) {
                        // not JSON: no fallback ad
                    }
                    JSONObject data = json == null || json.optInt("code") != 1 ? null : json.optJSONObject("data");
                    if (data == null) {
                        holder.failed("sup", "no supply");
                        return;
                    }
                    holder.adData = new SupplyAdData();
                    holder.adData.bean = data.toString();
                    holder.adData.cjPosId = video.cjPosId;
                    holder.adData.requestId = video.requestId;
                    holder.loaded("sup");
                });
            }
        });
    }
}
