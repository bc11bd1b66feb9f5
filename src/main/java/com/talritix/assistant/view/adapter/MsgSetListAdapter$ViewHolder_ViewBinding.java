/*
 * Looks up the six view fields of a MsgSetListAdapter.ViewHolder in a row layout and stores them
 * on that holder, then clears them again on unbind. The constructor must run before unbind. Unbind
 * works only once, because it nulls the stored target and any later call throws.
 */
package com.talritix.assistant.view.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class MsgSetListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MsgSetListAdapter.ViewHolder target;

  /**
   * Each lookup throws, naming the field in its message, if source has no view with that id or the
   * view is not of the requested class, so a row missing any of the six views fails here and not
   * later at setText.
   */
  @UiThread
  public MsgSetListAdapter$ViewHolder_ViewBinding(MsgSetListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_msg_set_list_title, "field 'mTvTitle'", TextView.class);
    target.mLl = Utils.findRequiredViewAsType(source, R.id.ll_item_msg_set_list, "field 'mLl'", LinearLayout.class);
    target.mTvMsgName = Utils.findRequiredViewAsType(source, R.id.tv_item_msg_set_list_name, "field 'mTvMsgName'", TextView.class);
    target.mCbMsg = Utils.findRequiredViewAsType(source, R.id.cb_item_msg_set_list, "field 'mCbMsg'", CheckBox.class);
    target.mLlItemMsgSound = Utils.findRequiredViewAsType(source, R.id.ll_item_msg_sound, "field 'mLlItemMsgSound'", LinearLayout.class);
    target.mTvItemMsgSound = Utils.findRequiredViewAsType(source, R.id.tv_item_msg_sound, "field 'mTvItemMsgSound'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgSetListAdapter.ViewHolder target = this.target;
    // A null target means this unbinder was already used, so a repeat call fails loudly instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mLl = null;
    target.mTvMsgName = null;
    target.mCbMsg = null;
    target.mLlItemMsgSound = null;
    target.mTvItemMsgSound = null;
  }
}
