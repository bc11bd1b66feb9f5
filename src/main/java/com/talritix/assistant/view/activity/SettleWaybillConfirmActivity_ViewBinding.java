/*
 * Connects SettleWaybillConfirmActivity's annotated view fields to the views of its layout, and
 * disconnects them again. The one-argument constructor passes the window's decor view to the
 * two-argument one. That constructor looks up each id under this root and stores the cast view in
 * the matching field of the activity. unbind later sets each of those same fields to null and
 * drops the reference to the activity, so the object is used once: bind, then unbind.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.library.widget.common.AutoHeightListView;

public class SettleWaybillConfirmActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null here marks the bindings as already
     * released.
     */
    private SettleWaybillConfirmActivity target;

    @UiThread
    public SettleWaybillConfirmActivity_ViewBinding(SettleWaybillConfirmActivity target) {
        // The decor view is the root of the whole window, so every id is searched in the
        // activity's full view tree. The content layout must already be set when this runs, or the
        // lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettleWaybillConfirmActivity_ViewBinding(SettleWaybillConfirmActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class. The quoted
        // text names the field in that error.
        target.mTvSettleNo = Utils.findRequiredViewAsType(source, R.id.tv_settle_no, "field 'mTvSettleNo'", TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mLlTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'mLlTime'", LinearLayout.class);
        target.mEtSettlePerson = Utils.findRequiredViewAsType(source, R.id.et_settle_person, "field 'mEtSettlePerson'", EditText.class);
        target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
        target.mTvPayMode = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode, "field 'mTvPayMode'", TextView.class);
        target.mCbProof = Utils.findRequiredViewAsType(source, R.id.cb_proof, "field 'mCbProof'", CheckBox.class);
        target.mLlProof = Utils.findRequiredViewAsType(source, R.id.ll_proof, "field 'mLlProof'", LinearLayout.class);
        target.mTvTotalCost = Utils.findRequiredViewAsType(source, R.id.tv_total_cost, "field 'mTvTotalCost'", TextView.class);
        target.mTvWaybillCount = Utils.findRequiredViewAsType(source, R.id.tv_waybill_count, "field 'mTvWaybillCount'", TextView.class);
        target.mIvWaybillArrow = Utils.findRequiredViewAsType(source, R.id.iv_waybill_arrow, "field 'mIvWaybillArrow'", ImageView.class);
        target.mRlWaybill = Utils.findRequiredViewAsType(source, R.id.rl_waybill, "field 'mRlWaybill'", RelativeLayout.class);
        target.mLvWaybill = Utils.findRequiredViewAsType(source, R.id.lv_waybill, "field 'mLvWaybill'", AutoHeightListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettleWaybillConfirmActivity target = this.target;
        // A second call to unbind finds target already null and throws instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvSettleNo = null;
        target.mTvDate = null;
        target.mLlTime = null;
        target.mEtSettlePerson = null;
        target.mEtRemark = null;
        target.mTvPayMode = null;
        target.mCbProof = null;
        target.mLlProof = null;
        target.mTvTotalCost = null;
        target.mTvWaybillCount = null;
        target.mIvWaybillArrow = null;
        target.mRlWaybill = null;
        target.mLvWaybill = null;
    }
}
