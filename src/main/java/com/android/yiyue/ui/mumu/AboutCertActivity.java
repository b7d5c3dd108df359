/*
 * Shows a certificate image. Tapping iv_cert opens a dialog with a larger copy of img_cert, and
 * tapping that copy dismisses the dialog. onApiSuccess only casts its result and updates nothing.
 */
package com.android.yiyue.ui.mumu;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.mumu.AboutUsBean;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.TopBarView;

public class AboutCertActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.iv_cert)
    ImageView iv_cert;
    private Dialog dialog;
    private ImageView mImageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_cert);
        initImmersionBar(false);
        ButterKnife.bind(this);
        topbar.setTitle("证照信息").setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));

        // The dialog and its image view are created once here and reused on every tap.
        dialog=new Dialog(_activity,R.style.AlertDialog_AppCompat_Light);
        //获取要放大的图片信息
        mImageView = getImageView();
        dialog.setContentView(mImageView);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds the enlarged view: full width, wrapped height and 20px padding on each side, with a
     * drawable decoded from the raw resource stream.
     */
    private ImageView getImageView() {
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setPadding(20, 20, 20, 20);
        imageView.setImageDrawable(BitmapDrawable.createFromStream(getResources().openRawResource(R.mipmap.img_cert),null));
        return imageView;
    }

    @OnClick({R.id.iv_cert})
    public void click(View v){
        switch (v.getId()){
            case R.id.iv_cert:
                dialog.show();
                break;
        }
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        AboutUsBean bean = (AboutUsBean) res;

    }

    @Override
    public void onApiFailure(String errorCode, String msg, String tag) {
        super.onApiFailure(errorCode, msg, tag);
        ac.handleErrorCode(_activity, errorCode, msg);
    }
}
