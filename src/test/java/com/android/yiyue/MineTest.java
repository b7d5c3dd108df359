/*
 * Robolectric tests of the 我的 tab and the screens it opens, run against the backend that the base
 * class provides. Each test logs in a seeded account and starts an activity. It then drives that
 * activity with clicks, typed text and activity results delivered by hand. Finally it checks
 * toasts, started intents, list rows or what the backend has stored. The helpers at the top open
 * the tab, read list rows through each list's own adapter, and build a picker answer that holds
 * one freshly written picture. Taps are followed by idling the main looper, and slower replies are
 * awaited with idleUntil conditions.
 */
package com.android.yiyue;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.yiyue.ui.BannerDetailActivity;
import com.android.yiyue.ui.FeedbackActivity;
import com.android.yiyue.ui.JishiDetailActivity;
import com.android.yiyue.ui.MoneyActivity;
import com.android.yiyue.ui.SysCouponListActivity;
import com.android.yiyue.ui.WithdrawRecordActivity;
import com.android.yiyue.ui.fragment.PersonalFragment;
import com.android.yiyue.ui.mumu.LoginActivity;
import com.android.yiyue.ui.mumu.MessageListActivity;
import com.android.yiyue.ui.mumu.MyQuestignListActivity;
import com.android.yiyue.ui.mumu.QrCodeActivity;
import com.android.yiyue.ui.mumu.UserCouponListActivity;
import com.android.yiyue.ui.mumu.WithdrawActivity;
import com.android.yiyue.widget.pulltorefresh.PullToRefreshListView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * Issue 12: the 我的 tab and its services (wallet, withdraw, coupons, feedback, messages, invite QR code).
 */
public class MineTest extends AppTestBase {

