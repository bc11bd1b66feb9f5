/*
 * Binds four TextViews from the activity's layout into its fields by resource id and clears them
 * again on unbind. The one-argument constructor binds against the window's decor view, so it must
 * run after the content view is set.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class MsgStartDetailActivity_ViewBinding implements Unbinder {
    private MsgStartDetailActivity target;

    @UiThread
    public MsgStartDetailActivity_ViewBinding(MsgStartDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MsgStartDetailActivity_ViewBinding(MsgStartDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is absent from the layout
        // or the view is not a TextView, so a missing view shows up at bind time rather than as a
        // later null.
        target.tvStartCount = Utils.findRequiredViewAsType(source, R.id.tv_start_count, "field 'tvStartCount'", TextView.class);
        target.tvStartMinProfit = Utils.findRequiredViewAsType(source, R.id.tv_start_min_profit, "field 'tvStartMinProfit'", TextView.class);
        target.tvStartMaxProfit = Utils.findRequiredViewAsType(source, R.id.tv_start_max_profit, "field 'tvStartMaxProfit'", TextView.class);
        target.tvStartAverageProfit = Utils.findRequiredViewAsType(source, R.id.tv_start_average_profit, "field 'tvStartAverageProfit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgStartDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStartCount = null;
        target.tvStartMinProfit = null;
        target.tvStartMaxProfit = null;
        target.tvStartAverageProfit = null;
    }
}
