/*
 * Tests MyOkHttpClient against a MockWebServer. The params POST sends a JSON body holding a header
 * and a body object; the reply's header fills code and message while its body fills the bean, and
 * GET parses the same way. The token POST sends raw JSON with HEAD-TOKEN and OS-TYPE headers and
 * returns the raw reply. Error statuses reach onResponseFailed with the HTTP status, and the
 * static reJSON readers fall back to defaults.
 */
package com.jalrodex.yunkuaichong.network.http;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static com.jalrodex.yunkuaichong.network.http.MyOkHttpClient.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MyOkHttpClientTest {
    private final MockWebServer server = new MockWebServer();
    private Object success;
    private Integer failedCode;

    /**
     * Carries both reply shapes used here: name from an object body and body from an array body.
     */
    public static class ReplyBean extends BaseBean {
        String name;
        List<String> body;
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** The client, replying to this test on the main thread. */
    private MyOkHttpClient client(String reply, int status) {
        server.enqueue(new MockResponse().setResponseCode(status).setBody(reply));
        success = null;
        failedCode = null;
        return new MyOkHttpClient(new MyHttpResponseListener() {
            protected void onResponseSuccess(Object result) { success = result; }
            protected void onResponseFailed(int code, String msg) { failedCode = code; }
        }, 0, 0);
    }

    /**
     * Polls up to 1000 rounds of 10 ms, idling the main looper so posted callbacks run, until
     * either field is set; gives null on failure or timeout.
     */
    private Object await() throws InterruptedException {
        for (int i = 0; i < 1000 && success == null && failedCode == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return success;
    }

    private ReplyBean post(String reply) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("versionNo", "1.0.0");
        client(reply, 200).post(server.url("/p").toString(), ReplyBean.class, params);
        return (ReplyBean) await();
    }

    @Test
    public void postsHeaderAndBodyAndParsesTheReply() throws Exception {
        ReplyBean bean = post("{\"header\":{\"resultCode\":0,\"resultDesc\":\"ok\"},\"body\":{\"name\":\"car\"}}");
        assertEquals("car", bean.name);
        assertEquals(0, bean.getCode());
        assertEquals("ok", bean.getMessage());
        JSONObject sent = new JSONObject(server.takeRequest().getBody().readUtf8());
        assertEquals("1.0.0", sent.getJSONObject("body").getString("versionNo"));
        // The request header must include isSecurity; its value is not checked.
        assertTrue(sent.getJSONObject("header").has("isSecurity"));

        assertEquals(Arrays.asList("a", "b"), post("{\"header\":{\"resultCode\":0,\"resultDesc\":\"\"},\"body\":[\"a\",\"b\"]}").body);
        // An empty-string body still yields a bean, with code and message taken from the header
        // alone.
        ReplyBean empty = post("{\"header\":{\"resultCode\":7,\"resultDesc\":\"none\"},\"body\":\"\"}");
        assertEquals(7, empty.getCode());
        assertEquals("none", empty.getMessage());

        // A 500 status reaches onResponseFailed with 500 as the code and never sets success.
        client("", 500).post(server.url("/p").toString(), ReplyBean.class, new HashMap<>());
        assertNull(await());
        assertEquals(Integer.valueOf(500), failedCode);
    }

    @Test
    public void getsAndParsesTheReply() throws Exception {
        client("{\"header\":{\"resultCode\":3,\"resultDesc\":\"got\"},\"body\":{\"name\":\"car\"}}", 200)
                .get(server.url("/g").toString(), ReplyBean.class, new HashMap<>());
        ReplyBean bean = (ReplyBean) await();
        assertEquals("car", bean.name);
        assertEquals(3, bean.getCode());
        assertEquals("GET", server.takeRequest().getMethod());
    }

    @Test
    public void postsRawJsonWithTheToken() throws Exception {
        client("{\"raw\":1}", 200).post(server.url("/t").toString(), "tk", "{\"a\":1}");
        // The token POST hands back the reply text unparsed.
        assertEquals("{\"raw\":1}", await());
        RecordedRequest withToken = server.takeRequest();
        assertEquals("tk", withToken.getHeader("HEAD-TOKEN"));
        assertEquals("0", withToken.getHeader("OS-TYPE"));
        assertEquals("{\"a\":1}", withToken.getBody().readUtf8());

        client("missing", 404).post(server.url("/t").toString(), "", "{}");
        assertNull(await());
        assertEquals(Integer.valueOf(404), failedCode);
        // An empty token sends no HEAD-TOKEN header at all.
        assertNull(server.takeRequest().getHeader("HEAD-TOKEN"));
    }

    @Test
    public void readsJsonFieldsOrTheirDefaults() throws Exception {
        // Each reader returns the field or a default: null for a JSON null, false for a
        // non-boolean, 0 for a missing int and 0L for a non-numeric long. 9000000000 exceeds the
        // int range and needs the long reader.
        JSONObject obj = new JSONObject("{\"s\":\"x\",\"b\":true,\"i\":5,\"l\":9000000000,\"n\":null,\"o\":{}}");
        assertEquals("x", reJSONObjectStr(obj, "s"));
        assertNull(reJSONObjectStr(obj, "n"));
        assertTrue(reJSONObjcetBoolean(obj, "b"));
        assertFalse(reJSONObjcetBoolean(obj, "o"));
        assertEquals(5, reJSONObjectInt(obj, "i"));
        assertEquals(0, reJSONObjectInt(obj, "missing"));
        assertEquals(9000000000L, reJSONObjectLong(obj, "l"));
        assertEquals(0L, reJSONObjectLong(obj, "s"));
    }
}
