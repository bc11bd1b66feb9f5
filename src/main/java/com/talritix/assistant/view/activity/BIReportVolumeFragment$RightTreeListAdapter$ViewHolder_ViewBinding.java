/*
 * Connects each TextView field of the right-pane row holder to the view with the matching id
 * inside one inflated row, and releases them again on unbind. ButterKnife.bind in the holder's
 * constructor reaches this class, and the constructor fails at once if any required view is
 * missing from the row. The holder keeps the references until unbind, which may run only once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class BIReportVolumeFragment$RightTreeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private BIReportVolumeFragment.RightTreeListAdapter.ViewHolder target;

  /**
   * Runs on the UI thread while the row view is being created.
   */
  @UiThread
  public BIReportVolumeFragment$RightTreeListAdapter$ViewHolder_ViewBinding(BIReportVolumeFragment.RightTreeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup checks that the view exists and is a TextView, and puts the quoted field name in
    // the error if it is not.
    target.tvRoute = Utils.findRequiredViewAsType(source, R.id.tv_route, "field 'tvRoute'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tvGoodsCount'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvPayBack = Utils.findRequiredViewAsType(source, R.id.tv_pay_back, "field 'tvPayBack'", TextView.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    target.tvCashReturn = Utils.findRequiredViewAsType(source, R.id.tv_cash_return, "field 'tvCashReturn'", TextView.class);
    target.tvOweFee = Utils.findRequiredViewAsType(source, R.id.tv_owe_fee, "field 'tvOweFee'", TextView.class);
    target.tvMonthOwe = Utils.findRequiredViewAsType(source, R.id.tv_month_owe, "field 'tvMonthOwe'", TextView.class);
    target.tvGoodsPayment = Utils.findRequiredViewAsType(source, R.id.tv_goods_payment, "field 'tvGoodsPayment'", TextView.class);
    target.tvCredit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'tvCredit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BIReportVolumeFragment.RightTreeListAdapter.ViewHolder target = this.target;
    // Clearing target before the fields means a repeated unbind throws instead of touching the
    // holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRoute = null;
    target.tvTime = null;
    target.tvGoodsCount = null;
    target.tvWeight = null;
    target.tvVolume = null;
    target.tvTotalPrice = null;
    target.tvPayBack = null;
    target.tvPayment = null;
    target.tvCashReturn = null;
    target.tvOweFee = null;
    target.tvMonthOwe = null;
    target.tvGoodsPayment = null;
    target.tvCredit = null;
  }
}
