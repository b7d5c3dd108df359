/*
 * Points MainActivity1's footer and topbar fields at views found by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as that
 * root.
 */
package com.android.yiyue;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.yiyue.widget.BaseLibMainFooterView;
import com.android.yiyue.widget.TopBarView;

public class MainActivity1_ViewBinding implements Unbinder {
  private MainActivity1 target;

  public MainActivity1_ViewBinding(MainActivity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity1_ViewBinding(MainActivity1 target, View source) {
    this.target = target;

    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", BaseLibMainFooterView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
  }

  @Override
  public void unbind() {
    MainActivity1 target = this.target;
    // target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.footer = null;
    target.topbar = null;
  }
}
