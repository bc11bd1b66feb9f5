/*
 * Looks up the driverName text view for a ReimburseBelongSugAdapter.ViewHolder and clears it on
 * unbind. Unbind must follow construction and succeeds only once. It nulls the saved target, so a
 * second call throws IllegalStateException.
 */
package com.talritix.assistant.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ReimburseBelongSugAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReimburseBelongSugAdapter.ViewHolder target;

  @UiThread
  public ReimburseBelongSugAdapter$ViewHolder_ViewBinding(
      ReimburseBelongSugAdapter.ViewHolder target, View source) {
    this.target = target;

    target.driverName = Utils.findRequiredViewAsType(source, R.id.driver_name, "field 'driverName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReimburseBelongSugAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.driverName = null;
  }
}
