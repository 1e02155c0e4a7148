/*
 * Success is a no-op unless overridden, while failure, with its code and message, must be
 * implemented.
 */
package com.jalrodex.yunkuaichong.network.http;

/**
 * 网络请求结果回调, 在主线程调用
 */
public abstract class MyHttpResponseListener {
    protected void onResponseSuccess(Object result) {
    }

    protected abstract void onResponseFailed(int code, String msg);
}
