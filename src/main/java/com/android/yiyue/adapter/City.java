package com.android.yiyue.adapter;

/**
 * One row of the city picker. Two cities are the same when their names are, so a set keeps only
 * the first entry added under a name (the server's hot city before the city.json one).
 */
public class City {
    private int id;
    private String name;
    private String pinyin;
    private boolean hot;

    public City(int id, String name, String pinyin, boolean hot) {
        this.id = id;
        this.name = name;
        this.pinyin = pinyin;
        this.hot = hot;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public boolean isHot() {
        return hot;
    }

    @Override
    public boolean equals(Object o) {
        // Only the name counts; id, pinyin and hot are ignored. A null name throws here and in
        // hashCode.
        return o instanceof City && name.equals(((City) o).name);
    }

    @Override
    public int hashCode() {
        // Must stay consistent with equals, which compares names only.
        return name.hashCode();
    }
}
