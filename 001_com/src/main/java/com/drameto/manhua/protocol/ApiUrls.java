package com.drameto.manhua.protocol;

import com.drameto.manhua.appprotocol.URLPathMaker.URL_ENUM;

/**
 * The request types under the names the request classes use; each is the URLPathMaker.URL_ENUM
 * constant of the same name, so the URL comes from URLPathMaker.get_url.
 */
public final class ApiUrls {

    private ApiUrls() {
    }

    public static final class UrlType {
        public static final URL_ENUM HttpUrlTypeNewsClassify = URL_ENUM.HttpUrlTypeNewsClassify;
        public static final URL_ENUM HttpUrlTypeNovelRecommand = URL_ENUM.HttpUrlTypeNovelRecommand;
        public static final URL_ENUM HttpUrlTypeNovelChapterList = URL_ENUM.HttpUrlTypeNovelChapterList;
        public static final URL_ENUM HttpUrlTypeCartoonInstruction = URL_ENUM.HttpUrlTypeCartoonInstruction;
        public static final URL_ENUM HttpUrlTypeUserCenterUserInfo = URL_ENUM.HttpUrlTypeUserCenterUserInfo;
        public static final URL_ENUM HttpUrlTypeUserCenterJapneseCartoonInfo = URL_ENUM.HttpUrlTypeUserCenterJapneseCartoonInfo;
        public static final URL_ENUM HttpUrlReportCommentMessage = URL_ENUM.HttpUrlReportCommentMessage;

        private UrlType() {
        }
    }
}
