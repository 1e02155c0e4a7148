/*
 * Collects request parameters and turns them into the text MyOkHttpClient posts. setCommon picks
 * the mode and fills the header map with empty fields, and addParam fills the body map.
 * params2Json then gives either a plain JSON object {header, body} or, in secure mode, a signed
 * header plus the body as a JSON string, AES-encrypted together.
 */
package com.jalrodex.yunkuaichong.network.http;

import com.google.gson.Gson;
import com.jalrodex.yunkuaichong.utils.HMacMD5;
import com.jalrodex.yunkuaichong.utils.Utils;
import com.jalrodex.yunkuaichong.utils.encrypt.aes.AESKeys;
import com.jalrodex.yunkuaichong.utils.encrypt.aes.AESUtils;

import java.io.Serializable;
import java.util.HashMap;

public class PostEntry implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean isSec;

    private HashMap<String, String> mapHeader = new HashMap<>();
    private HashMap<String, String> mapBody = new HashMap<>();

    /**
     * 设置公共参数
     * @param isSec, 是否加密
     * @param isZip, 是否压缩
     */
    public void setCommon(int isSec, int isZip) {
        // Any value other than 1 selects plain mode.
        this.isSec = isSec == 1;

        mapHeader.put("version", "");//参数1： 接口版本号

        mapHeader.put("token", "");     //参数2： 接口签名验证

        mapHeader.put("isSecurity", "");    //0-不加密 1-加密
        mapHeader.put("security", "");     //加密随机数

        mapHeader.put("businessID", "");   //交易类别编号
        mapHeader.put("isSync", "");        //0-同步 1-异步

        mapHeader.put("syncSignal", ""); //同步信号
        mapHeader.put("expendTime", "");

        mapHeader.put("resultCode", ""); //结果码
        mapHeader.put("resultDesc", ""); //结果描述信息
    }

    /**
     * 添加参数
     *
     * @param name
     * @param value
     */
    public void addParam(String name, String value) {
        // A repeated name replaces the earlier value.
        mapBody.put(name, value);
    }

    /**
     * 把header和body转成json串; 加密时先对body签名, 再将整体AES加密
     *
     * @return 请求体字符串
     */
    public String params2Json() {
        // Each call makes a new nonce and timestamp and writes them into mapHeader. The sign
        // covers exactly the serialized body text followed by the timestamp and then the nonce.
        if (isSec) {
            String nonce = Utils.fourBitNostr();
            String timestamp = Utils.getTimestamp();
            String body = new Gson().toJson(mapBody);
            String sign = HMacMD5.encode(body + timestamp + nonce);

            mapHeader.put("timestamp",timestamp);
            mapHeader.put("nonce",nonce);
            mapHeader.put("sign",sign);
            mapHeader.put("accessKey","YOUR_ACCESS_KEY");

            // Here the body goes in as a string, so it appears as an escaped string in the output,
            // while plain mode embeds it as an object.
            PostParams postParams = new PostParams(mapHeader,body);
            String src = new Gson().toJson(postParams);
            return AESUtils.encrypt(AESKeys.getKey(), AESKeys.getIv(), src);
        }else {
            // If setCommon was never called, the header is an empty object.
            HashMap<String, Object> params = new HashMap<>();
            params.put("header", mapHeader);
            params.put("body", mapBody);
            return new Gson().toJson(params);
        }
    }

    private class PostParams implements Serializable{
        private final HashMap<String, String> header;
        private final String body;

        public PostParams(HashMap<String, String> header, String body) {
            this.header = header;
            this.body = body;
        }


    }
}
