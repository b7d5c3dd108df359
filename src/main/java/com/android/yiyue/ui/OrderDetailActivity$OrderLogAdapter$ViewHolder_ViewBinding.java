/*
 * Binds the views of one order log row to its holder. The constructor finds the two TextViews in
 * the row view and assigns them to the holder's fields, and unbind clears those fields again.
 */
package com.android.yiyue.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.yiyue.R;

public class OrderDetailActivity$OrderLogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderDetailActivity.OrderLogAdapter.ViewHolder target;

  public OrderDetailActivity$OrderLogAdapter$ViewHolder_ViewBinding(
      OrderDetailActivity.OrderLogAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_log = Utils.findRequiredViewAsType(source, R.id.tv_log, "field 'tv_log'", TextView.class);
    target.tv_log_time = Utils.findRequiredViewAsType(source, R.id.tv_log_time, "field 'tv_log_time'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailActivity.OrderLogAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_log = null;
    target.tv_log_time = null;
  }
}
