/*
 * Static image-shrinking helpers with no shared state. com decodes a file with a sample size aimed
 * at about 480x800. comBitmap re-encodes a bitmap as JPEG, halving the quality when it exceeds 1
 * MB, then decodes it with the same downsampling in RGB_565. saveCroppedImage writes a bitmap as a
 * quality-60 JPEG to a fixed external-storage path, and calculateInSampleSize derives a sample
 * size from requested dimensions.
 */
package com.android.yiyue.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileCompressUtil {

    /**
     * 压缩图片
     *
     * @param path
     * @return
     */
    public static Bitmap com(String path) {

        /**
         * 最终保存的图片
         */
        Bitmap bitmap;
        /**
         * 创建BitmapFactory.Options对象,如果想不占用内存只获取图片大小,使用该对象即可
         */
        BitmapFactory.Options options = new BitmapFactory.Options();
        /**
         * 该属性必须设置为true
         */
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this pass only reads the dimensions into outWidth and
        // outHeight and allocates no pixels.
        BitmapFactory.decodeFile(path, options);
        /**
         * 设置为false
         */
        options.inJustDecodeBounds = false;
        /**
         * 源图宽高
         */
        int srcWidth = options.outWidth;
        int srcHeight = options.outHeight;

        /**
         * 缩放后宽高
         */
        float dstWidth = 480f;
        float dstHeight = 800f;

        /**
         * 最终缩放系数
         */
        int scale = 1;

        /**
         * 横屏计算
         */
        if (srcWidth > srcHeight && srcWidth > dstWidth) {
            // Only the longer side is compared with its bound; for example, 2000x1000 gives
            // (int)(2000/480)=4. A square image takes neither branch and keeps scale 1.
            scale = (int) (options.outWidth / dstWidth);
        }
        /**
         * 竖屏计算
         */
        else if (srcWidth < srcHeight && srcHeight > dstHeight) {
            scale = (int) (options.outHeight / dstHeight);
        }

        // The decoder treats inSampleSize as a power of two, rounding down, so a scale of 3
        // decodes at one half of each side.
        options.inSampleSize = (scale > 0) ? scale : 1;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // This returns null if the file cannot be decoded.
        bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap;
    }

    /**
     * 保存裁剪后的图片
     *
     * @param qualityBitmap
     */
    public static void saveCroppedImage(Bitmap qualityBitmap) {
        File file = new File("/sdcard/myFolder");
        if (!file.exists()) {
            // mkdir creates only this last directory, so /sdcard must already exist.
            file.mkdir();
        }
        String tmpFile = "/sdcard/temp.jpg";
        File f = new File(tmpFile);
        String fileName = f.getName();
        // This inserts _cropped before the extension, so temp.jpg becomes temp_cropped.jpg inside
        // /sdcard/myFolder.
        String newFileName = fileName.substring(0, fileName.lastIndexOf(".")) + "_cropped" + fileName.substring(fileName.lastIndexOf("."));
        File mFileTemp = new File("/sdcard/myFolder/" + newFileName);
        try {
            mFileTemp.createNewFile();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            FileOutputStream fos = new FileOutputStream(mFileTemp);
            qualityBitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            // Any IOException is printed and swallowed, so callers cannot tell whether the file
            // was written.
            e.printStackTrace();
        }
    }

    // 计算压缩比例值
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height
                    / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // The smaller ratio is taken. For example, outHeight 4000 and outWidth 3000 against
            // 800 and 480 give round(5.0)=5 and round(6.25)=6, so the result is 5.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * 压缩图片
     *
     * @param image
     * @return
     */
    public static Bitmap comBitmap(Bitmap image) {
        /**
         * 压缩度
         */
        int quality = 100;
        /**
         * 最大值
         */
        int maxKb = 1024;
        /**
         * 图片流
         */
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        /**
         * 压缩到原大小看看
         */
        image.compress(Bitmap.CompressFormat.JPEG, quality, os);
        /**
         * 原图大小(KB)
         */
        int size = os.toByteArray().length / 1024;
        /**
         * 如果原图大于1M
         */
        if (size > maxKb) {
            /**
             * 清空流
             */
            os.reset();
            /**
             * 把压缩后的数据存放到os中(这里压缩50%)
             */
            image.compress(Bitmap.CompressFormat.JPEG, quality / 2, os);
        }
        // For example, 1,500,000 bytes at quality 100 is 1464 KB, which is above 1024, so the
        // stream holds the quality-50 encoding when it is read back here.
        ByteArrayInputStream is = new ByteArrayInputStream(os.toByteArray());
        BitmapFactory.Options newOpts1 = new BitmapFactory.Options();
        /**
         * 开始读入图片，此时把options.inJustDecodeBounds 设回true了
         */
        newOpts1.inJustDecodeBounds = true;
        // This bounds-only decode returns null and consumes the stream, which is why a second
        // stream over the same bytes is built for the real decode.
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, newOpts1);
        /**
         * 再次设置为false
         */
        newOpts1.inJustDecodeBounds = false;

        //源图宽高
        int w = newOpts1.outWidth;
        int h = newOpts1.outHeight;

        //缩放后宽高
        float hh = 800f;
        float ww = 480f;

        //最终宽高缩放系数
        int be = 1;

        /**
         * 横屏计算
         */
        if (w > h && w > ww) {
            // This applies the same longer-side rule as com, measured on the re-encoded JPEG's
            // dimensions.
            be = (int) (newOpts1.outWidth / ww);
        }
        /**
         * 竖屏计算
         */
        else if (w < h && h > hh) {
            be = (int) (newOpts1.outHeight / hh);
        }
        if (be <= 0) {
            be = 1;
        }
        newOpts1.inSampleSize = be;
        /**
         * 使用RGB_565解码以减少内存占用
         */
        newOpts1.inPreferredConfig = Bitmap.Config.RGB_565;
        newOpts1.inPurgeable = true;
        newOpts1.inInputShareable = true;
        ByteArrayInputStream isBm = new ByteArrayInputStream(os.toByteArray());
        // This returns the downsampled bitmap, or null if the bytes cannot be decoded.
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts1);
        return bitmap;
    }
}
