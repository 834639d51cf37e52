package com.obvaro.sdk;

import android.graphics.Bitmap;

import java.util.Hashtable;

/**
 * An ad spot served by {@link BayesAdService}: it names its ids and receives the load, click,
 * close and report results.
 */
public interface BayesAdspot {
    String getAdspotId();

    String getMediaId();

    String getMediaKey();

    boolean getIsVideo();

    void setIsVideo();

    void adReady(Hashtable<Integer, String> content, Hashtable<Integer, Bitmap> picture, String htmlid,
                 Hashtable<String, String> otherInfo, String cta);

    void adFailed(String reason);

    void adClick(String reasonWithParams);

    void adClose(String reasonWithParams);

    void adReportOk(int actId);

    void adReportFailed(int actId);
}
