/*
 * Wires PayOrderActivity to its layout with ButterKnife: it assigns the top bar, texts, rows and
 * checkboxes to the activity's fields, and routes clicks on the pay button and both payment rows
 * to the activity's click method. unbind nulls those fields and detaches the three listeners, and
 * it may be called only once.
 */
package com.android.yiyue.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.yiyue.R;
import com.android.yiyue.widget.TopBarView;

public class PayOrderActivity_ViewBinding implements Unbinder {
  private PayOrderActivity target;

  /**
   * These three references keep the clickable views so unbind can remove their listeners.
   */
  private View tvPayView;

  private View llWeipayView;

  private View llAliView;

  public PayOrderActivity_ViewBinding(PayOrderActivity target) {
    // Looks up views from the window's decor view, so it must run after the activity's layout is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public PayOrderActivity_ViewBinding(final PayOrderActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a mismatched class throws, and the quoted text names the failing field in
    // the error.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_project_name = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tv_project_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tv_pay' and method 'click'");
    target.tv_pay = Utils.castView(view, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    tvPayView = view;
    // The debouncing listener drops a second tap made before its re-enable runs, which keeps a
    // double tap on pay from calling click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weipay, "field 'll_weipay' and method 'click'");
    target.ll_weipay = Utils.castView(view, R.id.ll_weipay, "field 'll_weipay'", LinearLayout.class);
    llWeipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ali, "field 'll_ali' and method 'click'");
    target.ll_ali = Utils.castView(view, R.id.ll_ali, "field 'll_ali'", LinearLayout.class);
    llAliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The checkboxes are bound only as fields with no click handling; their state changes only
    // through the row clicks.
    target.cb_ali = Utils.findRequiredViewAsType(source, R.id.cb_ali, "field 'cb_ali'", CheckBox.class);
    target.cb_wei = Utils.findRequiredViewAsType(source, R.id.cb_wei, "field 'cb_wei'", CheckBox.class);
  }

  @Override
  public void unbind() {
    PayOrderActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tv_money = null;
    target.tv_project_name = null;
    target.tv_pay = null;
    target.ll_weipay = null;
    target.ll_ali = null;
    target.cb_ali = null;
    target.cb_wei = null;

    // Detaching the listeners releases the anonymous handlers that capture the activity.
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    llWeipayView.setOnClickListener(null);
    llWeipayView = null;
    llAliView.setOnClickListener(null);
    llAliView = null;
  }
}
