/*
 * Passes the text, size and logo unchanged to QRCode.createQRCodeWithLogo5 and returns its bitmap.
 */
package com.android.yiyue.zxing.util;

import android.graphics.Bitmap;

import com.android.yiyue.widget.QRCode;

/**
 * 二维码工具：生成带 logo 的二维码图片（zxing）。
 */
public class CodeUtils {

    public static Bitmap createQRCode(String text, int size, Bitmap logo) {
        return QRCode.createQRCodeWithLogo5(text, size, logo);
    }
}
