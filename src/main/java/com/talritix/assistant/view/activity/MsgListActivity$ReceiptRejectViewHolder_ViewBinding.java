/*
 * Binds three TextViews of a MsgListActivity.ReceiptRejectViewHolder from a row view by id and
 * clears them in unbind, which works once per binding.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class MsgListActivity$ReceiptRejectViewHolder_ViewBinding implements Unbinder {
  private MsgListActivity.ReceiptRejectViewHolder target;

  @UiThread
  public MsgListActivity$ReceiptRejectViewHolder_ViewBinding(
      MsgListActivity.ReceiptRejectViewHolder target, View source) {
    this.target = target;

    // mTvMsgTime is found under R.id.tv_time, not tv_msg_time; the layout must use that id or the
    // lookup throws.
    target.mTvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvMsgTime'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgListActivity.ReceiptRejectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target nulled, any further unbind call throws at the check above.
    this.target = null;

    target.mTvMsgTime = null;
    target.mTvTitle = null;
    target.mTvContent = null;
  }
}
