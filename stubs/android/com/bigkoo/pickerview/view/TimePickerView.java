// Stand-in for the Android-PickerView library's time picker (com.bigkoo.pickerview.view.TimePickerView): a
// dialog with one Android NumberPicker per shown field (year, month, day, hour, minute, second); OK hands
// the chosen time, kept within the set range, to the listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Locale;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final AlertDialog dialog;

    public TimePickerView(Context context, final OnTimeSelectListener listener, boolean[] type, String[] labels,
                          boolean outSideCancelable, String title, Calendar date, final Calendar start, final Calendar end) {
        final Calendar shown = (Calendar) (date != null ? date : Calendar.getInstance()).clone();
        final LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            if (i >= type.length || !type[i]) {
                continue;
            }
            NumberPicker p = new NumberPicker(context);
            int now = shown.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            // Without a range the years run from 100 before to 100 after the shown year, where the
            // library's default range is 1900 to 2100.
            int min = i == 0 ? (start != null ? start.get(Calendar.YEAR) : now - 100) : i <= 2 ? 1 : 0;
            int max = i == 0 ? (end != null ? end.get(Calendar.YEAR) : now + 100)
                    : i == 1 ? 12 : i == 2 ? shown.getActualMaximum(Calendar.DAY_OF_MONTH) : i == 3 ? 23 : 59;
            p.setMinValue(min);
            p.setMaxValue(Math.max(min, max));
            p.setValue(now);
            p.setFormatter(v -> String.format(Locale.getDefault(), "%02d", v));
            pickers[i] = p;
            row.addView(p);
            TextView label = new TextView(context);
            label.setText(i < labels.length ? labels[i] : "");
            row.addView(label);
        }
        NumberPicker.OnValueChangeListener monthChange = (picker, oldVal, newVal) -> {
            if (pickers[2] != null) {
                pickers[2].setMaxValue(read(shown, pickers).getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        for (int i = 0; i < 2; i++) {
            if (pickers[i] != null) {
                pickers[i].setOnValueChangedListener(monthChange);
            }
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(row)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    Calendar chosen = read(shown, pickers);
                    // Only the year column follows the range, so a time outside it is moved to the
                    // nearer bound when OK is pressed; the library instead limits its month and
                    // day wheels at the range's ends.
                    if (start != null && chosen.before(start)) {
                        chosen = start;
                    } else if (end != null && chosen.after(end)) {
                        chosen = end;
                    }
                    listener.onTimeSelect(chosen.getTime(), row);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setCanceledOnTouchOutside(outSideCancelable);
    }

    /** The shown time with the pickers' values put in (the day kept within its month). */
    private static Calendar read(Calendar shown, NumberPicker[] pickers) {
        Calendar c = (Calendar) shown.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (pickers[i] != null && i != 2) {
                c.set(FIELDS[i], pickers[i].getValue() - (i == 1 ? 1 : 0));
            }
        }
        int day = pickers[2] != null ? pickers[2].getValue() : shown.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }

    public void show() {
        dialog.show();
    }
}
