/*
 * Registers a new account from a phone number, SMS code, password and optional invite code, and
 * fills in the invite code when the screen opens with type "1". Clicks from the bound views all
 * arrive in click. tv_send checks the phone length, starts the 60-second CountTimer and asks the
 * API for a code. login_tv checks the SMS code and password before sending a UserBean.UserData to
 * register. API replies come back through onApiSuccess and onApiFailure by tag, onDestroy cancels
 * the timer, and the password watcher is the only code that enables or disables login_tv.
 */
package com.android.yiyue.ui.mumu;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.yiyue.MainActivity1;
import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.mumu.UserBean;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.ConfirmLinkDialog;
import com.android.yiyue.widget.TopBarView;

/**
 * 注册的Activity，同时进行邀请码的填写
 */
public class RetistActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.login_tv)
    TextView login_tv;
    @BindView(R.id.account_et)
    EditText account_et;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.account_cb)
    CheckBox account_cb;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.et_inver)
    EditText et_inver;
    @BindView(R.id.pwd_et)
    EditText pwd_et;
    @BindView(R.id.tv_regist)
    TextView tv_regist;
    @BindView(R.id.iv_eye)
    ImageView iv_eye;

    private boolean isSee = false;//是否显示密码
    private String account;//账号
    private String code;//邀请码
    private String type;//1 是邀请码进入

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        ButterKnife.bind(_activity);
        initImmersionBar(false);
        topbar.setTitle("注册")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));

        // 60000 ms in total with 1000 ms ticks, so the send button counts down for about sixty
        // seconds before onFinish enables it again.
        timer = new CountTimer(60000, 1000);

        // _Bundle must carry a "type" string. Any value other than "1" leaves the invite field
        // empty for the user to type.
        type = _Bundle.getString("type");
        if (type.equals("1")) {
            code = _Bundle.getString("code");
            et_inver.setText(code);
        }

        pwd_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    String phone = account_et.getText().toString().trim();
                    String psw = pwd_et.getText().toString().trim();
                    int psw_length = psw.length();
                    // The register button needs a non-empty phone and a trimmed password of at
                    // least six characters. For example, a filled phone with password "12345"
                    // (length 5) gives a gray, disabled button. Only password edits run this
                    // check, so changing the phone afterwards does not update the button.
                    if (TextUtils.isEmpty(phone) || psw_length < 6) {
                        login_tv.setEnabled(false);
                        login_tv.setBackgroundResource(R.drawable.button_bg_gray);
                    } else {
                        login_tv.setEnabled(true);
                        login_tv.setBackgroundResource(R.drawable.button_bg);
                    }
                }
            }
        });

    }

    /**
     * One handler serves the four ids wired through the view binding. A case that fails a check
     * shows a toast and returns early.
     */
    @OnClick({R.id.iv_eye, R.id.tv_tip, R.id.tv_send, R.id.login_tv})
    public void click(View v) {

        Bundle bundle = new Bundle();

        switch (v.getId()) {
            // Switches the password field between plain and masked text and flips isSee for the
            // next tap.
            case R.id.iv_eye:
                if (isSee) {
                    //设置密码为显示
                    pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_eye.setImageResource(R.mipmap.icon_eyes);
                    isSee = false;
                } else {
                    //设置密码为隐藏
                    pwd_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_eye.setImageResource(R.mipmap.icon_eyes);
                    isSee = true;
                }
                break;
            case R.id.tv_tip:
                // Shows the privacy notice in a ConfirmLinkDialog, with link markup for the
                // privacy policy, the user agreement and the personal-information rules.
                ConfirmLinkDialog dialog = new ConfirmLinkDialog(_activity);
                dialog.config("隐私说明", "感谢您选择易约到家APP！" +
                                "我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请您务必审慎阅读<a href='隐私政策'>《隐私政策》</a>及<a href='用户协议'>《用户协议》</a>内的所有条款，" +
                                "您点击同意的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击同意开始使用我们的产品和服务！\n<a href='APP个人信息处理规则'>APP个人信息处理规则:</a>自愿注册成为平台用户进行功能使用，平台加密保存用户提交的资料，仅限用户自行调用使用",
                        "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                dialog.show();
                break;
            case R.id.tv_send:
                account = account_et.getText().toString().trim();
                // Only the trimmed length is checked. Exactly 11 characters passes, so a
                // 10-character entry is rejected, but the characters are not checked to be digits.
                if (account.length()!=11){
                    UIHelper.showToast("请输入正确的手机号码");
                    return;
                }
                // The countdown starts before the request is sent and keeps running even if
                // sending fails; tv_send stays disabled during it.
                tv_send.setEnabled(false);
                timer.start();
                ac.api.sendCode(account, this);
                break;
            case R.id.login_tv:
                // This local hides the invite-code field code and holds the SMS code. The phone
                // number is not checked again here, and the invite code may be empty.
                String code = et_code.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    UIHelper.showToast("请输入验证码");
                    return;
                }

                String psw = pwd_et.getText().toString().trim();
                if (TextUtils.isEmpty(psw)) {
                    UIHelper.showToast("请输入密码..");
                    return;
                }

                // Phone, SMS code, invite code and password go into one request. The reply returns
                // to onApiSuccess or onApiFailure.
                UserBean.UserData registBean = new UserBean.UserData();
                registBean.setPhone(account_et.getText().toString().trim());
                registBean.setMsgCode(et_code.getText().toString().trim());
                registBean.setCode(et_inver.getText().toString().trim());
                registBean.setPassword(psw);
                ac.api.register(registBean, this);
                break;
        }
    }


    /**
     * Drives the send button's label. Each tick shows the whole seconds left by integer division,
     * so 42700 ms gives "42s". On finish the button shows the resend text and is enabled again.
     */
    class CountTimer extends CountDownTimer {

        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_send.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tv_send.setText("重新发送");
            tv_send.setEnabled(true);
        }
    }

    /**
     * 倒计时
     */
    private CountTimer timer = null;

    /**
     * A "register" reply only shows a toast and closes the screen, leaving login to the user. A
     * "login" reply saves the user, opens MainActivity1 and closes this screen.
     */
    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        if ("login".equals(tag)) {
            UserBean bean = (UserBean) res;
            ac.saveUserInfo(bean);
            UIHelper.showToast("登录成功");
            UIHelper.jump(_activity, MainActivity1.class);
            finish();
        } else if ("register".equals(tag)) {
            UIHelper.showToast("注册成功");
            finish();
        }
    }

    /**
     * Every failure, whatever its tag, goes to the app-wide error handler with the server code and
     * message. The timer keeps running, so the send button stays locked until the countdown ends.
     */
    @Override
    public void onApiFailure(String code, String msg, String tag) {
        super.onApiFailure(code, msg, tag);
        ac.handleErrorCode(_activity, code, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise keep writing to tv_send after the activity
        // is gone.
        timer.cancel();
    }
}
