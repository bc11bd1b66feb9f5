/*
 * Wires a MsgListActivity.AbnormalViewHolder to its row view: the constructor fills three TextView
 * fields by id, and unbind clears them, which may happen only once per binding.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class MsgListActivity$AbnormalViewHolder_ViewBinding implements Unbinder {
  private MsgListActivity.AbnormalViewHolder target;

  @UiThread
  public MsgListActivity$AbnormalViewHolder_ViewBinding(MsgListActivity.AbnormalViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is absent under source or is not a TextView; the quoted text names the
    // field in that error.
    target.mTvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'mTvMsgTime'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgListActivity.AbnormalViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMsgTime = null;
    target.mTvTitle = null;
    target.mTvContent = null;
  }
}
