// Stand-in for ScrollableLayout's helper (com.cpoopc.scrollablelayoutlib.ScrollableHelper): knows the
// scrolling part the layout hands scrolling to.
package com.cpoopc.scrollablelayoutlib;

import android.view.View;

public class ScrollableHelper {
    private ScrollableContainer container;

    public interface ScrollableContainer {
        View getScrollableView();
    }

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.container = container;
    }

    /** True when the current scrolling part is at its top (or has nothing to scroll). */
    boolean isTop() {
        View view = container == null ? null : container.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
