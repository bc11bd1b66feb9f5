/*
 * Binds the seven views of WalletBalanceActivity by id into its fields and clears them in unbind.
 * The one-argument constructor searches from the window's decor view. Each lookup throws an
 * exception naming the field when the id is missing or the view has the wrong type.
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

public class WalletBalanceActivity_ViewBinding implements Unbinder {
  private WalletBalanceActivity target;

  @UiThread
  public WalletBalanceActivity_ViewBinding(WalletBalanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletBalanceActivity_ViewBinding(WalletBalanceActivity target, View source) {
    this.target = target;

    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.normalDesc = Utils.findRequiredViewAsType(source, R.id.normal_desc, "field 'normalDesc'", TextView.class);
    target.normalAmount = Utils.findRequiredViewAsType(source, R.id.normal_amount, "field 'normalAmount'", TextView.class);
    target.tvWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    target.insDesc = Utils.findRequiredViewAsType(source, R.id.ins_desc, "field 'insDesc'", TextView.class);
    target.insAmount = Utils.findRequiredViewAsType(source, R.id.ins_amount, "field 'insAmount'", TextView.class);
  }

  /**
   * Clears target first, so a repeated call throws IllegalStateException, then nulls each bound
   * field. Overrides must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    WalletBalanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.btnCommit = null;
    target.normalDesc = null;
    target.normalAmount = null;
    target.tvWithdraw = null;
    target.insDesc = null;
    target.insAmount = null;
  }
}
