/*
 * Connects SettleWaybillDetailActivity's eighteen annotated view fields to the views of its
 * layout, and releases them. The one-argument constructor uses the window's decor view as the
 * search root and hands it to the two-argument one. That constructor looks up each id and stores
 * the cast view in the activity's field. ButterKnife.bind(this) in onCreate creates this object
 * after setContentLayout, so the layout's views exist when the lookups run, and init then relies
 * on these fields being set. unbind nulls the same fields and the activity reference.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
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

public class SettleWaybillDetailActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is non-null from construction until unbind.
     */
    private SettleWaybillDetailActivity target;

    @UiThread
    public SettleWaybillDetailActivity_ViewBinding(SettleWaybillDetailActivity target) {
        // Searching from the decor view covers every view in the window, not only the content
        // area.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettleWaybillDetailActivity_ViewBinding(SettleWaybillDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is of another class,
        // and the quoted field name appears in the message. A layout change that removes any of
        // these ids therefore fails when binding, not later when the field is used.
        target.mTvWaybill = Utils.findRequiredViewAsType(source, R.id.tv_waybill, "field 'mTvWaybill'", TextView.class);
        target.mTvSettleStatus = Utils.findRequiredViewAsType(source, R.id.tv_settle_status, "field 'mTvSettleStatus'", TextView.class);
        target.mIvSettleStatus = Utils.findRequiredViewAsType(source, R.id.iv_settle_status, "field 'mIvSettleStatus'", ImageView.class);
        target.mTvSettleAmount = Utils.findRequiredViewAsType(source, R.id.tv_settle_amount, "field 'mTvSettleAmount'", TextView.class);
        target.mTvSettlePerson = Utils.findRequiredViewAsType(source, R.id.tv_settle_person, "field 'mTvSettlePerson'", TextView.class);
        target.mLlSettlePerson = Utils.findRequiredViewAsType(source, R.id.ll_settle_person, "field 'mLlSettlePerson'", LinearLayout.class);
        target.mTvSettleTime = Utils.findRequiredViewAsType(source, R.id.tv_settle_time, "field 'mTvSettleTime'", TextView.class);
        target.mLlSettleTime = Utils.findRequiredViewAsType(source, R.id.ll_settle_time, "field 'mLlSettleTime'", LinearLayout.class);
        target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
        target.mLlRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'mLlRemark'", LinearLayout.class);
        target.mTvPayModeCount = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode_count, "field 'mTvPayModeCount'", TextView.class);
        target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
        // Both lists are cast to AutoHeightListView, so the layout must declare that class for
        // these ids; a plain ListView would fail the cast.
        target.mLvPayMode = Utils.findRequiredViewAsType(source, R.id.lv_pay_mode, "field 'mLvPayMode'", AutoHeightListView.class);
        target.mTvWaybillCount = Utils.findRequiredViewAsType(source, R.id.tv_waybill_count, "field 'mTvWaybillCount'", TextView.class);
        target.mIvWaybillArrow = Utils.findRequiredViewAsType(source, R.id.iv_waybill_arrow, "field 'mIvWaybillArrow'", ImageView.class);
        target.mLvWaybill = Utils.findRequiredViewAsType(source, R.id.lv_waybill, "field 'mLvWaybill'", AutoHeightListView.class);
        target.mRlPayMode = Utils.findRequiredViewAsType(source, R.id.rl_pay_mode, "field 'mRlPayMode'", RelativeLayout.class);
        target.mRlWaybill = Utils.findRequiredViewAsType(source, R.id.rl_waybill, "field 'mRlWaybill'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettleWaybillDetailActivity target = this.target;
        // Copying target into a local and nulling the field first makes a second unbind throw
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments, bindData and the click listeners would find null fields, so
        // they must not run after unbind.
        target.mTvWaybill = null;
        target.mTvSettleStatus = null;
        target.mIvSettleStatus = null;
        target.mTvSettleAmount = null;
        target.mTvSettlePerson = null;
        target.mLlSettlePerson = null;
        target.mTvSettleTime = null;
        target.mLlSettleTime = null;
        target.mTvRemark = null;
        target.mLlRemark = null;
        target.mTvPayModeCount = null;
        target.mIvArrow = null;
        target.mLvPayMode = null;
        target.mTvWaybillCount = null;
        target.mIvWaybillArrow = null;
        target.mLvWaybill = null;
        target.mRlPayMode = null;
        target.mRlWaybill = null;
    }
}
