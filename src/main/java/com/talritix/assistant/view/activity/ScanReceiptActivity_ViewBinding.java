/*
 * Connects the receipt scan screen's layout to its activity by looking up eighteen views into
 * activity fields and attaching click handlers to five of them. The handlers call into the
 * activity: one for list sorting, one for switching input type, and three for confirm-result,
 * confirm and stash. The lookups run in the constructor and throw on the first id that is missing
 * or has the wrong type, which leaves the activity partly bound. unbind reverses the work by
 * clearing every field and every listener, and a second call throws.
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

public class ScanReceiptActivity_ViewBinding implements Unbinder {
    private ScanReceiptActivity target;
    /**
     * Views that carry listeners are held here because unbind needs them after the activity's
     * fields are cleared; the cancel button has no activity field, so this is its only reference.
     */
    private View viewScanOrderNum;
    private View viewSwitchInputType;
    private View viewCancelBtn;
    private View viewConfirmBtn;
    private View viewConfirmResult;

    @UiThread
    public ScanReceiptActivity_ViewBinding(ScanReceiptActivity target) {
        // This constructor takes the decor view as its root, so it only works after the activity
        // has set its content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanReceiptActivity_ViewBinding(final ScanReceiptActivity target, View source) {
        this.target = target;
        // This view both fills mLlScanOrderNum and triggers scanListSort, so it is looked up once,
        // then cast and given a listener.
        View view = Utils.findRequiredView(source, R.id.ll_scan_order_num, "field 'mLlScanOrderNum' and method 'scanListSort'");
        target.mLlScanOrderNum = Utils.castView(view, R.id.ll_scan_order_num, "field 'mLlScanOrderNum'", LinearLayout.class);
        this.viewScanOrderNum = view;
        // With debouncing, a tap that lands before the previous tap's reset is posted and run is
        // ignored, which stops a double tap from sorting twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.scanListSort();
            }
        });
        // Plain field bindings have no listener, so findRequiredViewAsType does the lookup and the
        // cast in one step.
        target.mIvScanListSort = Utils.findRequiredViewAsType(source, R.id.iv_scan_list_sort, "field 'mIvScanListSort'", ImageView.class);
        target.cbScanLock = Utils.findRequiredViewAsType(source, R.id.cb_scan_lock, "field 'cbScanLock'", CheckBox.class);
        View view2 = Utils.findRequiredView(source, R.id.tv_switch_input_type, "field 'mTvSwitchInputType' and method 'switchInputType'");
        target.mTvSwitchInputType = Utils.castView(view2, R.id.tv_switch_input_type, "field 'mTvSwitchInputType'", TextView.class);
        this.viewSwitchInputType = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchInputType();
            }
        });
        target.mIFLInput = Utils.findRequiredViewAsType(source, R.id.ifl_input_area, "field 'mIFLInput'", ImpedeFrameLayout.class);
        target.mTVOrder = Utils.findRequiredViewAsType(source, R.id.actv_order, "field 'mTVOrder'", AutoCompleteTextView.class);
        target.tvTopOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_top_order_num, "field 'tvTopOrderNum'", TextView.class);
        target.tvTopScanCount = Utils.findRequiredViewAsType(source, R.id.tv_top_scan_count, "field 'tvTopScanCount'", TextView.class);
        target.tvTopOrderResult = Utils.findRequiredViewAsType(source, R.id.tv_top_order_result, "field 'tvTopOrderResult'", TextView.class);
        target.llListTop = Utils.findRequiredViewAsType(source, R.id.ll_list_top, "field 'llListTop'", LinearLayout.class);
        target.llScanBottom = Utils.findRequiredViewAsType(source, R.id.ll_scan_bottom, "field 'llScanBottom'", LinearLayout.class);
        target.llScanResult = Utils.findRequiredViewAsType(source, R.id.ll_scan_result, "field 'llScanResult'", LinearLayout.class);
        target.tvScanResultSuccessCount = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_success_count, "field 'tvScanResultSuccessCount'", TextView.class);
        target.tvScanResultErrorCount = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_error_count, "field 'tvScanResultErrorCount'", TextView.class);
        target.llAbnormalCount = Utils.findRequiredViewAsType(source, R.id.ll_abnormal_count, "field 'llAbnormalCount'", LinearLayout.class);
        // The confirm-result view also gets both a field and a click handler, like the sort and
        // switch views above.
        View view3 = Utils.findRequiredView(source, R.id.tv_confirm_result, "field 'tvConfirmResult' and method 'onClickConfirmResult'");
        target.tvConfirmResult = Utils.castView(view3, R.id.tv_confirm_result, "field 'tvConfirmResult'", TextView.class);
        this.viewConfirmResult = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickConfirmResult();
            }
        });
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
        View view4 = Utils.findRequiredView(source, R.id.tv_confirm_btn, "field 'mTvConfirmBtn' and method 'onClickConfirm'");
        target.mTvConfirmBtn = Utils.castView(view4, R.id.tv_confirm_btn, "field 'mTvConfirmBtn'", TextView.class);
        this.viewConfirmBtn = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickConfirm();
            }
        });
        // The stash handler sits on the cancel-button id; only the method is bound, with no field
        // on the activity.
        View view5 = Utils.findRequiredView(source, R.id.tv_cancel_btn, "method 'onClickStash'");
        this.viewCancelBtn = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickStash();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanReceiptActivity target = this.target;
        // target is set to null at the end of the first unbind, so this check turns a repeated
        // unbind into an IllegalStateException rather than a silent no-op.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Each field assigned in the constructor is nulled here; a field added to the constructor
        // needs a matching line in this block, or the activity keeps holding that view.
        target.mLlScanOrderNum = null;
        target.mIvScanListSort = null;
        target.cbScanLock = null;
        target.mTvSwitchInputType = null;
        target.mIFLInput = null;
        target.mTVOrder = null;
        target.tvTopOrderNum = null;
        target.tvTopScanCount = null;
        target.tvTopOrderResult = null;
        target.llListTop = null;
        target.llScanBottom = null;
        target.llScanResult = null;
        target.tvScanResultSuccessCount = null;
        target.tvScanResultErrorCount = null;
        target.llAbnormalCount = null;
        target.tvConfirmResult = null;
        target.mRvContent = null;
        target.mTvConfirmBtn = null;
        // The listeners reference the activity through the captured target, so each is removed
        // before its view reference is dropped; otherwise the views would keep the activity
        // reachable.
        this.viewScanOrderNum.setOnClickListener(null);
        this.viewScanOrderNum = null;
        this.viewSwitchInputType.setOnClickListener(null);
        this.viewSwitchInputType = null;
        this.viewConfirmResult.setOnClickListener(null);
        this.viewConfirmResult = null;
        this.viewConfirmBtn.setOnClickListener(null);
        this.viewConfirmBtn = null;
        this.viewCancelBtn.setOnClickListener(null);
        this.viewCancelBtn = null;
    }
}
