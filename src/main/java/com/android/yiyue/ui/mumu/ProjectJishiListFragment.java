/*
 * Lists the technicians who offer one project and keeps track of which one the user picked. The
 * data source is built from the "projectId" argument, and each row is drawn by the Tpl template.
 * The list is in single-choice mode, so getSelcectData() reads the checked row without any
 * listener of its own. The same list is also given to the enclosing scrollable layout as its
 * scrolling view.
 */
package com.android.yiyue.ui.mumu;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseListFragment;
import com.android.yiyue.base.BaseTpl;
import com.android.yiyue.bean.JishiListBean;
import com.android.yiyue.bean.mumu.ProjectJishiListDataSource;
import com.android.yiyue.widget.pulltorefresh.helper.IDataSource;
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;

import java.util.ArrayList;

/**
 * 服务技师 tab of ProjectDetailActivity: the technicians offering the project ("projectId"); a tap
 * picks one, which ProjectDetailActivity books through getSelcectData.
 */
public class ProjectJishiListFragment extends BaseListFragment implements ScrollableHelper.ScrollableContainer {
    /**
     * Built anew in each onCreateView, from the fragment's arguments.
     */
    private ProjectJishiListDataSource dataSource;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be set and must carry "projectId". The source is made before the
        // base view so that getDataSource() is non-null from then on.
        dataSource = new ProjectJishiListDataSource(_activity, getArguments().getString("projectId"));
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Single choice: tapping a row checks it and unchecks the one checked before, so at most
        // one technician is picked.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        return view;
    }

    /** The picked technician, or null when none is picked (or the list is not shown yet). */
    public JishiListBean.DataList getSelcectData() {
        // Before onCreateView, listView is still null, and that case is treated the same as no row
        // picked.
        int position = listView == null ? ListView.INVALID_POSITION : listView.getCheckedItemPosition();
        if (position == ListView.INVALID_POSITION) {
            return null;
        }
        // getItemAtPosition counts header rows as well, so the instanceof check returns null for
        // any row that is not a technician.
        Object item = listView.getItemAtPosition(position);
        return item instanceof JishiListBean.DataList ? (JishiListBean.DataList) item : null;
    }

    @Override
    public View getScrollableView() {
        // The scrollable layout uses this list to decide when to pass scrolling on.
        return listView;
    }

    @Override
    protected IDataSource getDataSource() {
        return dataSource;
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        ArrayList<Class> classes = new ArrayList<>();
        // One template class, so every row uses the same layout.
        classes.add(Tpl.class);
        return classes;
    }

    /** One technician row; the list's single choice marks the picked one. */
    public static class Tpl extends BaseTpl<JishiListBean.DataList> {

        public Tpl(Context context, int itemViewType) {
            super(context, itemViewType);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_project_jishi;
        }

        @Override
        public void setBean(JishiListBean.DataList bean, int position) {
            // With no image URL the head view is left unchanged and keeps whatever its layout
            // shows.
            if (!TextUtils.isEmpty(bean.getImg())) {
                ac.setImage((ImageView) findViewById(R.id.iv_head), bean.getImg());
            }
            ((TextView) findViewById(R.id.tv_name)).setText(bean.getName());
            ((TextView) findViewById(R.id.tv_num)).setText("已接" + bean.getOrderNum() + "单");
            ((TextView) findViewById(R.id.tv_jl)).setText(TextUtils.isEmpty(bean.getDistance()) ? "" : bean.getDistance() + "km");
        }
    }
}
