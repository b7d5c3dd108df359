/*
 * Connects SettingActivity's fields and click handler to its views. The constructor looks up each
 * view by id under the source view and stores it in the activity's field. For the four tappable
 * rows it sets a debouncing listener that forwards to target.click, and it keeps those four views
 * here so unbind can detach the listeners. unbind clears the activity's fields and the listeners,
 * and calling it a second time throws.
 */
package com.android.yiyue.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.yiyue.R;
import com.android.yiyue.widget.TopBarView;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Held only so that unbind can clear their listeners; the activity's own fields are nulled
   * separately.
   */
  private View accountClickView;
  private View aboutClickView;
  private View agreeClickView;
  private View outClickView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // With only an activity given, views are looked up under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    // findRequiredView fails with a message naming the field and the method when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.tv_account, "field 'tv_account' and method 'click'");
    target.tv_account = Utils.castView(view, R.id.tv_account, "field 'tv_account'", TextView.class);
    accountClickView = view;
    // DebouncingOnClickListener drops a tap that comes right after another one, so a quick double
    // tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "field 'tv_about' and method 'click'");
    target.tv_about = Utils.castView(view, R.id.tv_about, "field 'tv_about'", TextView.class);
    aboutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tv_agree' and method 'click'");
    target.tv_agree = Utils.castView(view, R.id.tv_agree, "field 'tv_agree'", TextView.class);
    agreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_out, "field 'tv_out' and method 'click'");
    target.tv_out = Utils.castView(view, R.id.tv_out, "field 'tv_out'", TextView.class);
    outClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // tv_agre and tv_version get no listener, so they are only looked up and assigned.
    target.tv_agre = Utils.findRequiredViewAsType(source, R.id.tv_agre, "field 'tv_agre'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // target doubles as the bound flag: the first unbind nulls it, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tv_account = null;
    target.tv_about = null;
    target.tv_agree = null;
    target.tv_out = null;
    target.tv_agre = null;
    target.tv_version = null;

    accountClickView.setOnClickListener(null);
    accountClickView = null;
    aboutClickView.setOnClickListener(null);
    aboutClickView = null;
    agreeClickView.setOnClickListener(null);
    agreeClickView = null;
    outClickView.setOnClickListener(null);
    outClickView = null;
  }
}
