/*
 * Connects ChangeOrderManagerActivity's three row fields to their layout views and routes taps on
 * three text views to apply, examine and log, then undoes this on unbind. The constructor must run
 * after the activity's content view is set, and unbind may run only once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ChangeOrderManagerActivity_ViewBinding implements Unbinder {
  private ChangeOrderManagerActivity target;

  /**
   * These views are kept only so unbind can detach their click listeners, which hold the target.
   */
  private View viewApply;

  private View viewExamine;

  private View viewLog;

  @UiThread
  public ChangeOrderManagerActivity_ViewBinding(ChangeOrderManagerActivity target) {
    // Uses the window decor view as the root, so ids are searched over the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeOrderManagerActivity_ViewBinding(final ChangeOrderManagerActivity target,
      View source) {
    this.target = target;

    View view;
    target.mLlChangeOrderExamine = Utils.findRequiredViewAsType(source, R.id.ll_change_order_examine, "field 'mLlChangeOrderExamine'", LinearLayout.class);
    target.mLlChangeOrderApply = Utils.findRequiredViewAsType(source, R.id.ll_change_order_apply, "field 'mLlChangeOrderApply'", LinearLayout.class);
    target.mLlChangeOrderLog = Utils.findRequiredViewAsType(source, R.id.ll_change_order_log, "field 'mLlChangeOrderLog'", LinearLayout.class);
    // The tapped views are not stored on the activity; only a listener is attached. A missing id
    // fails the lookup with the method name in the message.
    view = Utils.findRequiredView(source, R.id.tv_change_order_apply, "method 'apply'");
    viewApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.apply();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_order_examine, "method 'examine'");
    viewExamine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.examine();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_order_log, "method 'log'");
    viewLog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.log();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeOrderManagerActivity target = this.target;
    // A cleared target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlChangeOrderExamine = null;
    target.mLlChangeOrderApply = null;
    target.mLlChangeOrderLog = null;

    // Detaching the listeners stops the retained views from keeping the activity reachable.
    viewApply.setOnClickListener(null);
    viewApply = null;
    viewExamine.setOnClickListener(null);
    viewExamine = null;
    viewLog.setOnClickListener(null);
    viewLog = null;
  }
}
