/*
 * Fills the three TextView fields of a MsgListActivity.ContactViewHolder by id under a row view,
 * and unbind releases them along with the holder reference, once per binding.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class MsgListActivity$ContactViewHolder_ViewBinding implements Unbinder {
  private MsgListActivity.ContactViewHolder target;

  @UiThread
  public MsgListActivity$ContactViewHolder_ViewBinding(MsgListActivity.ContactViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view that is not a TextView throws, and the
    // message quotes this field name.
    target.mTvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'mTvMsgTime'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgListActivity.ContactViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the check above.
    this.target = null;

    target.mTvMsgTime = null;
    target.mTvTitle = null;
    target.mTvContent = null;
  }
}
