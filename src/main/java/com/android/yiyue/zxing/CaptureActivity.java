package com.android.yiyue.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the camera QR-code scanner (the camera is a device). It scans nothing: it finishes
 * at once with RESULT_OK and the "SCAN_RESULT" a test put in {@link #scanResult}, or with
 * RESULT_CANCELED (the user backed out) when there is none.
 */
public class CaptureActivity extends Activity {
    /** What the camera "reads"; set only by tests. */
    public static String scanResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (scanResult != null) {
            setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", scanResult));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
