/*
 * Builds a booking for one service project: it reads the project, technician and merchant details
 * from `_Bundle` and lets the user pick a service address, technician, coupon, time and head count
 * while the shown total follows along. Address, coupon and technician come back through
 * onActivityResult under request codes 301, 401 and 501. Once both user and technician coordinates
 * are known, orderTravel asks the server for distance and travel fee, and its answer in
 * onApiSuccess feeds refreshOrder. Confirming checks address, time and technician, packs a
 * BaseRequestBean and hands it with the shown total to PayOrderActivity, then closes this screen.
 */
package com.android.yiyue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.AddOrderBean;
import com.android.yiyue.bean.mumu.BaseRequestBean;
import com.android.yiyue.bean.mumu.OrderTravelBean;
import com.android.yiyue.ui.mumu.AddressListActivity;
import com.android.yiyue.ui.mumu.SelUserTechActivity;
import com.android.yiyue.ui.mumu.UserCouponListActivity;
import com.android.yiyue.utils.CalcUtils;
import com.android.yiyue.utils.Func;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.CircleImageView;
import com.android.yiyue.widget.RoundRectImageView;
import com.android.yiyue.widget.TopBarView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.socks.library.KLog;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;

public class ConfirmOrderActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_img)
    RoundRectImageView iv_img;
    @BindView(R.id.tv_project_name)
    TextView tv_project_name;
    @BindView(R.id.tv_order_num)
    TextView tv_order_num;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_coupon)
    TextView tv_coupon;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.iv_sub)
    ImageView iv_sub;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_free)
    TextView tv_free;

    /**
     * userTechId has no default, so it is null unless the launch bundle or a technician pick
     * (request 501) supplies it; confirming is blocked while it is empty.
     */
    private String name="",head="",userAddressId="",serviceTime="",couponId="",userTechId;
    /**
     * Head count for the order; the minus button clamps it so it never goes below 1.
     */
    private int num=1;
    /**
     * orderMoney holds the unit price as text and is parsed on every refreshOrder, so it must be a
     * valid number string.
     */
    private String travelMoney="",orderMoney="",payType="",projectId,projectImg="",projectMoney="",projectName="";
    private String techLon="",techLat="",mchId=""; //商家id
    /**
     * Formats distances with at most two decimals and no trailing zeros, e.g. 3.456 becomes "3.46"
     * and 2.0 becomes "2".
     */
    NumberFormat nf = new DecimalFormat("#.##");
    /**
     * distance stays "0" until an orderTravel answer arrives, and that value is what gets sent on
     * confirm.
     */
    private String distance="0",userLat="",userLon="";
    /**
     * Travel fee as text; the default "0" lets refreshOrder parse it before any quote exists.
     */
    private String lufei="0";
    @BindView(R.id.ll_address_info)
    LinearLayout ll_address_info;
    @BindView(R.id.tv_addres_tip)
    TextView tv_addres_tip;
    @BindView(R.id.ll_member)
    LinearLayout ll_member;
    @BindView(R.id.tv_jie)
    TextView tv_jie;
    @BindView(R.id.tv_hao)
    TextView tv_hao;
    @BindView(R.id.tv_name1)
    TextView tv_name1;
    /**
     * Coupon discount subtracted in refreshOrder; 0 means no coupon is applied.
     */
    private double couponMoney=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        ButterKnife.bind(this);
        initImmersionBar(false);

        topbar.setTitle("提交订单").setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        projectId = _Bundle.getString("projectId");
        projectMoney = _Bundle.getString("projectMoney");
        projectImg = _Bundle.getString("projectImg");
        projectName = _Bundle.getString("projectName");
        userTechId = _Bundle.getString("userTechId");//选中预约美容师id
        name = _Bundle.getString("name");
        mchId = _Bundle.getString("mchId");
        head = _Bundle.getString("head");
        techLat = _Bundle.getString("techLat");
        techLon = _Bundle.getString("techLon");
        // orderMoney starts as the same project price and serves as the unit price that
        // refreshOrder multiplies by num.
        orderMoney=_Bundle.getString("projectMoney");//项目价格
        KLog.d("####技师经纬度传入="+techLat);
        initView();
    }

    /**
     * Shows the starting state: count 1, no travel fee and no coupon, so the total is just the
     * unit price.
     */
    private void initView() {
        tv_name.setText(name);
        ac.setImage(iv_head,head);
        ac.setImage(iv_img,projectImg);
        tv_project_name.setText(projectName);
        tv_price.setText("￥"+projectMoney+"/次");
        tv_money.setText("合计：￥"+orderMoney);
        tv_total.setText(orderMoney);

        tv_num.setText("x"+num);
        tv_order_num.setText(""+num);

    }

    /**
     * A single handler serves all seven clickable views; the shared bundle is filled only by the
     * branches that launch another screen.
     */
    @OnClick({R.id.ll_time,R.id.iv_add,R.id.iv_sub,R.id.tv_confirm,R.id.ll_address,R.id.tv_coupon,R.id.ll_member})
    public void click(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_add: //添加服务人数
                num++;
                refreshOrder();
                break;
            case R.id.iv_sub://减小服务人数
                // Decrement first, then clamp: pressing minus at 1 leaves the count at 1 but still
                // recomputes the total.
                --num;
                if(num<=1){
                    num=1;
                }
                refreshOrder();
                break;
            case R.id.ll_time://预约时间
                beginTime();
                break;
            case R.id.ll_address://服务地址
                // The address list returns its choice under request 301, which onActivityResult
                // handles.
                bundle.putString("type", "1");
                UIHelper.jumpForResult(_activity, AddressListActivity.class, bundle, 301);
                break;
            case R.id.ll_member://选择技师
                bundle.putString("mchId",mchId);
                bundle.putString("type", "1");
                UIHelper.jumpForResult(_activity, SelUserTechActivity.class, bundle, 501);
                break;
            case R.id.tv_coupon://选择优惠券
                // The coupon list is given the merchant id and unit price, so without mchId the
                // step stops with a message.
                if(TextUtils.isEmpty(mchId)){
                    UIHelper.showToast("未获取商家信息");
                    return;
                }
                bundle.putString("mchId",mchId);
                bundle.putString("projectMoney",projectMoney);
                UIHelper.jumpForResult(_activity, UserCouponListActivity.class, bundle, 401);
                break;
            case R.id.tv_confirm://确认支付
                // Checks run in the order address, time, technician, so only the first missing
                // item is reported.
                if (TextUtils.isEmpty(userAddressId)) {
                    UIHelper.showToast("请选择服务地址");
                    return;
                }
                if (TextUtils.isEmpty(serviceTime)) {
                    UIHelper.showToast("请选择服务时间");
                    return;
                }
                if (TextUtils.isEmpty(userTechId)) {
                    UIHelper.showToast("请选择服务技师");
                    return;
                }
                BaseRequestBean requestBean = new BaseRequestBean();
                requestBean.setUserId(ac.getProperty("id"));
                requestBean.setUserTechId(userTechId);
                requestBean.setUserAddressId(userAddressId);
                requestBean.setServiceTime(serviceTime);
                //项目列表
                requestBean.setProjectId(projectId);
                // The coupon id is attached only when a coupon was picked under request 401.
                if(!TextUtils.isEmpty(couponId)){
                    requestBean.setCouponId(couponId);
                }
                requestBean.setNum(""+num);
                // Distance and travel fee are sent as the last orderTravel answer left them, or
                // "0" if none arrived.
                requestBean.setDistance(distance);
                requestBean.setTravelMoney(lufei);
                bundle.putSerializable("bean", requestBean);
                bundle.putString("projectName",projectName);
                // The amount for payment is read from tv_total, so it is whatever initView or the
                // last refreshOrder wrote there.
                bundle.putString("money", tv_total.getText().toString().trim());
                bundle.putString("orderType", "1");
                UIHelper.jump(_activity,PayOrderActivity.class,bundle);
                finish();
                break;
        }
    }

    /**
     * Recomputes the total as unit price times count, plus travel fee, minus coupon. For example,
     * price "98", num 2, fee "10" and coupon 20 give 196 + 10 − 20 = 186. The result goes to both
     * the summary line and tv_total.
     */
    private void refreshOrder(){
        tv_num.setText("x"+num);
        tv_order_num.setText(""+num);
        double a = Double.parseDouble(orderMoney)*num;
        tv_money.setText("合计：￥"+ CalcUtils.sub(CalcUtils.add(a,Double.parseDouble(lufei)),couponMoney));
        tv_total.setText(""+CalcUtils.sub(CalcUtils.add(a,Double.parseDouble(lufei)),couponMoney));
    }

    @Override
    public void onApiSuccess(Result result, String tag) {
        super.onApiSuccess(result, tag);
        // This branch turns the payment body from the order response into "orderInfo" for
        // PayOrderActivity, together with the shown total.
        if ("orderSave".equals(tag)) {
            AddOrderBean res = (AddOrderBean) result;
            String pay = res.getData().getPayContent().getBody();
            Bundle bundle = new Bundle();
            bundle.putString("orderInfo", pay);
            bundle.putString("projectName",projectName);
            bundle.putString("money", tv_total.getText().toString().trim());

            bundle.putString("orderType", "1");
            UIHelper.jump(_activity,PayOrderActivity.class,bundle);
            finish();
        }else if("orderTravel".equals(tag)){
            OrderTravelBean res = (OrderTravelBean) result;
            tv_free.setText("￥"+res.getData().getMoney());
            lufei=res.getData().getMoney();
            distance=res.getData().getDistance();
            tv_distance.setText(nf.format(Double.parseDouble(res.getData().getDistance()))+"km");
            //计算总价
            refreshOrder();
        }
    }

    @Override
    public void onApiFailure(String msgCode, String msgInfo, String tag) {
        super.onApiFailure(msgCode, msgInfo, tag);
        UIHelper.showToast(msgInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 301 && resultCode==RESULT_OK) {
            // Swaps the "pick an address" hint for the filled address block.
            tv_addres_tip.setVisibility(View.GONE);
            ll_address_info.setVisibility(View.VISIBLE);
            userAddressId = data.getStringExtra("userAddressId");
            tv_jie.setText(data.getStringExtra("jie"));
            tv_hao.setText(data.getStringExtra("hao"));
            tv_name1.setText(data.getStringExtra("name")+"  "+data.getStringExtra("phone"));
            userLon=data.getStringExtra("userLon");
            userLat=data.getStringExtra("userLat");
            //获取预估距离
            if(!TextUtils.isEmpty(name)){
                orderTravel();
            }
        }else if(requestCode == 401 && resultCode==RESULT_OK){
            couponId = data.getStringExtra("couponId");
            tv_coupon.setText("￥"+data.getStringExtra("couponMoney"));
            // The coupon amount text from the result must parse as a double before the total is
            // recomputed.
            couponMoney =Double.parseDouble(data.getStringExtra("couponMoney"));
            refreshOrder();
        }else if(requestCode == 501 && resultCode==RESULT_OK){
            // A technician pick replaces both the display data and the coordinates used for the
            // fee.
            name=data.getStringExtra("name");
            head=data.getStringExtra("head");
            techLon=data.getStringExtra("techLon");
            techLat=data.getStringExtra("techLat");
            userTechId=data.getStringExtra("userTechId");
            tv_name.setText(name);
            ac.setImage(iv_head,head);
            // The fee is requested only when an address, and so user coordinates, has already been
            // chosen.
            if(!TextUtils.isEmpty(userAddressId)){
                //有地址才算距离
                orderTravel();
            }
        }
    }

    //计算路费
    private void orderTravel(){
        // Arguments go technician longitude and latitude first, then the user's; the answer
        // arrives in onApiSuccess under the tag "orderTravel".
        ac.api.orderTravel(techLon,techLat,userLon,userLat,this);
    }
    /**
     * Opens a month/day/hour/minute picker limited to the current year. It preselects one hour
     * from now and rejects earlier picks by reopening itself.
     */
    private void beginTime(){
        //时间选择器
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        Time t = new Time("GMT+8");
        t.setToNow(); // 取得系统时间。
        int year = t.year;
        int month = t.month;
        int date = t.monthDay;
        int min = t.minute;
        int hour = t.hour;
        //获取当前时间+1小时
        Calendar endDate1 = Calendar.getInstance();
        // The earliest allowed time is now plus 3,600,000 ms (one hour). It is captured when the
        // picker opens and reused by the callback.
        long now = System.currentTimeMillis()+1000*60*60;
        Date date1 = new Date(now);
        endDate1.setTime(date1);


        // Calendar.set(year, month, day) changes only the date fields, so the lower bound is today
        // at the current time of day.
        startDate.set(year,month,date);
        // Calendar months start at 0, so 11 makes the upper bound 31 December of the current year.
        endDate.set(year,11,31);


        TimePickerView pvTime = new TimePickerBuilder(_activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                KLog.i("###选择服务时间="+Func.getDateToString(date.getTime()/1000));
                KLog.i("###选择服务时间="+date.getTime()+"###now="+now/1000);
                // Compares in whole seconds. If the picker opened at 10:00, "now" is 11:00, and
                // picking 10:30 is refused while 11:00 is accepted.
                if((date.getTime()/1000)<now/1000){
                    UIHelper.showToast("不能选择前面的时间");
                    // Opens a fresh picker so the user must choose again; serviceTime keeps its
                    // earlier value.
                    beginTime();
                    return;
                }
                serviceTime=Func.getDateToString(date.getTime());
                tv_time.setText(serviceTime);
            }
        })
                .setType(new boolean[]{false, true, true, true, true, false})
                .setLabel("", "月", "日", "时", "分", "")
                .setOutSideCancelable(false)
                .setTitleText("选择服务时间")
                .setDate(endDate1)
                .setRangDate(startDate,endDate)
                .build();
        pvTime.show();
    }
}
