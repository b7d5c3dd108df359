/*
 * Builds one TextView tab per ViewPager page in a horizontally scrolling row and keeps that row in
 * sync with the pager. setViewPager registers an internal page listener and rebuilds the tabs.
 * When a page is selected, the listener stores its index, recolours the tabs, scrolls the chosen
 * tab toward the centre and then forwards the event to any delegate. onDraw paints an underline
 * beneath the tab at current, and setShouldExpand rebuilds the tabs only once a pager has been
 * set.
 */
package com.android.yiyue.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.yiyue.R;

/**
 * ViewPager 的标签条：每页一个标题，点标题翻到该页，选中页的标题用选中色并画下划线。
 * setTextColor / setSelectColor 接收颜色资源 id。
 */
public class PagerSlidingTabStripForOther extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint();
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegate;
    private int textColor, selectColor;
    private boolean shouldExpand = true;
    private int current;

    public PagerSlidingTabStripForOther(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to the full width when the tabs fit, which gives the equal weights
        // used by shouldExpand room to share.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, so without this the underline would never be
        // painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // These are the defaults until setTextColor or setSelectColor replaces them.
        textColor = getResources().getColor(R.color.widget_text_gray);
        selectColor = getResources().getColor(R.color.widget_theme);
    }

    /**
     * Takes a colour resource id, not a colour value, because it goes through
     * getResources().getColor.
     */
    public void setTextColor(int colorRes) {
        textColor = getResources().getColor(colorRes);
        updateTabs();
    }

    public void setSelectColor(int colorRes) {
        selectColor = getResources().getColor(colorRes);
        updateTabs();
    }

    /**
     * Before setViewPager this only stores the flag; after it, the tabs are rebuilt with the new
     * layout.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        if (pager != null) notifyDataSetChanged();
    }

    /**
     * The delegate receives every pager event after the strip has handled it. Registering it here,
     * instead of on the pager, keeps the strip's own listener in place.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegate = listener;
    }

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (delegate != null) delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            current = position;
            updateTabs();
            View tab = tabsContainer.getChildAt(position);
            // Centres the tab. With a strip 400 wide and a tab whose left is 600 and width is 100,
            // the scroll target is 600 - 150 = 450; the scroll view clamps targets past either
            // end.
            if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            if (delegate != null) delegate.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegate != null) delegate.onPageScrollStateChanged(state);
        }
    };

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Removing the listener first means calling this again with the same pager doesn't
        // register it twice.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds every tab from the adapter. The pager must already have an adapter, because
     * getAdapter() is dereferenced directly.
     */
    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        int count = pager.getAdapter().getCount();
        // 12dp of horizontal padding converted to pixels, for example 36px at density 3.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // Text size is in sp.
            tab.setTextSize(15);
            tab.setPadding(pad, 0, pad, 0);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(index);
                }
            });
            // When expanding, every tab gets weight 1 and they share the width equally; otherwise
            // each tab wraps its title and the row can scroll.
            tabsContainer.addView(tab, shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Read from the pager because adding the listener doesn't fire onPageSelected for the page
        // already showing.
        current = pager.getCurrentItem();
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++)
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == current ? selectColor : textColor);
        // Redraws so the underline moves to the new current tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(current);
        if (tab == null) return;
        // The underline is 2dp tall, lies along the bottom edge and spans the tab's left to right
        // edge.
        float h = 2 * getResources().getDisplayMetrics().density;
        paint.setColor(selectColor);
        canvas.drawRect(tab.getLeft(), getHeight() - h, tab.getRight(), getHeight(), paint);
    }
}
