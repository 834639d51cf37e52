package com.mob.adpush.model.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the ads of an ad-request answer: {"code":200,"ads":[ad, ...]} (one per asked location).
 */
public class ResponseParser {
    private final Map<?, ?> response;

    public ResponseParser(Map<?, ?> response) {
        this.response = response;
    }

    @SuppressWarnings("unchecked")
    public List<HashMap<String, Object>> parse() throws Exception {
        Object code = response == null ? null : response.get("code");
        if (!(code instanceof Number) || ((Number) code).intValue() != 200) {
            throw new Exception("ad request failed: " + (response == null ? null : response.get("msg")));
        }
        List<HashMap<String, Object>> ads = new ArrayList<>();
        Object list = response.get("ads");
        if (list instanceof List) {
            for (Object o : (List<?>) list) {
                ads.add(o instanceof Map ? new HashMap<>((Map<String, Object>) o) : null);
            }
        }
        return ads;
    }
}
