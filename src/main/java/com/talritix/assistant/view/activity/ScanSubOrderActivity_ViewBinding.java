/*
 * Connects ScanSubOrderActivity to its layout through ButterKnife. The constructor finds each
 * required view by id and stores the typed views in the activity's fields. It also attaches
 * debounced click listeners that call the activity's handler methods. unbind reverses all of this.
 * Views that only carry a listener are held in this object's own fields so that unbind can still
 * reach them. Build the binding before the activity reads any bound field, and call unbind at most
 * once per instance.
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

public class ScanSubOrderActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind and is null afterwards; that null is how a repeated
     * unbind is detected.
     */
    private ScanSubOrderActivity target;
    /**
     * Kept so unbind can detach the listener; the same view is also stored in the activity's
     * mLlScanOrderNum.
     */
    private View scanOrderNumView;
    private View switchInputTypeView;
    private View cancelBtnView;
    private View confirmBtnView;
    @UiThread
    public ScanSubOrderActivity_ViewBinding(ScanSubOrderActivity target) {
        // Searches the whole window from the decor view, so the activity's content view must
        // already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }
    @UiThread
    public ScanSubOrderActivity_ViewBinding(final ScanSubOrderActivity target, View source) {
        this.target = target;
        View view;
        // The description string only feeds the IllegalStateException that ButterKnife throws when
        // the id is absent under source. The field and the scanListSort handler both depend on
        // this one view.
        view = Utils.findRequiredView(source, R.id.ll_scan_order_num, "field 'mLlScanOrderNum' and method 'scanListSort'");
        target.mLlScanOrderNum = Utils.castView(view, R.id.ll_scan_order_num, "field 'mLlScanOrderNum'", LinearLayout.class);
        this.scanOrderNumView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
        // still pending. Its flag is shared by every such listener, so two fast taps on different
        // buttons run only the first handler.
        view.setOnClickListener((new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.scanListSort();
            }
        }));
        // Lookups run in order, so a missing id stops here, after the earlier fields and listeners
        // have been set.
        target.mIvScanListSort = Utils.findRequiredViewAsType(source, R.id.iv_scan_list_sort, "field 'mIvScanListSort'", ImageView.class);
        target.cbScanLock = Utils.findRequiredViewAsType(source, R.id.cb_scan_lock, "field 'cbScanLock'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_switch_input_type, "field 'mTvSwitchInputType' and method 'switchInputType'");
        target.mTvSwitchInputType = Utils.castView(view, R.id.tv_switch_input_type, "field 'mTvSwitchInputType'", TextView.class);
        this.switchInputTypeView = view;
        view.setOnClickListener((new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchInputType();
            }
        }));
        target.mIFLInput = Utils.findRequiredViewAsType(source, R.id.ifl_input_area, "field 'mIFLInput'", ImpedeFrameLayout.class);
        target.mTVOrder = Utils.findRequiredViewAsType(source, R.id.actv_order, "field 'mTVOrder'", AutoCompleteTextView.class);
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
        target.tvTopScanCount = Utils.findRequiredViewAsType(source, R.id.tv_top_scan_count, "field 'tvTopScanCount'", TextView.class);
        target.mLlListTop = Utils.findRequiredViewAsType(source, R.id.ll_list_top, "field 'mLlListTop'", LinearLayout.class);
        // The cancel and confirm views are never stored on the activity; only this binding keeps
        // them, to remove their listeners later.
        view = Utils.findRequiredView(source, R.id.tv_cancel_btn, "method 'onClickStash'");
        this.cancelBtnView = view;
        view.setOnClickListener((new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickStash();
            }
        }));
        view = Utils.findRequiredView(source, R.id.tv_confirm_btn, "method 'onClickConfirm'");
        this.confirmBtnView = view;
        view.setOnClickListener((new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickConfirm();
            }
        }));
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanSubOrderActivity target = this.target;
        if (target != null) {
            // Cleared before anything else, so a second call takes the else branch and throws.
            this.target = null;
            target.mLlScanOrderNum = null;
            target.mIvScanListSort = null;
            target.cbScanLock = null;
            target.mTvSwitchInputType = null;
            target.mIFLInput = null;
            target.mTVOrder = null;
            target.mRvContent = null;
            target.tvTopScanCount = null;
            target.mLlListTop = null;
            // Removing the listener drops the view's reference to the anonymous listener, which
            // captures the activity through the final target parameter.
            this.scanOrderNumView.setOnClickListener(null);
            this.scanOrderNumView = null;
            this.switchInputTypeView.setOnClickListener(null);
            this.switchInputTypeView = null;
            this.cancelBtnView.setOnClickListener(null);
            this.cancelBtnView = null;
            this.confirmBtnView.setOnClickListener(null);
            this.confirmBtnView = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
