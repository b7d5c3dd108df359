/*
 * Binds EnterActivity's views by id from its window decor view and attaches debounced click
 * listeners that all forward to its click method. Four views are clickable. iv_hezuo and iv_shop
 * are also stored in activity fields, while tv_tip and tv_cert are kept only inside this binding
 * so their listeners can be removed later. unbind clears the four activity fields, detaches the
 * four listeners, and throws if called a second time.
 */
package com.android.yiyue.ui.mumu;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.yiyue.R;
import com.android.yiyue.widget.TopBarView;

public class EnterActivity_ViewBinding implements Unbinder {
  private EnterActivity target;

  private View iconHezuoClick;
  private View iconShopClick;
  private View tipClick;
  private View certClick;

  public EnterActivity_ViewBinding(EnterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnterActivity_ViewBinding(final EnterActivity target, View source) {
    this.target = target;

    View view;
    // topbar gets no listener, but it is still a required lookup, so a layout without R.id.topbar
    // makes the constructor throw.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    view = Utils.findRequiredView(source, R.id.iv_hezuo, "field 'iv_hezuo' and method 'click'");
    target.iv_hezuo = Utils.castView(view, R.id.iv_hezuo, "field 'iv_hezuo'", ImageView.class);
    iconHezuoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shop, "field 'iv_shop' and method 'click'");
    target.iv_shop = Utils.castView(view, R.id.iv_shop, "field 'iv_shop'", ImageView.class);
    iconShopClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.cb_check = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cb_check'", CheckBox.class);
    // Looked up only for the click handler; the description names no field because EnterActivity
    // has none for this view.
    view = Utils.findRequiredView(source, R.id.tv_tip, "method 'click'");
    tipClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cert, "method 'click'");
    certClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EnterActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.iv_hezuo = null;
    target.iv_shop = null;
    target.cb_check = null;

    // Listeners are removed through the kept views, since tv_tip and tv_cert have no activity
    // field to reach them by.
    iconHezuoClick.setOnClickListener(null);
    iconHezuoClick = null;
    iconShopClick.setOnClickListener(null);
    iconShopClick = null;
    tipClick.setOnClickListener(null);
    tipClick = null;
    certClick.setOnClickListener(null);
    certClick = null;
  }
}
