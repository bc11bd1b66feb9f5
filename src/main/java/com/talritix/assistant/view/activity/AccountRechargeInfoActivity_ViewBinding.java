/*
 * Connects the activity's annotated TextView fields to the views in its layout and clears them
 * again. The one-argument constructor uses the window's decor view as the search root. The
 * two-argument one looks up each id under the given root and assigns the matching field. unbind
 * nulls every field and the stored target, and may be called only once. ButterKnife.bind(activity)
 * finds this class by its name, the activity's class name plus "_ViewBinding".
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class AccountRechargeInfoActivity_ViewBinding implements Unbinder {
  private AccountRechargeInfoActivity target;

  @UiThread
  public AccountRechargeInfoActivity_ViewBinding(AccountRechargeInfoActivity target) {
    // The decor view spans the whole window, so the content layout must already be set, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountRechargeInfoActivity_ViewBinding(AccountRechargeInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the id is absent or the view is not a
    // TextView, so every listed id must exist in the bound layout.
    target.mTvBankcard = Utils.findRequiredViewAsType(source, R.id.tv_bankcard, "field 'mTvBankcard'", TextView.class);
    target.mTvBankcardValue = Utils.findRequiredViewAsType(source, R.id.tv_bankcard_value, "field 'mTvBankcardValue'", TextView.class);
    target.mTvCopyBankcard = Utils.findRequiredViewAsType(source, R.id.tv_copy_bankcard, "field 'mTvCopyBankcard'", TextView.class);
    target.mTvOpenBank = Utils.findRequiredViewAsType(source, R.id.tv_open_bank, "field 'mTvOpenBank'", TextView.class);
    target.mTvOpenBankValue = Utils.findRequiredViewAsType(source, R.id.tv_open_bank_value, "field 'mTvOpenBankValue'", TextView.class);
    target.mTvCopyOpenBank = Utils.findRequiredViewAsType(source, R.id.tv_copy_open_bank, "field 'mTvCopyOpenBank'", TextView.class);
    target.mTvHolder = Utils.findRequiredViewAsType(source, R.id.tv_holder, "field 'mTvHolder'", TextView.class);
    target.mTvHolderValue = Utils.findRequiredViewAsType(source, R.id.tv_holder_value, "field 'mTvHolderValue'", TextView.class);
    target.mTvCopyHolder = Utils.findRequiredViewAsType(source, R.id.tv_copy_holder, "field 'mTvCopyHolder'", TextView.class);
    target.mTvContactMe = Utils.findRequiredViewAsType(source, R.id.tv_contact_me, "field 'mTvContactMe'", TextView.class);
    target.mTvOnlineTransferDesc = Utils.findRequiredViewAsType(source, R.id.tv_online_transfer_desc, "field 'mTvOnlineTransferDesc'", TextView.class);
    target.mTvAtmTransferDesc = Utils.findRequiredViewAsType(source, R.id.tv_atm_transfer_desc, "field 'mTvAtmTransferDesc'", TextView.class);
    target.mTvCounterTransferDesc = Utils.findRequiredViewAsType(source, R.id.tv_counter_transfer_desc, "field 'mTvCounterTransferDesc'", TextView.class);
    target.mTvOnlineTransferName = Utils.findRequiredViewAsType(source, R.id.tv_online_transfer_name, "field 'mTvOnlineTransferName'", TextView.class);
    target.mTvAtmTransferName = Utils.findRequiredViewAsType(source, R.id.tv_atm_transfer_name, "field 'mTvAtmTransferName'", TextView.class);
    target.mTvCounterTransferName = Utils.findRequiredViewAsType(source, R.id.tv_counter_transfer_name, "field 'mTvCounterTransferName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountRechargeInfoActivity target = this.target;
    // A second unbind throws IllegalStateException, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be released even while the activity object is
    // still reachable.
    target.mTvBankcard = null;
    target.mTvBankcardValue = null;
    target.mTvCopyBankcard = null;
    target.mTvOpenBank = null;
    target.mTvOpenBankValue = null;
    target.mTvCopyOpenBank = null;
    target.mTvHolder = null;
    target.mTvHolderValue = null;
    target.mTvCopyHolder = null;
    target.mTvContactMe = null;
    target.mTvOnlineTransferDesc = null;
    target.mTvAtmTransferDesc = null;
    target.mTvCounterTransferDesc = null;
    target.mTvOnlineTransferName = null;
    target.mTvAtmTransferName = null;
    target.mTvCounterTransferName = null;
  }
}
