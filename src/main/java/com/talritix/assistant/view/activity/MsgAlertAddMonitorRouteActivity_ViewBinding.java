/*
 * Looks up the three views of the add-monitor-route screen by id, stores them into the activity's
 * fields, and clears those fields again on unbind.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.assistant.view.view.InstantAutoComplete;

public class MsgAlertAddMonitorRouteActivity_ViewBinding implements Unbinder {
    private MsgAlertAddMonitorRouteActivity target;

    @UiThread
    public MsgAlertAddMonitorRouteActivity_ViewBinding(MsgAlertAddMonitorRouteActivity target) {
        // Without an explicit root, the search for views starts from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MsgAlertAddMonitorRouteActivity_ViewBinding(MsgAlertAddMonitorRouteActivity target, View source) {
        this.target = target;

        // If the id is missing or the view has another type, this fails with an exception that
        // names the field.
        target.tvStartCity = Utils.findRequiredViewAsType(source, R.id.tv_start_city, "field 'tvStartCity'", TextView.class);
        target.spEndCity = Utils.findRequiredViewAsType(source, R.id.sp_end_city, "field 'spEndCity'", Spinner.class);
        target.iacHour = Utils.findRequiredViewAsType(source, R.id.iac_hour, "field 'iacHour'", InstantAutoComplete.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgAlertAddMonitorRouteActivity target = this.target;
        // target is nulled right after this check, so a second unbind call throws instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity stop referring to its views.
        target.tvStartCity = null;
        target.spEndCity = null;
        target.iacHour = null;
    }
}
