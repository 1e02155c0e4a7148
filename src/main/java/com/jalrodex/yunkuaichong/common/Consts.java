/*
 * Shared constants: a WX app id, the H5 version sent by the upgrade check, the API host and the
 * privacy page address.
 */
package com.jalrodex.yunkuaichong.common;

public class Consts {
    //微信appid
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String H5_VERSION= "25.11.11.01"; // H5版本号，
    //接口路径
    public static final String HOST_URL = "https://gw.example";

    public static final String PRIVACY_URL = "https://omp.example/app-arr/privacy-agreement.html";
}
