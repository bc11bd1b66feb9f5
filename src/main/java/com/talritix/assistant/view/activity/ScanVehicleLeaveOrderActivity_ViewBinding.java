/*
 * Binds ScanVehicleLeaveOrderActivity's view fields and click handlers. It looks up ten fields by
 * id, casting each to its declared type, and attaches debounced listeners to four views that call
 * scanListSort, switchInputType, onClickStash and onClickConfirm. The cancel and confirm buttons
 * are looked up only for their listeners and have no field. unbind clears every field and listener
 * once and throws on any later call.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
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

public class ScanVehicleLeaveOrderActivity_ViewBinding implements Unbinder {
    private ScanVehicleLeaveOrderActivity target;

    private View viewScanOrderNum;
    private View viewSwitchInputType;
    private View viewCancel;
    private View viewConfirm;

    @UiThread
    public ScanVehicleLeaveOrderActivity_ViewBinding(ScanVehicleLeaveOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanVehicleLeaveOrderActivity_ViewBinding(final ScanVehicleLeaveOrderActivity target, View view) {
        this.target = target;

        View source;
        // The found view serves as both the sort row field and the target of the sort handler.
        source = Utils.findRequiredView(view, R.id.ll_scan_order_num, "field 'mLlScanOrderNum' and method 'scanListSort'");
        target.mLlScanOrderNum = Utils.castView(source, R.id.ll_scan_order_num, "field 'mLlScanOrderNum'", LinearLayout.class);
        viewScanOrderNum = source;
        source.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.scanListSort();
            }
        });
        target.mIvScanListSort = Utils.findRequiredViewAsType(view, R.id.iv_scan_list_sort, "field 'mIvScanListSort'", ImageView.class);
        target.cbScanLock = Utils.findRequiredViewAsType(view, R.id.cb_scan_lock, "field 'cbScanLock'", CheckBox.class);
        source = Utils.findRequiredView(view, R.id.tv_switch_input_type, "field 'mTvSwitchInputType' and method 'switchInputType'");
        target.mTvSwitchInputType = Utils.castView(source, R.id.tv_switch_input_type, "field 'mTvSwitchInputType'", TextView.class);
        viewSwitchInputType = source;
        source.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchInputType();
            }
        });
        // The custom frame layout is cast by type like the platform widgets, so a layout declaring
        // another class under this id fails here.
        target.mIFLInput = Utils.findRequiredViewAsType(view, R.id.ifl_input_area, "field 'mIFLInput'", ImpedeFrameLayout.class);
        target.mTVOrder = Utils.findRequiredViewAsType(view, R.id.actv_order, "field 'mTVOrder'", AutoCompleteTextView.class);
        target.tvTopOrderNum = Utils.findRequiredViewAsType(view, R.id.tv_top_order_num, "field 'tvTopOrderNum'", TextView.class);
        target.tvTopScanCount = Utils.findRequiredViewAsType(view, R.id.tv_top_scan_count, "field 'tvTopScanCount'", TextView.class);
        target.llListTop = Utils.findRequiredViewAsType(view, R.id.ll_list_top, "field 'llListTop'", LinearLayout.class);
        target.mRvContent = Utils.findRequiredViewAsType(view, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
        // The description names only the method because the cancel button has no field; its view
        // is kept solely so unbind can detach it.
        source = Utils.findRequiredView(view, R.id.tv_cancel_btn, "method 'onClickStash'");
        viewCancel = source;
        // The cancel button is wired to onClickStash.
        source.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickStash();
            }
        });
        source = Utils.findRequiredView(view, R.id.tv_confirm_btn, "method 'onClickConfirm'");
        viewConfirm = source;
        source.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickConfirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanVehicleLeaveOrderActivity target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields lets the activity outlive its views without holding on to them.
        target.mLlScanOrderNum = null;
        target.mIvScanListSort = null;
        target.cbScanLock = null;
        target.mTvSwitchInputType = null;
        target.mIFLInput = null;
        target.mTVOrder = null;
        target.tvTopOrderNum = null;
        target.tvTopScanCount = null;
        target.llListTop = null;
        target.mRvContent = null;

        viewScanOrderNum.setOnClickListener(null);
        viewScanOrderNum = null;
        viewSwitchInputType.setOnClickListener(null);
        viewSwitchInputType = null;

        // Cancel and confirm have no fields to clear, only listeners.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
