/*
 * Shows a pull-to-refresh list of addresses and lets the user add a new one. AddressListDataSource
 * supplies the rows and AddressListTpl draws each of them. The add button opens AddAddressActivity
 * for a result under request code 101, and when that screen returns with the same code the list
 * helper reloads.
 */
package com.android.yiyue.ui.mumu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseListActivity;
import com.android.yiyue.bean.mumu.AddressListDataSource;
import com.android.yiyue.ui.AddAddressActivity;
import com.android.yiyue.ui.tpl.AddressListTpl;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.TopBarView;
import com.android.yiyue.widget.pulltorefresh.helper.IDataAdapter;
import com.android.yiyue.widget.pulltorefresh.helper.IDataSource;

import java.util.ArrayList;

public class AddressListActivity extends BaseListActivity {
    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.tv_add)
    TextView tv_add;
    /**
     * Empty until onCreate copies the launching extras' "type" value into it.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to run before the top bar is configured, since topbar stays null until then.
        ButterKnife.bind(this);
        initImmersionBar(false);
        topbar.setTitle("地址管理")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        type = _Bundle.getString("type");
    }

    @Override
    protected IDataSource getDataSource() {
        return new AddressListDataSource(_activity);
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        // The base list asks for the row template classes; with only AddressListTpl in the list,
        // every row uses that one template.
        ArrayList list = new ArrayList();
        list.add(AddressListTpl.class);
        return list;
    }

    @Override
    public void onEndLoadMore(IDataAdapter adapter, Object result) {

    }

    @Override
    public void onEndRefresh(IDataAdapter adapter, Object result) {

    }

    @OnClick({R.id.tv_add})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                // Request code 101 is the value onActivityResult checks, and AddAddressActivity
                // receives "type" set to "1".
                UIHelper.jumpForResult(_activity, AddAddressActivity.class, bundle, 101);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so backing out of the add screen without saving also triggers
        // a reload.
        if (requestCode == 101) {
            listViewHelper.refresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_list;
    }
}
