/*
 * Holds an app version response parsed from JSON with Gson, made of the base result fields plus
 * one data object. The data object carries a download address, a terminal value, a version number
 * and an update flag, all as strings. The static parse method is the entry point.
 */
package com.android.yiyue.bean.mumu;

import com.android.yiyue.base.Result;

public class VersionBean extends Result {

    /**
     * Uses the shared Gson instance from the base class, so the nested data object is filled from
     * the JSON field of the same name.
     */
    public static VersionBean parse(String json) {
        return gson.fromJson(json, VersionBean.class);
    }

    private VersionData data;

    /**
     * Returns null when the response has no data field.
     */
    public VersionData getData() {
        return data;
    }
    public void setData(VersionData data) {
        this.data = data;
    }

    /**
     * Inner class extending the base result type, so it inherits those fields next to its own.
     */
    public class VersionData extends Result {
        private String downloadUrl;
        private String terminal;
        private String versionNo;
        /**
         * The flag is kept as the raw string, and any interpretation is left to the caller.
         */
        private String updateFlag;

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getTerminal() {
            return terminal;
        }

        public void setTerminal(String terminal) {
            this.terminal = terminal;
        }

        public String getVersionNo() {
            return versionNo;
        }

        public void setVersionNo(String versionNo) {
            this.versionNo = versionNo;
        }

        public String getUpdateFlag() {
            return updateFlag;
        }

        public void setUpdateFlag(String updateFlag) {
            this.updateFlag = updateFlag;
        }
    }
}
