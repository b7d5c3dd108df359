/*
 * Runs a short countdown and, when it ends or is skipped, either asks for privacy consent or goes
 * straight on. App initialisation and the jump to the main screen happen only once
 * getBoolean("firstStart") is true or the user accepts, and refusing exits the app. The timer is
 * cancelled in onDestroy, so its finish does not act on a destroyed activity.
 */
package com.android.yiyue;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.ConfirmLinkDialog;
import com.socks.library.KLog;

/**
 * Splash screen. It waits 1.5 s, shows the privacy consent on first start, then opens
 * MainActivity1. The skip text view ends the wait at once.
 */
public class LauncherActivity extends BaseActivity {

    private CountTimer timer = null;
    @BindView(R.id.tv_jump)
    TextView tv_jump;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        ButterKnife.bind(_activity);
        // Ticks every 500 ms, but onTick is empty, so only the finish matters.
        timer = new CountTimer(1500, 500);
        tv_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips only the wait: the consent check and initialisation in onFinish still run.
                timer.cancel();
                timer.onFinish();
            }
        });
        if (timer == null) {
            timer = new CountTimer(1500, 500);
        } else {
            // Starts the countdown that ends in onFinish.
            timer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending finish from opening the next screen after this activity is
        // gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    class CountTimer extends CountDownTimer {


        //总时间millisInFuture、时间间隔countDownInterval ==》就是设置倒多久，隔多久时间执行 onTick
        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        //倒计时结束，onFinish
        @Override
        public void onFinish() {
            KLog.i("###首次启动" + ac.getBoolean("firstStart"));
            // The flag stays false until consent has been given once; after that the dialog is
            // skipped.
            if (!ac.getBoolean("firstStart")) {
                new ConfirmLinkDialog(_activity).config("隐私政策", "感谢您选择易约到家APP！我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请您务必审慎阅读<a href='隐私政策'>《隐私政策》</a>及<a href='用户协议'>《用户协议》</a>内的所有条款，您点击同意的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击同意开始使用我们的产品和服务！\n" +
                        "<a href='APP个人信息处理规则'>APP个人信息处理规则:</a>自愿注册成为平台用户进行功能使用，平台加密保存用户提交的资料，仅限用户登录后使用", "拒绝", "同意", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Refusing exits the app without initialising it.
                        AppManager.getAppManager().AppExit(_activity);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is set before initialising, so the next start skips the dialog.
                        ac.setBoolean("firstStart", true);
                        AppContext.getInstance().init();
                        UIHelper.jump(_activity, MainActivity1.class);
                        finish();
                    }
                }).show();
            } else {
                AppContext.getInstance().init();
                UIHelper.jump(_activity, MainActivity1.class);
                finish();

            }

        }

        //定时间隔
        @Override
        public void onTick(long millisUntilFinished) {

        }
    }
}
