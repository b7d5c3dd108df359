/*
 * Full-screen dialog with an input box, a captcha image and confirm/cancel buttons. flushTy picks
 * a random four-digit number, stores it in flag and loads the matching image from the server.
 * Confirm compares the trimmed input with flag and reports a match through DialogClickInterface.
 * Tapping the image draws a new number, which makes any earlier number invalid. setRight or
 * configContentEt swaps in an equivalent confirm handler that does not log. Confirming never
 * dismisses the dialog, so the caller closes it.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yiyue.AppContext;
import com.android.yiyue.R;
import com.android.yiyue.api.ServerConstant;
import com.android.yiyue.utils.UIHelper;
import com.socks.library.KLog;

import java.util.Random;

/**
 * 有确认取消按钮和输入框的
 */
public class ConfirmCertDialog extends Dialog implements OnShowListener{
	/**
	 * Style used by the one-argument constructor; the other constructors take their theme from the
	 * caller.
	 */
	private static final int DEFAULT_THEME = R.style.confirm_dialog;
	private EditText content_et;
	private TextView tv_confirm;
	private TextView tv_cancel;
    private ImageView iv_code;
	/**
	 * Must be an Activity, because init casts it; any other Context throws ClassCastException when
	 * the dialog is built.
	 */
	private Context context;
	private String tip;
	private Activity _activity;
	private View contentView;
	/**
	 * The number the user must type back. flushTy keeps it between 1000 and 9998 and changes it
	 * whenever the image is refreshed.
	 */
	private int flag;
	/**
	 * If this is null, confirm does nothing at all, not even the empty-input toast.
	 */
	private DialogClickInterface dialogClickInterface;
	
	public void setClicklistener(DialogClickInterface mDialogInterface){
		this.dialogClickInterface = mDialogInterface;
	}
	
	
	public ConfirmCertDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
	}
	
	public ConfirmCertDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}
	
	public ConfirmCertDialog(Context context) {
		super(context, DEFAULT_THEME);
		init(context);
	}
	
	/**
	 * Sizes the window to fill the screen and centres it, then inflates the layout and binds the
	 * views. Finally it draws the first captcha, so a number and an image already exist before the
	 * dialog is shown.
	 */
	private void init(Context ctx){
		this.context = ctx;
		_activity = (Activity) context;
		Window window = getWindow();  
        WindowManager.LayoutParams params = window.getAttributes();  
        params.gravity = Gravity.CENTER;  
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);  
        this.setCanceledOnTouchOutside(true);  
		
		contentView = View.inflate(ctx, R.layout.dialog_confirm_cert, null);
		this.setContentView(contentView);
		tv_confirm = (TextView) this.findViewById(R.id.tv_confirm);
		tv_cancel = (TextView) this.findViewById(R.id.tv_cancel);
		iv_code = (ImageView) this.findViewById(R.id.iv_code);
		content_et = (EditText) this.findViewById(R.id.content_et);
		tv_confirm.setOnClickListener(clickListener);
		tv_cancel.setOnClickListener(clickListener);
		iv_code.setOnClickListener(clickListener);
		this.setOnShowListener(this);//监听Dialog的显示
		// Draws the first number now, so a confirm before any refresh still has a value to compare
		// against.
		flushTy();
	}

	/**
	 * One listener shared by all three views, told apart by view id. setRight later replaces it on
	 * the confirm button only.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(v.getId() == iv_code.getId()){
			    // Draws a new number and reloads the image; input typed for the old image will now
			    // fail.
			    flushTy();
            }
			else if(v.getId() == tv_cancel.getId()){
				ConfirmCertDialog.this.dismiss();
			}else if(v.getId() == tv_confirm.getId()){
				if(dialogClickInterface != null){
					// Whitespace-only input counts as empty: it shows a prompt and keeps the
					// dialog open.
					if(TextUtils.isEmpty(content_et.getText().toString().trim())){
                        UIHelper.showToast("请输入图形验证码");
						return;
					}
					KLog.d("###"+flag+"输入="+content_et.getText().toString().trim());
					// String comparison against flag, so "1042" matches but " 1042" trimmed also
					// matches and "01042" does not.
					if(content_et.getText().toString().trim().equals(""+flag)){
                        dialogClickInterface.cinfirm(content_et.getText().toString().trim());
                    }else{
                        UIHelper.showToast("请输入正确的验证码");
                        // A wrong code clears the box but keeps the same captcha; only a tap on
                        // the image makes a new one.
                        content_et.setText("");
                    }
				}
			}
		}
	};

	/**
	 * Builds the captcha number and loads its image from HOST + "/api/captchaPic/" + number.
	 */
	private void flushTy(){
        Random random = new Random();//定义随机类
        int result = random.nextInt(9999);//返回[0,9999)集合中的整数
        flag = result;
        // Lifts values below 1000 into four digits; for example 42 becomes 1042. nextInt(9999)
        // tops out at 9998, so flag always ends up between 1000 and 9998.
        if(result<1000){
            flag = result+1000;
        }
        KLog.d("####图形码地址=" + ServerConstant.HOST + "/api/captchaPic/"+flag);
        AppContext.getInstance().setImage(iv_code, ServerConstant.HOST + "/api/captchaPic/"+flag);
    }
	
	public interface DialogClickInterface{
		public void cinfirm(String content);
	}

	/**
	 * Sets the input hint and returns this, so calls can be chained with setRight.
	 */
	public ConfirmCertDialog setContentHint(String message){
		content_et.setHint(message);
		tip = message;
		return this;
	}

	/**
	 * Sets the confirm button text and replaces its listener with one that runs the same empty and
	 * match checks without the debug log.
	 */
	public ConfirmCertDialog setRight(String right){
		tv_confirm.setText(right);
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(dialogClickInterface != null){
					if(TextUtils.isEmpty(content_et.getText().toString().trim())){
                        UIHelper.showToast("请输入图形验证码");
						return;
					}
					if(content_et.getText().toString().trim().equals(""+flag)){
                        dialogClickInterface.cinfirm(content_et.getText().toString().trim());
                    }else{
                        UIHelper.showToast("请输入正确的验证码");
                        content_et.setText("");
                    }
				}
			}
		});
		return this;
	}

	/**
	 * Shorthand for setContentHint followed by setRight; the result is the same dialog, for
	 * chaining.
	 */
	public ConfirmCertDialog configContentEt(String message, final String right){
		return setContentHint(message).setRight(right);
	}

	/**
	 * Registered in init but left empty; showing the dialog triggers no extra work.
	 */
	@Override
	public void onShow(DialogInterface dialog) {

	}
}
