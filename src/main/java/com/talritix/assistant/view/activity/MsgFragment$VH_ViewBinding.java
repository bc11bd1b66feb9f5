/*
 * Binds the message-list row holder's views from its item view and clears them on unbind. Each
 * lookup throws if a required id is missing or has the wrong class. A second unbind throws because
 * the first call nulls the holder reference.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import assistant.common.view.UnReadView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class MsgFragment$VH_ViewBinding implements Unbinder {
  private MsgFragment.VH holder;

  @UiThread
  public MsgFragment$VH_ViewBinding(MsgFragment.VH holder, View source) {
    this.holder = holder;

    holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    holder.mUrv = Utils.findRequiredViewAsType(source, R.id.unread_count, "field 'mUrv'", UnReadView.class);
    holder.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    holder.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    holder.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    holder.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    // lineMarginLeft and line are bound as plain View because the holder only toggles their
    // visibility.
    holder.lineMarginLeft = Utils.findRequiredView(source, R.id.layout_line_margin_left, "field 'lineMarginLeft'");
    holder.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgFragment.VH holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first so that the null check above catches any repeat call.
    this.holder = null;

    holder.tvTitle = null;
    holder.mUrv = null;
    holder.tvDate = null;
    holder.tvContent = null;
    holder.ivIcon = null;
    holder.llItem = null;
    holder.lineMarginLeft = null;
    holder.line = null;
  }
}
