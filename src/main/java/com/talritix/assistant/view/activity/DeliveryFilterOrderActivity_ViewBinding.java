/*
 * Binds the order filter screen's views and clicks. The constructor finds each required view by
 * id, casts it into the activity's fields and attaches debounced listeners to the time, confirm
 * and cancel views, which call deliveryTime, confirm and cancel. unbind() detaches those listeners
 * and nulls every field, and it only works once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class DeliveryFilterOrderActivity_ViewBinding implements Unbinder {
  private DeliveryFilterOrderActivity target;

  private View viewTime;

  private View viewConfirm;

  private View viewCancel;

  @UiThread
  public DeliveryFilterOrderActivity_ViewBinding(DeliveryFilterOrderActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryFilterOrderActivity_ViewBinding(final DeliveryFilterOrderActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
    // The time view is both a field and a click target, so it is found once and cast after.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'deliveryTime'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    viewTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deliveryTime();
      }
    });
    target.evSender = Utils.findRequiredViewAsType(source, R.id.ev_sender, "field 'evSender'", EditText.class);
    target.evOrderNumber = Utils.findRequiredViewAsType(source, R.id.ev_order_number, "field 'evOrderNumber'", EditText.class);
    target.spState = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'spState'", Spinner.class);
    target.llState = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'llState'", LinearLayout.class);
    // The divider is kept as a plain View, so no cast is needed.
    target.vStateDivider = Utils.findRequiredView(source, R.id.v_state_divider, "field 'vStateDivider'");
    view = Utils.findRequiredView(source, R.id.tv_btn_confirm, "method 'confirm'");
    viewConfirm = view;
    // The debouncing listener drops taps that come while a click is being handled, so confirm()
    // does not run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryFilterOrderActivity target = this.target;
    // A second call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCompany = null;
    target.tvTime = null;
    target.evSender = null;
    target.evOrderNumber = null;
    target.spState = null;
    target.llState = null;
    target.vStateDivider = null;

    // The listeners capture the activity, so they are detached before the view references are
    // dropped.
    viewTime.setOnClickListener(null);
    viewTime = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
