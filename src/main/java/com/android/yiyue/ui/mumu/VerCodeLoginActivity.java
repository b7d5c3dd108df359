/*
 * Logs a user in with a phone number and an SMS code. The phone comes from the launch bundle. Once
 * the code input reports a complete code, a login request is sent with the phone, the code and the
 * push registration id, and a successful reply saves the user and opens the main screen. The
 * resend button asks for a new code and is locked by a 60 second countdown.
 */
package com.android.yiyue.ui.mumu;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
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

/**
 * 验证验证码
 */

public class VerCodeLoginActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.edt_code)
    VerCodeInputView edt_code;

    private String phone = "";
    private String password = "";
    private CountTimer timer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_code_ver);
        ButterKnife.bind(_activity);
        topbar.recovery()
                .setMode(3)
                .setTitle("校验验证码")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        phone = _Bundle.getString("phone");
        tv_phone.setText("+86 " + phone);

        // This fires as soon as the input is complete, with no button press, so each full entry
        // sends one login request.
        edt_code.setOnCompleteListener(new VerCodeInputView.OnCompleteListener() {
            @Override
            public void onComplete(String content) {
                System.out.println("#####=" + content);
                showWaitDialog();
                UserBean.UserData userData = new UserBean.UserData();
                userData.setPhone(phone);
                userData.setMsgCode(content);
                userData.setRegistrationId(JPushInterface.getRegistrationID(getApplicationContext()));
                ac.api.login(userData, VerCodeLoginActivity.this);
            }
        });

        // The timer is built once and reused: start() on a later send restarts the same 60 second
        // countdown with one-second ticks.
        timer = new CountTimer(60000, 1000);
    }

    @OnClick({R.id.tv_send})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_send: {
                ac.api.sendCode(phone, this);
            }
        }
    }


    @Override
    public void onApiStart(String tag) {
        super.onApiStart(tag);
        // Every request shows the wait dialog. For sendCode the button is disabled and the
        // countdown starts as soon as the request begins, not when it succeeds.
        showWaitDialog();
        if ("sendCode".equals(tag)) {
            tv_send.setEnabled(false);
            timer.start();
        }
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        if("sendCode".equals(tag)){
            UIHelper.showToast("发送成功");
        } else if ("login".equals(tag)) {
            // User data is saved before the jump, and this screen is finished so that back does
            // not return to it.
            ac.saveUserInfo((UserBean) res);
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
            // Integer division floors the remaining time, so 59400 ms left shows "59s".
            tv_send.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tv_send.setText("重新发送");
            tv_send.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to the button of the destroyed screen.
        timer.cancel();
    }
}
