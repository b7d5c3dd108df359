/*
 * Robolectric tests drive the home tab and the technician, project and shop screens it leads to,
 * against the backend object inherited from AppTestBase. home() grants location permissions,
 * plants a last-known GPS fix and a geocoded city, builds MainActivity1 and waits for its grid to
 * fill; technician() builds on that by tapping the first tile and starting the intent the tap
 * produced. The helpers read grid tiles and pager-tab lists through their adapters' getView rather
 * than laid-out children, so rows off screen are read too. The static homeScreen controller is
 * replaced by every home() call. Tests log in as different accounts before starting screens, so
 * that order decides what each screen shows.
 */
package com.android.yiyue;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.yiyue.ui.BannerDetailActivity;
import com.android.yiyue.ui.CertImgActivity;
import com.android.yiyue.ui.CollectActivity;
import com.android.yiyue.ui.ConfirmOrderActivity;
import com.android.yiyue.ui.GrilListActivity;
import com.android.yiyue.ui.JishiDetailActivity;
import com.android.yiyue.ui.NearJishiListActivity;
import com.android.yiyue.ui.ProjectDetailActivity;
import com.android.yiyue.ui.ShopDetailActivity;
import com.android.yiyue.ui.SysCouponListActivity;
import com.android.yiyue.ui.mumu.EnterActivity;
import com.android.yiyue.ui.mumu.LoginActivity;
import com.android.yiyue.ui.ProjectManagerActivity;
import com.android.yiyue.ui.fragment.AdvertFragment;
import com.android.yiyue.widget.ConfirmCertDialog;
import com.android.yiyue.widget.DetailMoreDialog;
import com.android.yiyue.widget.pulltorefresh.PullToRefreshListView;
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

/** Issue 10: the home tab and browsing technicians, projects and shops. */
public class HomeTest extends AppTestBase {
    /** The screen home() opened last, to pause and resume it. */
    private static ActivityController<MainActivity1> homeScreen;

    /** The home tab as the app opens it, on a device whose last position is lat/lon in 杭州. */
    private static MainActivity1 home(double lat, double lon) {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted before the activity is built, so any permission check made
        // while it starts already sees them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
        Address city = new Address(Locale.CHINA);
        city.setLocality("杭州");
        // placeName receives the Address whose locality is the city the grid is first filtered by;
        // the picker test later switches between this city and another.
        placeName(city);
        // setup() takes the activity through create, start and resume; the controller is kept so a
        // test can pause and resume this same instance.
        homeScreen = Robolectric.buildActivity(MainActivity1.class).setup();
        MainActivity1 a = homeScreen.get();
        // The grid may not exist until its fragment is attached, so the wait checks for the view
        // before asking its adapter for a count.
        idleUntil(() -> a.findViewById(R.id.gridview) != null && grid(a).getCount() > 0);
        return a;
    }

    private static GridView grid(Activity a) {
        return a.findViewById(R.id.gridview);
    }

    /** Lets every grid request sent so far answer, then checks that no technician shows twice. */
    private static void eachTileOnce(Activity a) {
        // There is no single state marking that every reply has arrived, so this waits a fixed
        // second of wall-clock time instead of a condition.
        long until = System.currentTimeMillis() + 1000;
        idleUntil(() -> System.currentTimeMillis() > until);
        // A set keeps one copy of each name, so a repeat shrinks it: tiles [A, B, A] give a set of
        // 2 against a list of 3 and fail.
        assertEquals(new HashSet<>(tiles(a)).size(), tiles(a).size());
    }

    /** The names shown by the home grid's tiles, in order. */
    private static List<String> tiles(Activity a) {
        return names(grid(a));
    }

