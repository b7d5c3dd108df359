package com.android.yiyue.adapter;

import java.util.List;

/**
 * A top-level area (province) of assets/city.json with its cities; is_hot 1 marks a hot city.
 */
public class AreasBean {
    public int id;
    public String name;
    /**
     * Field names are the JSON keys; renaming one breaks parsing.
     */
    public int is_hot;
    public List<ChildrenBeanX> children;

    public static class ChildrenBeanX {
        public int id;
        public String name;
        public int is_hot;
    }
}
