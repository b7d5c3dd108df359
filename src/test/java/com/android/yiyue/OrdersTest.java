/*
 * Robolectric tests of the order flow, run against the backend of the base class. They cover
 * booking through the confirmation, address and coupon screens, then paying, the 订单 tab, the order
 * detail, comments and addresses. book creates an unpaid order through the screens and placeOrder
 * creates one through the api. order, newestId and hasComment read back what the backend holds
 * with synchronous api calls. A screen opened by a tap is started from the intent the tap sent,
 * and its result is delivered back by hand with receiveResult. Logging in as another account
 * between steps lets the user and the technician act on the same order.
 */
package com.android.yiyue;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.yiyue.api.ApiCallback;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.AddressListBean;
import com.android.yiyue.bean.CommentListBean;
import com.android.yiyue.bean.OrderDetailBean;
import com.android.yiyue.bean.OrdersListBean;
import com.android.yiyue.bean.ProjectListBean;
import com.android.yiyue.bean.UserCouponListBean;
import com.android.yiyue.bean.mumu.BaseRequestBean;
import com.android.yiyue.ui.AddAddressActivity;
import com.android.yiyue.ui.CommentOrderActivity;
import com.android.yiyue.ui.ConfirmOrderActivity;
import com.android.yiyue.ui.OrderDetailActivity;
import com.android.yiyue.ui.PayOrderActivity;
import com.android.yiyue.ui.mumu.AddOrderActivity;
import com.android.yiyue.ui.mumu.AddressListActivity;
import com.android.yiyue.ui.mumu.UserCouponListActivity;
import com.android.yiyue.widget.pulltorefresh.PullToRefreshListView;
import com.android.yiyue.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

/** Booking, paying, the 订单 tab, order detail, comments and addresses (issue 11). */
public class OrdersTest extends AppTestBase {
    /** The certificate of the WeChat app, as the WeChat SDK's signature check holds it. */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";
    /**
     * These are the seeded user and technician accounts, logged in by phone and password.
     */
    private static final String USER = "13800000001", TECH = "13900000001";

    @Test
    public void bookingWithAddressCouponAndTimeEndsUnpaid() {
        login(USER, "123456");
        // book(true) claims and applies a coupon on the way. The order still ends unpaid because
        // the payment step fails.
        String id = book(true);
        // Status and pay type both stay "0" after the failed payment.
        assertEquals("0", order(id).getStatus());
        assertEquals("0", order(id).getPayType());
    }

    @Test
    public void orderShowsInTabAndDetailAndUserCancelsIt() {
        login(USER, "123456");
        String id = book(false);
        MainActivity1 main = ordersTab();
        // row waits until the new order appears in the tab's list.
        View row = row(main, id);
        assertEquals("待支付", text(row, R.id.tv_status));
        assertEquals("立即支付", text(row, R.id.tv_confirm));

        // ll_item on a row opens the order detail.
        tap(row.findViewById(R.id.ll_item));
        ActivityController<OrderDetailActivity> dc;
        synchronized (backend) {   // the detail's reply waits: a tap on the project row before it does nothing
            // setup() runs create, start and resume. The detail therefore sends its request while
            // the lock is held, and the tap below comes before the reply.
            dc = Robolectric.buildActivity(OrderDetailActivity.class, nextStarted(main)).setup();
            tap(dc.get().findViewById(R.id.rl_project));
        }
        OrderDetailActivity detail = dc.get();
        // The early tap on the project row started no screen.
        assertNull(nextStarted(detail));
        idleUntil(() -> text(detail, R.id.tv_status).equals("待支付"));
        assertEquals("全身推拿", text(detail, R.id.tv_project_name));
        // The detail shows the money the backend holds, with a currency sign in front.
        assertEquals("￥" + order(id).getMoney(), text(detail, R.id.tv_order_money));
        assertEquals("取消订单", text(detail, R.id.tv_button));
        // The countdown stays hidden while the order is unpaid.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_countTimer).getVisibility());
        ListView log = detail.findViewById(R.id.lv_listview);
        // The first log entry records the order being placed.
        assertEquals("用户下单", ((OrderDetailBean.OrderLog) log.getAdapter().getItem(0)).getIntro());
        // Destroying the detail ends its lifecycle before the list is used again.
        dc.destroy();

        // a repeated payment from the list also ends unpaid
        ShadowToast.reset();
        tap(row(main, id).findViewById(R.id.tv_confirm));
        idleUntil(() -> "支付失败".equals(toast()));

        // On an unpaid row, tv_button is the cancel control.
        tap(row(main, id).findViewById(R.id.tv_button));
        confirmLatestAlert();
        // A cancelled order carries status "8", shown as 订单取消.
        idleUntil(() -> "取消成功".equals(toast()) && "8".equals(rowData(main, id).getStatus()));
        assertEquals("订单取消", text(row(main, id), R.id.tv_status));

        // 联系商家 without the call permission: the reason, then (refused) the settings offer, on the activity's window
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        // After the cancel, tv_confirm is the call-merchant control.
        tap(row(main, id).findViewById(R.id.tv_confirm));
        AlertDialog why = (AlertDialog) ShadowDialog.getLatestDialog();
        // A non-null window token means the dialog is attached to a window.
        assertNotNull(why.getWindow().getAttributes().token);
        // Refusing the explanation leads on to the settings offer.
        why.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        // The settings offer is a new dialog and is still showing.
        assertTrue(settings != why && settings.isShowing());
        assertNotNull(settings.getWindow().getAttributes().token);
    }

