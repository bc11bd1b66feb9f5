/*
 * Connects ScanVehicleMenuActivity's two button fields to the views with matching ids and sends
 * their taps to clickGanxianLoad and clickGanxianUnload through debounced listeners. The lookups
 * throw with the described field name if an id is missing or the view is not a TextView. unbind
 * nulls both fields, removes both listeners, and may be called only once.
 */
package com.talritix.assistant.view.activity;

import com.talritix.assistant.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ScanVehicleMenuActivity_ViewBinding implements Unbinder {
    private ScanVehicleMenuActivity target;

    private View viewLoad;
    private View viewUnload;

    @UiThread
    public ScanVehicleMenuActivity_ViewBinding(ScanVehicleMenuActivity target) {
        // Searches the whole window, so the activity must set its content view before binding, as
        // ScanVehicleMenuActivity does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanVehicleMenuActivity_ViewBinding(final ScanVehicleMenuActivity target, View view) {
        this.target = target;

        View source;
        source = Utils.findRequiredView(view, R.id.tv_ganxian_load_btn, "field 'mTvLoad' and method 'clickGanxianLoad'");
        target.mTvLoad = Utils.castView(source, R.id.tv_ganxian_load_btn, "field 'mTvLoad'", TextView.class);
        viewLoad = source;
        // The debounced listener ignores quick repeat taps, so one tap logs one event and opens
        // one task list.
        source.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickGanxianLoad();
            }
        });
        source = Utils.findRequiredView(view, R.id.tv_ganxian_unload_btn, "field 'mTvUnload' and method 'clickGanxianUnload'");
        target.mTvUnload = Utils.castView(source, R.id.tv_ganxian_unload_btn, "field 'mTvUnload'", TextView.class);
        viewUnload = source;
        source.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickGanxianUnload();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanVehicleMenuActivity target = this.target;
        // target doubles as the once-only flag, where null means the bindings are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvLoad = null;
        target.mTvUnload = null;

        // Detaching the listeners stops the buttons from referencing the activity.
        viewLoad.setOnClickListener(null);
        viewLoad = null;
        viewUnload.setOnClickListener(null);
        viewUnload = null;
    }
}
