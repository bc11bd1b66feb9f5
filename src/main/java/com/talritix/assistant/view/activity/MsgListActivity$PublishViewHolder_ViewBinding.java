/*
 * Binds five views of a MsgListActivity.PublishViewHolder, four TextViews and a RelativeLayout,
 * from a row view and releases them in unbind, which can be called once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class MsgListActivity$PublishViewHolder_ViewBinding implements Unbinder {
  private MsgListActivity.PublishViewHolder target;

  @UiThread
  public MsgListActivity$PublishViewHolder_ViewBinding(MsgListActivity.PublishViewHolder target,
      View source) {
    this.target = target;

    target.mTvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'mTvMsgTime'", TextView.class);
    // mTvTitle reads R.id.tv_publish_title, not the tv_title id used for mTvTitle in other
    // holders.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_publish_title, "field 'mTvTitle'", TextView.class);
    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
    target.mTvDeadLine = Utils.findRequiredViewAsType(source, R.id.tv_dead_line, "field 'mTvDeadLine'", TextView.class);
    // rlDetail must be a RelativeLayout in the layout, or the typed lookup throws.
    target.rlDetail = Utils.findRequiredViewAsType(source, R.id.rl_detail, "field 'rlDetail'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgListActivity.PublishViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before the fields so a second call fails at the null check.
    this.target = null;

    // Dropping these references leaves the holder with no view from the row.
    target.mTvMsgTime = null;
    target.mTvTitle = null;
    target.mTvOrderNum = null;
    target.mTvDeadLine = null;
    target.rlDetail = null;
  }
}
