/*
 * Connects RetistActivity's annotated fields to views found by id under a source view, and routes
 * clicks on login_tv, tv_send, iv_eye and tv_tip into target.click. The constructor does the
 * lookups and sets up the listeners, and unbind undoes both, once only. The four clickable views
 * are kept in fields so that unbind can detach their listeners after it clears the target's
 * fields.
 */
package com.android.yiyue.ui.mumu;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.yiyue.R;
import com.android.yiyue.widget.TopBarView;

public class RetistActivity_ViewBinding implements Unbinder {
  private RetistActivity target;

  private View loginTvView;

  private View tvSendView;

  private View ivEyeView;

  private View tvTipView;

  public RetistActivity_ViewBinding(RetistActivity target) {
    // Uses the activity window's decor view as the root. Every id must therefore exist in the
    // layout set by setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  public RetistActivity_ViewBinding(final RetistActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an IllegalStateException naming the field when the id is absent or
    // the view has the wrong type.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'login_tv' and method 'click'");
    target.login_tv = Utils.castView(view, R.id.login_tv, "field 'login_tv'", TextView.class);
    loginTvView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, which prevents double taps on register or send.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.account_et = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'account_et'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.account_cb = Utils.findRequiredViewAsType(source, R.id.account_cb, "field 'account_cb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'click'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.et_inver = Utils.findRequiredViewAsType(source, R.id.et_inver, "field 'et_inver'", EditText.class);
    target.pwd_et = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwd_et'", EditText.class);
    target.tv_regist = Utils.findRequiredViewAsType(source, R.id.tv_regist, "field 'tv_regist'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'iv_eye' and method 'click'");
    target.iv_eye = Utils.castView(view, R.id.iv_eye, "field 'iv_eye'", ImageView.class);
    ivEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // tv_tip has no field; only its click listener is kept.
    view = Utils.findRequiredView(source, R.id.tv_tip, "method 'click'");
    tvTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RetistActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.login_tv = null;
    target.account_et = null;
    target.et_code = null;
    target.account_cb = null;
    target.tv_send = null;
    target.et_inver = null;
    target.pwd_et = null;
    target.tv_regist = null;
    target.iv_eye = null;

    // Removing the listeners stops the views from holding on to the activity through the anonymous
    // listener classes.
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    ivEyeView.setOnClickListener(null);
    ivEyeView = null;
    tvTipView.setOnClickListener(null);
    tvTipView = null;
  }
}
