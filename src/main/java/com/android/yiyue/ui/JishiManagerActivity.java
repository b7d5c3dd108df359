/*
 * Lists technicians on a BaseListActivity whose data source is built with the signed-in account's
 * "id" property and an empty area, and each row is drawn by JishiTpl. Tapping the area label asks
 * the API for the account's cities. The reply opens a ConfirmCityDialog, and a confirmed choice
 * relabels the area, passes the choice into the kept data source and refreshes the list. The add
 * button starts AddUserTechActivity with request code 301, and a return from it refreshes the
 * list.
 */
package com.android.yiyue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseListActivity;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.mumu.ManagerJishiListDataSource;
import com.android.yiyue.bean.mumu.UserCityBean;
import com.android.yiyue.ui.mumu.JishiTpl;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.ConfirmCityDialog;
import com.android.yiyue.widget.TopBarView;
import com.android.yiyue.widget.pulltorefresh.helper.IDataSource;

import java.util.ArrayList;

/**
 * 技师管理: the technicians bound to the signed-in shop (ManagerJishiListDataSource, mchId = own
 * id), filtered by area through getUserCity and ConfirmCityDialog; "添加" binds another one
 * (AddUserTechActivity). A row opens the technician's page, whose more menu manages it.
 */
public class JishiManagerActivity extends BaseListActivity {
    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.tv_area)
    TextView tv_area;
    /**
     * Assigned in getDataSource and later given the chosen area by the dialog callback in
     * onApiSuccess, so it has to exist before an area is confirmed.
     */
    private ManagerJishiListDataSource source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initImmersionBar(false);
        topbar.setTitle("技师管理").setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        topbar.setRightText("添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 301 is the value onActivityResult matches to refresh the list.
                UIHelper.jumpForResult(_activity, AddUserTechActivity.class, 301);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jishi_manager;
    }

    @Override
    protected IDataSource getDataSource() {
        // The area starts as the empty string, the same value a cleared dialog choice later passes
        // to update.
        source = new ManagerJishiListDataSource(_activity, ac.getProperty("id"), "");
        return source;
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        ArrayList<Class> list = new ArrayList<>();
        list.add(JishiTpl.class);
        return list;
    }

    @OnClick({R.id.tv_area})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_area:
                // The reply comes back to onApiSuccess under the tag "getUserCity". A failure
                // reaches onApiFailure, which only shows the message.
                ac.api.getUserCity(ac.getProperty("id"), this);
                break;
        }
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        // Only the city lookup is handled here. Every other tag gets only the base class handling
        // from the line above.
        if ("getUserCity".equals(tag)) {
            ConfirmCityDialog dialog = new ConfirmCityDialog(_activity);
            dialog.setData(((UserCityBean) res).getData());
            dialog.setClicklistener(new ConfirmCityDialog.DialogClickInterface() {
                @Override
                public void cinfirm(String city) {
                    // An empty choice is shown as 全部地区, but the empty string itself is still
                    // handed to the source before the refresh.
                    tv_area.setText(TextUtils.isEmpty(city) ? "全部地区" : city);
                    source.update(city);
                    listViewHelper.refresh();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onApiFailure(String code, String msg, String tag) {
        super.onApiFailure(code, msg, tag);
        // Any failing call on this screen, the city lookup included, only shows the server's
        // message.
        UIHelper.showToast(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so returning from the add screen by back also reloads
        // the list.
        if (requestCode == 301) {
            listViewHelper.refresh();
        }
    }
}
