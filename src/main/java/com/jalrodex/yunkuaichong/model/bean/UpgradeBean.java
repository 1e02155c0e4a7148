/*
 * Read-only upgrade-check result that adds the upgrade flag, latest version and download URL to
 * BaseBean's code and message. It has no setters, so JSON parsing fills the fields.
 */
package com.jalrodex.yunkuaichong.model.bean;

import com.jalrodex.yunkuaichong.network.http.BaseBean;

/**
 * 检测升级的返回
 */
public class UpgradeBean extends BaseBean {
    private boolean needUpgrade; //是否有新版本
    private String versionNo;    //新版本号
    private String downloadUrl;  //下载地址

    public boolean isNeedUpgrade() {
        return needUpgrade;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
