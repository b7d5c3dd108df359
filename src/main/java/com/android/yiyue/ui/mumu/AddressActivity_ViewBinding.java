/*
 * Connects AddressActivity's two address rows. The constructor finds ll_home_address and
 * ll_compay_address in source, stores them in the target's fields and sends clicks on both to
 * target.click. unbind undoes all of this and may run only once.
 */
package com.android.yiyue.ui.mumu;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.yiyue.R;

public class AddressActivity_ViewBinding implements Unbinder {
    private AddressActivity target;

    private View view7f08014a;
    private View view7f080142;

    @UiThread
    public AddressActivity_ViewBinding(AddressActivity target) {
        // Uses the window's decor view as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressActivity_ViewBinding(final AddressActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing. The description string is used in that
        // error message.
        view = Utils.findRequiredView(source, R.id.ll_home_address, "field 'll_home_address' and method 'click'");
        target.ll_home_address = Utils.castView(view, R.id.ll_home_address, "field 'll_home_address'", LinearLayout.class);
        view7f08014a = view;
        // The debouncing listener filters out repeated clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_compay_address, "field 'll_compay_address' and method 'click'");
        target.ll_compay_address = Utils.castView(view, R.id.ll_compay_address, "field 'll_compay_address'", LinearLayout.class);
        view7f080142 = view;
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
        AddressActivity target = this.target;
        // A second unbind throws IllegalStateException because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_home_address = null;
        target.ll_compay_address = null;

        // Removes both listeners and drops the view references, so the views no longer point back
        // to the activity.
        view7f08014a.setOnClickListener(null);
        view7f08014a = null;
        view7f080142.setOnClickListener(null);
        view7f080142 = null;
    }
}
