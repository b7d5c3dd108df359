/*
 * Lets the user set a begin time and an end time, then saves both with one updateUser call keyed
 * by the id from the launch bundle. The bundle's type picks the mode. With type "1" it loads
 * techDetail and uses two-column pickers of this week's days and times; any other value loads
 * userMchInfo and uses hour-minute-second pickers. Loaded times only fill the labels. beginTime
 * and endTime change only through the pickers, so a value the user never picks is sent as an empty
 * string.
 */
package com.android.yiyue.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.TechDetailBean;
import com.android.yiyue.bean.UserMchBean;
import com.android.yiyue.bean.mumu.BaseRequestBean;
import com.android.yiyue.utils.Func;
import com.android.yiyue.utils.StringUtils;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.TopBarView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SubTimeActivity extends BaseActivity {
  @BindView(R.id.topbar)
  TopBarView topbar;
  @BindView(R.id.tv_start_time)
  TextView tv_start_time;
  @BindView(R.id.tv_end_time)
  TextView tv_end_time;

  @BindView(R.id.ll_start_time)
  LinearLayout ll_start_time;
  @BindView(R.id.ll_end_time)
  LinearLayout ll_end_time;

  /**
   * These hold what updateUser sends, in the picker's stored format, which can differ from the
   * text shown in the labels.
   */
  private String beginTime = "";
  private String endTime = "";

  private String type, id;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_jishi_subtime);
    // 初始化沉浸式
    initImmersionBar(false);
    //初始化ButterKnife
    ButterKnife.bind(this);
    // The bundle must carry type, since it is compared with type.equals here and in click.
    type = _Bundle.getString("type");
    id = _Bundle.getString("id");
    if (type.equals("1")) {
      topbar.setTitle("预约时间");
    } else {
      topbar.setTitle("营业时间");
    }
    topbar.setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
    topbar.setRightText("完成", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        updateUser();
      }
    });
    // Only one of the two detail requests is sent, and its reply tag decides which branch of
    // onApiSuccess fills the labels.
    if (type.equals("1"))
      ac.api.techDetail(id, this);
    else
      ac.api.userMchInfo(id, this);
  }

  /**
   * Sends both stored times together. An updateUser reply shows a toast and closes the screen,
   * while a failure shows the server message and keeps the screen open.
   */
  private void updateUser() {
    showWaitDialog("请稍等...",false);
    BaseRequestBean baseRequestBean = new BaseRequestBean();
    baseRequestBean.setId(id);
    baseRequestBean.setBeginTime(beginTime);
    baseRequestBean.setEndTime(endTime);
    ac.api.updateUser(baseRequestBean, this);

  }

  @Override
  public void onApiSuccess(Result res, String tag) {
    super.onApiSuccess(res, tag);
    // The wait dialog is hidden on every reply tag before dispatching.
    hideWaitDialog();
    if ("updateUser".equals(tag)) {
      UIHelper.showToast("设置成功");
      finish();
    }else if ("userMchInfo".equals(tag)) {
      UserMchBean bean = (UserMchBean) res;
      if (!TextUtils.isEmpty(bean.getData().getBeginTime())) {
        // Shop times are reformatted with Func.formatTime6, while the techDetail branch below
        // shows its strings unchanged.
        tv_start_time.setText(Func.formatTime6(bean.getData().getBeginTime()));
      }
      if (!TextUtils.isEmpty(bean.getData().getEndTime())) {
        tv_end_time.setText(Func.formatTime6(bean.getData().getEndTime()));
      }
    }else if ("techDetail".equals(tag)) {
      TechDetailBean bean = (TechDetailBean) res;
      if (!TextUtils.isEmpty(bean.getData().getBeginTime())) {
        tv_start_time.setText(bean.getData().getBeginTime());
      }
      if (!TextUtils.isEmpty(bean.getData().getEndTime())) {
        tv_end_time.setText(bean.getData().getEndTime());
      }
    }
  }

  @Override
  public void onApiFailure(String code, String msg, String tag) {
    super.onApiFailure(code, msg, tag);
    hideWaitDialog();
    UIHelper.showToast(msg);
  }

  @OnClick({ R.id.ll_start_time, R.id.ll_end_time }) public void click(View view) {
    switch (view.getId()) {
      // Both rows branch on the same type as onCreate, so the picker style matches the data that
      // was loaded.
      case R.id.ll_start_time:
        if (type.equals("1"))
          jiShibeginTime();
        else
          beginTime();
        break;
      case R.id.ll_end_time:
        if (type.equals("1"))
          jiShiendTime();
        else
          endTime();
        break;
    }
  }

  private void jiShibeginTime() {
    final List<String> weekItems = new ArrayList<String>();
    final List<List<String>> timeItems = new ArrayList<>();
    // Each week day gives one label, day followed by week, and a second column from a separate
    // StringUtils.getTime30 call.
    final List<StringUtils.WeekDay> weekList = StringUtils.getWeekDay();
    for (int i = 0; i < weekList.size(); i++) {
      weekItems.add(weekList.get(i).day + weekList.get(i).week);
      timeItems.add(StringUtils.getTime30());
    }
    try {
      OptionsPickerView pvOptions = new OptionsPickerBuilder(_activity, new OnOptionsSelectListener() {
        @Override public void onOptionsSelect(int options1, int options2, int options3, View v) {
          // Finds the week entry whose week text appears in the chosen label and builds day, a
          // space, the chosen time and ":00". A time entry such as 09:30 gives day + " 09:30:00".
          // If several entries match, the last one wins.
          for (int i = 0; i < weekList.size(); i++) {
            if (weekItems.get(options1).contains(weekList.get(i).week)) {
              beginTime = weekList.get(i).day + " " + timeItems.get(options1).get(options2)+":00";
            }
          }
          KLog.d("##选择日期=" + beginTime+ "###时间=" + timeItems.get(options1).get(options2));
          tv_start_time.setText(beginTime);
        }
      }).build();
      pvOptions.setPicker(weekItems);
      // The second setPicker call installs the linked day and time columns whose indexes the
      // listener reads as options1 and options2.
      pvOptions.setPicker(weekItems,timeItems);
      pvOptions.setTitleText("设置本周预约开始时间");
      pvOptions.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  private void jiShiendTime() {
    final List<String> weekItems = new ArrayList<String>();
    final List<List<String>> timeItems = new ArrayList<>();
    final List<StringUtils.WeekDay> weekList = StringUtils.getWeekDay();
    for (int i = 0; i < weekList.size(); i++) {
      weekItems.add(weekList.get(i).day + weekList.get(i).week);
      timeItems.add(StringUtils.getTime30());
    }
    try {
      OptionsPickerView pvOptions = new OptionsPickerBuilder(_activity, new OnOptionsSelectListener() {
        @Override public void onOptionsSelect(int options1, int options2, int options3, View v) {
          // lastEnd lets a rejected choice restore the previous end time.
          String lastEnd = endTime;
          for (int i = 0; i < weekList.size(); i++) {
            if (weekItems.get(options1).contains(weekList.get(i).week)) {
              endTime = weekList.get(i).day + " " + timeItems.get(options1).get(options2)+":00";
            }
          }
          // When StringUtils.compareData rejects the pair, endTime and the label keep their old
          // values. With no begin time picked, beginTime is still "" here.
          if (StringUtils.compareData(beginTime, endTime)) {
            UIHelper.showToast("结束时间不能小于开始时间");
            endTime = lastEnd;
            return;
          }
          KLog.d("##选择日期=" + endTime+ "###时间=" + timeItems.get(options1).get(options2));
          tv_end_time.setText(endTime);
        }
      }).build();
      pvOptions.setPicker(weekItems);
      pvOptions.setPicker(weekItems,timeItems);
      pvOptions.setTitleText("设置本周预约结束时间");
      pvOptions.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * Shows hours, minutes and seconds only. The stored beginTime comes from Func.getDateToString,
   * while the label uses Func.getLongToString on the same milliseconds.
   */
  private void beginTime() {
    TimePickerView pvTime = new TimePickerBuilder(_activity, new OnTimeSelectListener() {
      @Override
      public void onTimeSelect(Date date, View v) {// 选中事件回调
        KLog.i("###条件选择="+Func.getDateToString(date.getTime()));
        beginTime = Func.getDateToString(date.getTime());
        tv_start_time.setText(Func.getLongToString(date.getTime()));
      }
    })
        .setType(new boolean[]{false, false, false, true, true, true})// 只显示时、分、秒
        .setLabel("", "", " ", "时", "分", "")//设置空字符串以隐藏单位提示   hide label
        .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
        .setTitleText("营业开始时间")
        .build();
    pvTime.show();
  }

  /**
   * Unlike jiShiendTime, this picker makes no check against beginTime before storing the end time.
   */
  private void endTime() {
    TimePickerView pvTime = new TimePickerBuilder(_activity, new OnTimeSelectListener() {
      @Override
      public void onTimeSelect(Date date, View v) {
        KLog.i("###条件选择="+Func.getDateToString(date.getTime()));
        KLog.i("###条件选择="+date.getTime());
        endTime = Func.getDateToString(date.getTime());
        tv_end_time.setText(Func.getLongToString(date.getTime()));
      }
    })
        .setType(new boolean[]{false, false, false, true, true, true}) // 只显示时、分、秒
        .setLabel("", "", " ", "时", "分", "秒")     //设置空字符串以隐藏单位提示   hide label
        .setOutSideCancelable(false)
        .setTitleText("营业结束时间")
        .build();
    pvTime.show();
  }
}
