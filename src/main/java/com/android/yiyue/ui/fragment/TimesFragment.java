/*
 * Shows a four-column grid of selectable time labels and reports the selection to its host. The
 * labels come from StringUtils.getTime30(), followed by two extra labels, "全闲" and "全忙". timeDatas
 * is the one list that the adapter and every method here read and change. Selections can come from
 * the "times" argument, from initData, or from updateData, which selects labels inside a begin–end
 * range. cleanAll clears every selection, and getSelectDatas turns the selected labels into a
 * comma-separated string. initLabels runs lazily, so the host can query or clear the labels before
 * the view exists.
 */
package com.android.yiyue.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yiyue.R;
import com.android.yiyue.adapter.TimesBean;
import com.android.yiyue.adapter.TimesLabelAdapter;
import com.android.yiyue.base.BaseFragment;
import com.android.yiyue.utils.Func;
import com.android.yiyue.utils.StringUtils;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class TimesFragment extends BaseFragment{
    RecyclerView recyclerView;
    private TimesLabelAdapter timeAdapter;
    /**
     * The adapter is given this same list instance, so changes made here appear once
     * notifyDataSetChanged is called.
     */
    private List<TimesBean>timeDatas=new ArrayList<>();
    /**
     * Comma-separated times taken from the arguments. An empty value means nothing is preselected.
     */
    private String times="";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_times,null);
        initView(view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initView(View v){
        initLabels();
        recyclerView=v.findViewById(R.id.recyclerView);
        //设置LayoutManager
        final GridLayoutManager mLayoutManager = new GridLayoutManager(_activity, 4);
        // Any item that the adapter reports as view type 99 spans all four columns. Every other
        // item takes one cell.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (recyclerView.getAdapter().getItemViewType(position) == 99) {
                    return mLayoutManager.getSpanCount();
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(mLayoutManager);
        // The labels are built before this point, so the adapter receives a filled list.
        timeAdapter=new TimesLabelAdapter(_activity,timeDatas);
        recyclerView.setAdapter(timeAdapter);
    }

    /**
     * Builds the labels once, the first time they are needed (view or host), so a tab whose view
     * was never shown still reports its times and a rebuilt view keeps the choices made since.
     */
    private void initLabels(){
        // Builds the labels only once. Running again would append a second set of labels and lose
        // the current selections.
        if (!timeDatas.isEmpty()){
            return;
        }
        if (getArguments()!=null&&!TextUtils.isEmpty(getArguments().getString("times"))){
            times=getArguments().getString("times");
        }
        for (int i=0;i<StringUtils.getTime30().size();i++){
            TimesBean bean=new TimesBean();
            bean.setName(StringUtils.getTime30().get(i));
            bean.setSelect(false);
            timeDatas.add(bean);
        }
        TimesBean timeQuan=new TimesBean();
        timeQuan.setName("全闲");
        timeQuan.setSelect(false);
        timeDatas.add(timeQuan);

        TimesBean timesBean2=new TimesBean();
        timesBean2.setName("全忙");
        timesBean2.setSelect(false);
        timeDatas.add(timesBean2);

        // Each argument entry goes through Func.formatTime7 and must then equal a label name
        // exactly. Entries that match no label are ignored, and a duplicate entry only sets the
        // same flag again.
        if (!TextUtils.isEmpty(times)){
            String []timesLabel=times.split(",");
            for (int i=0;i<timeDatas.size();i++){
                for (int j=0;j<timesLabel.length;j++){
                    if (Func.formatTime7(timesLabel[j]).equals(timeDatas.get(i).getName())){
                        timeDatas.get(i).setSelect(true);
                    }
                }
            }
        }
    }

    /**
     * Appends ":00" to each selected label except "全闲" and joins the results with commas. For
     * example, selected labels "10:00" and "全忙" give "10:00:00,全忙:00". Nothing selected gives "".
     */
    public String getSelectDatas(){
        initLabels();
        StringBuilder sb=new StringBuilder();
        for (int i=0;i<timeDatas.size();i++){
            if (timeDatas.get(i).isSelect()){
                if (!timeDatas.get(i).getName().equals("全闲")){
                    // Each entry adds a leading comma, and the first one is removed below.
                    sb.append(",");
                    sb.append(timeDatas.get(i).getName()+":00");
                }
            }
        }
        if (sb.length()>0){
            sb.deleteCharAt(0);
        }
        KLog.d("###timeDatas="+timeDatas.size()+"###sb="+sb.toString());
        return sb.toString();
    }

    /**
     * Safe to call before the view exists. initLabels supplies the list, and the adapter is only
     * notified once it has been created.
     */
    public void cleanAll(){
        initLabels();
        for (int i = 0; i < timeDatas.size(); i++) {
            timeDatas.get(i).setSelect(false);
        }
        if (timeAdapter!=null) {
            timeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds selections without clearing earlier ones, matching entries the same way as initLabels.
     * Call it only after the view is created, because it notifies timeAdapter directly.
     */
    public void initData(String times){
        String []timesLabel=times.split(",");
        KLog.d(timesLabel.length+"###timeDatas="+timeDatas.size());
        for (int i=0;i<timeDatas.size();i++){
            for (int j=0;j<timesLabel.length;j++){
                if (Func.formatTime7(timesLabel[j]).equals(timeDatas.get(i).getName())){
                    timeDatas.get(i).setSelect(true);
                }
            }
        }
        timeAdapter.notifyDataSetChanged();
    }

    /**
     * Times are read as "H:mm" or "HH:mm". Minutes are taken from after the colon, as in "09:30"
     * or "9:30" giving 9 and 30.
     */
    public void updateData(String beginTime,String endTime){
        // A time with no colon makes substring throw StringIndexOutOfBoundsException. A part that
        // is not a number makes parseInt throw NumberFormatException.
        int startHour=Integer.parseInt(beginTime.substring(0,beginTime.indexOf(":")));
        int startMin=Integer.parseInt(beginTime.substring(beginTime.indexOf(":")+1));
        int endHour=Integer.parseInt(endTime.substring(0,endTime.indexOf(":")));
        int endMin=Integer.parseInt(endTime.substring(endTime.indexOf(":")+1));
        // "全闲" and "全忙" keep their state. Every other label is set to selected or not from
        // Func.isInTimeScope alone, so earlier picks outside the range are cleared.
        for (int i=0;i<timeDatas.size();i++){
            if (!timeDatas.get(i).getName().equals("全闲")){
                if (!timeDatas.get(i).getName().equals("全忙")){
                    KLog.d("###是否在时间内="+timeDatas.get(i).getName()
                            +Func.isInTimeScope(Func.getStringToDateForhm(timeDatas.get(i).getName()),startHour,startMin,endHour,endMin));
                    if (Func.isInTimeScope(Func.getStringToDateForhm(timeDatas.get(i).getName()),startHour,startMin,endHour,endMin)){
                        timeDatas.get(i).setSelect(true);
                    }else{
                        timeDatas.get(i).setSelect(false);
                    }
                }
            }
        }
        timeAdapter.notifyDataSetChanged();
    }
}
