/*
 * Lists coupons for the merchant named by the "mchId" argument inside a scrollable detail layout.
 * onCreateView builds a CouponDataSource from that id before the base list view is created.
 * getDataSource hands it to BaseListFragment, ShopCouponListTpl draws each row, and
 * getScrollableView gives the list to the enclosing layout.
 */
package com.android.yiyue.ui.mumu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.yiyue.base.BaseListFragment;
import com.android.yiyue.bean.CouponListBean;
import com.android.yiyue.bean.mumu.CouponDataSource;
import com.android.yiyue.ui.tpl.ShopCouponListTpl;
import com.android.yiyue.widget.CircleImageView;
import com.android.yiyue.widget.pulltorefresh.helper.IDataSource;
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;

import java.util.ArrayList;

public class ShopDetailCouponFragment extends BaseListFragment<CouponListBean.DataObject> implements ScrollableHelper.ScrollableContainer {
    /**
     * 优惠劵
     */
    private CouponDataSource dataSource;

    CircleImageView iv_head;
    TextView tv_name;
    TextView tv_num;
    private String mchId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must not be null, so the fragment has to be created with an arguments
        // bundle.
        mchId = getArguments().getString("mchId");//商家id

        dataSource = new CouponDataSource(_activity, mchId);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected IDataSource getDataSource() {
        return dataSource;
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        ArrayList<Class> classes = new ArrayList<>();
        classes.add(ShopCouponListTpl.class);
        return classes;
    }


    @Override
    public View getScrollableView() {
        return listView;
    }
}
