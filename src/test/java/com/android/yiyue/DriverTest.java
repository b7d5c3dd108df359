/*
 * Exercises the designated-driver screens against the shared backend, logged in as the driver
 * account. They cover reporting an order for a passenger, searching a destination, pricing it,
 * stepping it through its statuses, changing the destination and cancelling, plus the driver's
 * profile, rankings, order list, recharge, waiting map and notice screens. Each test starts after
 * loginDriver has closed any order still open on the backend. Raw http calls carrying the saved
 * token read or set backend state directly, so each screen's output can be checked against what
 * the backend holds, and fare recomputes the expected price from the backend's own rates. Screens
 * are awaited through idleUntil, or through pollUntil, which also advances the looper clock so
 * timed status polling fires.
 */
package com.android.yiyue;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.MapView;
import com.android.yiyue.bean.mumu.DriverDoneOrderBean;
import com.android.yiyue.bean.mumu.OrderListBean;
import com.android.yiyue.ui.mumu.DriverApplyActivity;
import com.android.yiyue.ui.mumu.DriverApplyInfoActivity;
import com.android.yiyue.ui.mumu.DrivingActivity;
import com.android.yiyue.ui.mumu.MoneyRankingFragment;
import com.android.yiyue.ui.mumu.NewsDetailActivity;
import com.android.yiyue.ui.mumu.NewsListActivity;
import com.android.yiyue.ui.mumu.NumRankingFragment;
import com.android.yiyue.ui.mumu.OrderListActivity;
import com.android.yiyue.ui.mumu.PoiKeywordSearchActivity;
import com.android.yiyue.ui.mumu.RankingActivity;
import com.android.yiyue.ui.mumu.RebackOrderActivity;
import com.android.yiyue.ui.mumu.RechargeActivity;
import com.android.yiyue.ui.mumu.WaitDrivingerActivity;
import com.android.yiyue.widget.pulltorefresh.PullToRefreshListView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowGeocoder;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * Issue 14: the designated-driver (代驾) screens and the other screens nothing starts, each started with
 * the extras its code reads, as the driver 13800000002.
 */
public class DriverTest extends AppTestBase {
    /**
     * The passenger the driver reports orders for; the verification code sent to this number is
     * read back from the backend.
     */
    private static final String PASSENGER = "13800000001";

    @Before
    public void loginDriver() throws Exception {
        // Logging in first stores the token that the private http overload sends below.
        login("13800000002", "123456");
        // the backend is shared: close any order another test left open, so a new one can be placed
        for (JsonObject r = http("GET", "/api/driver/be/done/order", null); "200".equals(s(r, "code")); r = http("GET", "/api/driver/be/done/order", null)) {
            http("PUT", "/api/order/driver/update/status", "{\"id\":\"" + s(r.getAsJsonObject("data"), "id") + "\",\"status\":\"5\"}");
        }
    }

    /**
     * Reads the token from AppContext on each call, so it always uses the token of the latest
     * login.
     */
    private static JsonObject http(String method, String path, String body) throws Exception {
        return JsonParser.parseString(http(method, path, body, app().getProperty("token"))).getAsJsonObject();
    }

    /**
     * Returns only the "data" member of the answer, or null when it has none.
     */
    private static JsonObject data(String path) throws Exception {
        return http("GET", path, null).getAsJsonObject("data");
    }

