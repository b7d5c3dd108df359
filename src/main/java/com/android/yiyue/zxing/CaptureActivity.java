/*
 * Scans a QR code from a photo. onCreate asks the camera app for a picture once. onActivityResult
 * turns the reply into a Bitmap through picture, and decode turns that Bitmap into text. The
 * activity then finishes with the text or with a cancel, so every failure, from no camera app to
 * an unreadable image, reaches the caller as RESULT_CANCELED.
 */
package com.android.yiyue.zxing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;

/**
 * QR-code scanner: takes a picture through the camera app and decodes the code in it with zxing.
 * It finishes with RESULT_OK and the code's text under "SCAN_RESULT", or with RESULT_CANCELED when
 * the user backed out or the picture holds no code.
 */
public class CaptureActivity extends Activity {
    private static final int REQUEST_PICTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a first start. A recreated activity already has the camera request outstanding.
        if (savedInstanceState == null) {
            try {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PICTURE);
            } catch (ActivityNotFoundException e) {
                // No app handles image capture, so cancel at once.
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String text = null;
        // A reply to another request code, a back-out or a missing intent leaves text null.
        if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK && data != null) {
            text = decode(picture(data));
        }
        if (text != null) {
            setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** The camera app hands back a thumbnail under "data", or the picture's Uri. */
    private Bitmap picture(Intent data) {
        try {
            // A Uri in the reply is preferred over the thumbnail extra. The finally closes the
            // stream even if decoding throws.
            if (data.getData() != null) {
                InputStream in = getContentResolver().openInputStream(data.getData());
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            }
            return data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel, row by row with stride width. A 40×40 thumbnail fills 1600 ints.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // The pixels become luminance values, then a black-and-white matrix through
            // HybridBinarizer, and MultiFormatReader tries the formats it knows. When no code is
            // found it throws, and the catch turns that into null.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
