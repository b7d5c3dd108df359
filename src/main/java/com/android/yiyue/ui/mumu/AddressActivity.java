package com.android.yiyue.ui.mumu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.bean.mumu.PoiAddressBean;
import com.android.yiyue.utils.UIHelper;

/**
 * 常用地址: the home and company address rows. A tap picks a place with PoiKeywordSearchActivity;
 * the picked address is shown in the row and kept in the "homeAddress" / "companyAddress"
 * properties. Views and clicks are bound by the checked-in AddressActivity_ViewBinding.
 */
public class AddressActivity extends BaseActivity {
    /**
     * The company row is named as it is spelled in the layout ids.
     */
    LinearLayout ll_home_address;
    LinearLayout ll_compay_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        show(R.id.tv_home_address, ac.getProperty("homeAddress"));
        show(R.id.tv_compay_address, ac.getProperty("companyAddress"));
    }

    void click(View v) {
        // Any view other than the home row is treated as the company row, with request code 102.
        UIHelper.jumpForResult(_activity, PoiKeywordSearchActivity.class, v == ll_home_address ? 101 : 102);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing. The picker returns a PoiAddressBean under "obj".
        if (resultCode == RESULT_OK && (requestCode == 101 || requestCode == 102)) {
            String address = ((PoiAddressBean) data.getSerializableExtra("obj")).getDetailAddress();
            // The address is stored in a property, so the row shows it on later visits too.
            ac.setProperty(requestCode == 101 ? "homeAddress" : "companyAddress", address);
            show(requestCode == 101 ? R.id.tv_home_address : R.id.tv_compay_address, address);
        }
    }

    private void show(int id, String address) {
        // A null or empty address leaves the row with its layout text.
        if (address != null && !address.isEmpty()) {
            ((TextView) findViewById(id)).setText(address);
        }
    }
}
