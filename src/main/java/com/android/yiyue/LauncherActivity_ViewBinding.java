/*
 * Binds LauncherActivity's skip text view by id and clears it again. The single-argument
 * constructor searches the activity's decor view.
 */
package com.android.yiyue;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LauncherActivity_ViewBinding implements Unbinder {
    private LauncherActivity target;

    public LauncherActivity_ViewBinding(LauncherActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
        this.target = target;

        // Throws if the view is missing or is not a TextView.
        target.tv_jump = Utils.findRequiredViewAsType(source, R.id.tv_jump, "field 'tv_jump'", TextView.class);
    }

    @Override
    public void unbind() {
        LauncherActivity target = this.target;
        // A second unbind throws, since the first one clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_jump = null;
    }
}
