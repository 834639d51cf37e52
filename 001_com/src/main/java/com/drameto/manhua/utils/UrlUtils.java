/*
 * Builds report URLs by replacing macro tokens in each template with click coordinates, view size,
 * timestamps and, in one variant, an encrypted price. Every method returns a new list in input
 * order, one string per template. Substitution uses String.replaceAll, so tokens are matched as
 * regular expressions and replacement text follows regex replacement rules, where '$' and '\' are
 * special. The methods share no state and can be called in any order.
 */
package com.drameto.manhua.utils;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class UrlUtils {

    /**
     * 替换360参数
     *
     * @param urls      上报地址
     * @param downPoint ACTION_DOWN坐标
     * @param upPoint   ACTION_UP坐标
     * @param showTime  曝光时间
     * @param v         上报View
     */
    public static List<String> get360NewUrl(List<String> urls, float[] downPoint, float[] upPoint, long showTime, int adWidth, int adHeight, View v) {
        List<String> urlsNew = new ArrayList<>();
        for (String s : urls) {
            System.out.println("adlog=-上报 old:" + s);
            // The clock is read once per template, so all time tokens in one URL agree, but
            // separate URLs in the list may differ by a few milliseconds.
            Long ll = System.currentTimeMillis();
            // Both arrays must be non-null with at least two entries, x at index 0 and y at index
            // 1. The tokens do not overlap, because '__re_down_x__' has only one underscore before
            // 'down', so the order of these replacements does not matter.
            s = s.replaceAll("__down_x__", downPoint[0] + "");
            s = s.replaceAll("__down_y__", downPoint[1] + "");
            s = s.replaceAll("__up_x__", upPoint[0] + "");
            s = s.replaceAll("__up_y__", upPoint[1] + "");
            // A float is divided by an int here, so a zero width or height yields Infinity or NaN
            // rather than an exception; a down x of 150.0 on a 300-wide ad gives 0.5.
            s = s.replaceAll("__re_down_x__", downPoint[0] / adWidth + "");
            s = s.replaceAll("__re_down_y__", downPoint[1] / adHeight + "");
            s = s.replaceAll("__re_up_x__", upPoint[0] / adWidth + "");
            s = s.replaceAll("__re_up_y__", upPoint[1] / adHeight + "");
            // Integer division turns the millisecond clock into whole seconds, so 12345 ms becomes
            // 12, while the tms tokens keep full milliseconds.
            s = s.replaceAll("__utc_ts__", ll/1000 + "");
            s = s.replaceAll("__utc_end_ts__", ll/1000 + "");
            s = s.replaceAll("__utc_tms__", (ll) + "");
            s = s.replaceAll("__utc_end_tms__", ll + "");

            urlsNew.add(s);
            System.out.println("adlog=-上报 new:" + s);
        }
        return urlsNew;
    }

    public static List<String> get360NewUrlPrice(List<String> urls, float[] downPoint, float[] upPoint, long showTime, int adWidth, int adHeight, View v, String price) {
        List<String> urlsNew = new ArrayList<>();
        for (String s : urls) {
            System.out.println("adlog=-上报 old:" + s);
            Long ll = System.currentTimeMillis();
            String priceS = "";
            // 80% of the price, AES-CBC encrypted; stays empty if the price can't be parsed or encrypted
            try {
                // A price of "100" yields 80.0, and its string "80.0" is what gets encrypted; a
                // null or non-numeric price throws inside the try and is swallowed.
                double i = Double.parseDouble(price) * 0.8;
                System.out.println("adlog=+p"+i);
                priceS = AesCBCUtils.encrypt(i + "", "PLACEHOLDER_KEY0");
            } catch (Exception e) {

            }
            s = s.replaceAll("__down_x__", downPoint[0] + "");
            s = s.replaceAll("__down_y__", downPoint[1] + "");
            s = s.replaceAll("__up_x__", upPoint[0] + "");
            s = s.replaceAll("__up_y__", upPoint[1] + "");
            s = s.replaceAll("__re_down_x__", downPoint[0] / adWidth + "");
            s = s.replaceAll("__re_down_y__", downPoint[1] / adHeight + "");
            s = s.replaceAll("__re_up_x__", upPoint[0] / adWidth + "");
            s = s.replaceAll("__re_up_y__", upPoint[1] / adHeight + "");
            s = s.replaceAll("__utc_ts__", ll/1000 + "");
            s = s.replaceAll("__utc_end_ts__", ll / 1000 + "");
            s = s.replaceAll("__utc_tms__", (ll) + "");
            s = s.replaceAll("__utc_end_tms__", ll + "");
            // When priceS is empty, the macro is deleted from the URL rather than left in place.
            s = s.replaceAll("__win_price__", priceS);

            urlsNew.add(s);
            System.out.println("adlog=-上报 new:" + s);
        }
        return urlsNew;
    }


    /**
     * 获取众广
     *
     * @param urls      上报地址
     * @param downPoint ACTION_DOWN坐标
     * @param upPoint   ACTION_UP坐标
     * @param showTime  曝光时间
     * @param v         上报View
     */
    public static List<String> getZGNewUrl(List<String> urls, float[] downPoint, float[] upPoint, long showTime, String clk, View v) {
        List<String> urlsNew = new ArrayList<>();
        for (String s : urls) {
            System.out.println("adlog=-上报 old:" + s);
            Long ll = System.currentTimeMillis();

            // Unlike the 360 methods, a null point array or view blanks the matching tokens
            // instead of throwing.
            s = s.replaceAll("__DOWN_X__", downPoint == null ? "" : downPoint[0] + "");
            s = s.replaceAll("__DOWN_Y__", downPoint == null ? "" : downPoint[1] + "");
            s = s.replaceAll("__WIDTH__", v == null ? "" : v.getWidth() + "");
            s = s.replaceAll("__HEIGHT__", v == null ? "" : v.getHeight() + "");
            s = s.replaceAll("__UP_X__", upPoint == null ? "" : upPoint[0] + "");
            s = s.replaceAll("__UP_Y__", upPoint == null ? "" : upPoint[1] + "");
            s = s.replaceAll("__T_TS__", ll/1000 + "");
            s = s.replaceAll("__EVENT_TIME_START__", ll+ "");
            // The start token carries the current clock in milliseconds, while the end token
            // carries the caller's showTime as given.
            s = s.replaceAll("__EVENT_TIME_END__", showTime + "");
            // clk must not be null, since replaceAll rejects a null replacement; any '$' or '\' in
            // it is read as regex replacement syntax.
            s = s.replaceAll("__CLICK_ID__", clk);
            urlsNew.add(s);
            System.out.println("adlog=-上报 new:" + s);
        }
        return urlsNew;
    }
}
