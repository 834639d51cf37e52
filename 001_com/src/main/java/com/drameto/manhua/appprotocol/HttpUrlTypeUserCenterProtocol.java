/*
 * Chooses, for one user-center URL enum value fixed at construction, the HTTP verb a request uses
 * and how its parsed response is judged successful. Both getProtocolMethod and isResultCorrect
 * switch on getURLEnum() from the base class. Under that switch, list, info, subscription-listing
 * and version-check endpoints accept any result, the click-count endpoint needs a JSONObject whose
 * "result" field is 1, and the rest defer to the base check. getExternalParams returns null, so no
 * extra parameters are added here.
 */
package com.drameto.manhua.appprotocol;

import android.content.Context;

import com.drameto.manhua.orderjson.OrderJSONObject;

import org.json.JSONObject;

public class HttpUrlTypeUserCenterProtocol extends DMBaseProtocol {
    public HttpUrlTypeUserCenterProtocol(Context mContext, URLPathMaker.URL_ENUM mEnum) {
        super(mContext, mEnum);
    }

    @Override
    public OrderJSONObject getExternalParams() {
        return null;
    }

    @Override
    public METHOD getProtocolMethod() {
        // POST is the starting value, so any enum value not named in the switch goes out as POST.
        // The listed subscribe-add, click-count, push-rate and user-info-update cases are POST
        // too, and every other listed case is GET.
        METHOD ret = METHOD.POST;
        switch (getURLEnum()) {
            case HttpUrlTypeUserSubscribeAdd:
                ret = METHOD.POST;
                break;
            case HttpUrlTypeUserSubscribeCancel:
                ret = METHOD.GET;
                break;
            case HttpUrlTypeUserCenterBookList:
                ret = METHOD.GET;
                break;
            case HttpUrlTypeUserCenterBookListStore:
                ret = METHOD.GET;
                break;
            case HttpUrlTypeUserCenterSubScribe:
                ret = METHOD.GET;
                break;
            case HttpUrlTypeUserCenterUserInfo:
                ret = METHOD.GET;
                break;
            case HttpUrlTypeUserCenterMySubscribe:
                ret = METHOD.GET;
                break;
            case HttpUrlTypeUserWhetherSubscribed:
                ret = METHOD.GET;
                break;
            case HttpUrlTypePublicBookListUsers:
                ret = METHOD.GET;
                break;
            case HttpUrlTypeUserCenterJapneseCartoonInfo:
                ret = METHOD.GET;
                break;
            case HttpUrlTypeUserCenterRefreshRead:
                ret = METHOD.GET;
                break;
            case HttpUrlTypeClickCount:
                ret = METHOD.POST;
                break;
            case HttpUrlTypeVersionDetect:
                ret = METHOD.GET;
                break;
            case HttpUrlTypePushRateSetting:
                ret = METHOD.POST;
                break;
            case HttpUrlTypeUpdateUserInfo:
                ret = METHOD.POST;
                break;
            case HttpUrlTypeCheckActivity:
                ret = METHOD.GET;
                break;
        }
        return ret;
    }

    @Override
    public boolean isResultCorrect(Object result) {
        // The default branch covers every unlisted value, so this initial false is always replaced
        // before returning.
        boolean ret = false;
        switch (getURLEnum()) {
            case HttpUrlTypeUserSubscribeAdd:
                ret = super.isResultCorrect(result);
                break;
            case HttpUrlTypeUserSubscribeCancel:
                ret = super.isResultCorrect(result);
                break;
            case HttpUrlTypeUserCenterBookList:
                // These cases return true without looking at the result, so any response object,
                // including null, counts as success.
                ret = true;
                break;
            case HttpUrlTypeUserCenterBookListStore:
                ret = true;
                break;
            case HttpUrlTypeUserCenterSubScribe:
                ret = true;
                break;
            case HttpUrlTypeUserCenterUserInfo:
                ret = true;
                break;
            case HttpUrlTypeUserCenterMySubscribe:
                ret = true;
                break;
            case HttpUrlTypeUserWhetherSubscribed:
                ret = super.isResultCorrect(result);
                break;
            case HttpUrlTypePublicBookListUsers:
                ret = true;
                break;
            case HttpUrlTypeUserCenterJapneseCartoonInfo:
                ret = true;
                break;
            case HttpUrlTypeUserCenterRefreshRead:
                ret = super.isResultCorrect(result);
                break;
            case HttpUrlTypeClickCount:
                // Only click-count uses the local "result" check instead of the base class rule.
                ret = analysisElderResponse(result);
                break;
            case HttpUrlTypeVersionDetect:
                ret = true;
                break;
            case HttpUrlTypePushRateSetting:
                ret = super.isResultCorrect(result);
                break;
            case HttpUrlTypeUpdateUserInfo:
                ret = super.isResultCorrect(result);
                break;
            case HttpUrlTypeCheckActivity:
                ret = super.isResultCorrect(result);
                break;
            // Enum values outside this protocol's list fall back to the base class judgement.
            default:
                ret = super.isResultCorrect(result);
                break;
        }
        return ret;
    }

    /**
     * Succeeds only when the result is an org.json JSONObject whose "result" field reads as the
     * integer 1. optInt gives 0 for a missing or non-numeric field, and instanceof is false for
     * null or other types, so each of those cases yields false. For example, {"result":1} passes,
     * while {"result":0} and {} fail.
     */
    private boolean analysisElderResponse(Object result) {
        boolean ret = false;
        if (result instanceof JSONObject) {
            ret = ((JSONObject) result).optInt("result") == 1;
        }
        return ret;
    }
}
