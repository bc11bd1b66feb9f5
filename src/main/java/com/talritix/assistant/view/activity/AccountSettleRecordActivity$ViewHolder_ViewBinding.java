/*
 * Looks up the six views of one settle-record row by id and stores them in the matching fields of
 * the row holder, failing at once if a required view is missing from the row layout. unbind later
 * clears those fields and drops the kept holder reference.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class AccountSettleRecordActivity$ViewHolder_ViewBinding implements Unbinder {
  private AccountSettleRecordActivity.ViewHolder target;

  @UiThread
  public AccountSettleRecordActivity$ViewHolder_ViewBinding(AccountSettleRecordActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.tvWaybill = Utils.findRequiredViewAsType(source, R.id.tv_waybill, "field 'tvWaybill'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.layoutLine = Utils.findRequiredView(source, R.id.layout_line, "field 'layoutLine'");
    target.layoutLineMarginLeft = Utils.findRequiredView(source, R.id.layout_line_margin_left, "field 'layoutLineMarginLeft'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSettleRecordActivity.ViewHolder target = this.target;
    // The reference is nulled just below, so a second unbind finds it empty and throws, and each
    // binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWaybill = null;
    target.tvTime = null;
    target.tvAmount = null;
    target.tvType = null;
    target.layoutLine = null;
    target.layoutLineMarginLeft = null;
  }
}
