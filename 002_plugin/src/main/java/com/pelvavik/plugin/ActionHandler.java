/*
 * Turns an ad click into an action: a WeChat mini program launch, an installed-app launch, an
 * ADActivity page, or a bound landing page. openAd handles the click at once, except for action
 * type 3. For type 3 it first fetches the real click link on a background executor, and onSuccess
 * then rewrites tracking URLs and calls handleClick. handleClick falls back from mini program, to
 * target app, to fallback URL or clickUrl, and routes the chosen URL through dispatch. Landing
 * page callbacks arrive through WeakListener, which reports events on the optional adHolder and
 * forwards them to the optional external listener. adRequest must be non-null for openAd,
 * handleClick and hasTargetAppId.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.pelvavik.fusionsdk.activity.ADActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 处理广告点击：拉起微信小程序、唤起应用或打开落地页
 **/
public class ActionHandler implements ClickLinkCallback {

    /**
     * Landing page listener that holds its ActionHandler only weakly, so installing it on a
     * landing page does not keep the handler reachable; once the owner is collected every callback
     * does nothing.
     */
    public static class WeakListener implements LandingPageListener {

        public final WeakReference<ActionHandler> listenerRef;

        public WeakListener(final ActionHandler owner) {
            this.listenerRef = new WeakReference<ActionHandler>(owner);
        }

        public final ActionHandler getOwner() {
            return listenerRef != null ? listenerRef.get() : null;
        }

        @Override
        public void onPageCreated(String createURL) {
            // Each callback re-reads the owner, because the weak reference may clear between
            // calls.
            final ActionHandler owner = getOwner();
            if (owner != null) {
                if (owner.adHolder != null) {
                    // actionTime is stamped before reporting event 3 and reportTime after it, so
                    // both the batch and single-event reports for event 3 fall between the two
                    // stamps.
                    owner.adHolder.actionTime = System.currentTimeMillis();
                    owner.adHolder.reportEvents(3);
                    owner.adHolder.reportEvent(3);
                    owner.adHolder.reportTime = System.currentTimeMillis();
                }
                if (owner.listener != null) {
                    owner.listener.onPageCreated(createURL);
                }
            }
        }

        @Override
        public void onLandingPage(String goLandingPageURL) {
            final ActionHandler owner = getOwner();
            if (owner != null) {
                if (owner.adHolder != null) {
                    owner.adHolder.actionTime = System.currentTimeMillis();
                    owner.adHolder.reportEvents(6);
                    owner.adHolder.reportEvent(6);
                    owner.adHolder.reportTime = System.currentTimeMillis();
                }
                //如果定义了唤起目标，先尝试唤起应用
                if (owner.adRequest != null) {
                    String token = null;
                    // With a target app id, the target is launched directly; on failure the
                    // landing URL is tried as a deep link, and event 22 is reported whether or not
                    // that deep link opens.
                    if (owner.hasTargetAppId()) {
                        token = owner.adRequest.deepLink.target;
                        //参数上报
                        if (owner.adHolder != null) {
                            owner.adHolder.reportDeepLinkStart();
                            owner.adHolder.reportEvent(20);
                        }
                        if (AdUtils.launchApp(owner.appContext, token)) {
                            //唤醒应用上报
                            if (owner.adHolder != null) {
                                owner.adHolder.actionTime = System.currentTimeMillis();
                                owner.adHolder.reportOpen();
                                owner.adHolder.reportLanding();
                                owner.adHolder.reportEvent(21);
                            }
                        } else {
                            if (AdUtils.openDeepLink(owner.appContext, goLandingPageURL)) {
                                if (owner.adHolder != null) {
                                    owner.adHolder.actionTime = System.currentTimeMillis();
                                    owner.adHolder.reportOpen();
                                    owner.adHolder.reportLanding();
                                }
                            }
                            if (owner.adHolder != null) {
                                owner.adHolder.reportEvent(22);
                            }
                        }
                    } else {
                        // Without a target app id, only the deep link is tried, and no start or
                        // result events (20, 21, 22) are reported.
                        if (AdUtils.openDeepLink(owner.appContext, goLandingPageURL)) {
                            if (owner.adHolder != null) {
                                owner.adHolder.actionTime = System.currentTimeMillis();
                                owner.adHolder.reportOpen();
                                owner.adHolder.reportLanding();
                            }
                        }
                    }
                }
                if (owner.listener != null) {
                    owner.listener.onLandingPage(goLandingPageURL);
                }
                synchronized (ActionLock.getInstance()) {
                }
            }
        }

