/*
 * Binds ShopManagerActivity's views from a layout root and routes clicks on five views to the
 * activity's click method, then undoes both in unbind. The constructor looks up each view, stores
 * it in the activity's field and in a private field here, and attaches a listener. unbind uses
 * those private fields to detach the listeners, so it must run after construction and only once.
 */
package com.android.yiyue.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.yiyue.R;
import com.android.yiyue.widget.TopBarView;

public class ShopManagerActivity_ViewBinding implements Unbinder {
  private ShopManagerActivity target;

  private View jishiView;
  private View projectView;
  private View couponView;
  private View timeView;
  private View photoView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set before this runs.
   */
  public ShopManagerActivity_ViewBinding(ShopManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopManagerActivity_ViewBinding(final ShopManagerActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source, so a layout missing any of
    // these views fails at bind time rather than later.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    View view = Utils.findRequiredView(source, R.id.iv_jishi, "field 'iv_jishi' and method 'click'");
    target.iv_jishi = Utils.castView(view, R.id.iv_jishi, "field 'iv_jishi'", ImageView.class);
    jishiView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the main thread has handled
    // the previous one, so rapid taps reach click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_project, "field 'iv_project' and method 'click'");
    target.iv_project = Utils.castView(view, R.id.iv_project, "field 'iv_project'", ImageView.class);
    projectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_coupon, "field 'iv_coupon' and method 'click'");
    target.iv_coupon = Utils.castView(view, R.id.iv_coupon, "field 'iv_coupon'", ImageView.class);
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time, "field 'rl_time' and method 'click'");
    target.rl_time = Utils.castView(view, R.id.rl_time, "field 'rl_time'", RelativeLayout.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // iv_photo only gets a click listener and has no field in the activity, so unbind clears only
    // its listener.
    view = Utils.findRequiredView(source, R.id.iv_photo, "method 'click'");
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopManagerActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.iv_jishi = null;
    target.iv_project = null;
    target.iv_coupon = null;
    target.rl_time = null;

    // Removing the listeners stops the views from holding references to the activity through the
    // anonymous listener classes.
    jishiView.setOnClickListener(null);
    jishiView = null;
    projectView.setOnClickListener(null);
    projectView = null;
    couponView.setOnClickListener(null);
    couponView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    photoView.setOnClickListener(null);
    photoView = null;
  }
}
