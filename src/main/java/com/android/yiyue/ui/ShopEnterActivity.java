/*
 * Builds a merchant application from two uploaded photos and five text fields. A tap on either
 * photo view stores that view's id in picFor and opens a one-photo picker. The picked file is
 * uploaded, and the reply URL goes to img or certImg according to picFor and is shown in the
 * matching view. Submit trims the text into a new MchApply and stops at the first empty entry, in
 * a fixed order, with its tip. It then adds the user id, city and coordinates from the app context
 * and calls userMchApply. Success closes the screen.
 */
package com.android.yiyue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.mumu.FileBean;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.TopBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The merchant application (EnterActivity iv_shop): the shop's photo, name, contact, address and
 * business licence (name, number, photo), the fields the shop's pages show; sent with
 * userMchApply.
 */
public class ShopEnterActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.iv_cert)
    ImageView iv_cert;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_real_name)
    EditText et_real_name;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.et_license_name)
    EditText et_license_name;
    @BindView(R.id.et_license_no)
    EditText et_license_no;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    /**
     * Both URLs start empty, so submit's emptiness check also catches a photo that was never
     * uploaded.
     */
    private String img = "";
    private String certImg = "";
    /** The photo the picker was opened for: R.id.iv_img or R.id.iv_cert. */
    private int picFor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_enter);
        initImmersionBar(false);
        ButterKnife.bind(this);
        topbar.setTitle("商家入驻").setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
    }

    @OnClick({R.id.iv_img, R.id.iv_cert, R.id.tv_submit})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_img:
            case R.id.iv_cert:
                // The tapped view's id doubles as the upload target. onApiSuccess only compares it
                // with R.id.iv_img, so any other value writes the licence photo.
                picFor = v.getId();
                startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(this)
                        .cameraFileDir(null)
                        .maxChooseCount(1)
                        .pauseOnScroll(false)
                        .build(), 100);
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 100) {
            List<String> photos = BGAPhotoPickerActivity.getSelectedPhotos(data);
            // Cancelling the picker or returning with no selection leaves both URLs as they were.
            if (photos.size() > 0) {
                showWaitDialog("正在上传...", false);
                ac.api.uploadFile(new File(photos.get(0)), this);
            }
        }
    }

    private void submit() {
        MchApply bean = new MchApply();
        bean.name = et_name.getText().toString().trim();
        bean.realName = et_real_name.getText().toString().trim();
        bean.address = et_address.getText().toString().trim();
        bean.licenseName = et_license_name.getText().toString().trim();
        bean.licenseNo = et_license_no.getText().toString().trim();
        // Each pair is value then tip, checked in on-screen order. With a name typed but no shop
        // photo, the shop-photo tip shows first. Because the text was trimmed, a field of only
        // spaces counts as empty.
        String[][] checks = {{img, "请上传店铺照片"}, {bean.name, "请输入店铺名称"}, {bean.realName, "请输入联系人姓名"},
                {bean.address, "请输入店铺地址"}, {bean.licenseName, "请输入营业执照名称"},
                {bean.licenseNo, "请输入营业执照编号"}, {certImg, "请上传营业执照照片"}};
        for (String[] check : checks) {
            if (TextUtils.isEmpty(check[0])) {
                UIHelper.showToast(check[1]);
                return;
            }
        }
        // These values come from the app context at submit time, not from the form. They are
        // assigned as the app context holds them, since the bean's fields are Strings.
        bean.userId = ac.getProperty("id");
        bean.city = ac.cityName;
        bean.lat = ac.lat;
        bean.lon = ac.lon;
        bean.img = img;
        // The list carries the single licence photo. A new MchApply is built on each submit, so
        // repeated taps never add a second entry.
        bean.certImgs.add(certImg);
        showWaitDialog("正在提交...", false);
        ac.api.userMchApply(bean, this);
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        if ("uploadFile".equals(tag)) {
            // Only the first returned file is used, matching the single-photo picker.
            String url = ((FileBean) res).getData().get(0).getUrl();
            if (picFor == R.id.iv_img) {
                img = url;
                ac.setImage(iv_img, url);
            } else {
                certImg = url;
                ac.setImage(iv_cert, url);
            }
        } else if ("userMchApply".equals(tag)) {
            UIHelper.showToast("申请已提交");
            finish();
        }
    }

    @Override
    public void onApiFailure(String code, String msg, String tag) {
        super.onApiFailure(code, msg, tag);
        UIHelper.showToast(msg);
    }

    /** The userMchApply body. */
    static class MchApply {
        /**
         * Package-private fields with no accessors, filled only by submit; certImgs starts as an
         * empty list.
         */
        String userId, city, lat, lon, realName, name, img, address, licenseName, licenseNo;
        ArrayList<String> certImgs = new ArrayList<>();
    }
}
