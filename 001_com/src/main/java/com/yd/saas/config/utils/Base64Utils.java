package com.yd.saas.config.utils;

import java.util.Base64;

/** url-safe base64 without padding */
public final class Base64Utils {
    private Base64Utils() {
    }

    public static String safeUrlBase64Encode(byte[] data) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
    }

    public static byte[] safeUrlBase64Decode(String data) {
        return Base64.getUrlDecoder().decode(data);
    }
}
