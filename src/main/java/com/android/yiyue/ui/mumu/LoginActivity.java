/*
 * Password login screen. onCreate restores saved credentials when the stored "keepap" flag is set,
 * watches the password field to enable or disable the login button, and reads the push
 * registration id. The login tap validates input, stores the account, the remember flag and the
 * password only when remember is checked, then sends phone, password, device name, device id and
 * registration id to the login API. A successful reply saves the user, opens MainActivity1 and
 * closes this screen, while a failure goes to the shared error handler. Other taps show the
 * privacy dialog, toggle password masking, or open CodeLoginActivity or RetistActivity with a
 * "type" extra.
 */
package com.android.yiyue.ui.mumu;

import android.os.Build;
import android.os.Bundle;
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

import cn.jpush.android.api.JPushInterface;

import com.android.yiyue.MainActivity1;
import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.mumu.UserBean;
import com.android.yiyue.utils.TDevice;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.ConfirmLinkDialog;
import com.android.yiyue.widget.TopBarView;
import com.socks.library.KLog;

import java.util.ArrayList;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBarView topbar;


    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_forget)
    TextView tv_forget;
    @BindView(R.id.tv_regist)
    TextView tv_regist;
    @BindView(R.id.tv_code_login)
    TextView tv_code_login;

    @BindView(R.id.account_et)
    EditText account_et;
    @BindView(R.id.pwd_et)
    EditText pwd_et;
    @BindView(R.id.iv_eye)
    ImageView iv_eye;
    @BindView(R.id.login_tv)
    TextView login_tv;
    @BindView(R.id.account_cb)
    CheckBox account_cb;
    private String registrationID;

    private String account;
    private String password;
    private boolean isSee = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initImmersionBar(false);

        // Binds the @BindView fields; they are null before this call, so the topbar and field
        // setup below must follow it.
        ButterKnife.bind(_activity);

        initImmersionBar(false);

        topbar.setTitle("登录").setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));

        // keepap is rewritten on each login attempt, so the fields are refilled only when the box
        // was checked on the last attempt.
        if (ac.getBoolean("keepap")) {
            account_cb.setChecked(true);
            account_et.setText(ac.getProperty("account"));
            pwd_et.setText(ac.getProperty("password"));
        } else {
            account_cb.setChecked(false);
            account_et.setText("");
            pwd_et.setText("");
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
                    String phoneStr = account_et.getText().toString().trim();
                    int passLength = pwd_et.getText().toString().trim().length();
                    // Rule: enabled only when the account is non-empty and the trimmed password
                    // has at least 3 characters, e.g. "ab" disables the button and "abc" enables
                    // it.
                    if (TextUtils.isEmpty(phoneStr) || passLength < 3) {
                        login_tv.setEnabled(false);
                        login_tv.setBackgroundResource(R.drawable.button_bg_gray);
                    } else {
                        login_tv.setEnabled(true);
                        login_tv.setBackgroundResource(R.drawable.bg_button_bg);
                    }
                }
            }
        });


        // Read once here and sent with every login attempt from this screen.
        registrationID = JPushInterface.getRegistrationID(getApplicationContext());
        KLog.d("####极光推送registrationID=" + registrationID);

    }



    /**
     * Android 6.0 以上需要申请权限
     *
     * @param per
     */
    private void requestPermissionsForM(final ArrayList<String> per) {

        // Below API 23 nothing is requested, since runtime permissions start there; request code 1
        // identifies the result callback.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            requestPermissions(per.toArray(new String[per.size()]), 1);
        }

    }


    @OnClick({R.id.tv_tip, R.id.tv_regist, R.id.tv_code_login, R.id.tv_forget, R.id.login_tv, R.id.iv_eye})
    public void click(View view) {
        // One bundle shared by the jump cases, which differ only in "type": "2" for tv_forget and
        // tv_regist, "1" for tv_code_login.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_tip:
                final ConfirmLinkDialog dialog1 = new ConfirmLinkDialog(_activity);
                dialog1.config("隐私说明", "感谢您选择易约到家APP！我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请您务必审慎阅读<a href='隐私政策'>《隐私政策》</a>及<a href='用户协议'>《用户协议》</a>内的所有条款，您点击同意的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击同意开始使用我们的产品和服务！\n<a href='APP个人信息处理规则'>APP个人信息处理规则:</a>自愿注册成为平台用户进行功能使用，平台加密保存用户提交的资料，仅限用户自行调用使用", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                dialog1.show();

                break;
            case R.id.iv_eye:
                // isSee flips on each tap: from the initial false, the first tap applies the
                // password mask and sets the flag, and the next tap removes the mask.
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
            case R.id.tv_forget:
                bundle.putString("type", "2");
                UIHelper.jump(_activity, CodeLoginActivity.class, bundle);
                break;
            case R.id.tv_regist:
                bundle.putString("type", "2");
                UIHelper.jump(_activity, RetistActivity.class, bundle);
                break;
            case R.id.tv_code_login:
                bundle.putString("type", "1");
                UIHelper.jump(_activity, CodeLoginActivity.class, bundle);
                break;
            case R.id.login_tv:
                account = account_et.getText().toString().trim();
                password = pwd_et.getText().toString().trim();
                // Values are trimmed first, so input made only of whitespace counts as empty.
                if (TextUtils.isEmpty(account)) {
                    UIHelper.showToast("请输入账号..");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    UIHelper.showToast("请输入密码..");
                    return;
                }

                // Saved before the request is sent, so these values stay even if login fails; the
                // stored password is set to null when remember is unchecked.
                ac.setProperty("account", account);
                ac.setProperty("password", account_cb.isChecked() ? password : null);
                ac.setBoolean("keepap", account_cb.isChecked());
                UserBean.UserData userData = new UserBean.UserData();
                userData.setPhone(account);
                userData.setPassword(password);
                // Manufacturer and model are joined by a single space to form the device name.
                userData.setDeviceName(TDevice.getDeviceManufacturer() + " " + TDevice.getSystemModel());
                userData.setDeviceNo(TDevice.getDeviceId(_activity));
                userData.setRegistrationId(registrationID);
                KLog.d("####极光推送registrationID=" + registrationID);
                ac.api.login(userData, this);
                break;
        }
    }

    @Override
    public void onApiSuccess(Result res, String url) {
        super.onApiSuccess(res, url);
        // finish() after the jump removes the login screen from the back stack, so pressing back
        // on the main screen does not return here.
        if ("login".equals(url)) {
            UserBean userBean = (UserBean) res;
            ac.saveUserInfo(userBean);
            UIHelper.showToast("登录成功");
            UIHelper.jump(_activity, MainActivity1.class);
            finish();

        }

    }

    @Override
    public void onApiFailure(String err, String msg, String url) {
        super.onApiFailure(err, msg, url);

        // Error code and message go to the shared handler rather than a local toast.
        ac.handleErrorCode(_activity, err, msg);

    }




    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
