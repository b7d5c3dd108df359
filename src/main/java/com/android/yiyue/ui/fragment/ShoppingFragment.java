package com.android.yiyue.ui.fragment;

import com.android.yiyue.base.BaseListFragment;
import com.android.yiyue.bean.mumu.OrdersListDataSource;
import com.android.yiyue.ui.mumu.OrdersTpl;
import com.android.yiyue.widget.pulltorefresh.helper.IDataSource;

import java.util.ArrayList;

/**
 * The "订单" tab of MainActivity1: the signed-in account's service orders of every status (the role
 * picks user, technician or merchant orders, see OrdersListDataSource), one OrdersTpl per row. The
 * list reloads when the tab is shown again or its activity resumes, so changes made on the detail,
 * comment and payment screens show on return.
 */
public class ShoppingFragment extends BaseListFragment {

    /** The first load is started by onCreateView, so the first resume does not reload. */
    private int resumes;

    @Override
    protected IDataSource getDataSource() {
        return new OrdersListDataSource(_activity, "-1");
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        ArrayList<Class> templates = new ArrayList<>();
        templates.add(OrdersTpl.class);
        return templates;
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumes++ compares before it counts up, so the first resume sees 0 and does not reload.
        // A hidden tab is not reloaded here; onHiddenChanged reloads it when it is shown.
        if (resumes++ > 0 && !isHidden()) {
            listViewHelper.refresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            listViewHelper.refresh();
        }
    }
}
