/*
 * Base of response beans: subclasses such as UpgradeBean add body fields, while the settable code
 * and message carry the result status.
 */
package com.jalrodex.yunkuaichong.network.http;

/**
 * 接口返回的基类: header中的resultCode和resultDesc
 */
public class BaseBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
