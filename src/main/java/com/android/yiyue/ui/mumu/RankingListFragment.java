/*
 * Shows a money ranking list for the period named by the "timeType" argument. Data comes from
 * MoneyRankingListDataSource and rows are drawn with MoneyRankTpl through BaseListFragment. A
 * header view added above the list shows the first-ranked entry's avatar, name and amount, and it
 * is refreshed each time a load ends.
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
import com.android.yiyue.bean.mumu.MoneyRankingListDataSource;
import com.android.yiyue.widget.CircleImageView;
import com.android.yiyue.widget.pulltorefresh.helper.IDataAdapter;
import com.android.yiyue.widget.pulltorefresh.helper.IDataSource;

import java.util.ArrayList;

public class RankingListFragment extends BaseListFragment<DriverMoneyRankListBean.DataObject> {
    private MoneyRankingListDataSource dataSource;
    CircleImageView iv_head;
    TextView tv_name;
    TextView tv_num;
    /**
     * The value is taken from the arguments bundle in onCreateView, so the fragment must be
     * created with a bundle holding "timeType".
     */
    private String timeType = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        timeType = getArguments().getString("timeType");
        // The data source is built before super.onCreateView, so getDataSource already has a value
        // when the base class creates the list.
        dataSource = new MoneyRankingListDataSource(_activity, timeType);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header layout is inflated without a parent and attached to listView, which is used
        // only after super.onViewCreated has run.
        View headView = View.inflate(_activity, R.layout.head_fragment_ranking, null);
        initView(headView);
    }

    private void initView(View view) {
        iv_head = view.findViewById(R.id.iv_head);
        tv_name = view.findViewById(R.id.tv_name);
        tv_num = view.findViewById(R.id.tv_num);
        listView.addHeaderView(view);
    }

    @Override
    protected IDataSource getDataSource() {
        return dataSource;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ranking;
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        ArrayList<Class> allTemplateClass = new ArrayList<Class>();
        allTemplateClass.add(MoneyRankTpl.class);
        return allTemplateClass;
    }

    @Override
    public void onEndRefresh(IDataAdapter<ArrayList<DriverMoneyRankListBean.DataObject>> adapter, ArrayList<DriverMoneyRankListBean.DataObject> newData) {
        // The header reads resultList rather than newData, so it always shows the overall top
        // entry, index 0, and is left unchanged when the list is empty.
        if (resultList.size() > 0) {
            // The avatar is replaced only when the top entry has an image, so a blank image keeps
            // the previous picture.
            if (!TextUtils.isEmpty(resultList.get(0).getDriverImg()))
                ac.setImage(iv_head, resultList.get(0).getDriverImg());
            tv_name.setText(resultList.get(0).getDriverName());
            // The amount is parsed as a double and printed back, so "12" shows as "12.0" and
            // "3.50" as "3.5". The money text must therefore be numeric, or parseDouble throws.
            tv_num.setText("" + Double.parseDouble(resultList.get(0).getMoney()));
        }
    }
}
