/*
 * Wires DriverApplyInfoActivity's fields to views found by id under a root view and forwards taps
 * on tv_next to the activity's click method. Construction binds everything at once. unbind later
 * sets each field to null and detaches the listener, and it may be called only once.
 */
package com.android.yiyue.ui.mumu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.yiyue.R;
import com.android.yiyue.widget.TopBarView;

public class DriverApplyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second call checks this and throws.
   */
  private DriverApplyInfoActivity target;

  /**
   * Holds tv_next so unbind can clear its click listener.
   */
  private View view7f0802c3;

  public DriverApplyInfoActivity_ViewBinding(DriverApplyInfoActivity target) {
    // The decor view is the root, so the activity must have set its content view before binding.
    this(target, target.getWindow().getDecorView());
  }

  public DriverApplyInfoActivity_ViewBinding(final DriverApplyInfoActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'click'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    view7f0802c3 = view;
    // The debouncing listener lets only the first of several rapid taps reach click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.iv_1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv_1'", ImageView.class);
    target.iv_2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv_2'", ImageView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_car_type = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tv_car_type'", TextView.class);
    target.tv_car_time = Utils.findRequiredViewAsType(source, R.id.tv_car_time, "field 'tv_car_time'", TextView.class);
  }

  @Override
  public void unbind() {
    DriverApplyInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tv_next = null;
    target.iv_1 = null;
    target.iv_2 = null;
    target.tv_num = null;
    target.tv_car_type = null;
    target.tv_car_time = null;

    // Removing the listener frees the activity reference captured by the anonymous listener.
    view7f0802c3.setOnClickListener(null);
    view7f0802c3 = null;
  }
}
