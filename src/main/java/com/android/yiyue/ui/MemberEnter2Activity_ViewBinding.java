/*
 * Binds four views of MemberEnter2Activity to its fields: the three card images and the submit
 * text. Every click on them is routed to the activity's single click(View) method. The constructor
 * looks up each view by id, casts it into the activity's field, keeps the view and attaches a
 * debouncing click listener. unbind() reverses all of this, and a second call fails.
 */
package com.android.yiyue.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.yiyue.R;

public class MemberEnter2Activity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null target marks the bindings as already released.
   */
  private MemberEnter2Activity target;

  /**
   * The views are kept here, apart from the target's fields, so unbind() can still detach their
   * listeners after nulling those fields.
   */
  private View card1View;
  private View card2View;
  private View card3View;
  private View submitView;

  public MemberEnter2Activity_ViewBinding(MemberEnter2Activity target) {
    // With only an activity given, the search for the four ids starts from the window's decor
    // view, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  public MemberEnter2Activity_ViewBinding(final MemberEnter2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is missing under source, and the
    // quoted description goes into the message; the same holds for the three lookups below.
    view = Utils.findRequiredView(source, R.id.iv_card1, "field 'iv_card1' and method 'click'");
    target.iv_card1 = Utils.castView(view, R.id.iv_card1, "field 'iv_card1'", ImageView.class);
    card1View = view;
    // DebouncingOnClickListener drops extra taps that arrive before the current click has been
    // dispatched, so a double tap calls target.click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card2, "field 'iv_card2' and method 'click'");
    target.iv_card2 = Utils.castView(view, R.id.iv_card2, "field 'iv_card2'", ImageView.class);
    card2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card3, "field 'iv_card3' and method 'click'");
    target.iv_card3 = Utils.castView(view, R.id.iv_card3, "field 'iv_card3'", ImageView.class);
    card3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'click'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberEnter2Activity target = this.target;
    // The target is read and cleared first, so a repeated unbind() throws here before touching the
    // views, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_card1 = null;
    target.iv_card2 = null;
    target.iv_card3 = null;
    target.tv_submit = null;

    card1View.setOnClickListener(null);
    card1View = null;
    card2View.setOnClickListener(null);
    card2View = null;
    card3View.setOnClickListener(null);
    card3View = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
