/*
 * Shows the projects offered under the id passed in the fragment arguments, as a list inside a
 * scrollable host. On view creation it copies six string arguments into fields, binds the list,
 * attaches an empty adapter and requests the projects. The reply tagged userProjects fills the
 * shared datas list that the adapter reads. Each row opens a project detail screen, and its
 * confirm button opens order confirmation with the stored arguments plus that row's project
 * fields.
 */
package com.android.yiyue.ui.mumu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseFragment;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.ProjectListBean;
import com.android.yiyue.bean.mumu.ProjectListDataSource;
import com.android.yiyue.ui.ConfirmOrderActivity;
import com.android.yiyue.ui.ProjectDetailActivity;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.CircleImageView;
import com.android.yiyue.widget.RoundRectImageView;
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 项目列表
 */

public class ShopProjectListFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {

    @BindView(R.id.listview)
    ListView                   listview;
    private   ProjectListAdapter projectListAdapter;
    private   ProjectListDataSource dataSource;

    /**
     * Each of these starts empty but is replaced in onCreateView by the argument of the same key,
     * or by null when that key is absent; the confirm click reads them later.
     */
    private String id = "";
    private String name = "";
    private String mchId = "";
    private String head = "";
    private String techLat = "";
    private String techLon = "";

    CircleImageView iv_head;
    TextView tv_name;
    TextView tv_num;

    /**
     * Backing list for the adapter: only onApiSuccess writes it, and every adapter method reads it
     * by position.
     */
    private List<ProjectListBean.DataList> datas = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mchId = getArguments().getString("mchId");
        id = getArguments().getString("id");
        name = getArguments().getString("name");
        head = getArguments().getString("head");
        techLon = getArguments().getString("techLon");
        techLat = getArguments().getString("techLat");

        // The layout is inflated without a parent, so its root layout parameters are not resolved
        // against container.
        View view = inflater.inflate(R.layout.fragment_list, null);
        ButterKnife.bind(this, view);
        initView(view);

        return view;
    }

    private void initView(View view){
        projectListAdapter = new ProjectListAdapter();
        listview.setAdapter(projectListAdapter);
        // The adapter is attached before the request, so the list stays empty until the reply
        // arrives. This fragment is the callback, and replies reach onApiSuccess or onApiFailure
        // by tag. The first argument is the fixed string "1".
        ac.api.userProjects("1", id, this);
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        // Replies with other tags are left to the base class.
        if("userProjects".equals(tag)) {
            ProjectListBean bean = (ProjectListBean)res;
            // A rebuilt view asks again, so the reply replaces the rows rather than adding to them.
            datas.clear();
            datas.addAll(bean.getData().getList());
            projectListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onApiFailure(String code, String msg, String tag) {
        super.onApiFailure(code, msg, tag);
        // Only the server message is shown, and the list keeps whatever rows it already had.
        UIHelper.showToast(msg);
    }

    @Override
    public View getScrollableView() {
        // The list is the view this container exposes to ScrollableHelper.
        return listview;
    }

    private class ProjectListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they change when the list is replaced.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            MyViewHolder holder = null;
            // Holder reuse: a new row is inflated and its views are looked up once, and recycled
            // rows get them back from the tag.
            if(convertView == null) {
                holder = new MyViewHolder();
                convertView = View.inflate(_activity, R.layout.item_project_shop, null);
                holder.iv_head = (RoundRectImageView) convertView.findViewById(R.id.iv_head);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                holder.tv_confirm = (TextView) convertView.findViewById(R.id.tv_confirm);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
                convertView.setTag(holder);
            } else {
                holder = (MyViewHolder)convertView.getTag();
            }
            DecimalFormat df=new DecimalFormat("#.##");
            if (!TextUtils.isEmpty(datas.get(position).getProjectImg())) {
                ac.setImage(holder.iv_head, datas.get(position).getProjectImg());
            }
            holder.tv_name.setText(datas.get(position).getProjectName());
            // Money is shown as returned, so a projectMoney of "98" becomes "￥98/次"; the duration
            // is wrapped as minutes in the same way.
            holder.tv_price.setText("￥" + datas.get(position).getProjectMoney() + "/次");
            holder.tv_time.setText("服务时长" + datas.get(position).getProjectDuration() + "分钟");

            // Listeners are set again on every bind, so a recycled row acts on the position it now
            // shows, not the one it was built for.
            holder.tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Bundle bundle = new Bundle();
                    // The fragment's own id argument travels on as userTechId, next to the other
                    // stored arguments and this row's project fields.
                    bundle.putString("userTechId", id);
                    bundle.putString("name", name);
                    bundle.putString("head", head);
                    bundle.putString("techLon", techLon);
                    bundle.putString("techLat", techLat);
                    bundle.putString("mchId", mchId);
                    bundle.putString("projectId", datas.get(position).getProjectId());
                    bundle.putString("projectName", datas.get(position).getProjectName());
                    bundle.putString("projectImg", datas.get(position).getProjectImg());
                    bundle.putString("projectMoney", datas.get(position).getProjectMoney());
                    UIHelper.jump(_activity, ConfirmOrderActivity.class, bundle);
                }
            });

            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // The detail screen gets only the project id, under the key id.
                    bundle.putString("id", datas.get(position).getProjectId());
                    UIHelper.jump(_activity, ProjectDetailActivity.class, bundle);
                }
            });
            return convertView;
        }

        private class MyViewHolder {
            private RoundRectImageView iv_head;
            private TextView tv_name;
            private TextView tv_price;
            private TextView tv_confirm;
            private TextView tv_time;
            private LinearLayout ll_item;
        }
    }
}
