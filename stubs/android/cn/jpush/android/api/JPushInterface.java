// Stand-in for the JPush push SDK (cn.jpush.android.api.JPushInterface), a push service: nothing is
// registered, so there is no registration id.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {
    private JPushInterface() {
    }

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
