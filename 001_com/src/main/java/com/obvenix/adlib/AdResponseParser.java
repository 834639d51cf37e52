package com.obvenix.adlib;

import com.google.gson.Gson;
import com.obvenix.adlib.net.ResponseParser;

/**
 * Parses the answer of ".../api/getAd" for a native ad.
 */
class AdResponseParser implements ResponseParser {
    @Override
    public Object parse(String body) {
        return new Gson().fromJson(body, NativeADDataInfo.class);
    }
}
