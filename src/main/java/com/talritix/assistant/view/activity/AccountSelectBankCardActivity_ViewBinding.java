/*
 * Binds the bank-card list and the add-card row of the select-card activity and clears them on
 * unbind. The one-argument constructor searches the window's decor view, so the content layout
 * must be set before ButterKnife.bind runs.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.library.widget.common.AutoHeightListView;

public class AccountSelectBankCardActivity_ViewBinding implements Unbinder {
  private AccountSelectBankCardActivity target;

  @UiThread
  public AccountSelectBankCardActivity_ViewBinding(AccountSelectBankCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSelectBankCardActivity_ViewBinding(AccountSelectBankCardActivity target,
      View source) {
    this.target = target;

    // Throws if the list id is missing or the view is not an AutoHeightListView.
    target.lvBankcard = Utils.findRequiredViewAsType(source, R.id.lv_bankcard, "field 'lvBankcard'", AutoHeightListView.class);
    target.llAddNewCard = Utils.findRequiredViewAsType(source, R.id.ll_add_new_card, "field 'llAddNewCard'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSelectBankCardActivity target = this.target;
    // A second unbind fails here, because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvBankcard = null;
    target.llAddNewCard = null;
  }
}
