/*
 * Wires a DrivingActivity's views to its fields and sends nine of them to its click method. The
 * constructor looks up each view by id in the source tree and assigns it to the activity's field.
 * For each clickable view it also keeps its own reference and installs a debounced listener that
 * forwards to target.click. unbind reverses this: it clears every activity field and, through the
 * kept references, removes each listener it installed. One binding instance allows exactly one
 * unbind call.
 */
package com.android.yiyue.ui.mumu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.yiyue.R;
import com.android.yiyue.widget.CircleImageView;

public class DrivingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. The constructor sets it and unbind nulls it, which lets unbind detect a
   * second call.
   */
  private DrivingActivity target;

  /**
   * Clickable views are kept here only so unbind can detach the listeners installed on them.
   * unbind nulls the activity fields before it reaches these.
   */
  private View backClick;
  private View phoneClick;
  private View beginClick;
  private View confirmClick;
  private View beginGoClick;
  private View motifyClick;
  private View cancelClick;
  private View navigaClick;
  private View payClick;

  /**
   * Binds against the activity's window decor view, so the layout must already be set with
   * setContentView; otherwise the required lookups below throw.
   */
  public DrivingActivity_ViewBinding(DrivingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DrivingActivity_ViewBinding(final DrivingActivity target, View source) {
    this.target = target;

    // Scratch holder reused for each clickable view: it is looked up once, cast into the activity
    // field, remembered in the matching Click field, then given a listener.
    View view;
    // findRequiredView throws when the id is absent from the source tree, and the description
    // string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'click'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backClick = view;
    // Every listener forwards to the same target.click, so the activity must tell the buttons
    // apart by the clicked view's id. The debouncing base class drops rapid repeat clicks before
    // doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Display-only views are fetched and cast in one call and get no stored reference, because
    // unbind has no listener to remove from them.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tv_phone' and method 'click'");
    target.tv_phone = Utils.castView(view, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    phoneClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_begin, "field 'tv_begin' and method 'click'");
    target.tv_begin = Utils.castView(view, R.id.tv_begin, "field 'tv_begin'", TextView.class);
    beginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'click'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    confirmClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // ll_fare, ll_going and ll_price_yugu are bound as LinearLayout; castView throws if the layout
    // declares a different type under these ids.
    target.ll_fare = Utils.findRequiredViewAsType(source, R.id.ll_fare, "field 'll_fare'", LinearLayout.class);
    target.ll_going = Utils.findRequiredViewAsType(source, R.id.ll_going, "field 'll_going'", LinearLayout.class);
    target.tv_start_address = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tv_start_address'", TextView.class);
    target.tv_end_address = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tv_end_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_begin_go, "field 'tv_begin_go' and method 'click'");
    target.tv_begin_go = Utils.castView(view, R.id.tv_begin_go, "field 'tv_begin_go'", TextView.class);
    beginGoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_motify, "field 'tv_motify' and method 'click'");
    target.tv_motify = Utils.castView(view, R.id.tv_motify, "field 'tv_motify'", TextView.class);
    motifyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_gotip = Utils.findRequiredViewAsType(source, R.id.tv_gotip, "field 'tv_gotip'", TextView.class);
    target.tv_yugu = Utils.findRequiredViewAsType(source, R.id.tv_yugu, "field 'tv_yugu'", TextView.class);
    target.ll_price_yugu = Utils.findRequiredViewAsType(source, R.id.ll_price_yugu, "field 'll_price_yugu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'click'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    cancelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_naviga, "field 'tv_naviga' and method 'click'");
    target.tv_naviga = Utils.castView(view, R.id.tv_naviga, "field 'tv_naviga'", TextView.class);
    navigaClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tv_pay' and method 'click'");
    target.tv_pay = Utils.castView(view, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    payClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_car = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tv_car'", TextView.class);
    target.tv_car_color = Utils.findRequiredViewAsType(source, R.id.tv_car_color, "field 'tv_car_color'", TextView.class);
    target.tv_car_num = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tv_car_num'", TextView.class);
  }

  @Override
  public void unbind() {
    DrivingActivity target = this.target;
    // A second unbind finds target null and fails at once instead of touching already-cleared
    // state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the instance counts as unbound even if a later step throws.
    this.target = null;

    // Every field assigned in the constructor is cleared here; a view added to the constructor
    // needs a matching line in this list.
    target.iv_back = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_begin = null;
    target.tv_confirm = null;
    target.ll_fare = null;
    target.ll_going = null;
    target.tv_start_address = null;
    target.tv_end_address = null;
    target.tv_begin_go = null;
    target.tv_motify = null;
    target.tv_price = null;
    target.tv_gotip = null;
    target.tv_yugu = null;
    target.ll_price_yugu = null;
    target.tv_cancel = null;
    target.tv_naviga = null;
    target.tv_pay = null;
    target.tv_car = null;
    target.tv_car_color = null;
    target.tv_car_num = null;

    // Removing the listeners stops late clicks from reaching an activity whose fields are already
    // null. Each reference is then dropped so the binding no longer holds the views.
    backClick.setOnClickListener(null);
    backClick = null;
    phoneClick.setOnClickListener(null);
    phoneClick = null;
    beginClick.setOnClickListener(null);
    beginClick = null;
    confirmClick.setOnClickListener(null);
    confirmClick = null;
    beginGoClick.setOnClickListener(null);
    beginGoClick = null;
    motifyClick.setOnClickListener(null);
    motifyClick = null;
    cancelClick.setOnClickListener(null);
    cancelClick = null;
    navigaClick.setOnClickListener(null);
    navigaClick = null;
    payClick.setOnClickListener(null);
    payClick = null;
  }
}
