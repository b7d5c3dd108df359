package com.android.yiyue.bean.mumu;

import com.android.yiyue.base.Result;
import java.util.List;

/**
 * A list of strings: image URLs (userImgsCert) or hot city names (gethot).
 */
public class ImgsBean extends Result {

    public static ImgsBean parse(String json) {
        return gson.fromJson(json, ImgsBean.class);
    }

    /**
     * One list type serves both answers, so the strings themselves say nothing of their kind.
     */
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
