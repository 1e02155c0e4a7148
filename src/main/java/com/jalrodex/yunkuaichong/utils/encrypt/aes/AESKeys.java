/*
 * Constant AES key and iv; cipher init needs a 16-byte iv and a 16, 24 or 32-byte key.
 */
package com.jalrodex.yunkuaichong.utils.encrypt.aes;

public class AESKeys {
    private static final String KEY = "YOUR_AES_KEY_016"; //16字节
    private static final String IV = "YOUR_AES_IV_0016";  //16字节

    public static String getKey() {
        return KEY;
    }

    public static String getIv() {
        return IV;
    }
}
