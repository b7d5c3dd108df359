package com.android.yiyue.utils;

import android.content.Context;

import java.io.File;

/**
 * Files in the app's cache.
 */
public class FileUtils {

    /** A new, not yet existing file in the cache folder, with a unique name ending in suffix. */
    public static File createFileWithSuffix(String suffix, Context context) {
        // The file is not created here. Millis plus nanos make two quick calls unlikely to share a
        // name.
        return new File(context.getCacheDir(), "file_" + System.currentTimeMillis() + "_" + System.nanoTime() + suffix);
    }
}
