/*
 * Reversibly obscures strings with a fixed key. Encoding turns the UTF-8 bytes into XOR-ed bytes
 * and then into URL-safe Base64, and decoding runs the same XOR after Base64 decoding. Because XOR
 * undoes itself, one shared loop shape serves both directions. Failures are printed, and decode
 * then returns null while encode returns an empty string.
 */
package com.yd.saas.s2s.sdk.util;

import com.yd.saas.config.utils.Base64Utils;

import java.nio.charset.Charset;

/**
 * Description:异或加密解密
 */
public class SimpleEncryptUtil {

    private static final String key0 = "XOR_KEY_PLACEHOLDER";
    private static final Charset charset = Charset.forName("UTF-8");

    private static byte[] keyBytes = key0.getBytes(charset);
    private static SimpleEncryptUtil instance;

    /**
     * A lazily created singleton using double-checked locking. The class holds no instance fields,
     * so the instance only groups the methods.
     */
    public static SimpleEncryptUtil getInstance() {
        if (instance == null) {
            synchronized (SimpleEncryptUtil.class) {
                if (instance == null) {
                    instance = new SimpleEncryptUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Base64解码后异或
     */
    public String decode(String encryptString) {
        try {
            String s = encryptString;
            byte[] xiuOu = Base64Utils.safeUrlBase64Decode(s);
            // Each byte is XOR-ed with every key byte in turn, which equals a single XOR with the
            // XOR of all key bytes.
            for (int i = 0, len = xiuOu.length; i < len; i++) {
                for (byte b : keyBytes) {
                    xiuOu[i] = (byte) (xiuOu[i] ^ b);
                }
            }
            return new String(xiuOu);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 异或后Base64编码
     */
    public String encode(String str) {
        try {
            String s = str;
            byte[] xiuOu = s.getBytes(charset);

            // Same per-byte XOR as in decode, applied before encoding so that decode can reverse
            // it.
            for (int i = 0, len = xiuOu.length; i < len; i++) {
                for (byte b : keyBytes) {
                    xiuOu[i] = (byte) (xiuOu[i] ^ b);
                }
            }
            return Base64Utils.safeUrlBase64Encode(xiuOu);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
