/*
 * Void request methods: plain GET, GET or POST of params parsed into clazz, and POST of raw text
 * with a token.
 */
package com.jalrodex.yunkuaichong.network.http;

import java.util.HashMap;

/**
 * 网络请求接口
 */
public interface IHttpClient {
    void get(String url);

    void get(String url, Class<?> clazz, HashMap<String, String> params);

    void post(String url, Class<?> clazz, HashMap<String, String> params);

    void post(String url, String token, String params);
}
