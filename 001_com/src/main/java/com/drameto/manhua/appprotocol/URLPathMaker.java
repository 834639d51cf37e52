/*
 * Turns a request kind into the full endpoint URL string for the app's HTTP calls. Callers pass a
 * URL_ENUM constant and optional path segments to get_url, which picks a base address in one
 * switch. For endpoints that take parameters, it joins the segments with slashes through
 * getUrlWithInnerParam and places them between a path prefix and a suffix such as ".json", ".zip"
 * or ".txt". The class keeps no state, so calls need no particular order. A failure while joining
 * segments, or an empty segment list for the related-content endpoint, is reported as a
 * Crashlytics Answers custom event and is not thrown.
 */
package com.drameto.manhua.appprotocol;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

/**
 * Final and made only of static members, so it works as a plain lookup that needs no instance.
 */
public final class URLPathMaker {
    /**
     * Lists every request kind get_url can build. get_url matches each constant by its own case,
     * so a new constant also needs a new case there; without one the caller gets an empty string
     * back.
     */
    public static enum URL_ENUM {
        /**
         * The login and registration group. Every one of these maps to a fixed URL and ignores any
         * path segments passed with it.
         */
        HttpUrlTypeUserLogin,
        HttpUrlTypeUserThreeLandReapeat,
        HttpUrlTypeRegistVerify,
        HttpUrlTypeRegist,
        HttpUrlTypeWechatAccessToken,
        HttpUrlTypeThreePartyLand,

        /**
         * Report, device push registration and cookie sync all map to fixed URLs, so parameters go
         * in the request itself and not in the path.
         */
        HttpUrlTypeComicreport,//举报评论
        HttpUrlTypePushAdduser,//把设备的相关参数传递给服务器端
        HttpUrlTypePushBindinguser,//用户登录之后绑定设备
        HttpUrlTypePushCancelbinding,//用户注销之后解绑设备
        HttpUrlTypeAccountCookie,//同步登陆信息

        /**
         * A mix of fixed and parameterised comic endpoints. Latest, Instruction, FilterResult,
         * RankResult, AboutContent, ChapPages and the three search kinds append caller segments.
         * CartoonSpecial builds exactly the same subject URL as HttpUrlTypeSpecialDetails.
         */
        HttpUrlTypeCartoonRecommend,
        HttpUrlTypeCartoonLatest,
        HttpUrlTypeCartoonClassify,
        HttpUrlTypeCartoonInstruction,
        HttpUrlTypeCartoonbatchUpdate,
        HttpUrlTypeCartoonFilterOption,
        HttpUrlTypeCartoonFilterResult,
        HttpUrlTypeCartoonRankOption,
        HttpUrlTypeCartoonRankResult,
        HttpUrlTypeCartoonAboutContent,
        HttpUrlTypeChapPages,
        HttpUrlTypeReadRecommand,
        HttpUrlTypeComicSearchHot,
        HttpUrlTypeComicFuzzySearch,
        HttpUrlTypeComicSearch,
        HttpUrlTypeCartoonSpecial,

        /**
         * Classify, SubmitComment and SubmitPraise are fixed paths. CommentList, CommentAmount,
         * MineComment and CommentDetail append caller segments before ".json".
         */
        HttpUrlTypeSpecialClassify,
        HttpUrlTypeSpecialDetails,
        HttpUrlTypeSpecialCommentList,
        HttpUrlTypeSpecialSubmitComment,
        HttpUrlTypeSpecialSubmitPraise,
        HttpUrlTypeSpecialCommentAmount,
        HttpUrlTypeSpecialMineComment,
        HttpUrlTypeSpecialCommentDetail,

        /**
         * These map under the "old/comment" path. List, detail and amount take segments, while
         * submit and praise are fixed. The mine-comment kind goes under a "v3/old/comment/owner"
         * path instead.
         */
        HttpUrlTypeElderCommentCommentList,//老评论部分列表接口 获取评论列表
        HttpUrlTypeElderCommentCommentDetail,// 老评论部分列表接口 获取评论详情
        HttpUrlTypeElderCommentCommentAmount,//老评论部分列表接口 获取评论数量
        HttpUrlTypeElderCommentCommentSubmit,//老评论部分列表接口 提交评论
        HttpUrlTypeElderCommentCommentPraise,//老评论部分列表接口 点赞
        HttpUrlTypeUserMineCommentElder,//老评论部分列表接口 我的评论列表

