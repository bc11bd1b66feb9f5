/*
 * Attaches each @BindView field of AccountWithdrawActivity to its view by resource id, and unbind
 * sets every one of those fields back to null. The single-argument constructor uses the activity's
 * window decor view as the root that is searched.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.assistant.view.widget.SugLayout;

public class AccountWithdrawActivity_ViewBinding implements Unbinder {
  private AccountWithdrawActivity target;

  @UiThread
  public AccountWithdrawActivity_ViewBinding(AccountWithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountWithdrawActivity_ViewBinding(AccountWithdrawActivity target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent or the view has another type; the description string
    // names the field in that error.
    target.ivBank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'ivBank'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvBankcardNum = Utils.findRequiredViewAsType(source, R.id.tv_bankcard_num, "field 'tvBankcardNum'", TextView.class);
    target.tvTransBankcard = Utils.findRequiredViewAsType(source, R.id.tv_trans_bankcard, "field 'tvTransBankcard'", TextView.class);
    target.llBankcard = Utils.findRequiredViewAsType(source, R.id.ll_bankcard, "field 'llBankcard'", LinearLayout.class);
    target.withdrawAccount = Utils.findRequiredViewAsType(source, R.id.withdraw_account, "field 'withdrawAccount'", EditText.class);
    target.tvWithdrawLimit = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_limit, "field 'tvWithdrawLimit'", TextView.class);
    target.tvWithdrawAmount = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_amount, "field 'tvWithdrawAmount'", TextView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.tvPayDateDesc = Utils.findRequiredViewAsType(source, R.id.tv_pay_date_desc, "field 'tvPayDateDesc'", TextView.class);
    target.llRoute = Utils.findRequiredViewAsType(source, R.id.ll_route, "field 'llRoute'", LinearLayout.class);
    target.mViewRoute = Utils.findRequiredViewAsType(source, R.id.view_route, "field 'mViewRoute'", SugLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountWithdrawActivity target = this.target;
    // A second call to unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views once they are unbound.
    target.ivBank = null;
    target.tvBankName = null;
    target.tvBankcardNum = null;
    target.tvTransBankcard = null;
    target.llBankcard = null;
    target.withdrawAccount = null;
    target.tvWithdrawLimit = null;
    target.tvWithdrawAmount = null;
    target.btnCommit = null;
    target.tvPayDateDesc = null;
    target.llRoute = null;
    target.mViewRoute = null;
  }
}
