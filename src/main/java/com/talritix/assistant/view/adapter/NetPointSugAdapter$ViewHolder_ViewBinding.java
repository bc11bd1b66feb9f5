/*
 * Finds the single driverName text view of a NetPointSugAdapter.ViewHolder in a row and nulls it
 * on unbind. The constructor must run first. Unbind may run once; a second call throws because the
 * stored target is already cleared.
 */
package com.talritix.assistant.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class NetPointSugAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NetPointSugAdapter.ViewHolder target;

  @UiThread
  public NetPointSugAdapter$ViewHolder_ViewBinding(NetPointSugAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.driverName = Utils.findRequiredViewAsType(source, R.id.driver_name, "field 'driverName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetPointSugAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.driverName = null;
  }
}
