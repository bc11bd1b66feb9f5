/*
 * Binds the account detail screen's six balance text views and two buttons to views looked up by
 * id, and clears them on unbind. The one-argument constructor searches the activity's whole
 * window, while the two-argument one does the lookups against any given root. `unbind` drops its
 * target reference before nulling the fields, so it works once per binding.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class AccountDetailActivity_ViewBinding implements Unbinder {
  private AccountDetailActivity target;

  @UiThread
  public AccountDetailActivity_ViewBinding(AccountDetailActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountDetailActivity_ViewBinding(AccountDetailActivity target, View source) {
    this.target = target;

    // `findRequiredViewAsType` fails when the id is absent or the view is not of the given class;
    // the quoted string names the field in that error.
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvAmountReceivable = Utils.findRequiredViewAsType(source, R.id.tv_amount_receivable, "field 'tvAmountReceivable'", TextView.class);
    target.tvAmountPayable = Utils.findRequiredViewAsType(source, R.id.tv_amount_payable, "field 'tvAmountPayable'", TextView.class);
    target.tvAmountLock = Utils.findRequiredViewAsType(source, R.id.tv_amount_lock, "field 'tvAmountLock'", TextView.class);
    target.tvAmountAlarm = Utils.findRequiredViewAsType(source, R.id.tv_amount_alarm, "field 'tvAmountAlarm'", TextView.class);
    target.tvWithdrawLimit = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_limit, "field 'tvWithdrawLimit'", TextView.class);
    target.btnSettle = Utils.findRequiredViewAsType(source, R.id.btn_settle, "field 'btnSettle'", Button.class);
    target.btnTrade = Utils.findRequiredViewAsType(source, R.id.btn_trade, "field 'btnTrade'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountDetailActivity target = this.target;
    // A second `unbind` reaches this throw, because the first call set `this.target` to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvBalance = null;
    target.tvAmountReceivable = null;
    target.tvAmountPayable = null;
    target.tvAmountLock = null;
    target.tvAmountAlarm = null;
    target.tvWithdrawLimit = null;
    target.btnSettle = null;
    target.btnTrade = null;
  }
}