    private static List<String> names(GridView g) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < g.getCount(); i++) {
            // Passing null as convertView makes the adapter build a fresh view per position; every
            // tile layout must contain tv_name or this throws.
            names.add(((TextView) g.getAdapter().getView(i, null, g).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    private static void tapTile(Activity a, int i) {
        // The click goes to a detached view built by the adapter, so only listeners set on that
        // view inside getView react; idling then runs anything the click posted.
        grid(a).getAdapter().getView(i, null, grid(a)).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The technician screen as a home tile opens it: the first tile, at the user's position. */
    private static JishiDetailActivity technician() {
        MainActivity1 home = home(30.2741, 120.1551);
        tapTile(home, 0);
        // The tap only records the started intent; start() below is what actually creates the
        // detail screen from it.
        Intent next = nextStarted(home);
        assertEquals(JishiDetailActivity.class.getName(), next.getComponent().getClassName());
        JishiDetailActivity a = start(JishiDetailActivity.class, next);
        // A filled name shows the detail request has been answered, so callers can read the screen
        // straight away.
        idleUntil(() -> text(a, R.id.tv_name).length() > 0);
        return a;
    }

    /** Shows tab i of the screen's pager and returns its list once it holds rows. */
    private static ListView tab(Activity a, int i) {
        ViewPager pager = a.findViewById(R.id.pager);
        // Switching without smooth scrolling, then idling, lets the pager create the page at once
        // instead of over an animation.
        pager.setCurrentItem(i, false);
        shadowOf(getMainLooper()).idle();
        // The page fragment must implement ScrollableContainer and expose a ListView as its
        // scrollable view, or the casts below throw.
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        idleUntil(() -> f.getView() != null && ((ScrollableHelper.ScrollableContainer) f).getScrollableView() != null
                && rows((ListView) ((ScrollableHelper.ScrollableContainer) f).getScrollableView()) > 0);
        return (ListView) ((ScrollableHelper.ScrollableContainer) f).getScrollableView();
    }

    private static int rows(ListView lv) {
        // Headers and footers are left out, and a missing adapter counts as zero so waits can poll
        // before one is set: 5 items with one header and one footer give 3.
        return lv.getAdapter() == null ? 0 : lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    private static View row(ListView lv, int i) {
        // The index is shifted past headers, so i = 0 is the first data row.
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
    }

    private static String rowText(ListView lv, int i, int id) {
        return ((TextView) row(lv, i).findViewById(id)).getText().toString();
    }

    private static void tap(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        // The synthetic drag goes down at y 10, moves to 300 and then 400, and lifts at 400, at a
        // fixed x of 100 with events 10 ms apart.
        float[] ys = {10, 300, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], 100, ys[i], 0));
        }
        shadowOf(getMainLooper()).idle();
    }

    private static void waitToast(String text) {
        // The latest toast must equal the text exactly.
        idleUntil(() -> text.equals(toast()));
    }

    /** Types into the captcha dialog; the right answer is the number its picture was fetched with. */
    private static void answerCaptcha(boolean right) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The dialog's private int field flag holds the number the picture was fetched with, and
        // is read by reflection.
        Field flag = d.getClass().getDeclaredField("flag");
        flag.setAccessible(true);
        int code = flag.getInt(d);
        ((EditText) d.findViewById(R.id.content_et)).setText(String.valueOf(right ? code : code == 9999 ? 1000 : code + 1));
        tap(d.findViewById(R.id.tv_confirm));
    }

    @Test
    public void homeShowsBannersAndNearbyTechniciansFromThePositionAndCity() {
        MainActivity1 a = home(30.30, 120.20);
        // The banner widget's first child is taken to be its ViewPager; a different layout fails
        // with a ClassCastException.
        ViewPager banners = (ViewPager) ((ViewGroup) a.findViewById(R.id.banner)).getChildAt(0);
        idleUntil(() -> banners.getAdapter() != null);
        assertEquals(2, banners.getAdapter().getCount());
        assertEquals(View.GONE, a.findViewById(R.id.tv_empty).getVisibility());
        eachTileOnce(a);
        // a tapped banner opens its detail
        banners.getChildAt(0).performClick();
        Intent banner = nextStarted(a);
        assertEquals(BannerDetailActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("1", banner.getStringExtra("id"));
        // which shows the banner's content as it is, not as URL-encoded text
        WebView page = start(BannerDetailActivity.class, banner).findViewById(R.id.webView);
        idleUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        // The check is on the tail of the loaded data, so markup the screen puts before the
        // content does not matter.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.endsWith("<p>新用户领取平台优惠券，下单立减。</p>"));
        // the located position orders the grid once the list is pulled: 钱技师 lives nearest to it
        // pulling the list down asks again, one tile per technician
        View list = grid(a);
        // The grid sits inside the pull-to-refresh list, so the walk climbs parents until it
        // reaches that list, which is the view the gesture must go to.
        while (!(list instanceof PullToRefreshListView)) {
            list = (View) list.getParent();
        }
        pull(list);
        idleUntil(() -> "钱技师".equals(tiles(a).get(0)) && tiles(a).containsAll(List.of("王技师", "赵技师")));
        eachTileOnce(a);
        // the city picker's choice filters the grid, answered before the screen resumes: nobody works in 上海
        tap(((com.android.yiyue.widget.TopBarView) a.findViewById(R.id.topbar)).getLeft_tv());
        Intent picker = nextStarted(a);
        assertEquals(CityPickerActivity.class.getName(), picker.getComponent().getClassName());
        // The result is delivered while the screen is paused, as it is when the picker covers it,
        // and resume() then lets the screen act on it.
        homeScreen.pause();
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("city", "杭州"));
        homeScreen.resume();
        eachTileOnce(a);
        assertEquals(3, grid(a).getCount());
        // This second result arrives while the screen is resumed, and with a city that has no
        // technicians the empty view shows and the grid holds nothing.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("city", "上海"));
        idleUntil(() -> a.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, grid(a).getCount());
    }

    @Test
    public void theTechnicianAndShopPagerKeepsTwoTabsWhenItsViewComesBack() {
        MainActivity1 a = start(MainActivity1.class, null);
        AdvertFragment advert = new AdvertFragment();
        // The fragment is added to the activity's content container, then detached and reattached,
        // which destroys and rebuilds its view.
        a.getSupportFragmentManager().beginTransaction().add(a.getFragmentContentId(), advert).commitNow();
        a.getSupportFragmentManager().beginTransaction().detach(advert).commitNow();
        a.getSupportFragmentManager().beginTransaction().attach(advert).commitNow();
        shadowOf(getMainLooper()).idle();
        // The rebuilt view's pager must still hold exactly two pages.
        assertEquals(2, ((ViewPager) advert.getView().findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void aGuestTappingALoginOnlyEntryGetsTheLoginScreen() {
        MainActivity1 a = home(30.2741, 120.1551);
        // No one is logged in here, so each of the four shortcuts must start LoginActivity instead
        // of its own screen.
        for (int id : new int[]{R.id.iv_near, R.id.iv_gril, R.id.iv_coupon, R.id.iv_enter}) {
            click(a, id);
            assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        }
        // A tile tapped by a guest is also expected to lead to the login screen.
        tapTile(a, 0);
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void shortcutsOpenTheirScreensAndNearbyTechniciansOpenTheDetail() {
        login("13800000001", "123456");
        MainActivity1 a = home(30.2741, 120.1551);
        click(a, R.id.iv_gril);
        assertEquals(GrilListActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        click(a, R.id.iv_coupon);
        assertEquals(SysCouponListActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        click(a, R.id.iv_enter);
        assertEquals(EnterActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        click(a, R.id.iv_near);
        Intent near = nextStarted(a);
        // The nearby shortcut passes type "2" to the list it opens.
        assertEquals("2", near.getStringExtra("type"));
        NearJishiListActivity list = start(NearJishiListActivity.class, near);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        idleUntil(() -> rows(rows) >= 3);
        assertEquals("王技师", rowText(rows, 0, R.id.tv_name));
        // The call button starts an intent whose data is a tel: URI of the row's phone number.
        tap(row(rows, 0).findViewById(R.id.tv_call));
        Intent call = nextStarted(list);
        assertEquals("tel:13900000001", call.getDataString());
        tap(row(rows, 0).findViewById(R.id.ll_item));
        Intent detail = nextStarted(list);
        assertEquals(JishiDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("10", detail.getStringExtra("id"));
    }

    @Test
    public void aTechnicianIsFollowedAndUnfollowedAndListedInTheFollows() {
        login("13800000001", "123456");
        JishiDetailActivity a = technician();
        assertEquals("王技师", text(a, R.id.tv_name));
        // One button toggles following; each click is checked through its toast, so a repeated
        // state would show up as the wrong message.
        click(a, R.id.iv_collect);
        waitToast("关注成功");
        CollectActivity follows = start(CollectActivity.class, null);
        ViewPager pager = follows.findViewById(R.id.pager);
        Fragment techs = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        // The follows screen's first page is a GridView at the fragment's root; it is polled until
        // the followed technician appears.
        idleUntil(() -> techs.getView() != null && names((GridView) techs.getView()).contains("王技师"));
        click(a, R.id.iv_collect);
        waitToast("取消关注成功");
        click(a, R.id.iv_collect);
        waitToast("关注成功");
        click(a, R.id.iv_collect);
        waitToast("取消关注成功");
    }

    @Test
    public void aTechniciansTabsShowProjectsNoticeAndTheShopsTechniciansAndBook() {
        login("13800000001", "123456");
        JishiDetailActivity a = technician();
        // the photo strip opens the preview
        RecyclerView strip = a.findViewById(R.id.recycler_view);
        // The strip fills only after the photos have loaded, so the wait comes before the tap.
        idleUntil(() -> strip.getChildCount() > 0);
        tap(strip.getChildAt(0));
        assertEquals(BGAPhotoPreviewActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        ListView projects = tab(a, 0);
        assertEquals(2, rows(projects));
        assertEquals("全身推拿", rowText(projects, 0, R.id.tv_name));
        tap(row(projects, 0).findViewById(R.id.tv_confirm));
        Intent book = nextStarted(a);
        assertEquals(ConfirmOrderActivity.class.getName(), book.getComponent().getClassName());
        // The booking intent carries the technician id, merchant id, project id and name taken
        // from the detail screen.
        assertEquals("10", book.getStringExtra("userTechId"));
        assertEquals("20", book.getStringExtra("mchId"));
        assertEquals("100", book.getStringExtra("projectId"));
        assertEquals("王技师", book.getStringExtra("name"));
        assertTrue(rowText(tab(a, 1), 0, R.id.tv_content).contains("下单须知"));
        ListView mates = tab(a, 2);
        // The colleagues tab may fill one row at a time, so the wait requires at least two rows
        // before the second row is read.
        idleUntil(() -> rows(mates) >= 2);
        assertEquals("赵技师", rowText(mates, 1, R.id.tv_name));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aTechniciansPhotoUnderReviewOpensNoPreviewAndAnApprovedOneOpensWithinTheApproved() throws Exception {
        // a new photo of 王技师's still under review: only he sees it, first in his strip
        Field db = backend.getClass().getDeclaredField("db");
        db.setAccessible(true);
        JsonObject pending = new JsonObject();
        pending.addProperty("id", "399");
        pending.addProperty("userId", "10");
        pending.addProperty("img", "/img/p.png?review");
        pending.addProperty("status", "0");
        // The insert holds the backend's monitor, so it cannot interleave with backend code that
        // synchronizes on the same object.
        synchronized (backend) {
            ((Map<String, List<JsonObject>>) db.get(backend)).get("imgs").add(0, pending);
        }
        // Logging in as the photo's owner makes the pending photo visible, so the strip shows
        // three items: the pending one first and two approved ones after it.
        login("13900000001", "123456");
        JishiDetailActivity a = start(JishiDetailActivity.class, intent(JishiDetailActivity.class, "id", "10", "distance", "0"));
        RecyclerView strip = a.findViewById(R.id.recycler_view);
        idleUntil(() -> strip.getChildCount() == 3);
        tap(strip.getChildAt(0));
        // The pending photo starts nothing.
        assertNull(nextStarted(a));
        tap(strip.getChildAt(2));
        Intent preview = nextStarted(a);
        List<String> photos = preview.getStringArrayListExtra("EXTRA_PREVIEW_PHOTOS");
        // The preview is handed only the two approved photos, with a current position inside that
        // list.
        assertEquals(2, photos.size());
        int at = preview.getIntExtra("EXTRA_CURRENT_POSITION", -1);
        assertTrue(at >= 0 && at < photos.size());
    }

    @Test
    public void theMoreMenuIsRefusedToAUserAndShownToATechnician() {
        // a guest reaches the detail from the 技师 tab without logging in
        click(start(JishiDetailActivity.class, intent(JishiDetailActivity.class, "id", "10", "distance", "0")), R.id.iv_more);
        assertEquals("无修改权限", toast());
        login("13800000001", "123456");
        click(technician(), R.id.iv_more);
        assertEquals("无修改权限", toast());
        login("13900000001", "123456");
        click(technician(), R.id.iv_more);
        // The technician account gets the more-menu dialog instead of the refusal toast.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DetailMoreDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        login("13700000001", "123456");
        JishiDetailActivity a = technician();
        click(a, R.id.iv_more);
        // The settings entry opens project management with type "2" and the technician's id.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_setting).performClick();
        Intent projects = nextStarted(a);
        assertEquals(ProjectManagerActivity.class.getName(), projects.getComponent().getClassName());
        assertEquals("2", projects.getStringExtra("type"));
        assertEquals("10", projects.getStringExtra("userTechId"));
    }

    @Test
    public void theCertificateBadgeAsksForTheCaptchaFirst() throws Exception {
        login("13800000001", "123456");
        JishiDetailActivity a = technician();
        click(a, R.id.iv_tag3);
        answerCaptcha(false);
        assertEquals("请输入正确的验证码", toast());
        // A wrong code shows its toast and starts nothing; the dialog stays up for the second
        // answer.
        assertNull(nextStarted(a));
        answerCaptcha(true);
        Intent cert = nextStarted(a);
        assertEquals(CertImgActivity.class.getName(), cert.getComponent().getClassName());
        assertEquals("10", cert.getStringExtra("id"));
        CertImgActivity c = start(CertImgActivity.class, cert);
        // The image may arrive after the screen starts, so the click is repeated inside the wait
        // until it starts a preview.
        idleUntil(() -> {
            click(c, R.id.iv_img);
            Intent preview = nextStarted(c);
            return preview != null && BGAPhotoPreviewActivity.class.getName().equals(preview.getComponent().getClassName());
        });
        // a dialog given its own hint and button checks the code the same way
        String[] got = new String[1];
        ConfirmCertDialog own = new ConfirmCertDialog(a).configContentEt("请输入图形验证码", "确定");
        // The listener records what was typed; it must stay unset after a wrong code and be set
        // after the right one.
        own.setClicklistener(content -> got[0] = content);
        own.show();
        answerCaptcha(false);
        assertNull(got[0]);
        answerCaptcha(true);
        assertTrue(got[0] != null);
    }

    @Test
    public void aProjectFromTheLadiesCornerIsBookedWithThePickedTechnician() {
        login("13800000001", "123456");
        GrilListActivity gril = start(GrilListActivity.class, null);
        idleUntil(() -> ((ViewPager) gril.findViewById(R.id.pager)).getAdapter() != null);
        ViewPager pager = gril.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        Fragment first = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        idleUntil(() -> first.getView() != null);
        // The first page's root view is itself a PullToRefreshListView.
        ListView lv = ((PullToRefreshListView) first.getView()).getRefreshableView();
        idleUntil(() -> rows(lv) >= 2);
        tap(row(lv, 0).findViewById(R.id.ll_item));
        Intent open = nextStarted(gril);
        assertEquals("100", open.getStringExtra("id"));
        // confirm tapped before the detail has come asks for a technician
        synchronized (backend) {
            click(start(ProjectDetailActivity.class, open), R.id.tv_confirm);
            assertEquals("请选择技师", toast());
        }
        ProjectDetailActivity a = start(ProjectDetailActivity.class, open);
        idleUntil(() -> "全身推拿".equals(text(a, R.id.tv_name)));
        assertEquals("￥198/次", text(a, R.id.tv_price));
        ListView techs = tab(a, 0);
        click(a, R.id.tv_confirm);
        assertEquals("请选择技师", toast());
        assertNull(nextStarted(a));
        // Selecting a row goes through performItemClick at its adapter position, which counts the
        // header rows.
        techs.performItemClick(row(techs, 0), techs.getHeaderViewsCount(), 0);
        click(a, R.id.tv_confirm);
        Intent book = nextStarted(a);
        assertEquals(ConfirmOrderActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("100", book.getStringExtra("projectId"));
        assertEquals("198", book.getStringExtra("projectMoney"));
        String tech = book.getStringExtra("userTechId");
        // Either of two technicians may come first, so the test accepts both and checks the
        // merchant id against whichever was picked: "20" for one, empty for the other.
        assertTrue(tech.equals("10") || tech.equals("12"));
        assertEquals(tech.equals("10") ? "20" : "", book.getStringExtra("mchId"));
        assertTrue(rowText(tab(a, 1), 0, R.id.tv_content).contains("全身经络推拿"));
        assertTrue(rowText(tab(a, 2), 0, R.id.tv_content).contains("项目说明"));
    }

    @Test
    public void aShopIsFollowedItsTabsShownAndItsCouponClaimedOnce() throws Exception {
        login("13800000002", "123456");
        JishiDetailActivity tech = technician();
        click(tech, R.id.iv_dp);
        Intent open = nextStarted(tech);
        assertEquals(ShopDetailActivity.class.getName(), open.getComponent().getClassName());
        ShopDetailActivity a = start(ShopDetailActivity.class, open);
        idleUntil(() -> "悦享养生馆".equals(text(a, R.id.tv_name)));
        // 首页: the shop's technicians over the projects of the technician it was opened from
        ListView home = tab(a, 0);
        assertEquals("全身推拿", rowText(home, 0, R.id.tv_name));
        RecyclerView techs = a.findViewById(R.id.recycler_view);
        idleUntil(() -> techs.getChildCount() >= 2);
        // The shop's technician strip is a RecyclerView; its second child opens that colleague's
        // detail.
        tap(techs.getChildAt(1));
        Intent mate = nextStarted(a);
        assertEquals(JishiDetailActivity.class.getName(), mate.getComponent().getClassName());
        assertEquals("11", mate.getStringExtra("id"));
        // 项目: booked with that technician at this shop
        ListView projects = tab(a, 2);
        tap(row(projects, 0).findViewById(R.id.tv_confirm));
        Intent book = nextStarted(a);
        assertEquals("10", book.getStringExtra("userTechId"));
        assertEquals("20", book.getStringExtra("mchId"));
        assertEquals("王技师", book.getStringExtra("name"));
        // 优惠券: claimed once, then refused
        ListView coupons = tab(a, 3);
        // A coupon's button reads 领取 before it is claimed and 已领取 after; a second claim is refused
        // with a toast.
        assertEquals("领取", rowText(coupons, 0, R.id.tv_confirm));
        tap(row(coupons, 0).findViewById(R.id.tv_confirm));
        waitToast("领取成功");
        idleUntil(() -> "已领取".equals(rowText(coupons, 0, R.id.tv_confirm)));
        tap(row(coupons, 0).findViewById(R.id.tv_confirm));
        assertEquals("您已领取过该优惠券", toast());
        // 用户评价 and 关于我们
        assertEquals("手法很好，准时到达。", rowText(tab(a, 4), 0, R.id.tv_comment));
        ViewPager pager = a.findViewById(R.id.pager);
        // The about tab is not a ScrollableContainer list, so tab() is bypassed and the test waits
        // for its company text instead.
        pager.setCurrentItem(5, false);
        idleUntil(() -> a.findViewById(R.id.tv_conpany) != null && "杭州悦享养生有限公司".equals(text(a, R.id.tv_conpany)));
        click(a, R.id.tv_cert);
        // The certificate behind the about tab is also guarded by the captcha.
        answerCaptcha(true);
        assertEquals(BGAPhotoPreviewActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // follow: then listed among the followed shops
        click(a, R.id.iv_collect);
        waitToast("关注成功");
        CollectActivity follows = start(CollectActivity.class, null);
        ViewPager fp = follows.findViewById(R.id.pager);
        // Followed shops are on the follows screen's second page.
        fp.setCurrentItem(1, false);
        Fragment shops = ((FragmentPagerAdapter) fp.getAdapter()).getItem(1);
        idleUntil(() -> shops.getView() != null && names((GridView) shops.getView()).contains("悦享养生馆"));
    }
}
