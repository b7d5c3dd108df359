/*
 * Full-screen city picker placed near the top of the screen. It lays out cities in a four-column
 * grid, where items of view type 99 span the whole row. The list is held by the dialog and shared
 * with UserCityAdapter, so setData only appends to it and refreshes the adapter. A tap on a city
 * closes the dialog and then passes the city name to DialogClickInterface.
 */
package com.android.yiyue.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yiyue.R;
import com.android.yiyue.adapter.UserCityAdapter;
import com.android.yiyue.bean.mumu.UserCityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择列表弹窗
 */
public class ConfirmCityDialog extends Dialog implements OnShowListener{
	private static final int DEFAULT_THEME = R.style.confirm_dialog;
	private Context context;
	private String tip;
	private Activity _activity;
	private View contentView;
	private DialogClickInterface dialogClickInterface;
	RecyclerView recyclerView;
	private UserCityAdapter linkLabelAdapter;
	/**
	 * The same list object is handed to the adapter in init, so changes here show up in the grid
	 * after a notify call.
	 */
	private List<UserCityBean.CityData> list = new ArrayList<>();

	/**
	 * Appends and never clears, so calling it twice shows every city twice. It must run after
	 * construction, because it uses the adapter that init creates.
	 */
	public void setData(List<UserCityBean.CityData> listCei){
		list.addAll(listCei);
		linkLabelAdapter.notifyDataSetChanged();
	}
	public void setClicklistener(DialogClickInterface mDialogInterface){
		this.dialogClickInterface = mDialogInterface;
	}
	
	
	public ConfirmCityDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
	}
	
	public ConfirmCityDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}
	
	public ConfirmCityDialog(Context context) {
		super(context, DEFAULT_THEME);
		init(context);
	}
	
	private void init(Context ctx){
		this.context = ctx;
		// Must be an Activity, because of this cast; the grid layout manager and the adapter are
		// both built with it.
		_activity = (Activity) context;
		Window window = getWindow();  
        WindowManager.LayoutParams params = window.getAttributes();  
        params.gravity = Gravity.TOP;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Moves the top-anchored window down 60 pixels from the top edge.
        params.y = 60;
        window.setAttributes(params);  
        this.setCanceledOnTouchOutside(true);  
		
		contentView = View.inflate(ctx, R.layout.dialog_confirm_ciay, null);
		recyclerView = contentView.findViewById(R.id.recyclerView);
		this.setContentView(contentView);
		// The grid has four columns, so a normal city takes one of four cells in a row.
		final GridLayoutManager mLayoutManager = new GridLayoutManager(_activity, 4);
		mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// 类型 99 的条目是分组标题，占满整行
				if (recyclerView.getAdapter().getItemViewType(position) == 99)
					return mLayoutManager.getSpanCount();
				else
					return 1;
			}
		});
		recyclerView.setLayoutManager(mLayoutManager);
		linkLabelAdapter = new UserCityAdapter(_activity,list);
		// 选中城市（""为全部）后关闭弹窗并回调
		linkLabelAdapter.setOnCityClickListener(new UserCityAdapter.OnCityClickListener() {
			@Override
			public void onCityClick(String cityName) {
				// Dismisses before the callback, so the dialog is already closed when the caller
				// handles the choice.
				dismiss();
				if (dialogClickInterface != null) dialogClickInterface.cinfirm(cityName);
			}
		});
		recyclerView.setAdapter(linkLabelAdapter);
		this.setOnShowListener(this);//监听Dialog的显示
	}

	
	public interface DialogClickInterface{
		public void cinfirm(String content);
	}

	/**
	 * Registered in init but left empty; showing the dialog triggers no extra work.
	 */
	@Override
	public void onShow(DialogInterface dialog) {

	}
}