    @Test
    public void technicianCancelsAnotherUsersUnpaidOrderInListAndDetail() {
        login(USER, "123456");
        // Both orders belong to the user, so the technician is acting on someone else's orders.
        String inList = placeOrder(), inDetail = placeOrder();

        login(TECH, "123456");
        MainActivity1 main = ordersTab();
        assertEquals("取消订单", text(row(main, inList), R.id.tv_button));
        tap(row(main, inList).findViewById(R.id.tv_button));
        confirmLatestAlert();
        idleUntil(() -> "取消成功".equals(toast()) && "8".equals(rowData(main, inList).getStatus()));

        // Clears the first 取消成功 toast, so the detail's wait needs a new one.
        ShadowToast.reset();
        // The detail is started straight from an intent, with techImg empty.
        OrderDetailActivity detail = start(OrderDetailActivity.class, intent(OrderDetailActivity.class, "id", inDetail, "techImg", ""));
        idleUntil(() -> text(detail, R.id.tv_status).equals("待支付"));
        click(detail, R.id.tv_button);
        confirmLatestAlert();
        idleUntil(() -> "取消成功".equals(toast()) && text(detail, R.id.tv_status).equals("订单取消"));
    }

    @Test
    public void paidOrderIsSteppedThroughByTechnicianThenDoneAndCommented() {
        login(USER, "123456");
        String id = book(false);
        // notifyPaid marks the order paid on the backend without going through any pay screen.
        backend.notifyPaid(id);

        login(TECH, "123456");
        MainActivity1 main = ordersTab();
        // These are the technician's button labels, one per step, in the order the status
        // advances.
        String[] labels = {"确认接单", "出发", "到达目的地", "开始服务"};
        for (int i = 0; i < labels.length; i++) {
            View row = row(main, id);
            assertEquals(labels[i], text(row, R.id.tv_confirm));
            // No second button shows during any of these steps.
            assertEquals(View.GONE, row.findViewById(R.id.tv_button).getVisibility());
            tap(row.findViewById(R.id.tv_confirm));
            // Each tap moves the status to i + 2: 确认接单 gives "2", and 开始服务 gives "5".
            String next = String.valueOf(i + 2);
            idleUntil(() -> next.equals(rowData(main, id).getStatus()));
        }
        assertEquals("服务中", text(row(main, id), R.id.tv_status));
        // the technician's detail: 一键报警 stands at the right edge, not over the back arrow
        OrderDetailActivity techDetail = Robolectric.buildActivity(OrderDetailActivity.class,
                intent(OrderDetailActivity.class, "id", id, "techImg", "")).setup().get();
        idleUntil(() -> text(techDetail, R.id.tv_status).equals("服务中"));
        View bj = techDetail.findViewById(R.id.tv_bj);
        // The button's right edge equals its parent's width, so it sits flush at the right edge.
        assertEquals(((View) bj.getParent()).getWidth(), bj.getRight());

        login(USER, "123456");
        ActivityController<OrderDetailActivity> dc = Robolectric.buildActivity(OrderDetailActivity.class,
                intent(OrderDetailActivity.class, "id", id, "techImg", "")).setup();
        OrderDetailActivity detail = dc.get();
        idleUntil(() -> text(detail, R.id.tv_status).equals("服务中"));
        // The countdown shows while the order is in service.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_countTimer).getVisibility());
        // the 60-minute project started moments ago
        assertEquals("服务倒计时：00时59分", text(detail, R.id.tv_countTimer));
        assertEquals("确认完成", text(detail, R.id.tv_confirm));
        // 确认完成 ends the service, and the detail moves to 待评价.
        tap(detail.findViewById(R.id.tv_confirm));
        idleUntil(() -> text(detail, R.id.tv_status).equals("待评价"));
        // Once the service is done, the countdown shows the ended message instead of a time.
        assertEquals("服务时间已结束", text(detail, R.id.tv_countTimer));

        assertEquals("评价订单", text(detail, R.id.tv_confirm));
        tap(detail.findViewById(R.id.tv_confirm));
        // The comment screen is started from the intent the detail sent, so its result can be fed
        // back to the detail.
        Intent started = nextStarted(detail);
        CommentOrderActivity comment = start(CommentOrderActivity.class, started);
        ((RatingBar) comment.findViewById(R.id.rb_bar)).setRating(4);
        ((EditText) comment.findViewById(R.id.et_content)).setText("准时专业");
        click(comment, R.id.tv_confirm);
        idleUntil(comment::isFinishing);
        assertEquals("发布成功", toast());
        // The comment screen finishes with RESULT_OK after publishing.
        assertEquals(Activity.RESULT_OK, shadowOf(comment).getResultCode());
        // Delivering the comment result to the detail makes it show the order as ended.
        shadowOf(detail).receiveResult(started, Activity.RESULT_OK, null);
        idleUntil(() -> text(detail, R.id.tv_status).equals("订单结束"));
        dc.destroy();

        // The comment must appear both in merchant 20's comments and in technician 10's, with its
        // content and score 4.
        assertTrue(hasComment(app().api, "20", ""));
        assertTrue(hasComment(app().api, "", "10"));
    }

