/*
 * Lets a technician set weekly booking hours: onCreate requests the saved times, and when the
 * reply arrives initFragments builds seven day tabs, seeding each day's fragment with its saved
 * times string. The picker writes a chosen begin-end range into the day tab that is showing, and
 * the clear button empties every day. The top-bar 完成 button runs submit, which gathers each day's
 * selection into a list keyed by week number 1 to 7 and sends the update. The day fragments exist
 * only after the load reply, so picker, clear and submit check for them first.
 */
package com.android.yiyue.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.yiyue.R;
import com.android.yiyue.adapter.TimesDataBean;
import com.android.yiyue.adapter.TimesItemBean;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.TechTimeBean;
import com.android.yiyue.ui.fragment.TimesFragment;
import com.android.yiyue.utils.StringUtils;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.PagerSlidingTabStripForOther;
import com.android.yiyue.widget.PagerTabAdapter;
import com.android.yiyue.widget.TopBarView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *@描述 :技师设置时间弹窗
 **/
public class SubTimesActivity extends BaseActivity  implements ViewPager.OnPageChangeListener {
    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.tabs)
    PagerSlidingTabStripForOther tabs;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.iv_all)
    ImageView iv_all;
    @BindView(R.id.tv_set_Day)
    TextView  tv_set_Day;
    @BindView(R.id.tv_select)
    TextView  tv_select;
    @BindView(R.id.tv_clean)
    TextView tv_clean;

    /**
     * Tab captions in tab order, Monday first; position i stands for the day sent as week i+1.
     */
    ArrayList<String> titles = new ArrayList<>();
    private PagerTabAdapter pagerTabAdapter;
    /**
     * Day fragments in the same order as titles, handed together to the pager adapter.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>() ;
    private String id; // 技师id
    /**
     * Kept as separate fields so picker, clear and submit can reach a day directly; all stay null
     * until the schedule load returns.
     */
    private TimesFragment f1,f2,f3,f4,f5,f6,f7; // 一周
    /**
     * When true, submit copies the showing day's selection onto all seven days; only tv_set_Day
     * toggles it, together with the iv_all marker.
     */
    private boolean allCheck = false; // 设置全部
    /**
     * Saved entries from the load reply, each pairing a week number with a times string; stays
     * null if the reply had no data or no list.
     */
    private List<TechTimeBean.TimeList> list ; //技师设置信息
    /**
     * Last range chosen in the picker, also shown on tv_select.
     */
    private String beginTime,endTime; // 最终时间
    private String beginWeek,endWeek;// 截取显示文字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subtimes);
        initImmersionBar(false);
        ButterKnife.bind(this);
        // The id read from the launch bundle is used both for the load request and as the user id
        // in the update payload.
        id = _Bundle.getString("id");
        topbar.setTitle("预约时间");
        topbar.setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        topbar.setRightText("完成", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        submit();
                    }
                });
        // The reply comes back through onApiSuccess under the tag userTechTimesGet; no tabs are
        // built before then.
        ac.api.userTechTimesGet(id,this);
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        // Both requests report to this one callback, so the tag decides whether to close after
        // saving or to build the tabs after loading.
        if ("userTechTimesUpdate".equals(tag)){
            UIHelper.showToast("设置成功");
                finish();
        }else if ("userTechTimesGet".equals(tag)){
            TechTimeBean bean = (TechTimeBean)res;
            // A reply without data or list leaves list null; the tabs are still built, only with
            // no saved times.
            if (bean.getData()!=null&&bean.getData().getList()!=null){
                list = bean.getData().getList();
            }
            initFragments();
        }
    }

    private void initFragments() {
        tabs.setTextColor(R.color.cltheme);
        tabs.setSelectColor(R.color.black);
        tabs.setShouldExpand(false);
        titles.add("周一");
        titles.add("周二");
        titles.add("周三");
        titles.add("周四");
        titles.add("周五");
        titles.add("周六");
        titles.add("周日");
        // A fragment that gets no arguments below has no saved times to show.
        f1 = new TimesFragment();
        f2 = new TimesFragment();
        f3 = new TimesFragment();
        f4 = new TimesFragment();
        f5 = new TimesFragment();
        f6 = new TimesFragment();
        f7 = new TimesFragment();

        //设置时间
        if (list!=null){
            // Each entry's week string picks the fragment: "1" goes to Monday at tab 0 through "7"
            // to Sunday at tab 6. A week outside 1 to 7 is skipped, and if two entries share a
            // week the later setArguments replaces the earlier bundle.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getWeek().equals("1")){
                    Bundle bundle = new Bundle();
                    bundle.putString("times",list.get(i).getTimes());
                    f1.setArguments(bundle);
                }else if (list.get(i).getWeek().equals("2")){
                    Bundle bundle = new Bundle();
                    bundle.putString("times",list.get(i).getTimes());
                    f2.setArguments(bundle);
                }else if (list.get(i).getWeek().equals("3")){
                    Bundle bundle = new Bundle();
                    bundle.putString("times",list.get(i).getTimes());
                    f3.setArguments(bundle);
                }else if (list.get(i).getWeek().equals("4")){
                    Bundle bundle = new Bundle();
                    bundle.putString("times",list.get(i).getTimes());
                    f4.setArguments(bundle);
                }else if (list.get(i).getWeek().equals("5")){
                    Bundle bundle = new Bundle();
                    bundle.putString("times",list.get(i).getTimes());
                    f5.setArguments(bundle);
                }else if (list.get(i).getWeek().equals("6")){
                    Bundle bundle = new Bundle();
                    bundle.putString("times",list.get(i).getTimes());
                    f6.setArguments(bundle);
                }else if (list.get(i).getWeek().equals("7")){
                    Bundle bundle = new Bundle();
                    bundle.putString("times",list.get(i).getTimes());
                    f7.setArguments(bundle);
                }
            }
        }
        fragments.add(f1);
        fragments.add(f2);
        fragments.add(f3);
        fragments.add(f4);
        fragments.add(f5);
        fragments.add(f6);
        fragments.add(f7);
        // The adapter pairs titles and fragments by index, so both lists must keep the same
        // Monday-to-Sunday order.
        pagerTabAdapter = new PagerTabAdapter(fm, titles, fragments);
        pager.setAdapter(pagerTabAdapter);
        tabs.setViewPager(pager);
        // This activity is the page-change listener; it only logs the selected position.
        tabs.setOnPageChangeListener(this);
        KLog.d("###今天星期="+ StringUtils.getWeekOfDate(new Date()));
        // getWeekOfDate returns 0 for Sunday, the last tab (position 6), and 1..6 for Monday to
        // Saturday, the tabs at positions 0..5.
        if (StringUtils.getWeekOfDate(new Date())==0){
            pager.setCurrentItem(6);
        }else {
            pager.setCurrentItem(StringUtils.getWeekOfDate(new Date())-1);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        KLog.d("###显示="+position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick({R.id.tv_clean,R.id.tv_set_Day,R.id.tv_select})
    public void click(View v){
        switch (v.getId()){
            // Each tap flips allCheck and shows or hides iv_all to match it.
            case R.id.tv_set_Day:
                if (allCheck){
                    allCheck = false;
                    iv_all.setVisibility(View.GONE);
                }else {
                    allCheck = true;
                    iv_all.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_select:
                jiShibeginTime();
                break;
            case R.id.tv_clean: // 清空所有数据
                // Before the load reply every fragment is still null, so these checks turn the
                // clear into a no-op instead of a crash.
                if (f1!=null){
                    f1.cleanAll();
                }
                if (f2!=null){
                    f2.cleanAll();
                }
                if (f3!=null){
                    f3.cleanAll();
                }
                if (f4!=null){
                    f4.cleanAll();
                }
                if (f5!=null){
                    f5.cleanAll();
                }
                if (f6!=null){
                    f6.cleanAll();
                }
                if (f7!=null){
                    f7.cleanAll();
                }
                break;
        }
    }

    /**
     * Builds a two-column picker, begin time then end time; every begin entry is paired with a
     * list from getTime30, so the end column offers that whole list whichever begin is picked.
     */
    private void jiShibeginTime(){
        List<String> weekList = StringUtils.getTime30();
        List<List<String>> timeItems = new ArrayList<>();
        for (int i = 0; i < weekList.size(); i++) {
            List<String> timeItem = StringUtils.getTime30();
            timeItems.add(timeItem);
        }
        // Any exception while building or showing the picker is only printed, and the picker does
        // not appear.
        try {
            OptionsPickerView build = new OptionsPickerBuilder(_activity, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // Until the schedule load has built the tabs there is no day to set.
                    if (f1==null){
                        return;
                    }
                    // options1 indexes the begin column and option2 the end list paired with that
                    // begin entry.
                    beginTime = weekList.get(options1);
                    endTime = timeItems.get(options1).get(option2);
                    KLog.d("##选择日期="+beginTime+"###时间="+endTime);
                    // The label shows begin and end joined by a dash; below, only the day on the
                    // visible tab receives the range, the other six keep their times.
                    tv_select.setText(beginTime +"-"+endTime);

                    //哪个fragment 则选赋值哪个
                    if (pager.getCurrentItem()==0){ // 周一
                        f1.updateData(beginTime,endTime);
                    }else if (pager.getCurrentItem()==1){ // 周二
                        f2.updateData(beginTime,endTime);
                    }else if (pager.getCurrentItem()==2){ // 周三
                        f3.updateData(beginTime,endTime);
                    }else if (pager.getCurrentItem()==3){  // 周四
                        f4.updateData(beginTime,endTime);
                    }else if (pager.getCurrentItem()==4){  // 周五
                        f5.updateData(beginTime,endTime);
                    }else if (pager.getCurrentItem()==5){  // 周六
                        f6.updateData(beginTime,endTime);
                    }else if (pager.getCurrentItem()==6){  // 周日
                        f7.updateData(beginTime,endTime);
                    }
                }
            }).build();
            build.setPicker(weekList);
            // The two-list call sets both columns; timeItems must hold one end list per entry of
            // weekList, which the loop above ensures.
            build.setPicker(weekList, timeItems);
            build.setTitleText("设置预约时间");
            build.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //提交
    private void submit(){
        // Until the schedule load has built the tabs there is nothing to send.
        if (f1==null){
            return;
        }
        List<TimesItemBean> timeList = new ArrayList<>();
        // With allCheck on, the visible day's selection becomes every day's.
        if (allCheck){
            KLog.d("###当前item="+pager.getCurrentItem());
            String selectDatas = "";
            if (pager.getCurrentItem()==0){ // 周一
                selectDatas = f1.getSelectDatas();
            }else if (pager.getCurrentItem()==1){ // 周二
                selectDatas = f2.getSelectDatas();
            }else if (pager.getCurrentItem()==2){ // 周三
                selectDatas = f3.getSelectDatas();
            }else if (pager.getCurrentItem()==3){  // 周四
                selectDatas = f4.getSelectDatas();
            }else if (pager.getCurrentItem()==4){  // 周五
                selectDatas = f5.getSelectDatas();
            }else if (pager.getCurrentItem()==5){  // 周六
                selectDatas = f6.getSelectDatas();
            }else if (pager.getCurrentItem()==6){  // 周日
                selectDatas = f7.getSelectDatas();
            }
            // Example: with 周三 showing and a non-empty selection S, seven items are built with
            // week "1" to "7", each carrying S; an empty selection leaves timeList empty and the
            // update is still sent with no items.
            if (!TextUtils.isEmpty(selectDatas)){
                for (int i = 1; i <8 ; i++) {
                    TimesItemBean times = new TimesItemBean();
                    times.setTimes(selectDatas);
                    times.setWeek(i+"");
                    timeList.add(times);
                }
            }

        }else {
            // Otherwise each day is read on its own and only days with a non-empty selection are
            // sent; picks on Monday and Friday alone give two items, week "1" and week "5".
            String selectDatas1 = f1.getSelectDatas();
            if (!TextUtils.isEmpty(selectDatas1)){
                TimesItemBean times1 = new TimesItemBean();
                times1.setTimes(selectDatas1);
                times1.setWeek("1");
                timeList.add(times1);
            }
            String selectDatas2 = f2.getSelectDatas();
            if (!TextUtils.isEmpty(selectDatas2)){
                TimesItemBean times2 = new TimesItemBean();
                times2.setTimes(selectDatas2);
                times2.setWeek("2");
                timeList.add(times2);
            }
            String selectDatas3 = f3.getSelectDatas();
            if (!TextUtils.isEmpty(selectDatas3)){
                TimesItemBean times3 = new TimesItemBean();
                times3.setTimes(selectDatas3);
                times3.setWeek("3");
                timeList.add(times3);
            }
            String selectDatas4 = f4.getSelectDatas();
            if (!TextUtils.isEmpty(selectDatas4)){
                TimesItemBean times4 = new TimesItemBean();
                times4.setTimes(selectDatas4);
                times4.setWeek("4");
                timeList.add(times4);
            }
            String selectDatas5 = f5.getSelectDatas();
            if (!TextUtils.isEmpty(selectDatas5)){
                TimesItemBean times5 = new TimesItemBean();
                times5.setTimes(selectDatas5);
                times5.setWeek("5");
                timeList.add(times5);
            }
            String selectDatas6 = f6.getSelectDatas();
            if (!TextUtils.isEmpty(selectDatas6)){
                TimesItemBean times6 = new TimesItemBean();
                times6.setTimes(selectDatas6);
                times6.setWeek("6");
                timeList.add(times6);
            }
            String selectDatas7 = f7.getSelectDatas();
            if (!TextUtils.isEmpty(selectDatas7)){
                TimesItemBean times7 = new TimesItemBean();
                times7.setTimes(selectDatas7);
                times7.setWeek("7");
                timeList.add(times7);
            }
        }

        KLog.d("###"+timeList.toString());
        // The payload carries the technician id and the day list; success comes back as tag
        // userTechTimesUpdate, which toasts and closes the screen.
        TimesDataBean data = new TimesDataBean();
        data.setUserId(id);
        data.setList(timeList);
        ac.api.userTechTimesUpdate(data,this);
    }

    @Override
    public void onApiFailure(String code, String msg, String tag) {
        super.onApiFailure(code, msg, tag);
        hideWaitDialog();
        UIHelper.showToast(msg);
    }
}
