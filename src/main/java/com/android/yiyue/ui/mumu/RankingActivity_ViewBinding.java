/*
 * Binds RankingActivity's views the way ButterKnife does. It looks up each required id under a
 * root view, casts it, and assigns it to the activity's package-visible fields. Clickable views
 * also get a debouncing listener that forwards to click(View). The three clickable views are kept
 * so unbind can detach their listeners and clear every bound field.
 */
package com.android.yiyue.ui.mumu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.yiyue.R;
import com.android.yiyue.widget.PagerSlidingTabStripForOther;

public class RankingActivity_ViewBinding implements Unbinder {
  private RankingActivity target;

  private View viewTvMoney;

  private View viewTvNum;

  private View viewIvBack;

  public RankingActivity_ViewBinding(RankingActivity target) {
    // The window's decor view is used as the search root, so setContentView must already have run,
    // as it does in RankingActivity.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public RankingActivity_ViewBinding(final RankingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field and method that need it in that failure.
    view = Utils.findRequiredView(source, R.id.tv_money, "field 'tv_money' and method 'click'");
    target.tv_money = Utils.castView(view, R.id.tv_money, "field 'tv_money'", TextView.class);
    viewTvMoney = view;
    // ButterKnife's DebouncingOnClickListener drops a second click that arrives before the first
    // has been dispatched, so a double tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num, "field 'tv_num' and method 'click'");
    target.tv_num = Utils.castView(view, R.id.tv_num, "field 'tv_num'", TextView.class);
    viewTvNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'click'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // tabs and pager get no listeners, so unbind only has to clear their fields.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStripForOther.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    RankingActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_money = null;
    target.tv_num = null;
    target.iv_back = null;
    target.tabs = null;
    target.pager = null;

    // Detaching the listeners drops the anonymous classes' references to target, so the views no
    // longer keep the activity reachable.
    viewTvMoney.setOnClickListener(null);
    viewTvMoney = null;
    viewTvNum.setOnClickListener(null);
    viewTvNum = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
