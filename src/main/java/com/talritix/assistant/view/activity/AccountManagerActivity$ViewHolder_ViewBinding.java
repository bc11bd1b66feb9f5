/*
 * Binds one account-list row holder's status icon, branch and amount text, container, and two
 * divider views to views found under the row's root view. There is no window-based constructor, so
 * the caller must pass the row view as the source. `unbind` clears the target reference before
 * nulling the fields, so a second call throws.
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

public class AccountManagerActivity$ViewHolder_ViewBinding implements Unbinder {
  private AccountManagerActivity.ViewHolder target;

  @UiThread
  public AccountManagerActivity$ViewHolder_ViewBinding(AccountManagerActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvBranch = Utils.findRequiredViewAsType(source, R.id.tv_branch, "field 'tvBranch'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    // The two divider fields are plain `View`s, so they are looked up without a type cast.
    target.layoutLine = Utils.findRequiredView(source, R.id.layout_line, "field 'layoutLine'");
    target.layoutLineMarginLeft = Utils.findRequiredView(source, R.id.layout_line_margin_left, "field 'layoutLineMarginLeft'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountManagerActivity.ViewHolder target = this.target;
    // This is hit on a second `unbind`, once `this.target` has already been nulled.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivStatus = null;
    target.tvBranch = null;
    target.tvAmount = null;
    target.llContainer = null;
    target.layoutLine = null;
    target.layoutLineMarginLeft = null;
  }
}
