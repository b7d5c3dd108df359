/*
 * Robolectric tests that drive the account screens against a test backend reached through
 * AppTestBase. They type into fields, click, follow the intents each screen starts and wait with
 * idleUntil. Then they check toasts, the app's stored properties and, over http, what the server
 * holds. The local helpers build on AppTestBase: newUser sets an account up through the API,
 * follow and passwordLogin reach screens as a user would, and assertOpensMain checks a completed
 * login. Each test uses a phone number of its own, from 13500000901 to 13500000911.
 */
package com.android.yiyue;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.yiyue.ui.AboutUsActivity;
import com.android.yiyue.ui.PersonInfoActivity;
import com.android.yiyue.ui.SelectLabelActivity;
import com.android.yiyue.ui.SettingActivity;
import com.android.yiyue.ui.mumu.AboutActivity;
import com.android.yiyue.ui.mumu.AgreeActivity;
import com.android.yiyue.ui.mumu.CodeLoginActivity;
import com.android.yiyue.ui.mumu.EditNameActivity;
import com.android.yiyue.ui.mumu.LoginActivity;
import com.android.yiyue.ui.mumu.ResetPwdActivity;
import com.android.yiyue.ui.mumu.RetistActivity;
import com.android.yiyue.ui.mumu.ShopInfoActivity;
import com.android.yiyue.ui.mumu.VerCodeLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Issue 9: register, log in by password and by SMS code, reset the password, edit the profile, log out.
 */
public class AccountTest extends AppTestBase {

    /**
     * Six characters. passwordLengthEnablesTheButtons shows that registering and resetting need
     * six, while login accepts three.
     */
    private static final String PWD = "abc123";

    /**
     * setText fires the field's text watchers, so screens that enable buttons by length react as
     * if the user had typed.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** A phone registered with the SMS code the backend logged and password PWD; role "Tech" or "Mch" also makes it one (logged in). */
    private static String newUser(String phone, String role) throws Exception {
        // Asks the server to send a code, so lastCode has one to return for the register call.
        http("GET", "/api/code/" + phone, null, null);
        http("POST", "/api/user/register", "{\"phone\":\"" + phone + "\",\"password\":\"" + PWD + "\",\"msgCode\":\"" + backend.lastCode(phone) + "\"}", null);
        if (role != null) {
            // Logs in for a token to make the apply call, then logs in again once the role has
            // been applied.
            login(phone, PWD);
            http("POST", "/api/user" + role + "/apply", "{\"realName\":\"周周\",\"name\":\"周周\"}", app().getProperty("token"));
            login(phone, PWD);
        }
        return phone;
    }

    /** Clicks id on a and starts the screen it asked for, with the same intent. */
    private static <T extends Activity> T follow(Activity a, int id, Class<T> type) {
        click(a, id);
        // The class check fails fast if the click opened another screen. Starting the screen with
        // that same intent carries its extras across.
        Intent i = nextStarted(a);
        assertEquals(type.getName(), i.getComponent().getClassName());
        return start(type, i);
    }

    private static LoginActivity passwordLogin(String phone, String pwd) {
        LoginActivity l = start(LoginActivity.class, null);
        type(l, R.id.account_et, phone);
        type(l, R.id.pwd_et, pwd);
        click(l, R.id.login_tv);
        return l;
    }

