/*
 * Collects a password and sends it either as a new registration or as a password reset, using the
 * phone, SMS code and invite code from the launch bundle. A text watcher enables the submit button
 * only once the trimmed password has six or more characters, and the eye icon toggles masking. The
 * server reply arrives in onApiSuccess, which closes the screen after either request succeeds, or
 * in onApiFailure, which passes the code and message on.
 */
package com.android.yiyue.ui.mumu;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.mumu.PwdUpdateBean;
import com.android.yiyue.bean.mumu.UserBean;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.TopBarView;

/**
 * 输入密码
 */

public class ResetPwdActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.pwd_et)
    EditText pwd_et;
    @BindView(R.id.login_tv)
    TextView login_tv;
    @BindView(R.id.iv_eye)
    ImageView iv_eye;

    /**
     * Both come from the bundle keys "msgCode" and "account" and are sent unchanged in either
     * request.
     */
    private String msgCode, account;
    /**
     * "4" selects registration; any other value sends a password reset.
     */
    private String type = "";
    private String inverCode = "";    //邀请码

    /**
     * Flips on each eye tap; true means the next tap will show the text in plain form.
     */
    private boolean isSee = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_reset);
        ButterKnife.bind(_activity);
        initImmersionBar(false);
        topbar.recovery()
                .setMode(3)
                .setTitle("设置密码")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));

        msgCode = _Bundle.getString("msgCode");
        account = _Bundle.getString("account");
        type = _Bundle.getString("type");
        inverCode = _Bundle.getString("inverCode");

        pwd_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    // The length is counted after trimming, so "12345" disables the button and "
                    // 123456 " enables it. The state is recomputed after every edit.
                    if (pwd_et.getText().toString().trim().length() >= 6) {
                        login_tv.setEnabled(true);
                        login_tv.setBackgroundResource(R.drawable.button_bg);
                    } else {
                        login_tv.setEnabled(false);
                        login_tv.setBackgroundResource(R.drawable.button_bg_gray);
                    }
                }
            }
        });
    }

    @OnClick({R.id.login_tv, R.id.iv_eye})
    public void click(View view) {
        Bundle b = new Bundle();
        switch (view.getId()) {
            case R.id.login_tv: {
                String pwd = pwd_et.getText().toString().trim();
                // The button is disabled below six characters, but this guard still stops an empty
                // submit.
                if (TextUtils.isEmpty(pwd)) {
                    UIHelper.showToast("请输入密码..");
                    return;
                }
                // The wait dialog is shown before either request is sent.
                showWaitDialog();
                // Registration also sends the invite code; the reset request carries only the
                // password, phone and SMS code.
                if (type.equals("4")) {
                    UserBean.UserData bean = new UserBean.UserData();
                    bean.setPhone(account);
                    bean.setMsgCode(msgCode);
                    bean.setInverCode(inverCode);
                    bean.setPassword(pwd);
                    ac.api.register(bean, this);
                } else {
                    PwdUpdateBean bean = new PwdUpdateBean();
                    bean.setPassword(pwd);
                    bean.setPhone(account);
                    bean.setMsgCode(msgCode);
                    ac.api.resetPwd(bean, this);
                }
                break;
            }
            case R.id.iv_eye: {
                // When isSee is true, HideReturns shows the text in plain form; otherwise the
                // password mask is applied. Since isSee starts false, the first tap applies the
                // mask.
                if (isSee) {
                    pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_eye.setImageResource(R.mipmap.icon_eyes);
                    isSee = false;
                } else {
                    pwd_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_eye.setImageResource(R.mipmap.icon_eyes);
                    isSee = true;
                }
                break;
            }
        }
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        // Each success tag closes the screen with its own message; other tags get only the base
        // class handling.
        if ("resetPwd".equals(tag)) {
            UIHelper.showToast("设置成功，请重新登录");
            finish();
        } else if ("register".equals(tag)) {
            UIHelper.showToast("注册成功");
            finish();
        }

    }

    @Override
    public void onApiFailure(String code, String msg, String tag) {
        super.onApiFailure(code, msg, tag);
        // Runs after the base failure handling and passes the raw code and message to
        // ac.handleErrorCode.
        ac.handleErrorCode(_activity, code, msg);
    }
}
