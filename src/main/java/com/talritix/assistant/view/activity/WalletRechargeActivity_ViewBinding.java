/*
 * Finds the five views of the recharge screen and assigns them to the activity's fields, then
 * clears them on unbind. The one-argument constructor searches from the window's decor view, so
 * the content view must already be set. unbind throws on a second call because it drops the
 * activity reference first.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.library.widget.common.AutoHeightListView;

public class WalletRechargeActivity_ViewBinding implements Unbinder {
  private WalletRechargeActivity target;

  @UiThread
  public WalletRechargeActivity_ViewBinding(WalletRechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletRechargeActivity_ViewBinding(WalletRechargeActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if its id is missing or the view has another
    // type, so the layout must contain all five.
    target.rechargeAmount = Utils.findRequiredViewAsType(source, R.id.recharge_amount, "field 'rechargeAmount'", EditText.class);
    target.cardNum = Utils.findRequiredViewAsType(source, R.id.card_num, "field 'cardNum'", EditText.class);
    target.lvPayMode = Utils.findRequiredViewAsType(source, R.id.lv_pay_mode, "field 'lvPayMode'", AutoHeightListView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.mRvUseType = Utils.findRequiredViewAsType(source, R.id.rv_use_type, "field 'mRvUseType'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletRechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rechargeAmount = null;
    target.cardNum = null;
    target.lvPayMode = null;
    target.btnCommit = null;
    target.mRvUseType = null;
  }
}