        HttpUrlTypeElderNewCommentCommentSubmit,//新评论部分列表接口 提交评论

        /**
         * Both new-comment read endpoints sit under "comment2" and take segments. The submit kind
         * above is a fixed "comment2/add".
         */
        HttpUrlTypeElderNewCommentCommentList,//新评论部分列表
        HttpUrlTypeElderNewCommentTopList,//最热评论
        //消息中心新接口
        HttpUrlTypeMessageProduction,//作品更新
        HttpUrlTypeMessageWorksComment,//作品评论
        HttpUrlTypeCommentDisableSendMsgMark,//评论禁言标记
        HttpUrlTypeMessageReplyMyList,//回复我的列表
        HttpUrlTypeMessageLetterMyList,//我的私信列表
        HttpUrlTypeMessageMyChat,//我和某人的聊天记录列表
        HttpUrlTypePushMessageMyChat,//发送给某人的私信消息
        HttpUrlTypeDeleteMessageMyChat,//删除与某人的私信消息
        HttpUrlTypeAllReadMessageMyChat,//全部已读私信消息
        HttpUrlTypeAllReadReplyMessageMyChat,//全部已读未读回复我的消息
        HttpUrlTypeAllUmReadMessage,//获取标记未读的私信用户数量，作品评论未读评论的总数，回复评论未读评论的总数
        //消息屏蔽功能
        HttpUrlTypeOpenShieldMessage,//屏蔽系统消息功能
        HttpUrlTypeCloseShieldMessage,//解除系统消息屏蔽功能
        HttpUrlTypeShieldListMessage,//列出已屏蔽消息列表
        HttpUrlReportCommentMessage,//筛贴

        /**
         * DownloadZip points at a separate archive host and ends in ".zip". The news and
         * interaction kinds that follow use the main API host.
         */
        HttpUrlTypeDownloadZip,
        HttpUrlTypeNewsClassify,
        HttpUrlTypeNewsHeaders,
        HttpUrlTypeNewsList,
        HttpUrlTypeNewsPostPraise,
        HttpUrlTypeNewsFlash,
        HttpUrlTypeInteractionGetter,
        HttpUrlTypeInteractionSubmiter,
        HttpUrlTypeInteractionPraise,
        HttpUrlTypeCartoonIndexVoice,//首页click_count

        /**
         * Every novel endpoint ends in ".json" except NovelDownLoad, which ends in ".txt".
         */
        HttpUrlTypeNovelRecentUpdate,//最新更新
        HttpUrlTypeNovelRecommand,//推荐
        HttpUrlTypeNovelClassify,//分类
        HttpUrlTypeNovelClassifyFilters,//分类过滤selector
        HttpUrlTypeNovelClassifySearch,//分类过滤
        HttpUrlTypeNovelInstruction,//简介
        HttpUrlTypeNovelChapterList,//章节列表
        HttpUrlTypeNovelRankClassify,//排行榜
        HttpUrlTypeNovelRankSearch,//排行榜搜索
        HttpUrlTypeNovelDownLoad,//下载
        HttpUrlTypeNovelBookList,//小说书单
        HttpUrlTypeNovelBookDescriptin,//书单介绍

        /**
         * Version detection is fixed and lives on the plain api host, not the v2 API host.
         */
        HttpUrlTypeVersionDetect,//升级检测

        /**
         * Several of these take segments. BookListStore and PublicBookListUsers produce the same
         * "bookList/collection" URL for the same segments.
         */
        HttpUrlTypeUserCenterBookList,//用户书单
        HttpUrlTypeUserCenterBookListStore,//收藏书单
        HttpUrlTypeUserCenterSubScribe,//订阅列表
        HttpUrlTypeUserCenterUserInfo,//漫画详情用户信息
        HttpUrlTypeUserCenterJapneseCartoonInfo,//日漫作者详细信息
        HttpUrlTypeUserCenterMySubscribe,//我的订阅列表
        HttpUrlTypePublicBookListUsers,//书单收藏用户列表
        HttpUrlTypeUserSubscribeAdd,//加订阅
        HttpUrlTypeUserSubscribeCancel,//取消订阅
        HttpUrlTypeUserWhetherSubscribed,//用户是否订阅该作品
        HttpUrlTypeUserCenterRefreshRead,//刷新订阅

