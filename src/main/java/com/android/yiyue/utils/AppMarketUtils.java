package com.android.yiyue.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The app's page in the installed app store.
 */
public class AppMarketUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** Opens the app's store page; does nothing when no store is installed. */
    public static void gotoMarket(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
