/*
 * ButterKnife binding for HomefragmentTpl: the constructor finds rl_item in the source view and
 * assigns it to the target's field, and unbind clears that field and drops the target reference.
 */
package com.android.yiyue.ui.mumu;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.yiyue.R;

public class HomefragmentTpl_ViewBinding implements Unbinder {
  private HomefragmentTpl target;

  public HomefragmentTpl_ViewBinding(HomefragmentTpl target) {
    // The template itself is the view hierarchy that is searched.
    this(target, target);
  }

  public HomefragmentTpl_ViewBinding(HomefragmentTpl target, View source) {
    this.target = target;

    target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomefragmentTpl target = this.target;
    // Target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_item = null;
  }
}