        /**
         * ClickCount and CheckActivity use the api host, and the three read-progress kinds use the
         * interface host. Of these, only PullReadProgress takes segments.
         */
        HttpUrlTypeClickCount,//阅读点击量
        HttpUrlTypePushRateSetting,
        HttpUrlTypeCheckActivity,
        HttpUrlTypeUpdateUserInfo,
        HttpUrlTypePullReadProgress,
        HttpUrlTypeSubmitReadProgress,
        HttpUrlTypeDelReadCord,

    }

    /**
     * 拼接url中携带的多个内部参数
     */
    private static String getUrlWithInnerParam(String... params) {
        // Starting empty means a null or zero-length params returns "". The caller's prefix and
        // suffix then meet with nothing between them.
        String paramsStr = "";
        if (params != null && params.length != 0) {
            // A null element makes trim throw NullPointerException. The catch keeps whatever was
            // joined before it, so ("5", null, "7") returns "5".
            try {
                // The first segment is added bare and each later one gets a leading "/", each
                // trimmed of surrounding spaces. For example, ("12", " 3 ") becomes "12/3".
                for (int i = 0; i < params.length; i++) {
                    if (0 == i)
                        paramsStr += params[i].trim();
                    else
                        paramsStr += "/" + params[i].trim();
                }
            } catch (Exception e) {
                // The failure is printed and then sent as an Answers custom event carrying the
                // partial string. The method goes on to return that partial string, so the caller
                // never sees the exception.
                e.printStackTrace();
                Answers.getInstance().logCustom(new CustomEvent("URLPathMaker.getUrlWithInnerParam").putCustomAttribute("paramsStr",
                        paramsStr));
            }
        }

        return paramsStr;
    }

    /**
     * Meant for fixed endpoints. It passes one empty segment, which trims and joins to "", so a
     * parameterised type called this way gets nothing between its prefix and suffix.
     */
    public static String get_url(URL_ENUM type) {
        return get_url(type, "");
    }

