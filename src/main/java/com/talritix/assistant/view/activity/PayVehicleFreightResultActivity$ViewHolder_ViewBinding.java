/*
 * Binds the three text views of one freight result row onto the view holder's fields, and later
 * clears them. The constructor looks up each view by id and type inside the row, and unbind drops
 * the holder reference before nulling each field.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class PayVehicleFreightResultActivity$ViewHolder_ViewBinding implements Unbinder {
  private PayVehicleFreightResultActivity.ViewHolder target;

  @UiThread
  public PayVehicleFreightResultActivity$ViewHolder_ViewBinding(
      PayVehicleFreightResultActivity.ViewHolder target, View source) {
    this.target = target;

    target.tvCarBatch = Utils.findRequiredViewAsType(source, R.id.tv_car_batch, "field 'tvCarBatch'", TextView.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
    target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'tvPayStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayVehicleFreightResultActivity.ViewHolder target = this.target;
    // Because the line below nulls target, a second unbind call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCarBatch = null;
    target.tvPayAmount = null;
    target.tvPayStatus = null;
  }
}
