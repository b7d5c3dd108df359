/*
 * Collects what is needed to report an order: a customer phone number, an SMS code sent to it, and
 * a destination picked in PoiKeywordSearchActivity. Next builds a DriverData whose start is the
 * current location held by AppContext and whose end is the chosen place, then opens
 * DrivingActivity with type "1", the code and the phone. A 60-second CountTimer drives the send
 * button's countdown. Send results come back through onApiSuccess and onApiFailure.
 */
package com.android.yiyue.ui.mumu;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.yiyue.AppContext;
import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.mumu.DriverDoneOrderBean;
import com.android.yiyue.bean.mumu.PoiAddressBean;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.TopBarView;
import com.socks.library.KLog;

public class RebackOrderActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.tv_go)
    TextView tv_go;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    /**
     * Created in onCreate and cancelled in onDestroy, so one timer instance serves every send for
     * the activity's lifetime.
     */
    private CountTimer timer = null;
    /**
     * address stays empty until a destination comes back, and it is set in the same step as
     * endAddress, so a non-empty address means endAddress is set.
     */
    private String address = "";
    String phone = "";
    String code = "";
    private PoiAddressBean endAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reback);

        ButterKnife.bind(this);
        topbar.recovery()
                .setTitle("报单")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        // The timer runs 60 s and ticks every second; the first tick arrives at about 59,999 ms
        // left and shows "59s".
        timer = new CountTimer(60 * 1000, 1000);
    }

    @OnClick({R.id.tv_send, R.id.tv_go, R.id.tv_next})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_send: //发送验证码
                phone = et_phone.getText().toString().trim();
                // Only the length of the trimmed text is checked, so exactly 11 characters pass
                // and a 10-digit entry is rejected.
                if (phone.length() != 11) {
                    UIHelper.showToast("请输入正确的手机号码");
                    return;
                }
                // The countdown starts before the request and does not stop if sending fails; the
                // button stays disabled until it ends.
                tv_send.setEnabled(false);
                timer.start();
                // The activity is passed as the callback, and the response comes back under the
                // caller name "sendCode".
                ac.api.sendCode(phone, this);
                break;

            case R.id.tv_go: //目的地
                // Request code 301 must match the check in onActivityResult, or the chosen place
                // is ignored.
                UIHelper.jumpForResult(_activity, PoiKeywordSearchActivity.class, 301);
                break;

            case R.id.tv_next:
                code = et_code.getText().toString().trim();
                // The code is only checked for being non-empty here and travels on to
                // DrivingActivity as "msgCode".
                if (TextUtils.isEmpty(code)) {
                    UIHelper.showToast("验证码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    UIHelper.showToast("请选择目的地");
                    return;
                }
                KLog.i("###定位回调地址=" + AppContext.getInstance().address);
                DriverDoneOrderBean.DriverData driverData = new DriverDoneOrderBean.DriverData();
                driverData.setBeginAddress(AppContext.getInstance().address);
                driverData.setLat(AppContext.getInstance().lat);
                driverData.setLon(AppContext.getInstance().lon);

                // endAddress is non-null here because the empty-address check above passed, and
                // address is assigned only together with endAddress.
                driverData.setEndAddress(endAddress.detailAddress);
                driverData.setEndLat(endAddress.getLatitude());
                driverData.setEndLon(endAddress.getLongitude());

                Bundle b = new Bundle();
                b.putString("type", "1");
                b.putSerializable("driverData", driverData);
                b.putString("msgCode", et_code.getText().toString().trim());
                b.putString("phone", et_phone.getText().toString().trim());
                UIHelper.jump(_activity, DrivingActivity.class, b);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return carries the chosen place as a serializable PoiAddressBean under
        // "obj"; its detail address fills both address and the tv_go label.
        if (requestCode == 301 && resultCode == RESULT_OK) {
            endAddress = (PoiAddressBean) data.getSerializableExtra("obj");
            address = endAddress.getDetailAddress();
            tv_go.setText(address);
        }

    }

    @Override
    public void onApiSuccess(Result res, String caller) {
        super.onApiSuccess(res, caller);
        // Only the send-code request gets a success toast; other calls fall through to the base
        // handling.
        if ("sendCode".equals(caller)) {
            UIHelper.showToast("发送成功");
        }
    }

    @Override
    public void onApiFailure(String errno, String errmsg, String caller) {
        super.onApiFailure(errno, errmsg, caller);
        // Every failure, including a failed send, is passed with its errno and errmsg to
        // ac.handleErrorCode for display.
        ac.handleErrorCode(_activity, errno, errmsg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, so onTick and onFinish do not touch tv_send after the
        // activity is gone.
        timer.cancel();
    }

    /**
     * 定时器逻辑
     */
    class CountTimer extends CountDownTimer {
        /**
         * As an inner class, the timer writes directly to the enclosing activity's tv_send.
         */
        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds are shown by integer division; 4,500 ms left displays "4s".
            tv_send.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button is relabelled for resending and enabled again;
            // this is the only place it is re-enabled.
            tv_send.setText("重新发送");
            tv_send.setEnabled(true);
        }
    }
}
