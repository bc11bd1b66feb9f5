/*
 * Finds the driverName text view of a PayeeSugAdapter.ViewHolder in a row and nulls it on unbind.
 * The constructor has to run before unbind. After the first unbind the target is gone, so a second
 * call throws.
 */
package com.talritix.assistant.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class PayeeSugAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PayeeSugAdapter.ViewHolder target;

  @UiThread
  public PayeeSugAdapter$ViewHolder_ViewBinding(PayeeSugAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.driverName = Utils.findRequiredViewAsType(source, R.id.driver_name, "field 'driverName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayeeSugAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.driverName = null;
  }
}
