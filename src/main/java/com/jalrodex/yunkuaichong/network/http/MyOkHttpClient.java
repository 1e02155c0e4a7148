/*
 * Runs one HTTP request at a time on top of MyTask and reports the outcome to a
 * MyHttpResponseListener. Each get or post overload stores its URL, parameters and request type in
 * fields and calls start(). doWork then makes the blocking OkHttp call and parses the reply, and
 * completeWork reads the status code, response text and parsed bean that doWork left behind to
 * choose success or failure. Types 0 and 1 parse a header/body JSON envelope into a BaseBean
 * subclass; type 2 posts a raw string and returns the raw response text. Since all request and
 * result state lives in fields, an instance holds only one request at a time.
 */
package com.jalrodex.yunkuaichong.network.http;

import com.jalrodex.yunkuaichong.utils.Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class MyOkHttpClient extends MyTask implements IHttpClient {
    private final static String TAG = "MyOkHttpClient";
    private OkHttpClient mOkHttpClient;
    private MyHttpResponseListener mListener;

    /**
     * -1 until a response arrives; each response overwrites it, and nothing resets it between
     * requests.
     */
    private int statusCode = -1;
    private String strResponse;
    private BaseBean mObjectResult;

    private int mRequestType = 0; //0, get, 1, post, 2, postStr

    private String mUrl;
    private HashMap<String, String> mParams;
    private String strParams;
    private Class<?> mClazzResponse;
    /**
     * Passed to PostEntry.setCommon, where only 1 enables signing and encryption.
     */
    private int mIsSec = 0; //是否开启加密
    private int mIsZip = 0; //是否开启压缩
    private String token;

    public MyOkHttpClient(MyHttpResponseListener listener, int isSec, int isZip) {
        mIsSec = isSec;
        mIsZip = isZip;
        mOkHttpClient = new OkHttpClient();
        mListener = listener;
    }

    @Override
    public void get(String url) {
        // No response class or params are stored here, so mClazzResponse keeps whatever an earlier
        // call set, or null.
        mUrl = url;
        mRequestType = 0;
        start();
    }

    @Override
    public void get(String url, Class<?> clazz, HashMap<String, String> params) {
        mUrl = url;
        mParams = params;
        mClazzResponse = clazz;
        mRequestType = 0;
        start();
    }

    @Override
    public void post(String url, Class<?> clazz, HashMap<String, String> params) {
        mUrl = url;
        mParams = params;
        mClazzResponse = clazz;
        mRequestType = 1;
        start();
    }

    @Override
    public void post(String url, String token, String params) {
        mUrl = url;
        strParams = params;
        this.token = token;
        mRequestType = 2;
        start();
    }

    @Override
    protected void doWork() {
        String response = null;
        try {
            // Cleared first so a failed request cannot report the bean from an earlier one.
            mObjectResult = null;
            if (mRequestType == 0) {
                response = getAsync(mUrl);
            } else if (mRequestType == 1) {
                PostEntry postEntry = new PostEntry();
                postEntry.setCommon(mIsSec, mIsZip);
                // mParams must be non-null and hold no null values; otherwise the exception is
                // caught below and the request is reported as failed.
                Iterator<Map.Entry<String, String>> iter = mParams.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = iter.next();
                    postEntry.addParam(entry.getKey().toString(), entry.getValue().toString());
                }
                response = postAsync(mUrl, postEntry);
            } else if (mRequestType == 2) {
                // Returns before parsing: completeWork hands this raw text to the listener.
                strResponse = postAsync(mUrl, token, strParams);
                return;
            }
            doParserResponse(response);
        } catch (Exception e) {
            // The exception message becomes the failure message; mObjectResult stays null, so
            // types 0 and 1 report failure.
            strResponse = e.getMessage();
            e.printStackTrace();
        }
    }

    @Override
    protected void cancelWork() {

    }

    @Override
    protected void completeWork() {
        if (mListener == null) return;
        if (mRequestType == 2) {
            // For type 2 success means HTTP 200 exactly, and the body text is passed as the
            // result.
            if (statusCode != 200) {
                mListener.onResponseFailed(statusCode, strResponse);
            } else {
                mListener.onResponseSuccess(strResponse);
            }
        } else {
            // For types 0 and 1 success only means a bean was built, whatever the HTTP status or
            // the header's resultCode, so listeners must check the bean's code.
            if (mObjectResult == null) {
                mListener.onResponseFailed(statusCode, strResponse);
            } else {
                mListener.onResponseSuccess(mObjectResult);
            }
        }
    }

    private String getAsync(String url) throws IOException {

        Request request = new Request.Builder()
                .url(url)
                .build();
        // execute() blocks until the reply arrives, and string() reads the whole body into memory.
        Response response = mOkHttpClient.newCall(request).execute();
        statusCode = response.code();
        return response.body().string();
    }

    private String postAsync(String url, PostEntry param) throws IOException {
        Request newRequest = buildPostRequest(url, param);
        Response response = mOkHttpClient.newCall(newRequest).execute();
        statusCode = response.code();
        return response.body().string();
    }

    private Request buildPostRequest(String url, PostEntry entry) {
        if (entry == null) return null;
        // Produces plain JSON or the AES-encrypted text, as setCommon chose, and it is sent with
        // the JSON media type either way.
        String strText = entry.params2Json();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        RequestBody body = FormBody.create(JSON, strText);
        return new Request.Builder().url(url)
                .addHeader("Cipher-Type", "1")
                .addHeader("Authorization", "MT-AUTHORIZATION")
                .post(body)
                .build();
    }

    private String postAsync(String url, String token, String param) throws IOException {
        Request newRequest = buildPostRequest(url, token, param);
        Response response = mOkHttpClient.newCall(newRequest).execute();
        statusCode = response.code();
        return response.body().string();
    }

    private Request buildPostRequest(String url, String token, String param) {
        if (param == null) return null;
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = FormBody.create(JSON, param);
        Request request;
        // HEAD-TOKEN and OS-TYPE are added only for a non-empty token; both branches send the same
        // fixed Cipher-Type and Authorization headers.
        if(!Utils.isStringEmpty(token)) {
            request = new Request.Builder()
                    .url(url)
                    .addHeader("HEAD-TOKEN", token)
                    .addHeader("OS-TYPE", "0")
                    .addHeader("Cipher-Type", "1")
                    .addHeader("Authorization", "MT-AUTHORIZATION")
                    .post(body)
                    .build();
        }else {
            request = new Request.Builder()
                    .url(url)
                    .addHeader("Cipher-Type", "1")
                    .addHeader("Authorization", "MT-AUTHORIZATION")
                    .post(body)
                    .build();
        }
        return request;
    }

    /**
     * These helpers return a default (null, false, 0, 0L) when obj is null, the key is missing or
     * JSON null, or the value cannot be converted, and never throw.
     */
    public static String reJSONObjectStr(JSONObject obj, String name)
    {
        try
        {
            if ((obj != null) && (!obj.isNull(name)))
                return obj.getString(name);
        }
        catch (Exception ignored)
        {
        }
        return null;
    }

    public static boolean reJSONObjcetBoolean(JSONObject obj, String name)
    {
        try
        {
            if ((obj != null) && (!obj.isNull(name)))
                return obj.getBoolean(name);
        }
        catch (Exception ignored)
        {
        }
        return false;
    }

    public static int reJSONObjectInt(JSONObject obj, String name)
    {
        try
        {
            if ((obj != null) && (!obj.isNull(name)))
                return obj.getInt(name);
        }
        catch (Exception ignored)
        {
        }
        return 0;
    }

    public static long reJSONObjectLong(JSONObject obj, String name)
    {
        try
        {
            if ((obj != null) && (!obj.isNull(name)))
                return obj.getLong(name);
        }
        catch (Exception ignored)
        {
        }
        return 0L;
    }

    private void doParserResponse( String strResult )throws Exception
    {
        // An empty reply returns with mObjectResult still null, so the request is reported as
        // failed.
        if (Utils.isStringEmpty(strResult)) return;
        JSONObject firstLJson = new JSONObject(strResult);
        // Only a reply with both "header" and "body" counts as the envelope; any other JSON leaves
        // bodyJson empty.
        boolean haveBodyAndHeaderFileds = (firstLJson.has("header")) && (firstLJson.has("body"));
        String bodyJson = "";
        int resultCode = -1;
        String resultDesc = "";

        if (haveBodyAndHeaderFileds)
        {
            JSONObject jsonHeader = firstLJson.getJSONObject("header");
            if (jsonHeader != null)
            {
                // getInt and getString throw if these keys are missing; doWork catches that and
                // reports failure.
                resultCode = jsonHeader.getInt("resultCode");
                resultDesc = jsonHeader.getString("resultDesc");

            }

            bodyJson = firstLJson.getString("body");
            if (!Utils.isStringEmpty(bodyJson))
            {
                if (bodyJson.startsWith("["))
                {
                    // An array body is wrapped so the parser always gets an object, e.g. [1,2]
                    // becomes {"body":[1,2]}.
                    bodyJson = "{\"body\":" + bodyJson + "}";
                }
            }

        }

        if (!Utils.isStringEmpty(bodyJson))
        {
            mObjectResult = (BaseBean) ParserUtils.parseJson(bodyJson, mClazzResponse);
        }

        if (mObjectResult == null)
        {
            // A non-200 reply without the envelope leaves the result null and so fails; in other
            // cases an empty bean is created instead.
            if (statusCode != 200 && !haveBodyAndHeaderFileds) return;
            // Requires the response class to have an accessible no-argument constructor.
            mObjectResult = (BaseBean)mClazzResponse.newInstance();
        }
        // Without an envelope these stay -1 and "".
        mObjectResult.setCode(resultCode);
        mObjectResult.setMessage(resultDesc);
    }

}
