/*
 * Template for screens: onCreate sets the layout from getLayoutId, binds ButterKnife views, then
 * calls initVariables, initViews and initData in that order. The resume, pause and destroy hooks
 * follow the matching lifecycle callbacks. The back key goes to keyBack, which subclasses may
 * override.
 */
package com.jalrodex.yunkuaichong.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity extends Activity {
    private Unbinder mUnbinder;

    protected abstract int getLayoutId();

    protected abstract void initVariables();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void resume();

    protected abstract void pause();

    /**
     * public: Context has a hidden public destroy() in the SDK 35 framework that this overrides
     */
    public abstract void destroy();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding has to follow setContentView so ButterKnife finds the inflated views. It also
        // has to come before the init hooks, which may use bound fields.
        mUnbinder = ButterKnife.bind(this);
        initVariables();
        initViews(savedInstanceState);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pause();
    }

    @Override
    protected void onDestroy() {
        // destroy runs before unbind and super.onDestroy, so subclasses can still reach bound
        // views there.
        destroy();
        mUnbinder.unbind();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return keyBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回键, 默认关闭页面
     */
    protected boolean keyBack() {
        finish();
        return true;
    }
}
