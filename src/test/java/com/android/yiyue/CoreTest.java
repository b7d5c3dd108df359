/*
 * Checks app-wide behaviour through real screens: the consent dialog LauncherActivity shows on
 * first start, what accepting or refusing it does, and how a refused token ends the session.
 * consent() starts the launcher and advances the paused main looper past the dialog's delay, and
 * tap clicks inside a dialog and runs what the click queues. The stale-token test logs in twice as
 * the same account without saving the second answer, so the token AppContext holds is no longer
 * the backend's current one when SettingActivity sends it.
 */
package com.android.yiyue;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.android.yiyue.api.ApiCallback;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.mumu.UserBean;
import com.android.yiyue.ui.SettingActivity;
import com.android.yiyue.ui.mumu.AboutActivity;
import com.android.yiyue.ui.mumu.LoginActivity;
import com.android.yiyue.utils.LocationUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Issue 6: the rules AppContext, AppManager, BaseActivity and LocationUtils hold for every screen. */
public class CoreTest extends AppTestBase {

    /** The launcher's consent dialog, once its 1.5 s countdown has run. */
    private static Dialog consent() {
        LauncherActivity l = start(LauncherActivity.class, null);
        // Advancing the looper clock by 1.6 s runs the runnables delayed by 1.5 s; a plain idle()
        // would not reach them.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1600));
        Dialog d = ShadowDialog.getLatestDialog();
        // Confirms the latest dialog is the consent one, checked by its title, before tests act on
        // it.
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
        // One-element array so the anonymous callback can set the flag.
        boolean[] done = new boolean[1];
        UserBean.UserData body = new UserBean.UserData();
        body.setPhone(phone);
        body.setPassword("123456");
        // The answer is not passed to saveUserInfo, so the device keeps the token from the first
        // login.
        app().api.login(body, new ApiCallback() {
            public void onApiSuccess(Result res, String tag) {
                done[0] = true;
            }

            // A failed login leaves done false, so loginElsewhere ends in idleUntil's timeout.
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
    public void consentIsAskedUntilGivenAndNotOnASecondStart() {
        Dialog d = consent();
        // the links of the text open the terms: 用户协议 as type "1", 隐私政策 as type "2"
        Spanned msg = (Spanned) ((TextView) d.findViewById(R.id.tv_msg)).getText();
        // Every clickable span in the message is tried, and each must start AboutActivity.
        for (ClickableSpan link : msg.getSpans(0, msg.length(), ClickableSpan.class)) {
            String word = msg.subSequence(msg.getSpanStart(link), msg.getSpanEnd(link)).toString();
            link.onClick(d.findViewById(R.id.tv_msg));
            // The start is read from the application's shadow, where the span's click records it.
            Intent about = shadowOf(app()).getNextStartedActivity();
            assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
            // The link whose text holds the first term must pass type "1"; any other link passes
            // "2".
            assertEquals(word.contains("用户协议") ? "1" : "2", about.getStringExtra("type"));
        }
        // tv_right is the accept button: it stores firstStart as true and opens the main screen.
        tap(d, R.id.tv_right);
        assertTrue(app().getBoolean("firstStart"));
        assertEquals(MainActivity1.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        // a second start opens the main screen without asking again
        Dialog asked = ShadowDialog.getLatestDialog();
        start(LauncherActivity.class, null);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertSame(asked, ShadowDialog.getLatestDialog());
        assertEquals(MainActivity1.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingConsentFinishesEveryOpenScreen() {
        // A screen is opened first so the test can see that refusing closes screens other than the
        // launcher.
        SettingActivity open = start(SettingActivity.class, null);
        Dialog d = consent();
        // tv_left is the refuse button.
        tap(d, R.id.tv_left);
        assertTrue(open.isFinishing());
        // firstStart stays false, so the next start asks again.
        assertFalse(app().getBoolean("firstStart"));
    }

    @Test
    public void theWaitDialogClosesOnFailureAndAStaleTokenClearsTheUserAndOpensTheLogin() {
        login("13800000001", "123456");
        loginElsewhere("13800000001");
        SettingActivity s = start(SettingActivity.class, null);
        // performClick is called directly instead of click(), so the looper is not idled and the
        // wait dialog is still showing for the next assertion.
        s.findViewById(R.id.tv_out).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        idleUntil(() -> !wait.isShowing());   // the stale token is refused: the user is cleared, login opens
        assertNull(app().getProperty("token"));
        // Both the token and the id must be gone, so the whole stored user was cleared, not only
        // the token.
        assertEquals(LoginActivity.class.getName(), nextStarted(s).getComponent().getClassName());
        assertNull(app().getProperty("id"));
    }
}
