/*
 * Wires the activity's views for ButterKnife: the constructor looks up the three fields and both
 * buttons under a source view and attaches debounced click listeners that call clickChoose and
 * clickChooseTotal. unbind reverses this by clearing the fields and the listeners.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class EmployeeACOrderListActivity_ViewBinding implements Unbinder {
    private EmployeeACOrderListActivity target;

    private View view2142;
    private View view2144;

    @UiThread
    public EmployeeACOrderListActivity_ViewBinding(EmployeeACOrderListActivity target) {
        // By default the search root is the window's decor view, so these views must already be
        // added to the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EmployeeACOrderListActivity_ViewBinding(final EmployeeACOrderListActivity target, View source) {
        this.target = target;

        View view;
        target.tvFreight = Utils.findRequiredViewAsType(source, R.id.freight, "field 'tvFreight'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.total, "field 'tvTotal'", TextView.class);
        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.check, "field 'mCheckBox'", CheckBox.class);
        // The buttons are kept in fields so unbind can detach their listeners.
        view2142 = view = Utils.findRequiredView(source, R.id.choose, "method 'clickChoose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickChoose();
            }
        });

        view2144 = view = Utils.findRequiredView(source, R.id.choose_total, "method 'clickChooseTotal'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickChooseTotal();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EmployeeACOrderListActivity target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvFreight = null;
        target.tvTotal = null;
        target.mCheckBox = null;

        view2142.setOnClickListener(null);
        view2142 = null;
        view2144.setOnClickListener(null);
        view2144 = null;
    }
}
