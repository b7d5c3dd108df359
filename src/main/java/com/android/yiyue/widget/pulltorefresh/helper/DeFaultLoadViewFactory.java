/*
 * Makes the load-more footer for ListViewHelper: a TextView with grey, centred text and 12 dp of
 * padding above and below. At density 2.0 that padding is 24 px.
 */
package com.android.yiyue.widget.pulltorefresh.helper;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A plain grey, centred line of text.
 */
public class DeFaultLoadViewFactory implements ILoadViewFactory {

    @Override
    public TextView madeLoadMoreView(Context context) {
        TextView footer = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(0, padding, 0, padding);
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(Color.GRAY);
        return footer;
    }
}
