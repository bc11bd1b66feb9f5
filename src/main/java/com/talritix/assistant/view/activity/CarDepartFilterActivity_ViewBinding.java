/*
 * Connects the activity's annotated fields to the layout's views and routes taps on the time view
 * to clickTime, then clears those references in unbind. The constructor looks up each id under
 * source and fails if a view is missing or has the wrong type. unbind nulls target, so it can run
 * only once, and a second call throws.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CarDepartFilterActivity_ViewBinding implements Unbinder {
    private CarDepartFilterActivity target;

    /**
     * Kept only so unbind can detach the click listener it installed.
     */
    private View timeView;

    @UiThread
    public CarDepartFilterActivity_ViewBinding(CarDepartFilterActivity target) {
        // Uses the window's decor view as the root, so it only finds views after setContentView
        // has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CarDepartFilterActivity_ViewBinding(final CarDepartFilterActivity target, View source) {
        this.target = target;

        View view;
        target.mEtBatchNum = Utils.findRequiredViewAsType(source, R.id.et_batch_num, "field 'mEtBatchNum'", EditText.class);
        target.mEtRoute = Utils.findRequiredViewAsType(source, R.id.et_route, "field 'mEtRoute'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'clickTime'");
        target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
        timeView = view;
        // The debouncing listener ignores a second tap arriving before the first is handled, so a
        // double tap does not open two pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTime();
            }
        });
        target.mEtTruckNum = Utils.findRequiredViewAsType(source, R.id.et_truck_num, "field 'mEtTruckNum'", EditText.class);
        target.mEtDriverName = Utils.findRequiredViewAsType(source, R.id.et_driver_name, "field 'mEtDriverName'", EditText.class);
        target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarDepartFilterActivity target = this.target;
        // A null target marks bindings already cleared, so a repeated unbind fails loudly instead
        // of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtBatchNum = null;
        target.mEtRoute = null;
        target.mTvTime = null;
        target.mEtTruckNum = null;
        target.mEtDriverName = null;
        target.mTvLeft = null;
        target.mTvRight = null;

        // Detaching the listener drops its reference to the activity, which it holds through
        // target.
        timeView.setOnClickListener(null);
        timeView = null;
    }
}
