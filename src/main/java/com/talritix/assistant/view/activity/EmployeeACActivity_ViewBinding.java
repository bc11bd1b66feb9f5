/*
 * Wires EmployeeACActivity to its layout. The two-argument constructor looks up each required view
 * under a root view, stores it in the activity's fields, and attaches click listeners that call
 * the activity's click methods. The views that carry listeners are also kept in this object so
 * that unbind can detach them. Construction must happen before the activity uses any bound field,
 * and unbind must be called once afterwards. A second unbind throws.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.library.widget.common.AutoHeightListView;

public class EmployeeACActivity_ViewBinding implements Unbinder {

    /**
     * Activity whose fields are filled in. unbind sets it to null, and that null is how a repeated
     * unbind is detected.
     */
    private EmployeeACActivity target;
    /**
     * Click-target views are kept only so that unbind can remove their listeners from the same
     * view objects.
     */
    private View viewSubmit;
    private View viewVerifyPass;
    private View viewVerifyRefuse;
    private View viewSettle;
    private View viewOrderList;

    @UiThread
    public EmployeeACActivity_ViewBinding(EmployeeACActivity employeeACActivity) {
        // Uses the window's decor view as the search root, so every id below must exist somewhere
        // in the activity's window content.
        this(employeeACActivity, employeeACActivity.getWindow().getDecorView());
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        // The target is cleared before the fields, so a second call skips this block and reaches
        // the exception instead of touching the views again.
        EmployeeACActivity employeeACActivity = this.target;
        if (employeeACActivity != null) {
            this.target = null;
            employeeACActivity.tvAccountNum = null;
            employeeACActivity.tvNetPoint = null;
            employeeACActivity.tvMgr = null;
            employeeACActivity.tvVerify = null;
            employeeACActivity.tvMgrTime = null;
            employeeACActivity.lvFreight = null;
            employeeACActivity.tvTotal = null;
            employeeACActivity.ivStatus = null;
            employeeACActivity.flEmployeeAcBottom = null;
            employeeACActivity.tvSubmit = null;
            employeeACActivity.llVerifyFrame = null;
            employeeACActivity.tvVerifyPass = null;
            employeeACActivity.tvVerifyRefuse = null;
            employeeACActivity.tvSettle = null;
            // Listeners are detached because each anonymous listener holds the activity. Without
            // this, a view that outlives the binding would keep the activity reachable.
            this.viewSubmit.setOnClickListener(null);
            this.viewSubmit = null;
            this.viewVerifyPass.setOnClickListener(null);
            this.viewVerifyPass = null;
            this.viewVerifyRefuse.setOnClickListener(null);
            this.viewVerifyRefuse = null;
            this.viewSettle.setOnClickListener(null);
            this.viewSettle = null;
            this.viewOrderList.setOnClickListener(null);
            this.viewOrderList = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }

    @UiThread
    public EmployeeACActivity_ViewBinding(EmployeeACActivity employeeACActivity, View view) {
        this.target = employeeACActivity;
        // Each lookup throws an exception naming the field if the id is missing or the view has
        // another type, so layout ids and field types must match.
        employeeACActivity.tvAccountNum = Utils.findRequiredViewAsType(view, R.id.tv_account_num, "field 'tvAccountNum'", TextView.class);
        employeeACActivity.tvNetPoint = Utils.findRequiredViewAsType(view, R.id.tv_net_point, "field 'tvNetPoint'", TextView.class);
        employeeACActivity.tvMgr = Utils.findRequiredViewAsType(view, R.id.tv_mgr, "field 'tvMgr'", TextView.class);
        employeeACActivity.tvVerify = Utils.findRequiredViewAsType(view, R.id.tv_verify, "field 'tvVerify'", TextView.class);
        employeeACActivity.tvMgrTime = Utils.findRequiredViewAsType(view, R.id.tv_mgr_time, "field 'tvMgrTime'", TextView.class);
        // This field is bound from the generic list_view id, not from an id named after the field.
        employeeACActivity.lvFreight = Utils.findRequiredViewAsType(view, R.id.list_view, "field 'lvFreight'", AutoHeightListView.class);
        employeeACActivity.tvTotal = Utils.findRequiredViewAsType(view, R.id.tv_total, "field 'tvTotal'", TextView.class);
        employeeACActivity.ivStatus = Utils.findRequiredViewAsType(view, R.id.icon_status, "field 'ivStatus'", ImageView.class);
        employeeACActivity.flEmployeeAcBottom = Utils.findRequiredViewAsType(view, R.id.employee_ac_bottom, "field 'flEmployeeAcBottom'", FrameLayout.class);
        // Views that have a click method are first found untyped and then cast, so the same view
        // is both the field and the listener host. The description string names both for error
        // messages.
        View submit = Utils.findRequiredView(view, R.id.submit, "field 'tvSubmit' and method 'clickSubmit'");
        employeeACActivity.tvSubmit = Utils.castView(submit, R.id.submit, "field 'tvSubmit'", TextView.class);
        this.viewSubmit = submit;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap on submit calls clickSubmit only once.
        submit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                employeeACActivity.clickSubmit();
            }
        });
        employeeACActivity.llVerifyFrame = Utils.findRequiredViewAsType(view, R.id.verify_frame, "field 'llVerifyFrame'", LinearLayout.class);
        View verifyPass = Utils.findRequiredView(view, R.id.verify_pass, "field 'tvVerifyPass' and method 'clickVerifyPass'");
        employeeACActivity.tvVerifyPass = Utils.castView(verifyPass, R.id.verify_pass, "field 'tvVerifyPass'", TextView.class);
        this.viewVerifyPass = verifyPass;
        verifyPass.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                employeeACActivity.clickVerifyPass();
            }
        });
        View verifyRefuse = Utils.findRequiredView(view, R.id.verify_refuse, "field 'tvVerifyRefuse' and method 'clickVerifyRefuse'");
        employeeACActivity.tvVerifyRefuse = Utils.castView(verifyRefuse, R.id.verify_refuse, "field 'tvVerifyRefuse'", TextView.class);
        this.viewVerifyRefuse = verifyRefuse;
        verifyRefuse.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                employeeACActivity.clickVerifyRefuse();
            }
        });
        View settle = Utils.findRequiredView(view, R.id.settle, "field 'tvSettle' and method 'clickSettle'");
        employeeACActivity.tvSettle = Utils.castView(settle, R.id.settle, "field 'tvSettle'", TextView.class);
        this.viewSettle = settle;
        settle.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                employeeACActivity.clickSettle();
            }
        });
        // This view is bound to a click method only. The activity gets no field for it, so
        // viewOrderList is its only reference, and unbind uses it to clear the listener.
        View orderList = Utils.findRequiredView(view, R.id.order_list, "method 'clickOrderList'");
        this.viewOrderList = orderList;
        orderList.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                employeeACActivity.clickOrderList();
            }
        });
    }
}
