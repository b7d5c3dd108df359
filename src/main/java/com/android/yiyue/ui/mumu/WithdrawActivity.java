/*
 * Submits a withdrawal request to a bank card. On creation it asks for the current user and fills
 * the name, phone, bank and card fields from the reply. The confirm button checks the form against
 * the stored balance and sends the request, and a success reply returns RESULT_OK and closes the
 * screen. The all button copies the stored balance into the amount field.
 */
package com.android.yiyue.ui.mumu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.mumu.BankBean;
import com.android.yiyue.bean.mumu.BaseRequestBean;
import com.android.yiyue.bean.mumu.UserBean;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.TopBarView;

/**
 * 提交提现申请
 */

public class WithdrawActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.tv_confirm)
    TextView   tv_confirm;
    @BindView(R.id.tv_all)
    TextView   tv_all;
    @BindView(R.id.et_money)
    EditText   et_money;
    @BindView(R.id.et_card)
    EditText   et_card;
    @BindView(R.id.et_name)
    EditText   et_name;
    @BindView(R.id.et_bank)
    EditText   et_bank;
    @BindView(R.id.et_phone)
    EditText   et_phone;
    @BindView(R.id.et_remark)
    EditText   et_remark;

    /**
     * Holds the last amount read on confirm; it is set even when a later check fails.
     */
    private String money = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);
        initImmersionBar(false);
        topbar.setTitle("提现申请")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        getBankInfo();
    }

    private void getBankInfo(){
        // The reply is tagged getUser and prefills the form in onApiSuccess.
        ac.api.getUser(ac.getProperty("id"), this);
    }

    @OnClick({R.id.tv_confirm, R.id.tv_all})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm: {
                money = et_money.getText().toString().trim();
                String card = et_card.getText().toString().trim();
                String name = et_name.getText().toString().trim();
                String phone = et_phone.getText().toString().trim();
                String bank = et_bank.getText().toString().trim();
                String remark = et_remark.getText().toString().trim();
                // Checks run in this order and stop at the first failure, so only one toast is
                // shown; the phone field is never required.
                if(TextUtils.isEmpty(money)){
                    UIHelper.showToast("提现金额不能为空");
                } else if(!money.matches("\\d+\\.?\\d*|\\.\\d+")){
                    UIHelper.showToast("请输入正确的提现金额");
                } else if(ac.getProperty("money") != null && Double.parseDouble(money) > Double.parseDouble(ac.getProperty("money"))){
                    UIHelper.showToast("提现金额超出账户余额");
                } else if(TextUtils.isEmpty(card)){
                    UIHelper.showToast("银行卡号不能为空");
                } else if(TextUtils.isEmpty(name)){
                    UIHelper.showToast("开户姓名不能为空");
                } else if(TextUtils.isEmpty(bank)){
                    UIHelper.showToast("开户行不能为空");
                } else {
                    BaseRequestBean bean = new BaseRequestBean();
                    bean.setUserId(ac.getProperty("id"));
                    // Role "2" maps to type "1"; role "1" and any other role map to type "0".
                    if(ac.getProperty("role").equals("1")){
                        bean.setType("0");
                    } else if(ac.getProperty("role").equals("2")){
                        bean.setType("1");
                    } else {
                        bean.setType("0");
                    }
                    bean.setMoney(money);
                    bean.setRealName(name);
                    bean.setRealPhone(phone);
                    bean.setBankName(bank);
                    bean.setBankCard(card);
                    // An empty remark is left unset on the request rather than sent as empty text.
                    if(!TextUtils.isEmpty(remark)){
                        bean.setRemark(remark);
                    }
                    showWaitDialog();
                    ac.api.userWithdrawApply(bean, WithdrawActivity.this);
                }
            }
            // Without this break, a confirm click would fall into the all case and overwrite the
            // amount with the balance.
            break;
            case R.id.tv_all:{
                et_money.setText(ac.getProperty("money"));
            }
        }
    }


    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        if("getUser".equals(tag)) {
            UserBean bean = (UserBean)res;
            et_name.setText(bean.getData().getRealName());
            et_phone.setText(bean.getData().getRealPhone());
            et_bank.setText(bean.getData().getBankName());
            et_card.setText(bean.getData().getBankCard());
        } else if("getWithdrawals".equals(tag)) {
            BankBean bean = (BankBean)res;
            if(bean.getData() != null){
                et_card.setText(bean.getData().getBankCard());
                et_name.setText(bean.getData().getTrueName());
                et_bank.setText(bean.getData().getBankInfo());
            }
        } else if ("userWithdrawApply".equals(tag)) {
            UIHelper.showToast("提现已提交，请等待审核打款");
            // RESULT_OK tells the launching screen that the request went through.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onApiFailure(String code, String msg, String tag) {
        super.onApiFailure(code, msg, tag);
        // Errors go to the shared handler with their code instead of a plain toast.
        ac.handleErrorCode(_activity, code, msg);
    }
}
