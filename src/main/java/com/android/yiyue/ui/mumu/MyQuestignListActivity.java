/*
 * Shows the user's feedback list, loaded by FankuiListDataSource and drawn with FanKuiListTpl. The
 * base list class supplies the layout, data source, templates, listViewHelper and the refresh
 * flow. This activity adds the top bar and reloads the list when a result with request code 101
 * comes back.
 */
package com.android.yiyue.ui.mumu;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseListActivity;
import com.android.yiyue.bean.mumu.FankuiListDataSource;
import com.android.yiyue.ui.tpl.FanKuiListTpl;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.TopBarView;
import com.android.yiyue.widget.pulltorefresh.helper.IDataAdapter;
import com.android.yiyue.widget.pulltorefresh.helper.IDataSource;

import java.util.ArrayList;

/**
 * 我的问题反馈列表
 */

public class MyQuestignListActivity extends BaseListActivity {

    @BindView(R.id.topbar)
    TopBarView topbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initImmersionBar(false);
        // The title and back button can only be set after ButterKnife.bind, because topbar is null
        // until then.
        topbar.setTitle("问题反馈")
                .setLeftImageButton(R.mipmap.icon_back,UIHelper.finish(_activity));
    }

    @Override
    public void onEndRefresh(IDataAdapter adapter, Object result) {

    }

    @Override
    public void onEndLoadMore(IDataAdapter adapter, Object result) {

    }

    @Override
    protected IDataSource getDataSource() {
        return new FankuiListDataSource(_activity);
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        ArrayList<Class> templates = new ArrayList<>();
        templates.add(FanKuiListTpl.class);
        return templates;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 triggers a reload. Other results leave the list as it is, whatever
        // their result code.
        if (requestCode == 101) {
            listViewHelper.refresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fk_list;
    }


}
