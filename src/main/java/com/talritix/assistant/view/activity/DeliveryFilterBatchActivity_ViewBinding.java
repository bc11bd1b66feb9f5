/*
 * Binds the batch filter screen's views and clicks. The constructor finds each required view by
 * id, stores it into the activity's fields and attaches debounced listeners that call
 * deliveryTime, finishTime, confirm and cancel. It keeps the clicked views so that unbind() can
 * detach their listeners and null the fields. The company field's click is not bound here; the
 * activity sets it itself.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.assistant.view.view.InstantAutoComplete;

public class DeliveryFilterBatchActivity_ViewBinding implements Unbinder {
  private DeliveryFilterBatchActivity target;

  private View viewDeliveryTime;

  private View viewFinishTime;

  private View viewConfirm;

  private View viewCancel;

  @UiThread
  public DeliveryFilterBatchActivity_ViewBinding(DeliveryFilterBatchActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryFilterBatchActivity_ViewBinding(final DeliveryFilterBatchActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has the wrong type, naming the
    // field in its message.
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
    target.spBatchState = Utils.findRequiredViewAsType(source, R.id.sp_batch_state, "field 'spBatchState'", Spinner.class);
    // One lookup serves both the field and the click handler, so the view is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_delivery_time, "field 'tvDeliveryTime' and method 'deliveryTime'");
    target.tvDeliveryTime = Utils.castView(view, R.id.tv_delivery_time, "field 'tvDeliveryTime'", TextView.class);
    viewDeliveryTime = view;
    // The debouncing listener drops clicks that arrive while one is being handled, so a double tap
    // does not open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deliveryTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish_time, "field 'tvFinishTime' and method 'finishTime'");
    target.tvFinishTime = Utils.castView(view, R.id.tv_finish_time, "field 'tvFinishTime'", TextView.class);
    viewFinishTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishTime();
      }
    });
    target.iacCarNumber = Utils.findRequiredViewAsType(source, R.id.iac_car_number, "field 'iacCarNumber'", InstantAutoComplete.class);
    target.iacDriverName = Utils.findRequiredViewAsType(source, R.id.iac_driver_name, "field 'iacDriverName'", InstantAutoComplete.class);
    target.evBatchNumber = Utils.findRequiredViewAsType(source, R.id.ev_batch_number, "field 'evBatchNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_confirm, "method 'confirm'");
    viewConfirm = view;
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
    DeliveryFilterBatchActivity target = this.target;
    // Calling unbind() twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCompany = null;
    target.spBatchState = null;
    target.tvDeliveryTime = null;
    target.tvFinishTime = null;
    target.iacCarNumber = null;
    target.iacDriverName = null;
    target.evBatchNumber = null;

    // Each listener holds the activity, so it is removed before the view reference is dropped.
    viewDeliveryTime.setOnClickListener(null);
    viewDeliveryTime = null;
    viewFinishTime.setOnClickListener(null);
    viewFinishTime = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
