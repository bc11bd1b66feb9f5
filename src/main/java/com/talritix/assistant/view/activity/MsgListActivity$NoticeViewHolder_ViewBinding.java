/*
 * Binds a MsgListActivity.NoticeViewHolder to its row: one plain View and three TextViews by id,
 * all released in unbind, which throws if run twice.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class MsgListActivity$NoticeViewHolder_ViewBinding implements Unbinder {
  private MsgListActivity.NoticeViewHolder target;

  @UiThread
  public MsgListActivity$NoticeViewHolder_ViewBinding(MsgListActivity.NoticeViewHolder target,
      View source) {
    this.target = target;

    // mVNew is fetched with findRequiredView, which only checks that the id is present and does no
    // cast, so any View type fits.
    target.mVNew = Utils.findRequiredView(source, R.id.v_new, "field 'mVNew'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgListActivity.NoticeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a repeat unbind into the exception above.
    this.target = null;

    target.mVNew = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvTime = null;
  }
}
