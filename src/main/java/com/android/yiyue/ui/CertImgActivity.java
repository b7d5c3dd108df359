/*
 * Shows a technician's qualification badges and certificate picture. onCreate reads an id and
 * three flag strings from the bundle, shows or hides one badge per flag, and asks userImgsCert for
 * the picture URLs. The reply fills imgDatas and loads the first URL into iv_img, or shows an
 * audit icon when the list is null or empty. Tapping iv_img opens a full-screen preview of the
 * stored URLs starting at the first, but only once imgDatas has entries.
 */
package com.android.yiyue.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.mumu.ImgsBean;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.TopBarView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class CertImgActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.iv_tag1)
    ImageView iv_tag1;
    @BindView(R.id.iv_tag2)
    ImageView iv_tag2;
    @BindView(R.id.iv_tag3)
    ImageView iv_tag3;
    @BindView(R.id.iv_img)
    ImageView iv_img;


    /**
     * All four come from bundle extras of the same names. id selects the technician, and the other
     * three are badge flags.
     */
    private String imgAuth, certAuth, realName, id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cert_img);
        initImmersionBar(false);
        ButterKnife.bind(this);
        topbar.setTitle("技师资质").setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        id = _Bundle.getString("id");
        imgAuth = _Bundle.getString("imgAuth");
        certAuth = _Bundle.getString("certAuth");
        realName = _Bundle.getString("realName");
        initView();
        ac.api.userImgsCert(id, this);
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        if ("userImgsCert".equals(tag)) {
            ImgsBean bean = (ImgsBean) res;
            if (bean.getData() != null && bean.getData().size() > 0) {
                // Every URL is kept for the preview, but only the first is shown inline.
                imgDatas.addAll(bean.getData());
                Glide.with(_activity).load(bean.getData().get(0)).apply(requestOptions).into(iv_img);
            } else {
                iv_img.setImageResource(R.mipmap.icon_audit);
            }
        }
    }

    /**
     * Glide options: memory and automatic disk caching, the logo as both placeholder and error
     * image, and images sized to 400×400 pixels.
     */
    RequestOptions requestOptions = new RequestOptions()
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(R.mipmap.icon_logo) //加载成功之前占位图
            .error(R.mipmap.icon_logo)
            .override(400, 400);

    private ArrayList<String> imgDatas = new ArrayList<String>();

    @OnClick({R.id.iv_img})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_img:
                // An empty list means the reply has not arrived or held no pictures, so the
                // preview is refused with a toast.
                if (imgDatas.size() <= 0) {
                    UIHelper.showToast("该技师资质审核中,暂时无法查看");
                    return;
                }
                BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(
                        _activity).saveImgDir(null);
                photoPreviewIntentBuilder.previewPhotos(imgDatas).currentPosition(0);
                startActivity(photoPreviewIntentBuilder.build());
                break;
        }
    }

    private void initView() {
        // A badge is hidden only when its flag is exactly "0", and any other value shows it.
        // imgAuth drives iv_tag1, realName drives iv_tag2 and certAuth drives iv_tag3.
        if (imgAuth.equals("0")) {
            iv_tag1.setVisibility(View.GONE);
        } else {
            iv_tag1.setVisibility(View.VISIBLE);
        }
        if (realName.equals("0")) {
            iv_tag2.setVisibility(View.GONE);
        } else {
            iv_tag2.setVisibility(View.VISIBLE);
        }
        if (certAuth.equals("0")) {
            iv_tag3.setVisibility(View.GONE);
        } else {
            iv_tag3.setVisibility(View.VISIBLE);
        }
    }
}
