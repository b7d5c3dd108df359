/*
 * Shows toasts and opens screens. The jump variants all build their intent in intent(), which adds
 * the extras only when a bundle is given. showToast() works from any thread by posting to the main
 * looper when it is not already on it.
 */
package com.android.yiyue.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.android.yiyue.AppContext;

/**
 * Toasts and screen changes.
 */
public class UIHelper {

    /** Shows msg in a short toast; may be called from any thread. */
    public static void showToast(final String msg) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppContext._context, msg, Toast.LENGTH_SHORT).show();
            }
        };
        // On the main thread the toast is shown at once, in order with the caller's other UI work.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            // A Toast needs a looper thread, so a call from a background thread is posted to the
            // main thread instead.
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    public static void jump(Activity activity, Class<?> cls) {
        jump(activity, cls, null);
    }

    /** Opens cls with the bundle as its extras. */
    public static void jump(Activity activity, Class<?> cls, Bundle bundle) {
        // The caller's activity starts the new screen, so it opens in the caller's task.
        activity.startActivity(intent(activity, cls, bundle));
    }

    public static void jumpForStandard(Activity activity, Class<?> cls, Bundle bundle) {
        // Behaves exactly like jump(activity, cls, bundle).
        jump(activity, cls, bundle);
    }

    public static void jumpForResult(Activity activity, Class<?> cls, int requestCode) {
        jumpForResult(activity, cls, null, requestCode);
    }

    public static void jumpForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        // The result comes back to the activity's onActivityResult under requestCode.
        activity.startActivityForResult(intent(activity, cls, bundle), requestCode);
    }

    private static Intent intent(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        // A null bundle adds no extras, so the started screen receives no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    /** A click listener that closes the activity. */
    public static View.OnClickListener finish(final Activity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        };
    }

    /** Calls phone, or opens the dialer with it when the call permission is not held. */
    public static void callPhone(Activity activity, String phone) {
        // The permission is checked at call time, so a grant made later takes effect without a
        // restart.
        boolean granted = activity.checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        // ACTION_CALL dials at once and needs CALL_PHONE; ACTION_DIAL only fills in the number and
        // needs no permission.
        activity.startActivity(new Intent(granted ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
