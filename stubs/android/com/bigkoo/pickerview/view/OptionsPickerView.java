// Stand-in for the Android-PickerView library's options picker (com.bigkoo.pickerview.view.OptionsPickerView):
// a dialog with one Android NumberPicker per column (the second column's rows follow the first's choice);
// OK hands the chosen rows to the listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<T> options1 = new java.util.ArrayList<>();
    private List<List<T>> options2;
    private String title = "";

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        this.options1 = options1;
        this.options2 = options2;
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void show() {
        final LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        final NumberPicker first = new NumberPicker(context);
        fill(first, options1);
        row.addView(first);
        final NumberPicker second = options2 == null ? null : new NumberPicker(context);
        if (second != null) {
            fill(second, column2(0));
            row.addView(second);
            first.setOnValueChangedListener((p, oldVal, newVal) -> fill(second, column2(newVal)));
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(row)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (!options1.isEmpty()) {
                        listener.onOptionsSelect(first.getValue(), second == null ? 0 : second.getValue(), 0, row);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
    }

    private List<T> column2(int index) {
        return index < options2.size() ? options2.get(index) : new java.util.ArrayList<T>();
    }

    private static void fill(NumberPicker picker, List<?> items) {
        String[] names = new String[Math.max(1, items.size())];
        names[0] = "";
        for (int i = 0; i < items.size(); i++) {
            names[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }
}
