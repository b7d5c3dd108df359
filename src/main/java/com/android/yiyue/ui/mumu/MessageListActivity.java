/*
 * Shows a list screen on BaseListActivity: MessageListDataSource supplies the rows, MessageListTpl
 * draws each one, and the activity_lsit layout carries a top bar with only a back button.
 */
package com.android.yiyue.ui.mumu;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseListActivity;
import com.android.yiyue.bean.mumu.MessageListDataSource;
import com.android.yiyue.ui.tpl.MessageListTpl;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.TopBarView;
import com.android.yiyue.widget.pulltorefresh.helper.IDataAdapter;
import com.android.yiyue.widget.pulltorefresh.helper.IDataSource;

import java.util.ArrayList;

/**
 * 我的消息列表
 */

public class MessageListActivity extends BaseListActivity {

    @BindView(R.id.topbar)
    TopBarView topbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initImmersionBar(false);
        topbar.setTitle("我的消息")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
    }

    /**
     * Overridden with an empty body, so nothing is done here with a finished refresh's result.
     */
    @Override
    public void onEndRefresh(IDataAdapter adapter, Object result) {

    }

    /**
     * Likewise empty, so nothing is done here with a finished load-more result.
     */
    @Override
    public void onEndLoadMore(IDataAdapter adapter, Object result) {

    }

    @Override
    protected IDataSource getDataSource() {
        return new MessageListDataSource(_activity);
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        ArrayList<Class> templates = new ArrayList<>();
        templates.add(MessageListTpl.class);
        return templates;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lsit;
    }
}
