/*
 * Drives the app's start path under Robolectric. It covers the launcher with its splash timer and
 * consent dialog, MainActivity1's footer tabs and login gate, the location upload, the update
 * prompt, and the top bar's city picker and scanner. The tests use helpers inherited from
 * AppTestBase and advance the main looper by hand, so a delayed post runs only once a test idles
 * the looper far enough. Results of started activities are handed back with receiveResult, in
 * place of the system returning to the caller.
 */
package com.android.yiyue;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.yiyue.bean.mumu.VersionBean;
import com.android.yiyue.ui.fragment.HomeFragment1;
import com.android.yiyue.ui.fragment.PersonalFragment;
import com.android.yiyue.ui.fragment.ShoppingFragment;
import com.android.yiyue.ui.mumu.JishiListFragment;
import com.android.yiyue.ui.mumu.LoginActivity;
import com.android.yiyue.ui.mumu.RetistActivity;
import com.android.yiyue.widget.UpdateDialog;
import com.android.yiyue.zxing.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Locale;

/** Issue 8: the start path, LauncherActivity to MainActivity1, its tabs, the city picker and the scanner. */
public class StartTest extends AppTestBase {

    /** The launcher as Android starts it, its splash timer run for ms. */
    private static LauncherActivity launch(long ms) {
        // The intent has the MAIN action, the LAUNCHER category and an explicit class, the same
        // intent a tap on the home screen icon produces.
        LauncherActivity a = start(LauncherActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class));
        // Advancing the paused main looper by ms runs only the posts due within that time, so
        // launch(0) leaves the splash timer pending.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
        return a;
    }

    /**
     * Clicks a dialog view by id, then drains the looper so whatever the click posts has run
     * before the caller asserts.
     */
    private static void tap(Dialog d, int id) {
        d.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * A null intent means nothing was started, and that counts as false, like an intent naming any
     * other class.
     */
    private static boolean startedMain(Activity a) {
        Intent i = nextStarted(a);
        return i != null && MainActivity1.class.getName().equals(i.getComponent().getClassName());
    }

    // ---- first start: the consent dialog ----

    @Test
    public void firstStartShowsConsentOnlyAfterTheSplash() {
        // At 1000 ms no dialog exists yet, and 600 ms later (1600 in all) the consent dialog
        // shows, so its delay lies between those two points.
        LauncherActivity a = launch(1000);
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("隐私政策", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("拒绝", ((TextView) d.findViewById(R.id.tv_left)).getText().toString());
        assertEquals("同意", ((TextView) d.findViewById(R.id.tv_right)).getText().toString());
        // The launcher stays open while the dialog waits for an answer.
        assertFalse(a.isFinishing());
    }

    @Test
    public void skipAsksForConsentAtOnceOnFirstStartAndOpensMainOnceAgreed() {
        // With launch(0) the splash timer has not fired, so the skip button alone decides what
        // happens.
        LauncherActivity a = launch(0);
        click(a, R.id.tv_jump);
        // On a first start, skip neither leaves the launcher nor starts anything; it brings the
        // consent dialog forward.
        assertNull(nextStarted(a));
        assertFalse(a.isFinishing());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("隐私政策", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());

        // With firstStart set to true, the test expects the same skip to start MainActivity1 and
        // finish the launcher.
        app().setBoolean("firstStart", true);
        LauncherActivity b = launch(0);
        click(b, R.id.tv_jump);
        assertTrue(startedMain(b));
        assertTrue(b.isFinishing());
    }

    // ---- MainActivity1: tabs and the orders tab's login gate ----

    private static void tab(MainActivity1 a, int index) {
        ((ViewGroup) a.findViewById(R.id.footer)).getChildAt(index).performClick();
        // Idling lets the fragment switch commit before shown() reads it; footer children are
        // taken in order, so index 0 is the first tab.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * get() throws when no fragment is visible, which fails the test instead of returning null.
     */
    private static Class<?> shown(MainActivity1 a) {
        return a.getSupportFragmentManager().getFragments().stream().filter(f -> f.isVisible())
                .findFirst().get().getClass();
    }

    @Test
    public void footerTabsSwitchFragmentAndTitle() {
        MainActivity1 a = start(MainActivity1.class, null);
        // Home is the starting tab, titled 易约到家.
        assertEquals(HomeFragment1.class, shown(a));
        assertEquals("易约到家", text(a, R.id.topbar_title));
        tab(a, 1);
        assertEquals(JishiListFragment.class, shown(a));
        assertEquals("发现技师", text(a, R.id.topbar_title));
        // The personal tab (index 3) hides the whole top bar, and going back to home shows it
        // again, so each switch must reset the bar's visibility.
        tab(a, 3);
        assertEquals(PersonalFragment.class, shown(a));
        assertEquals(View.GONE, a.findViewById(R.id.topbar).getVisibility());
        tab(a, 0);
        assertEquals(HomeFragment1.class, shown(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.topbar).getVisibility());
    }

    @Test
    public void ordersTabSendsAGuestToLoginAndShowsAUsersOrders() {
        MainActivity1 a = start(MainActivity1.class, null);
        // As a guest, tab 2 opens LoginActivity and leaves the home fragment shown.
        tab(a, 2);
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertEquals(HomeFragment1.class, shown(a));

        // After login the same tap starts nothing, shows ShoppingFragment and sets the orders
        // title.
        login("13800000001", "123456");
        tab(a, 2);
        assertNull(nextStarted(a));
        assertEquals(ShoppingFragment.class, shown(a));
        assertEquals("我的订单", text(a, R.id.topbar_title));
    }

    @Test
    public void theLocationUploadStopsWhenMainIsDestroyed() {
        // setup() runs create, start, postCreate, resume and visible, and by then the upload
        // runnable must be queued on beOrderHandler.
        ActivityController<MainActivity1> c = Robolectric.buildActivity(MainActivity1.class).setup();
        MainActivity1 a = c.get();
        assertTrue(a.beOrderHandler.hasCallbacks(a.boOrderRun));
        // Destroy has to remove the pending runnable, or the handler would still hold it after the
        // activity is gone.
        c.pause().stop().destroy();
        assertFalse(a.beOrderHandler.hasCallbacks(a.boOrderRun));
    }

    @Test
    public void theUpdatePromptComparesVersionsAsNumbers() {
        MainActivity1 a = start(MainActivity1.class, null);
        // The shadow's mutable PackageInfo lets the test change the installed versionName that the
        // activity reads.
        PackageInfo installed = shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName());
        // 1.10 is installed and 1.9 offered: compared as numbers, 10 > 9, so no prompt shows,
        // whereas a string comparison would put "1.10" before "1.9".
        installed.versionName = "1.10";
        a.onApiSuccess(VersionBean.parse("{\"code\":\"200\",\"data\":{\"versionNo\":\"1.9\",\"updateFlag\":\"0\",\"downloadUrl\":\"\"}}"), "version");
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        // Reversed: 1.9 is installed and 1.10 offered, 9 < 10, so the UpdateDialog must show.
        installed.versionName = "1.9";
        a.onApiSuccess(VersionBean.parse("{\"code\":\"200\",\"data\":{\"versionNo\":\"1.10\",\"updateFlag\":\"0\",\"downloadUrl\":\"\"}}"), "version");
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- the top bar: city picker and scanner ----

    @Test
    public void pickedCityReachesTheTopBar() {
        Application app = RuntimeEnvironment.getApplication();
        // Location permissions are granted first so the activity can read the last known GPS fix
        // set below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(30.2741);
        l.setLongitude(120.1551);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
        Address city = new Address(Locale.CHINA);
        city.setLocality("杭州");
        // The test expects the locality of the address given to placeName to reach the top bar's
        // left text.
        placeName(city);
        MainActivity1 a = start(MainActivity1.class, null);
        // The city arrives asynchronously, so the test idles until the text matches rather than
        // idling once.
        idleUntil(() -> "杭州".equals(text(a, R.id.topbar_left_tv)));

        click(a, R.id.topbar_left_tv);
        Intent open = nextStarted(a);
        // The picker starts with the exact intent MainActivity1 sent, so it sees the same extras.
        CityPickerActivity picker = start(CityPickerActivity.class, open);
        // Hot cities fill in later, so the test waits until the container exists and holds 上海.
        idleUntil(() -> picker.findViewById(R.id.ll_hot_city) != null && hotCity(picker.findViewById(R.id.ll_hot_city), "上海") != null);
        hotCity(picker.findViewById(R.id.ll_hot_city), "上海").performClick();
        assertTrue(picker.isFinishing());
        // receiveResult hands the picker's code and data back to MainActivity1, matched to the
        // request by the original intent.
        shadowOf(a).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(getMainLooper()).idle();
        assertEquals("上海", text(a, R.id.topbar_left_tv));
    }

    /**
     * Depth-first in child order: returns the first TextView whose text equals name exactly, or
     * null if there is none under v.
     */
    private static TextView hotCity(View v, String name) {
        if (v instanceof TextView && name.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = hotCity(((ViewGroup) v).getChildAt(i), name);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** What the camera app hands back for a picture: its thumbnail under "data". */
    private static Intent picture(String qrText) throws Exception {
        // With qrText null the picture stays plain white, a photo that holds no code.
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        if (qrText != null) {
            // The QR matrix has the same 300x300 size, and every set module becomes a black pixel
            // on white.
            BitMatrix m = new QRCodeWriter().encode(qrText, BarcodeFormat.QR_CODE, 300, 300);
            for (int x = 0; x < 300; x++) {
                for (int y = 0; y < 300; y++) {
                    if (m.get(x, y)) {
                        b.setPixel(x, y, Color.BLACK);
                    }
                }
            }
        }
        // ACTION_IMAGE_CAPTURE returns its thumbnail bitmap under the "data" extra when no output
        // file is given.
        return new Intent().putExtra("data", b);
    }

    /** The scanner as MainActivity1 opens it, answered by the camera app with the picture. */
    private static CaptureActivity scan(Intent open, Intent picture) {
        // create() alone is enough, because the scanner asks the camera app during creation, as
        // the next assertion checks.
        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class, open).create().get();
        Intent camera = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // RESULT_OK with the picture answers the camera request, and the scanner finishes in both
        // cases below.
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, picture);
        assertTrue(scan.isFinishing());
        return scan;
    }

    @Test
    public void scannedInviteCodeOpensRegistration() throws Exception {
        login("13700000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity1 a = start(MainActivity1.class, null);
        click(a, R.id.topbar_right_iv);
        Intent open = nextStarted(a);
        // a picture without a code gives nothing back
        CaptureActivity blank = scan(open, picture(null));
        // When no code is found, the scanner finishes with RESULT_CANCELED and no data.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(blank).getResultCode());
        assertNull(shadowOf(blank).getResultIntent());

        // The same open intent is reused, so each scan answers the request MainActivity1 made.
        CaptureActivity scan = scan(open, picture("Y1_inviteCode"));
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        shadowOf(a).receiveResult(open, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        Intent reg = nextStarted(a);
        assertEquals(RetistActivity.class.getName(), reg.getComponent().getClassName());
        // From the scanned text Y1_inviteCode, registration gets code "Y1" and type "1".
        assertEquals("Y1", reg.getStringExtra("code"));
        assertEquals("1", reg.getStringExtra("type"));
    }
}
