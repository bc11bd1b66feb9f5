/*
 * Binds five views of a MsgListActivity.DrRemindOverTimeViewHolder from a row view: three
 * TextViews, one LinearLayout and a second time TextView. unbind releases them all and may run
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

public class MsgListActivity$DrRemindOverTimeViewHolder_ViewBinding implements Unbinder {
  private MsgListActivity.DrRemindOverTimeViewHolder target;

  @UiThread
  public MsgListActivity$DrRemindOverTimeViewHolder_ViewBinding(
      MsgListActivity.DrRemindOverTimeViewHolder target, View source) {
    this.target = target;

    // mTvMsgTime is looked up under R.id.tv_time, not tv_msg_time as in some other holders, so the
    // layout must carry that id.
    target.mTvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvMsgTime'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // Cast to LinearLayout; a different widget type at this id makes the lookup throw.
    target.ll_overtime_remind_bg = Utils.findRequiredViewAsType(source, R.id.ll_overtime_remind_bg, "field 'll_overtime_remind_bg'", LinearLayout.class);
    target.mTvDrivernewsMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_drivernews_msg_time, "field 'mTvDrivernewsMsgTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgListActivity.DrRemindOverTimeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeat call hits the check above instead of
    // nulling twice.
    this.target = null;

    target.mTvMsgTime = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.ll_overtime_remind_bg = null;
    target.mTvDrivernewsMsgTime = null;
  }
}
