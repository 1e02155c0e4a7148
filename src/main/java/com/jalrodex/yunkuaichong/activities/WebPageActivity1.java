/*
 * Shows a web page in a DWebView under a top bar, with the page URL and bar title read from the
 * launching intent's extras. initViews uses the title and initData the URL, both stored by
 * initVariables, so that hook must have run first. Back from the bar or the back key first walks
 * the WebView's history and closes the screen only when there is none. Links using a few external
 * schemes are handed to other apps. File inputs open a system picker, and onActivityResult sends
 * the picked file back to the page through whichever callback the WebView supplied for this SDK
 * level.
 */
package com.jalrodex.yunkuaichong.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jalrodex.yunkuaichong.R;
import com.jalrodex.yunkuaichong.utils.Utils;
import com.jalrodex.yunkuaichong.views.TopView;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import wendu.dsbridge.DWebView;

public class WebPageActivity1 extends BaseActivity {
    @BindView(R.id.view_top)
    TopView mTopView;
    @BindView(R.id.wv_page)
    DWebView mWebView;
    @BindView(R.id.view_status_bar)
    View viewStatusBar;
    private String mPageUrl;
    /**
     * Used as the bar title when the extras carry no "title" key.
     */
    private String title = "示例应用";

    private final static int FILECHOOSER_RESULTCODE = 1;
    private ValueCallback<Uri> mUploadMessage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_page;
    }

    @Override
    protected void initVariables() {
        Bundle p = getIntent().getExtras();
        // Without a "url" extra mPageUrl stays null, and initData then loads nothing.
        if(p != null && p.containsKey("url")) mPageUrl = p.getString("url", "");
        if(p != null && p.containsKey("title")) title = p.getString("title", "示例应用");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTopView.showBack(true);
        mTopView.showClose(true);
        // Only on Lollipop and later is the spacer resized to the status bar's height; older
        // versions keep the layout's height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup.LayoutParams lp = viewStatusBar.getLayoutParams();
            lp.height = Utils.getStatusBarHeight(this);
            viewStatusBar.setLayoutParams(lp);
        }
        mTopView.setListener(new TopView.OnTopViewListener() {
            @Override
            public void onBack() {
                // The bar's back button steps back through page history and finishes only when
                // none is left, matching keyBack.
                if(mWebView.canGoBack()) mWebView.goBack();
                else finish();
            }

            @Override
            public void onAction() {
                // The action button closes the screen at once, whatever the history.
                finish();
            }
        });
        mTopView.setTitle(title);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after startActivity means the WebView does not load the URL
                // itself; if no installed app handles the scheme, startActivity throws and
                // returning false lets the WebView try to load it instead.
                try {
                    if (url.startsWith("weixin://") //微信
                            || url.startsWith("alipays://") //支付宝
                            || url.startsWith("mailto:") //邮件
                            || url.startsWith("tel://")//电话
                            || url.startsWith("tel:")
                    ) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    return false;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            // The older single-Uri callbacks all end here: accept type and capture are ignored,
            // and only images are offered.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE );
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePathCallback;
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                    return true;
                } catch (ActivityNotFoundException e) {
                    // Clearing the callback and returning false tells the WebView no chooser was
                    // shown.
                    uploadMessage = null;
                    return false;
                }
            }

        });
    }
    @Override
    protected void initData() {
        // An empty or missing URL leaves the page blank.
        if(!Utils.isStringEmpty(mPageUrl)) mWebView.loadUrl(mPageUrl);
    }

    @Override
    protected void resume() {

    }

    @Override
    protected void pause() {

    }

    @Override
    public void destroy() {

    }

    @Override
    protected boolean keyBack() {
        // Returns true when the key press was used to go back in the page history.
        if(mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }else {
            return super.keyBack();
        }
    }

    /**
     * Pending multi-file callback; set in onShowFileChooser and answered once in onActivityResult.
     */
    public ValueCallback<Uri[]> uploadMessage;
    public static final int REQUEST_SELECT_FILE = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The callback used depends on the SDK level: on Lollipop and later the Uri-array one from
        // onShowFileChooser, before it the single-Uri one from openFileChooser.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_SELECT_FILE) {
                if (uploadMessage == null)
                    return;
                // parseResult converts the result code and intent into the Uri array for the page;
                // nulling the field afterwards keeps each callback to one answer.
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                uploadMessage = null;
            }
        } else {
            if (requestCode == FILECHOOSER_RESULTCODE) {
                if (null == mUploadMessage)
                    return;
                // A cancelled pick or a missing intent sends null, so the page learns that no file
                // was chosen.
                Uri result = intent == null || resultCode != RESULT_OK ? null
                        : intent.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }
}
