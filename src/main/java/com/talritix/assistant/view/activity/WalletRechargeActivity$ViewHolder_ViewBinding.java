/*
 * Connects the four child views of one recharge-type row to its holder's fields, and clears them
 * again. The constructor looks each view up by id under the row's root view; unbind may run only
 * once, because it drops the holder reference before nulling the fields.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class WalletRechargeActivity$ViewHolder_ViewBinding implements Unbinder {
  private WalletRechargeActivity.ViewHolder target;

  @UiThread
  public WalletRechargeActivity$ViewHolder_ViewBinding(WalletRechargeActivity.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the id is not under source
    // or the view has another type, so the row layout must contain all four ids.
    target.mTvRechargeAccount = Utils.findRequiredViewAsType(source, R.id.tv_recharge_account, "field 'mTvRechargeAccount'", TextView.class);
    target.mCbSelect = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'mCbSelect'", CheckBox.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletRechargeActivity.ViewHolder target = this.target;
    // A second unbind call ends here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRechargeAccount = null;
    target.mCbSelect = null;
    target.mViewLine = null;
    target.mLlContent = null;
  }
}
