/*
 * Connects CertImgActivity's annotated fields to their views by id and sends iv_img clicks to its
 * click method; unbind later clears all of it.
 */
package com.android.yiyue.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.yiyue.R;
import com.android.yiyue.widget.TopBarView;

public class CertImgActivity_ViewBinding implements Unbinder {
  private CertImgActivity target;

  private View ivImgView;

  public CertImgActivity_ViewBinding(CertImgActivity target) {
    // The one-argument form searches under the window's decor view, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CertImgActivity_ViewBinding(final CertImgActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    target.iv_tag1 = Utils.findRequiredViewAsType(source, R.id.iv_tag1, "field 'iv_tag1'", ImageView.class);
    target.iv_tag2 = Utils.findRequiredViewAsType(source, R.id.iv_tag2, "field 'iv_tag2'", ImageView.class);
    target.iv_tag3 = Utils.findRequiredViewAsType(source, R.id.iv_tag3, "field 'iv_tag3'", ImageView.class);
    // iv_img is looked up once and kept in ivImgView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_img, "field 'iv_img' and method 'click'");
    target.iv_img = Utils.castView(view, R.id.iv_img, "field 'iv_img'", ImageView.class);
    ivImgView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap runs click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CertImgActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.iv_tag1 = null;
    target.iv_tag2 = null;
    target.iv_tag3 = null;
    target.iv_img = null;

    // Removing the listener drops the last reference to the activity held through the click
    // handler.
    ivImgView.setOnClickListener(null);
    ivImgView = null;
  }
}
