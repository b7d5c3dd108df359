/*
 * A horizontal tab bar whose tabs share the width equally. initTab() builds one tab per title and
 * marks tab 0 as selected without telling the listener. A tap on a tab marks it and then calls
 * onTabChange with its index. select() paints each child from icons and colours, so icons needs
 * one row for each title.
 */
package com.android.yiyue.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yiyue.R;

/**
 * 首页底部标签栏。initTab 只建标签并选中第 0 个，不回调；点击标签才回调 onTabChange。
 */
public class BaseLibMainFooterView extends LinearLayout {
    /**
     * May stay null; tabs still switch their look when it is unset.
     */
    private onTabChangeListener listener;
    /**
     * Read by select() on each click, so it must have a row for every tab.
     */
    private int[][] icons;

    public interface onTabChangeListener {
        void onTabChange(int index);
    }

    public BaseLibMainFooterView(Context context) {
        this(context, null);
    }

    public BaseLibMainFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(getResources().getColor(R.color.widget_footer_bg));
    }

    public void setOnTabChangeListener(onTabChangeListener listener) {
        this.listener = listener;
    }

    /** icons[i][0] 为普通图标，icons[i][1] 为选中图标 */
    public void initTab(String[] titles, int[][] icons) {
        this.icons = icons;
        // Repeated calls replace the old tabs instead of adding to them.
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            View tab = LayoutInflater.from(getContext()).inflate(R.layout.widget_footer_tab, this, false);
            ((TextView) tab.findViewById(R.id.footer_tab_tv)).setText(titles[i]);
            // Each listener keeps its own copy of the tab's index.
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bar is repainted before the listener runs, so the listener already sees
                    // the new tab marked.
                    select(index);
                    if (listener != null) listener.onTabChange(index);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the bar.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Shows tab 0 as selected without calling the listener.
        select(0);
    }

    private void select(int index) {
        // Child i is painted from icons[i]: column 1 and the theme colour when it is the selected
        // tab, column 0 and grey otherwise.
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            boolean on = i == index;
            ((ImageView) tab.findViewById(R.id.footer_tab_iv)).setImageResource(icons[i][on ? 1 : 0]);
            ((TextView) tab.findViewById(R.id.footer_tab_tv)).setTextColor(getResources().getColor(on ? R.color.widget_theme : R.color.widget_text_gray));
        }
    }
}
