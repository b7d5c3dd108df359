package com.android.yiyue;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.android.yiyue.api.ApiCallback;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.mumu.UserBean;
import com.android.yiyue.ui.SettingActivity;
import com.android.yiyue.ui.mumu.AboutActivity;
import com.android.yiyue.ui.mumu.LoginActivity;
import com.android.yiyue.ui.mumu.WithdrawActivity;
import com.android.yiyue.utils.LocationUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

/** Issue 6: the rules AppContext, AppManager, BaseActivity and LocationUtils hold for every screen. */
public class CoreTest extends AppTestBase {

    /** The launcher's consent dialog, once its 1.5 s countdown has run. */
    private static Dialog consent() {
        LauncherActivity l = start(LauncherActivity.class, null);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1600));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("隐私政策", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        return d;
    }

    private static void tap(Dialog d, int id) {
        d.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The same account logs in on another device: the token this device holds goes stale. */
    private static void loginElsewhere(String phone) {
        boolean[] done = new boolean[1];
        UserBean.UserData body = new UserBean.UserData();
        body.setPhone(phone);
        body.setPassword("123456");
        app().api.login(body, new ApiCallback() {
            public void onApiSuccess(Result res, String tag) {
                done[0] = true;
            }

            public void onApiFailure(String code, String msg, String tag) {
            }

            public void onApiStart(String tag) {
            }

            public void onApiLoading(long count, long current, String tag) {
            }

            public void onParseError(String code, String tag) {
            }
        });
        idleUntil(() -> done[0]);
    }

    @Test
    public void consentIsAskedUntilGivenAndKeptAcrossARestart() throws Exception {
        Dialog d = consent();
        // the links of the text open the terms: 用户协议 as type "1", 隐私政策 as type "2"
        Spanned msg = (Spanned) ((TextView) d.findViewById(R.id.tv_msg)).getText();
        for (ClickableSpan link : msg.getSpans(0, msg.length(), ClickableSpan.class)) {
            String word = msg.subSequence(msg.getSpanStart(link), msg.getSpanEnd(link)).toString();
            link.onClick(d.findViewById(R.id.tv_msg));
            Intent about = shadowOf(app()).getNextStartedActivity();
            assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
            assertEquals(word.contains("用户协议") ? "1" : "2", about.getStringExtra("type"));
        }
        tap(d, R.id.tv_right);
        assertTrue(app().getBoolean("firstStart"));
        assertEquals(MainActivity1.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        // a restarted app reads the same settings
        app().setProperty("account", "13800000001");
        AppContext restarted = new AppContext();
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(restarted, app().getBaseContext());
        restarted.onCreate();
        assertSame(restarted, AppContext.getInstance());
        assertTrue(restarted.getBoolean("firstStart"));
        assertEquals("13800000001", restarted.getProperty("account"));
        assertNull(restarted.getProperty("password"));
        assertFalse(restarted.getBoolean("keepap"));

        // and its launcher opens the main screen without asking again
        Dialog asked = ShadowDialog.getLatestDialog();
        start(LauncherActivity.class, null);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertSame(asked, ShadowDialog.getLatestDialog());
        assertEquals(MainActivity1.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingConsentFinishesEveryOpenScreen() {
        SettingActivity open = start(SettingActivity.class, null);
        Dialog d = consent();
        tap(d, R.id.tv_left);
        assertTrue(open.isFinishing());
        assertFalse(app().getBoolean("firstStart"));
    }

    @Test
    public void theWaitDialogClosesOnFailureAndOnSuccessAndLogoutEmptiesTheUser() {
        login("13800000001", "123456");
        loginElsewhere("13800000001");
        SettingActivity s = start(SettingActivity.class, null);
        s.findViewById(R.id.tv_out).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        idleUntil(() -> !wait.isShowing());   // the stale token is refused: the user is cleared, login opens
        assertNull(app().getProperty("token"));
        assertEquals(LoginActivity.class.getName(), nextStarted(s).getComponent().getClassName());

        login("13800000001", "123456");
        s.findViewById(R.id.tv_out).performClick();
        assertTrue(wait.isShowing());
        idleUntil(s::isFinishing);
        assertFalse(wait.isShowing());
        assertNull(app().getProperty("id"));
        assertNull(app().getProperty("token"));
    }

    @Test
    public void aStaleTokenClearsTheUserAndOpensTheLogin() {
        login("13800000001", "123456");
        loginElsewhere("13800000001");
        WithdrawActivity w = start(WithdrawActivity.class, null);   // asks for the user at once
        idleUntil(() -> "登录已失效，请重新登录".equals(toast()));
        assertEquals(LoginActivity.class.getName(), nextStarted(w).getComponent().getClassName());
        assertNull(app().getProperty("id"));
        assertNull(app().getProperty("token"));
    }

    @Test
    public void aLocationFixIsStoredBeforeTheCallerHearsAndALostFixIsFlagged() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.17);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address place = new Address(Locale.CHINA);
        place.setLocality("杭州");
        place.setAdminArea("浙江省");
        place.setAddressLine(0, "杭州市上城区湖滨路1号");
        shadowOf(AMapLocationClient.getGeocoder(app())).setFromLocation(Collections.singletonList(place));
        assertTrue(app().isRequestLocError());

        String[] heard = new String[1];
        LocationUtils.instance().requestLocation((AMapLocation loc) -> heard[0] = app().isRequestLocError() + " " + app().lat + " " + app().cityName);
        idleUntil(() -> heard[0] != null);
        assertEquals("false 30.25 杭州", heard[0]);
        assertEquals("120.17", app().lon);
        assertEquals("浙江省", app().locProvince);
        assertEquals("杭州市上城区湖滨路1号", app().address);

        // without a fix the flag is raised again and the last position stays
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        AMapLocation[] lost = new AMapLocation[1];
        LocationUtils.instance().requestLocation(loc -> lost[0] = loc);
        idleUntil(() -> lost[0] != null);
        assertTrue(lost[0].getErrorCode() != 0);
        assertTrue(app().isRequestLocError());
        assertEquals("30.25", app().lat);
    }
}
