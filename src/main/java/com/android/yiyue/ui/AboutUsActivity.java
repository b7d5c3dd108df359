package com.android.yiyue.ui;

import android.os.Bundle;

import com.android.yiyue.ui.mumu.AboutActivity;

/**
 * 隐私协议: the privacy text, shown as AboutActivity shows type "2".
 */
public class AboutUsActivity extends AboutActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is set before super.onCreate, so "type" is already in the Intent when
        // AboutActivity starts.
        getIntent().putExtra("type", "2");
        super.onCreate(savedInstanceState);
    }
}
