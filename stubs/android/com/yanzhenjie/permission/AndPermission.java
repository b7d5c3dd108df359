// Stand-in for the AndPermission library (com.yanzhenjie.permission.AndPermission): checks and asks for
// runtime permissions through Android's permission API and reports the outcome with the request code.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class AndPermission {
    private static int keys;

    private AndPermission() {
    }

    public static boolean hasPermission(Context context, String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static Request with(Activity activity) {
        return new Request(activity);
    }

    public static final class Request {
        private final Activity activity;
        private int requestCode;
        private String[] permissions = new String[0];
        private PermissionListener listener;
        private RationaleListener rationaleListener;

        Request(Activity activity) {
            this.activity = activity;
        }

        public Request requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Request permission(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Request callback(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Request rationale(RationaleListener rationaleListener) {
            this.rationaleListener = rationaleListener;
            return this;
        }

        /** Reports at once when all are held; else shows the rationale (if one is set and Android advises it) or asks. */
        public void start() {
            if (hasPermission(activity, permissions)) {
                report(Arrays.asList(permissions), new ArrayList<String>());
                return;
            }
            boolean explain = false;
            for (String p : permissions) {
                explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
            }
            if (explain && rationaleListener != null) {
                rationaleListener.showRequestPermissionRationale(requestCode, new Rationale() {
                    @Override
                    public void resume() {
                        ask();
                    }

                    @Override
                    public void cancel() {
                        report(new ArrayList<String>(), Arrays.asList(permissions));
                    }
                });
            } else {
                ask();
            }
        }

        private void ask() {
            if (!(activity instanceof ComponentActivity)) {
                // No result route back from a plain Activity: the answer goes to its onRequestPermissionsResult.
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return;
            }
            final ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
            ActivityResultLauncher<String[]> launcher = ((ComponentActivity) activity).getActivityResultRegistry()
                    .register("AndPermission#" + (++keys), new ActivityResultContracts.RequestMultiplePermissions(),
                            (Map<String, Boolean> result) -> {
                                holder[0].unregister();
                                List<String> granted = new ArrayList<>();
                                List<String> denied = new ArrayList<>();
                                for (String p : permissions) {
                                    (Boolean.TRUE.equals(result.get(p)) ? granted : denied).add(p);
                                }
                                report(granted, denied);
                            });
            holder[0] = launcher;
            launcher.launch(permissions);
        }

        private void report(List<String> granted, List<String> denied) {
            if (listener == null) {
                return;
            }
            if (denied.isEmpty()) {
                listener.onSucceed(requestCode, granted);
            } else {
                listener.onFailed(requestCode, denied);
            }
        }
    }
}
