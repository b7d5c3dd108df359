// Stand-in for the Android-PickerView library's options listener (com.bigkoo.pickerview.listener.OnOptionsSelectListener).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** The chosen row of each column; unused columns give 0. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
