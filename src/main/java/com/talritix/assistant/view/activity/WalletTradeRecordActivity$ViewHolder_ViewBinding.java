/*
 * Connects the views of one trade record row to the fields of
 * WalletTradeRecordActivity.ViewHolder. The constructor looks up each view by id inside the row
 * view and stores it, and unbind clears those fields again.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class WalletTradeRecordActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets this to null, which is what makes a second unbind
   * throw.
   */
  private WalletTradeRecordActivity.ViewHolder target;

  @UiThread
  public WalletTradeRecordActivity$ViewHolder_ViewBinding(WalletTradeRecordActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing from source or the view has another
    // class, so the row layout must contain every id bound here.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.tvWaybill = Utils.findRequiredViewAsType(source, R.id.tv_waybill, "field 'tvWaybill'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // layoutLine and layoutLineMarginLeft are bound as plain View because bind only toggles their
    // visibility.
    target.layoutLine = Utils.findRequiredView(source, R.id.layout_line, "field 'layoutLine'");
    target.layoutLineMarginLeft = Utils.findRequiredView(source, R.id.layout_line_margin_left, "field 'layoutLineMarginLeft'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletTradeRecordActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.tvWaybill = null;
    target.tvRemark = null;
    target.tvTime = null;
    target.tvAmount = null;
    target.tvType = null;
    target.layoutLine = null;
    target.layoutLineMarginLeft = null;
  }
}
