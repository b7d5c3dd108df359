/*
 * Connects AppCodeActivity's annotated fields to views found by id in a source view, and routes
 * taps on tv_save to the activity's click method. The one-argument constructor uses the window's
 * decor view as that source. unbind undoes all of this: it nulls each bound field, removes the
 * tv_save listener and clears its own target, so a second call throws IllegalStateException.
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
import com.android.yiyue.widget.RoundRectImageView;
import com.android.yiyue.widget.TopBarView;

public class AppCodeActivity_ViewBinding implements Unbinder {
  private AppCodeActivity target;

  /**
   * Holds the tv_save view so that unbind can remove the listener set on it.
   */
  private View view7f0802e5;

  public AppCodeActivity_ViewBinding(AppCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppCodeActivity_ViewBinding(final AppCodeActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view found there has a
    // different type.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    target.iv_qr_code = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'iv_qr_code'", ImageView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundRectImageView.class);
    target.iv_head1 = Utils.findRequiredViewAsType(source, R.id.iv_head1, "field 'iv_head1'", RoundRectImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'click'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    view7f0802e5 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the current one is handled,
    // so a quick double tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.ll_code = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'll_code'", LinearLayout.class);
    target.ll_name = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'll_name'", LinearLayout.class);
    target.tv_app = Utils.findRequiredViewAsType(source, R.id.tv_app, "field 'tv_app'", TextView.class);
  }

  @Override
  public void unbind() {
    AppCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what makes a repeated unbind fail at the null check above.
    this.target = null;

    target.topbar = null;
    target.iv_qr_code = null;
    target.iv_head = null;
    target.iv_head1 = null;
    target.tv_name = null;
    target.tv_save = null;
    target.ll_code = null;
    target.ll_name = null;
    target.tv_app = null;

    view7f0802e5.setOnClickListener(null);
    view7f0802e5 = null;
  }
}
