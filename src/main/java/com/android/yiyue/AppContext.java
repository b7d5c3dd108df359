package com.android.yiyue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.yiyue.api.ApiClient;
import com.android.yiyue.bean.mumu.UserBean;
import com.android.yiyue.ui.mumu.LoginActivity;
import com.android.yiyue.utils.UIHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import cn.jpush.android.api.JPushInterface;

/**
 * The application: the server client, the last location fix, and the settings kept across launches
 * (the logged-in user among them).
 */
public class AppContext extends Application {

    /**
     * Null until onCreate runs; getInstance returns null before the application is created.
     */
    private static AppContext instance;
    public static Context _context;

    public ApiClient api;

    /** Last location fix, written by LocationUtils and the screens that request one. */
    public String lat, lon, cityName, locProvince, cityCode, address;
    /**
     * Starts true so that a read before any fix reports an error. It is volatile so that a write
     * from one thread is seen by the next read on another.
     */
    private volatile boolean requestLocError = true;

    private boolean inited;
    private SharedPreferences prefs;

    /** The user's properties that login writes and logout clears. */
    private static final String[] USER_KEYS = {"id", "token", "role", "name", "img", "money", "code"};

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        _context = getApplicationContext();
        // Every property getter and setter below reads and writes this one private file.
        prefs = getSharedPreferences("app_config", Context.MODE_PRIVATE);
        api = ApiClient.getApi(this);
    }

    /** SDK setup that may only run once the user has agreed to the privacy terms; runs once. */
    public synchronized void init() {
        // The client is fetched again on every call. Only the push setup below is kept to a single
        // run.
        api = ApiClient.getApi(this);
        // The flag is checked under the method lock, so two calls still start JPush only once.
        if (inited) {
            return;
        }
        inited = true;
        JPushInterface.init(this);
    }

    /** True until a location fix arrives, and again after a failed attempt. */
    public boolean isRequestLocError() {
        return requestLocError;
    }

    public void setRequestLocError(boolean error) {
        requestLocError = error;
    }

    public String getProperty(String key) {
        return prefs.getString(key, null);
    }

    public void setProperty(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void saveUserInfo(UserBean bean) {
        UserBean.UserData data = bean.getData();
        // The order must match USER_KEYS index for index. A null value removes its key instead of
        // storing it.
        String[] values = {data.getId(), data.getToken(), data.getRole(), data.getName(), data.getImg(),
                data.getMoney(), data.getCode()};
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 0; i < USER_KEYS.length; i++) {
            editor.putString(USER_KEYS[i], values[i]);
        }
        editor.apply();
    }

    public void cleanUserInfo() {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }

    /**
     * Shows the server's message. "403" means the session was taken by another device: the user is
     * cleared and the login screen opened. May be called from worker threads.
     */
    public void handleErrorCode(final Context context, final String code, final String msg) {
        // The comparison is written this way round so that a null code counts as not kicked.
        final boolean kicked = "403".equals(code);
        if (kicked) {
            // This runs on the calling thread before the post, so a request made before the toast
            // shows already finds no token.
            cleanUserInfo();
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                UIHelper.showToast(msg);
                if (kicked) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    // Starting an activity from a context that is not an Activity needs NEW_TASK,
                    // or startActivity throws.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
            }
        };
        // The toast and the activity start must run on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    /** Loads the image at url; an empty url shows the placeholder. */
    public void setImage(ImageView iv, String url) {
        // Glide is bound to the application context, so loads are not cancelled when a screen
        // stops.
        load(iv, url, new RequestOptions());
    }

    public void setImageRound(ImageView iv, String url) {
        // RoundedCorners takes pixels, not dp.
        load(iv, url, RequestOptions.bitmapTransform(new RoundedCorners(12)));
    }

    private void load(ImageView iv, String url, RequestOptions options) {
        if (TextUtils.isEmpty(url)) {
            // This cancels any pending load into this view, so a late result cannot replace the
            // placeholder on a reused view.
            Glide.with(this).clear(iv);
            iv.setImageResource(R.mipmap.icon_logo);
            return;
        }
        // The same logo serves as placeholder and error image.
        Drawable placeholder = getResources().getDrawable(R.mipmap.icon_logo);
        Glide.with(this).load(url).apply(options.placeholder(placeholder).error(placeholder)).into(iv);
    }
}
