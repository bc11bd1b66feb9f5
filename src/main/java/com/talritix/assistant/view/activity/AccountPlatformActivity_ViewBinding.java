/*
 * Connects AccountPlatformActivity to its layout: each bound field is looked up by id in a source
 * view and assigned. unbind later sets the same fields back to null. Binding sets target and
 * unbind clears it, so unbind may be called only once per binding.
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

public class AccountPlatformActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the binding as cleared.
   */
  private AccountPlatformActivity target;

  @UiThread
  public AccountPlatformActivity_ViewBinding(AccountPlatformActivity target) {
    // Uses the window's decor view as the search root, so every id must exist in the activity's
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountPlatformActivity_ViewBinding(AccountPlatformActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has a different type, so a layout mismatch fails at bind time instead of leaving a null
    // field.
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvAmountReceivable = Utils.findRequiredViewAsType(source, R.id.tv_amount_receivable, "field 'tvAmountReceivable'", TextView.class);
    target.tvAmountPayable = Utils.findRequiredViewAsType(source, R.id.tv_amount_payable, "field 'tvAmountPayable'", TextView.class);
    target.llReceivable = Utils.findRequiredViewAsType(source, R.id.ll_receivable, "field 'llReceivable'", LinearLayout.class);
    target.llPayable = Utils.findRequiredViewAsType(source, R.id.ll_payable, "field 'llPayable'", LinearLayout.class);
    target.llRechargeContainerCom = Utils.findRequiredViewAsType(source, R.id.ll_recharge_container_com, "field 'llRechargeContainerCom'", LinearLayout.class);
    target.llRechargeCom = Utils.findRequiredViewAsType(source, R.id.ll_recharge_com, "field 'llRechargeCom'", LinearLayout.class);
    target.tvRechargeCom = Utils.findRequiredViewAsType(source, R.id.tv_recharge_com, "field 'tvRechargeCom'", TextView.class);
    target.llRechargeContainerEmp = Utils.findRequiredViewAsType(source, R.id.ll_recharge_container_emp, "field 'llRechargeContainerEmp'", LinearLayout.class);
    target.llRechargeEmp = Utils.findRequiredViewAsType(source, R.id.ll_recharge_emp, "field 'llRechargeEmp'", LinearLayout.class);
    target.tvRechargeEmp = Utils.findRequiredViewAsType(source, R.id.tv_recharge_emp, "field 'tvRechargeEmp'", TextView.class);
    target.llWithdraw = Utils.findRequiredViewAsType(source, R.id.ll_withdraw, "field 'llWithdraw'", LinearLayout.class);
    target.llReceivableAndPayable = Utils.findRequiredViewAsType(source, R.id.ll_receivable_and_payable, "field 'llReceivableAndPayable'", LinearLayout.class);
    target.llTradeContainer = Utils.findRequiredViewAsType(source, R.id.ll_trade_container, "field 'llTradeContainer'", LinearLayout.class);
    target.llTrade = Utils.findRequiredViewAsType(source, R.id.ll_trade, "field 'llTrade'", LinearLayout.class);
    // viewMenu is declared as a plain View, so it is looked up without a type check.
    target.viewMenu = Utils.findRequiredView(source, R.id.view_menu, "field 'viewMenu'");
    target.mLlTransferAccount = Utils.findRequiredViewAsType(source, R.id.ll_transfer_account, "field 'mLlTransferAccount'", LinearLayout.class);
    target.mLlTransferAccountContainer = Utils.findRequiredViewAsType(source, R.id.ll_transfer_account_container, "field 'mLlTransferAccountContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountPlatformActivity target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field; any activity code that touches the views afterwards sees null.
    target.tvBalance = null;
    target.tvAmountReceivable = null;
    target.tvAmountPayable = null;
    target.llReceivable = null;
    target.llPayable = null;
    target.llRechargeContainerCom = null;
    target.llRechargeCom = null;
    target.tvRechargeCom = null;
    target.llRechargeContainerEmp = null;
    target.llRechargeEmp = null;
    target.tvRechargeEmp = null;
    target.llWithdraw = null;
    target.llReceivableAndPayable = null;
    target.llTradeContainer = null;
    target.llTrade = null;
    target.viewMenu = null;
    target.mLlTransferAccount = null;
    target.mLlTransferAccountContainer = null;
  }
}
