package com.android.yiyue.api;

/**
 * The default host ends without a slash, and ApiUrl paths begin with one.
 */
public class ServerConstant {
    /** Read once: the system property "yiyue.host" points the app at another server. */
    public static final String HOST = System.getProperty("yiyue.host", "http://203.0.113.10:9011");


}
