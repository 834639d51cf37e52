// Stand-in for the MobTech tools (com.mob.tools.utils.Data): AES-128 (the key's bytes, zero-padded to 16)
// and url encoding.
package com.mob.tools.utils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class Data {
    private Data() {
    }

    public static byte[] AES128Encode(String key, String text) throws Throwable {
        byte[] k = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"));
        return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String urlEncode(String s) throws Throwable {
        return URLEncoder.encode(s, "UTF-8");
    }
}