    /** Opens the 我的 tab of the main screen, as its footer does; gives the tab's view. */
    private static View mineTab(Activity main) {
        ((ViewGroup) main.findViewById(R.id.footer)).getChildAt(3).performClick();
        // Idling runs the fragment transaction that the footer click posted, so the
        // PersonalFragment is attached and has a view before the scan.
        shadowOf(getMainLooper()).idle();
        // The first attached PersonalFragment is taken, and its root view stands for the tab.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalFragment) {
                return f.getView();
            }
        }
        // Reached when the click attached no PersonalFragment, which fails the test at once.
        throw new AssertionError("no 我的 tab");
    }

    /** The 我的 tab of a new main screen, once the profile of name has loaded. */
    private static View mineTab(String name) {
        // The main screen is started with a null intent, so it gets no extras.
        View tab = mineTab(start(MainActivity1.class, null));
        // The name only appears after the profile reply, so the wait is on the shown text. On
        // return the tab shows that account's data.
        idleUntil(() -> name.equals(textIn(tab, R.id.tv_name)));
        return tab;
    }

    /**
     * Only VISIBLE counts as shown, so INVISIBLE and GONE both read as hidden.
     */
    private static boolean shown(View tab, int id) {
        return tab.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void tap(View tab, int id) {
        tab.findViewById(id).performClick();
        // The idle lets work posted by the click handler run before the caller asserts anything.
        shadowOf(getMainLooper()).idle();
    }

    private static Adapter rows(Activity a) {
        ListView lv = ((PullToRefreshListView) a.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        Adapter ad = lv.getAdapter();
        // ListView wraps the adapter in a HeaderViewListAdapter when it has header or footer
        // views. Unwrapping gives the list's own adapter, whose counts and positions cover data
        // rows only.
        return ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
    }

    private static View row(Activity a, int i) {
        ListView lv = ((PullToRefreshListView) a.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        // A null convertView makes the adapter inflate a fresh row bound to item i, with its own
        // listeners, whatever is on screen.
        return rows(a).getView(i, null, lv);
    }

    private static String textIn(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** The picker's answer: one new picture. */
    private static Intent picked(Activity a) throws Exception {
        // The picture goes in the activity's cache dir, so the app can read the path it receives.
        File photo = new File(a.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 40 by 40 ARGB bitmap saved as PNG gives the upload a real image file.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker library's own IntentBuilder is used, so the extras match what the app reads
        // back from a picker result.
        return new BGAPhotoPickerActivity.IntentBuilder(a)
                .selectedPhotos(new ArrayList<>(Collections.singletonList(photo.getAbsolutePath()))).build();
    }

    /** What the backend serves for a GET as the logged-in user. */
    private static String get(String path) throws Exception {
        // The stored token is sent, so the backend answers for the account that logged in last.
        return http("GET", path, null, app().getProperty("token"));
    }

    @Test
    public void eachRoleSeesItsEntries() {
        login("13800000001", "123456");
        // 关注 counts whom the user follows, the list its row opens
        for (String tech : new String[]{"10", "11"}) {
            JishiDetailActivity d = start(JishiDetailActivity.class, intent(JishiDetailActivity.class, "id", tech, "distance", "0"));
            // The follow button is clicked only once the technician's name has loaded.
            idleUntil(() -> !text(d, R.id.tv_name).isEmpty());
            click(d, R.id.iv_collect);
            idleUntil(() -> "关注成功".equals(toast()));
        }
        View user = mineTab("张三");
        assertEquals("关注 2", textIn(user, R.id.tv_gz));
        // a banner opens its detail
        ViewPager banners = (ViewPager) ((ViewGroup) user.findViewById(R.id.banner)).getChildAt(0);
        idleUntil(() -> banners.getAdapter() != null && banners.getChildCount() > 0);
        // Earlier starts are cleared, so the next started activity read below is the one from the
        // banner tap.
        shadowOf(app()).clearNextStartedActivities();
        banners.getChildAt(0).performClick();
        Intent banner = shadowOf(app()).getNextStartedActivity();
        assertEquals(BannerDetailActivity.class.getName(), banner.getComponent().getClassName());
        // The first banner carries id "1" to its detail screen.
        assertEquals("1", banner.getStringExtra("id"));
        assertFalse(shown(user, R.id.tv_jishi));
        assertFalse(shown(user, R.id.tv_dp));
        assertTrue(shown(user, R.id.tv_moneys));
        assertTrue(textIn(user, R.id.tv_moneys).startsWith("余额 ￥"));
        // The invite count loads on its own, so the wait accepts any number after the label.
        idleUntil(() -> textIn(user, R.id.tv_yq).matches("邀请 \\d+"));
        // a user's QR code is switched off (qrCodeStatus "1")
        tap(user, R.id.tv_kefu);
        assertEquals("暂未开启二维码功能", toast());

        login("13900000001", "123456");
        View tech = mineTab("王技师");
        assertTrue(shown(tech, R.id.tv_jishi));
        assertFalse(shown(tech, R.id.tv_dp));
        assertEquals("关注 0", textIn(tech, R.id.tv_gz));   // followed by one, following nobody
        // 技师管理 leads a technician to its own page
        shadowOf(app()).clearNextStartedActivities();
        tap(tech, R.id.tv_jishi);
        Intent own = shadowOf(app()).getNextStartedActivity();
        assertEquals(JishiDetailActivity.class.getName(), own.getComponent().getClassName());
        // The technician account logged in here has id 10, so its own page opens with that id.
        assertEquals("10", own.getStringExtra("id"));

        login("13700000001", "123456");
        View shop = mineTab("悦享养生馆");
        assertFalse(shown(shop, R.id.tv_jishi));
        assertTrue(shown(shop, R.id.tv_dp));
        assertTrue(shown(shop, R.id.tv_invert));
    }

    @Test
    public void loggedOutEntriesAskForLogin() {
        // Clearing the stored user puts the tab in its logged-out state.
        app().cleanUserInfo();
        Activity main = start(MainActivity1.class, null);
        View tab = mineTab(main);
        assertEquals("未登录", textIn(tab, R.id.tv_name));
        shadowOf(main).clearNextStartedActivities();
        tap(tab, R.id.tv_moneys);
        // Tapping the balance while logged out starts LoginActivity instead of the wallet.
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void changeTheAvatarThroughThePickerAndUpload() throws Exception {
        login("13900000003", "123456");
        Activity main = start(MainActivity1.class, null);
        View tab = mineTab(main);
        // Waits until a real name replaces both the empty text and the logged-out label.
        idleUntil(() -> textIn(tab, R.id.tv_name).length() > 0 && !textIn(tab, R.id.tv_name).equals("未登录"));
        tap(tab, R.id.iv_head);
        Intent picker = nextStarted(main);
        assertEquals(BGAPhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        // receiveResult hands the picker's answer to the main activity's onActivityResult, as
        // returning from the picker would.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, picked(main));
        idleUntil(() -> "修改成功".equals(toast()));
        // The backend's record for user 12 must now hold an uploaded path, which shows the picture
        // reached the server.
        assertTrue(get("/api/user/12").contains("/upload/"));

        // a merchant's avatar is changed by the administrator only
        login("13700000002", "123456");
        Activity shopMain = start(MainActivity1.class, null);
        View shop = mineTab(shopMain);
        tap(shop, R.id.iv_head);
        // A merchant's tap on the avatar only shows this toast.
        assertEquals("请联系管理员修改", toast());
    }

    @Test
    public void withdrawPartOfTheBalanceAndSeeTheRecord() {
        login("13800000001", "123456");
        MoneyActivity wallet = start(MoneyActivity.class, null);
        // tv_money holds a bare number on this screen, and that number is parsed as the starting
        // balance.
        double before = Double.parseDouble(text(wallet, R.id.tv_money));
        click(wallet, R.id.tv_withdraw);
        // The wallet's intent is kept so that its result can be delivered back to the wallet
        // later.
        Intent go = nextStarted(wallet);
        WithdrawActivity w = start(WithdrawActivity.class, go);
        type(w, R.id.et_money, "10");
        type(w, R.id.et_name, "张三");
        type(w, R.id.et_card, "6222000011112222");
        type(w, R.id.et_bank, "工商银行");
        type(w, R.id.et_phone, "13800000001");
        click(w, R.id.tv_confirm);
        // The withdraw screen finishes after a successful submit, so finishing shows that the
        // reply has arrived.
        idleUntil(w::isFinishing);
        assertEquals("提现已提交，请等待审核打款", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(w).getResultCode());

        // Delivering RESULT_OK to the wallet makes it reload the balance.
        shadowOf(wallet).receiveResult(go, Activity.RESULT_OK, null);
        // DecimalFormat("####.##") drops trailing zeros. A balance of 100 gives "￥90", and 100.5
        // gives "￥90.5".
        String after = "￥" + new java.text.DecimalFormat("####.##").format(before - 10);
        idleUntil(() -> after.equals(text(wallet, R.id.tv_money)));

        // the next withdraw form is filled in from the user the backend now holds
        WithdrawActivity again = start(WithdrawActivity.class, null);
        // The card number typed earlier now comes from the backend, so this wait checks the stored
        // user's data.
        idleUntil(() -> "6222000011112222".equals(text(again, R.id.et_card)));
        assertEquals("工商银行", text(again, R.id.et_bank));
        type(again, R.id.et_money, "1");
        type(again, R.id.et_card, "");
        // With an amount filled in, the emptied card number is the check that fails.
        click(again, R.id.tv_confirm);
        assertEquals("银行卡号不能为空", toast());

        click(wallet, R.id.tv_detail);
        WithdrawRecordActivity records = start(WithdrawRecordActivity.class, nextStarted(wallet));
        idleUntil(() -> rows(records).getCount() > 0);
        View first = row(records, 0);
        // The newest record shows the amount withdrawn above and the pending status.
        assertEquals("10", textIn(first, R.id.tv_money));
        assertEquals("待审核", textIn(first, R.id.tv_status));
    }

    @Test
    public void withdrawRefusesAnEmptyOrTooLargeAmount() {
        login("13800000002", "123456");
        WithdrawActivity w = start(WithdrawActivity.class, null);
        // With nothing typed, the amount check fails first.
        click(w, R.id.tv_confirm);
        assertEquals("提现金额不能为空", toast());
        type(w, R.id.et_money, "100000");
        click(w, R.id.tv_confirm);
        // An amount far above the seeded balance is refused with its own message.
        assertEquals("提现金额超出账户余额", toast());
        // the balance button fills in the whole balance
        click(w, R.id.tv_all);
        // The stored "money" property is the balance that the button copies into the field.
        assertEquals(app().getProperty("money"), text(w, R.id.et_money));
        // None of the refused submits closes the screen.
        assertFalse(w.isFinishing());
    }

    @Test
    public void claimASystemCouponAndFindItAmongOwnCoupons() {
        login("13900000003", "123456");
        SysCouponListActivity center = start(SysCouponListActivity.class, null);
        idleUntil(() -> rows(center).getCount() > 0);
        View coupon = row(center, 0);
        // The coupon's amount is what identifies it later in the user's own list.
        String money = textIn(coupon, R.id.tv_money);
        coupon.findViewById(R.id.tv_confirm).performClick();
        idleUntil(() -> "领取成功".equals(toast()));

        // the user's coupons, as the order confirmation opens them
        Activity mine = start(UserCouponListActivity.class,
                intent(UserCouponListActivity.class, "mchId", "20", "projectMoney", "1000"));
        // The own-coupon list is opened with the order confirmation's extras, merchant 20 and
        // project money 1000, and the test waits until rows arrive.
        idleUntil(() -> rows(mine).getCount() > 0);
        boolean found = false;
        for (int i = 0; i < rows(mine).getCount(); i++) {
            View r = row(mine, i);
            // Using |= keeps scanning every row. The test passes if any row has the claimed amount
            // and the unused status.
            found |= money.equals(textIn(r, R.id.tv_money)) && "未使用".equals(textIn(r, R.id.tv_status));
        }
        assertTrue(found);

        // the same coupon can be claimed once only
        row(center, 0).findViewById(R.id.tv_confirm).performClick();
        // Claiming the first system coupon a second time is refused with this toast.
        idleUntil(() -> "已领取过该优惠券".equals(toast()));
    }

    @Test
    public void sendFeedbackWithAPhotoAndSeeItInTheList() throws Exception {
        login("13800000001", "123456");
        // The feedback screen is started with type "0" as its extra.
        FeedbackActivity f = start(FeedbackActivity.class, intent(FeedbackActivity.class, "type", "0"));
        // Choosing the third option is stored as type "2", which the backend check below looks
        // for.
        click(f, R.id.rb_3);
        type(f, R.id.et_content, "技师迟到了半小时");
        type(f, R.id.et_order, "NO123");

        click(f, R.id.iv_card1);
        Intent picker = nextStarted(f);
        assertEquals(BGAPhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        // The picked photo reaches the feedback screen through its result handler.
        shadowOf(f).receiveResult(picker, Activity.RESULT_OK, picked(f));
        // The latest dialog must be closed before the submit, so that handling of the photo is
        // complete.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        click(f, R.id.tv_submit);
        idleUntil(f::isFinishing);
        assertEquals("提交成功", toast());
        // The stored feedback is read back from the backend as the logged-in user.
        String held = get("/api/user/userFeedBack/list/1/1");
        // The raw reply is used as the assertion message, so a failure shows what the backend
        // held.
        assertTrue(held, held.contains("技师迟到了半小时") && held.contains("/upload/") && held.contains("\"type\":\"2\"")
                && held.contains("NO123"));

        Activity list = start(MyQuestignListActivity.class, null);
        idleUntil(() -> rows(list).getCount() > 0);
        boolean found = false;
        for (int i = 0; i < rows(list).getCount(); i++) {
            found |= "技师迟到了半小时".equals(textIn(row(list, i), R.id.tv_title));
        }
        assertTrue(found);
    }

    /** A video source that can't be opened, as over a failed network: notes the thread that tried. */
    @Implements(MediaMetadataRetriever.class)
    public static class UnreachableVideo extends ShadowMediaMetadataRetriever {
        /**
         * Robolectric creates the shadow instance itself, so the thread is kept in a static field.
         * The field is volatile so that a write made on the reading thread is seen by the test
         * thread polling it.
         */
        static volatile Thread reader;

        @Implementation
        @Override
        protected void setDataSource(String uri, Map<String, String> headers) {
            // The thread is recorded before failing, so the test can tell which thread tried the
            // read.
            reader = Thread.currentThread();
            // Throwing here makes every call of this setDataSource overload fail, as an
            // unreachable source would.
            throw new RuntimeException("setDataSource failed: status = 0x80000000");
        }
    }

    @Test
    @Config(shadows = UnreachableVideo.class)
    public void anUploadedVideosCoverIsReadOffTheScreensThreadAndMaySafelyFail() throws Exception {
        login("13800000001", "123456");
        FeedbackActivity f = start(FeedbackActivity.class, null);
        // iv_video starts a chooser, and the test supplies the chooser's answer.
        click(f, R.id.iv_video);
        Intent chooser = nextStarted(f);
        File clip = new File(f.getCacheDir(), "clip.mp4");
        // A small file is written so that the chosen Uri names a file that exists in the cache
        // dir.
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        shadowOf(f).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        // Waits until some thread has called the shadowed setDataSource.
        idleUntil(() -> UnreachableVideo.reader != null);
        // In Robolectric the test runs on the main thread. A different reader thread therefore
        // shows that the cover is read off the screen's thread.
        assertNotSame(Thread.currentThread(), UnreachableVideo.reader);
        // an unreadable video leaves the cover as it was, and the screen open
        f.loadFirst(backend.baseUrl() + "/upload/none.mp4", f.findViewById(R.id.iv_video));
        // After the direct loadFirst call on an upload path the backend does not hold, the screen
        // must still be open.
        assertFalse(f.isFinishing());
    }

    @Test
    public void emptyFeedbackIsRefused() {
        login("13800000001", "123456");
        FeedbackActivity f = start(FeedbackActivity.class, null);
        // Content made only of spaces is refused like empty content.
        type(f, R.id.et_content, "   ");
        click(f, R.id.tv_submit);
        assertEquals("请输入内容", toast());
        assertFalse(f.isFinishing());
    }

    @Test
    public void readAndDeleteAMessage() {
        login("13800000001", "123456");
        Activity list = start(MessageListActivity.class, null);
        idleUntil(() -> rows(list).getCount() > 0);
        // The count is taken before the delete, so it can be compared with the reloaded list.
        int count = rows(list).getCount();
        View first = row(list, 0);
        String intro = textIn(first, R.id.tv_content);
        assertFalse(intro.isEmpty());
        assertFalse(textIn(first, R.id.tv_time).isEmpty());
        // tv_del is the delete control on the row view that the adapter built.
        first.findViewById(R.id.tv_del).performClick();
        idleUntil(() -> "删除成功".equals(toast()));
        // the list is reloaded from the backend, which no longer holds the message
        idleUntil(() -> rows(list).getCount() == count - 1);
    }

    @Test
    public void qrCodeDecodesToTheInviteCode() throws Exception {
        login("13700000001", "123456");
        Activity main = start(MainActivity1.class, null);
        View shop = mineTab(main);
        // Waits for both the stored invite code and the merchant's name, so the QR code is built
        // from loaded data.
        idleUntil(() -> "Y20".equals(app().getProperty("code")) && textIn(shop, R.id.tv_name).equals("悦享养生馆"));
        // For a merchant, tv_kefu opens the QR code screen instead of showing the switched-off
        // toast.
        tap(shop, R.id.tv_kefu);
        Intent go = nextStarted(main);
        assertEquals(QrCodeActivity.class.getName(), go.getComponent().getClassName());
        QrCodeActivity qr = start(QrCodeActivity.class, go);
        ImageView code = qr.findViewById(R.id.iv_qr_code);
        // The image view gets a BitmapDrawable once the code has been drawn, so that is what the
        // wait checks for.
        idleUntil(() -> code.getDrawable() instanceof BitmapDrawable);
        Bitmap b = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        // getPixels copies ARGB ints row by row with the stride equal to the width, which is the
        // layout RGBLuminanceSource expects.
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // HybridBinarizer turns the luminance into black and white for QRCodeReader, which throws
        // if it finds no code.
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        // The decoded text is the invite code followed by "_inviteCode", so "Y20" gives
        // "Y20_inviteCode".
        assertEquals("Y20_inviteCode", decoded);
        assertEquals("悦享养生馆", text(qr, R.id.tv_name));
    }
}
