/*
 * Shows the user's orders through OrderListDataSource and OrderListTpl. onResume reloads the list
 * on every resume. A long press asks for confirmation, then requests deletion through ac.api with
 * this activity as the callback. When onApiSuccess receives the "delOrder" tag, it shows a toast
 * and reloads the list.
 */
package com.android.yiyue.ui.mumu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseListActivity;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.mumu.OrderListBean;
import com.android.yiyue.bean.mumu.OrderListDataSource;
import com.android.yiyue.ui.tpl.OrderListTpl;
import com.android.yiyue.utils.DialogHelp;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.TopBarView;
import com.android.yiyue.widget.pulltorefresh.helper.IDataAdapter;
import com.android.yiyue.widget.pulltorefresh.helper.IDataSource;

import java.util.ArrayList;

/**
 * 我的订单
 */

public class OrderListActivity extends BaseListActivity {

    @BindView(R.id.topbar)
    TopBarView topbar;

    private ArrayList<OrderListBean.ListData> datas;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        topbar.recovery().setTitle("我的订单")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        datas=new ArrayList<>();
        // datas then refers to the base class's resultList, so del(position) reads the order
        // currently loaded at that index.
        datas=resultList;
        // Returning false reports the long press as not consumed. The dialog still shows, because
        // it is opened before the return.
        adapter.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                DialogHelp.getConfirmDialog(_activity, "确认删除订单", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The position is captured when the dialog opens. The list must not reload
                        // before confirmation, or the index could point at a different order.
                        del(position);
                    }
                }).show();
                return false;
            }
        });
    }

    @Override
    public void onEndRefresh(IDataAdapter adapter, Object result) {

    }

    @Override
    public void onEndLoadMore(IDataAdapter adapter, Object result) {

    }

    @Override
    protected IDataSource getDataSource() {
        return new OrderListDataSource(_activity);
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        ArrayList<Class> templates = new ArrayList<>();
        templates.add(OrderListTpl.class);
        return templates;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first display and any return from another screen,
        // so order changes made elsewhere show up.
        listViewHelper.refresh();
    }

    /**
     * 删除订单
     */
    private void del(int position) {
        // Sends this activity as the callback; the list is not changed locally, but reloaded once
        // the server has deleted the order.
        ac.api.delOrder(datas.get(position).getId(),this);
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        // The base handler runs first. Only the "delOrder" tag gets the toast and reload here.
        super.onApiSuccess(res, tag);
        if ("delOrder".equals(tag)) {
            UIHelper.showToast("删除成功");
            listViewHelper.refresh();
        }
    }

}
