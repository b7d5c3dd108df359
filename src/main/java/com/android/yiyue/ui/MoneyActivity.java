/*
 * Wallet screen that shows the balance and links to withdrawal and the withdrawal record. On first
 * open, the balance is the stored "money" property shown as it is. After WithdrawActivity returns
 * RESULT_OK for request 301, getUser is called again. Its answer updates the stored property and
 * shows the new balance with a ￥ sign through df.
 */
package com.android.yiyue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.mumu.UserBean;
import com.android.yiyue.ui.mumu.WithdrawActivity;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.PagerTabAdapter;
import com.android.yiyue.widget.TopBarView;

import java.text.DecimalFormat;

public class MoneyActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.tv_withdraw)
    TextView tv_withdraw;
    @BindView(R.id.tv_detail)
    TextView tv_detail;
    @BindView(R.id.tv_money)
    TextView tv_money;

    private PagerTabAdapter adapter;
    private String money = "";
    /**
     * Keeps at most two decimals and drops trailing zeros: "12.50" shows as 12.5, "3.456" as 3.46
     * and "100" as 100.
     */
    DecimalFormat df = new DecimalFormat("####.##");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money);
        ButterKnife.bind(this);
        initImmersionBar(false);

        topbar.setTitle("我的钱包")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));

          // Shows the stored value without the ￥ prefix or df formatting; the formatted form
          // appears only after a refresh.
          tv_money.setText((ac.getProperty("money")));


    }

    private void getWallet() {
        ac.api.getUser(ac.getProperty("id"), this);
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        if ("getUser".equals(tag)) {
            UserBean bean = (UserBean) res;
            money = bean.getData().getMoney();
            ac.setProperty("money",bean.getData().getMoney());
            // Double.parseDouble throws NumberFormatException if the server's money string is not
            // a number.
            tv_money.setText("￥" + df.format(Double.parseDouble(bean.getData().getMoney())));
        }

    }

    @Override
    public void onApiFailure(String code, String message, String tag) {
        super.onApiFailure(code, message, tag);
        // Error codes and messages from every request are handed to ac.handleErrorCode.
        ac.handleErrorCode(_activity, code, message);
    }


    @OnClick({R.id.tv_withdraw, R.id.tv_detail})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_withdraw:
                UIHelper.jumpForResult(_activity, WithdrawActivity.class, 301);

                break;
            case R.id.tv_detail:
                UIHelper.jump(_activity, WithdrawRecordActivity.class);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The balance is fetched again only when a withdrawal returns RESULT_OK; any other result
        // keeps the current display.
        if (requestCode == 301 && resultCode == RESULT_OK) {
             getWallet();
        }
    }
}
