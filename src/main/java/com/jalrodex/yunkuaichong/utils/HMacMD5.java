/*
 * HMAC-MD5 over UTF-8 text with the class's fixed key: the 16 digest bytes become 32 hex
 * characters, and crypto failures become IllegalStateException.
 */
package com.jalrodex.yunkuaichong.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HMacMD5 {
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    /**
     * HMAC-MD5签名, 十六进制小写
     */
    public static String encode(String text) {
        try {
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(new SecretKeySpec(SIGN_KEY.getBytes(StandardCharsets.UTF_8), "HmacMD5"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                // Masking gives 0 to 255, so byte -1 prints ff rather than ffffffff, and %02x pads
                // 10 to 0a.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
