/*
 * Binds the driverName text view of a ReimburseFeeTypeAdapter.ViewHolder to a row's view and
 * unbinds it later. The constructor sets the target; unbind nulls it, so only one unbind call
 * succeeds and a repeat throws.
 */
package com.talritix.assistant.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ReimburseFeeTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReimburseFeeTypeAdapter.ViewHolder target;

  @UiThread
  public ReimburseFeeTypeAdapter$ViewHolder_ViewBinding(ReimburseFeeTypeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.driverName = Utils.findRequiredViewAsType(source, R.id.driver_name, "field 'driverName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReimburseFeeTypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.driverName = null;
  }
}