        @Override
        public void onPageOpened(String createURL, Uri openUri) {
            final ActionHandler owner = getOwner();
            if (owner != null) {
                if (owner.adHolder != null) {
                    // Events 4 and 5 are sent together in one batch, then one at a time.
                    owner.adHolder.actionTime = System.currentTimeMillis();
                    owner.adHolder.reportEvents(4, 5);
                    owner.adHolder.reportTime = System.currentTimeMillis();
                    owner.adHolder.reportEvent(4);
                    owner.adHolder.reportEvent(5);
                }
                if (owner.listener != null) {
                    owner.listener.onPageOpened(createURL, openUri);
                }
            }
        }
    }

    /**
     * Final reference, but its fields (clickUrl) are rewritten by onSuccess before handleClick
     * reads them.
     */
    public final AdInfo adRequest;
    public LandingPageListener listener;
    /**
     * Becomes true only when bindLandingPage claims a landing page for this handler.
     */
    public boolean initialized = false;
    public Context appContext;
    public final String requestId;
    public LandingPage landingPage;
    public ClickTracker adHolder;

    public ActionHandler(Context ctx, AdInfo request) {
        System.currentTimeMillis();
        this.initialized = false;
        // String concatenation runs left to right, so the two random ints 0..99 are appended as
        // text, e.g. "123456789" + 42 + 7 gives "123456789427".
        this.requestId = String.valueOf(System.currentTimeMillis()) + (int) (Math.random() * 100)
                + (int) (Math.random() * 100);

        // A null ctx leaves appContext null, and every later launch and dispatch uses appContext.
        if (ctx != null) {
            this.appContext = ctx.getApplicationContext();
        }

        this.adRequest = request;
    }

