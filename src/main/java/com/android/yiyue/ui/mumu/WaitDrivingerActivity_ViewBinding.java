/*
 * Links WaitDrivingerActivity's annotated fields and click handler to views under a root view, and
 * undoes that in unbind. The one-argument constructor uses the window's decor view as that root.
 * The two-argument one finds map_mv and iv_back, failing if either is missing or has the wrong
 * type. It sends iv_back clicks through a debouncing listener to click.
 */
package com.android.yiyue.ui.mumu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.android.yiyue.R;

public class WaitDrivingerActivity_ViewBinding implements Unbinder {
  private WaitDrivingerActivity target;

  /**
   * Kept so unbind can detach the back button's click listener.
   */
  private View view2131230944;

  @UiThread
  public WaitDrivingerActivity_ViewBinding(WaitDrivingerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitDrivingerActivity_ViewBinding(final WaitDrivingerActivity target, View source) {
    this.target = target;

    View view;
    target.map_mv = Utils.findRequiredViewAsType(source, R.id.map_mv, "field 'map_mv'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'click'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131230944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitDrivingerActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.map_mv = null;
    target.iv_back = null;

    view2131230944.setOnClickListener(null);
    view2131230944 = null;
  }
}
