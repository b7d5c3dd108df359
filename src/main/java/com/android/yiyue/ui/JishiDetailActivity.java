/*
 * Shows a technician's detail page, looked up by the "id" extra. On create it sets up a one-row
 * image strip and requests the detail, showing a wait dialog. On success it stores the bean and
 * mchId, fills the header in initData and then builds three tab pages in initView, whose arguments
 * come from that bean. The collect field tracks the follow state from the detail and the follow
 * and unfollow replies, so a tap on the icon sends the right request. Users with role "1" or "2"
 * get an edit menu, where the time option runs a begin picker, then an end picker, then
 * updateUser. A failed detail request closes the screen.
 */
package com.android.yiyue.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.TechDetailBean;
import com.android.yiyue.bean.mumu.BaseRequestBean;
import com.android.yiyue.bean.mumu.ImgsAdapter;
import com.android.yiyue.bean.mumu.ImgsBean;
import com.android.yiyue.ui.mumu.JishiListFragment;
import com.android.yiyue.ui.mumu.KnowFragment;
import com.android.yiyue.ui.mumu.ProjectListFragment;
import com.android.yiyue.utils.Func;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.CircleImageView;
import com.android.yiyue.widget.ConfirmCertDialog;
import com.android.yiyue.widget.DetailMoreDialog;
import com.android.yiyue.widget.PagerSlidingTabStripForOther;
import com.android.yiyue.widget.PagerTabAdapter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.socks.library.KLog;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class JishiDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, BGANinePhotoLayout.Delegate {
    @BindView(R.id.tabs)
    PagerSlidingTabStripForOther tabs;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.scrollbarlayout)
    ScrollableLayout scrollbarlayout;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_tag1)
    ImageView iv_tag1;
    @BindView(R.id.iv_tag2)
    ImageView iv_tag2;
    @BindView(R.id.iv_tag3)
    ImageView iv_tag3;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.tv_intor)
    TextView tv_intor;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_gz_num)
    TextView tv_gz_num;
    @BindView(R.id.tv_order_num)
    TextView tv_order_num;
    @BindView(R.id.tv_pj)
    TextView tv_pj;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.iv_dp)
    ImageView iv_dp;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    ArrayList<String> titles = new ArrayList<>();
    private PagerTabAdapter adapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * From the "id" extra; used for the detail request, follow and unfollow, the time update and
     * the child screens.
     */
    private String id = "";
    /**
     * Empty until the detail reply sets it; initView and the shop button pass it on.
     */
    private String mchId = "";
    /**
     * Set by the "techDetail" reply; initView and the iv_dp and iv_tag3 handlers read its data.
     */
    private TechDetailBean bean;
    private ImgsAdapter imgAdapter;
    /**
     * Backs the image strip and holds every image, whatever its status.
     */
    private ArrayList<TechDetailBean.Imgs> imgs = new ArrayList<>();
    /**
     * Holds only the paths of images whose status is "1"; this is the list handed to the photo
     * preview.
     */
    ArrayList<String> imgsData = new ArrayList<String>();
    /**
     * Raw distance extra; initData parses it as a double and formats it.
     */
    private String distance;
    /**
     * "0" means not followed, so a tap sends userFocus; "1" means followed, so a tap sends
     * cancelUserFocus. It is set from forceStatus and changed only when one of those calls
     * succeeds.
     */
    private String collect = "0";
    private String forceStatus;
    /**
     * Begin and end times are filled by the two pickers in that order, then sent together by
     * updateUser.
     */
    private String beginTime = "";
    private String endTime = "";
    private ProjectListFragment projectListFragment;
    private KnowFragment knowFragment;
    private JishiListFragment jishiListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jishi_detail);
        initImmersionBar(false);
        ButterKnife.bind(this);
        tv_title.setText("技师详情");
        id = _Bundle.getString("id");
        distance = _Bundle.getString("distance");
        imgAdapter = new ImgsAdapter(ac, imgs);
        // A span count of 1 with HORIZONTAL orientation gives a single row that scrolls sideways.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setAdapter(imgAdapter);
        imgAdapter.setOnItemClickListener(new ImgsAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // imgsData holds only images with status "1", while the adapter shows all of imgs,
                // so the tapped image is looked up in imgsData; one not in it opens no preview.
                int index = imgsData.indexOf(imgs.get(position).getImg());
                if (index >= 0) {
                    try {
                        BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(_activity)
                                .saveImgDir(null); // 保存图片的目录，改成你自己要保存图片的目录。如果不传递该参数的话就不会显示右上角的保存按钮
                        photoPreviewIntentBuilder.previewPhotos(imgsData)// 当前预览的图片路径集合
                                .currentPosition(index); // 当前预览图片的索引
                        startActivity(photoPreviewIntentBuilder.build());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Runs after the adapter exists, because the reply's initData appends to imgs and notifies
        // imgAdapter.
        loadData();
    }


    /**
     * Called only from the detail reply, since its page arguments read bean. The fragments are
     * added in the same order as the titles, so tab i shows fragments.get(i).
     */
    private void initView() {
        tabs.setTextColor(R.color.cltheme);
        tabs.setSelectColor(R.color.black);
        titles.add("服务项目");
        titles.add("下单须知");
        titles.add("推荐技师");
        projectListFragment = new ProjectListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        // The project list gets the name, head image, location and mchId, so it works without a
        // second detail request.
        bundle.putString("name", bean.getData().getName());
        bundle.putString("head", bean.getData().getImg());
        bundle.putString("techLat", bean.getData().getLat());
        bundle.putString("techLon", bean.getData().getLon());
        bundle.putString("mchId", mchId);
        projectListFragment.setArguments(bundle);
        fragments.add(projectListFragment);
        knowFragment = new KnowFragment();
        fragments.add(knowFragment);
        jishiListFragment = new JishiListFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("mchId", mchId);
        jishiListFragment.setArguments(bundle1);
        fragments.add(jishiListFragment);
        adapter = new PagerTabAdapter(fm, titles, fragments);
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
        tabs.setOnPageChangeListener(this);
        // Starts with page 0 as the scroll target. Each page fragment is cast to
        // ScrollableContainer, so a page that does not implement it throws ClassCastException here
        // or in onPageSelected.
        scrollbarlayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragments.get(0));
    }

    private void loadData() {
        showWaitDialog("加载中...", false);
        ac.api.techDetail(id, this);
    }

    @OnClick({R.id.iv_back, R.id.iv_collect, R.id.iv_more, R.id.iv_dp, R.id.iv_tag3})
    public void click(View v) {
        // A new bundle is made per click; the dialog callbacks below capture and fill this same
        // instance.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_collect:
                // Any collect value other than "0" or "1" makes the tap do nothing.
                if (collect.equals("0")) {
                    collect();
                } else if (collect.equals("1")) {
                    cancelCollect();
                }
                break;
            case R.id.iv_more:
                // Role "0" (and a guest, who has none) may not edit; roles "2" and others get
                // different type values in the callbacks below.
                if (!"1".equals(ac.getProperty("role")) && !"2".equals(ac.getProperty("role"))) {
                    UIHelper.showToast("无修改权限");
                    return;
                }
                DetailMoreDialog dialog = new DetailMoreDialog(_activity, R.style.bottom_dialog);
                dialog.setListner(new DetailMoreDialog.OnShareListener() {
                    @Override
                    public void onPhoto() {
                        // The role check above admits only "1" and "2", so role "2" sends type "2"
                        // and role "1" sends type "3".
                        if (ac.getProperty("role").equals("2")) {
                            bundle.putString("type", "2");
                            bundle.putString("userTechId", id);
                        } else {
                            bundle.putString("type", "3");
                            bundle.putString("userTechId", id);
                        }
                        UIHelper.jump(_activity, PhotoManagerActivity.class, bundle);
                    }

                    @Override
                    public void onTime() {
                        // Starts the chain of begin picker, end picker and updateUser.
                        beginTime();
                    }

                    @Override
                    public void onMotify() {
                        bundle.putString("id", id);
                        UIHelper.jump(_activity, PersonInfoActivity.class, bundle);
                    }

                    @Override
                    public void onSetting() {
                        if (ac.getProperty("role").equals("2")) {
                            bundle.putString("type", "2");
                            bundle.putString("userTechId", id);
                        } else {
                            bundle.putString("type", "3");
                            bundle.putString("userTechId", id);
                        }
                        UIHelper.jump(_activity, ProjectManagerActivity.class, bundle);
                    }
                });
                dialog.show();
                break;
            case R.id.iv_dp:
                // The shop button is visible only when bindMch is not "0"; bean is set by then
                // because initData sets that visibility.
                if (bean.getData() == null) {
                    UIHelper.showToast("未获取商家信息");
                    return;
                }
                bundle.putString("mchId", mchId);
                KLog.d("###商家id="+mchId);
                bundle.putString("name", bean.getData().getName());
                bundle.putString("head", bean.getData().getImg());
                bundle.putString("techLon", bean.getData().getLon());
                bundle.putString("techLat", bean.getData().getLat());
                bundle.putString("userTechId", bean.getData().getId());
                // Type "1" is sent with the technician's own id as userTechId, while the edit
                // screens send "2" or "3".
                bundle.putString("type", "1");
                UIHelper.jump(_activity, ShopDetailActivity.class, bundle);
                break;
            //点击认证标志
            case R.id.iv_tag3:
                final ConfirmCertDialog certDialog = new ConfirmCertDialog(_activity);
                certDialog.setClicklistener(new ConfirmCertDialog.DialogClickInterface() {
                    @Override
                    public void cinfirm(String content) {
                        certDialog.dismiss();
                        bundle.putString("id", id);
                        // Passes the three auth flags as the server returned them.
                        bundle.putString("imgAuth", bean.getData().getImgAuth());
                        bundle.putString("certAuth", bean.getData().getCertAuth());
                        bundle.putString("realName", bean.getData().getRealNameAuth());
                        UIHelper.jump(_activity, CertImgActivity.class, bundle);
                    }
                });
                certDialog.show();
                break;
            default:
                break;
        }
    }

    private void cancelCollect() {
        // Unfollow sends only the technician id, while collect also sends the current user's "id"
        // property.
        ac.api.cancelUserFocus(id, this);
    }

    private void collect() {
        BaseRequestBean bean = new BaseRequestBean();
        bean.setUserId(ac.getProperty("id"));
        bean.setUserTechId(id);
        ac.api.userFocus(bean, this);

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        if ("techDetail".equals(tag)) {
            bean = (TechDetailBean) res;
            // mchId is stored before initView, which writes it into the project list and
            // technician list arguments.
            mchId = bean.getData().getMchId();
            initData(bean.getData());
            KLog.d("###技师详情经纬度="+bean.getData().getLat());
            // initData runs first, so the header and follow state are set before the tab pages are
            // built.
            initView();
        } else if ("updateUser".equals(tag)) {
            UIHelper.showToast("设置成功");
        } else if ("userImgsCert".equals(tag)) {
            ImgsBean bean = (ImgsBean) res;
            // Previews the returned list from its first image; the cast expects getData() to
            // return an ArrayList.
            BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(this)
                    .saveImgDir(null); // 保存图片的目录，改成你自己要保存图片的目录。如果不传递该参数的话就不会显示右上角的保存按钮
            photoPreviewIntentBuilder.previewPhotos((ArrayList<String>) bean.getData())// 当前预览的图片路径集合
                    .currentPosition(0); // 当前预览图片的索引
            startActivity(photoPreviewIntentBuilder.build());
        } else if ("userFocus".equals(tag)) {
            UIHelper.showToast("关注成功");
            // collect and the icon change only here and in the cancel branch, after the server
            // succeeds, so a failed call leaves the state as it was.
            collect = "1";
            iv_collect.setImageResource(R.mipmap.icon_collectnon);
        } else if ("cancelUserFocus".equals(tag)) {
            UIHelper.showToast("取消关注成功");
            collect = "0";
            iv_collect.setImageResource(R.mipmap.icon_detail_gz);
        }
    }

    private void initData(TechDetailBean.TechDetail data) {
        if (!TextUtils.isEmpty(data.getImg())) {
            ac.setImage(iv_head, data.getImg());
        }
        tv_name.setText(data.getName());
        forceStatus = data.getForceStatus();
        // imgs takes every image for the strip, while the loop copies only status "1" paths into
        // imgsData, so the two lists can differ in size and order.
        imgs.addAll(data.getImgs());
        for (int i = 0; i < data.getImgs().size(); i++) {
            if ("1".equals(data.getImgs().get(i).getStatus())) {
                imgsData.add(data.getImgs().get(i).getImg());
            }
        }
        imgAdapter.notifyDataSetChanged();
        // "#.##" keeps at most two decimals and drops trailing zeros: "3.456" gives "3.46" and
        // "2.50" gives "2.5".
        NumberFormat nf = new DecimalFormat("#.##");
        // A null or empty distance shows 0 km instead of being parsed.
        if (TextUtils.isEmpty(distance)) {
            tv_distance.setText("距离您 " + 0 + "km");
        } else {
            tv_distance.setText("距离您" + nf.format(Double.parseDouble(distance)) + "km");
        }
        tv_sign.setText(data.getLabel());
        // Each auth flag hides its badge only when it is "0"; any other value shows it. A hidden
        // iv_tag3 takes no taps, so the cert dialog is reachable only when certAuth is not "0".
        if (data.getImgAuth().equals("0")) {
            iv_tag1.setVisibility(View.GONE);
        } else {
            iv_tag1.setVisibility(View.VISIBLE);
        }
        if (data.getRealNameAuth().equals("0")) {
            iv_tag2.setVisibility(View.GONE);
        } else {
            iv_tag2.setVisibility(View.VISIBLE);
        }
        if (data.getCertAuth().equals("0")) {
            iv_tag3.setVisibility(View.GONE);
        } else {
            iv_tag3.setVisibility(View.VISIBLE);
        }
        tv_intor.setText(data.getIntro());
        tv_tag.setText(data.getLabel());
        tv_gz_num.setText(data.getForceCount());
        tv_order_num.setText(data.getOrderNum());
        tv_pj.setText(data.getScore());
        //0未绑定 1已绑定
        if (data.getBindMch().equals("0")) {
            // INVISIBLE keeps the button's space in the layout, unlike GONE used for the badges.
            iv_dp.setVisibility(View.INVISIBLE);
        } else {
            iv_dp.setVisibility(View.VISIBLE);
        }
        //0关注 1取消
        if (data.getForceStatus().equals("0")) {
            // forceStatus "0" maps to collect "0" and the follow icon; any other value maps to "1"
            // and the followed icon.
            collect = "0";
            iv_collect.setImageResource(R.mipmap.icon_detail_gz);
        } else {
            collect = "1";
            iv_collect.setImageResource(R.mipmap.icon_collectnon);
        }
    }


    private void beginTime() {
        // The begin time is stored only from this callback, which then opens the end picker.
        TimePickerView pvTime = new TimePickerBuilder(_activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                KLog.i("###条件选择=" + Func.getDateToString(date.getTime()));
                KLog.i("###条件选择=" + date.getTime());
                beginTime = Func.getDateToString(date.getTime());
                endTime();
            }
        }).setType(new boolean[]{false, false, true, true, true, false})
                .setLabel("", "", "日", "时", "分", "")
                .setOutSideCancelable(false)
                .setTitleText("可预约开始时间")
                .build();
        pvTime.show();
    }

    private void endTime() {
        TimePickerView pvTime = new TimePickerBuilder(_activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                KLog.i("###条件选择=" + Func.getDateToString(date.getTime()));
                KLog.i("###条件选择=" + date.getTime());
                endTime = Func.getDateToString(date.getTime());
                // Sends the update only after both times have been picked.
                updateUser();
            }
        }).setType(new boolean[]{false, false, true, true, true, false})
                .setLabel("", "", "日", "时", "分", "")
                .setOutSideCancelable(false)
                .setTitleText("可预约结束时间")
                .build();
        pvTime.show();
    }


    /**
     * Sends the technician id with both times; a successful "updateUser" reply shows a toast.
     */
    private void updateUser() {
        showWaitDialog("请稍等...", false);
        BaseRequestBean bean = new BaseRequestBean();
        bean.setId(id);
        bean.setBeginTime(beginTime);
        bean.setEndTime(endTime);

        ac.api.updateUser(bean, this);
    }

    @Override
    public void onPageSelected(int arg0) {
        // arg0 indexes fragments in tab order, so the scrollable layout hands off its scrolling to
        // the page now shown.
        scrollbarlayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragments.get(arg0));
    }

    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout bgaNinePhotoLayout, View view, int i, String s, List<String> list) {
        // Previews the given list from its first image; the cast expects the list to be an
        // ArrayList.
        BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(this)
                .saveImgDir(null); // 保存图片的目录，改成你自己要保存图片的目录。如果不传递该参数的话就不会显示右上角的保存按钮
        photoPreviewIntentBuilder.previewPhotos((ArrayList<String>) list)// 当前预览的图片路径集合
                .currentPosition(0); // 当前预览图片的索引
        startActivity(photoPreviewIntentBuilder.build());
    }

    @Override
    public void onApiFailure(String err_code, String err_msg, String tag) {
        super.onApiFailure(err_code, err_msg, tag);
        // A failed detail request finishes the screen, since initView and most handlers need bean;
        // other failures leave it open.
        ac.handleErrorCode(_activity, err_code, err_msg);
        if ("techDetail".equals(tag)) {
            finish();
        }
    }

}
