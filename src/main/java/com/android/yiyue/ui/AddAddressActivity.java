/*
 * Keeps the form in the views and the position in lat and lon: onCreate seeds them from the app
 * and then from an edited row, tv_location replaces them with a fresh fix, tv_save checks and
 * posts them, and onApiSuccess closes the screen.
 */
package com.android.yiyue.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.AddressListBean;
import com.android.yiyue.utils.LocationUtils;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds (type "1") or edits (type "2", the row in "datas") a service address: contact name, phone,
 * street, house number and its position, which starts at the last location fix and is taken anew
 * from the device with tv_location. Saved with adduserAddress, then RESULT_OK.
 */
public class AddAddressActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.et_house_num)
    EditText et_house_num;
    @BindView(R.id.tv_location)
    TextView tv_location;

    /**
     * id and status start empty, so a new address goes out with a blank id and status; only
     * editing fills them from the row.
     */
    private String id = "", status = "", lat, lon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);
        initImmersionBar(false);
        // lat and lon default to the app's stored position, so a new address can be saved without
        // tapping tv_location when ac already holds one.
        lat = ac.lat;
        lon = ac.lon;
        AddressListBean.DataObject data = (AddressListBean.DataObject) _Bundle.getSerializable("datas");
        // Editing needs both type "2" and a row; with type "2" but no row the screen behaves as a
        // new address, titled 新增地址 because id stays empty.
        if ("2".equals(_Bundle.getString("type")) && data != null) {
            id = data.getId();
            status = data.getStatus();
            lat = data.getLat();
            lon = data.getLon();
            et_name.setText(data.getName());
            et_phone.setText(data.getPhone());
            et_address.setText(data.getAddress());
            et_house_num.setText(data.getHouseNum());
        }
        // The title is chosen from id, not type, so it follows whether a row was actually loaded.
        topbar.setTitle(TextUtils.isEmpty(id) ? "新增地址" : "编辑地址")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        showPosition();
    }

    private void showPosition() {
        // An empty lat shows the prompt to tap for a location; otherwise, e.g. lat 31.2 and lon
        // 121.4, the label reads 位置：31.2,121.4.
        tv_location.setText(TextUtils.isEmpty(lat) ? "点击获取当前位置" : "位置：" + lat + "," + lon);
    }

    @OnClick({R.id.tv_location, R.id.tv_save})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_location:
                LocationUtils.instance().requestLocation(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation loc) {
                        // A non-zero error code keeps the previous lat and lon and only shows a
                        // toast.
                        if (loc.getErrorCode() != 0) {
                            UIHelper.showToast("定位失败，请检查定位权限");
                            return;
                        }
                        lat = loc.getLatitude() + "";
                        lon = loc.getLongitude() + "";
                        // The located street fills the address only when the user has typed none,
                        // so a hand-entered address is never overwritten.
                        if (TextUtils.isEmpty(et_address.getText().toString().trim()) && !TextUtils.isEmpty(loc.getAddress())) {
                            et_address.setText(loc.getAddress());
                        }
                        showPosition();
                    }
                });
                break;
            case R.id.tv_save:
                // Checks run in order, name, phone, address, then position, and stop at the first
                // miss with a single toast.
                String name = et_name.getText().toString().trim();
                String phone = et_phone.getText().toString().trim();
                String address = et_address.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    UIHelper.showToast("请输入联系人");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    UIHelper.showToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    UIHelper.showToast("请输入服务地址");
                    return;
                }
                // Both coordinates must be present; nothing checks their range or that they match
                // the typed address.
                if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
                    UIHelper.showToast("请先获取服务地址的位置");
                    return;
                }
                Map<String, String> obj = new HashMap<>();
                obj.put("id", id);
                obj.put("userId", ac.getProperty("id"));
                obj.put("name", name);
                obj.put("phone", phone);
                obj.put("address", address);
                obj.put("houseNum", et_house_num.getText().toString().trim());
                obj.put("lat", lat);
                obj.put("lon", lon);
                // status is sent back unchanged when editing, so saving does not alter it from
                // this screen.
                obj.put("status", status);
                showWaitDialog("保存中...", false);
                ac.api.adduserAddress(obj, this);
                break;
        }
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        // Only the adduserAddress tag sets RESULT_OK and finishes; other tags get the base
        // handling alone.
        if ("adduserAddress".equals(tag)) {
            UIHelper.showToast("保存成功");
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onApiFailure(String code, String msg, String tag) {
        super.onApiFailure(code, msg, tag);
        // Any failure shows the server message and keeps the form, so the user can correct it and
        // save again.
        UIHelper.showToast(msg);
    }
}
