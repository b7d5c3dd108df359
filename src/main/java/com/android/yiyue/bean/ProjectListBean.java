/*
 * Parses a page of project rows into data.list. Each row has two similar sets of fields, plain
 * name/img/money/duration and project-prefixed ones, and Gson fills whichever keys the JSON
 * carries, so a caller reading the other set gets nulls. Beside the parsed strings, each row holds
 * a mutable checked flag.
 */
package com.android.yiyue.bean;

import com.android.yiyue.base.Result;
import java.util.List;

/**
 * One page of projects: catalogue rows (/api/project) or a technician's own rows (/api/userProject).
 */
public class ProjectListBean extends Result {

    /**
     * Returns null for null or empty input and throws JsonSyntaxException on malformed text.
     */
    public static ProjectListBean parse(String json) {
        return gson.fromJson(json, ProjectListBean.class);
    }

    private PageData data;

    public PageData getData() {
        return data;
    }

    public static class PageData extends Result {
        private List<DataList> list;

        public List<DataList> getList() {
            return list;
        }
    }

    /** checked is set on the client only. */
    public static class DataList extends Result {
        /**
         * id and projectId come from separate keys and are not compared here.
         */
        private String id;
        private String type;
        private String name;
        private String img;
        private String money;
        private String duration;
        private String label;
        private String projectId;
        private String projectName;
        private String projectImg;
        private String projectMoney;
        private String projectDuration;
        /**
         * Gson leaves checked false when the JSON has no such key, so every freshly parsed row
         * starts unchecked. Parsing a page again builds new objects and drops earlier selections.
         */
        private boolean checked;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getMoney() {
            return money;
        }

        public String getDuration() {
            return duration;
        }

        public String getLabel() {
            return label;
        }

        public String getProjectId() {
            return projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getProjectImg() {
            return projectImg;
        }

        public String getProjectMoney() {
            return projectMoney;
        }

        public String getProjectDuration() {
            return projectDuration;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * The only setter in the class. Changing it affects this object alone, so a list rebuilt
         * from new JSON loses the value.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
