/*
 * Turns a link handed in from web content into an in-app screen. accessAppComponet strips spaces,
 * URL-decodes the string and parses it as a URI, then hands the query to getPathParmas to build a
 * key-value map. The "type" value picks a cartoon, novel, special, news, author, game or gift-bag
 * screen through AppBeanUtils, and "id" is passed along. It returns false only when the query
 * yields no map; unparseable input and unknown types still return true.
 */
package com.drameto.manhua.apputils;

import android.content.Context;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.drameto.manhua.beanv2.AppBeanUtils;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * H5解析
 */
public final class ADH5AccessHelper {
    public static final String APP_SCEHMA = "dmzjandroid";// HTML跳转该模块
    public static final String IMG_SCEHMA = "dmzjimage";// 图片处理协议
    public static final String APP_ALL_MARK = "dmzjNativePage";//HTML跳转APP唯一标识
    public static final String CARTOON_DESCRIPTION = "/cartoon_description";//漫画详情

    public static final String NOVEL_DESCRIPTION = "/novel_description";//小说详情

    /**
     * 所有进入应用的入口交给这里处理
     *
     * @param str
     * @param activity
     */
    public static boolean accessAppComponet(final String str, final Context activity) {

        String url = str;
        if (url.contains(" ")){
            url = url.replace(" ", "");
        }
        URI uri = null;
        String decodeurl = null;
        try {
            decodeurl = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            Answers.getInstance().logCustom(new CustomEvent("H5AccessHelper")
                    .putCustomAttribute("accessAppComponet",url) );
        }
        try {
            uri = URI.create(decodeurl);
            if (decodeurl == null || uri == null) {
                return true;
            }
        } catch (Exception e) {
            return true;
        }
        Map<String, String> params = getPathParmas(uri.getQuery());
        if (params != null) {
            // A query without a "type" key opens nothing.
            if (params.get("type") == null) {
                // 缺少type不做处理
            } else if (params.get("type").equals("1")) {
                AppBeanUtils.startCartoonInstructionFromContext(activity, params.get("id"), "");
            } else if (params.get("type").equals("2")) {
                AppBeanUtils.startNovelInstructionFromContext(activity, params.get("id"), "");
            } else if (params.get("type").equals("3") || params.get("type").equals("4")) {
                // 类型3、4不做处理
            } else if (params.get("type").equals("5")) {
                AppBeanUtils.startSpecialDetailFromContext(activity, params.get("id"), "");
            } else if (params.get("type").equals("7")) {
                AppBeanUtils.startNewsDetails(activity, params.get("id"), "", "",
                        "0", "", 0, 0);
            } else if (params.get("type").equals("8")) {
                AppBeanUtils.startAuthorIntroduction(activity, params.get("id"), true);
            } else if (params.get("type").equals("9")) {
                AppBeanUtils.startAuthorIntroduction(activity, params.get("id"), false);
            } else if (params.get("type").equals("10")) {
                AppBeanUtils.startGameDetails(activity, params.get("id"));
            } else if (params.get("type").equals("11")) {
                AppBeanUtils.startGiftBagDetails(activity, params.get("id"), "");
            }
            // Any parsed query returns true here, even when type is missing or matches no branch.
            return true;
        }
        // Reached only when the query is absent, empty or fails to parse.
        return false;
    }

    /**
     * Splits on & and then on =, keeping only the text between the first and second =, so "a=b=c"
     * maps a to "b", and a repeated key keeps its last value. A pair with no = or nothing after
     * it, such as "a=", throws inside the loop and makes the whole result null, as does a null or
     * empty query.
     */
    public static Map<String,String> getPathParmas(String queryStr){
        Map<String,String> para=new HashMap<>();
        try {
            if (queryStr != null && !queryStr.equals("")) {
                String[] params = queryStr.split("&");
                for (int i = 0; i < params.length; i++) {
                    String[] onp = params[i].split("=");
                    para.put(onp[0], onp[1]);
                }
            }else {
                para=null;
            }
            return para;
        }catch (Exception e){
            e.printStackTrace();
            para=null;
            return para;
        }

    }

}
