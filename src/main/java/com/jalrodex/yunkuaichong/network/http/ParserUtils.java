/*
 * Converts JSON to a clazz instance with a fresh Gson; null or empty text also gives null, as Gson
 * returns null there.
 */
package com.jalrodex.yunkuaichong.network.http;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class ParserUtils {
    /**
     * json转为clazz的实例, 解析失败返回null
     */
    public static Object parseJson(String json, Class<?> clazz) {
        try {
            return new Gson().fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
