/*
 * Robolectric tests that drive the app's screens for joining as a technician or merchant, the
 * merchant's management screens and a technician's times and photos, all against an in-process
 * backend. Each test logs in with a phone and password, starts an activity, clicks views and runs
 * the paused main looper. It then checks toasts, the intents started and what the backend returns
 * over HTTP. The helpers below build on each other: `rows` and `row` find list rows by building
 * adapter views, `answerPicker` and `pick` feed fake photos back as the picker's result, and
 * `pickValues` sets the NumberPickers in the latest AlertDialog. The shared state is the token
 * stored at login, which every `http` call here sends, the latest dialog, and the backend's last
 * SMS code per phone.
 */
package com.android.yiyue;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.yiyue.bean.JishiListBean;
import com.android.yiyue.ui.*;
import com.android.yiyue.ui.fragment.AllProjectFragment;
import com.android.yiyue.ui.fragment.CurrentProjectFragment;
import com.android.yiyue.ui.fragment.GrilListFragment;
import com.android.yiyue.ui.fragment.TimesFragment;
import com.android.yiyue.ui.mumu.AboutCertActivity;
import com.android.yiyue.ui.mumu.CouponListActivity;
import com.android.yiyue.ui.mumu.EnterActivity;
import com.android.yiyue.widget.pulltorefresh.PullToRefreshListView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Issue 13: joining as technician or merchant, the merchant's hub (technicians, projects, photos, coupons,
 * hours) and a technician's weekly times and photos.
 */
public class MerchantTest extends AppTestBase {

