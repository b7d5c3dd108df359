// Stand-in for the KLog logging library (com.socks.library.KLog): logs through android.util.Log.
package com.socks.library;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public final class KLog {
    private static final String TAG = "KLog";

    private KLog() {
    }

    /**
     * Unlike KLog, the caller's class and line are not added.
     */
    public static void d(Object msg) { Log.d(TAG, String.valueOf(msg)); }

    public static void d(String tag, Object msg) { Log.d(tag, String.valueOf(msg)); }

    public static void i(Object msg) { Log.i(TAG, String.valueOf(msg)); }

    public static void i(String tag, Object msg) { Log.i(tag, String.valueOf(msg)); }

    public static void e(Object msg) { Log.e(TAG, String.valueOf(msg)); }

    public static void e(String tag, Object msg) { Log.e(tag, String.valueOf(msg)); }

    /** "Assert" level. */
    public static void a(Object msg) { Log.println(Log.ASSERT, TAG, String.valueOf(msg)); }

    /** Logs a JSON text indented; text that is not JSON is logged as it is. */
    public static void json(String json) {
        String out = String.valueOf(json);
        try {
            String t = out.trim();
            if (t.startsWith("{")) {
                out = new JSONObject(t).toString(2);
            } else if (t.startsWith("[")) {
                out = new JSONArray(t).toString(2);
            }
        } catch (Exception ignored) {
            // not JSON: logged unchanged
        }
        Log.d(TAG, out);
    }
}
