/*
 * Manual launcher: drives WebPageActivity1 through Robolectric with extras taken from system
 * properties. It then prints the title text, back and close visibility, status bar spacer height
 * and the URL the web view loaded, asserting nothing.
 */
package com.jalrodex.yunkuaichong;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalrodex.yunkuaichong.activities.WebPageActivity1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import wendu.dsbridge.DWebView;

import static org.robolectric.Shadows.shadowOf;

/** Starts WebPageActivity1 with the extras -Durl and -Dtitle and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Intent intent = new Intent().putExtra("url", System.getProperty("url"));
        // The title extra is added only when given, so the activity's default title can show, as
        // WebPageActivity1Test expects with 示例应用.
        if (System.getProperty("title") != null) intent.putExtra("title", System.getProperty("title"));
        // setup runs create, start, postCreate, resume and visible, so the init hooks have run
        // before the reads below.
        WebPageActivity1 activity = Robolectric.buildActivity(WebPageActivity1.class, intent).setup().get();
        DWebView webView = activity.findViewById(R.id.wv_page);
        System.out.println("title: " + ((TextView) activity.findViewById(R.id.tv_top_title)).getText());
        System.out.println("back shown: " + (activity.findViewById(R.id.tv_top_back).getVisibility() == View.VISIBLE)
                + ", close shown: " + (activity.findViewById(R.id.tv_top_close).getVisibility() == View.VISIBLE));
        System.out.println("status bar spacer height: " + activity.findViewById(R.id.view_status_bar).getLayoutParams().height);
        System.out.println("web view loaded: " + shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl());
    }
}
