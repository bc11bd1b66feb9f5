/*
 * Looks up the container, icon and label views of one wallet grid cell by resource id and stores
 * them in the fields of a WalletActivity.BankAdapter.ViewHolder; unbind later drops those
 * references.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class WalletActivity$BankAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WalletActivity.BankAdapter.ViewHolder target;

  @UiThread
  public WalletActivity$BankAdapter$ViewHolder_ViewBinding(WalletActivity.BankAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the requested
    // class, and the message names the field.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.ivBank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'ivBank'", ImageView.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity.BankAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.ivBank = null;
    target.tvBank = null;
  }
}
