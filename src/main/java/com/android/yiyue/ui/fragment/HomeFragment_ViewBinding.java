/*
 * Connects a HomeFragment to views found in source by id: the banner and the grid are assigned
 * directly, and each of the four shortcut images is assigned and given a click handler. Those
 * handlers pass clicks to target.click through ButterKnife's DebouncingOnClickListener, which
 * drops repeated clicks that arrive too close together. unbind reverses the binding by nulling the
 * target's fields and removing the four listeners, and a second call throws.
 */
package com.android.yiyue.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.yiyue.R;
import com.android.yiyue.widget.MyGridView;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        View view;
        // findRequiredView throws when no view with this id exists under source, so a layout
        // missing any bound view fails here rather than later.
        view = Utils.findRequiredView(source, R.id.iv_near, "field 'iv_near' and method 'click'");
        target.iv_near = Utils.castView(view, R.id.iv_near, "field 'iv_near'", ImageView.class);
        // Kept so that unbind can remove this listener even after the target's field has been
        // cleared.
        nearClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });

         view =
                Utils.findRequiredView(source, R.id.iv_gril, "field 'iv_gril' and method 'click'");
        target.iv_gril = Utils.castView(view, R.id.iv_gril, "field 'iv_gril'", ImageView.class);
        grilClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_coupon, "field 'iv_coupon' and method 'click'");
        target.iv_coupon = Utils.castView(view, R.id.iv_coupon, "field 'iv_coupon'", ImageView.class);
        couponClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view =
                Utils.findRequiredView(source, R.id.iv_enter, "field 'iv_enter' and method 'click'");
        target.iv_enter = Utils.castView(view, R.id.iv_enter, "field 'iv_enter'", ImageView.class);
        enterClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });

        target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", MyGridView.class);
    }

    private View nearClickView;
    private View grilClickView;
    private View couponClickView;
    private View enterClickView;

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // Guards against unbinding twice; target is cleared right after, so the second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
        target.iv_near = null;
        target.iv_gril = null;
        target.iv_coupon = null;
        target.iv_enter = null;

        target.gridview = null;
        // Removes the listeners so the views no longer call into the fragment after unbinding.
        nearClickView.setOnClickListener(null);
        this.nearClickView = null;
        grilClickView.setOnClickListener(null);
        this.grilClickView = null;
        couponClickView.setOnClickListener(null);
        this.couponClickView = null;
        enterClickView.setOnClickListener(null);
        this.enterClickView = null;
    }
}
