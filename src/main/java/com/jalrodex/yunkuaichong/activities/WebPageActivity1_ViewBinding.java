/*
 * Assigns the three annotated views of WebPageActivity1 by id, from the window's decor view or a
 * given root, and fails with the field name if a view is missing or of the wrong type. unbind
 * clears the fields again and works only once per binding.
 */
package com.jalrodex.yunkuaichong.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrodex.yunkuaichong.R;
import com.jalrodex.yunkuaichong.views.TopView;

import wendu.dsbridge.DWebView;

public class WebPageActivity1_ViewBinding implements Unbinder {
  private WebPageActivity1 target;

  public WebPageActivity1_ViewBinding(WebPageActivity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebPageActivity1_ViewBinding(WebPageActivity1 target, View source) {
    this.target = target;

    target.mTopView = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'mTopView'", TopView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_page, "field 'mWebView'", DWebView.class);
    target.viewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
  }

  @Override
  public void unbind() {
    WebPageActivity1 target = this.target;
    // After the first unbind target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopView = null;
    target.mWebView = null;
    target.viewStatusBar = null;
  }
}
