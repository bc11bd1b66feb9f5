/*
 * Fills the view fields of a DriverSpecialLineBatchDetailActivity.PointViewHolder from its row
 * view and clears them again on unbind, serving the ButterKnife.bind call in that holder's
 * constructor. Construction must finish before the holder's bind reads the fields, and unbind may
 * run only once.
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

public class DriverSpecialLineBatchDetailActivity$PointViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, and that is how a second unbind is detected.
   */
  private DriverSpecialLineBatchDetailActivity.PointViewHolder target;

  @UiThread
  public DriverSpecialLineBatchDetailActivity$PointViewHolder_ViewBinding(
      DriverSpecialLineBatchDetailActivity.PointViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception that quotes the field description if the id is absent or
    // the view has another type.
    target.mTvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'mTvHead'", TextView.class);
    target.mTvPayBilling = Utils.findRequiredViewAsType(source, R.id.tv_pay_billing, "field 'mTvPayBilling'", TextView.class);
    target.mTvPayArrival = Utils.findRequiredViewAsType(source, R.id.tv_pay_arrival, "field 'mTvPayArrival'", TextView.class);
    target.mTvPayBack = Utils.findRequiredViewAsType(source, R.id.tv_pay_back, "field 'mTvPayBack'", TextView.class);
    target.mTvPayBillingOilCard = Utils.findRequiredViewAsType(source, R.id.tv_pay_billing_oil_card, "field 'mTvPayBillingOilCard'", TextView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverSpecialLineBatchDetailActivity.PointViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHead = null;
    target.mTvPayBilling = null;
    target.mTvPayArrival = null;
    target.mTvPayBack = null;
    target.mTvPayBillingOilCard = null;
    target.mLlContent = null;
  }
}