    /**
     * True only when deepLink exists and its target is non-empty. The same target serves as the
     * app id for launches here and as the mini program path in handleClick.
     */
    public final boolean hasTargetAppId() {
        if (this.adRequest.deepLink != null) {
            if (this.adRequest.deepLink.target != null && this.adRequest.deepLink.target.length() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // Drops the landing page reference when the handler is finalized.
            this.landingPage = null;
        } catch (Throwable t) {
        }

        super.finalize();
    }

    /**
     * 上报参数设置
     *
     * @param tracker
     */
    public void setAdHolder(ClickTracker tracker) {
        this.adHolder = tracker;
    }

    /**
     * 具备外部注入监听能力
     *
     * @param adActionListener
     */
    public void setListener(LandingPageListener adActionListener) {
        this.listener = adActionListener;
    }

    /**
     * 处理点击，类型3需先异步获取点击链接
     */
    public void openAd() {
        // Type 3 defers all click handling to the asynchronous link fetch, and handleClick is then
        // reached only through onSuccess.
        if (this.adRequest.actionType == 3) {
            if (this.adHolder != null) {
                //替换链接中的宏
                String appendedUrl = DeviceUtils.replaceMacros(this.adHolder.adData.clickUrl, this.adHolder.appContext);
                // All three time macros receive the current time in milliseconds.
                String changeUrl = DeviceUtils.replaceTimeMacros(appendedUrl,
                        System.currentTimeMillis(), System.currentTimeMillis(),
                        System.currentTimeMillis());
                this.adHolder.adData.clickUrl = changeUrl;
            }
            String url = this.adRequest.clickUrl;
            String refer = ClickLinkFetcher.referer;
            // The fetch uses adRequest.clickUrl, not the adHolder URL just rewritten, and passes
            // this handler as the ClickLinkCallback.
            new ClickLinkTask().executeOnExecutor(ThreadPools.executor, url, this);
            return;
        }

        handleClick();
    }

    /**
     * 点击后处理
     */
    public final void handleClick() {
        final Context context = this.appContext;
        // Event code reported when a target app launch starts.
        final int token = 20;
        final DeepLinkInfo miniProgram = this.adRequest.deepLink;
        boolean needStart = false;

        // A do/while(false) block that runs once, so each failed mini program check can break out
        // to the app and URL fallbacks below.
        do {
            if (miniProgram == null) {
                break;
            }
            // 微信小程序
            try {
                boolean wxClassExist = false;

                try {
                    Class.forName(PluginConstants.WX_API_CLASS);
                    wxClassExist = true;
                } catch (Exception ignored) {
                }

                boolean validWXAppInfo = wxClassExist;

                // 检查微信小程序信息
                if (validWXAppInfo) {
                    // A mini program launch requires type 5 and a non-empty wxUserName.
                    validWXAppInfo = miniProgram.type == 5 && !TextUtils.isEmpty(miniProgram.wxUserName);
                }

                if (validWXAppInfo == false) {
                    break;
                }

                // 微信AppId
                String wxAppId = SdkContext.wxAppId;
                if (TextUtils.isEmpty(wxAppId)) {
                    break;
                }

                // 拉取微信小程序
                String wxToken = miniProgram.wxUserName;
                String wxPath = miniProgram.target;
                // Failures inside the SDK call are swallowed here, so needStart still becomes true
                // and no fallback runs once all checks above have passed.
                try {
                    wxClassExist = false;
                    try {
                        Class.forName(PluginConstants.WX_API_CLASS);
                        wxClassExist = true;
                    } catch (Exception ignored) {
                    }
                    if (wxClassExist) {
                        final IWXAPI wxApi = WXAPIFactory.createWXAPI(context, wxAppId, false);
                        final WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = wxToken;
                        if (!TextUtils.isEmpty(wxPath)) {
                            req.path = wxPath;
                        }
                        wxApi.sendReq(req);
                    }
                } catch (Throwable ignored) {
                }
                needStart = true;
            } catch (Throwable wxerror) {
            }
            break;
        } while (false);

        if (!needStart) {
            if (hasTargetAppId()) {
                final String targetAppId = this.adRequest.deepLink.target;
                // Unlike onLandingPage, launchApp is attempted only when the app is installed; an
                // installed app never reaches the fallback URL.
                if (AdUtils.isAppInstalled(this.appContext, targetAppId)) {
                    if (this.adHolder != null) {
                        this.adHolder.reportDeepLinkStart();
                        this.adHolder.reportEvent(token);
                    }
                    final boolean result = AdUtils.launchApp(this.appContext, targetAppId);
                    if (this.adHolder != null) {
                        if (result) {
                            this.adHolder.reportEvent(21);
                        } else {
                            this.adHolder.reportEvent(22);
                        }
                        this.adHolder.actionTime = System.currentTimeMillis();
                    }
                } else {
                    // 未安装时走兜底链接
                    final DeepLinkInfo fallback = this.adRequest.deepLink;
                    final int fallbackType = fallback.fallbackType;
                    final String fallbackUrl = fallback.fallbackUrl;
                    if (fallbackUrl != null && fallbackUrl.length() > 0) {
                        // Fallback types 1 and 2 choose their own dispatch type, and any other
                        // value reuses actionType. For example, fallbackType 0 with actionType 4
                        // and a non-empty fallbackUrl opens ADActivity with fallbackUrl.
                        if (fallbackType == 1) {
                            dispatch(1, fallbackUrl);
                        } else if (fallbackType == 2) {
                            dispatch(2, fallbackUrl);
                        } else {
                            dispatch(this.adRequest.actionType, fallbackUrl);
                        }
                    } else {
                        // An empty fallback URL falls back to the ad's own clickUrl and action
                        // type.
                        final String needToStartUrl = this.adRequest.clickUrl;
                        final int adType = this.adRequest.actionType;
                        dispatch(adType, needToStartUrl);
                    }
                }
            } else {
                final String needToStartUrl = this.adRequest.clickUrl;
                final int adType = this.adRequest.actionType;
                dispatch(adType, needToStartUrl);
            }
        }
    }

    /**
     * Types 1, 3 and 4 open ADActivity with the URL. Type 2 loads it in a bound landing page. Other
     * types do nothing.
     */
    public final void dispatch(int adType, String url) {
        switch (adType) {
            case 1:
            case 3:
            case 4: {
                synchronized (ActionLock.getInstance()) {
                }
                final Context context = this.appContext;
                Intent intent = new Intent();
                intent.setClass(context, ADActivity.class);
                // The request id is attached only when non-empty; the URL extra is always set.
                if (!TextUtils.isEmpty(this.requestId)) {
                    intent.putExtra(PluginConstants.EXTRA_REQUEST_ID, this.requestId);
                }
                intent.putExtra(PluginConstants.EXTRA_URL, url);
                intent.setFlags(268435456);
                context.startActivity(intent);
            }
            break;

            case 2:
                // bindLandingPage creates a landing page only once per handler, but load runs with
                // the given URL on every type 2 dispatch.
                bindLandingPage(url);
                if (this.landingPage != null) {
                    this.landingPage.load(url);
                }

                break;

            default:
                break;
        }
    }


    public final void bindLandingPage(String url) {
        // Only the first call creates a landing page. Later calls keep the existing one even if it
        // is bound to another owner.
        if (this.landingPage == null) {
            this.landingPage = LandingPageManager.getInstance().create(this.appContext, url);
            if (this.landingPage != null && this.adRequest != null) {
                boolean shouldInit = false;

                // The handler claims the page only when it has no owner or its owner has been
                // collected. If another live owner holds it, that owner's listener and parameters
                // stay in place.
                if (this.landingPage.ownerRef != null) {
                    if (this.landingPage.ownerRef.get() == null) {
                        shouldInit = true;
                    }
                } else {
                    shouldInit = true;
                }

                if (shouldInit) {
                    // 设置上报代理
                    this.landingPage.ownerRef = new WeakReference<Object>(this);
                    this.landingPage.listener = new WeakListener(this);
                    // 设置参数
                    final String appId = this.adRequest.appId;
                    final String adn = this.adRequest.adn;
                    final String prefetchToken = this.adRequest.prefetchToken;

                    this.landingPage.prefetchToken = prefetchToken;

                    this.landingPage.appId = appId;

                    this.landingPage.adn = adn;

                    this.initialized = true;
                }
            }
        }
    }

    @Override
    public void onSuccess(ClickLinkInfo linkInfo) {
        String clickId = linkInfo.clickId;
        if (this.adHolder != null) {
            // Only tracking types 3 to 6 get the click id. Each URL has every "#CLICK_ID#"
            // replaced, e.g. "a=#CLICK_ID#&b=1" with clickId "ab" becomes "a=ab&b=1", and the
            // rewritten list replaces item.urls.
            for (TrackingInfo item : this.adHolder.adData.trackings) {
                if (item.type == 3 || item.type == 4 || item.type == 5 || item.type == 6) {
                    ArrayList<String> urlList = new ArrayList<String>();
                    for (String url : item.urls) {
                        urlList.add(url.replace("#CLICK_ID#", clickId));
                    }
                    item.urls = urlList;
                }
            }
        }
        // The fetched link replaces clickUrl before handleClick, so the dispatch and fallback
        // paths use the resolved URL.
        this.adRequest.clickUrl = linkInfo.url;

        handleClick();
    }

    @Override
    public void onError(int code, String message) {
    }
}
