/*
 * Turns each received broadcast into a connected or disconnected report for one listener, by
 * checking the mobile and Wi-Fi networks through ConnectivityManager. The listener must be set
 * through setNetContentListener before a broadcast arrives, since onReceive calls it directly.
 */
package com.android.yiyue.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态变化广播接收者
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    /**
     * Only one listener is held; each call to setNetContentListener replaces the previous one.
     */
    private NetContentListener netContentListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo gprs = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // A network the device lacks has no info and counts as not connected; with neither
        // nothing is reported.
        if (gprs == null && wifi == null) {
            return;
        } else if ((gprs == null || !gprs.isConnected()) && (wifi == null || !wifi.isConnected())) {
            netContentListener.netContent(false);
        } else {
            // Either network being connected is enough: Wi-Fi connected and mobile disconnected
            // still gives true.
            netContentListener.netContent(true);
        }
    }

    /**
     * 网络状态改变时 执行的操作
     */
    public interface NetContentListener {
        /**
         * Receives true when mobile or Wi-Fi is connected, false when every network present is
         * disconnected.
         */
        void netContent(boolean result);
    }

    public void setNetContentListener(NetContentListener netContentListener) {
        this.netContentListener = netContentListener;
    }
}
