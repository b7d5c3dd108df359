package com.android.yiyue.ui.mumu;

/**
 * 服务项目 tab of JishiDetailActivity: the technician's projects ("id"), booked with that technician
 * exactly as ShopProjectListFragment does.
 */
public class ProjectListFragment extends ShopProjectListFragment {
}
