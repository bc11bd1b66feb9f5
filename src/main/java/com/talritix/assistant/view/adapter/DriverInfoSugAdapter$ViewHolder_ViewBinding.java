/*
 * Attaches the single driverName label of a DriverInfoSugAdapter.ViewHolder to its view in a
 * suggestion row, and clears it on unbind. A second unbind throws.
 */
package com.talritix.assistant.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class DriverInfoSugAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DriverInfoSugAdapter.ViewHolder target;

    @UiThread
    public DriverInfoSugAdapter$ViewHolder_ViewBinding(DriverInfoSugAdapter.ViewHolder target, View source) {
        this.target = target;

        // Throws, naming the field, when the id is absent or the view is not a TextView.
        target.driverName = Utils.findRequiredViewAsType(source, R.id.driver_name, "field 'driverName'", TextView.class);
    }

    @Override
    @androidx.annotation.CallSuper
    public void unbind() {
        DriverInfoSugAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.driverName = null;
    }
}
