/*
 * Extends the shop's project list fragment with a header strip of technicians. Before the parent
 * builds its view, the "userTechId" argument is copied to "id" so the parent sees it when it runs.
 * A horizontal RecyclerView in the header is backed by the jishis list. That list is filled from
 * the nearUserTechs reply for the "mchId" argument.
 */
package com.android.yiyue.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yiyue.R;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.JishiListBean;
import com.android.yiyue.bean.mumu.ShopJishiAdapter;
import com.android.yiyue.ui.mumu.ShopProjectListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 tab of ShopDetailActivity: a strip of the shop's technicians ("mchId"; a tap opens one) over the
 * projects of the technician the shop was opened from ("userTechId"), booked as ShopProjectListFragment does.
 */
public class ShopTab1Fragment extends ShopProjectListFragment {
    private final List<JishiListBean.DataList> jishis = new ArrayList<>();
    private ShopJishiAdapter jishiAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This must run before super.onCreateView. It needs non-null arguments, or it throws.
        getArguments().putString("id", getArguments().getString("userTechId"));
        View view = super.onCreateView(inflater, container, savedInstanceState);
        View head = inflater.inflate(R.layout.head_shop_tab1, null);
        RecyclerView recyclerView = head.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(_activity, LinearLayoutManager.HORIZONTAL, false));
        jishiAdapter = new ShopJishiAdapter(_activity, jishis);
        recyclerView.setAdapter(jishiAdapter);
        ((ListView) getScrollableView()).addHeaderView(head);
        ac.api.nearUserTechs(getArguments().getString("mchId"), this);
        return view;
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        // The parent handles its own tags first. This override only adds the technician reply.
        super.onApiSuccess(res, tag);
        if ("nearUserTechs".equals(tag)) {
            // Clearing before addAll means a repeated reply replaces the strip instead of
            // appending to it. The adapter reads this same list instance, so notifying is enough.
            jishis.clear();
            jishis.addAll(((JishiListBean) res).getData().getList());
            jishiAdapter.notifyDataSetChanged();
        }
    }
}
