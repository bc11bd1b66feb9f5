/*
 * Fills the six row-view fields of the pay-mode list's ViewHolder from one inflated row, and
 * clears them again in unbind. The ViewHolder constructor calls ButterKnife.bind on itself and its
 * row, which creates this class for that holder. The adapter then reads these fields on each
 * getView call.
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

public class SettleWaybillDetailActivity$SettlePayModeListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SettleWaybillDetailActivity.SettlePayModeListAdapter.ViewHolder target;

    @UiThread
    public SettleWaybillDetailActivity$SettlePayModeListAdapter$ViewHolder_ViewBinding(SettleWaybillDetailActivity.SettlePayModeListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTvPayMode = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode, "field 'mTvPayMode'", TextView.class);
        target.mTvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'mTvCost'", TextView.class);
        target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
        // The two divider lines are bound as plain View with no cast, because the adapter only
        // toggles their visibility.
        target.mViewMarginlefLine = Utils.findRequiredView(source, R.id.view_marginlef_line, "field 'mViewMarginlefLine'");
        target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettleWaybillDetailActivity.SettlePayModeListAdapter.ViewHolder target = this.target;
        // Throws on a second unbind, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvPayMode = null;
        target.mTvCost = null;
        target.mTvInfo = null;
        target.mViewMarginlefLine = null;
        target.mViewLine = null;
        target.mLlContainer = null;
    }
}
