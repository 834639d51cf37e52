package com.obvenix.adlib;

import com.obvenix.adlib.net.ResponseParser;

/**
 * Tracking pings: the answer body is not used.
 */
class TrackCallback implements ResponseParser {
    @Override
    public Object parse(String body) {
        return body;
    }
}
