/*
 * Parses the list of project types; each TypeData pairs an id with a name, kept in the order of
 * the JSON array.
 */
package com.android.yiyue.bean.mumu;

import com.android.yiyue.base.Result;
import java.util.List;

/**
 * Project types (projectType).
 */
public class TypeBean extends Result {

    public static TypeBean parse(String json) {
        return gson.fromJson(json, TypeBean.class);
    }

    private List<TypeData> data;

    public List<TypeData> getData() {
        return data;
    }

    public static class TypeData extends Result {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
