/*
 * Shows a pull-to-refresh list of technicians for the merchant id passed in the bundle under
 * "mchId". BaseListActivity loads the data from JishiListDataSource and draws each row with
 * NearJishiTpl. When a screen started with request code 301 returns, the list reloads.
 */
package com.android.yiyue.ui.mumu;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseListActivity;
import com.android.yiyue.bean.mumu.JishiListDataSource;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.TopBarView;
import com.android.yiyue.widget.pulltorefresh.helper.IDataAdapter;
import com.android.yiyue.widget.pulltorefresh.helper.IDataSource;
import com.socks.library.KLog;

import java.util.ArrayList;

public class SelUserTechActivity extends BaseListActivity {
    @BindView(R.id.topbar)
    TopBarView topbar;

    private String mchId = "";//商家id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initImmersionBar(false);

        // This field is only stored and logged; getDataSource reads the id from the bundle again
        // instead.
        mchId = _Bundle.getString("mchId");
        KLog.d("###mchId=" + mchId);


        topbar.recovery().setTitle("选择技师")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
    }

    @Override
    protected IDataSource getDataSource() {
        return new JishiListDataSource(_activity, _Bundle.getString("mchId"));
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        ArrayList<Class> classes = new ArrayList<>();
        classes.add(NearJishiTpl.class);
        return classes;
    }

    @Override
    public void onEndRefresh(IDataAdapter adapter, Object result) {

    }

    @Override
    public void onEndLoadMore(IDataAdapter adapter, Object result) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==301){
            // Any result for request 301 reloads the list through listViewHelper, whatever its
            // resultCode.
            listViewHelper.refresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_user;
    }
}
