/*
 * Lists projects for userTechId using one row template and lets the user pick one, showing its
 * price. On confirm it sends orderId, the project name and the money to PayOrderActivity as order
 * type "2", then closes. Each item's checked flag holds the selection: AddOrderiTpl sets it and
 * getSelcectData reads it back from the data source.
 */
package com.android.yiyue.ui.mumu;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseListActivity;
import com.android.yiyue.bean.ProjectListBean;
import com.android.yiyue.bean.mumu.AddOrderListDataSource;
import com.android.yiyue.ui.PayOrderActivity;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.TopBarView;
import com.android.yiyue.widget.pulltorefresh.helper.IDataAdapter;
import com.android.yiyue.widget.pulltorefresh.helper.IDataSource;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class AddOrderActivity extends BaseListActivity {
    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    private String userTechId, orderId;
    /**
     * Holds the last selection found. getSelcectData only overwrites it when a checked item
     * exists, so with nothing checked it returns the earlier value, which is null until a first
     * pick.
     */
    ProjectListBean.DataList bean = null;

    @Override
    public void onEndRefresh(IDataAdapter adapter, Object result) {

    }

    @Override
    public void onEndLoadMore(IDataAdapter adapter, Object result) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initImmersionBar(false);
        topbar.setTitle("订单加钟").setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        userTechId = _Bundle.getString("userTechId");
        orderId = _Bundle.getString("orderId");
    }

    /**
     * Scans the whole result list. If several items were checked, the last one wins.
     */
    public ProjectListBean.DataList getSelcectData() {
        List<ProjectListBean.DataList> dataLists = dataSource.getResultList();
        for (int i = 0; i < dataLists.size(); i++) {
            if (dataLists.get(i).isChecked()) {
                bean = dataLists.get(i);
            }
        }
        return bean;
    }

    @Override
    protected void init() {
        super.init();
        // The adapter runs this to update tv_money, showing for example "88" as "￥88". The text
        // stays unchanged when no item is selected or its money is null.
        adapter.setRunnable(new Runnable() {
            @Override
            public void run() {
                ProjectListBean.DataList bean = getSelcectData();
                if (bean != null) {
                    if (bean.getProjectMoney() != null) {
                        KLog.d("###选择金额=" + bean.getProjectMoney());
                        tv_money.setText("￥" + bean.getProjectMoney());
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_order;
    }

    @Override
    protected IDataSource getDataSource() {
        // The list is loaded for the userTechId extra.
        return new AddOrderListDataSource(_activity, _Bundle.getString("userTechId"));
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        ArrayList<Class> classes = new ArrayList<>();
        // A single template, so every row is an AddOrderiTpl.
        classes.add(AddOrderiTpl.class);
        return classes;
    }

    @OnClick(R.id.tv_confirm)
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                ProjectListBean.DataList bean = getSelcectData();
                // With no project selected, the user gets a toast and nothing else happens.
                if (bean==null){
                    UIHelper.showToast("请选择加钟项目");
                    return;
                }
                Bundle mBundle = new Bundle();
                mBundle.putString("orderId", orderId);
                mBundle.putString("type", "0");
                mBundle.putString("projectName", bean.getProjectName());
                mBundle.putString("money", bean.getProjectMoney());
                mBundle.putString("orderType", "2");//加钟类型
                UIHelper.jump(_activity, PayOrderActivity.class, mBundle);
                // Closing here means going back from the payment screen skips this list.
                finish();
                break;
        }
    }

}
