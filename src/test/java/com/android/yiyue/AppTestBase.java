/*
 * Shared base for the app's Robolectric tests. When the class initialises, one Backend is created
 * and its URL is published as the yiyue.host system property. Before each test class, the
 * backend's data is reset. Before each test, the ButterKnife click guard and the ApiClient
 * singleton are reset and AppContext is initialised again. Helpers cover what tests repeat:
 * pumping the main looper until a condition holds, logging in through the app's API, sending raw
 * HTTP to the backend with a token, starting activities, clicking views, and reading text, toasts
 * and started intents.
 */
package com.android.yiyue;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.android.yiyue.api.ApiClient;
import com.android.yiyue.bean.mumu.UserBean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import yiyue.backend.Backend;

/**
 * Base of the app's tests: one backend replacement on 127.0.0.1 for the whole run, the app pointed at it
 * through the yiyue.host setting before ServerConstant reads it, and helpers that wait on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Created during class initialisation; its baseUrl is the address every helper here and the
     * app itself send to.
     */
    protected static final Backend backend = Backend.start(0);

    static {
        // Static initialisers run in textual order, so backend already exists when its URL is read
        // here.
        System.setProperty("yiyue.host", backend.baseUrl());
    }

    @BeforeClass
    public static void resetBackend() {
        // Resets once per test class, not per test, so tests in one class see each other's backend
        // data.
        backend.reset();
    }

    @Before
    public void resetStatics() throws Exception {
        // ButterKnife swallows clicks until a posted runnable re-enables them; Robolectric drops it between tests
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so null is passed as the target object.
        enabled.setBoolean(null, true);
        // ApiClient keeps the first test's AppContext
        Field api = ApiClient.class.getDeclaredField("instance");
        api.setAccessible(true);
        // Nulling the private static singleton means the next access builds a new ApiClient
        // instead of one bound to an earlier test's context.
        api.set(null, null);
        // Runs after the singleton is cleared, so whatever init sets up starts from the reset
        // state.
        AppContext.getInstance().init();
    }

    /** The place the AMap stand-in's one geocoder names for any fix (the method is not public there). */
    protected static void placeName(Address place) {
        try {
            // The lookup uses getDeclaredMethod because the method is not public; invoke gets a
            // null target because it is static.
            Method geocoder = AMapLocationClient.class.getDeclaredMethod("getGeocoder", Context.class);
            geocoder.setAccessible(true);
            // Replaces the shadow geocoder's answer list with this single place, so every reverse
            // lookup returns it.
            shadowOf((Geocoder) geocoder.invoke(null, app())).setFromLocation(Collections.singletonList(place));
        } catch (ReflectiveOperationException e) {
            // Wraps reflection failures as unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    protected static AppContext app() {
        return AppContext.getInstance();
    }

    /** Runs main-looper tasks until cond holds; work on OkHttp's threads posts back to the paused main looper. */
    protected static void idleUntil(BooleanSupplier cond) {
        // The ten-second limit is wall-clock time, not Robolectric's looper clock.
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs the tasks due now on the paused looper; callbacks posted from OkHttp threads
            // only run here, so this must come before the check.
            shadowOf(getMainLooper()).idle();
            // The condition is checked before the deadline, so a condition that holds is accepted
            // even when it turns true late.
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The short sleep gives background threads time to finish and post their results
                // before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs in through the app's own ApiClient and AppContext.saveUserInfo, as LoginActivity does. */
    protected static void login(String phone, String password) {
        // A one-element array lets the anonymous callback store the result, since captured locals
        // must be effectively final.
        UserBean[] user = new UserBean[1];
        UserBean.UserData body = new UserBean.UserData();
        body.setPhone(phone);
        body.setPassword(password);
        app().api.login(body, new com.android.yiyue.api.ApiCallback() {
            public void onApiStart(String tag) {
            }

            public void onApiLoading(long count, long current, String tag) {
            }

            public void onApiSuccess(com.android.yiyue.base.Result res, String tag) {
                user[0] = (UserBean) res;
            }

            public void onApiFailure(String code, String msg, String tag) {
                // This runs inside idle() on the test thread, so the error ends the test instead
                // of being lost on another thread.
                throw new AssertionError("login failed: " + msg);
            }

            public void onParseError(String code, String tag) {
            }
        });
        idleUntil(() -> user[0] != null);
        // Reached only after user[0] is set, so the saved user is always the parsed login answer.
        app().saveUserInfo(user[0]);
    }

    /** A request to the backend with the given token; the answer's body as text. */
    protected static String http(String method, String path, String body, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        // String.valueOf turns a null token into the text "null", so the header is always sent.
        c.setRequestProperty("token", String.valueOf(token));
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            // Setting doOutput before writing makes the connection send the body; with no method
            // set explicitly it would become a POST.
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws an IOException for error statuses such as 404 or 500, so such
        // answers surface as exceptions, not text.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // With a null intent Robolectric builds the activity with its default intent.
        ActivityController<T> c = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        // setup drives the activity through create, start, resume and visible.
        T a = c.setup().get();
        // Runs the work the activity posted while starting, such as the first layout or queued
        // requests.
        shadowOf(getMainLooper()).idle();
        return a;
    }

    protected static Intent intent(Class<?> type, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), type);
        // Extras come as key and value pairs; a trailing key without a value is ignored, for
        // example ("a","1","b") puts only a=1.
        for (int k = 0; k + 1 < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        return i;
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
        // Idles after the click so that handlers posted by it have run before the test looks
        // again.
        shadowOf(getMainLooper()).idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        // Returns null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent nextStarted(Activity a) {
        // Robolectric removes the intent it returns from its queue, so a second call gives the
        // next one or null.
        return shadowOf(a).getNextStartedActivity();
    }
}
