/*
 * Shows shop details for the mchId argument. Two requests are sent, userImgsCert and userMchInfo,
 * and their results are told apart by tag in onApiSuccess. The image list fills iv_img with its
 * first entry and is kept in imgDatas. The info response fills the name, opening hours, license
 * and intro texts. Tapping the image or tv_cert shows a ConfirmCertDialog, and confirming opens a
 * preview of imgDatas starting at the first image.
 */
package com.android.yiyue.ui.mumu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseFragment;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.UserMchBean;
import com.android.yiyue.bean.mumu.ImgsBean;
import com.android.yiyue.widget.ConfirmCertDialog;
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.socks.library.KLog;

import java.util.ArrayList;

public class AboutShopFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {
    private String mchId;
    private String info;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_conpany)
    TextView tv_conpany;
    @BindView(R.id.tv_conpany_code)
    TextView tv_conpany_code;
    @BindView(R.id.tv_cert)
    TextView tv_cert;
    @BindView(R.id.tv_content)
    TextView tv_content;
    /**
     * addAll appends to this list, so each userImgsCert response adds its images to the ones
     * already stored.
     */
    private ArrayList<String> imgDatas = new ArrayList<>();
    private ArrayList<String> userImgsCert = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires arguments to be set. A null bundle throws a NullPointerException here.
        mchId = getArguments().getString("mchId");
        info=getArguments().getString("info");
        View view = inflater.inflate(R.layout.fragment_about, null);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View v){
        ac.api.userImgsCert(mchId,this);
        ac.api.userMchInfo(mchId,this);
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        // The two checks are independent ifs, and each one acts only on its own tag.
        if ("userImgsCert".equals(tag)){
            ImgsBean bean=(ImgsBean)res;
            // A null or empty list hides iv_img instead of loading an image.
            if (bean.getData()!=null&&bean.getData().size() > 0) {
                ac.setImage(iv_img, bean.getData().get(0));
            }else{
                iv_img.setVisibility(View.GONE);
            }
            if (bean.getData()!=null) {
                imgDatas.addAll(bean.getData());
            }
        }if ("userMchInfo".equals(tag)){
            UserMchBean bean=(UserMchBean) res;
            KLog.d("###介绍="+bean.getData().getIntro());
            tv_name.setText(bean.getData().getName());
            // For example, a begin time of "09:00" and an end time of "22:00" show as
            // "营业时间：09:00-22:00".
            tv_time.setText("营业时间："+bean.getData().getBeginTime()+"-"+bean.getData().getEndTime());
            tv_conpany.setText(bean.getData().getLicenseName());
            tv_conpany_code.setText(bean.getData().getLicenseNo());
            // An empty or null intro shows the placeholder "暂无介绍".
            if (TextUtils.isEmpty(bean.getData().getIntro())){
                tv_content.setText("暂无介绍");
            }else{
                tv_content.setText(bean.getData().getIntro());
            }
        }
    }

    @OnClick({R.id.iv_img, R.id.tv_cert})
    public void click(View v) {
        switch (v.getId()) {
            // Both ids fall through to the same confirm dialog.
            case R.id.iv_img:
            case R.id.tv_cert:
                final ConfirmCertDialog certDialog=new ConfirmCertDialog(_activity);
                certDialog.setClicklistener(new ConfirmCertDialog.DialogClickInterface() {
                    @Override
                    public void cinfirm(String userFrom) {
                        certDialog.dismiss();
                        BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(_activity)
                                .saveImgDir(null);
                        photoPreviewIntentBuilder.previewPhotos(imgDatas) // 当前预览图片的集合
                                .currentPosition(0); // 当前预览图片的索引
                        startActivity(photoPreviewIntentBuilder.build());
                    }
                });
                certDialog.show();
                break;
        }
    }
    @Override
    public View getScrollableView() {
        return null;
    }
}
