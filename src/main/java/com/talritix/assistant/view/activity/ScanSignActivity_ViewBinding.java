/*
 * Attaches the sign-for scan screen's views to its activity: title row views, five item column
 * titles, two horizontal scrollers, three recycler views, the input area and the buttons. Four of
 * the views also route clicks to activity methods, for sorting, switching input type, confirming
 * and stashing. The constructor performs every lookup against one root view and throws on the
 * first missing or mistyped id. unbind nulls each activity field, detaches the four listeners and
 * refuses to run twice.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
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

public class ScanSignActivity_ViewBinding implements Unbinder {
    private ScanSignActivity target;
    /**
     * These four fields hold the views that carry listeners, so unbind can detach them; the cancel
     * button is referenced only here.
     */
    private View viewOrderTitle;
    private View viewSwitchInputType;
    private View viewCancelBtn;
    private View viewConfirmBtn;

    @UiThread
    public ScanSignActivity_ViewBinding(ScanSignActivity target) {
        // Looking up under the decor view needs the activity's layout to be in place first,
        // otherwise the first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanSignActivity_ViewBinding(final ScanSignActivity target, View source) {
        this.target = target;
        // The assignment order follows the lookups; each call throws if the id is absent from the
        // layout, so every view listed here must exist in this screen's layout.
        target.llActionTitle = Utils.findRequiredViewAsType(source, R.id.ll_action_title, "field 'llActionTitle'", LinearLayout.class);
        target.tvActionTitleText = Utils.findRequiredViewAsType(source, R.id.tv_action_title_text, "field 'tvActionTitleText'", TextView.class);
        target.llScanAddAbnormal = Utils.findRequiredViewAsType(source, R.id.ll_scan_add_abnormal, "field 'llScanAddAbnormal'", LinearLayout.class);
        // The title scroller is typed as a plain HorizontalScrollView, while the list scroller
        // further down is bound as SyncHorizontalScrollView; the layout must use matching view
        // classes or the cast throws.
        target.hsvTitle = Utils.findRequiredViewAsType(source, R.id.hsv_data_title, "field 'hsvTitle'", HorizontalScrollView.class);
        // The order-title row is both a field and the sort trigger, so it is looked up once and
        // then cast and given a listener.
        View view = Utils.findRequiredView(source, R.id.ll_order_title, "field 'llOrderTitle' and method 'scanListSort'");
        target.llOrderTitle = Utils.castView(view, R.id.ll_order_title, "field 'llOrderTitle'", LinearLayout.class);
        this.viewOrderTitle = view;
        // Debouncing skips a tap that arrives before the previous tap's reset has run on the main
        // thread, so a fast double tap sorts only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.scanListSort();
            }
        });
        target.tvOrderTitleText = Utils.findRequiredViewAsType(source, R.id.tv_order_title_text, "field 'tvOrderTitleText'", TextView.class);
        target.ivOrderTitleSort = Utils.findRequiredViewAsType(source, R.id.iv_order_title_sort, "field 'ivOrderTitleSort'", ImageView.class);
        // Five column title pairs, each a LinearLayout and its TextView, are bound one after
        // another; each pair needs both ids in the layout.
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
        // The top order result and top scan count are RecyclerViews on this screen, so the
        // activity must declare these fields as RecyclerView, not TextView.
        target.mRvTopOrderResult = Utils.findRequiredViewAsType(source, R.id.rv_top_order_result, "field 'mRvTopOrderResult'", RecyclerView.class);
        target.hsvList = Utils.findRequiredViewAsType(source, R.id.hsv_data_list, "field 'hsvList'", SyncHorizontalScrollView.class);
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
        target.mRvTopScanCount = Utils.findRequiredViewAsType(source, R.id.rv_top_scan_count, "field 'mRvTopScanCount'", RecyclerView.class);
        // On this screen the confirm button's field is tvConfirmBtn, so the field name and
        // description differ from the other scan screens while the handler name stays
        // onClickConfirm.
        View view3 = Utils.findRequiredView(source, R.id.tv_confirm_btn, "field 'tvConfirmBtn' and method 'onClickConfirm'");
        target.tvConfirmBtn = Utils.castView(view3, R.id.tv_confirm_btn, "field 'tvConfirmBtn'", TextView.class);
        this.viewConfirmBtn = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickConfirm();
            }
        });
        // The cancel-button id is bound only to onClickStash, with no field, which is why
        // viewCancelBtn is this view's only reference.
        View view4 = Utils.findRequiredView(source, R.id.tv_cancel_btn, "method 'onClickStash'");
        this.viewCancelBtn = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickStash();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanSignActivity target = this.target;
        // After the first unbind, target is null, so a repeated call throws here before any field
        // is touched.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Every field set in the constructor is cleared here, so the activity stops referencing
        // views after the screen is torn down; a new binding needs a line in both places.
        target.llActionTitle = null;
        target.tvActionTitleText = null;
        target.llScanAddAbnormal = null;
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
        target.cbScanLock = null;
        target.mTvSwitchInputType = null;
        target.mIFLInput = null;
        target.mTVOrder = null;
        target.mRvTopOrderResult = null;
        target.hsvList = null;
        target.mRvContent = null;
        target.mRvTopScanCount = null;
        target.tvConfirmBtn = null;
        // The listener is cleared before the reference is dropped, because each anonymous listener
        // holds the activity as target and would keep it reachable from the view.
        this.viewOrderTitle.setOnClickListener(null);
        this.viewOrderTitle = null;
        this.viewSwitchInputType.setOnClickListener(null);
        this.viewSwitchInputType = null;
        this.viewConfirmBtn.setOnClickListener(null);
        this.viewConfirmBtn = null;
        this.viewCancelBtn.setOnClickListener(null);
        this.viewCancelBtn = null;
    }
}
