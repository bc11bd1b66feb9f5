/*
 * Connects ScanVehicleCreateLoadTaskActivity's view fields to views in its layout and routes taps
 * on four views to its click methods. The one-argument constructor searches the window's decor
 * view. The two-argument constructor fills each field and fails with a message naming the field if
 * an id is missing or the view has the wrong type. The four clickable views are kept so unbind can
 * detach their listeners, and unbind works only once: a second call throws because target is
 * already cleared.
 */
package com.talritix.assistant.view.activity;

import com.talritix.assistant.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.library.widget.EditCancelText;

public class ScanVehicleCreateLoadTaskActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it becomes null after unbind, which is how a repeat call is detected.
     */
    private ScanVehicleCreateLoadTaskActivity target;

    /**
     * Clickable views are kept only so unbind can remove their listeners.
     */
    private View viewPreLoadList;
    private View viewCar;
    private View viewCities;

    private View viewStartScan;

    @UiThread
    public ScanVehicleCreateLoadTaskActivity_ViewBinding(ScanVehicleCreateLoadTaskActivity target) {
        // Uses the whole window as the search root, so the activity's content layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanVehicleCreateLoadTaskActivity_ViewBinding(final ScanVehicleCreateLoadTaskActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent, and the description string goes into that error
        // message.
        target.mTvCarBatch = Utils.findRequiredViewAsType(source, R.id.tv_car_batch, "field 'mTvCarBatch'", EditCancelText.class);
        target.mTvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'mTvCarNum'", TextView.class);
        // A clickable view is looked up once and used both for the field cast and for the
        // listener.
        view = Utils.findRequiredView(source, R.id.ll_car, "field 'mLlCar' and method 'clickSelectCar'");
        target.mLlCar = Utils.castView(view, R.id.ll_car, "field 'mLlCar'", LinearLayout.class);
        viewCar = view;
        // The debouncing listener suppresses rapid repeat taps, so a double tap does not open two
        // pickers or start two scans.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSelectCar();
            }
        });
        target.mTvCities = Utils.findRequiredViewAsType(source, R.id.tv_cities, "field 'mTvCities'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_cities, "field 'mLlCities' and method 'clickSelectCities'");
        target.mLlCities = Utils.castView(view, R.id.ll_cities, "field 'mLlCities'", LinearLayout.class);
        viewCities = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSelectCities();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_start_scan_btn, "field 'mTvStartScanBtn' and method 'clickScan'");
        target.mTvStartScanBtn = Utils.castView(view, R.id.tv_start_scan_btn, "field 'mTvStartScanBtn'", TextView.class);
        viewStartScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickScan();
            }
        });
        target.mIvCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'mIvCar'", ImageView.class);
        target.mIvCities = Utils.findRequiredViewAsType(source, R.id.iv_cities, "field 'mIvCities'", ImageView.class);
        target.mIvPreLoadList = Utils.findRequiredViewAsType(source, R.id.iv_pre_load_list, "field 'mIvPreLoadList'", ImageView.class);
        target.mTvPreLoadList = Utils.findRequiredViewAsType(source, R.id.tv_pre_load_list, "field 'mTvPreLoadList'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_pre_load_list, "field 'mLlPreLoadList' and method 'clickPreLoadList'");
        target.mLlPreLoadList = Utils.castView(view, R.id.ll_pre_load_list, "field 'mLlPreLoadList'", LinearLayout.class);
        viewPreLoadList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPreLoadList();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanVehicleCreateLoadTaskActivity target = this.target;
        // Throwing here stops a second unbind from dereferencing the already-cleared view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views after teardown.
        target.mTvCarBatch = null;
        target.mTvCarNum = null;
        target.mLlCar = null;
        target.mTvCities = null;
        target.mLlCities = null;
        target.mTvStartScanBtn = null;
        target.mIvCar = null;
        target.mIvCities = null;
        target.mIvPreLoadList = null;
        target.mTvPreLoadList = null;
        target.mLlPreLoadList = null;

        // Removing listeners stops the views from holding anonymous listeners that capture the
        // activity.
        viewCar.setOnClickListener(null);
        viewCar = null;
        viewCities.setOnClickListener(null);
        viewCities = null;
        viewStartScan.setOnClickListener(null);
        viewStartScan = null;
        viewPreLoadList.setOnClickListener(null);
        viewPreLoadList = null;
    }
}
