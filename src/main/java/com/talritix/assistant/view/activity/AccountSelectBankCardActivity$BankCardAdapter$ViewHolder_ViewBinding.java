/*
 * Fills a bank-card row holder's two icons and two text views from one inflated row view and
 * clears them on unbind. ButterKnife.bind(holder, view) in the holder's constructor selects this
 * class, with the row view as source.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class AccountSelectBankCardActivity$BankCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AccountSelectBankCardActivity.BankCardAdapter.ViewHolder target;

  @UiThread
  public AccountSelectBankCardActivity$BankCardAdapter$ViewHolder_ViewBinding(AccountSelectBankCardActivity.BankCardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Lookups search only under the row view, so each id must exist in the row layout or binding
    // throws.
    target.ivBank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'ivBank'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvBankcardNum = Utils.findRequiredViewAsType(source, R.id.tv_bankcard_num, "field 'tvBankcardNum'", TextView.class);
    target.ivTick = Utils.findRequiredViewAsType(source, R.id.iv_tick, "field 'ivTick'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSelectBankCardActivity.BankCardAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    this.target = null;

    target.ivBank = null;
    target.tvBankName = null;
    target.tvBankcardNum = null;
    target.ivTick = null;
  }
}
