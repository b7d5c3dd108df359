/*
 * Parses a JSON string into an instance of the given class through one shared Gson.
 */
package com.android.yiyue.widget.cityselect;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson gson = new Gson();

    public static <T> T getBean(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
