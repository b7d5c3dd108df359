/*
 * Clips drawing to a rounded rectangle covering the whole view before the ImageView draws its
 * image.
 */
package com.android.yiyue.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角矩形裁剪的 ImageView（圆角 6dp）。
 */
public class RoundRectImageView extends ImageView {
    private final Path path = new Path();
    private final float radius;

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6dp converted to pixels, for example 18px at density 3.
        radius = 6 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // The path is rebuilt from the current size on every draw, so a resized view needs no
        // extra handling.
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
