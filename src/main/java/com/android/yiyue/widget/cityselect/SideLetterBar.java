/*
 * Draws the LETTERS array in equal-height rows and handles touches itself. On down and move events
 * it maps the touch y to a row and highlights it; when the row changes it also reports the letter
 * and shows it in the optional overlay. Lifting or cancelling the touch clears the highlight and
 * hides the overlay.
 */
package com.android.yiyue.widget.cityselect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical index bar of the city picker: "定" (located city), "热" (hot cities), then A-Z.
 * Touching or sliding over a letter reports it and shows it in the overlay text view.
 */
public class SideLetterBar extends View {
    public static final String[] LETTERS = {"定", "热", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the highlighted row, or -1 when not touched, so the first row of the next touch is
     * always reported, even if it is the same letter as last time.
     */
    private int choose = -1;
    private TextView overlay;
    private OnLetterChangedListener listener;

    public SideLetterBar(Context context) {
        this(context, null);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The 28 entries share the height, for example 20px each in a 560px view.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#FF6A00") : Color.parseColor("#555555"));
            // Placing the baseline three quarters of the way down each cell roughly centres the
            // text vertically.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a height of 560 and y=95, 95/560*28 = 4.75, which gives index 4, "C".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Moves can continue above or below the bar while the finger is down, so the index is
        // clamped to the first or last row.
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            setBackgroundColor(Color.TRANSPARENT);
            if (overlay != null) overlay.setVisibility(GONE);
        } else {
            // A translucent background shows while the bar is being touched; up or cancel sets it
            // back to transparent.
            setBackgroundColor(Color.parseColor("#22000000"));
            // Reports only a change of row, so sliding within one letter calls the listener once.
            if (index != choose) {
                choose = index;
                if (listener != null) listener.onLetterChanged(LETTERS[index]);
                if (overlay != null) {
                    overlay.setText(LETTERS[index]);
                    overlay.setVisibility(VISIBLE);
                }
            }
        }
        invalidate();
        // Consuming every event, including the down event, is what lets the view receive the move
        // and up events that follow.
        return true;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
