/*
 * Links each field of ChangeOrderBaseActivity.ViewHolder to its view in the item layout by
 * resource id. It wires the tv_option click to option() and the ll_content click to item(), both
 * through debouncing listeners. unbind undoes all of this; it throws if the bindings were already
 * cleared.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ChangeOrderBaseActivity$ViewHolder_ViewBinding implements Unbinder {
  private ChangeOrderBaseActivity.ViewHolder target;

  /**
   * Kept so that unbind can remove the click listener from the option view.
   */
  private View optionView;

  private View contentView;

  /**
   * findRequiredView and findRequiredViewAsType throw if the layout lacks the id or the view has
   * the wrong type, so a layout change that drops or retypes one of these views fails here.
   */
  @UiThread
  public ChangeOrderBaseActivity$ViewHolder_ViewBinding(ChangeOrderBaseActivity.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvWayBill = Utils.findRequiredViewAsType(source, R.id.tv_waybill, "field 'tvWayBill'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_option, "field 'tvOption' and method 'option'");
    target.tvOption = Utils.castView(view, R.id.tv_option, "field 'tvOption'", TextView.class);
    optionView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so the detail or audit screen opens once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.option();
      }
    });
    target.tvApplyInfo = Utils.findRequiredViewAsType(source, R.id.tv_apply_info, "field 'tvApplyInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_content, "method 'item'");
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.item();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeOrderBaseActivity.ViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that are already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWayBill = null;
    target.tvTime = null;
    target.tvReason = null;
    target.tvTag = null;
    target.tvOption = null;
    target.tvApplyInfo = null;

    // Removes the listeners so the released views no longer call back into the holder.
    optionView.setOnClickListener(null);
    optionView = null;
    contentView.setOnClickListener(null);
    contentView = null;
  }
}
