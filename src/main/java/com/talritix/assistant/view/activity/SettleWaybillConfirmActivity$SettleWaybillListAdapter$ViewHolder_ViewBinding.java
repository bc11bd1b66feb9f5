/*
 * Binds seven views of one settle-list row onto the adapter's ViewHolder fields; the holder's
 * ButterKnife.bind call creates it, and unbind nulls the fields once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

/**
 * There is no click handling, so unlike the activity bindings no views are kept here for listener
 * removal.
 */
public class SettleWaybillConfirmActivity$SettleWaybillListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SettleWaybillConfirmActivity.SettleWaybillListAdapter.ViewHolder target;

    @UiThread
    public SettleWaybillConfirmActivity$SettleWaybillListAdapter$ViewHolder_ViewBinding(SettleWaybillConfirmActivity.SettleWaybillListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Every lookup is required, so a row layout missing any of these ids makes binding throw;
        // note that tv_settle_cost goes into mToSettleCost.
        target.mWaybill = Utils.findRequiredViewAsType(source, R.id.waybill, "field 'mWaybill'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
        target.mConsignor = Utils.findRequiredViewAsType(source, R.id.consignor, "field 'mConsignor'", TextView.class);
        target.mConsignee = Utils.findRequiredViewAsType(source, R.id.consignee, "field 'mConsignee'", TextView.class);
        target.mTvTotalCost = Utils.findRequiredViewAsType(source, R.id.tv_total_cost, "field 'mTvTotalCost'", TextView.class);
        target.mToSettleCost = Utils.findRequiredViewAsType(source, R.id.tv_settle_cost, "field 'mToSettleCost'", TextView.class);
        target.mWaybillContent = Utils.findRequiredViewAsType(source, R.id.waybill_content, "field 'mWaybillContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettleWaybillConfirmActivity.SettleWaybillListAdapter.ViewHolder target = this.target;
        // A second call throws because target was already nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWaybill = null;
        target.mTime = null;
        target.mConsignor = null;
        target.mConsignee = null;
        target.mTvTotalCost = null;
        target.mToSettleCost = null;
        target.mWaybillContent = null;

    }
}
