/*
 * Connects RechargeActivity's annotated fields to views found under a given root view. It routes
 * taps on the six amount buttons and the confirm button to the activity's click method. The
 * constructor fills every field and keeps each clickable view in a field of its own. unbind later
 * clears the activity's fields and those listeners, and it can succeed only once per instance.
 */
package com.android.yiyue.ui.mumu;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.yiyue.R;
import com.android.yiyue.widget.TopBarView;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  private View tv50Click;
  private View tv100Click;
  private View tv150Click;
  private View tv200Click;
  private View tv250Click;
  private View tv300Click;
  private View tvConfirmClick;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * when this runs.
   */
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field description if the id is missing or the
    // view has another type, so a layout mismatch shows up at bind time instead of as a later
    // null.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    target.tv_yue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tv_yue'", TextView.class);
    // For clickable views the view is found once, cast into the activity field, and kept here so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_50, "field 'tv_50' and method 'click'");
    target.tv_50 = Utils.castView(view, R.id.tv_50, "field 'tv_50'", TextView.class);
    tv50Click = view;
    // The debouncing listener filters rapid repeat taps and passes each accepted tap to click with
    // the tapped view, whose id click switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_100, "field 'tv_100' and method 'click'");
    target.tv_100 = Utils.castView(view, R.id.tv_100, "field 'tv_100'", TextView.class);
    tv100Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_150, "field 'tv_150' and method 'click'");
    target.tv_150 = Utils.castView(view, R.id.tv_150, "field 'tv_150'", TextView.class);
    tv150Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_200, "field 'tv_200' and method 'click'");
    target.tv_200 = Utils.castView(view, R.id.tv_200, "field 'tv_200'", TextView.class);
    tv200Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_250, "field 'tv_250' and method 'click'");
    target.tv_250 = Utils.castView(view, R.id.tv_250, "field 'tv_250'", TextView.class);
    tv250Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_300, "field 'tv_300' and method 'click'");
    target.tv_300 = Utils.castView(view, R.id.tv_300, "field 'tv_300'", TextView.class);
    tv300Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'click'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    tvConfirmClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // et_money is bound without a click handler; the activity watches it only through its focus
    // listener.
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // A second unbind throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.topbar = null;
    target.tv_yue = null;
    target.tv_50 = null;
    target.tv_100 = null;
    target.tv_150 = null;
    target.tv_200 = null;
    target.tv_250 = null;
    target.tv_300 = null;
    target.tv_confirm = null;
    target.et_money = null;

    // Clearing the listeners removes the views' references back to the activity through the
    // anonymous listeners.
    tv50Click.setOnClickListener(null);
    tv50Click = null;
    tv100Click.setOnClickListener(null);
    tv100Click = null;
    tv150Click.setOnClickListener(null);
    tv150Click = null;
    tv200Click.setOnClickListener(null);
    tv200Click = null;
    tv250Click.setOnClickListener(null);
    tv250Click = null;
    tv300Click.setOnClickListener(null);
    tv300Click = null;
    tvConfirmClick.setOnClickListener(null);
    tvConfirmClick = null;
  }
}
