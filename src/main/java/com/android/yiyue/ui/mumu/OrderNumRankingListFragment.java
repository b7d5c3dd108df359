/*
 * One ranking list for a single time period, passed as the "timeType" argument. Rows are drawn
 * with OrderNumRankTpl. A header view above the list shows the first entry of resultList. The
 * header is inflated in onViewCreated, and onEndRefresh fills it after each refresh.
 */
package com.android.yiyue.ui.mumu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseListFragment;
import com.android.yiyue.bean.mumu.DriverMoneyRankListBean;
import com.android.yiyue.bean.mumu.OrderNumRankingListDataSource;
import com.android.yiyue.widget.CircleImageView;
import com.android.yiyue.widget.pulltorefresh.helper.IDataAdapter;
import com.android.yiyue.widget.pulltorefresh.helper.IDataSource;

import java.util.ArrayList;

public class OrderNumRankingListFragment extends BaseListFragment<DriverMoneyRankListBean.DataObject> {
    private OrderNumRankingListDataSource dataSource;
    private String timeType="";
    /**
     * These fields point into the header view. They are null until initView runs from
     * onViewCreated.
     */
    CircleImageView iv_head;
    TextView tv_name;
    TextView tv_num;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // NumRankingFragment sets "timeType" to one of "0" to "3", and the data source filters the
        // ranking by it.
        timeType=getArguments().getString("timeType");
        dataSource = new OrderNumRankingListDataSource(_activity,timeType);
        return super.onCreateView(inflater, container,savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header is built in onViewCreated, after the base class has created listView, which
        // initView uses.
        View head = View.inflate(_activity, R.layout.head_fragment_ranking, null);
        initView(head);

    }

    private void initView(View head) {
        iv_head= (CircleImageView) head.findViewById(R.id.iv_head);
        tv_name=(TextView) head.findViewById(R.id.tv_name);
        tv_num=(TextView) head.findViewById(R.id.tv_num);
        // The header is added as an extra first row above the adapter's items.
        listView.addHeaderView(head);
    }

    @Override
    public void onEndRefresh(IDataAdapter<ArrayList<DriverMoneyRankListBean.DataObject>> adapter, ArrayList<DriverMoneyRankListBean.DataObject> result) {
        // The header is filled from resultList rather than the result parameter. An empty list
        // leaves the header with its previous values.
        if(resultList.size()>0){
            if(!TextUtils.isEmpty(resultList.get(0).getDriverImg())){
                ac.setImage(iv_head,resultList.get(0).getDriverImg());
            }
            tv_name.setText(resultList.get(0).getDriverName());
            tv_num.setText(resultList.get(0).getCountNum());
        }

    }

    @Override
    protected IDataSource getDataSource() {
        return dataSource;
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        ArrayList<Class> templates = new ArrayList<>();
        templates.add(OrderNumRankTpl.class);
        return templates;
    }
}
