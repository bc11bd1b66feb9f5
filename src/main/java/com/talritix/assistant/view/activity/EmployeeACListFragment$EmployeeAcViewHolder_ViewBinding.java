/*
 * Fills the four row views of an EmployeeAcViewHolder from an inflated item view and clears them
 * again on unbind. The holder's constructor reaches this class through ButterKnife.bind(this,
 * convertView).
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.library.widget.StampView;

public class EmployeeACListFragment$EmployeeAcViewHolder_ViewBinding implements Unbinder {
    private EmployeeACListFragment.EmployeeAcViewHolder holder;

    @UiThread
    public EmployeeACListFragment$EmployeeAcViewHolder_ViewBinding(EmployeeACListFragment.EmployeeAcViewHolder employeeAcViewHolder, View view) {
        this.holder = employeeAcViewHolder;
        // Every id must be present in the item layout with the given type, or the lookup throws
        // with the field name in its message.
        employeeAcViewHolder.tvPointName = Utils.findRequiredViewAsType(view, R.id.point_name, "field 'tvPointName'", TextView.class);
        employeeAcViewHolder.tvFreight = Utils.findRequiredViewAsType(view, R.id.freight, "field 'tvFreight'", TextView.class);
        employeeAcViewHolder.tvOperator = Utils.findRequiredViewAsType(view, R.id.operator, "field 'tvOperator'", TextView.class);
        employeeAcViewHolder.svStatus = Utils.findRequiredViewAsType(view, R.id.stamp, "field 'svStatus'", StampView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        // The holder reference doubles as the bound flag. It is nulled first, so a second unbind
        // falls through to the exception.
        EmployeeACListFragment.EmployeeAcViewHolder employeeAcViewHolder = this.holder;
        if (employeeAcViewHolder != null) {
            this.holder = null;
            employeeAcViewHolder.tvPointName = null;
            employeeAcViewHolder.tvFreight = null;
            employeeAcViewHolder.tvOperator = null;
            employeeAcViewHolder.svStatus = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
