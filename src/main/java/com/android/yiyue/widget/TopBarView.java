/*
 * Inflates the bar layout into itself and keeps references to its six child views. Each setter
 * shows a child, sets its content and often its listener, then returns the bar for chaining.
 * recovery hides and unbinds everything, so one bar can be reconfigured for each page.
 */
package com.android.yiyue.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yiyue.R;

/**
 * 页面顶部标题栏：左侧返回图标/文字，中间标题，右侧文字和两个图标按钮。各 set 方法返回自身以便链式调用。
 */
public class TopBarView extends RelativeLayout {
    private ImageView left_iv, right_iv, right2_iv;
    private TextView left_tv, title_tv, right_tv;

    public TopBarView(Context context) {
        this(context, null);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the layout's views children of this RelativeLayout, which lets
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.widget_topbar, this, true);
        left_iv = findViewById(R.id.topbar_left_iv);
        left_tv = findViewById(R.id.topbar_left_tv);
        title_tv = findViewById(R.id.topbar_title);
        right_tv = findViewById(R.id.topbar_right_tv);
        right_iv = findViewById(R.id.topbar_right_iv);
        right2_iv = findViewById(R.id.topbar_right2_iv);
        // Default background; recovery, setMode(3) and setBgColor are the other places that change
        // it.
        setBackgroundColor(getResources().getColor(R.color.widget_topbar_bg));
    }

    /** 恢复初始状态：隐藏两侧按钮、清空标题 */
    public TopBarView recovery() {
        // Listeners are cleared as well as views hidden, so a view shown later by
        // setLeftText(String) doesn't keep an old action.
        for (View v : new View[]{left_iv, left_tv, right_tv, right_iv, right2_iv}) {
            v.setVisibility(View.GONE);
            v.setOnClickListener(null);
        }
        title_tv.setText("");
        setBackgroundColor(getResources().getColor(R.color.widget_topbar_bg));
        return this;
    }

    /** 模式 3：透明标题栏，显示在页面自己的背景上 */
    public TopBarView setMode(int mode) {
        // Any other mode leaves the current background unchanged.
        if (mode == 3) setBackgroundColor(Color.TRANSPARENT);
        return this;
    }

    public TopBarView setTitle(String title) {
        title_tv.setText(title);
        return this;
    }

    /**
     * Takes a colour resource id, which is resolved through getResources().getColor.
     */
    public TopBarView setBgColor(int colorRes) {
        setBackgroundColor(getResources().getColor(colorRes));
        return this;
    }

    public TopBarView setLeftImageButton(int resId, View.OnClickListener listener) {
        left_iv.setImageResource(resId);
        left_iv.setVisibility(View.VISIBLE);
        left_iv.setOnClickListener(listener);
        return this;
    }

    /** 只改文字，保留之前设置的点击监听 */
    public TopBarView setLeftText(String text) {
        left_tv.setText(text);
        left_tv.setVisibility(View.VISIBLE);
        return this;
    }

    public TopBarView setLeftText(String text, View.OnClickListener listener) {
        // The listener is set first; the one-argument overload then sets the text and shows the
        // view.
        left_tv.setOnClickListener(listener);
        return setLeftText(text);
    }

    /**
     * Gives direct access to the left text view for changes these setters don't cover.
     */
    public TextView getLeft_tv() {
        return left_tv;
    }

    public TopBarView setRightText(String text, View.OnClickListener listener) {
        right_tv.setText(text);
        right_tv.setVisibility(View.VISIBLE);
        // A null listener leaves the text visible but does nothing when tapped.
        right_tv.setOnClickListener(listener);
        return this;
    }

    public TopBarView setRightImageButton(int resId, View.OnClickListener listener) {
        right_iv.setImageResource(resId);
        right_iv.setVisibility(View.VISIBLE);
        right_iv.setOnClickListener(listener);
        return this;
    }

    public TopBarView setRight2ImageButton(int resId, View.OnClickListener listener) {
        // This second right-side image is independent of right_iv, so both can show at once.
        right2_iv.setImageResource(resId);
        right2_iv.setVisibility(View.VISIBLE);
        right2_iv.setOnClickListener(listener);
        return this;
    }
}
