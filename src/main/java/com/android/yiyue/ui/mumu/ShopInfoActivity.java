/*
 * Keeps the merchant's avatar, name and description in step with the server and lets the user
 * change them. onResume requests userMchInfo, and its reply refreshes the cached avatar and name
 * and shows the intro. A new avatar takes three calls in order: outputBitmap uploads the file, the
 * uploadFile reply sends the first returned URL to updateUser, and the updateUser reply caches
 * that URL as "img" and fetches the info again. Name and description edits open EditNameActivity,
 * and the fetch in onResume runs again on return.
 */
package com.android.yiyue.ui.mumu;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.yiyue.R;
import com.android.yiyue.base.BasePicActivity;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.UserMchBean;
import com.android.yiyue.bean.mumu.BaseRequestBean;
import com.android.yiyue.bean.mumu.FileBean;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.CircleImageView;
import com.android.yiyue.widget.TopBarView;
import com.socks.library.KLog;

import java.io.File;

/**
 * Edits the shop's avatar, name and description; avatar and name come from stored properties,
 * the description from the shop's record.
 */
public class ShopInfoActivity extends BasePicActivity {

    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.ll_head)
    LinearLayout ll_head;
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.ll_name)
    LinearLayout ll_name;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.ll_info)
    LinearLayout ll_info;
    @BindView(R.id.tv_sign)
    TextView tv_sign;

    /**
     * Set by the uploadFile reply and read again by the updateUser reply, so updateUser must only
     * follow an upload made from this screen.
     */
    private FileBean fileBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_info);
        initImmersionBar(false);
        ButterKnife.bind(this);
        topbar.recovery().setTitle("编辑店铺资料")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));


        // Avatar and name show the cached properties; the description comes with userMchInfo,
        // which onResume asks for, also after returning from the edit screen.
        refreshInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getUserInfo();
    }

    /**
     * Asks for the info of the merchant whose id is the stored "id" property. It runs on every
     * resume and after each avatar update.
     */
    private void getUserInfo() {
        ac.api.userMchInfo(ac.getProperty("id"), this);
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        // refreshInfo re-reads the cached properties; the description is the returned intro.
        if ("userMchInfo".equals(tag)) {
            UserMchBean bean = (UserMchBean) res;
            refreshInfo();
            tv_sign.setText(bean.getData().getIntro());
        } else if ("uploadFile".equals(tag)) {
            fileBean = (FileBean) res;
            KLog.i("###上传文件返回=" + fileBean.getData().get(0).getUrl());

            // The new avatar is saved with the stored "id" and the first URL in the upload reply;
            // get(0) expects at least one entry.
            BaseRequestBean requestBean = new BaseRequestBean();
            requestBean.setId(ac.getProperty("id"));
            requestBean.setImg(fileBean.getData().get(0).getUrl());
            ac.api.updateUser(requestBean, this);
        } else if ("updateUser".equals(tag)) {
            UIHelper.showToast("修改成功");
            // The URL is cached first, so the refreshInfo in the next userMchInfo reply shows the
            // new avatar.
            ac.setProperty("img", fileBean.getData().get(0).getUrl());
            getUserInfo();
        }
    }

    @Override
    public void onApiFailure(String code, String msg, String tag) {
        super.onApiFailure(code, msg, tag);
        ac.handleErrorCode(_activity, code, msg);
    }

    /**
     * Reads only cached properties, so it shows whatever "img" and "name" were last stored, not
     * fresh server data.
     */
    private void refreshInfo() {
        ac.setImage(iv_head, ac.getProperty("img"));
        tv_name.setText(ac.getProperty("name"));
    }

    @OnClick({R.id.ll_head, R.id.ll_name, R.id.ll_info})
    public void click(View v) {

        Bundle bundle = new Bundle();

        switch (v.getId()) {
            case R.id.ll_head:
                takePhoto();
                break;
            case R.id.ll_name:
                // Role "2" may not rename and gets a toast instead. The "role" property must be
                // set, because equals is called on it.
                if (ac.getProperty("role").equals("2")){
                    UIHelper.showToast("请联系管理员修改");
                    return;
                }
                // type "1" opens EditNameActivity for the name, and type "2" for the description.
                bundle.putString("type", "1");
                UIHelper.jump(_activity, EditNameActivity.class, bundle);
                break;
            case R.id.ll_info:
                bundle.putString("type", "2");
                UIHelper.jump(_activity, EditNameActivity.class, bundle);
                break;
        }
    }


    /**
     * Receives the chosen picture's path and uploads that file; the bitmap itself is not sent.
     */
    @Override
    public void outputBitmap(Bitmap bitmap, String path) {
        super.outputBitmap(bitmap, path);
        File file = new File(path);
        ac.api.uploadFile(file, this);
    }

}
