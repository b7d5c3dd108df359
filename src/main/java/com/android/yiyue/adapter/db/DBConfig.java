/*
 * Names two city database files and the columns of the cities table; LATEST_DB_NAME aliases the v2
 * name, so retargeting the current database means editing only that constant.
 */
package com.android.yiyue.adapter.db;

public class DBConfig {
    public static final String DB_NAME_V1 = "china_cities.db";
    public static final String DB_NAME_V2 = "china_cities_v2.db";
    public static final String TABLE_NAME = "cities";
    public static final String COLUMN_C_CODE = "c_code";
    public static final String COLUMN_C_NAME = "c_name";
    public static final String COLUMN_C_PROVINCE = "c_province";
    public static final String COLUMN_C_PINYIN = "c_pinyin";

    // 当前使用的数据库版本
    public static final String LATEST_DB_NAME = DB_NAME_V2;
}