    /**
     * Runs before each test and grants storage and camera permissions to the application under
     * Robolectric, so the photo and camera paths see them as already held.
     */
    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
    }

    /**
     * Sends the token stored by the most recent login, so each call acts as whoever logged in
     * last. A `login` in the middle of a test switches the identity of every later call.
     */
    private static String http(String method, String path, String body) throws Exception {
        return http(method, path, body, app().getProperty("token"));
    }

    /**
     * The most recently created dialog as tracked by Robolectric; it is null before any dialog
     * exists, so callers read it again after each action.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Runs every task queued on the paused main looper, so posted UI work and delivered callbacks
     * finish before the next assertion.
     */
    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Resolves the id in an activity, a dialog or a plain view and clicks it without idling the
     * looper; callers that need the click's effects idle afterwards.
     */
    private static void tap(Object v, int id) {
        (v instanceof Activity ? ((Activity) v).findViewById(id) : v instanceof Dialog ? ((Dialog) v).findViewById(id) : ((View) v).findViewById(id)).performClick();
    }

    /**
     * A GET with the current login's token and no body.
     */
    private static String get(String path) throws Exception {
        return http("GET", path, null);
    }

    /** A new ordinary user, registered with the backend's SMS code, logged in. */
    private static void newUser(String phone) throws Exception {
        get("/api/code/" + phone);
        // Uses the code the backend recorded for this phone, so the code request just above must
        // come first. Registration always uses the password 123456.
        http("POST", "/api/user/register", "{\"phone\":\"" + phone + "\",\"password\":\"123456\",\"msgCode\":\"" + backend.lastCode(phone) + "\"}");
        // Logs the new user in, so the following `http` calls and `app().getProperty("id")` refer
        // to this user.
        login(phone, "123456");
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Accepts either the PullToRefreshListView itself or a container holding one under
     * `pullToRefreshListView`. When the ListView has headers or footers, its adapter is a
     * HeaderViewListAdapter, whose count would include them; unwrapping it gives only the data
     * rows.
     */
    private static Adapter rows(View list) {
        ListView lv = list instanceof PullToRefreshListView ? ((PullToRefreshListView) list).getRefreshableView()
                : ((PullToRefreshListView) list.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        Adapter ad = lv.getAdapter();
        return ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
    }

    /** The row of the list showing text under id, built as the list builds it. */
    private static View row(View list, int id, String text) {
        // Builds each row fresh with no convert view, so rows that are off screen are found too.
        // `rows(list)` is fetched again on each pass, so the loop follows the adapter's current
        // count.
        for (int i = 0; i < rows(list).getCount(); i++) {
            View r = rows(list).getView(i, null, (ViewGroup) list);
            // Every row must carry a TextView under `id`. The first row whose text matches exactly
            // is returned; otherwise the result is null, which lets `idleUntil` keep polling.
            if (text.equals(((TextView) r.findViewById(id)).getText().toString())) return r;
        }
        return null;
    }

    /**
     * Class name of the next intent the activity started, used to check which screen a click
     * opens.
     */
    private static String next(Activity a) {
        return nextStarted(a).getComponent().getClassName();
    }

    /**
     * Root of the activity's content, handed to `rows` and `row` when the list sits somewhere
     * inside the layout.
     */
    private static View content(Activity a) {
        return a.findViewById(android.R.id.content);
    }

    /** Answers the photo picker the screen just opened with a new picture per name. */
    private static void pick(Activity a, String... names) throws Exception {
        // The looper is idled until the latest dialog is hidden, so when `pick` returns the upload
        // has been answered.
        answerPicker(a, names);
        // the upload's wait dialog closes on its answer
        idleUntil(() -> !dialog().isShowing());
    }

    /**
     * Asserts that the next started intent is the photo picker, then writes a 30×30 PNG per name
     * into the cache directory. For example, names "h1", "h2" and "h3" give h1.png, h2.png and
     * h3.png, returned in that order as the selected photos.
     */
    private static void answerPicker(Activity a, String... names) throws Exception {
        Intent picker = nextStarted(a);
        assertEquals(BGAPhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        for (String n : names) {
            File f = new File(a.getCacheDir(), n + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                // A blank bitmap is enough for an upload. PNG is lossless, so the quality of 100
                // has no effect.
                Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(f.getAbsolutePath());
        }
        // Delivers RESULT_OK with the picker library's own result intent to the activity, matched
        // to the picker intent it started.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new BGAPhotoPickerActivity.IntentBuilder(a).selectedPhotos(paths).build());
    }

    /**
     * Peeks without consuming the intent, so a caller that does not answer the picker must still
     * take the intent off with `nextStarted`. A missing extra reads as 0.
     */
    private static int pickerMax(Activity a) {
        return shadowOf(a).peekNextStartedActivity().getIntExtra("EXTRA_MAX_CHOOSE_COUNT", 0);
    }

    /**
     * Waits until the grid has laid out one child per adapter item, so `getChildAt(position)` is
     * not null. It then clicks with the position doubling as the item id.
     */
    private static void tapGrid(GridView g, int position) {
        idleUntil(() -> g.getChildCount() == g.getAdapter().getCount());
        g.performItemClick(g.getChildAt(position), position, position);
        idle();
    }

    /**
     * Confirms whichever dialog is latest through its `tv_confirm` button.
     */
    private static void confirmDialog() {
        tap(dialog(), R.id.tv_confirm);
        idle();
    }

    /**
     * Finds the NumberPickers in the latest AlertDialog in layout order (depth first) and sets the
     * first `values.length` of them, then presses OK. For example, `pickValues(8, 30, 0)` sets the
     * first three pickers and the screen then shows 08:30:00.
     */
    private static void pickValues(int... values) {
        AlertDialog d = (AlertDialog) dialog();
        List<NumberPicker> pickers = new ArrayList<>();
        collect(d.getWindow().getDecorView(), pickers);
        for (int i = 0; i < values.length; i++) pickers.get(i).setValue(values[i]);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Recursive depth-first walk; a NumberPicker is collected without descending into its own
     * children.
     */
    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Item i of a RecyclerView grid, built and bound by its adapter; tapped if asked. */
    private static TextView tapLabel(RecyclerView rv, int i, boolean tap) {
        // Creates and binds a holder straight from the adapter instead of going through layout, so
        // any index works even if it is off screen (24 of 50 below). The returned cell shows the
        // state bound at that moment, and clicking it runs the adapter's own listener.
        RecyclerView.Adapter ad = rv.getAdapter();
        RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(i));
        ad.bindViewHolder(h, i);
        TextView cell = h.itemView.findViewById(R.id.tv_name);
        if (tap) cell.performClick();
        return cell;
    }

    /**
     * Looks only at the activity's top-level support fragments, not child fragments; the first of
     * the type wins, and the result is null if there is none.
     */
    private static <T extends Fragment> T fragment(Activity a, Class<T> type) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /**
     * The pager adapter inside GrilListFragment's view. It is null while that fragment or its view
     * does not exist yet, which lets `idleUntil` poll for it.
     */
    private static androidx.viewpager.widget.PagerAdapter girlTabs(Activity a) {
        GrilListFragment g = fragment(a, GrilListFragment.class);
        return g == null || g.getView() == null ? null : ((ViewPager) g.getView().findViewById(R.id.pager)).getAdapter();
    }

    @Test
    public void enterNeedsTheNoticeTickAndAnOrdinaryUser() {
        login("13800000001", "123456");
        EnterActivity e = start(EnterActivity.class, null);
        click(e, R.id.iv_hezuo);
        assertEquals("请勾选入驻须知", toast());
        tap(e, R.id.cb_check);
        click(e, R.id.tv_cert);
        AboutCertActivity cert = start(AboutCertActivity.class, nextStarted(e));
        click(cert, R.id.iv_cert);
        assertTrue(dialog().isShowing());
        click(e, R.id.iv_shop);
        assertEquals(ShopEnterActivity.class.getName(), next(e));
        assertTrue(e.isFinishing());

        login("13900000001", "123456");
        EnterActivity tech = start(EnterActivity.class, null);
        tap(tech, R.id.cb_check);
        click(tech, R.id.iv_hezuo);
        assertEquals("权限普通用户才能入驻", toast());
    }

    @Test
    public void aUserAppliesAsTechnician() throws Exception {
        newUser("13600000101");
        String id = app().getProperty("id");
        EnterActivity e = start(EnterActivity.class, null);
        tap(e, R.id.cb_check);
        click(e, R.id.iv_hezuo);
        MemberEnterActivity m = start(MemberEnterActivity.class, nextStarted(e));
        click(m, R.id.tv_next);
        assertEquals("最少上传三张照片", toast());

        // Both grids count their photos plus one add cell: empty they hold one item, and three
        // photos make four.
        GridView heads = m.findViewById(R.id.gridView), certs = m.findViewById(R.id.gridView2);
        tapGrid(heads, 0);
        // Holding the backend's monitor keeps every upload unanswered while the picker result is
        // delivered, so all three uploads are pending before the first reply.
        synchronized (backend) {   // the backend answers nothing while held: the three uploads wait
            answerPicker(m, "h1", "h2", "h3");
        }
        // the first answer leaves the wait dialog up until the other two are in
        for (long end = System.currentTimeMillis() + 10_000; heads.getAdapter().getCount() < 2 && System.currentTimeMillis() < end; ) {
            if (shadowOf(getMainLooper()).isIdle()) Thread.sleep(10); else shadowOf(getMainLooper()).runOneTask();
        }
        assertTrue(dialog().isShowing());
        idleUntil(() -> heads.getAdapter().getCount() == 4 && !dialog().isShowing());
        // Tapping the add cell with three photos held opens the picker allowing 3 more, six minus
        // three. The `nextStarted` that follows takes that unanswered picker intent off, so `pick`
        // later reads the certificate picker.
        tapGrid(heads, 3);
        assertEquals(3, pickerMax(m));             // six at most
        nextStarted(m);
        click(m, R.id.tv_next);
        assertEquals("请上传资质", toast());
        tapGrid(certs, 0);
        pick(m, "cert");
        idleUntil(() -> certs.getAdapter().getCount() == 2);
        type(m, R.id.et_name, "孙小美");
        click(m, R.id.tv_next);
        assertEquals("请选择性别", toast());
        click(m, R.id.tv_sex);
        // Picker value 1 displays 女, and the check below expects it saved as sex "0".
        pickValues(1);
        assertEquals("女", text(m, R.id.tv_sex));
        click(m, R.id.tv_next);

        MemberEnter2Activity m2 = start(MemberEnter2Activity.class, nextStarted(m));
        click(m2, R.id.iv_card1);
        pick(m2, "front");
        click(m2, R.id.iv_card2);
        pick(m2, "back");
        click(m2, R.id.tv_submit);
        assertEquals("请上传手持身份证照", toast());
        click(m2, R.id.iv_card3);
        pick(m2, "hand");
        click(m2, R.id.tv_submit);
        // Submitting finishes the second step and also the first screen.
        idleUntil(m2::isFinishing);
        assertEquals("申请已提交", toast());
        assertTrue(m.isFinishing());
        String user = get("/api/user/" + id);
        assertTrue(user, user.contains("\"role\":\"1\"") && user.contains("\"realName\":\"孙小美\"") && user.contains("\"sex\":\"0\""));
        // Counts stored images by splitting on "/upload/": three occurrences give four pieces,
        // hence minus one.
        assertEquals(3, get("/api/userImgs/list/" + id).split("/upload/").length - 1);
    }

    @Test
    public void aUserAppliesAsMerchant() throws Exception {
        newUser("13600000102");
        String id = app().getProperty("id");
        ShopEnterActivity s = start(ShopEnterActivity.class, null);
        click(s, R.id.tv_submit);
        assertEquals("请上传店铺照片", toast());
        click(s, R.id.iv_img);
        pick(s, "shop");
        type(s, R.id.et_name, "云上足道");
        type(s, R.id.et_real_name, "周老板");
        type(s, R.id.et_address, "文三路1号");
        type(s, R.id.et_license_name, "云上足道有限公司");
        click(s, R.id.tv_submit);
        assertEquals("请输入营业执照编号", toast());
        type(s, R.id.et_license_no, "91330100MA0001");
        click(s, R.id.tv_submit);
        assertEquals("请上传营业执照照片", toast());
        click(s, R.id.iv_cert);
        pick(s, "license");
        click(s, R.id.tv_submit);
        idleUntil(s::isFinishing);
        assertEquals("申请已提交", toast());
        String shop = get("/api/userMch/one/" + id);
        assertTrue(shop, shop.contains("\"role\":\"2\"") && shop.contains("\"name\":\"云上足道\"")
                && shop.contains("\"address\":\"文三路1号\"") && shop.contains("\"licenseNo\":\"91330100MA0001\""));
    }

    @Test
    public void theMerchantHubOpensItsScreens() {
        login("13700000001", "123456");
        ShopManagerActivity hub = start(ShopManagerActivity.class, null);
        click(hub, R.id.iv_jishi);
        assertEquals(JishiManagerActivity.class.getName(), next(hub));
        click(hub, R.id.iv_project);
        assertEquals("1", nextStarted(hub).getStringExtra("type"));
        click(hub, R.id.iv_coupon);
        Intent coupons = nextStarted(hub);
        assertEquals(CouponListActivity.class.getName(), coupons.getComponent().getClassName());
        assertEquals("20", coupons.getStringExtra("mchId"));
        click(hub, R.id.rl_time);
        Intent time = nextStarted(hub);
        assertEquals(SubTimeActivity.class.getName(), time.getComponent().getClassName());
        assertEquals("20", time.getStringExtra("id"));
        click(hub, R.id.iv_photo);
        assertEquals(ShopPhotoManagerActivity.class.getName(), next(hub));
    }

    @Test
    public void theMerchantListsAndFiltersItsTechnicians() throws Exception {
        newUser("13600000104");
        String tech = app().getProperty("id");
        http("POST", "/api/userTech/apply", "{\"realName\":\"郑技师\",\"city\":\"宁波\"}");
        login("13700000002", "123456");
        get("/api/userMch/saveBindTech/getCode/" + tech);
        http("POST", "/api/userMch/saveBindTech", "{\"userId\":\"" + tech + "\",\"msgCode\":\"" + backend.lastCode("13600000104") + "\"}");

        JishiManagerActivity a = start(JishiManagerActivity.class, null);
        // A new user's name shows as 用户 plus the phone's last four digits, here 0104.
        idleUntil(() -> row(content(a), R.id.tv_name, "用户0104") != null);
        // The full count is kept, so clearing the filter can be checked against it.
        int all = rows(content(a)).getCount();
        click(a, R.id.tv_area);
        idleUntil(() -> dialog() != null && dialog().isShowing());
        RecyclerView cities = dialog().findViewById(R.id.recyclerView);
        // Item 0 of the city list is 全部地区 and item 1 is 宁波 with its technician count. Tapping it
        // closes the dialog, sets the label and reloads the list to one row.
        assertEquals("宁波(1)", tapLabel(cities, 1, true).getText().toString());
        idle();
        assertFalse(dialog().isShowing());
        assertEquals("宁波", text(a, R.id.tv_area));
        idleUntil(() -> rows(content(a)).getCount() == 1);

        click(a, R.id.tv_area);
        idleUntil(() -> dialog().isShowing());
        RecyclerView again = dialog().findViewById(R.id.recyclerView);
        assertEquals("全部地区", tapLabel(again, 0, true).getText().toString());
        idle();
        assertEquals("全部地区", text(a, R.id.tv_area));
        idleUntil(() -> rows(content(a)).getCount() == all);
    }

    @Test
    public void theMerchantBindsATechnicianByCode() throws Exception {
        newUser("13600000103");
        http("POST", "/api/userTech/apply", "{\"realName\":\"吴技师\",\"city\":\"杭州\"}");
        login("13700000002", "123456");
        JishiManagerActivity list = start(JishiManagerActivity.class, null);
        click(list, R.id.topbar_right_tv);
        Intent add = nextStarted(list);
        AddUserTechActivity a = start(AddUserTechActivity.class, add);
        click(a, R.id.tv_search);
        assertEquals("请输入手机号", toast());
        type(a, R.id.et_phone, "13600000103");
        click(a, R.id.tv_search);
        ListView found = a.findViewById(R.id.listview);
        idleUntil(() -> found.getAdapter().getCount() == 1);
        tap(found.getAdapter().getView(0, null, found), R.id.tv_confirm);
        idleUntil(() -> "验证码发送成功".equals(toast()));
        Dialog code = dialog();
        ((EditText) code.findViewById(R.id.content_et)).setText("000000");
        tap(code, R.id.tv_confirm);
        idleUntil(() -> "验证码错误".equals(toast()));
        ((EditText) code.findViewById(R.id.content_et)).setText(backend.lastCode("13600000103"));
        tap(code, R.id.tv_confirm);
        idleUntil(() -> "添加成功".equals(toast()));
        assertFalse(code.isShowing());
        // the search runs again: the row is now bound
        idleUntil(() -> found.getAdapter().getCount() == 1 && "21".equals(((JishiListBean.DataList) found.getAdapter().getItem(0)).getMchId()));
        tap(found.getAdapter().getView(0, null, found), R.id.tv_confirm);
        idle();
        assertEquals("该技师已被商户添加", toast());

        // Even a cancelled result makes the technician list reload and show the bound technician.
        shadowOf(list).receiveResult(add, Activity.RESULT_CANCELED, null);
        idleUntil(() -> row(content(list), R.id.tv_name, "用户0103") != null);
    }

    @Test
    public void theMerchantListsAndDelistsAProject() throws Exception {
        login("13700000001", "123456");
        ProjectManagerActivity a = start(ProjectManagerActivity.class, intent(ProjectManagerActivity.class, "type", "1"));
        AllProjectFragment all = fragment(a, AllProjectFragment.class);
        idleUntil(() -> row(all.getView(), R.id.tv_name, "全身推拿") != null);
        tap(row(all.getView(), R.id.tv_name, "全身推拿"), R.id.tv_confirm);
        idleUntil(() -> "上架成功".equals(toast()));
        assertTrue(get("/api/userProject/queryPage?filter.userId=20").contains("\"projectName\":\"全身推拿\""));
        tap(row(all.getView(), R.id.tv_name, "全身推拿"), R.id.tv_confirm);
        idleUntil(() -> "项目已添加".equals(toast()));

        // the 女士专区 tab keeps one tab per type when the pager rebuilds it
        ViewPager pager = a.findViewById(R.id.pager);
        // Visits page 2, leaves to page 0 and returns. On page 0 no wait is needed, since the tab
        // fragment there may be gone or stale.
        for (int page : new int[]{2, 0, 2}) {
            pager.setCurrentItem(page, false);
            idleUntil(() -> page == 0 || girlTabs(a) != null);
        }
        idle();
        assertEquals(2, girlTabs(a).getCount());

        ProjectManagerActivity again = start(ProjectManagerActivity.class, intent(ProjectManagerActivity.class, "type", "1"));
        CurrentProjectFragment current = fragment(again, CurrentProjectFragment.class);
        idleUntil(() -> row(current.getView(), R.id.tv_name, "全身推拿") != null);
        tap(row(current.getView(), R.id.tv_name, "全身推拿"), R.id.tv_confirm);
        idleUntil(() -> "下架成功".equals(toast()));
        idleUntil(() -> rows(current.getView()).getCount() == 0);
        assertFalse(get("/api/userProject/queryPage?filter.userId=20").contains("全身推拿"));
    }

    @Test
    public void theMerchantActsForItsOwnTechnicianOnly() throws Exception {
        login("13700000001", "123456");   // shop 20, where 王技师 (10) works
        JishiDetailActivity tech = start(JishiDetailActivity.class, intent(JishiDetailActivity.class, "id", "10", "distance", "0"));
        click(tech, R.id.iv_more);
        tap(dialog(), R.id.tv_setting);
        ProjectManagerActivity a = start(ProjectManagerActivity.class, nextStarted(tech));
        AllProjectFragment all = fragment(a, AllProjectFragment.class);
        idleUntil(() -> row(all.getView(), R.id.tv_name, "中药足疗") != null);
        tap(row(all.getView(), R.id.tv_name, "中药足疗"), R.id.tv_confirm);
        idleUntil(() -> "上架成功".equals(toast()));
        assertTrue(get("/api/userProject/queryPage?filter.userId=10").contains("中药足疗"));
        // Type "2" with `userTechId` opens the projects of technician 10 rather than the shop's
        // own.
        CurrentProjectFragment current = fragment(start(ProjectManagerActivity.class, intent(ProjectManagerActivity.class,
                "type", "2", "userTechId", "10")), CurrentProjectFragment.class);
        idleUntil(() -> row(current.getView(), R.id.tv_name, "中药足疗") != null);
        tap(row(current.getView(), R.id.tv_name, "中药足疗"), R.id.tv_confirm);
        idleUntil(() -> "下架成功".equals(toast()));
        assertFalse(get("/api/userProject/queryPage?filter.userId=10").contains("中药足疗"));

        click(tech, R.id.iv_more);
        tap(dialog(), R.id.tv_motify);
        Intent edit = nextStarted(tech);
        PersonInfoActivity info = start(PersonInfoActivity.class, edit);
        idleUntil(() -> "十年推拿经验".equals(text(info, R.id.ed_info)));
        type(info, R.id.ed_info, "擅长肩颈");
        click(info, R.id.topbar_right_tv);
        idleUntil(() -> "修改成功".equals(toast()));
        assertTrue(get("/api/user/10").contains("\"intro\":\"擅长肩颈\""));

        // another shop's merchant is refused
        login("13700000002", "123456");
        PersonInfoActivity other = start(PersonInfoActivity.class, edit);
        idleUntil(() -> "擅长肩颈".equals(text(other, R.id.ed_info)));
        type(other, R.id.ed_info, "他店改的");
        click(other, R.id.topbar_right_tv);
        idleUntil(() -> "无权操作".equals(toast()));
        assertTrue(get("/api/user/10").contains("擅长肩颈"));
    }

    @Test
    public void theMerchantAddsAndDeletesAShopPhoto() throws Exception {
        login("13700000001", "123456");
        ShopPhotoManagerActivity a = start(ShopPhotoManagerActivity.class, null);
        GridView grid = a.findViewById(R.id.gridView);
        idleUntil(() -> grid.getAdapter().getCount() == 2);
        grid.getAdapter().getView(1, null, grid).performClick();
        pick(a, "room");
        idleUntil(() -> grid.getAdapter().getCount() == 3);
        // two photos is the shop's limit
        grid.getAdapter().getView(2, null, grid).performClick();
        assertEquals("最多支持上传两张照片", toast());
        tap(grid.getAdapter().getView(1, null, grid), R.id.tv_del);
        confirmDialog();
        idleUntil(() -> "删除成功".equals(toast()) && grid.getAdapter().getCount() == 2);
        assertEquals(1, get("/api/userImgs/list/20").split("\"img\"").length - 1);
    }

    @Test
    public void theMerchantAddsAndDeletesACoupon() throws Exception {
        login("13700000001", "123456");
        CouponListActivity list = start(CouponListActivity.class, intent(CouponListActivity.class, "mchId", "20"));
        idleUntil(() -> rows(content(list)).getCount() > 0);
        int count = rows(content(list)).getCount();
        click(list, R.id.tv_submit);
        Intent go = nextStarted(list);
        AddCouponActivity add = start(AddCouponActivity.class, go);
        click(add, R.id.tv_submit);
        assertEquals("请输入优惠金额", toast());
        type(add, R.id.et_money, "15");
        click(add, R.id.tv_submit);
        assertEquals("请输入使用门槛", toast());
        type(add, R.id.et_effect_money, "99");
        click(add, R.id.tv_submit);
        idleUntil(add::isFinishing);
        assertEquals("添加成功", toast());
        assertTrue(get("/api/mchCoupon/list/20").contains("\"effectMoney\":\"99\""));

        shadowOf(list).receiveResult(go, Activity.RESULT_OK, null);
        idleUntil(() -> row(content(list), R.id.tv_money, "15") != null);
        tap(row(content(list), R.id.tv_money, "15"), R.id.tv_del);
        confirmDialog();
        idleUntil(() -> "删除成功".equals(toast()) && rows(content(list)).getCount() == count);
        assertFalse(get("/api/mchCoupon/list/20").contains("\"effectMoney\":\"99\""));
    }

    @Test
    public void theMerchantSetsBusinessHours() throws Exception {
        login("13700000002", "123456");
        SubTimeActivity a = start(SubTimeActivity.class, intent(SubTimeActivity.class, "type", "2", "id", "21"));
        idleUntil(() -> "10:00:00".equals(text(a, R.id.tv_start_time)));
        assertEquals("营业时间", ((TextView) a.findViewById(R.id.topbar_title)).getText().toString());
        click(a, R.id.ll_start_time);
        pickValues(8, 30, 0);
        click(a, R.id.ll_end_time);
        pickValues(23, 0, 0);
        assertEquals("08:30:00", text(a, R.id.tv_start_time));
        click(a, R.id.topbar_right_tv);
        idleUntil(a::isFinishing);
        assertEquals("设置成功", toast());
        String shop = get("/api/userMch/one/21");
        assertTrue(shop, shop.contains("08:30:00\"") && shop.contains("23:00:00\""));
        http("PUT", "/api/user", "{\"beginTime\":\"10:00:00\",\"endTime\":\"22:00:00\"}");
    }

    @Test
    public void aTechnicianSetsWeeklyTimesKeptAcrossTabs() throws Exception {
        login("13900000001", "123456");
        String before = get("/api/userTech/times/get/10");
        SubTimesActivity a = start(SubTimesActivity.class, intent(SubTimesActivity.class, "id", "10"));
        ViewPager pager = a.findViewById(R.id.pager);
        idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 7);
        pager.setCurrentItem(0, false);
        idle();
        Fragment monday = ((FragmentActivity) a).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && f.isResumed() && f.getUserVisibleHint()).findFirst().get();
        RecyclerView grid = monday.getView().findViewById(R.id.recyclerView);
        assertTrue(tapLabel(grid, 20, false).isSelected());   // 10:00 from the backend
        tapLabel(grid, 24, true);                              // 12:00 ticked
        pager.setCurrentItem(4, false);
        idle();
        pager.setCurrentItem(0, false);
        idle();
        // The day's view is rebuilt on return, so the grid is looked up again rather than reused.
        RecyclerView rebuilt = monday.getView().findViewById(R.id.recyclerView);
        assertEquals(50, rebuilt.getAdapter().getItemCount());
        assertTrue(tapLabel(rebuilt, 24, false).isSelected());

        pager.setCurrentItem(2, false);
        idle();
        click(a, R.id.tv_select);
        pickValues(18, 20);                                    // Wednesday 09:00 - 10:00
        assertEquals("09:00-10:00", text(a, R.id.tv_select));
        click(a, R.id.topbar_right_tv);
        idleUntil(a::isFinishing);
        assertEquals("设置成功", toast());
        String times = get("/api/userTech/times/get/10");
        assertTrue(times, times.contains("\"week\":\"1\",\"times\":\"10:00:00,11:00:00,12:00:00,14:00:00\"")
                && times.contains("\"week\":\"2\",\"times\":\"10:00:00,15:00:00\"")
                && times.contains("\"week\":\"3\",\"times\":\"09:00:00,09:30:00,10:00:00\""));

        // before the times are in, a picked range and 完成 change nothing
        final SubTimesActivity clean;
        // While the backend is held the saved times have not loaded, so a picked range and 完成 must
        // leave the screen open.
        synchronized (backend) {   // the backend answers nothing while held
            clean = start(SubTimesActivity.class, intent(SubTimesActivity.class, "id", "10"));
            click(clean, R.id.tv_select);
            pickValues(18, 20);
            click(clean, R.id.topbar_right_tv);
        }
        assertFalse(clean.isFinishing());
        idleUntil(() -> ((ViewPager) clean.findViewById(R.id.pager)).getAdapter() != null);
        // a one-digit hour: 9:30-10:00 is 09:30 and 10:00
        TimesFragment day = (TimesFragment) clean.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.isResumed() && f.getUserVisibleHint()).findFirst().get();
        // A one-digit hour is zero-padded and seconds are added, giving 09:30:00 and 10:00:00.
        day.updateData("9:30", "10:00");
        assertEquals("09:30:00,10:00:00", day.getSelectDatas());
        // clearing empties every day, shown or not
        click(clean, R.id.tv_clean);
        click(clean, R.id.topbar_right_tv);
        idleUntil(clean::isFinishing);
        assertFalse(get("/api/userTech/times/get/10").contains("week"));
        // Restores the week read at the start: it takes the text after the first "list": key (7
        // characters including quotes and colon) up to the last "}}" and sends it back as the
        // list.
        http("PUT", "/api/userTech/times/update", "{\"userId\":\"10\",\"list\":" + before.substring(before.indexOf("\"list\":") + 7, before.lastIndexOf("}}")) + "}");
    }

    @Test
    public void aTechnicianAddsAndDeletesOwnPhotos() throws Exception {
        login("13900000002", "123456");
        PhotoManagerActivity a = start(PhotoManagerActivity.class, intent(PhotoManagerActivity.class, "type", "3", "userTechId", "11"));
        GridView grid = a.findViewById(R.id.gridView);
        idleUntil(() -> grid.getAdapter().getCount() == 2);
        grid.getAdapter().getView(1, null, grid).performClick();
        assertEquals(5, pickerMax(a));             // six at most, one held
        pick(a, "me");
        idleUntil(() -> grid.getAdapter().getCount() == 3);
        assertEquals(2, get("/api/userImgs/list/11").split("\"img\"").length - 1);
        tap(grid.getAdapter().getView(1, null, grid), R.id.tv_del);
        confirmDialog();
        idleUntil(() -> "删除成功".equals(toast()) && grid.getAdapter().getCount() == 2);
        assertEquals(1, get("/api/userImgs/list/11").split("\"img\"").length - 1);
    }
}