    /**
     * Only the cases that call getUrlWithInnerParam read params; every other case ignores them.
     * Switching on a null type throws NullPointerException, because Java enum switches read the
     * ordinal.
     */
    public static String get_url(URL_ENUM type, String... params) {
        // The initial empty string is what a type with no matching case returns.
        String url = "";
        switch (type) {
            // The login and registration kinds all use the user host and take no segments.
            case HttpUrlTypeRegistVerify:
                url = "http://user.comicsite.example/register/verify";
                break;
            case HttpUrlTypeRegist:
                url = "http://user.comicsite.example/register/m_submit";
                break;
            case HttpUrlTypeWechatAccessToken:
                // The only HTTPS address here and the only one outside the app's own hosts; it
                // takes no segments.
                url = "https://api.weixin.qq.com/sns/oauth2/access_token";
                break;
            case HttpUrlTypeUserLogin:
                url = "http://user.comicsite.example/login/m_confirm";
                break;
            case HttpUrlTypeThreePartyLand:
                url = "http://user.comicsite.example/login/three_confirm";
                break;
            case HttpUrlTypeUserThreeLandReapeat:
                url = "http://user.comicsite.example/login/again_register";
                break;

            /*漫画相关*/
            case HttpUrlTypeCartoonRecommend:
                url = "http://v2.api.comicsite.example/v3/recommend.json";
                break;
            case HttpUrlTypeCartoonLatest:
                url = "http://v2.api.comicsite.example/latest/" + getUrlWithInnerParam(params) + ".json";
                break;
            case HttpUrlTypeCartoonClassify:
                // The comic, novel and read-recommend category endpoints differ only in a fixed
                // path segment before "category.json".
                url = "http://v2.api.comicsite.example/0/category.json";
                break;
            case HttpUrlTypeCartoonSpecial:
                // Gives the same result as the HttpUrlTypeSpecialDetails case for the same
                // segments.
                url = "http://v2.api.comicsite.example/subject/" + getUrlWithInnerParam(params) + ".json";
                break;
            case HttpUrlTypeCartoonInstruction:
                url = "http://v2.api.comicsite.example/comic/" + getUrlWithInnerParam(params) + ".json";
                break;
            case HttpUrlTypeCartoonbatchUpdate:
                url = "http://v2.api.comicsite.example/recommend/batchUpdate";
                break;
            case HttpUrlTypeCartoonFilterOption:
                url = "http://v2.api.comicsite.example/classify/filter.json";
                break;
            case HttpUrlTypeCartoonFilterResult:
                // Filter results can take several segments, each becoming one path level before
                // ".json".
                url = "http://v2.api.comicsite.example/classify/" + getUrlWithInnerParam(params) + ".json";
                break;
            case HttpUrlTypeCartoonRankOption:
                url = "http://v2.api.comicsite.example/rank/type_filter.json";
                break;
            case HttpUrlTypeCartoonRankResult:
                // get_url(HttpUrlTypeCartoonRankResult, "0", "1", "2") joins to "0/1/2", giving
                // ".../rank/0/1/2.json".
                url = "http://v2.api.comicsite.example/rank/" + getUrlWithInnerParam(params) + ".json";
                break;
            case HttpUrlTypeSpecialClassify:
                url = "http://v2.api.comicsite.example/subject/category.json";
                break;
            case HttpUrlTypeSpecialDetails:
                url = "http://v2.api.comicsite.example/subject/" + getUrlWithInnerParam(params) + ".json";
                break;
            case HttpUrlTypeSpecialCommentList:
                // The comment list, total, owner and detail kinds share the "comment" prefix and
                // differ only in the sub-path placed before the joined segments.
                url = "http://v2.api.comicsite.example/comment/" + getUrlWithInnerParam(params) + ".json";
                break;
            case HttpUrlTypeComicreport:
                url = "http://v2.api.comicsite.example/common/report";
                break;
            case HttpUrlTypeSpecialSubmitComment:
                url = "http://v2.api.comicsite.example/comment/add";
                break;
            case HttpUrlTypeSpecialSubmitPraise:
                url = "http://v2.api.comicsite.example/comment/agree";
                break;
            case HttpUrlTypeSpecialCommentAmount:
                url = "http://v2.api.comicsite.example/comment/total/" + getUrlWithInnerParam(params) + ".json";
                break;
            case HttpUrlTypeSpecialMineComment:
                url = "http://v2.api.comicsite.example/comment/owner/" + getUrlWithInnerParam(params) + ".json";
                break;
            case HttpUrlTypeSpecialCommentDetail:
                url = "http://v2.api.comicsite.example/comment/detail/" + getUrlWithInnerParam(params) + ".json";
                break;
            case HttpUrlTypeDownloadZip:
                url = "http://imgzip.comicsite.example/" + getUrlWithInnerParam(params) + ".zip";
                break;
            case HttpUrlTypeNewsClassify:
                url = "http://v2.api.comicsite.example/article/category.json";
                break;
            case HttpUrlTypeNewsHeaders:
                url = "http://v2.api.comicsite.example/v3/article/recommend/header.json";
                break;
            case HttpUrlTypeNewsList:
                url = "http://v2.api.comicsite.example/v3/article/list/" + getUrlWithInnerParam(params) + ".json";
                break;
            case HttpUrlTypeNewsPostPraise:
                // Unlike most parameterised kinds, no suffix is added, so the URL ends with the
                // last segment.
                url = "http://v2.api.comicsite.example/article/mood/" + getUrlWithInnerParam(params);
                break;
            case HttpUrlTypeNewsFlash:
                url = "http://v2.api.comicsite.example/message/list/" + getUrlWithInnerParam(params) + ".json";
                break;
            case HttpUrlTypeInteractionGetter:
                url = "http://v2.api.comicsite.example/viewPoint/" + getUrlWithInnerParam(params) + ".json";
                break;
            case HttpUrlTypeInteractionSubmiter:
                url = "http://v2.api.comicsite.example/viewPoint/add";
                break;
            case HttpUrlTypeInteractionPraise:
                url = "http://v2.api.comicsite.example/viewPoint/praise";
                break;
            case HttpUrlTypeCartoonIndexVoice:
                // The hot-view counts endpoint takes segments like the other read endpoints.
                url = "http://v2.api.comicsite.example/hotView/" + getUrlWithInnerParam(params) + ".json";
                break;
            case HttpUrlTypeNovelRecentUpdate:
                url = "http://v2.api.comicsite.example/novel/recentUpdate/" + getUrlWithInnerParam(params) + ".json";
                break;
            case HttpUrlTypeNovelRecommand:
                url = "http://v2.api.comicsite.example/novel/recommend.json";
                break;
            case HttpUrlTypeNovelClassify:
                url = "http://v2.api.comicsite.example/1/category.json";
                break;
            case HttpUrlTypeNovelClassifyFilters:
                url = "http://v2.api.comicsite.example/novel/filter.json";
                break;
            case HttpUrlTypeNovelClassifySearch:
                // Filter search and novel introduction build identical URLs for identical
                // segments, so the segments alone decide what the server returns.
                url = "http://v2.api.comicsite.example/novel/" + getUrlWithInnerParam(params) + ".json";
                break;
            case HttpUrlTypeNovelInstruction:
                url = "http://v2.api.comicsite.example/novel/" + getUrlWithInnerParam(params) + ".json";
                break;
            case HttpUrlTypeNovelChapterList:
                url = "http://v2.api.comicsite.example/novel/chapter/" + getUrlWithInnerParam(params) + ".json";
                break;
            case HttpUrlTypeNovelRankClassify:
                url = "http://v2.api.comicsite.example/novel/tag.json";
                break;
            case HttpUrlTypeNovelRankSearch:

                url = "http://v2.api.comicsite.example/novel/rank/" + getUrlWithInnerParam(params) + ".json";

                break;
            case HttpUrlTypeNovelDownLoad:
                // The only ".txt" suffix; the download path otherwise follows the same join rule.
                url = "http://v2.api.comicsite.example/novel/download/" + getUrlWithInnerParam(params) + ".txt";
                break;
            case HttpUrlTypeNovelBookList:
                // Novel book list and book description give the same URL for the same segments.
                url = "http://v2.api.comicsite.example/novel/collection/" + getUrlWithInnerParam(params) + ".json";
                break;
            case HttpUrlTypeNovelBookDescriptin:
                url = "http://v2.api.comicsite.example/novel/collection/" + getUrlWithInnerParam(params) + ".json";
                break;
            case HttpUrlTypeVersionDetect:
                url = "http://api.comicsite.example/dynamic/comicversion/android";
                break;
            case HttpUrlTypeUserCenterBookList:
                // The user-center list kinds use the "bookList", "v3/subscribe" and "UCenter"
                // prefixes, each followed by joined segments and ".json".
                url = "http://v2.api.comicsite.example/bookList/" + getUrlWithInnerParam(params) + ".json";
                break;
            case HttpUrlTypeUserCenterBookListStore:
                url = "http://v2.api.comicsite.example/bookList/collection/" + getUrlWithInnerParam(params) + ".json";
                break;
            case HttpUrlTypeUserCenterSubScribe:
                url = "http://v2.api.comicsite.example/v3/subscribe/" + getUrlWithInnerParam(params) + ".json";
                break;
            case HttpUrlTypeUserCenterUserInfo:
                url = "http://v2.api.comicsite.example/UCenter/comics/" + getUrlWithInnerParam(params) + ".json";
                break;
            case HttpUrlTypeUserCenterJapneseCartoonInfo:
                url = "http://v2.api.comicsite.example/UCenter/author/" + getUrlWithInnerParam(params) + ".json";
                break;
            case HttpUrlTypeUserCenterMySubscribe:
                // The current user's subscription list is a fixed path, unlike the segment-based
                // subscribe list above.
                url = "http://v2.api.comicsite.example/UCenter/subscribe";
                break;
            case HttpUrlTypePublicBookListUsers:
                url = "http://v2.api.comicsite.example/bookList/collection/" + getUrlWithInnerParam(params) + ".json";
                break;
            case HttpUrlTypeUserSubscribeAdd:
                url = "http://v2.api.comicsite.example/subscribe/add";
                break;
            case HttpUrlTypeUserSubscribeCancel:
                url = "http://v2.api.comicsite.example/subscribe/cancel";
                break;
            case HttpUrlTypeUserWhetherSubscribed:
                // Ends with the last segment and no suffix, the same as the news praise URL.
                url = "http://v2.api.comicsite.example/subscribe/" + getUrlWithInnerParam(params);
                break;
            case HttpUrlTypeUserCenterRefreshRead:
                url = "http://v2.api.comicsite.example/subscribe/read";
                break;
            case HttpUrlTypeCartoonAboutContent:
                // The segments are joined once into a local variable so the same string can be
                // both placed in the URL and tested for emptiness.
                String paramsStr = getUrlWithInnerParam(params);
                url = "http://v2.api.comicsite.example/v3/comic/related/" + paramsStr + ".json";
                // An empty join is reported to Answers with the full URL, including when the
                // one-argument overload is used. The URL is still returned unchanged.
                if ("".equals(paramsStr))
                    Answers.getInstance().logCustom(new CustomEvent("URLPathMaker.getUrlWithInnerParam").putCustomAttribute("url",
                            url));
                break;
            case HttpUrlTypeChapPages:
                // Chapter pages take segments and return ".json" like the other read endpoints.
                url = "http://v2.api.comicsite.example/chapter/" + getUrlWithInnerParam(params) + ".json";
                break;
            case HttpUrlTypeReadRecommand:
                url = "http://v2.api.comicsite.example/v3/2/category.json";
                break;
            case HttpUrlTypeComicFuzzySearch:
                // The fuzzy, show and hot search kinds differ only in the sub-path under "search".
                url = "http://v2.api.comicsite.example/search/fuzzy/" + getUrlWithInnerParam(params) + ".json";
                break;
            case HttpUrlTypeComicSearch:
                url = "http://v2.api.comicsite.example/search/show/" + getUrlWithInnerParam(params) + ".json";
                break;
            case HttpUrlTypeComicSearchHot:
                url = "http://v2.api.comicsite.example/search/hot/" + getUrlWithInnerParam(params) + ".json";
                break;
            case HttpUrlTypeElderCommentCommentList:
                // The old-comment read kinds mirror the newer "comment" ones under an "old"
                // prefix.
                url = "http://v2.api.comicsite.example/old/comment/" + getUrlWithInnerParam(params) + ".json";
                break;
            case HttpUrlTypeElderCommentCommentDetail:
                url = "http://v2.api.comicsite.example/old/comment/detail/" + getUrlWithInnerParam(params) + ".json";
                break;
            case HttpUrlTypeElderCommentCommentAmount:
                url = "http://v2.api.comicsite.example/old/comment/total/" + getUrlWithInnerParam(params) + ".json";
                break;
            case HttpUrlTypeElderCommentCommentSubmit:
                url = "http://v2.api.comicsite.example/old/comment/add";
                break;
            case HttpUrlTypeElderCommentCommentPraise:
                url = "http://v2.api.comicsite.example/old/comment/agree";
                break;
            // Device registration, binding and unbinding are fixed paths under "device"; push-rate
            // settings below use the same prefix.
            case HttpUrlTypePushAdduser://把设备的相关参数传递给服务器端
                url = "http://v2.api.comicsite.example/device/add";
                break;
            case HttpUrlTypePushBindinguser://用户登录之后绑定设备
                url = "http://v2.api.comicsite.example/device/building";
                break;
            case HttpUrlTypePushCancelbinding://用户注销之后解绑设备
                url = "http://v2.api.comicsite.example/device/cancel";
                break;
            case HttpUrlTypeAccountCookie://同步登陆信息
                url = "http://v2.api.comicsite.example/account/cookie";
                break;
            case HttpUrlTypeUserMineCommentElder:
                // This one adds "v3" before "old/comment/owner", unlike the other old-comment read
                // URLs.
                url = "http://v2.api.comicsite.example/v3/old/comment/owner/" + getUrlWithInnerParam(params) + ".json";
                break;
            case HttpUrlTypeClickCount:
                // Click counts and activity checks use the plain api host.
                url = "http://api.comicsite.example/dynamic/comichitsv2";
                break;
            case HttpUrlTypePushRateSetting:
                url = "http://v2.api.comicsite.example/device/push";
                break;
            case HttpUrlTypeCheckActivity:
                url = "http://api.comicsite.example/dynamic/activity";
                break;
            case HttpUrlTypeUpdateUserInfo:
                url = "http://v2.api.comicsite.example/account/update";
                break;
            case HttpUrlTypeSubmitReadProgress:
                // Submitting and deleting read records are fixed paths on the interface host.
                url = "http://interface.comicsite.example/api/record/getRe";
                break;
            case HttpUrlTypePullReadProgress:
                // Pulling progress appends the joined segments with no suffix.
                url = "http://interface.comicsite.example/api/getReInfo/"+ getUrlWithInnerParam(params
                        );
                break;
            case HttpUrlTypeDelReadCord:
                url = "http://interface.comicsite.example/api/record/delRecords";
                break;
            case HttpUrlTypeElderNewCommentCommentSubmit:
                url = "http://v2.api.comicsite.example/comment2/add";//新评论发送评论地址
                break;
            //---消息中心新接口部分---
            case HttpUrlTypeMessageProduction:
                // These fixed message URLs end in a slash and ignore params, so any identifiers
                // must travel in the request itself.
                url = "http://v2.api.comicsite.example/msg/works/";
                break;
            case HttpUrlTypeMessageWorksComment:
                url = "http://v2.api.comicsite.example/msg/worksComment/";
                break;
            case HttpUrlTypeElderNewCommentCommentList:
                // The comment2 list and top-list kinds take segments and end in ".json".
                url = "http://v2.api.comicsite.example/comment2/" + getUrlWithInnerParam(params) + ".json";
                break;
            case HttpUrlTypeElderNewCommentTopList:
                url = "http://v2.api.comicsite.example/comment2/getTopComment/" + getUrlWithInnerParam(params) + ".json";
                break;
            case HttpUrlTypeMessageReplyMyList:
                // The reply, letter and chat lists all append caller segments under "msg" before
                // ".json".
                url = "http://v2.api.comicsite.example/msg/replyMe/" + getUrlWithInnerParam(params) + ".json";
                break;
            case HttpUrlTypeMessageLetterMyList:
                url = "http://v2.api.comicsite.example/msg/msgList/" + getUrlWithInnerParam(params) + ".json";
                break;
            case HttpUrlTypeMessageMyChat:
                url = "http://v2.api.comicsite.example/msg/chat/" + getUrlWithInnerParam(params) + ".json";
                break;
            case HttpUrlTypePushMessageMyChat:
                // Sending, deleting, read-state changes, unread counts and shield on/off are fixed
                // trailing-slash paths under "msg".
                url = "http://v2.api.comicsite.example/msg/sendMessage/";
                break;
            case HttpUrlTypeDeleteMessageMyChat:
                url = "http://v2.api.comicsite.example/msg/delMessage/";
                break;
            case HttpUrlTypeAllReadMessageMyChat:
                url = "http://v2.api.comicsite.example/msg/msgStatuChange/";
                break;
            case HttpUrlTypeAllReadReplyMessageMyChat:
                url = "http://v2.api.comicsite.example/msg/changeReply/";
                break;
            case HttpUrlTypeAllUmReadMessage:
                url = "http://v2.api.comicsite.example/msg/unread/";
                break;
            case HttpUrlTypeOpenShieldMessage:
                url = "http://v2.api.comicsite.example/msg/msgShield/";
                break;
            case HttpUrlTypeCloseShieldMessage:
                url = "http://v2.api.comicsite.example/msg/delShield/";
                break;
            case HttpUrlReportCommentMessage:
                // Comment reports go to a fixed "comment2" path, unlike the older common report
                // URL.
                url = "http://v2.api.comicsite.example/comment2/commentReport";
                break;
            case HttpUrlTypeShieldListMessage:
                // The shield list and gag check are the message-group kinds that take segments.
                url = "http://v2.api.comicsite.example/msg/shieldList/" + getUrlWithInnerParam(params) + ".json";
                break;
            case HttpUrlTypeCommentDisableSendMsgMark:
                url = "http://v2.api.comicsite.example/comment2/gagcheck/" + getUrlWithInnerParam(params) + ".json";
                break;
            //---消息中心新接口部分结束---
            default:
                break;
        }
        // May be "" for an unmatched type. Callers get a string whether or not the segment join
        // succeeded.
        return url;
    }
}
