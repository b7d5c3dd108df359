package com.android.yiyue.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 广播管理
 */
public class BroadcastManager {
    /**
     * 发送百度定位广播
     *
     * @param context
     * @param action
     * @param lat
     * @param lon
     */

    public static void sendBaiduLocBroadcast(Context context, String action, String lat, String lon, String provinceName, String cityName, String address) {
        // Extras are sent as strings under the keys lat, lon, province, city and address, so
        // receivers must read them with these exact keys as strings.
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);
        intent.putExtra("province", provinceName);
        intent.putExtra("city", cityName);
        intent.putExtra("address", address);
        // Kept inside this app: only its own receivers hear the location.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * 注册百度定位的广播
     *
     * @param context
     * @param receiver
     */
    public static void registerBaiduLocReceiver(Context context, BaiduLocReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("baidu_loc_success");
        filter.addAction("baidu_loc_failure");
        // Only the two location actions pass this filter; the receiver must be unregistered with
        // the same Context before that Context is destroyed.
        context.registerReceiver(receiver, filter);
    }

    /**
     * 取消注册百度定位的广播
     *
     * @param context
     * @param receiver
     */
    public static void unRegisterBaiduLocReceiver(Context context, BaiduLocReceiver receiver) {
        // Throws IllegalArgumentException if the receiver was never registered or was already
        // unregistered.
        context.unregisterReceiver(receiver);
    }


    /**
     * 注册极光推送的消息类型
     *
     * @param context
     * @param receiver
     */
    public static void registerJpushType(Context context, BaiduLocReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        // Listens for an action literally named "type", the same word used as the extra key in
        // sendJpushBroadcast; a sender must use "type" as its action to be delivered here.
        filter.addAction("type");
        context.registerReceiver(receiver, filter);
    }

    /**
     * 发送极光推送的消息广播
     *
     * @param context
     * @param action
     * @param type
     */
    public static void sendJpushBroadcast(Context context, String action, String type) {
        Intent intent = new Intent();
        intent.setAction(action);
        // The push message kind travels in the "type" extra as a string.
        intent.putExtra("type", type);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
