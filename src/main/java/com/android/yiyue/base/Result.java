package com.android.yiyue.base;

import com.google.gson.Gson;

/**
 * The envelope of every server answer: code ("200" = success) and msg. Each response bean extends
 * it and declares its own static parse, which ApiClient looks up by reflection.
 */
public class Result extends Base {

    /**
     * All beans share one Gson instance, and Gson instances are thread-safe.
     */
    protected static Gson gson = new Gson();

    public String code;
    public String msg;

    public Result() {
    }

    /**
     * parse is static, so a subclass hides it rather than overriding it. A bean needs its own
     * parse to get its extra fields filled.
     */
    public static Result parse(String json) {
        return gson.fromJson(json, Result.class);
    }
}
