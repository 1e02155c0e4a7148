/*
 * Robolectric tests of WebPageActivity1 on the system WebView that X5 falls back to. They cover
 * what the extras put on screen, back and close against web history, which links go to other apps,
 * and how file chooser results reach the page. Each case launches fresh activities and calls the
 * WebView clients taken from its shadow instead of loading real pages.
 */
package com.jalrodex.yunkuaichong.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jalrodex.yunkuaichong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPageActivity1Test {

    /**
     * setup takes the activity through resume, so the page load has happened by the time this
     * returns; a null title is left out so the default shows.
     */
    private static WebPageActivity1 launch(String url, String title) {
        Intent intent = new Intent().putExtra("url", url);
        if (title != null) intent.putExtra("title", title);
        return Robolectric.buildActivity(WebPageActivity1.class, intent).setup().get();
    }

    /** The system WebView that X5 runs on when no X5 core is installed. */
    private static WebView webView(WebPageActivity1 activity) {
        // Reads mWebView directly, which needs the field to stay non-private in this package.
        return (WebView) activity.mWebView.getView();
    }

    /**
     * Two history entries leave exactly one step back, so one back press goes back and the next
     * one finishes.
     */
    private static WebPageActivity1 withHistory() {
        WebPageActivity1 activity = launch("https://example.org/a", null);
        shadowOf(webView(activity)).pushEntryToHistory("https://example.org/a");
        shadowOf(webView(activity)).pushEntryToHistory("https://example.org/b");
        return activity;
    }

    @Test
    public void opensThePageOfTheExtras() {
        WebPageActivity1 activity = launch("https://example.org/a", "Demo");
        assertEquals("Demo", ((TextView) activity.findViewById(R.id.tv_top_title)).getText().toString());
        assertTrue(activity.findViewById(R.id.view_status_bar).getLayoutParams().height > 0);
        assertTrue(webView(activity).getSettings().getJavaScriptEnabled());
        assertEquals("https://example.org/a", shadowOf(webView(activity)).getLastLoadedUrl());

        // An empty url loads nothing, and without a title extra the bar falls back to 示例应用.
        WebPageActivity1 untitled = launch("", null);
        assertEquals("示例应用", ((TextView) untitled.findViewById(R.id.tv_top_title)).getText().toString());
        assertNull(shadowOf(webView(untitled)).getLastLoadedUrl());
    }

    @Test
    public void backGoesBackInHistoryThenCloses() {
        WebPageActivity1 activity = withHistory();
        // The bar's back button and the back key take the same path: back in web history while
        // possible, else finish.
        activity.findViewById(R.id.tv_top_back).performClick();
        assertEquals(1, shadowOf(webView(activity)).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.tv_top_back).performClick();
        assertTrue(activity.isFinishing());

        WebPageActivity1 keyed = withHistory();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(keyed.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(webView(keyed)).getGoBackInvocations());
        keyed.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(keyed.isFinishing());

        WebPageActivity1 closed = withHistory();
        // Close finishes at once, even with history left to go back through.
        closed.findViewById(R.id.tv_top_close).performClick();
        assertTrue(closed.isFinishing());
    }

    @Test
    public void handsLinksToOtherAppsToTheSystem() {
        WebPageActivity1 activity = launch("https://example.org/a", null);
        WebView webView = webView(activity);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // A tel: link is handed to an ACTION_VIEW intent and reported as handled, while https
        // stays in the WebView and starts nothing.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:10086"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("tel:10086"), started.getData());
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://example.org/b"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // checkActivities(true) makes startActivity throw when nothing resolves the intent, so an
        // unhandled scheme like weixin: must give false instead of crashing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertFalse(client.shouldOverrideUrlLoading(webView, "weixin://pay"));
    }

    @Test
    public void fileChooserResultReachesThePageOnce() {
        WebPageActivity1 activity = launch("https://example.org/a", null);
        WebView webView = webView(activity);
        WebChromeClient client = shadowOf(webView).getWebChromeClient();
        List<Uri[]> first = new ArrayList<>();
        List<Uri[]> second = new ArrayList<>();

        assertTrue(client.onShowFileChooser(webView, first::add, new Chooser()));
        // A second chooser opened while one is pending answers the first callback with null,
        // releasing it, and takes its place.
        assertTrue(client.onShowFileChooser(webView, second::add, new Chooser()));
        assertEquals(1, first.size());
        assertNull(first.get(0));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WebPageActivity1.REQUEST_SELECT_FILE, request.requestCode);

        Intent picked = new Intent().setData(Uri.parse("content://media/1"));
        // The expected value is X5's own parseResult of the same picked intent.
        Uri[] parsed = com.tencent.smtt.sdk.WebChromeClient.FileChooserParams.parseResult(Activity.RESULT_OK, picked);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, picked);
        // A second delivery of the result must not reach the page again, since the callback is
        // dropped after the first.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, picked);
        assertEquals(1, second.size());
        assertArrayEquals(parsed, second.get(0));

        // With nothing available to pick files, the chooser declines with false, never calls the
        // callback and keeps uploadMessage null.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ValueCallback<Uri[]> refused = value -> fail();
        assertFalse(client.onShowFileChooser(webView, refused, new Chooser()));
        assertNull(activity.uploadMessage);
    }

    /** A page's input of type file. */
    private static class Chooser extends WebChromeClient.FileChooserParams {
        public int getMode() { return MODE_OPEN; }
        public String[] getAcceptTypes() { return new String[]{"image/*"}; }
        public boolean isCaptureEnabled() { return false; }
        public CharSequence getTitle() { return null; }
        public String getFilenameHint() { return null; }
        public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
    }
}
