/*
 * Drives the profile tab. It shows a server-fed banner carousel, the signed-in user's profile,
 * entries that depend on the user's role, and shortcuts to many other screens. Every API call
 * passes this fragment as its callback, and the reply comes back to onApiSuccess or onApiFailure
 * keyed by a tag string that names the request. Changing the avatar is a chain of calls: avatar
 * click, photo picker, onActivityResult, upload, then "uploadFile", updateUser, "updateUser" and a
 * profile reload. The click handlers read the last banner and profile replies through the shared
 * fields.
 */
package com.android.yiyue.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseFragment;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.BannerBean;
import com.android.yiyue.bean.mumu.AboutUsBean;
import com.android.yiyue.bean.mumu.BaseRequestBean;
import com.android.yiyue.bean.mumu.FileBean;
import com.android.yiyue.bean.mumu.UserBean;
import com.android.yiyue.ui.AboutUsActivity;
import com.android.yiyue.ui.BackMoneyActivity;
import com.android.yiyue.ui.BannerDetailActivity;
import com.android.yiyue.ui.CollectActivity;
import com.android.yiyue.ui.FeedbackActivity;
import com.android.yiyue.ui.JishiDetailActivity;
import com.android.yiyue.ui.MoneyActivity;
import com.android.yiyue.ui.PersonInfoActivity;
import com.android.yiyue.ui.SettingActivity;
import com.android.yiyue.ui.ShopManagerActivity;
import com.android.yiyue.ui.mumu.AboutActivity;
import com.android.yiyue.ui.mumu.AddressListActivity;
import com.android.yiyue.ui.mumu.LoginActivity;
import com.android.yiyue.ui.mumu.MessageListActivity;
import com.android.yiyue.ui.mumu.MyQuestignListActivity;
import com.android.yiyue.ui.mumu.QrCodeActivity;
import com.android.yiyue.ui.mumu.ShopInfoActivity;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.BannerImageLoader;
import com.android.yiyue.widget.ConfirmSetTimeDialog;
import com.android.yiyue.widget.RoundRectImageView;
import com.socks.library.KLog;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PersonalFragment extends BaseFragment implements OnBannerListener {
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.tv_gz)
    TextView tv_gz;
    @BindView(R.id.tv_yq)
    TextView tv_yq;
    @BindView(R.id.tv_my)
    TextView tv_my;
    @BindView(R.id.tv_fk)
    TextView tv_fk;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.iv_head)
    RoundRectImageView iv_head;
    @BindView(R.id.rl_view)
    RelativeLayout rl_view;
    @BindView(R.id.tv_moneys)
    TextView tv_moneys;
    @BindView(R.id.tv_privete)
    TextView tv_privete;
    @BindView(R.id.tv_tousu)
    TextView tv_tousu;
    @BindView(R.id.tv_invert)
    TextView tv_invert;
    @BindView(R.id.tv_back_money)
    TextView tv_back_money;
    @BindView(R.id.tv_jishi)
    TextView tv_jishi;
    @BindView(R.id.tv_dp)
    TextView tv_dp;
    @BindView(R.id.tv_addres)
    TextView tv_addres;
    @BindView(R.id.tv_kefu)
    TextView tv_kefu;
    @BindView(R.id.tv_setting)
    TextView tv_setting;
    @BindView(R.id.iv_modify)
    ImageView iv_modify;
    @BindView(R.id.iv_message)
    ImageView iv_message;
    /**
     * Holds the last profile reply. It is reassigned on every "getUser" success.
     */
    private UserBean bean;
    /**
     * Stays null until "getBanner" succeeds. OnBannerClick reads it to turn a carousel position
     * into a banner id.
     */
    private BannerBean bannerBean;
    /**
     * Starts empty, so the QR entry only shows the not-enabled toast until a profile has loaded
     * and set a real status.
     */
    private String qrCodeStatus="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, null);
        ButterKnife.bind(this, view);
        // The banner is requested only when a container is given. Without one, bannerBean stays
        // null and banner clicks are ignored.
        if (container != null) {
            initView(view);
        }
        return view;
    }


    private void initView(View view) {
        // The reply arrives in onApiSuccess under the tag "getBanner".
        ac.api.getBanner(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A stored "id" counts as being logged in. This check runs on every resume, so the profile
        // refreshes after returning from an edit screen or a login.
        if (!TextUtils.isEmpty(ac.getProperty("id"))) {
            loadData();
        }else {
            // When logged out, each shown field is reset to placeholder text, so a previous user's
            // name, balance and avatar do not stay on screen after logout.
            ac.setImage(iv_head,"");
            tv_name.setText("未登录");
            tv_sign.setText("这个人很懒，啥也没说~");
            tv_gz.setText("关注 0");
            tv_moneys.setText("余额 ￥0");
        }

    }

    private void loadData() {
        // A success goes to initUser through the "getUser" tag. A failure may clear the login in
        // onApiFailure.
        ac.api.getUser(ac.getProperty("id"), this);
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        // Each tag matches the api method that started the request, and res is cast to the bean
        // type that request returns.
        if ("getUser".equals(tag)) {
            bean = (UserBean) res;
            initUser(bean);
        } else if ("getBanner".equals(tag)) {
            bannerBean = (BannerBean)res;
            List<String> list = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            // Images and titles are built in two lists at matching indexes, so title i captions
            // image i. An empty data list starts a banner with no pages.
            for (int i = 0; i < bannerBean.getData().size(); i++) {
                list.add(bannerBean.getData().get(i).getImg());
                titles.add(bannerBean.getData().get(i).getTitle());
            }
            banner.setImages(list);
            banner.setBannerTitles(titles);
            //设置banner样式
            banner.setBannerStyle(1);
            //设置图片加载器
            banner.setImageLoader(new BannerImageLoader());
            //设置轮播动画
            banner.setBannerAnimation(Transformer.DepthPage);
            //设置轮播时间
            banner.setDelayTime(3000);
            //设置是否自动轮播
            banner.isAutoPlay(true);
            //设置圆角
            banner.setOutlineProvider(new ViewOutlineProvider() {

                @Override
                public void getOutline(View view, Outline outline) {
                    // Uses the view's current size with a 30-pixel corner radius, so the rounding
                    // follows any resize.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 30.0f);
                }
            });
            // The outline only rounds the visible corners once clipping to it is switched on.
            banner.setClipToOutline(true);
            //设置指示器位置
            banner.setIndicatorGravity(6).setOnBannerListener(this).start();
        } else if ("uploadFile".equals(tag)) {
            // Only the first returned URL is used, because the picker allows one photo. This local
            // variable shadows the field, so the stored profile is left untouched.
            FileBean bean = (FileBean) res;
            KLog.i("###上传文件返回=" + bean.getData().get(0).getUrl());
            BaseRequestBean baseRequestBean = new BaseRequestBean();
            baseRequestBean.setId(ac.getProperty("id"));
            baseRequestBean.setImg(bean.getData().get(0).getUrl());
            // Sends only the id and the new image URL. Its success reloads the profile so the new
            // avatar appears.
            ac.api.updateUser(baseRequestBean, this);
        } else if ("updateUser".equals(tag)) {
            UIHelper.showToast("修改成功");
            loadData();
        } else if ("inviter".equals(tag)) {
            AboutUsBean aboutUsBean = (AboutUsBean) res;
            // Shows the invitation count returned for the request that initUser makes.
            tv_yq.setText("邀请 " + aboutUsBean.getData());
            KLog.d("###邀请数量 =" + aboutUsBean.getData());
        }else if ("inviteCodeBinding".equals(tag)) {
            UIHelper.showToast("绑定已提交");
        }

    }

    @Override
    public void OnBannerClick(int position) {
        // The null check guards against clicks before the banner data arrives.
        if (bannerBean==null)return;
        Bundle bundle = new Bundle();
        // The position indexes the same data list the images were built from, in the same order.
        bundle.putString("id", bannerBean.getData().get(position).getId());
        UIHelper.jump(_activity, BannerDetailActivity.class, bundle);
    }

    @Override
    public void onApiFailure(String code, String msg, String tag) {
        super.onApiFailure(code, msg, tag);
        // A 403 on any request means the session was taken by another device, so the stored user
        // is cleared and the login screen opened, once.
        if (code.equals("403")) {
            UIHelper.showToast("您已在其他设备登录");
            ac.cleanUserInfo();
            UIHelper.jump(_activity, LoginActivity.class);
            return;
        }

        // A refused profile request is treated as a lost session; one that reached no server or
        // got no readable answer ("-1") keeps the login.
        if ("getUser".equals(tag) && !"-1".equals(code)) {
            ac.cleanUserInfo();
            UIHelper.jump(_activity, LoginActivity.class);
        }
    }

    private void initUser(UserBean bean) {
        // Money and code are saved as properties that can be read back with getProperty. "role" is
        // not written here, but the click handler reads it.
        ac.setProperty("money", bean.getData().getMoney());
        ac.setProperty("code", bean.getData().getCode());
        // Roles "0", "1" and "2" each set their own entries. Any other value leaves the visibility
        // as it was.
        if (bean.getData().getRole().equals("0")) {
            tv_jishi.setVisibility(View.GONE);
            tv_dp.setVisibility(View.GONE);
            tv_moneys.setVisibility(View.VISIBLE);
            tv_invert.setVisibility(View.GONE);
        } else if (bean.getData().getRole().equals("1")) {
            tv_jishi.setVisibility(View.VISIBLE);
            tv_dp.setVisibility(View.GONE);
            tv_invert.setVisibility(View.GONE);
        } else if (bean.getData().getRole().equals("2")) {
            tv_jishi.setVisibility(View.GONE);
            tv_dp.setVisibility(View.VISIBLE);
            tv_invert.setVisibility(View.VISIBLE);
        }
        // The avatar and the stored "img" change only when the reply has an image, so an empty one
        // keeps the old picture.
        if (!TextUtils.isEmpty(bean.getData().getImg())) {
            ac.setImage(iv_head, bean.getData().getImg());
            ac.setProperty("img", bean.getData().getImg());
        }

        tv_name.setText(bean.getData().getName());
        tv_sign.setText(bean.getData().getIntro());
        tv_gz.setText("关注 " + bean.getData().getFocusNum());
        tv_moneys.setText("余额 ￥" + bean.getData().getMoney());
        // This runs after the role branches, so the invite entry ends up visible whichever role
        // was matched.
        tv_invert.setVisibility(View.VISIBLE);
        // The count comes back under the tag "inviter".
        ac.api.inviter(ac.getProperty("id"), this);
        // Kept for the QR entry click.
        qrCodeStatus=bean.getData().getQrCodeStatus();
    }

    @OnClick({R.id.iv_head, R.id.tv_dp, R.id.tv_my, R.id.tv_yq,
            R.id.tv_moneys, R.id.tv_fk, R.id.tv_tousu,
            R.id.tv_privete, R.id.tv_invert, R.id.tv_jishi, R.id.tv_gz
            , R.id.tv_addres, R.id.tv_kefu, R.id.tv_setting, R.id.iv_message, R.id.iv_modify, R.id.tv_back_money})
    public void click(View view) {
        // While logged out, any bound click opens the login screen instead of its own target.
        if (TextUtils.isEmpty(ac.getProperty("id"))) {
            UIHelper.jump(_activity, LoginActivity.class);
            return;
        }
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // tv_yq is bound but has no case here, so after the login check it falls to default
            // and does nothing.
            case R.id.iv_head:
                // The role comes from the stored property. A shop account ("2") gets a toast
                // instead of the photo picker.
                if (ac.getProperty("role").equals("2")) {
                    UIHelper.showToast("请联系管理员修改");
                    return;
                }
                // Allows one photo. The result returns to onActivityResult with request code 100.
                selectPic(1);
                break;
            case R.id.iv_message:
                UIHelper.jump(_activity, MessageListActivity.class);
                break;
            case R.id.iv_modify:
                // A shop account edits its shop details. Every other role opens the personal info
                // page with its own id.
                if (ac.getProperty("role").equals("2")) {
                    UIHelper.jump(_activity, ShopInfoActivity.class);
                    return;
                }
                bundle.putString("id", ac.getProperty("id"));
                UIHelper.jump(_activity, PersonInfoActivity.class, bundle);
                break;
            case R.id.tv_gz:
                UIHelper.jump(_activity, CollectActivity.class);
                break;

            case R.id.tv_jishi:
                // Only a technician (role "1") sees this entry: its own page, whose more menu
                // manages its projects, photos, service time and details.
                bundle.putString("id", ac.getProperty("id"));
                UIHelper.jump(_activity, JishiDetailActivity.class, bundle);
                break;
            case R.id.tv_addres:
                bundle.putString("type", "2");
                UIHelper.jump(_activity, AddressListActivity.class, bundle);
                break;
            case R.id.tv_privete:
                UIHelper.jump(_activity, AboutUsActivity.class);
                break;
            case R.id.tv_dp:
                UIHelper.jump(_activity, ShopManagerActivity.class);
                break;
            // 意见反馈
            case R.id.tv_tousu:
                bundle.putString("type", "0");
                UIHelper.jump(_activity, FeedbackActivity.class, bundle);
                break;
            case R.id.tv_my:
                UIHelper.jump(_activity, MyQuestignListActivity.class);
                break;
            case R.id.tv_fk:
                bundle.putString("type", "5");
                UIHelper.jump(_activity, AboutActivity.class, bundle);
                break;
            case R.id.tv_kefu:
                // Opens the QR page only for a known status other than "1". For example, "" shows
                // the toast, "1" shows the toast, and "0" opens the page.
                if (!TextUtils.isEmpty(qrCodeStatus)){
                    if (qrCodeStatus.equals("1")){
                        UIHelper.showToast("暂未开启二维码功能");
                        return;
                    }
                    UIHelper.jump(_activity,QrCodeActivity.class);
                }else {
                    UIHelper.showToast("暂未开启二维码功能");
                }

                break;
            case R.id.tv_setting:
                UIHelper.jump(_activity, SettingActivity.class);
                break;
            case R.id.tv_moneys:
                UIHelper.jump(_activity, MoneyActivity.class);
                break;

            case R.id.tv_invert:
                // The dialog is referenced inside its own listener, which is why it is held in a
                // local variable.
                ConfirmSetTimeDialog d = new ConfirmSetTimeDialog(_activity).configContentEt("请输入代理商邀请码", "确定");

                d.setClicklistener(new ConfirmSetTimeDialog.DialogClickInterface() {
                    @Override
                    public void cinfirm(String content) {
                        // The dialog closes as soon as the request is sent, not when the reply
                        // comes. A success only shows a toast under "inviteCodeBinding".
                        inviteCodeBinding(content);
                        d.dismiss();
                    }
                });
                d.show();
                break;
            case R.id.tv_back_money:
                UIHelper.jump(_activity, BackMoneyActivity.class);
                break;
            default:
                break;
        }
    }

    private void inviteCodeBinding(String code) {
        // Binds the entered code to the stored user id.
        ac.api.inviteCodeBinding(ac.getProperty("id"), code, this);
    }

    private void selectPic(int maxNum) {
        BGAPhotoPickerActivity.IntentBuilder photoPickerIntentBuilder = new BGAPhotoPickerActivity.IntentBuilder(_activity)
                // 拍照后照片的保存目录
                .cameraFileDir(null)
                // 最多可选择的图片个数
                .maxChooseCount(maxNum)
                // 当前已选中的照片 pathList
                .selectedPhotos(null)
                // 滚动列表时是否暂停加载图片
                .pauseOnScroll(false);
        // Request code 100 is the value onActivityResult checks before reading the picked photos.
        startActivityForResult(photoPickerIntentBuilder.build(), 100);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must pass: a cancelled picker or any other request code is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            List<String> photos = BGAPhotoPickerActivity.getSelectedPhotos(data);
            if (photos.size() > 0) {
                // The wait dialog is opened before the upload starts, and only when at least one
                // photo came back.
                _activity.showWaitDialog("请稍等...", false);
                uploadImg(photos.get(0));
            }
        }
    }

    private void uploadImg(String path) {
        // The picked path is sent as a file, and its reply arrives under the tag "uploadFile".
        File file = new File(path);
        ac.api.uploadFile(file, this);
    }
}
