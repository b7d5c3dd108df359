/*
 * Butter Knife binding for AddressListTpl. The constructor finds the four display views and two
 * icon views by id and stores them in the template's package-private fields. It attaches
 * debouncing click listeners to iv_modify, iv_del and ll_item, and each one forwards to
 * target.click. unbind reverses this by clearing the fields and listeners, and it can succeed only
 * once.
 */
package com.android.yiyue.ui.tpl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.yiyue.R;

public class AddressListTpl_ViewBinding implements Unbinder {
  private AddressListTpl target;

  private View ivModifyView;
  private View ivDelView;
  private View llItemView;

  /**
   * Uses the template itself as the view root to search, so its layout must already be inflated
   * when this runs.
   */
  public AddressListTpl_ViewBinding(AddressListTpl target) {
    this(target, target);
  }

  public AddressListTpl_ViewBinding(final AddressListTpl target, View source) {
    this.target = target;

    View view;
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.tv_jie = Utils.findRequiredViewAsType(source, R.id.tv_jie, "field 'tv_jie'", TextView.class);
    target.tv_hao = Utils.findRequiredViewAsType(source, R.id.tv_hao, "field 'tv_hao'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_modify, "field 'iv_modify' and method 'click'");
    target.iv_modify = Utils.castView(view, R.id.iv_modify, "field 'iv_modify'", ImageView.class);
    ivModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'iv_del' and method 'click'");
    target.iv_del = Utils.castView(view, R.id.iv_del, "field 'iv_del'", ImageView.class);
    ivDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The template has no field for ll_item, so only the view reference is kept here, for clearing
    // its listener in unbind.
    view = Utils.findRequiredView(source, R.id.ll_item, "method 'click'");
    llItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddressListTpl target = this.target;
    // A second unbind fails at once because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_status = null;
    target.tv_jie = null;
    target.tv_hao = null;
    target.tv_name = null;
    target.iv_modify = null;
    target.iv_del = null;

    ivModifyView.setOnClickListener(null);
    ivModifyView = null;
    ivDelView.setOnClickListener(null);
    ivDelView = null;
    llItemView.setOnClickListener(null);
    llItemView = null;
  }
}
