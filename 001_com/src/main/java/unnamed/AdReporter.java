package unnamed;

import android.content.Context;
import android.text.TextUtils;

import ads.data.BaseAdConfig;

import java.net.HttpURLConnection;
import java.net.URLEncoder;

/**
 * Sends the ad reports (GET on a worker thread, answer ignored).
 */
public final class AdReporter {
    private AdReporter() {
    }

    public static void report(Context context, final ReportApi.ReportRequest request) {
        if (request == null || TextUtils.isEmpty(request.url)) {
            return;
        }
        TaskExecutors.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) ReportApi.open(request.url);
                    conn.setConnectTimeout(10000);
                    conn.getResponseCode();
                    conn.disconnect();
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Skip report of a splash: type "1" skipped by a tap, "2" the countdown ran out; seconds left.
     */
    public static void report(BaseAdConfig config, String type, String secondsLeft) {
        if (config == null) {
            return;
        }
        for (String url : config.getSkipMUrls()) {
            ReportApi.ReportRequest request = new ReportApi.ReportRequest();
            try {
                request.url = url + (url.contains("?") ? "&" : "?") + "type=" + URLEncoder.encode(type, "UTF-8")
                        + "&left=" + URLEncoder.encode(secondsLeft, "UTF-8");
            } catch (Exception e) {
                request.url = url;
            }
            report(ReportContext.context, request);
        }
    }
}
