/*
 * Fills the waybill row ViewHolder's five fields from one inflated row, and clears them in unbind.
 * ButterKnife.bind in the holder's constructor creates this class for the row, so every field is
 * set before the adapter's getView writes to it.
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

public class SettleWaybillDetailActivity$SettleWaybillListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SettleWaybillDetailActivity.SettleWaybillListAdapter.ViewHolder target;

    @UiThread
    public SettleWaybillDetailActivity$SettleWaybillListAdapter$ViewHolder_ViewBinding(SettleWaybillDetailActivity.SettleWaybillListAdapter.ViewHolder target, View source) {
        this.target = target;

        // mLineTop is kept as a plain View because the adapter only shows or hides it.
        target.mLineTop = Utils.findRequiredView(source, R.id.line_top, "field 'mLineTop'");
        target.mTvWaybill = Utils.findRequiredViewAsType(source, R.id.tv_waybill, "field 'mTvWaybill'", TextView.class);
        target.mTvCostIn = Utils.findRequiredViewAsType(source, R.id.tv_cost_in, "field 'mTvCostIn'", TextView.class);
        target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
        target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettleWaybillDetailActivity.SettleWaybillListAdapter.ViewHolder target = this.target;
        // target is nulled before the fields, so a repeated unbind throws rather than running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLineTop = null;
        target.mTvWaybill = null;
        target.mTvCostIn = null;
        target.mTvInfo = null;
        target.mLlContainer = null;
    }
}
