/*
 * Picks the HTTP verb and the success check for the push-binding, cookie, login, registration,
 * third-party and access-token endpoints, keyed on the URL enum value given at construction.
 * getProtocolMethod returns POST for all but HttpUrlTypeWechatAccessToken. isResultCorrect trusts
 * the access-token response outright, sends login, registration and third-party responses through
 * the local "result" equals 1 check, and leaves the rest to the base class. getExternalParams adds
 * no parameters.
 */
package com.drameto.manhua.appprotocol;

import android.content.Context;

import com.drameto.manhua.orderjson.OrderJSONObject;

import org.json.JSONObject;

public class HttpUrlTypeUserProtocol extends DMBaseProtocol {
    public HttpUrlTypeUserProtocol(Context mContext, URLPathMaker.URL_ENUM mEnum) {
        super(mContext, mEnum);
    }

    @Override
    public OrderJSONObject getExternalParams() {
        return null;
    }

    @Override
    public METHOD getProtocolMethod() {
        // The POST default also applies to values absent from the switch, so only
        // HttpUrlTypeWechatAccessToken produces GET.
        METHOD ret = METHOD.POST;
        switch (getURLEnum()) {
            case HttpUrlTypePushAdduser:
                ret = METHOD.POST;
                break;
            case HttpUrlTypePushBindinguser:
                ret = METHOD.POST;
                break;
            case HttpUrlTypePushCancelbinding:
                ret = METHOD.POST;
                break;
            case HttpUrlTypeWechatAccessToken:
                ret = METHOD.GET;
                break;
            case HttpUrlTypeAccountCookie:
                ret = METHOD.POST;
                break;
            case HttpUrlTypeUserLogin:
                ret = METHOD.POST;
                break;
            case HttpUrlTypeRegist:
                ret = METHOD.POST;
                break;
            case HttpUrlTypeRegistVerify:
                ret = METHOD.POST;
                break;
            case HttpUrlTypeThreePartyLand:
                ret = METHOD.POST;
                break;
            case HttpUrlTypeUserThreeLandReapeat:
                ret = METHOD.POST;
                break;
        }
        return ret;
    }

    @Override
    public boolean isResultCorrect(Object result) {
        boolean ret = false;
        switch (getURLEnum()) {
            case HttpUrlTypePushAdduser:
                ret = super.isResultCorrect(result);
                break;
            case HttpUrlTypePushBindinguser:
                ret = super.isResultCorrect(result);
                break;
            case HttpUrlTypePushCancelbinding:
                ret = super.isResultCorrect(result);
                break;
            case HttpUrlTypeWechatAccessToken:
                // The access-token response is accepted without any inspection, even if it is
                // null.
                ret = true;
                break;
            case HttpUrlTypeAccountCookie:
                ret = super.isResultCorrect(result);
                break;
            case HttpUrlTypeUserLogin:
                // Login, registration, verification and both third-party cases are all judged by
                // the local "result" field check rather than the base rule.
                ret = analysisElderResponse(result);
                break;
            case HttpUrlTypeRegist:
                ret = analysisElderResponse(result);
                break;
            case HttpUrlTypeRegistVerify:
                ret = analysisElderResponse(result);
                break;
            case HttpUrlTypeThreePartyLand:
                ret = analysisElderResponse(result);
                break;
            case HttpUrlTypeUserThreeLandReapeat:
                ret = analysisElderResponse(result);
                break;
            default:
                ret = super.isResultCorrect(result);
                break;
        }
        return ret;
    }

    /**
     * Same check as in the user-center protocol. A JSONObject with integer "result" 1 passes, and
     * a missing field, a non-numeric field, null or a non-JSONObject result fails.
     */
    private boolean analysisElderResponse(Object result) {
        boolean ret = false;
        if (result instanceof JSONObject) {
            ret = ((JSONObject) result).optInt("result") == 1;
        }
        return ret;
    }
}
