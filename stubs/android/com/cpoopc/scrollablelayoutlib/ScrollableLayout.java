// Stand-in for com.cpoopc.scrollablelayoutlib.ScrollableLayout: a vertical layout whose first child is a
// header over a scrolling part. Dragging up first scrolls the header away, then the scrolling part scrolls;
// dragging down brings the header back once the current container (see getHelper) is at its top.
package com.cpoopc.scrollablelayoutlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class ScrollableLayout extends LinearLayout {
    private final ScrollableHelper helper = new ScrollableHelper();
    private final int touchSlop;
    private float lastY;
    private int maxY;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    /** The last child fills what is left of this layout once the header (first child) is scrolled away. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int count = getChildCount();
        int used = 0;
        for (int i = 0; i < count - 1; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (i == 0) {
                maxY = h;
            } else {
                used += h;
            }
        }
        if (count > 0) {
            View last = getChildAt(count - 1);
            LayoutParams lp = (LayoutParams) last.getLayoutParams();
            int rest = Math.max(0, height - used - lp.topMargin - lp.bottomMargin);
            measureChildWithMargins(last, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(rest, MeasureSpec.EXACTLY), 0);
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        if (getScrollY() > maxY) {
            scrollTo(0, maxY);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = lastY - ev.getY();
            if (Math.abs(dy) > touchSlop && takesDrag(dy)) {
                lastY = ev.getY();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // There is no fling: the scroll stops when the finger lifts, unlike the library, which
        // flings on with the release speed.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - ev.getY();
                lastY = ev.getY();
                scrollTo(0, Math.max(0, Math.min(maxY, getScrollY() + Math.round(dy))));
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** Up: while the header still shows. Down: while it is partly hidden and the container is at its top. */
    private boolean takesDrag(float dy) {
        return dy > 0 ? getScrollY() < maxY : getScrollY() > 0 && helper.isTop();
    }
}
