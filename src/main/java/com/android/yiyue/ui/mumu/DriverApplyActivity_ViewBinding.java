/*
 * Connects DriverApplyActivity's annotated fields to the views in its layout and routes taps on
 * tv_next to the activity's click method. The constructor finds every view by id under a root view
 * and assigns it. unbind undoes this by clearing the fields and the listener. It must come after
 * construction and may run only once.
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

public class DriverApplyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private DriverApplyActivity target;

  /**
   * Kept only so that unbind can remove the click listener from tv_next.
   */
  private View view7f0802c3;

  public DriverApplyActivity_ViewBinding(DriverApplyActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DriverApplyActivity_ViewBinding(final DriverApplyActivity target, View source) {
    this.target = target;

    // ButterKnife's required lookups throw, naming the field, when the id is missing from the
    // layout or the view has the wrong type.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'click'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    view7f0802c3 = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_card = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tv_card'", TextView.class);
    target.iv_1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv_1'", ImageView.class);
    target.iv_2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv_2'", ImageView.class);
    target.tv_jiguan = Utils.findRequiredViewAsType(source, R.id.tv_jiguan, "field 'tv_jiguan'", TextView.class);
    target.tv_jj = Utils.findRequiredViewAsType(source, R.id.tv_jj, "field 'tv_jj'", TextView.class);
    target.tv_jjphone = Utils.findRequiredViewAsType(source, R.id.tv_jjphone, "field 'tv_jjphone'", TextView.class);
  }

  @Override
  public void unbind() {
    DriverApplyActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tv_next = null;
    target.tv_name = null;
    target.tv_card = null;
    target.iv_1 = null;
    target.iv_2 = null;
    target.tv_jiguan = null;
    target.tv_jj = null;
    target.tv_jjphone = null;

    // Detaching the listener drops the anonymous class's hold on the activity.
    view7f0802c3.setOnClickListener(null);
    view7f0802c3 = null;
  }
}
