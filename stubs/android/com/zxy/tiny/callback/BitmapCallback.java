// Stand-in for the Tiny image compressor's bitmap callback (com.zxy.tiny.callback.BitmapCallback).
package com.zxy.tiny.callback;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void callback(boolean isSuccess, Bitmap bitmap, Throwable t);
}
