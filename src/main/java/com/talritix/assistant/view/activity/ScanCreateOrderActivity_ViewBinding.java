/*
 * Binds thirteen view fields of ScanCreateOrderActivity and routes taps on four views to four of
 * its methods. The two-argument constructor finds each view, keeps the four clickable ones in
 * clickViews and gives each a debounced listener. That listener picks the method by the tapped
 * view's position in the array. unbind removes those listeners, drops the array and nulls every
 * bound field, throwing if called twice.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.assistant.view.view.ImpedeFrameLayout;

/**
 * Binds ScanCreateOrderActivity's view fields and its four click handlers to the layout.
 */
public class ScanCreateOrderActivity_ViewBinding implements Unbinder {
    private ScanCreateOrderActivity target;
    /**
     * Positions matter: 0 is the confirm button, 1 confirm-result, 2 cancel and 3 the input
     * switch, and doClick matches views against them by identity.
     */
    private View[] clickViews;

    @UiThread
    public ScanCreateOrderActivity_ViewBinding(ScanCreateOrderActivity target) {
        // Uses the decor view as root, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanCreateOrderActivity_ViewBinding(final ScanCreateOrderActivity target, View source) {
        this.target = target;
        // Each lookup is required: a missing id or wrong type throws and leaves the later fields
        // unset.
        target.mIFLInput = Utils.findRequiredViewAsType(source, R.id.ifl_input_area, "field 'mIFLInput'", ImpedeFrameLayout.class);
        target.mTvSwitchInputType = Utils.findRequiredViewAsType(source, R.id.tv_switch_input_type, "field 'mTvSwitchInputType'", TextView.class);
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
        target.llScanBottom = Utils.findRequiredViewAsType(source, R.id.ll_scan_bottom, "field 'llScanBottom'", LinearLayout.class);
        target.cbScanLock = Utils.findRequiredViewAsType(source, R.id.cb_scan_lock, "field 'cbScanLock'", CheckBox.class);
        target.tvConfirmBtn = Utils.findRequiredViewAsType(source, R.id.tv_confirm_btn, "field 'tvConfirmBtn'", TextView.class);
        target.llScanResult = Utils.findRequiredViewAsType(source, R.id.ll_scan_result, "field 'llScanResult'", LinearLayout.class);
        target.tvScanResultSuccessCount = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_success_count, "field 'tvScanResultSuccessCount'", TextView.class);
        target.tvScanResultErrorCount = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_error_count, "field 'tvScanResultErrorCount'", TextView.class);
        target.tvTopScanCount = Utils.findRequiredViewAsType(source, R.id.tv_top_scan_count, "field 'tvTopScanCount'", TextView.class);
        target.tvTopOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_top_order_num, "field 'tvTopOrderNum'", TextView.class);
        target.tvTopOrderResult = Utils.findRequiredViewAsType(source, R.id.tv_top_order_result, "field 'tvTopOrderResult'", TextView.class);
        target.mTVOrder = Utils.findRequiredViewAsType(source, R.id.actv_order, "field 'mTVOrder'", AutoCompleteTextView.class);
        // tv_confirm_result and tv_cancel_btn are looked up only to receive listeners and are not
        // stored on the activity; the "method ..." strings only label the error if either is
        // missing.
        clickViews = new View[]{target.tvConfirmBtn, Utils.findRequiredView(source, R.id.tv_confirm_result, "method 'onClickConfirmResult'"),
                Utils.findRequiredView(source, R.id.tv_cancel_btn, "method 'onClickStash'"), target.mTvSwitchInputType};
        for (final View view : clickViews) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // The array is read at click time, and the first matching position wins. A tap
                    // on tv_cancel_btn fails the checks for positions 0 and 1, matches 2 and calls
                    // onClickStash.
                    if (view == clickViews[0]) {
                        target.onClickConfirm();
                    } else if (view == clickViews[1]) {
                        target.onClickConfirmResult();
                    } else if (view == clickViews[2]) {
                        target.onClickStash();
                    } else {
                        // Every view past position 2 lands here, and mTvSwitchInputType is the
                        // only one.
                        target.switchInputType();
                    }
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        // Kept in a local because the field is nulled before the activity's fields are cleared
        // through it.
        ScanCreateOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Listeners are removed before clickViews is nulled, because doClick reads that array and
        // would otherwise meet null on a late tap.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
        target.mIFLInput = null;
        target.mTvSwitchInputType = null;
        target.mRvContent = null;
        target.llScanBottom = null;
        target.cbScanLock = null;
        target.tvConfirmBtn = null;
        target.llScanResult = null;
        target.tvScanResultSuccessCount = null;
        target.tvScanResultErrorCount = null;
        target.tvTopScanCount = null;
        target.tvTopOrderNum = null;
        target.tvTopOrderResult = null;
        target.mTVOrder = null;
    }
}
