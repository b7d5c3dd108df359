/*
 * Tests of the shared paging list, run on the withdraw-record screen of a logged-in account whose
 * records the backend returns ten per page. The @Before step logs in and adds withdrawals until at
 * least eleven records exist, so a second page always exists. The helpers count rows through the
 * wrapped adapter so the load-more footer is not counted, and read the footer as the adapter's
 * last position. The tests cover loading more at the end, the footer hiding after a short page, a
 * pull reloading only the first page, and a failed load keeping its rows until the footer retries.
 * The last test checks lists that arrive in one response and never grow on scroll.
 */
package com.android.yiyue;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.yiyue.api.ApiCallback;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.CouponListBean;
import com.android.yiyue.bean.mumu.BaseRequestBean;
import com.android.yiyue.ui.CollectActivity;
import com.android.yiyue.ui.WithdrawRecordActivity;
import com.android.yiyue.ui.mumu.AddressListActivity;
import com.android.yiyue.ui.mumu.CouponListActivity;
import com.android.yiyue.ui.mumu.MyQuestignListActivity;
import com.android.yiyue.ui.mumu.UserCouponListActivity;
import com.android.yiyue.widget.pulltorefresh.PullToRefreshListView;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.time.Duration;

/**
 * Issue 7: the list framework, through the withdraw records (WithdrawRecordActivity, as the wallet opens it)
 * of the driver 13800000002, whose records the backend pages ten at a time, newest first.
 */
public class ListTest extends AppTestBase {

