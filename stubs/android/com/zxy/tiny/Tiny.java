// Stand-in for the Tiny image compressor (com.zxy.tiny.Tiny): Tiny.getInstance().source(bitmap).asBitmap()
// .compress(callback) JPEG-compresses the bitmap (longest side at most 1280 px) and hands the decoded
// result to the callback, on the calling thread.
package com.zxy.tiny;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zxy.tiny.callback.BitmapCallback;

import java.io.ByteArrayOutputStream;

public final class Tiny {
    private static final Tiny INSTANCE = new Tiny();
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 76;

    private Tiny() {
    }

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public BitmapRequest source(Bitmap bitmap) {
        return new BitmapRequest(bitmap);
    }

    public static final class BitmapRequest {
        private final Bitmap source;

        BitmapRequest(Bitmap source) {
            this.source = source;
        }

        public BitmapRequest asBitmap() {
            return this;
        }

        /**
         * The work finishes and the callback runs before compress returns, whereas Tiny compresses
         * on a worker thread and posts the callback to the main thread.
         */
        public void compress(BitmapCallback callback) {
            Bitmap result;
            try {
                Bitmap scaled = source;
                int side = Math.max(source.getWidth(), source.getHeight());
                if (side > MAX_SIDE) {
                    float f = (float) MAX_SIDE / side;
                    scaled = Bitmap.createScaledBitmap(source, Math.round(source.getWidth() * f),
                            Math.round(source.getHeight() * f), true);
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if (!scaled.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                    throw new IllegalStateException("JPEG compression failed");
                }
                byte[] jpeg = out.toByteArray();
                result = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
                if (result == null) {
                    throw new IllegalStateException("compressed image could not be read");
                }
            } catch (Exception e) {
                callback.callback(false, null, e);
                return;
            }
            callback.callback(true, result, null);
        }
    }
}
