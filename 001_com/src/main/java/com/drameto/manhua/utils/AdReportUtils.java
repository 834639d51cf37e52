package com.drameto.manhua.utils;

import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills the macros of ad report URLs with the touch data recorded on the ad view.
 */
public class AdReportUtils {

    public static List<String> buildReportUrls(List<String> urls, float[] downPos, float[] upPos, long upTime,
                                               String clickUrl, View view) {
        List<String> result = new ArrayList<>();
        if (urls == null) return result;
        String encodedClick = "";
        try {
            encodedClick = URLEncoder.encode(clickUrl == null ? "" : clickUrl, "UTF-8");
        } catch (UnsupportedEncodingException ignore) {
        }
        for (String url : urls) {
            if (url == null) continue;
            result.add(url.replace("__DOWN_X__", String.valueOf((int) downPos[0]))
                    .replace("__DOWN_Y__", String.valueOf((int) downPos[1]))
                    .replace("__UP_X__", String.valueOf((int) upPos[0]))
                    .replace("__UP_Y__", String.valueOf((int) upPos[1]))
                    .replace("__TS__", String.valueOf(upTime))
                    .replace("__WIDTH__", String.valueOf(view == null ? 0 : view.getWidth()))
                    .replace("__HEIGHT__", String.valueOf(view == null ? 0 : view.getHeight()))
                    .replace("__CLICK_URL__", encodedClick));
        }
        return result;
    }
}
