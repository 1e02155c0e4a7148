/*
 * AES/CBC encryption of UTF-8 text under a caller-given key and iv; wrong key or iv lengths
 * surface as IllegalStateException.
 */
package com.jalrodex.yunkuaichong.utils.encrypt.aes;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    /**
     * AES/CBC/PKCS5Padding加密, 结果Base64不换行
     */
    public static String encrypt(String key, String iv, String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            // PKCS5 padding rounds up to the next 16-byte block and always adds at least one byte.
            // For example, 5 text bytes give 16 cipher bytes and 24 Base64 characters, while 16
            // text bytes give 32 cipher bytes and 44 characters.
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
