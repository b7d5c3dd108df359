/*
 * Stacks a zero-height header text above a ListView in a vertical layout. onInterceptTouchEvent
 * takes over a downward drag that starts at the top of the list, and onTouchEvent then grows the
 * header by half the finger's travel. A release at or past the threshold keeps the header open and
 * runs the refresh listener; a shorter release or a cancel closes it. The refreshing flag that
 * setRefreshing sets stops new pulls from being intercepted while the header is open.
 */
package com.android.yiyue.widget.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView under a header that a pull-down gesture opens: released far enough, it runs the
 * refresh listener and stays open (正在刷新) until setRefreshing(false).
 */
public class PullToRefreshListView extends LinearLayout {

    private final TextView header;
    private final ListView listView;
    private final int threshold;
    private Runnable onRefreshListener;
    private boolean refreshing;
    /**
     * Y of the last ACTION_DOWN seen in interception. onTouchEvent measures the pull from it.
     */
    private float downY;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 60 dp in pixels, 120 px at density 2.0. A pull this long arms a refresh, and the header
        // holds this height while refreshing.
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextColor(Color.GRAY);
        // Zero height hides the header. setHeaderHeight later changes this same LayoutParams
        // object in place.
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        listView = new ListView(context);
        // Height 0 with weight 1 gives the list all the height the header leaves.
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public ListView getRefreshableView() {
        return listView;
    }

    public void setOnRefreshListener(Runnable onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        header.setText("正在刷新…");
        // false closes the header. true opens it to the threshold height.
        setHeaderHeight(refreshing ? threshold : 0);
    }

    private void setHeaderHeight(int height) {
        header.getLayoutParams().height = height;
        // The params were changed in place, so the new height only applies after a layout pass.
        header.requestLayout();
    }

    private boolean atTop() {
        // An empty list counts as at the top. Otherwise row 0 must be shown, laid out and not
        // scrolled above the top padding.
        return listView.getCount() == 0 || (listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0) != null && listView.getChildAt(0).getTop() >= listView.getPaddingTop());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !refreshing) {
            // Only a downward move beyond the touch slop, at the top of the list, is stolen. Taps
            // and upward scrolls stay with the list. Example: with a slop of 16, down at 100 and a
            // move to 120 gives 20 > 16.
            return ev.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop() && atTop();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Half the travel, floored at 0 so an upward drag keeps the header shut. Example: down at
        // 100, now at 400 gives 150, which arms a refresh when the threshold is 120.
        int pulled = (int) Math.max(0, (ev.getY() - downY) / 2);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                header.setText(pulled >= threshold ? "松开刷新" : "下拉刷新");
                // The header never grows past twice the threshold.
                setHeaderHeight(Math.min(pulled, threshold * 2));
                return true;
            case MotionEvent.ACTION_UP:
                if (pulled >= threshold && onRefreshListener != null) {
                    // The header is opened before the listener runs, so refreshing already blocks
                    // interception while the listener works.
                    setRefreshing(true);
                    onRefreshListener.run();
                } else {
                    setRefreshing(false);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setRefreshing(false);
                return true;
        }
        return true;
    }
}
