/*
 * Binds the payment-goods scan screen's views into fields of the activity and routes three button
 * clicks to its methods, then undoes both in unbind. The constructor looks up each id under the
 * given root, so a missing id or a view of the wrong type throws at once. The binding keeps the
 * clickable views itself so unbind can still reach them and detach their listeners. Construct once
 * after the layout is set, and unbind once when the views are no longer needed.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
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

public class ScanPaymentGoodsActivity_ViewBinding implements Unbinder {
    private ScanPaymentGoodsActivity target;
    /**
     * Clickable views kept by the binding so unbind can clear their listeners; the cancel button
     * is held only here, because the activity has no field for it.
     */
    private View viewSwitchInputType;
    private View viewCancelBtn;
    private View viewConfirmBtn;

    @UiThread
    public ScanPaymentGoodsActivity_ViewBinding(ScanPaymentGoodsActivity target) {
        // The window's decor view is the lookup root, so the activity's content view must already
        // be set or each required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanPaymentGoodsActivity_ViewBinding(final ScanPaymentGoodsActivity target, View source) {
        this.target = target;
        // The description names both the field and the method, so the exception for a missing id
        // says which binding needed it.
        View view = Utils.findRequiredView(source, R.id.tv_switch_input_type, "field 'mTvSwitchInputType' and method 'switchInputType'");
        target.mTvSwitchInputType = Utils.castView(view, R.id.tv_switch_input_type, "field 'mTvSwitchInputType'", TextView.class);
        this.viewSwitchInputType = view;
        // The debouncing listener drops a tap that arrives before the previous tap's reset has run
        // on the main thread, so a fast double tap calls switchInputType once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchInputType();
            }
        });
        target.mIFLInput = Utils.findRequiredViewAsType(source, R.id.ifl_input_area, "field 'mIFLInput'", ImpedeFrameLayout.class);
        target.mTVOrder = Utils.findRequiredViewAsType(source, R.id.actv_order, "field 'mTVOrder'", AutoCompleteTextView.class);
        target.tvTopScanCount = Utils.findRequiredViewAsType(source, R.id.tv_top_scan_count, "field 'tvTopScanCount'", TextView.class);
        target.tvTopOrderResult = Utils.findRequiredViewAsType(source, R.id.tv_top_order_result, "field 'tvTopOrderResult'", TextView.class);
        target.llListTop = Utils.findRequiredViewAsType(source, R.id.ll_list_top, "field 'llListTop'", LinearLayout.class);
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
        View view2 = Utils.findRequiredView(source, R.id.tv_confirm_btn, "field 'mTvConfirmBtn' and method 'onClickConfirm'");
        target.mTvConfirmBtn = Utils.castView(view2, R.id.tv_confirm_btn, "field 'mTvConfirmBtn'", TextView.class);
        this.viewConfirmBtn = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickConfirm();
            }
        });
        // Only a click handler is bound for this id; nothing is stored on the activity for it.
        View view3 = Utils.findRequiredView(source, R.id.tv_cancel_btn, "method 'onClickStash'");
        this.viewCancelBtn = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickStash();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanPaymentGoodsActivity target = this.target;
        // A second unbind fails here, because the first call clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Clearing the activity's view fields lets the view tree be freed even if the activity
        // object is still referenced.
        target.mTvSwitchInputType = null;
        target.mIFLInput = null;
        target.mTVOrder = null;
        target.tvTopScanCount = null;
        target.tvTopOrderResult = null;
        target.llListTop = null;
        target.mRvContent = null;
        target.mTvConfirmBtn = null;
        // Removing each listener breaks the link from the view back to the activity, which the
        // anonymous listeners capture as target.
        this.viewSwitchInputType.setOnClickListener(null);
        this.viewSwitchInputType = null;
        this.viewConfirmBtn.setOnClickListener(null);
        this.viewConfirmBtn = null;
        this.viewCancelBtn.setOnClickListener(null);
        this.viewCancelBtn = null;
    }
}