    /** The user withdraws money through the backend's own endpoint, as WithdrawActivity sends it. */
    private static void withdraw(String money) {
        // The request carries fixed payee and bank details; only the amount changes between calls.
        BaseRequestBean bean = new BaseRequestBean();
        bean.setUserId(app().getProperty("id"));
        bean.setType("0");
        bean.setMoney(money);
        bean.setRealName("李四");
        bean.setRealPhone("13800000002");
        bean.setBankName("工商银行");
        bean.setBankCard("6222000011113333");
        // The callback can only set a flag through a one-element array, because a local variable
        // captured by the anonymous class must be effectively final.
        boolean[] done = new boolean[1];
        app().api.userWithdrawApply(bean, new ApiCallback() {
            public void onApiSuccess(Result res, String tag) {
                done[0] = true;
            }

            public void onApiFailure(String code, String msg, String tag) {
                // Any failure reply ends the calling test with the server's message.
                throw new AssertionError(msg);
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

    /** How many records the backend holds for the user. */
    private static int total() throws Exception {
        // Asking for a page of size 1 reads data.total while transferring at most one record.
        return JsonParser.parseString(http("GET", "/api/user/userWithdrawApply/page?size=1", null, app().getProperty("token")))
                .getAsJsonObject().getAsJsonObject("data").get("total").getAsInt();
    }

    private static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
    }

    private static int rows(Activity a) {
        return rows(list(a));
    }

    private static int rows(AbsListView lv) {
        Adapter ad = lv.getAdapter();
        // Headers and footers are excluded by unwrapping: ten records plus the footer give an
        // adapter count of 11, and this returns 10.
        return (ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad).getCount();
    }

    private static String money(WithdrawRecordActivity a, int i) {
        ListView lv = list(a);
        View row = lv.getAdapter().getView(i, null, lv);
        return ((TextView) row.findViewById(R.id.tv_money)).getText().toString();
    }

    /** The footer below the rows: shown while more can be loaded, tapped to retry. */
    private static TextView footer(WithdrawRecordActivity a) {
        ListView lv = list(a);
        // The footer is the adapter's last position, and its text is the first child of that row.
        return (TextView) ((android.view.ViewGroup) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv)).getChildAt(0);
    }

    /** Scrolls the list to its last row and lets the screen lay it out. */
    private static void scrollToEnd(WithdrawRecordActivity a) {
        // Selecting the last data row and idling 100 ms lets layout run, which is what triggers
        // loading the next page.
        list(a).setSelection(rows(a) - 1);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A pull-down gesture on the list. */
    private static void pull(WithdrawRecordActivity a) {
        View v = a.findViewById(R.id.pullToRefreshListView);
        // The list is reset to its top before the gesture.
        list(a).setSelection(0);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 300, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], 100, ys[i], 0));
        }
        shadowOf(getMainLooper()).idle();
    }

    private static WithdrawRecordActivity records() {
        WithdrawRecordActivity a = start(WithdrawRecordActivity.class, null);
        // Exactly ten rows means the first page, and only the first page, has loaded.
        idleUntil(() -> rows(a) == 10);
        return a;
    }

    /** A request to the backend as the logged-in user. */
    private static String http(String method, String path, String body) throws Exception {
        return http(method, path, body, app().getProperty("token"));
    }

    /** A list the backend sends whole: its n rows show, and scrolling to its end adds none. */
    private static void wholeOnce(AbsListView lv, int n) throws Exception {
        idleUntil(() -> rows(lv) == n);
        lv.setSelection(n - 1);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // A real 200 ms sleep leaves time for a request on another thread to return, and the
        // following idle delivers it; an unchanged count shows no page was appended.
        Thread.sleep(200);
        shadowOf(getMainLooper()).idle();
        assertEquals(n, rows(lv));
    }

    @Before
    public void elevenRecordsAtLeast() throws Exception {
        login("13800000002", "123456");
        // Records are only added, never removed, so the loop stops as soon as eleven exist.
        while (total() < 11) {
            withdraw("1");
        }
    }

    @Test
    public void theFirstPageShowsAndTheNextLoadsAtTheEndUntilTheListEnds() throws Exception {
        int total = total();
        WithdrawRecordActivity a = records();
        assertEquals(View.VISIBLE, footer(a).getVisibility());
        // Each scroll should add up to ten rows: with 23 records, shown goes 10, 20, 23.
        for (int shown = 10; shown < total; ) {
            scrollToEnd(a);
            int expect = Math.min(total, shown + 10);
            idleUntil(() -> rows(a) == expect);
            shown = expect;
        }
        // the last page was short: the list ends, and scrolling asks for nothing more
        assertEquals(View.GONE, footer(a).getVisibility());
        scrollToEnd(a);
        Thread.sleep(200);
        shadowOf(getMainLooper()).idle();
        assertEquals(total, rows(a));
    }

    @Test
    public void pullingDownReloadsTheFirstPage() throws Exception {
        WithdrawRecordActivity a = records();
        scrollToEnd(a);
        idleUntil(() -> rows(a) > 10);
        withdraw("2");
        pull(a);
        idleUntil(() -> rows(a) == 10 && "2".equals(money(a, 0)));
    }

    @Test
    public void aFailedLoadShowsItsMessageAndKeepsTheListThenTheFooterRetries() throws Exception {
        int total = total();
        WithdrawRecordActivity a = records();
        String first = money(a, 0);
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // The free port is released when the socket closes, so the proxy points at a local port
        // with nothing listening and requests fail to connect.
        app().api.getOkHttpClient().setProxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closed)));
        pull(a);
        idleUntil(() -> "网络异常".equals(toast()));
        // The failed reload keeps the ten rows already shown, including the first record.
        assertEquals(10, rows(a));
        assertEquals(first, money(a, 0));
        assertEquals("加载失败，点击重试", footer(a).getText().toString());

        // Clearing the proxy and tapping the footer retries, and the next page appends: up to 20
        // rows.
        app().api.getOkHttpClient().setProxy(null);
        footer(a).performClick();
        idleUntil(() -> rows(a) == Math.min(total, 20));
        assertTrue(rows(a) > 10);
    }

    @Test
    public void listsTheBackendSendsWholeShowEachRowOnce() throws Exception {
        for (int i = 0; i < 10; i++) {
            http("POST", "/api/userAddress", "{\"name\":\"李四\",\"phone\":\"13800000002\",\"address\":\"人民路" + i + "号\"}");
            http("POST", "/api/user/sysFeedback", "{\"type\":\"0\",\"content\":\"反馈" + i + "\"}");
            // The suffixes 10 to 19 give ten distinct accounts, each registered with the code the
            // backend issued and then followed.
            String phone = "135000000" + (10 + i);
            http("GET", "/api/code/" + phone, null);
            String id = JsonParser.parseString(http("POST", "/api/user/register", "{\"phone\":\"" + phone
                    + "\",\"password\":\"123456\",\"msgCode\":\"" + backend.lastCode(phone) + "\"}"))
                    .getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
            http("POST", "/api/userFocus", "{\"userTechId\":\"" + id + "\"}");
        }
        wholeOnce(list(start(AddressListActivity.class, intent(AddressListActivity.class, "type", "1"))), 10);
        wholeOnce(list(start(MyQuestignListActivity.class, null)), 10);
        ViewPager pager = start(CollectActivity.class, null).findViewById(R.id.pager);
        Fragment follows = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        idleUntil(() -> follows.getView() != null);
        wholeOnce((GridView) follows.getView(), 10);

        // the merchant's coupons, then the user holding all that serve at the merchant
        login("13700000001", "123456");
        // The merchant's coupons are topped up to ten through the synchronous mchCoupon call
        // before the list screen is opened.
        while (app().api.mchCoupon("20").getData().size() < 10) {
            http("POST", "/api/mchCoupon/save", "{\"money\":\"5\",\"effectMoney\":\"50\"}");
        }
        wholeOnce(list(start(CouponListActivity.class, intent(CouponListActivity.class, "mchId", "20"))), 10);
        login("13800000002", "123456");
        // The user claims every coupon of the merchant, so the expected row count is whatever
        // userCoupon returns for that merchant.
        for (CouponListBean.DataObject c : app().api.mchCoupon("20").getData()) {
            http("POST", "/api/user/mchCoupon/save", "{\"couponId\":\"" + c.getId() + "\"}");
        }
        wholeOnce(list(start(UserCouponListActivity.class,
                intent(UserCouponListActivity.class, "mchId", "20", "projectMoney", "1000"))), app().api.userCoupon("20").getData().size());
    }
}
