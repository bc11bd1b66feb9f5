/*
 * Binds WechatBillActivity's view fields and two click handlers to its layout, and can undo the
 * binding. The two-argument constructor looks up each id under the given root view and stores the
 * view in the matching activity field. tv_name and fl_share also get debounced listeners that call
 * clickTvName() and clickShare(). unbind() nulls every field, detaches both listeners and clears
 * the target, so each binding can be undone only once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lecho.lib.hellocharts.view.PieChartView;

import com.talritix.assistant.R;
import com.talritix.library.widget.MTable;

public class WechatBillActivity_ViewBinding implements Unbinder {

    /**
     * Activity being bound. unbind() sets it to null, which is how a second unbind() call is
     * detected.
     */
    private WechatBillActivity target;

    /**
     * Kept so unbind() can remove the tv_name click listener after the activity's field has been
     * nulled.
     */
    private View tvNameView;

    /**
     * Same role as tvNameView, for the fl_share view.
     */
    private View flShareView;

    /**
     * Binds against the window's decor view, so the content view must already be set; otherwise
     * the required lookups fail.
     */
    @UiThread
    public WechatBillActivity_ViewBinding(WechatBillActivity wechatBillActivity) {
        this(wechatBillActivity, wechatBillActivity.getWindow().getDecorView());
    }

    @UiThread
    public WechatBillActivity_ViewBinding(final WechatBillActivity wechatBillActivity, View view) {
        this.target = wechatBillActivity;
        // Seven type slots are bound in order, 1 to 7. Each slot has a TextView, an ImageView and
        // a FrameLayout container.
        wechatBillActivity.mTvType1 = Utils.findRequiredViewAsType(view, R.id.tv_type1, "field 'mTvType1'", TextView.class);
        wechatBillActivity.mIvType1 = Utils.findRequiredViewAsType(view, R.id.iv_type1, "field 'mIvType1'", ImageView.class);
        wechatBillActivity.mFlType1 = Utils.findRequiredViewAsType(view, R.id.fl_type1, "field 'mFlType1'", FrameLayout.class);
        wechatBillActivity.mTvType2 = Utils.findRequiredViewAsType(view, R.id.tv_type2, "field 'mTvType2'", TextView.class);
        wechatBillActivity.mIvType2 = Utils.findRequiredViewAsType(view, R.id.iv_type2, "field 'mIvType2'", ImageView.class);
        wechatBillActivity.mFlType2 = Utils.findRequiredViewAsType(view, R.id.fl_type2, "field 'mFlType2'", FrameLayout.class);
        wechatBillActivity.mTvType3 = Utils.findRequiredViewAsType(view, R.id.tv_type3, "field 'mTvType3'", TextView.class);
        wechatBillActivity.mIvType3 = Utils.findRequiredViewAsType(view, R.id.iv_type3, "field 'mIvType3'", ImageView.class);
        wechatBillActivity.mFlType3 = Utils.findRequiredViewAsType(view, R.id.fl_type3, "field 'mFlType3'", FrameLayout.class);
        wechatBillActivity.mTvType4 = Utils.findRequiredViewAsType(view, R.id.tv_type4, "field 'mTvType4'", TextView.class);
        wechatBillActivity.mIvType4 = Utils.findRequiredViewAsType(view, R.id.iv_type4, "field 'mIvType4'", ImageView.class);
        wechatBillActivity.mFlType4 = Utils.findRequiredViewAsType(view, R.id.fl_type4, "field 'mFlType4'", FrameLayout.class);
        wechatBillActivity.mTvType5 = Utils.findRequiredViewAsType(view, R.id.tv_type5, "field 'mTvType5'", TextView.class);
        wechatBillActivity.mIvType5 = Utils.findRequiredViewAsType(view, R.id.iv_type5, "field 'mIvType5'", ImageView.class);
        wechatBillActivity.mFlType5 = Utils.findRequiredViewAsType(view, R.id.fl_type5, "field 'mFlType5'", FrameLayout.class);
        wechatBillActivity.mTvType6 = Utils.findRequiredViewAsType(view, R.id.tv_type6, "field 'mTvType6'", TextView.class);
        wechatBillActivity.mIvType6 = Utils.findRequiredViewAsType(view, R.id.iv_type6, "field 'mIvType6'", ImageView.class);
        wechatBillActivity.mFlType6 = Utils.findRequiredViewAsType(view, R.id.fl_type6, "field 'mFlType6'", FrameLayout.class);
        wechatBillActivity.mTvType7 = Utils.findRequiredViewAsType(view, R.id.tv_type7, "field 'mTvType7'", TextView.class);
        wechatBillActivity.mIvType7 = Utils.findRequiredViewAsType(view, R.id.iv_type7, "field 'mIvType7'", ImageView.class);
        wechatBillActivity.mFlType7 = Utils.findRequiredViewAsType(view, R.id.fl_type7, "field 'mFlType7'", FrameLayout.class);
        wechatBillActivity.mTvAmountTitle = Utils.findRequiredViewAsType(view, R.id.tv_amount_title, "field 'mTvAmountTitle'", TextView.class);
        // Uses plain findRequiredView because this one view backs both a field and a click method.
        // The description names both, so a missing view's error points at each.
        View tvNameFound = Utils.findRequiredView(view, R.id.tv_name, "field 'mTvName' and method 'clickTvName'");
        // castView checks that the found view is a TextView before storing it in mTvName.
        wechatBillActivity.mTvName = Utils.castView(tvNameFound, R.id.tv_name, "field 'mTvName'", TextView.class);
        // Retained here so unbind() can still reach the view after mTvName is nulled.
        this.tvNameView = tvNameFound;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap calls clickTvName() once.
        tvNameFound.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                wechatBillActivity.clickTvName();
            }
        });
        wechatBillActivity.mTvOwe = Utils.findRequiredViewAsType(view, R.id.tv_owe, "field 'mTvOwe'", TextView.class);
        wechatBillActivity.mTvUnclaimed = Utils.findRequiredViewAsType(view, R.id.tv_unclaimed, "field 'mTvUnclaimed'", TextView.class);
        // The chart and table are bound by their own classes, PieChartView and MTable. A layout
        // using a different widget type for these ids fails here.
        wechatBillActivity.mPieChart = Utils.findRequiredViewAsType(view, R.id.pie_chart, "field 'mPieChart'", PieChartView.class);
        wechatBillActivity.mLlPie = Utils.findRequiredViewAsType(view, R.id.ll_pie, "field 'mLlPie'", LinearLayout.class);
        wechatBillActivity.mTable = Utils.findRequiredViewAsType(view, R.id.m_table, "field 'mTable'", MTable.class);
        wechatBillActivity.mTvTypeAccount = Utils.findRequiredViewAsType(view, R.id.tv_type_account, "field 'mTvTypeAccount'", TextView.class);
        wechatBillActivity.mTvAmount = Utils.findRequiredViewAsType(view, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
        // ll_table is bound as a FrameLayout, so the layout element with this id must be a
        // FrameLayout or a subclass despite its name.
        wechatBillActivity.mLlTable = Utils.findRequiredViewAsType(view, R.id.ll_table, "field 'mLlTable'", FrameLayout.class);
        // Same field-plus-click pattern as tv_name, here calling clickShare().
        View flShareFound = Utils.findRequiredView(view, R.id.fl_share, "field 'mFlShare' and method 'clickShare'");
        wechatBillActivity.mFlShare = Utils.castView(flShareFound, R.id.fl_share, "field 'mFlShare'", FrameLayout.class);
        this.flShareView = flShareFound;
        flShareFound.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                wechatBillActivity.clickShare();
            }
        });
        // The last two fields bound. Each field set in this constructor has a matching null
        // assignment in unbind().
        wechatBillActivity.mTvIn = Utils.findRequiredViewAsType(view, R.id.tv_in, "field 'mTvIn'", TextView.class);
        wechatBillActivity.mTvLoan = Utils.findRequiredViewAsType(view, R.id.tv_loan, "field 'mTvLoan'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local before clearing it, so the activity's fields can still be
        // nulled through the local.
        WechatBillActivity wechatBillActivity = this.target;
        if (wechatBillActivity != null) {
            // Clearing target first sends any repeated call to the throw below.
            this.target = null;
            wechatBillActivity.mTvType1 = null;
            wechatBillActivity.mIvType1 = null;
            wechatBillActivity.mFlType1 = null;
            wechatBillActivity.mTvType2 = null;
            wechatBillActivity.mIvType2 = null;
            wechatBillActivity.mFlType2 = null;
            wechatBillActivity.mTvType3 = null;
            wechatBillActivity.mIvType3 = null;
            wechatBillActivity.mFlType3 = null;
            wechatBillActivity.mTvType4 = null;
            wechatBillActivity.mIvType4 = null;
            wechatBillActivity.mFlType4 = null;
            wechatBillActivity.mTvType5 = null;
            wechatBillActivity.mIvType5 = null;
            wechatBillActivity.mFlType5 = null;
            wechatBillActivity.mTvType6 = null;
            wechatBillActivity.mIvType6 = null;
            wechatBillActivity.mFlType6 = null;
            wechatBillActivity.mTvType7 = null;
            wechatBillActivity.mIvType7 = null;
            wechatBillActivity.mFlType7 = null;
            wechatBillActivity.mTvAmountTitle = null;
            wechatBillActivity.mTvName = null;
            wechatBillActivity.mTvOwe = null;
            wechatBillActivity.mTvUnclaimed = null;
            wechatBillActivity.mPieChart = null;
            wechatBillActivity.mLlPie = null;
            wechatBillActivity.mTable = null;
            wechatBillActivity.mTvTypeAccount = null;
            wechatBillActivity.mTvAmount = null;
            wechatBillActivity.mLlTable = null;
            wechatBillActivity.mFlShare = null;
            wechatBillActivity.mTvIn = null;
            wechatBillActivity.mTvLoan = null;
            // Removing the listeners stops the retained views from holding the activity through
            // the anonymous listener classes; then the references are dropped.
            this.tvNameView.setOnClickListener(null);
            this.tvNameView = null;
            this.flShareView.setOnClickListener(null);
            this.flShareView = null;
            return;
        }
        // Reached when unbind() runs after an earlier unbind(), since target is null by then.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
