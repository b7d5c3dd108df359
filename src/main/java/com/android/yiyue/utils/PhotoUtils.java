package com.android.yiyue.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.provider.MediaStore;

/**
 * Saving pictures to the gallery, rounding their corners.
 */
public class PhotoUtils {

    /** Adds the picture to the device's gallery. */
    public static void saveBitmapInFile(Context context, Bitmap bitmap) {
        // The title is "yiyue_" plus millis, with no description; the returned URI is not used.
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "yiyue_" + System.currentTimeMillis(), null);
    }

    /** A copy of the bitmap with corners rounded by radius pixels. */
    public static Bitmap getRoundBitmap(Bitmap bitmap, int radius) {
        // A new ARGB_8888 bitmap of the same size, so the cut-off corners stay transparent and the
        // source is untouched.
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The rect matches the source size, so the shader draws it 1:1 and CLAMP never stretches
        // edges.
        new Canvas(out).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return out;
    }
}
