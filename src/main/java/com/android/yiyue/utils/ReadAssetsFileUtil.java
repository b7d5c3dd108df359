package com.android.yiyue.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Text files shipped in assets.
 */
public class ReadAssetsFileUtil {

    /** The UTF-8 text of the asset, "" when it can't be read. */
    public static String getJson(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            // The whole file is buffered before decoding, so a multi-byte character split across
            // reads stays intact.
            return out.toString("UTF-8");
        } catch (Exception e) {
            // Any failure, a missing asset included, gives "".
            e.printStackTrace();
            return "";
        }
    }
}