    private static String s(JsonObject o, String k) {
        // A missing key and a JSON null both read as an empty string, so callers compare text
        // without null checks.
        return o.get(k) == null || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    /** Waits while the clock runs, so the screen's 5 s status polling takes part. */
    private static void pollUntil(BooleanSupplier cond) {
        // Each round runs due tasks, then advances the looper clock one second, so a 5 s status
        // poll fires after about five rounds, well inside the ten-second wall-clock limit.
        idleUntil(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            return cond.getAsBoolean();
        });
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The keyword search as its callers start it; the device's geocoder answers with one place, which is picked. */
    private static Intent search(Intent started, String name, double lat, double lon) throws Exception {
        // Started with the caller's own intent, so the screen sees the same extras the caller
        // sent.
        PoiKeywordSearchActivity s = start(PoiKeywordSearchActivity.class, started);
        // The geocoder's answer is set before the search runs, so the search finds exactly this
        // place.
        answer(s, name, lat, lon);
        type(s, R.id.et_keyword, name);
        click(s, R.id.tv_search);
        ListView lv = s.findViewById(R.id.listview);
        // The first row must show the place name, proving the answer reached the list.
        assertEquals(name, ((TextView) lv.getAdapter().getView(0, null, lv)).getText().toString());
        // Picking row 0 must return it with RESULT_OK and finish the screen, and the returned
        // intent goes back to the caller.
        lv.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        assertTrue(s.isFinishing());
        return shadowOf(s).getResultIntent();
    }

    /** Gives the screen's geocoder its answer: the named place, or nothing when name is null. */
    private static void answer(PoiKeywordSearchActivity s, String name, double lat, double lon) throws Exception {
        // The private geocoder field is read by reflection, and Shadow.extract gets its
        // Robolectric shadow.
        Field f = PoiKeywordSearchActivity.class.getDeclaredField("geocoder");
        f.setAccessible(true);
        Address a = new Address(Locale.CHINA);
        a.setAddressLine(0, name);
        a.setLatitude(lat);
        a.setLongitude(lon);
        ((ShadowGeocoder) Shadow.extract(f.get(s))).setFromLocation(name == null ? new ArrayList<>() : Collections.singletonList(a));
    }

    /** The fare by the backend's rates: day 7:00-21:59, else night; waiting under 10 minutes is free. */
    private static double fare(double lat1, double lon1, double lat2, double lon2) throws Exception {
        // The rates arrive as a JSON text inside the "content" field, so they are parsed a second
        // time.
        JsonObject rates = JsonParser.parseString(s(data("/api/order/operations"), "content")).getAsJsonObject();
        float[] m = new float[1];
        // distanceBetween writes the distance in metres into m[0].
        Location.distanceBetween(lat1, lon1, lat2, lon2, m);
        // Kilometres are formatted with two decimals before the price is worked out, for example
        // 11119 m gives 11.12.
        BigDecimal km = new BigDecimal(new DecimalFormat("#.00").format(m[0] / 1000f));
        int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Hours 7 to 21 count as day; the test machine's current hour decides which rates apply.
        boolean day = h >= 7 && h < 22;
        // By day 5 km are included in the base price, at night 3.
        BigDecimal free = BigDecimal.valueOf(day ? 5 : 3);
        // Total is base plus the per-km rate for the distance beyond the included km, plus price4
        // for each km beyond 10; for 11.12 km by day that is price + price1 × 6.12 + price4 ×
        // 1.12, each excess floored at zero.
        BigDecimal total = new BigDecimal(s(rates, day ? "price" : "price2"))
                .add(new BigDecimal(s(rates, day ? "price1" : "price3")).multiply(km.subtract(free).max(BigDecimal.ZERO)))
                .add(new BigDecimal(s(rates, "price4")).multiply(km.subtract(BigDecimal.TEN).max(BigDecimal.ZERO)));
        // Rounded half up to cents; callers compare with a tolerance of 0.011, so one cent of
        // difference passes.
        return total.setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** An order placed and stepped straight through the backend (the screens' own steps are tested above). */
    private static String placeOrder(String... statuses) throws Exception {
        // A fixed order whose preMoney of 36.6 other tests later read back as the shown price.
        JsonObject r = http("POST", "/api/user/add/order", "{\"beginAddress\":\"武林广场\",\"lat\":\"30.2740\",\"lon\":\"120.1630\","
                + "\"endAddress\":\"杭州东站\",\"endLat\":\"30.2910\",\"endLon\":\"120.2130\",\"mileage\":\"5.2\",\"preMoney\":\"36.6\",\"type\":\"1\"}");
        String id = s(r.getAsJsonObject("data"), "id");
        // Statuses are applied in the order given, so ("6", "3", "4", "5") walks the order through
        // to finished.
        for (String st : statuses) {
            http("PUT", "/api/order/driver/update/status", "{\"id\":\"" + id + "\",\"status\":\"" + st + "\"}");
        }
        return id;
    }

    private static ListAdapter rows(View list) {
        ListAdapter ad = ((PullToRefreshListView) list).getRefreshableView().getAdapter();
        // Unwrapping the header adapter makes row indexes count data rows only, not the
        // pull-to-refresh headers.
        return ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
    }

    private static String rowText(View list, int i, int id) {
        // A null convertView makes the adapter build a fresh row view for position i.
        View row = rows(list).getView(i, null, ((PullToRefreshListView) list).getRefreshableView());
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void orderFromASearchedDestinationIsPricedAndSteppedToDone() throws Exception {
        // The current position and address are set on AppContext, and the fare below uses these
        // start coordinates.
        app().lat = "30.2650";
        app().lon = "120.1600";
        app().address = "西湖文化广场";
        RebackOrderActivity reback = start(RebackOrderActivity.class, null);
        type(reback, R.id.et_phone, PASSENGER);
        click(reback, R.id.tv_send);
        // Waits for the toast that confirms the code was sent, since the send goes through the
        // network.
        idleUntil(() -> "发送成功".equals(toast()));
        assertFalse(reback.findViewById(R.id.tv_send).isEnabled());   // no second send while it counts down
        click(reback, R.id.tv_go);
        // The destination field starts the search for a result with request code 301, which the
        // screen expects back.
        ShadowActivity.IntentForResult go = shadowOf(reback).getNextStartedActivityForResult();
        assertEquals(301, go.requestCode);
        // The destination lies 0.1 degree of latitude north of the start, about 11.1 km away, so
        // the distance-based parts of the fare apply.
        shadowOf(reback).receiveResult(go.intent, Activity.RESULT_OK, search(go.intent, "杭州东站", 30.3650, 120.1600));
        assertEquals("杭州东站", text(reback, R.id.tv_go));
        // lastCode reads back the verification code the backend sent to the passenger.
        type(reback, R.id.et_code, backend.lastCode(PASSENGER));
        // With phone, code and destination set, tv_next starts the driving screen; its intent is
        // read next.
        click(reback, R.id.tv_next);
        Intent next = nextStarted(reback);
        assertEquals("1", next.getStringExtra("type"));

        DrivingActivity driving = start(DrivingActivity.class, next);
        // The start button shows only after the screen's status poll has seen the placed order,
        // hence pollUntil.
        pollUntil(() -> shown(driving, R.id.tv_begin_go));
        JsonObject placed = data("/api/driver/be/done/order");
        String id = s(placed, "id");
        double price = fare(30.2650, 120.1600, 30.3650, 120.1600);
        assertEquals("杭州东站", s(placed, "endAddress"));
        // A freshly placed order is in status "6".
        assertEquals("6", s(placed, "status"));
        // The price the backend stored and the one the screen shows must both equal the fare
        // worked out from the rates.
        assertEquals(price, Double.parseDouble(s(placed, "preMoney")), 0.011);
        assertEquals(price, Double.parseDouble(text(driving, R.id.tv_price)), 0.011);
        // The report screen is finished once the order has been placed.
        assertTrue(reback.isFinishing());

        assertEquals("开始发车", text(driving, R.id.tv_begin_go));
        click(driving, R.id.tv_begin_go);
        // Each click sends the next status, and the button text changes only after a later poll
        // sees it, so each step is awaited with pollUntil.
        pollUntil(() -> "到达目的地".equals(text(driving, R.id.tv_confirm)));
        click(driving, R.id.tv_confirm);
        pollUntil(() -> "完成".equals(text(driving, R.id.tv_confirm)));
        click(driving, R.id.tv_confirm);
        pollUntil(() -> "订单已完成".equals(text(driving, R.id.tv_confirm)));
        JsonObject done = data("/api/order/info/" + id);
        // The finished order holds status "5", and its money equals the estimated fare.
        assertEquals("5", s(done, "status"));
        assertEquals(price, Double.parseDouble(s(done, "money")), 0.011);
    }

    @Test
    public void reportRefusesABadPhoneAMissingCodeOrDestination() {
        RebackOrderActivity r = start(RebackOrderActivity.class, null);
        // A seven-digit number is refused before any code is sent.
        type(r, R.id.et_phone, "1380000");
        click(r, R.id.tv_send);
        assertEquals("请输入正确的手机号码", toast());
        // Each check runs in turn: first a missing code, then, with a code, a missing destination;
        // nothing is started.
        click(r, R.id.tv_next);
        assertEquals("验证码不能为空", toast());
        type(r, R.id.et_code, "1234");
        click(r, R.id.tv_next);
        assertEquals("请选择目的地", toast());
        assertNull(nextStarted(r));
    }

    @Test
    public void placeSearchRefusesAnEmptyKeywordAndSaysWhenNothingIsFound() throws Exception {
        PoiKeywordSearchActivity s = start(PoiKeywordSearchActivity.class, null);
        click(s, R.id.tv_search);
        assertEquals("请输入地点关键字", toast());
        // The geocoder is given an empty answer only after the empty-keyword check, so that check
        // runs before any search.
        answer(s, null, 0, 0);
        type(s, R.id.et_keyword, "不存在的地方");
        click(s, R.id.tv_search);
        assertEquals("未找到相关地点", toast());
        assertEquals(0, ((ListView) s.findViewById(R.id.listview)).getAdapter().getCount());
        // The screen stays open when nothing is found, so the user can search again.
        assertFalse(s.isFinishing());
    }

    @Test
    public void destinationChangesAtPickupAndTheOrderCanBeCancelled() throws Exception {
        // The order sits in status "6", where the destination can still be changed; the intent's
        // driverData carries only the id.
        String id = placeOrder("6");
        DriverDoneOrderBean.DriverData d = new DriverDoneOrderBean.DriverData();
        d.setId(id);
        Intent i = new Intent(app(), DrivingActivity.class).putExtra("type", "2").putExtra("driverData", d);
        DrivingActivity driving = start(DrivingActivity.class, i);
        idleUntil(() -> shown(driving, R.id.tv_motify));
        // The shown price is the order's stored preMoney, not a fare worked out on the screen.
        assertEquals("36.6", text(driving, R.id.tv_price));

        click(driving, R.id.tv_motify);
        ShadowActivity.IntentForResult f = shadowOf(driving).getNextStartedActivityForResult();
        assertEquals(301, f.requestCode);
        shadowOf(driving).receiveResult(f.intent, Activity.RESULT_OK, search(f.intent, "西溪湿地", 30.2700, 120.0700));
        // The change button hides once the backend has taken the new destination.
        idleUntil(() -> !shown(driving, R.id.tv_motify));
        assertEquals("西溪湿地", s(data("/api/order/info/" + id), "endAddress"));
        assertEquals("西溪湿地", text(driving, R.id.tv_end_address));

        driving.findViewById(R.id.tv_cancel).performClick();   // the confirm dialog, before a reload's wait dialog
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog sends the cancel, and the screen finishes only after the answer
        // arrives.
        idleUntil(driving::isFinishing);
        assertEquals("订单已取消", toast());
        // A cancelled order holds status "2".
        assertEquals("2", s(data("/api/order/info/" + id), "status"));
    }

    @Test
    public void driverInfoComesFromTheProfileAndIsHandedOn() {
        DriverApplyActivity a = start(DriverApplyActivity.class, null);
        // Waits for the profile request to fill the name before the other fields are read.
        idleUntil(() -> "李四".equals(text(a, R.id.tv_name)));
        assertEquals("330102199001010011", text(a, R.id.tv_card));
        assertEquals("13800000009", text(a, R.id.tv_jjphone));
        click(a, R.id.tv_next);
        Intent next = nextStarted(a);
        DriverApplyInfoActivity info = start(DriverApplyInfoActivity.class, next);
        // The next screen must show the identity number and licence fields handed on through the
        // intent.
        assertEquals("330102199001010011", text(info, R.id.tv_num));
        assertEquals("C1", text(info, R.id.tv_car_type));
        assertEquals("2012-05-01", text(info, R.id.tv_car_time));
        click(info, R.id.tv_next);
        // tv_next on the info screen finishes it.
        assertTrue(info.isFinishing());
    }

    /**
     * Finds the child page whose arguments carry the given timeType; an unknown timeType fails the
     * test.
     */
    private static <T extends Fragment> T child(Fragment host, String timeType) {
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (timeType.equals(f.getArguments().getString("timeType"))) {
                return (T) f;
            }
        }
        throw new AssertionError("no page " + timeType);
    }

    @Test
    public void rankingsShowWhatTheBackendHolds() throws Exception {
        // A finished order is placed so both rankings have at least one entry.
        String id = placeOrder("6", "3", "4", "5");
        // The first entry of each ranking is read straight from the backend to compare with the
        // first row each page shows.
        JsonObject money = http("GET", "/api/driver/rank/0/0", null).getAsJsonArray("data").get(0).getAsJsonObject();
        JsonObject count = http("GET", "/api/driver/rank/0/1", null).getAsJsonArray("data").get(0).getAsJsonObject();

        FragmentActivity a = start(RankingActivity.class, null);
        Fragment moneyPage = null, numPage = null;
        // The two pages are found by type among the activity's fragments.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MoneyRankingFragment) moneyPage = f;
            if (f instanceof NumRankingFragment) numPage = f;
        }
        // The page with timeType "0" is the one compared with the backend's rank/0 answers.
        View week = child(moneyPage, "0").getView();
        idleUntil(() -> rows(week).getCount() > 0);
        assertEquals(s(money, "driverName"), rowText(week, 0, R.id.tv_name));
        assertEquals("1", rowText(week, 0, R.id.tv_count));
        // compareTo ignores scale, so 36.6 and 36.60 count as equal.
        assertEquals(new BigDecimal(s(money, "money")).compareTo(new BigDecimal(rowText(week, 0, R.id.tv_num))), 0);

        // Tapping tv_num must switch the pager to its second page, index 1.
        click(a, R.id.tv_num);
        assertEquals(1, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
        View weekCount = child(numPage, "0").getView();
        idleUntil(() -> rows(weekCount).getCount() > 0);
        assertEquals(s(count, "driverName"), rowText(weekCount, 0, R.id.tv_name));
        assertEquals(s(count, "countNum"), rowText(weekCount, 0, R.id.tv_num));
    }

    @Test
    public void orderListShowsTheDriversOrdersAndOpensOne() throws Exception {
        String id = placeOrder("6", "3", "4", "5");
        Activity a = start(OrderListActivity.class, null);
        View list = a.findViewById(R.id.pullToRefreshListView);
        idleUntil(() -> rows(list).getCount() > 0);
        // The backend's first listed order must be the one just placed, so row 0 can be checked
        // against it.
        JsonObject first = data("/api/driver/order/page").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(id, s(first, "id"));
        assertEquals("武林广场", rowText(list, 0, R.id.tv_start_addres));
        assertEquals("杭州东站", rowText(list, 0, R.id.tv_end_addres));
        assertEquals("已完成", rowText(list, 0, R.id.tv_status));

        View row = rows(list).getView(0, null, ((PullToRefreshListView) list).getRefreshableView());
        // The click handler sits on ll_item inside the row, not on the row itself.
        row.findViewById(R.id.ll_item).performClick();
        Intent open = nextStarted(a);
        // The order opens in the driving screen with type "2" and the order's id.
        assertEquals("2", open.getStringExtra("type"));
        assertEquals(id, ((DriverDoneOrderBean.DriverData) open.getSerializableExtra("driverData")).getId());

        // a long press deletes the pressed order, and the list reloads without it
        String second = placeOrder("6", "3", "4", "5");
        View again = start(OrderListActivity.class, null).findViewById(R.id.pullToRefreshListView);
        // Waits until the new order shows first, so the long press below targets it.
        idleUntil(() -> rows(again).getCount() > 1 && second.equals(((OrderListBean.ListData) rows(again).getItem(0)).getId()));
        int n = rows(again).getCount();
        ListView lv = ((PullToRefreshListView) again).getRefreshableView();
        // Position getHeaderViewsCount() is the first data row, here the second order.
        lv.getOnItemLongClickListener().onItemLongClick(lv, row, lv.getHeaderViewsCount(), 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list must reload with one row fewer, and the earlier order becomes the first row
        // again.
        idleUntil(() -> rows(again).getCount() == n - 1);
        assertEquals("删除成功", toast());
        assertEquals(id, ((OrderListBean.ListData) rows(again).getItem(0)).getId());
    }

    @Test
    public void theOrderTimeIsUpEntryShowsTheOrderWithItsFare() throws Exception {
        String id = placeOrder("6");
        DriverDoneOrderBean.DriverData d = new DriverDoneOrderBean.DriverData();
        d.setId(id);
        // Type "0" is the entry that shows an existing order.
        Intent i = new Intent(app(), DrivingActivity.class).putExtra("type", "0").putExtra("driverData", d);
        DrivingActivity driving = start(DrivingActivity.class, i);
        // The price is filled in only after the order is loaded, so the test waits for non-empty
        // text.
        idleUntil(() -> !text(driving, R.id.tv_price).isEmpty());
        assertEquals("36.6", text(driving, R.id.tv_price));
    }

    @Test
    public void rechargeBelowTheMinimumIsRefusedAndAboveItEndsUnpaid() throws Exception {
        // The driver's balance is read from the backend and passed in as the money extra, as the
        // screen expects.
        String before = s(data("/api/user/2"), "money");
        RechargeActivity r = start(RechargeActivity.class, intent(RechargeActivity.class, "money", before));
        assertEquals(before, text(r, R.id.tv_yue));
        // An empty amount gives the same minimum message as 150, while "." is rejected as an
        // invalid amount.
        click(r, R.id.tv_confirm);
        assertEquals("最低充值金额不能小于200元", toast());
        r.findViewById(R.id.et_money).requestFocus();
        type(r, R.id.et_money, "150");
        click(r, R.id.tv_confirm);
        assertEquals("最低充值金额不能小于200元", toast());
        type(r, R.id.et_money, ".");
        click(r, R.id.tv_confirm);
        assertEquals("请输入正确的充值金额", toast());
        // No payment dialog may appear for any refused amount.
        assertNull(ShadowDialog.getLatestDialog());

        // tv_300 picks a preset amount above the minimum.
        click(r, R.id.tv_300);
        click(r, R.id.tv_confirm);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing());
        pay.findViewById(R.id.tv_ali).performClick();
        // Runs the looper for 1.5 s of wall time so any result of the payment attempt could
        // arrive.
        long until = System.currentTimeMillis() + 1500;
        idleUntil(() -> System.currentTimeMillis() > until);
        assertFalse(r.isFinishing());
        assertNotEquals("支付成功", toast());
        // The backend balance is unchanged, so nothing was credited.
        assertEquals(before, s(data("/api/user/2"), "money"));
    }

    @Test
    public void theWaitingMapPausesResumesAndIsDestroyedWithTheScreen() throws Exception {
        // The MapView is swapped in after setup, so only lifecycle calls made afterwards are
        // recorded.
        ActivityController<WaitDrivingerActivity> c = Robolectric.buildActivity(WaitDrivingerActivity.class).setup();
        StringBuilder calls = new StringBuilder();
        Field f = WaitDrivingerActivity.class.getDeclaredField("map_mv");
        f.setAccessible(true);
        // Only onResume, onPause and onDestroy are overridden, so only they leave a trace.
        f.set(c.get(), new MapView(app()) {
            public void onResume() { calls.append("resume "); }
            public void onPause() { calls.append("pause "); }
            public void onDestroy() { calls.append("destroy"); }
        });
        // The pause, resume, pause, stop, destroy sequence must give exactly the three recorded
        // calls in order; stop adds nothing.
        c.pause().resume().pause().stop().destroy();
        assertEquals("pause resume pause destroy", calls.toString());
    }

    @Test
    public void theNoticeListShowsTheNoticesAndOpensOne() {
        Activity list = start(NewsListActivity.class, null);
        View lv = list.findViewById(R.id.pullToRefreshListView);
        // The backend holds exactly two notices, and the list must show both.
        idleUntil(() -> rows(lv).getCount() == 2);
        assertEquals("平台公告", rowText(lv, 0, R.id.tv_title));
        assertEquals("2026-11-01 09:00:00", rowText(lv, 0, R.id.tv_time));

        View row = rows(lv).getView(0, null, ((PullToRefreshListView) lv).getRefreshableView());
        row.findViewById(R.id.ll_item).performClick();
        // The detail screen is started with the intent the list's click queued.
        Activity detail = start(NewsDetailActivity.class, nextStarted(list));
        assertEquals("平台公告", text(detail, R.id.tv_title));
        // The detail screen adds a label prefix to the publish time.
        assertEquals("发布时间：2026-11-01 09:00:00", text(detail, R.id.tv_time));
        assertEquals("平台服务时间为每日9:00至次日2:00。", text(detail, R.id.tv_content));
    }
}
