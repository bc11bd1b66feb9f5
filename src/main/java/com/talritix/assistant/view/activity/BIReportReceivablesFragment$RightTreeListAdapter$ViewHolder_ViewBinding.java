/*
 * Binds the seven TextViews of a receivables table row holder from an inflated row view and
 * releases them again. The constructor looks up each view by id, checks its type and stores it in
 * the holder's field. unbind clears the stored holder and sets the same fields to null, and it may
 * run only once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class BIReportReceivablesFragment$RightTreeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BIReportReceivablesFragment.RightTreeListAdapter.ViewHolder target;

  @UiThread
  public BIReportReceivablesFragment$RightTreeListAdapter$ViewHolder_ViewBinding(BIReportReceivablesFragment.RightTreeListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvRoute = Utils.findRequiredViewAsType(source, R.id.tv_route, "field 'tvRoute'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvNoPayCrash = Utils.findRequiredViewAsType(source, R.id.tv_no_pay_crash, "field 'tvNoPayCrash'", TextView.class);
    target.tvNoPayArrival = Utils.findRequiredViewAsType(source, R.id.tv_no_pay_arrival, "field 'tvNoPayArrival'", TextView.class);
    target.tvNoPayMonth = Utils.findRequiredViewAsType(source, R.id.tv_no_pay_month, "field 'tvNoPayMonth'", TextView.class);
    target.tvNoPayCredit = Utils.findRequiredViewAsType(source, R.id.tv_no_pay_credit, "field 'tvNoPayCredit'", TextView.class);
    target.tvNoPayPayment = Utils.findRequiredViewAsType(source, R.id.tv_no_pay_payment, "field 'tvNoPayPayment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BIReportReceivablesFragment.RightTreeListAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRoute = null;
    target.tvTotal = null;
    target.tvNoPayCrash = null;
    target.tvNoPayArrival = null;
    target.tvNoPayMonth = null;
    target.tvNoPayCredit = null;
    target.tvNoPayPayment = null;
  }
}
