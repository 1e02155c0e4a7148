/*
 * Base for models that send one HTTP request and report completion: a subclass sets mHttpClient
 * and mComplete, and calls onComplete when the response listener methods fire.
 */
package com.jalrodex.yunkuaichong.model;

import com.jalrodex.yunkuaichong.common.Consts;
import com.jalrodex.yunkuaichong.network.http.IHttpClient;
import com.jalrodex.yunkuaichong.network.http.MyHttpResponseListener;

public abstract class BaseModel extends MyHttpResponseListener {
    private static final String TAG = "BasePresenter";
    /**
     * Not final: UpgradeModel copies it into its own static URL when that class loads, so a later
     * change does not reach it.
     */
    public static String BASE_URL = Consts.HOST_URL;
    protected IModelComplete mComplete;

    /**
     * 网络请求接口类
     */
    protected IHttpClient mHttpClient;


    protected void onComplete(boolean isSuccess) {
        // With no completion listener set, the result is dropped.
        if (mComplete != null) {
            mComplete.onCompleted(isSuccess);
        }
    }
}
