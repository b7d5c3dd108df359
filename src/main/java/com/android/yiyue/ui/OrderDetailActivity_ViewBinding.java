/*
 * Wires OrderDetailActivity to its layout with ButterKnife: the constructor looks up each required
 * view in the source hierarchy, assigns it to the activity's fields, and attaches listeners to
 * nine views that all forward to the activity's single click method. unbind reverses this by
 * nulling the activity's fields and detaching those listeners. The binding must be created after
 * the activity's layout is set, or the required lookups fail. unbind may run only once per
 * binding; a second call throws IllegalStateException.
 */
package com.android.yiyue.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.yiyue.R;
import com.android.yiyue.widget.CircleImageView;
import com.android.yiyue.widget.ListViewForScrollView;

/**
 * Holds the target activity plus a reference to each click-bound view, so unbind can detach
 * exactly the listeners this constructor attached.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes this field the marker that the bindings have already been
   * cleared.
   */
  private OrderDetailActivity target;

  /**
   * Each of the *View fields keeps the raw View whose listener was set, separate from the typed
   * field on the activity, so unbind can clear it.
   */
  private View tvKePhoneView;

  private View tvTechPhoneView;

  private View tvBackMoneyView;

  private View tvButtonView;

  private View tvConfirmView;

  private View tvTippingView;

  private View tvBjView;

  private View rlProjectView;

  /**
   * iv_back has no matching activity field; this reference exists only so its listener can be
   * removed.
   */
  private View ivBackView;

  /**
   * Uses the window's decor view as the lookup root, so setContentView must already have run when
   * this is called.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws, and the quoted
   * description names the failing field in that error.
   */
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Reused for each view that is both a field and a click target, because that view is found
    // once, then cast and given a listener.
    View view;
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_project_name = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tv_project_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_sever_price = Utils.findRequiredViewAsType(source, R.id.tv_sever_price, "field 'tv_sever_price'", TextView.class);
    target.tv_travel_money = Utils.findRequiredViewAsType(source, R.id.tv_travel_money, "field 'tv_travel_money'", TextView.class);
    target.tv_ke_name = Utils.findRequiredViewAsType(source, R.id.tv_ke_name, "field 'tv_ke_name'", TextView.class);
    // Click-bound views are found untyped first, so the same instance can be kept for unbind and
    // then cast separately for the activity field.
    view = Utils.findRequiredView(source, R.id.tv_ke_phone, "field 'tv_ke_phone' and method 'click'");
    target.tv_ke_phone = Utils.castView(view, R.id.tv_ke_phone, "field 'tv_ke_phone'", TextView.class);
    tvKePhoneView = view;
    // ButterKnife's debouncing listener ignores a further click that arrives before its posted
    // re-enable runs, so a rapid double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every handler here calls the same target.click, so that method must branch on p0's id to
        // tell the nine views apart.
        target.click(p0);
      }
    });
    target.tv_yy_time = Utils.findRequiredViewAsType(source, R.id.tv_yy_time, "field 'tv_yy_time'", TextView.class);
    target.tv_addres = Utils.findRequiredViewAsType(source, R.id.tv_addres, "field 'tv_addres'", TextView.class);
    target.tv_detail_address = Utils.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'tv_detail_address'", TextView.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.tv_tech_name = Utils.findRequiredViewAsType(source, R.id.tv_tech_name, "field 'tv_tech_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tech_phone, "field 'tv_tech_phone' and method 'click'");
    target.tv_tech_phone = Utils.castView(view, R.id.tv_tech_phone, "field 'tv_tech_phone'", TextView.class);
    tvTechPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_tech_from = Utils.findRequiredViewAsType(source, R.id.tv_tech_from, "field 'tv_tech_from'", TextView.class);
    target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
    target.tv_pay_time = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tv_pay_time'", TextView.class);
    target.tv_order_type = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tv_order_type'", TextView.class);
    // The type check requires the layout element to be this custom ListViewForScrollView, not a
    // plain ListView.
    target.lv_listview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lv_listview'", ListViewForScrollView.class);
    target.tv_order_money = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tv_order_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back_money, "field 'tv_back_money' and method 'click'");
    target.tv_back_money = Utils.castView(view, R.id.tv_back_money, "field 'tv_back_money'", TextView.class);
    tvBackMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_button, "field 'tv_button' and method 'click'");
    target.tv_button = Utils.castView(view, R.id.tv_button, "field 'tv_button'", TextView.class);
    tvButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'click'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_jishi = Utils.findRequiredViewAsType(source, R.id.tv_jishi, "field 'tv_jishi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tipping, "field 'tv_tipping' and method 'click'");
    target.tv_tipping = Utils.castView(view, R.id.tv_tipping, "field 'tv_tipping'", TextView.class);
    tvTippingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_tipping_money = Utils.findRequiredViewAsType(source, R.id.tv_tipping_money, "field 'tv_tipping_money'", TextView.class);
    target.tv_countTimer = Utils.findRequiredViewAsType(source, R.id.tv_countTimer, "field 'tv_countTimer'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_bj, "field 'tv_bj' and method 'click'");
    target.tv_bj = Utils.castView(view, R.id.tv_bj, "field 'tv_bj'", TextView.class);
    tvBjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_project, "field 'rl_project' and method 'click'");
    target.rl_project = Utils.castView(view, R.id.rl_project, "field 'rl_project'", RelativeLayout.class);
    rlProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Only the click is bound for iv_back, so its description mentions the method alone and no
    // activity field is assigned.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before any clearing, so a repeated
    // call fails at the null check instead of clearing twice.
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field stops the activity from holding the views after unbind.
    target.tv_status = null;
    target.iv_img = null;
    target.tv_project_name = null;
    target.tv_time = null;
    target.tv_money = null;
    target.tv_sever_price = null;
    target.tv_travel_money = null;
    target.tv_ke_name = null;
    target.tv_ke_phone = null;
    target.tv_yy_time = null;
    target.tv_addres = null;
    target.tv_detail_address = null;
    target.tv_shop_name = null;
    target.tv_tech_name = null;
    target.tv_tech_phone = null;
    target.tv_tech_from = null;
    target.tv_create_time = null;
    target.tv_pay_time = null;
    target.tv_order_type = null;
    target.lv_listview = null;
    target.tv_order_money = null;
    target.tv_back_money = null;
    target.tv_button = null;
    target.tv_confirm = null;
    target.tv_distance = null;
    target.tv_jishi = null;
    target.tv_tipping = null;
    target.tv_tipping_money = null;
    target.tv_countTimer = null;
    target.iv_head = null;
    target.tv_bj = null;
    target.rl_project = null;

    // Removing the listeners drops the anonymous handlers, each of which captures target, so the
    // views no longer reach the activity.
    tvKePhoneView.setOnClickListener(null);
    tvKePhoneView = null;
    tvTechPhoneView.setOnClickListener(null);
    tvTechPhoneView = null;
    tvBackMoneyView.setOnClickListener(null);
    tvBackMoneyView = null;
    tvButtonView.setOnClickListener(null);
    tvButtonView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvTippingView.setOnClickListener(null);
    tvTippingView = null;
    tvBjView.setOnClickListener(null);
    tvBjView = null;
    rlProjectView.setOnClickListener(null);
    rlProjectView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
