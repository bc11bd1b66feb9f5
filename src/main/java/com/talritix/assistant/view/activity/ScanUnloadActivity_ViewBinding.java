/*
 * Binds ScanUnloadActivity to its layout through ButterKnife. The constructor resolves every
 * required view by id into the activity's typed fields. It wires five debounced click listeners to
 * the activity's switch-input, sort, confirm-unload, stash and confirm handlers. unbind nulls
 * every bound field and detaches those listeners. The views that carry listeners are also kept in
 * this object's fields, because two of them have no activity field and unbind must reach all five.
 * The first missing or mistyped view aborts construction and leaves earlier fields assigned, so
 * the layout has to contain every id looked up here.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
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
import com.talritix.assistant.view.view.SyncHorizontalScrollView;

public class ScanUnloadActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind, which sets it to null to reject any
     * repeated call.
     */
    private ScanUnloadActivity target;
    /**
     * Each of these five views holds one click listener; they are tracked here only so unbind can
     * clear them.
     */
    private View switchInputTypeView;
    private View orderTitleView;
    private View confirmResultView;
    private View cancelBtnView;
    private View confirmBtnView;
    @UiThread
    public ScanUnloadActivity_ViewBinding(ScanUnloadActivity target) {
        // Uses the decor view as the search root, so this works only after setContentView has
        // inflated a layout containing all these ids.
        this(target, target.getWindow().getDecorView());
    }
    @UiThread
    public ScanUnloadActivity_ViewBinding(final ScanUnloadActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredViewAsType both looks up and casts; a wrong widget type in the layout throws
        // IllegalStateException naming the field from the description string.
        target.cbScanLock = Utils.findRequiredViewAsType(source, R.id.cb_scan_lock, "field 'cbScanLock'", CheckBox.class);
        // One view serves as both the mTvSwitchInputType field and the switchInputType click
        // target, so it is fetched untyped first and cast separately.
        view = Utils.findRequiredView(source, R.id.tv_switch_input_type, "field 'mTvSwitchInputType' and method 'switchInputType'");
        target.mTvSwitchInputType = Utils.castView(view, R.id.tv_switch_input_type, "field 'mTvSwitchInputType'", TextView.class);
        this.switchInputTypeView = view;
        // The debounced listener ignores a click that lands while any debounced click is still
        // pending, so switchInputType cannot run twice from one double tap.
        view.setOnClickListener((new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchInputType();
            }
        }));
        target.mIFLInput = Utils.findRequiredViewAsType(source, R.id.ifl_input_area, "field 'mIFLInput'", ImpedeFrameLayout.class);
        target.mTVOrder = Utils.findRequiredViewAsType(source, R.id.actv_order, "field 'mTVOrder'", AutoCompleteTextView.class);
        target.flListTop = Utils.findRequiredViewAsType(source, R.id.fl_list_top, "field 'flListTop'", FrameLayout.class);
        target.llActionTitle = Utils.findRequiredViewAsType(source, R.id.ll_action_title, "field 'llActionTitle'", LinearLayout.class);
        target.tvActionTitleText = Utils.findRequiredViewAsType(source, R.id.tv_action_title_text, "field 'tvActionTitleText'", TextView.class);
        target.llScanAddAbnormal = Utils.findRequiredViewAsType(source, R.id.ll_scan_add_abnormal, "field 'llScanAddAbnormal'", LinearLayout.class);
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_scan_unload_content, "field 'flContent'", FrameLayout.class);
        // hsvTitle is typed as a plain HorizontalScrollView, while hsvList below must be a
        // SyncHorizontalScrollView or the cast fails.
        target.hsvTitle = Utils.findRequiredViewAsType(source, R.id.hsv_data_title, "field 'hsvTitle'", HorizontalScrollView.class);
        // The order title row is both a stored field and the trigger for scanListSort; its text
        // and sort icon are bound separately just after it.
        view = Utils.findRequiredView(source, R.id.ll_order_title, "field 'llOrderTitle' and method 'scanListSort'");
        target.llOrderTitle = Utils.castView(view, R.id.ll_order_title, "field 'llOrderTitle'", LinearLayout.class);
        this.orderTitleView = view;
        view.setOnClickListener((new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.scanListSort();
            }
        }));
        target.tvOrderTitleText = Utils.findRequiredViewAsType(source, R.id.tv_order_title_text, "field 'tvOrderTitleText'", TextView.class);
        target.ivOrderTitleSort = Utils.findRequiredViewAsType(source, R.id.iv_order_title_sort, "field 'ivOrderTitleSort'", ImageView.class);
        // Five numbered title rows follow, each a LinearLayout with its own TextView; every one
        // must exist in the layout even if the activity hides some.
        target.llItem1Title = Utils.findRequiredViewAsType(source, R.id.ll_item1_title, "field 'llItem1Title'", LinearLayout.class);
        target.tvItem1TitleText = Utils.findRequiredViewAsType(source, R.id.tv_item1_title_text, "field 'tvItem1TitleText'", TextView.class);
        target.llItem2Title = Utils.findRequiredViewAsType(source, R.id.ll_item2_title, "field 'llItem2Title'", LinearLayout.class);
        target.tvItem2TitleText = Utils.findRequiredViewAsType(source, R.id.tv_item2_title_text, "field 'tvItem2TitleText'", TextView.class);
        target.llItem3Title = Utils.findRequiredViewAsType(source, R.id.ll_item3_title, "field 'llItem3Title'", LinearLayout.class);
        target.tvItem3TitleText = Utils.findRequiredViewAsType(source, R.id.tv_item3_title_text, "field 'tvItem3TitleText'", TextView.class);
        target.llItem4Title = Utils.findRequiredViewAsType(source, R.id.ll_item4_title, "field 'llItem4Title'", LinearLayout.class);
        target.tvItem4TitleText = Utils.findRequiredViewAsType(source, R.id.tv_item4_title_text, "field 'tvItem4TitleText'", TextView.class);
        target.llItem5Title = Utils.findRequiredViewAsType(source, R.id.ll_item5_title, "field 'llItem5Title'", LinearLayout.class);
        target.tvItem5TitleText = Utils.findRequiredViewAsType(source, R.id.tv_item5_title_text, "field 'tvItem5TitleText'", TextView.class);
        // The success, error and abnormal counters each have a container and a TextView; each pair
        // is bound separately.
        target.llSuccessFailedCount = Utils.findRequiredViewAsType(source, R.id.ll_success_failed_count, "field 'llSuccessFailedCount'", LinearLayout.class);
        target.tvSuccessCount = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_success_count, "field 'tvSuccessCount'", TextView.class);
        target.tvErrorCount = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_error_count, "field 'tvErrorCount'", TextView.class);
        target.llAbnormalCount = Utils.findRequiredViewAsType(source, R.id.ll_abnormal_count, "field 'llAbnormalCount'", LinearLayout.class);
        target.tvAbnormalCount = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_abnormal_count, "field 'tvAbnormalCount'", TextView.class);
        target.cbScanRegisterAbnormal = Utils.findRequiredViewAsType(source, R.id.cb_scan_register_abnormal, "field 'cbScanRegisterAbnormal'", CheckBox.class);
        // Three separate RecyclerViews and an ExpandableListView are bound here; each needs its
        // own id in the layout.
        target.mRvTopOrderResult = Utils.findRequiredViewAsType(source, R.id.rv_top_order_result, "field 'mRvTopOrderResult'", RecyclerView.class);
        target.hsvList = Utils.findRequiredViewAsType(source, R.id.hsv_data_list, "field 'hsvList'", SyncHorizontalScrollView.class);
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
        target.mRvTopScanCount = Utils.findRequiredViewAsType(source, R.id.rv_top_scan_count, "field 'mRvTopScanCount'", RecyclerView.class);
        target.elvScanResult = Utils.findRequiredViewAsType(source, R.id.elv_scan_result, "field 'elvScanResult'", ExpandableListView.class);
        target.mLlScanBottom = Utils.findRequiredViewAsType(source, R.id.ll_scan_bottom, "field 'mLlScanBottom'", LinearLayout.class);
        target.mLlScanResult = Utils.findRequiredViewAsType(source, R.id.ll_scan_result, "field 'mLlScanResult'", LinearLayout.class);
        // Besides being stored as mTvConfirmResult, this view routes clicks to
        // onClickConfirmUnload rather than to onClickConfirm.
        view = Utils.findRequiredView(source, R.id.tv_confirm_result, "field 'mTvConfirmResult' and method 'onClickConfirmUnload'");
        target.mTvConfirmResult = Utils.castView(view, R.id.tv_confirm_result, "field 'mTvConfirmResult'", TextView.class);
        this.confirmResultView = view;
        view.setOnClickListener((new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickConfirmUnload();
            }
        }));
        // The cancel and confirm buttons carry only a click handler, so no activity field receives
        // them; this binding is their sole holder.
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
        // Read into a local so the field can be cleared at once while the activity's fields are
        // still nulled through the local.
        ScanUnloadActivity target = this.target;
        if (target != null) {
            // Nulling first means a second unbind sees null and throws instead of repeating the
            // work.
            this.target = null;
            // Every field assigned in the constructor is nulled, so after unbind any access to
            // them in the activity yields null.
            target.cbScanLock = null;
            target.mTvSwitchInputType = null;
            target.mIFLInput = null;
            target.mTVOrder = null;
            target.flListTop = null;
            target.llActionTitle = null;
            target.tvActionTitleText = null;
            target.llScanAddAbnormal = null;
            target.flContent = null;
            target.hsvTitle = null;
            target.llOrderTitle = null;
            target.tvOrderTitleText = null;
            target.ivOrderTitleSort = null;
            target.llItem1Title = null;
            target.tvItem1TitleText = null;
            target.llItem2Title = null;
            target.tvItem2TitleText = null;
            target.llItem3Title = null;
            target.tvItem3TitleText = null;
            target.llItem4Title = null;
            target.tvItem4TitleText = null;
            target.llItem5Title = null;
            target.tvItem5TitleText = null;
            target.llSuccessFailedCount = null;
            target.tvSuccessCount = null;
            target.tvErrorCount = null;
            target.llAbnormalCount = null;
            target.tvAbnormalCount = null;
            target.cbScanRegisterAbnormal = null;
            target.mRvTopOrderResult = null;
            target.hsvList = null;
            target.mRvContent = null;
            target.mRvTopScanCount = null;
            target.elvScanResult = null;
            target.mLlScanBottom = null;
            target.mLlScanResult = null;
            target.mTvConfirmResult = null;
            // Detaching each listener breaks the reference from the view to the anonymous
            // listener, which captures the activity.
            this.switchInputTypeView.setOnClickListener(null);
            this.switchInputTypeView = null;
            this.orderTitleView.setOnClickListener(null);
            this.orderTitleView = null;
            this.confirmResultView.setOnClickListener(null);
            this.confirmResultView = null;
            this.cancelBtnView.setOnClickListener(null);
            this.cancelBtnView = null;
            this.confirmBtnView.setOnClickListener(null);
            this.confirmBtnView = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
