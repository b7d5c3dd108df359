/*
 * Full-screen, centred dialog that shows the price breakdown and refund amounts for an order. init
 * binds five TextViews, and setData fills them from an OrderDetailBean. Call setData only after
 * construction. Nothing in this class sends the click callback stored by setClicklistener.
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
import android.widget.TextView;

import com.android.yiyue.R;
import com.android.yiyue.bean.OrderDetailBean;
import com.android.yiyue.utils.CalcUtils;

public class ConfirmIndexDialog extends Dialog implements OnShowListener{

	private static final int DEFAULT_THEME = R.style.confirm_dialog;
	private TextView tv_server_money;
	private TextView tv_lufei;
	private TextView tv_no;
	private TextView tv_go;
	private TextView tv_back_money;
	private Context context;
	private String tip;
	private Activity _activity;
	private View contentView;
	private DialogClickInterface dialogClickInterface;
	
	/**
	 * The order's money and travel-money fields are parsed with Double.parseDouble. A value that
	 * is not numeric throws NumberFormatException, and a null value throws NullPointerException.
	 */
	public void setData(OrderDetailBean data){
		tv_server_money.setText("服务费用：￥"+data.getData().getProjectPreviewVo().getMoney());
		tv_lufei.setText("往返路费：￥"+data.getData().getTravelMoney());
		double daifuMoney = Double.parseDouble(data.getData().getMoney());
		// Plain double arithmetic on the order money: 200 shows 200 - 30 = 170.0. Because the
		// amount is printed with string concatenation, it may show long decimals.
		tv_no.setText("技师未出发退款：￥"+(daifuMoney-daifuMoney*0.15));

        // The second refund amount is built through CalcUtils. First it multiplies the money by
        // 0.15. Then it adds the travel money plus 50 to that. Last, it subtracts the total from
        // the money.
        double moneyTv08 = CalcUtils.multiply(daifuMoney,0.15);
        double moneyTv02 = CalcUtils.add(moneyTv08,Double.parseDouble(data.getData().getTravelMoney())+50);
        double moneyTv03 = CalcUtils.sub(daifuMoney,moneyTv02);
		tv_go.setText("技师已出发退款：￥"+moneyTv03);
		// Shows the full parsed order money, with no deduction.
		tv_back_money.setText("退款金额：￥"+daifuMoney);
	}

	public void setClicklistener(DialogClickInterface mDialogInterface){
		this.dialogClickInterface = mDialogInterface;
	}
	
	
	public ConfirmIndexDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
	}
	
	public ConfirmIndexDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}
	
	public ConfirmIndexDialog(Context context) {
		super(context, DEFAULT_THEME);
		init(context);
	}
	
	private void init(Context ctx){
		this.context = ctx;
		// Must be an Activity, because of this cast; any other Context throws ClassCastException
		// at construction.
		_activity = (Activity) context;
		Window window = getWindow();  
        WindowManager.LayoutParams params = window.getAttributes();  
        params.gravity = Gravity.CENTER;  
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);  
        this.setCanceledOnTouchOutside(true);  
		
		// The views are found on the inflated view before setContentView, so setData can use them
		// right away.
		contentView = View.inflate(ctx, R.layout.dialog_confirm_index, null);
		tv_server_money = contentView.findViewById(R.id.tv_server_money);
		tv_lufei = contentView.findViewById(R.id.tv_lufei);
		tv_no = contentView.findViewById(R.id.tv_no);
		tv_go = contentView.findViewById(R.id.tv_go);
		tv_back_money = contentView.findViewById(R.id.tv_back_money);
		this.setContentView(contentView);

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
