/*
 * Custom title bar: the constructor sets horizontal orientation and the top_bar background, then
 * inflates view_top into itself. It routes back clicks to onBack and close clicks to onAction of a
 * listener that may be set later. Until setListener is called, or after null is set, clicks do
 * nothing. Hidden buttons use GONE, so they give up their space.
 */
package com.jalrodex.yunkuaichong.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrodex.yunkuaichong.R;

/**
 * 顶部栏: 返回, 关闭, 标题
 */
public class TopView extends LinearLayout {
    private final TextView mBack;
    private final TextView mClose;
    private final TextView mTitle;
    private OnTopViewListener mListener;

    public TopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.color.top_bar);
        // Passing this as root attaches the layout's views, so the lookups below find them.
        inflate(context, R.layout.view_top, this);
        mBack = findViewById(R.id.tv_top_back);
        mClose = findViewById(R.id.tv_top_close);
        mTitle = findViewById(R.id.tv_top_title);
        mBack.setOnClickListener(v -> {
            if (mListener != null) mListener.onBack();
        });
        mClose.setOnClickListener(v -> {
            if (mListener != null) mListener.onAction();
        });
    }

    public void showBack(boolean show) {
        mBack.setVisibility(show ? VISIBLE : GONE);
    }

    public void showClose(boolean show) {
        mClose.setVisibility(show ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setListener(OnTopViewListener listener) {
        mListener = listener;
    }

    public interface OnTopViewListener {
        void onBack();

        void onAction();
    }
}
