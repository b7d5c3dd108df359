/*
 * Full-screen, centred dialog with a text box and a confirm button. init only inflates the layout
 * and finds the views. Confirm handling is attached by setRight, so a caller must call setRight or
 * configContentEt before the button reacts. On confirm, the trimmed text goes to
 * DialogClickInterface, and empty text shows a toast instead. The dialog is not dismissed here.
 */
package com.android.yiyue.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.yiyue.R;
import com.android.yiyue.utils.UIHelper;

/**
 * 有确认按钮和输入框的
 */
public class ConfirmSetTimeDialog extends Dialog implements OnShowListener{
	private static final int DEFAULT_THEME = R.style.confirm_dialog;
	private EditText content_et;
	private TextView tv_confirm;
	private Context context;
	/**
	 * Holds the hint from setContentHint and doubles as the toast shown when confirm is pressed
	 * with empty input.
	 */
	private String tip;
	private Activity _activity;
	private View contentView;
	private DialogClickInterface dialogClickInterface;
	
	public void setClicklistener(DialogClickInterface mDialogInterface){
		this.dialogClickInterface = mDialogInterface;
	}
	
	
	public ConfirmSetTimeDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
	}
	
	public ConfirmSetTimeDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}
	
	public ConfirmSetTimeDialog(Context context) {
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
		
		contentView = View.inflate(ctx, R.layout.dialog_confirm_settime, null);
		this.setContentView(contentView);
		tv_confirm = (TextView) this.findViewById(R.id.tv_confirm);
		content_et = (EditText) this.findViewById(R.id.content_et);
		this.setOnShowListener(this);//监听Dialog的显示
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(v.getId() == tv_confirm.getId()){
				if(dialogClickInterface != null){
					if(TextUtils.isEmpty(content_et.getText().toString().trim())){
						if(TextUtils.isEmpty(tip)){
							UIHelper.showToast("内容不能为空哟");
						}else{
							UIHelper.showToast(tip);
						}
						return;
					}
					dialogClickInterface.cinfirm(content_et.getText().toString().trim());
				}
			}
		}
	};
	
	public interface DialogClickInterface{
		public void cinfirm(String content);
	}

	/**
	 * Sets the hint and records it as the empty-input message. For example, hint "请输入时间" makes an
	 * empty confirm toast that same text.
	 */
	public ConfirmSetTimeDialog setContentHint(String message){
		content_et.setHint(message);
		tip = message;
		return this;
	}

	/**
	 * Sets the button text and attaches the only confirm handler, replacing any earlier one. With
	 * no callback set, a tap does nothing, not even a toast.
	 */
	public ConfirmSetTimeDialog setRight(String right){
		tv_confirm.setText(right);
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(dialogClickInterface != null){
					if(TextUtils.isEmpty(content_et.getText().toString().trim())){
						// Without a hint, empty input shows the fallback message; with a hint, it
						// shows the hint text.
						if(TextUtils.isEmpty(tip)){
							UIHelper.showToast("内容不能为空哟");
						}else{
							UIHelper.showToast(tip);
						}
						return;
					}
					// The trimmed text is sent, so input of "  10:30 " arrives as "10:30".
					dialogClickInterface.cinfirm(content_et.getText().toString().trim());
				}
			}
		});
		return this;
	}

	/**
	 * Sets the hint and then the button, returning this dialog for chaining.
	 */
	public ConfirmSetTimeDialog configContentEt(String message, final String right){
		return setContentHint(message).setRight(right);
	}

	/**
	 * Registered in init but left empty; showing the dialog triggers no extra work.
	 */
	@Override
	public void onShow(DialogInterface dialog) {

	}
}
