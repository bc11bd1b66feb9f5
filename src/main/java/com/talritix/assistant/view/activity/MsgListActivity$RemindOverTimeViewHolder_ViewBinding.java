/*
 * Binds a MsgListActivity.RemindOverTimeViewHolder to its row: three TextViews, the LinearLayout
 * ll_overtime_remind_bg and a second time TextView, all by id. unbind releases them and may run
 * only once.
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

public class MsgListActivity$RemindOverTimeViewHolder_ViewBinding implements Unbinder {
  private MsgListActivity.RemindOverTimeViewHolder target;

  @UiThread
  public MsgListActivity$RemindOverTimeViewHolder_ViewBinding(
      MsgListActivity.RemindOverTimeViewHolder target, View source) {
    this.target = target;

    // The time field reads R.id.tv_time, while mTvDrivernewsMsgTime below reads
    // R.id.tv_drivernews_msg_time; both ids must exist in the row.
    target.mTvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvMsgTime'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // Typed as LinearLayout; another widget class at this id makes construction throw.
    target.ll_overtime_remind_bg = Utils.findRequiredViewAsType(source, R.id.ll_overtime_remind_bg, "field 'll_overtime_remind_bg'", LinearLayout.class);
    target.mTvDrivernewsMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_drivernews_msg_time, "field 'mTvDrivernewsMsgTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgListActivity.RemindOverTimeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here is what makes a repeat unbind fail at the check above.
    this.target = null;

    target.mTvMsgTime = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.ll_overtime_remind_bg = null;
    target.mTvDrivernewsMsgTime = null;
  }
}
