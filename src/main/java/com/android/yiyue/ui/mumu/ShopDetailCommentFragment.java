/*
 * Lists comments for one technician and one merchant inside a scrollable detail layout. The
 * fragment must be created with an arguments bundle holding "userTechId" and "mchId". The data
 * source is built from those ids, and ShopCommentListTpl draws each row.
 */
package com.android.yiyue.ui.mumu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.yiyue.base.BaseListFragment;
import com.android.yiyue.bean.CommentListBean;
import com.android.yiyue.bean.mumu.ShopCommentDataSource;
import com.android.yiyue.ui.tpl.ShopCommentListTpl;
import com.android.yiyue.widget.CircleImageView;
import com.android.yiyue.widget.pulltorefresh.helper.IDataSource;
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;

import java.util.ArrayList;

public class ShopDetailCommentFragment extends BaseListFragment<CommentListBean.CommentList> implements ScrollableHelper.ScrollableContainer {
    /**
     * 评论
     */
    private ShopCommentDataSource dataSource;

    CircleImageView iv_head;
    TextView tv_name;
    TextView tv_num;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        String userTechId = getArguments().getString("userTechId");//技师id
        String mchId = getArguments().getString("mchId");//商家id
        // Built before super.onCreateView, so getDataSource already returns it if the base class
        // asks for it while creating the view.
        dataSource = new ShopCommentDataSource(_activity, userTechId, mchId);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected IDataSource getDataSource() {
        return dataSource;
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        ArrayList<Class> classes = new ArrayList<>();
        classes.add(ShopCommentListTpl.class);
        return classes;
    }


    /**
     * Returns the list whose scroll position the enclosing scrollable layout checks.
     */
    @Override
    public View getScrollableView() {
        return listView;
    }
}