    private static void assertOpensMain(Activity a) {
        // Waits for the login screen to finish, then expects the success toast and MainActivity1
        // as the next screen.
        idleUntil(a::isFinishing);
        assertEquals("登录成功", toast());
        assertEquals(MainActivity1.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    /** Sends the SMS code from a CodeLoginActivity and types the code the server logged. */
    private static void enterSmsCode(CodeLoginActivity c, String phone) {
        type(c, R.id.account_et, phone);
        click(c, R.id.tv_send);
        // Waits for the send to succeed so that a code has been logged before it is read.
        idleUntil(() -> "发送成功".equals(toast()));
        type(c, R.id.edt_code, backend.lastCode(phone));
    }

    @Test
    public void aNewPhoneRegistersWithTheCodeTheServerSent() {
        String phone = "13500000901";
        RetistActivity r = follow(start(LoginActivity.class, null), R.id.tv_regist, RetistActivity.class);
        type(r, R.id.account_et, phone);
        click(r, R.id.tv_send);
        // The send runs asynchronously, so the test waits until the backend holds a code.
        idleUntil(() -> backend.lastCode(phone) != null);
        // The countdown starts at 60 and may already have ticked once, so either label passes.
        assertTrue(text(r, R.id.tv_send).matches("(59|60)s"));
        assertFalse(r.findViewById(R.id.tv_send).isEnabled());   // no second send while it counts down
        // Advancing the main looper by 60 s runs the whole countdown.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新发送", text(r, R.id.tv_send));
        assertTrue(r.findViewById(R.id.tv_send).isEnabled());
        type(r, R.id.et_code, backend.lastCode(phone));
        type(r, R.id.pwd_et, PWD);
        click(r, R.id.login_tv);
        idleUntil(r::isFinishing);
        assertEquals("注册成功", toast());
        login(phone, PWD);
        // The default name is 用户 plus the phone's last four digits: 13500000901 gives 用户0901.
        assertEquals("用户0901", app().getProperty("name"));
    }

    @Test
    public void logInByPasswordAndBeRemembered() throws Exception {
        String phone = newUser("13500000902", null);
        LoginActivity l = start(LoginActivity.class, null);
        type(l, R.id.account_et, phone);
        type(l, R.id.pwd_et, PWD);
        ((CheckBox) l.findViewById(R.id.account_cb)).setChecked(true);
        click(l, R.id.login_tv);
        assertOpensMain(l);
        assertEquals("用户0902", app().getProperty("name"));
        // The profile fetched with the stored id and token must contain the phone, so the login is
        // checked on the server too.
        assertTrue(http("GET", "/api/user/" + app().getProperty("id"), null, app().getProperty("token")).contains(phone));

        LoginActivity again = start(LoginActivity.class, null);
        assertTrue(((CheckBox) again.findViewById(R.id.account_cb)).isChecked());
        assertEquals(phone, text(again, R.id.account_et));
        assertEquals(PWD, text(again, R.id.pwd_et));

        // logging in with the box unticked keeps no password
        ((CheckBox) again.findViewById(R.id.account_cb)).setChecked(false);
        click(again, R.id.login_tv);
        assertOpensMain(again);
        // After the unticked login no password is stored, and a fresh login screen leaves the
        // field empty.
        assertNull(app().getProperty("password"));
        assertEquals("", text(start(LoginActivity.class, null), R.id.pwd_et));
    }

    @Test
    public void logInBySmsCode() throws Exception {
        String phone = newUser("13500000903", null);
        CodeLoginActivity c = follow(start(LoginActivity.class, null), R.id.tv_code_login, CodeLoginActivity.class);
        enterSmsCode(c, phone);
        assertOpensMain(c);
        assertEquals("用户0903", app().getProperty("name"));
    }

    @Test
    public void resetThePasswordThenLogInWithTheNewOne() throws Exception {
        String phone = newUser("13500000904", null);
        // The forget-password link opens the same CodeLoginActivity. After a valid code it leads
        // on to ResetPwdActivity instead of logging in.
        CodeLoginActivity c = follow(start(LoginActivity.class, null), R.id.tv_forget, CodeLoginActivity.class);
        enterSmsCode(c, phone);
        // Checked without waiting, so entering the code must finish this screen at once.
        assertTrue(c.isFinishing());
        Intent next = nextStarted(c);
        assertEquals(ResetPwdActivity.class.getName(), next.getComponent().getClassName());
        ResetPwdActivity rp = start(ResetPwdActivity.class, next);
        type(rp, R.id.pwd_et, "xyz789");
        click(rp, R.id.login_tv);
        idleUntil(rp::isFinishing);
        assertEquals("设置成功，请重新登录", toast());
        // Only the new password is tried, so a successful login shows the reset took effect on the
        // server.
        assertOpensMain(passwordLogin(phone, "xyz789"));
    }

    @Test
    public void aTechnicianEditsNameIntroAndLabels() throws Exception {
        newUser("13500000905", "Tech");
        String id = app().getProperty("id");
        PersonInfoActivity p = start(PersonInfoActivity.class, intent(PersonInfoActivity.class, "id", id));
        // 周周 is the realName that newUser sent with the apply call. Its arrival marks the end of
        // the profile load.
        idleUntil(() -> "周周".equals(text(p, R.id.et_name)));
        // A technician sees the label row, and a new one has no labels yet.
        assertEquals(View.VISIBLE, p.findViewById(R.id.ll_label).getVisibility());
        assertEquals("暂无标签", text(p, R.id.tv_label));
        type(p, R.id.et_name, "周师傅");
        type(p, R.id.ed_info, "十年足疗");
        p.findViewById(R.id.topbar_right_tv).performClick();
        // Waits until both the toast and the stored name reflect the edit before asking the
        // server.
        idleUntil(() -> "修改成功".equals(toast()) && "周师傅".equals(app().getProperty("name")));
        String held = http("GET", "/api/user/" + id, null, app().getProperty("token"));
        assertTrue(held, held.contains("周师傅") && held.contains("十年足疗"));

        SelectLabelActivity s = follow(p, R.id.tv_label, SelectLabelActivity.class);
        RecyclerView rv = s.findViewById(R.id.recyclerView);
        // Waits for the four labels to load.
        idleUntil(() -> rv.getAdapter().getItemCount() == 4);
        // Measuring and laying out by hand gives the RecyclerView bound holders that
        // findViewHolderForAdapterPosition can return.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        // Picks positions 1 and 3. The label text expected at the end is their two names joined by
        // a space.
        for (int i : new int[]{1, 3}) {
            rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_name).performClick();
        }
        s.findViewById(R.id.topbar_right_tv).performClick();
        idleUntil(s::isFinishing);
        assertEquals("提交成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        // The test delivers SelectLabelActivity's result to PersonInfoActivity itself, then waits
        // for the label row to show the chosen names.
        shadowOf(p).receiveResult(s.getIntent(), Activity.RESULT_OK, null);
        idleUntil(() -> "准时 手法好".equals(text(p, R.id.tv_label)));
    }

    @Test
    public void logOutOnTheServerAndTheDevice() throws Exception {
        newUser("13500000906", null);
        login("13500000906", PWD);
        // Kept to show afterwards that the server no longer accepts it.
        String token = app().getProperty("token");
        SettingActivity s = start(SettingActivity.class, null);
        assertTrue(text(s, R.id.tv_version).startsWith("V"));
        click(s, R.id.tv_out);
        idleUntil(s::isFinishing);
        // The id and token are removed on the device.
        assertNull(app().getProperty("id"));
        assertNull(app().getProperty("token"));
        // The old token now gets a 403 answer from the server.
        assertTrue(http("GET", "/api/user/inviter/number/1", null, token).contains("\"403\""));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        // abc999 is not the registered PWD.
        LoginActivity l = passwordLogin(newUser("13500000907", null), "abc999");
        idleUntil(() -> "账号或密码错误".equals(toast()));
        assertFalse(l.isFinishing());
        // No next screen is started and no token is stored.
        assertNull(nextStarted(l));
        assertNull(app().getProperty("token"));
    }

    @Test
    public void emptyOrShortFieldsAreRefusedWithTheScreensMessage() {
        LoginActivity l = start(LoginActivity.class, null);
        click(l, R.id.login_tv);
        // Each click reports only the first missing field, the account before the password.
        assertEquals("请输入账号..", toast());
        type(l, R.id.account_et, "13500000908");
        click(l, R.id.login_tv);
        assertEquals("请输入密码..", toast());

        RetistActivity r = start(RetistActivity.class, intent(RetistActivity.class, "type", "2"));
        // Ten digits, one short of a phone number.
        type(r, R.id.account_et, "1350000090");
        click(r, R.id.tv_send);
        assertEquals("请输入正确的手机号码", toast());
        // No logged code shows the refused send never reached the server.
        assertNull(backend.lastCode("1350000090"));
        click(r, R.id.login_tv);
        // Registering with no code entered is refused.
        assertEquals("请输入验证码", toast());

        CodeLoginActivity c = start(CodeLoginActivity.class, intent(CodeLoginActivity.class, "type", "1"));
        type(c, R.id.account_et, "1350000908");
        click(c, R.id.tv_send);
        assertEquals("请输入正确的手机号码", toast());
        assertNull(backend.lastCode("1350000908"));
    }

    @Test
    public void passwordLengthEnablesTheButtons() {
        LoginActivity l = start(LoginActivity.class, null);
        type(l, R.id.account_et, "13500000909");
        type(l, R.id.pwd_et, "ab");
        // Login enables its button at three characters: ab keeps it off, abc turns it on.
        assertFalse(l.findViewById(R.id.login_tv).isEnabled());
        type(l, R.id.pwd_et, "abc");
        assertTrue(l.findViewById(R.id.login_tv).isEnabled());

        RetistActivity r = start(RetistActivity.class, intent(RetistActivity.class, "type", "2"));
        type(r, R.id.account_et, "13500000909");
        // Opened directly with account and code extras, skipping the SMS step.
        ResetPwdActivity rp = start(ResetPwdActivity.class, intent(ResetPwdActivity.class, "type", "1", "account", "13500000909", "msgCode", "1"));
        for (Activity a : new Activity[]{r, rp}) {
            type(a, R.id.pwd_et, "abc12");
            // Both screens need six characters: abc12 keeps the button off, abc123 turns it on.
            assertFalse(a.findViewById(R.id.login_tv).isEnabled());
            type(a, R.id.pwd_et, "abc123");
            assertTrue(a.findViewById(R.id.login_tv).isEnabled());
        }
    }

    @Test
    public void aShopChangesItsIntroAndAvatar() throws Exception {
        newUser("13500000910", "Mch");
        String id = app().getProperty("id");
        // Built through a controller so the test can pause and resume it later.
        ActivityController<ShopInfoActivity> sc = Robolectric.buildActivity(ShopInfoActivity.class).setup();
        ShopInfoActivity s = sc.get();
        assertEquals("周周", text(s, R.id.tv_name));
        click(s, R.id.ll_name);
        // The shop name cannot be changed from the app.
        assertEquals("请联系管理员修改", toast());

        EditNameActivity e = follow(s, R.id.ll_info, EditNameActivity.class);
        e.findViewById(R.id.topbar_right_tv).performClick();
        // An empty intro is refused before any request.
        assertEquals("请输入内容", toast());
        type(e, R.id.et_name, "足疗推拿二十年");
        e.findViewById(R.id.topbar_right_tv).performClick();
        idleUntil(e::isFinishing);
        assertEquals("修改成功", toast());
        sc.pause().resume();   // back on the shop info: the intro is asked for again
        idleUntil(() -> "足疗推拿二十年".equals(text(s, R.id.tv_sign)));

        // the avatar: picture taken, uploaded, saved on the user, then the shop info reloaded (once a crash)
        click(s, R.id.ll_head);
        Intent pick = nextStarted(s);
        // The avatar row opens a chooser.
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        ((TextView) s.findViewById(R.id.tv_name)).setText("");
        // The reply carries a 40×40 bitmap under data, the way a camera thumbnail comes back.
        shadowOf(s).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        idleUntil(() -> "周周".equals(text(s, R.id.tv_name)));
        assertEquals("修改成功", toast());
        // After the upload, the stored image path lies under /upload/.
        assertTrue(app().getProperty("img").contains("/upload/"));
        String held = http("GET", "/api/user/" + id, null, app().getProperty("token"));
        // The server holds both the new image and the intro saved earlier.
        assertTrue(held, held.contains(app().getProperty("img")) && held.contains("足疗推拿二十年"));
    }

    @Test
    public void eachTextScreenShowsItsText() {
        SettingActivity s = start(SettingActivity.class, null);
        // The settings links lead to the about and agreement screens. AboutActivity picks its page
        // by the type extra, as 4 and 5 show.
        shows(follow(s, R.id.tv_about, AboutActivity.class), "关于我们", "上门推拿");
        shows(follow(s, R.id.tv_agree, AgreeActivity.class), "用户协议", "用户协议：");
        shows(start(AboutUsActivity.class, null), "隐私协议", "隐私政策：");
        shows(start(AboutActivity.class, intent(AboutActivity.class, "type", "4")), "入驻须知", "预约须知");
        shows(start(AboutActivity.class, intent(AboutActivity.class, "type", "5")), "常见问题", "常见问题：");
    }

    private static void shows(Activity a, String title, String text) {
        assertEquals(title, text(a, R.id.topbar_title));
        WebView w = a.findViewById(R.id.tv_content);
        // The page content arrives after a request, so wait until loadDataWithBaseURL has been
        // called.
        idleUntil(() -> shadowOf(w).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(w).getLastLoadDataWithBaseURL().data.contains(text));
    }

    /** VerCodeLoginActivity, which nothing starts: sending the code starts its countdown and the server logs a code; only that code logs in. */
    @Test
    public void verCodeLoginSendsTheCodeAndCountsDown() throws Exception {
        String phone = newUser("13500000911", null);
        // Started directly with the phone extra.
        Activity a = start(VerCodeLoginActivity.class, intent(VerCodeLoginActivity.class, "phone", phone));
        click(a, R.id.tv_send);
        idleUntil(() -> "发送成功".equals(toast()));
        String code = backend.lastCode(phone);
        assertTrue(text(a, R.id.tv_send), text(a, R.id.tv_send).endsWith("s"));
        // The send button stays disabled while the countdown runs.
        assertFalse(a.findViewById(R.id.tv_send).isEnabled());

        // A six-digit code chosen never to equal the real one.
        type(a, R.id.edt_code, code.equals("000000") ? "111111" : "000000");
        assertFalse(a.isFinishing());
        // Waits for the latest dialog to close, meaning the wrong code has been answered, before
        // checking that nothing changed.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
        assertNull(app().getProperty("token"));

        // Typing the right code is enough to log in; no button is pressed.
        type(a, R.id.edt_code, code);
        idleUntil(a::isFinishing);
        assertEquals(MainActivity1.class.getName(), nextStarted(a).getComponent().getClassName());
        assertNotNull(app().getProperty("token"));
        assertEquals("用户0911", app().getProperty("name"));
    }
}
