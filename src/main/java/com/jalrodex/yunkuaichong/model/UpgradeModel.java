/*
 * Checks for an app upgrade by posting the app version, the terminal type and the H5 version, then
 * keeps the parsed UpgradeBean and reports success or failure through the model's completion
 * callback. getBean holds a fresh value only after a success callback.
 */
package com.jalrodex.yunkuaichong.model;

import com.jalrodex.yunkuaichong.common.Consts;
import com.jalrodex.yunkuaichong.model.bean.UpgradeBean;
import com.jalrodex.yunkuaichong.network.http.MyOkHttpClient;

import java.util.HashMap;

public class UpgradeModel extends BaseModel {
    private static final String TAG = "CarInfoSaveModel";
    private static final String url = BaseModel.BASE_URL + "/api/omp/mt/os/poly/appUpgrade/queryAppUpgradeVersion";
    private UpgradeBean bean;

    public UpgradeBean getBean() {
        return bean;
    }

    public UpgradeModel(IModelComplete complete) {
        mComplete = complete;
        // Passing 1 and 0 turns on encryption of the request body and leaves compression off.
        mHttpClient = new MyOkHttpClient(this, 1, 0);
    }

    //检测升级接口
    public void doCheckUpgrade(String versionName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("versionNo", versionName);

        params.put("terminalType", "android");
        params.put("h5VersionNo", Consts.H5_VERSION);
        mHttpClient.post(url, UpgradeBean.class, params);
    }

    @Override
    protected void onResponseSuccess(Object result) {
        super.onResponseSuccess(result);
        // The client parsed the response into UpgradeBean because that class was passed to post.
        bean = (UpgradeBean) result;
        onComplete(true);
    }

    @Override
    protected void onResponseFailed(int code, String msg) {
        // bean is left as it was, so getBean may return the result of an earlier check or null.
        onComplete(false);
    }
}
