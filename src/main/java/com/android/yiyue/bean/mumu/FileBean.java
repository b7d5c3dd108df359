package com.android.yiyue.bean.mumu;

import com.android.yiyue.base.Result;
import java.util.List;

/**
 * Answer of uploadFile: the stored files, the first one is the upload.
 */
public class FileBean extends Result {

    /**
     * Gson maps the answer onto this class by field name. Absent fields stay null.
     */
    public static FileBean parse(String json) {
        return gson.fromJson(json, FileBean.class);
    }

    /**
     * Null or empty when nothing was stored, so check the size before reading element 0.
     */
    private List<FileData> data;

    public List<FileData> getData() {
        return data;
    }

    public static class FileData extends Result {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
