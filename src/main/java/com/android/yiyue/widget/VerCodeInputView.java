/*
 * Limits input to six numeric characters and, after each change, calls the listener with the text
 * whenever it is exactly six characters long.
 */
package com.android.yiyue.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 短信验证码输入框：只收数字，输满 6 位时回调 onComplete。
 */
public class VerCodeInputView extends EditText {
    private static final int LENGTH = 6;
    private OnCompleteListener listener;

    public interface OnCompleteListener {
        void onComplete(String code);
    }

    public VerCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters set from XML, such as a maxLength attribute.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        // Letter spacing is in ems, so 1 leaves a gap of one em between digits.
        setLetterSpacing(1f);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change that leaves six characters, so replacing a digit in a full
                // code fires again; edits below six never fire.
                if (s.length() == LENGTH && listener != null) listener.onComplete(s.toString());
            }
        });
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }
}