    @Test
    public void addTimePriceFollowsTheTickedProject() {
        login(USER, "123456");
        String id = book(false);
        backend.notifyPaid(id);
        login(TECH, "123456");
        // The technician accepts through the api with status "2", the same step as tapping 确认接单.
        Callback accepted = new Callback();
        app().api.updateOrder(id, "2", accepted);
        idleUntil(() -> accepted.done);

        login(USER, "123456");
        MainActivity1 main = ordersTab();
        View row = row(main, id);
        // The add-time control shows on the accepted order.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_jia).getVisibility());
        // Clears the 支付失败 toast left by book before the add-time screen is used.
        ShadowToast.reset();
        tap(row.findViewById(R.id.tv_jia));
        AddOrderActivity add = start(AddOrderActivity.class, nextStarted(main));
        // Confirming with no project ticked is refused.
        click(add, R.id.tv_confirm);
        assertEquals("请选择加钟项目", toast());
        ListView lv = listOf(add);
        // Waits for more than one project row.
        idleUntil(() -> lv.getAdapter().getCount() > 1);
        // rowWhere builds a fresh row for that project, and ticking its checkbox selects it.
        View project = rowWhere(lv, o -> "肩颈理疗".equals(((ProjectListBean.DataList) o).getProjectName()));
        tap(project.findViewById(R.id.checkbox));
        // The total shown is the ticked project's price.
        assertEquals("￥128", text(add, R.id.tv_money));

        click(add, R.id.tv_confirm);
        // toPay is kept so the pay screen can be started again after WeChat is installed.
        Intent toPay = nextStarted(add);
        PayOrderActivity pay = start(PayOrderActivity.class, toPay);
        assertEquals("￥128", text(pay, R.id.tv_money));
        click(pay, R.id.ll_weipay);
        click(pay, R.id.tv_pay);
        // Without WeChat on the device, WeChat pay fails and the pay screen closes.
        idleUntil(() -> "支付失败".equals(toast()) && pay.isFinishing());

        // with WeChat on the device, its answer reaches the paying screen through WXPayEntryActivity
        installWechat();
        // -2 is the cancel case and 0 the success case. Each one runs on a fresh pay screen, in
        // that order.
        for (int errCode : new int[]{-2, 0}) {
            PayOrderActivity again = start(PayOrderActivity.class, toPay);
            click(again, R.id.ll_weipay);
            click(again, R.id.tv_pay);
            // The pay request goes out as an activity start to WeChat's package.
            Intent sent = idleUntilStarted();
            assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
            wechatAnswers(errCode);
            assertTrue(again.isFinishing());
            // errCode -2 gives "支付取消" with RESULT_CANCELED, and 0 gives "支付成功" with RESULT_OK.
            assertEquals(errCode == 0 ? "支付成功" : "支付取消", toast());
            assertEquals(errCode == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        }
    }

    /** The WeChat app as the WeChat SDK finds it: its package, signed with the certificate the SDK checks, and its pay entry. */
    private static void installWechat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Signature(String) parses the hex text into certificate bytes, so the package carries the
        // certificate held in WECHAT_CERT.
        wechat.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        wechat.applicationInfo.metaData = new Bundle();
        // The metadata names a pay entry class and an SDK version equal to the linked SDK's
        // Build.SDK_INT.
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT);
        // ShadowPackageManager makes the package visible to package lookups for the rest of this
        // test.
        shadowOf(app().getPackageManager()).installPackage(wechat);
    }

    private static Intent idleUntilStarted() {
        // A one-element array is used because the lambda can only capture effectively final locals
        // but must hand out the intent it found.
        Intent[] started = new Intent[1];
        // Each poll takes the next started intent off Robolectric's queue, and the first non-null
        // one is returned.
        idleUntil(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** WeChat's answer to the pay request, sent to the app's WXPayEntryActivity the way WeChat's app sends it. */
    private static void wechatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        // toBundle writes the response fields under the SDK's own bundle keys.
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        // The target is the app's wxapi.WXPayEntryActivity, found under the app's package name.
        args.targetClassName = app().getPackageName() + ".wxapi.WXPayEntryActivity";
        args.bundle = b;
        // send must report that the start was issued.
        assertTrue(MMessageActV2.send(app(), args));
        // Robolectric records started activities without launching them. The entry activity is
        // therefore built from the recorded intent and run through setup.
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
        // Idling lets the entry activity's posted work reach the pay screen.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void addressIsAddedEditedAndDeleted() {
        login(USER, "123456");
        // Type "1" is the same extra the booking screen passes when it opens the address list.
        AddressListActivity list = start(AddressListActivity.class, intent(AddressListActivity.class, "type", "1"));
        ListView lv = listOf(list);
        idleUntil(() -> lv.getAdapter().getCount() > 0);
        click(list, R.id.tv_add);
        Intent started = nextStarted(list);
        AddAddressActivity add = start(AddAddressActivity.class, started);
        // Saving with every field empty fails on the contact name first.
        click(add, R.id.tv_save);
        assertEquals("请输入联系人", toast());
        ((EditText) add.findViewById(R.id.et_name)).setText("李四");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13800000011");
        ((EditText) add.findViewById(R.id.et_address)).setText("杭州市西湖区文三路8号");
        ((EditText) add.findViewById(R.id.et_house_num)).setText("2-302");
        Context ctx = RuntimeEnvironment.getApplication();
        // Location permissions are granted so the app may read the simulated fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2700);
        fix.setLongitude(120.1300);
        // The fix is stamped with the current time, so it counts as fresh.
        fix.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix to the shadow LocationManager.
        shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        click(add, R.id.tv_location);
        // The coordinates show with two decimals, so 30.2700 reads as 30.27.
        idleUntil(() -> text(add, R.id.tv_location).equals("位置：30.27,120.13"));
        click(add, R.id.tv_save);
        idleUntil(add::isFinishing);
        assertEquals("保存成功", toast());
        // The add screen's own result code is passed to the list, as returning from it would.
        shadowOf(list).receiveResult(started, shadowOf(add).getResultCode(), null);
        idleUntil(() -> find(lv, o -> "2-302".equals(addr(o).getHouseNum())) != null);
        AddressListBean.DataObject saved = addr(find(lv, o -> "2-302".equals(addr(o).getHouseNum())));
        // The stored latitude is the one taken from the simulated fix.
        assertEquals("30.27", saved.getLat());

        View row = rowWhere(lv, o -> "2-302".equals(addr(o).getHouseNum()));
        // iv_modify opens the edit screen for this row's address.
        tap(row.findViewById(R.id.iv_modify));
        started = nextStarted(list);
        AddAddressActivity edit = start(AddAddressActivity.class, started);
        // The edit screen starts out filled with the saved address.
        assertEquals("李四", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_house_num)).setText("2-303");
        click(edit, R.id.tv_save);
        idleUntil(edit::isFinishing);
        shadowOf(list).receiveResult(started, shadowOf(edit).getResultCode(), null);
        idleUntil(() -> find(lv, o -> "2-303".equals(addr(o).getHouseNum())) != null);
        // The edited address keeps its id, so the save updated it rather than adding a second one.
        assertEquals(saved.getId(), addr(find(lv, o -> "2-303".equals(addr(o).getHouseNum()))).getId());

        tap(rowWhere(lv, o -> "2-303".equals(addr(o).getHouseNum())).findViewById(R.id.iv_del));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The delete dialog's confirm button is looked up by id.
        confirm.findViewById(R.id.tv_confirm).performClick();
        // Waits until the deleted id is gone while other addresses remain in the list.
        idleUntil(() -> find(lv, o -> saved.getId().equals(addr(o).getId())) == null && lv.getAdapter().getCount() > 0);
    }

    @Test
    public void orderWithoutAddressOrCommentWithoutScoreIsRefused() {
        login(USER, "123456");
        ConfirmOrderActivity c = start(ConfirmOrderActivity.class, confirmIntent());
        click(c, R.id.tv_confirm);
        assertEquals("请选择服务地址", toast());
        // No screen is started when the address is missing.
        assertNull(nextStarted(c));

        CommentOrderActivity comment = start(CommentOrderActivity.class, intent(CommentOrderActivity.class,
                "userTechId", "10", "userMchId", "20", "projectId", "100", "orderId", "1"));
        ((EditText) comment.findViewById(R.id.et_content)).setText("不错");
        click(comment, R.id.tv_confirm);
        assertEquals("请对服务进行评分", toast());
        // The refused comment leaves the screen open.
        assertTrue(!comment.isFinishing());

        PayOrderActivity pay = start(PayOrderActivity.class, intent(PayOrderActivity.class,
                "orderType", "2", "orderId", "1", "type", "0", "projectName", "全身推拿", "money", "198"));
        click(pay, R.id.tv_pay);
        // Paying without choosing a method is refused.
        assertEquals("请选择支付方式", toast());
    }

    private static Intent confirmIntent() {
        return intent(ConfirmOrderActivity.class, "projectId", "100", "projectMoney", "198", "projectImg", "/img/p.png",
                "projectName", "全身推拿", "userTechId", "10", "name", "王技师", "head", "/img/p.png",
                "techLat", "30.2800", "techLon", "120.1600", "mchId", "20");
    }

    /** Books project 100 with technician 10 through the booking screens; returns the new (unpaid) order's id. */
    private String book(boolean withCoupon) {
        // With a coupon, coupons 500 and 502 are first claimed through the api. Without one, the
        // loop runs zero times.
        for (String coupon : withCoupon ? new String[]{"500", "502"} : new String[0]) {
            BaseRequestBean b = new BaseRequestBean();
            b.setCouponId(coupon);
            Callback cb = new Callback();
            app().api.mchCouponSave(b, cb);
            idleUntil(() -> cb.done);
        }
        // The newest id before booking tells the new order apart. It is "" when the user has no
        // orders yet.
        String before = newestId();
        ConfirmOrderActivity c = start(ConfirmOrderActivity.class, confirmIntent());

        click(c, R.id.ll_address);
        Intent started = nextStarted(c);
        // The extra "type" "1" is what the confirmation screen sends when it opens the address
        // list for picking.
        assertEquals("1", started.getStringExtra("type"));
        AddressListActivity addresses = start(AddressListActivity.class, started);
        ListView lv = listOf(addresses);
        // Waits until address 600 is in the list.
        idleUntil(() -> find(lv, o -> "600".equals(addr(o).getId())) != null);
        tap(rowWhere(lv, o -> "600".equals(addr(o).getId())).findViewById(R.id.ll_item));
        // Tapping a row picks that address and closes the list.
        assertTrue(addresses.isFinishing());
        // The list's result code and data are handed to the confirmation screen.
        shadowOf(c).receiveResult(started, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("杭州市上城区湖滨路1号", text(c, R.id.tv_jie));
        // The distance is shown in km once the address is set.
        idleUntil(() -> text(c, R.id.tv_distance).endsWith("km"));

        double off = 0;
        if (withCoupon) {
            click(c, R.id.tv_coupon);
            started = nextStarted(c);
            UserCouponListActivity coupons = start(UserCouponListActivity.class, started);
            ListView cl = listOf(coupons);
            // A coupon is usable when its status is "0" and its threshold is no higher than the
            // project price of 198.
            Predicate<Object> usable = o -> "0".equals(((UserCouponListBean.DataObject) o).getStatus())
                    && Double.parseDouble(((UserCouponListBean.DataObject) o).getEffectMoney()) <= 198;
            idleUntil(() -> find(cl, usable) != null);
            UserCouponListBean.DataObject coupon = (UserCouponListBean.DataObject) find(cl, usable);
            tap(rowWhere(cl, usable).findViewById(R.id.ll_item));
            shadowOf(c).receiveResult(started, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
            assertEquals("￥" + coupon.getMoney(), text(c, R.id.tv_coupon));
            // off is the coupon's face value, which is taken off the total.
            off = Double.parseDouble(coupon.getMoney());
        }

        // the picker's range comes from android.text.format.Time, which reads Robolectric's clock
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        click(c, R.id.ll_time);
        // Confirms the time picker's dialog with its positive button.
        confirmLatestAlert();
        // The last toast is the assertion message, so a rejected time shows its reason.
        assertTrue(toast(), text(c, R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // substring(1) drops the currency sign, so "￥10" gives "10".
        String fee = text(c, R.id.tv_free).substring(1);
        // For example, a fee of 10 and a coupon of 20 give 198 + 10 - 20 = 188.
        double total = 198 + Double.parseDouble(fee) - off;
        // The 0.001 tolerance absorbs rounding in the double arithmetic.
        assertEquals(total, Double.parseDouble(text(c, R.id.tv_total)), 0.001);
        click(c, R.id.tv_confirm);
        Intent toPay = nextStarted(c);
        assertEquals(PayOrderActivity.class.getName(), toPay.getComponent().getClassName());
        PayOrderActivity pay = start(PayOrderActivity.class, toPay);
        // Alipay is chosen. The payment fails here, but the order has already been created.
        click(pay, R.id.ll_ali);
        click(pay, R.id.tv_pay);
        idleUntil(() -> "支付失败".equals(toast()) && pay.isFinishing());
        String id = newestId();
        // A new id shows that an order was created.
        assertTrue(!id.equals(before));
        assertEquals(total, Double.parseDouble(order(id).getMoney()), 0.001);
        return id;
    }

    /** An unpaid order of project 100 with technician 10 at address 600, placed through the api; returns its id. */
    private static String placeOrder() {
        BaseRequestBean b = new BaseRequestBean();
        // The order uses technician 10, project 100 and address 600, the same values that book
        // goes through.
        b.setUserTechId("10");
        b.setProjectId("100");
        b.setUserAddressId("600");
        b.setServiceTime("2030-01-01 10:00:00");
        b.setPayType("0");
        Callback cb = new Callback();
        app().api.orderSave(b, cb);
        idleUntil(() -> cb.done);
        // The order was placed by the current login, so newestId returns it.
        return newestId();
    }

    private static MainActivity1 ordersTab() {
        MainActivity1 main = start(MainActivity1.class, null);
        ((ViewGroup) main.findViewById(R.id.footer)).getChildAt(2).performClick();
        // Idling lets the tab switch commit before the title is read.
        shadowOf(getMainLooper()).idle();
        // The title confirms that the orders tab is open.
        assertEquals("我的订单", ((TextView) main.findViewById(R.id.topbar).findViewById(R.id.topbar_title)).getText().toString());
        return main;
    }

    private static ListView ordersList(MainActivity1 main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.android.yiyue.ui.fragment.ShoppingFragment) {
                // The fragment's root is the PullToRefreshListView, and its refreshable view is
                // the ListView.
                return ((PullToRefreshListView) f.getView()).getRefreshableView();
            }
        }
        throw new AssertionError("no orders tab");
    }

    private static OrdersListBean.DataList rowData(MainActivity1 main, String id) {
        // Gives null when the order is not in the list yet.
        return (OrdersListBean.DataList) find(ordersList(main), o -> id.equals(((OrdersListBean.DataList) o).getId()));
    }

    private static View row(MainActivity1 main, String id) {
        ListView lv = ordersList(main);
        // Waits until the order appears in the list.
        idleUntil(() -> find(lv, o -> id.equals(((OrdersListBean.DataList) o).getId())) != null);
        return rowWhere(lv, o -> id.equals(((OrdersListBean.DataList) o).getId()));
    }

    private static ListView listOf(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
    }

    private static int indexOf(ListView lv, Predicate<Object> p) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object o = lv.getAdapter().getItem(i);
            // Items that are not Result beans are skipped before the predicate casts them.
            if (o instanceof Result && p.test(o)) {
                return i;
            }
        }
        return -1;
    }

    private static Object find(ListView lv, Predicate<Object> p) {
        int i = indexOf(lv, p);
        return i < 0 ? null : lv.getAdapter().getItem(i);
    }

    /** A fresh row view for the first item that matches, built by the list's own adapter. */
    private static View rowWhere(ListView lv, Predicate<Object> p) {
        int i = indexOf(lv, p);
        assertTrue("no such row", i >= 0);
        // A null convertView builds a fresh row whose listeners are bound to item i.
        return lv.getAdapter().getView(i, null, lv);
    }

    private static AddressListBean.DataObject addr(Object o) {
        return (AddressListBean.DataObject) o;
    }

    private static void tap(View v) {
        v.performClick();
        // The idle runs the work posted by the click before the caller goes on.
        shadowOf(getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void confirmLatestAlert() {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(d);
        // Only the positive button is pressed, which confirms the action.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The user's newest order, as the 订单 list's data source asks for it. */
    private static String newestId() {
        try {
            // Reads page "1" of orders for the stored user id and takes its first item. An empty
            // page gives "".
            OrdersListBean r = app().api.orderList("1", "", app().getProperty("id"), "", "");
            return r.getData().getList().isEmpty() ? "" : r.getData().getList().get(0).getId();
        } catch (Exception e) {
            // Any api failure becomes a test failure.
            throw new AssertionError(e);
        }
    }

    /** The signed-in user's order, as the 订单 list's data source asks for it. */
    private static OrdersListBean.DataList order(String id) {
        try {
            // Only page 1 is searched, so an order beyond it is reported as not found.
            for (OrdersListBean.DataList o : app().api.orderList("1", "", app().getProperty("id"), "", "").getData().getList()) {
                if (o.getId().equals(id)) {
                    return o;
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("order " + id + " not found");
    }

    private static boolean hasComment(com.android.yiyue.api.ApiClient api, String mchId, String techId) {
        try {
            // Reads page "1" of comments filtered by merchant or technician id, with the other id
            // passed as "".
            CommentListBean r = api.userComment("1", "", mchId, techId);
            for (CommentListBean.CommentList c : r.getData().getList()) {
                if ("准时专业".equals(c.getContent()) && "4".equals(c.getScore())) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Records only that a call has finished, whether it succeeded, failed or could not be parsed.
     */
    private static class Callback implements ApiCallback {
        /**
         * The field is volatile so that a write from the thread running the callback is seen by
         * the polling lambdas.
         */
        volatile boolean done;

        /**
         * Start and loading progress do not end a call, so they leave done unset.
         */
        public void onApiStart(String tag) {
        }

        public void onApiLoading(long count, long current, String tag) {
        }

        public void onApiSuccess(Result res, String tag) {
            done = true;
        }

        public void onApiFailure(String code, String msg, String tag) {
            done = true;
        }

        public void onParseError(String json, String tag) {
            done = true;
        }
    }
}
