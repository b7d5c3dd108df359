package com.android.yiyue.api;

public class ServerConstant {
    public static final String HOST = "http://203.0.113.10:9011";


}
