package com.obvenix.adlib;

import com.google.gson.Gson;
import com.obvenix.adlib.net.ResponseParser;

/**
 * Parses the answer of ".../api/getAd". Every answer is read into the fullest ad form, so banner,
 * splash and interstitial read it as {@link AdData} and the video ad as {@link VideoAdEntity}.
 */
class AdRequestCallback implements ResponseParser {
    @Override
    public Object parse(String body) {
        return new Gson().fromJson(body, VideoAdEntity.class);
    }
}
