package com.android.yiyue.ui.mumu;

import android.os.Bundle;

/**
 * 用户协议: the user agreement, shown as AboutActivity shows type "1".
 */
public class AgreeActivity extends AboutActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // "type" is put into the intent before super.onCreate, so AboutActivity finds it there.
        getIntent().putExtra("type", "1");
        super.onCreate(savedInstanceState);
    }
}
