/*
 * Verifies a phone number by SMS code, then either logs in or moves on to a password reset.
 * Tapping send checks the number, locks the send button behind a 60-second countdown and requests
 * a code. When the code input is complete, type "1" logs in with the number, the code and the
 * JPush registration id; any other type opens ResetPwdActivity with the code and number. A
 * successful login stores the user, opens MainActivity1 and closes this screen. The countdown is
 * cancelled in onDestroy.
 */
package com.android.yiyue.ui.mumu;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.android.yiyue.MainActivity1;
import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.mumu.UserBean;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.TopBarView;
import com.android.yiyue.widget.VerCodeInputView;
import com.socks.library.KLog;

public class CodeLoginActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.account_et)
    EditText account_et;
    @BindView(R.id.edt_code)
    VerCodeInputView edt_code;
    @BindView(R.id.tv_send)
    TextView tv_send;
    private CountTimer timer = null;
    /**
     * Taken from the launching extras and must be present, because onComplete calls equals on it.
     */
    private String type;
    /**
     * Assigned on each send tap before the length check, so it holds the last number tried, even a
     * rejected one. It stays null until the first tap.
     */
    private String account;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_code);
        ButterKnife.bind(_activity);
        initImmersionBar(false);
        topbar.setTitle("验证手机号码")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        type = _Bundle.getString("type");
        edt_code.setOnCompleteListener(new VerCodeInputView.OnCompleteListener() {
            @Override
            public void onComplete(String content) {
                System.out.println("#####=" + content);
                if (type.equals("1")) {
                    goLogin(content);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("msgCode", content);
                    bundle.putString("account", account);
                    // The reset screen always receives type "1", whatever type this screen was
                    // opened with.
                    bundle.putString("type", "1");
                    UIHelper.jump(_activity, ResetPwdActivity.class, bundle);
                    // Finishing here removes this screen from the stack, so going back from the
                    // reset screen does not return to it.
                    finish();
                }
            }
        });
        // Runs for 60000 ms in 1000 ms steps, which gives about sixty onTick calls followed by
        // onFinish.
        timer = new CountTimer(60000, 1000);
    }

    private void goLogin(String content) {
        String registrationId = JPushInterface.getRegistrationID(getApplicationContext());
        KLog.d("####极光推送registrationID=" + registrationId);
        UserBean.UserData userData = new UserBean.UserData();
        userData.setPhone(account);
        userData.setMsgCode(content);
        userData.setRegistrationId(registrationId);
        ac.api.login(userData, this);
    }

    @OnClick({R.id.tv_send})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                account = account_et.getText().toString().trim();
                // Only the length is checked: any 11 trimmed characters pass, and anything else
                // returns before the timer starts or a code is requested.
                if (account.length() != 11) {
                    UIHelper.showToast("请输入正确的手机号码");
                    return;
                }
                // The countdown starts before the request, and the button stays disabled until it
                // ends.
                tv_send.setEnabled(false);
                timer.start();
                ac.api.sendCode(account, this);
                break;
        }
    }

    @Override
    public void onApiStart(String tag) {
        super.onApiStart(tag);
        // Shown at the start of every call, both the code request and the login.
        showWaitDialog();
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        if ("sendCode".equals(tag)) {
            UIHelper.showToast("发送成功");
        } else if ("login".equals(tag)) {
            UserBean bean = (UserBean) res;
            ac.saveUserInfo(bean);
            UIHelper.showToast("登录成功");
            UIHelper.jump(_activity, MainActivity1.class);
            finish();
        }
    }

    class CountTimer extends CountDownTimer {
        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division gives whole seconds: 59400 ms left shows "59s".
            tv_send.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tv_send.setText("重新发送");
            // The send button is re-enabled only here, once the countdown has run out.
            tv_send.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Cancelling stops pending ticks, which would otherwise write to tv_send after the
            // activity is destroyed.
            timer.cancel();
            timer = null;
        }
    }

}
