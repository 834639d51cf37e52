/*
 * Posts to a fixed registration-submit URL with no extra parameters, treats every response as
 * correct, and reports a cache lifetime of 0.
 */
package com.drameto.manhua.appprotocol;

import android.content.Context;

import com.drameto.manhua.orderjson.OrderJSONObject;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;

public class NameVerifyProtocol extends JSONBaseProtocol {


    public NameVerifyProtocol(Context mContext) {
        super(mContext);
    }

    @Override
    public OrderJSONObject getExternalParams() {
        return null;
    }

    @Override
    public METHOD getProtocolMethod() {
        return METHOD.POST;
    }

    @Override
    public String getDefaultURL() {
        return "https://user.comicsite.example/register/m_submit";
    }

    @Override
    public boolean isResultCorrect(Object result) {
        // Every result passes here, null included, so any failure has to be read from the response
        // contents by the caller.
        return true;
    }

    @Override
    public long getCacheAvaliableTime() {
        return 0;
    }
}
