/*
 * Assigns the two text views to NewsListTpl's fields in the constructor. It keeps the ll_item view
 * so unbind can later remove that view's click listener.
 */
package com.android.yiyue.ui.tpl;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.yiyue.R;

/**
 * Binds the title and time of NewsListTpl and its ll_item click.
 */
public class NewsListTpl_ViewBinding implements Unbinder {
  private NewsListTpl target;

  private View llItemView;

  public NewsListTpl_ViewBinding(NewsListTpl target) {
    this(target, target);
  }

  /**
   * Each lookup throws if its id is absent from source, so the layout must contain tv_title,
   * tv_time and ll_item.
   */
  public NewsListTpl_ViewBinding(final NewsListTpl target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_item, "method 'click'");
    llItemView = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding to target.click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewsListTpl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_time = null;

    llItemView.setOnClickListener(null);
    llItemView = null;
  }
}
