/*
 * Connects EmployeeACManagerActivity to its layout. The constructor finds each view by id inside
 * the source view, stores it in the activity's package-visible fields, and wires six clickable
 * views to the activity's click methods. unbind undoes all of this. ButterKnife.bind(this) in the
 * activity reaches this class through its name. A missing or wrongly typed view makes the lookup
 * throw, and the message uses the description string, such as field 'tvUndo'. The target field
 * doubles as a marker, so unbind works once and a second call throws.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import assistant.common.view.UnReadView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.library.widget.EditCancelText;

/**
 * Keeps the target and the six click views so unbind can detach exactly the listeners this class
 * attached.
 */
public class EmployeeACManagerActivity_ViewBinding implements Unbinder {
    private EmployeeACManagerActivity target;

    private View viewSure;
    private View viewCancel;
    private View viewUndoFrame;
    private View viewUnVerifyFrame;
    private View viewUnSettleFrame;
    private View viewAcListFrame;

    @UiThread
    public EmployeeACManagerActivity_ViewBinding(EmployeeACManagerActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EmployeeACManagerActivity_ViewBinding(final EmployeeACManagerActivity target, View source) {
        this.target = target;

        // A scratch variable reused for each click view in turn, before the view is stored in its
        // own field.
        View view;
        // Also checks the view's class against the given type. A field's type here, its type in
        // the activity and the layout's view must all agree.
        target.tvUndo = Utils.findRequiredViewAsType(source, R.id.employee_ac_undo, "field 'tvUndo'", TextView.class);
        target.vUndoIndicator = Utils.findRequiredView(source, R.id.employee_ac_undo_indicator, "field 'vUndoIndicator'");
        target.tvUnVerify = Utils.findRequiredViewAsType(source, R.id.employee_ac_unverify, "field 'tvUnVerify'", TextView.class);
        target.vUnVerifyIndicator = Utils.findRequiredView(source, R.id.employee_ac_unverify_indicator, "field 'vUnVerifyIndicator'");
        target.mUrvUnVerify = Utils.findRequiredViewAsType(source, R.id.employee_ac_unverify_unread, "field 'mUrvUnVerify'", UnReadView.class);
        target.tvUnsettle = Utils.findRequiredViewAsType(source, R.id.employee_ac_unsettle, "field 'tvUnsettle'", TextView.class);
        target.vUnsettleIndicator = Utils.findRequiredView(source, R.id.employee_ac_unsettle_indicator, "field 'vUnsettleIndicator'");
        target.mUrvUnsettle = Utils.findRequiredViewAsType(source, R.id.employee_ac_unsettle_unread, "field 'mUrvUnsettle'", UnReadView.class);
        target.tvList = Utils.findRequiredViewAsType(source, R.id.employee_ac_list, "field 'tvList'", TextView.class);
        target.vListIndicator = Utils.findRequiredView(source, R.id.employee_ac_list_indicator, "field 'vListIndicator'");
        target.flContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'flContent'", FrameLayout.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.llNetPoint = Utils.findRequiredViewAsType(source, R.id.net_point_ll, "field 'llNetPoint'", LinearLayout.class);
        target.etNetPoint = Utils.findRequiredViewAsType(source, R.id.net_point, "field 'etNetPoint'", AutoCompleteTextView.class);
        target.llEmployee = Utils.findRequiredViewAsType(source, R.id.employee_ll, "field 'llEmployee'", LinearLayout.class);
        target.etEmployee = Utils.findRequiredViewAsType(source, R.id.employee, "field 'etEmployee'", AutoCompleteTextView.class);
        target.llDate = Utils.findRequiredViewAsType(source, R.id.date_ll, "field 'llDate'", LinearLayout.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'tvDate'", TextView.class);
        target.llAccount = Utils.findRequiredViewAsType(source, R.id.account_ll, "field 'llAccount'", LinearLayout.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.account, "field 'etAccount'", EditCancelText.class);
        target.llAudit = Utils.findRequiredViewAsType(source, R.id.audit_ll, "field 'llAudit'", LinearLayout.class);
        target.spAudit = Utils.findRequiredViewAsType(source, R.id.audit, "field 'spAudit'", Spinner.class);
        // Each handler is wrapped in a DebouncingOnClickListener, which ignores clicks that arrive
        // before the previous click has been handled. A quick double tap therefore calls clickSure
        // or a tab switch only once.
        view = Utils.findRequiredView(source, R.id.sure, "method 'clickSure'");
        viewSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                    target.clickSure();
                }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "method 'clickCancel'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                    target.clickCancel();
                }
        });
        view = Utils.findRequiredView(source, R.id.employee_ac_undo_frame, "method 'clickUndo'");
        viewUndoFrame = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                    target.clickUndo();
                }
        });
        view = Utils.findRequiredView(source, R.id.employee_ac_unverify_frame, "method 'clickUnVerify'");
        viewUnVerifyFrame = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                    target.clickUnVerify();
                }
        });
        view = Utils.findRequiredView(source, R.id.employee_ac_unsettle_frame, "method 'clickUnSettle'");
        viewUnSettleFrame = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                    target.clickUnSettle();
                }
        });
        view = Utils.findRequiredView(source, R.id.employee_ac_list_frame, "method 'clickAcList'");
        viewAcListFrame = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                    target.clickAcList();
                }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EmployeeACManagerActivity target = this.target;
        // target is nulled right after this check, so a repeated call trips it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every bound field so the activity drops its references to the view tree.
        target.tvUndo = null;
        target.vUndoIndicator = null;
        target.tvUnVerify = null;
        target.vUnVerifyIndicator = null;
        target.mUrvUnVerify = null;
        target.tvUnsettle = null;
        target.vUnsettleIndicator = null;
        target.mUrvUnsettle = null;
        target.tvList = null;
        target.vListIndicator = null;
        target.flContent = null;
        target.mDrawerLayout = null;
        target.llNetPoint = null;
        target.etNetPoint = null;
        target.llEmployee = null;
        target.etEmployee = null;
        target.llDate = null;
        target.tvDate = null;
        target.llAccount = null;
        target.etAccount = null;
        target.llAudit = null;
        target.spAudit = null;

        // Each listener holds the target, so it is removed before its view reference is dropped.
        viewSure.setOnClickListener(null);
        viewSure = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewUndoFrame.setOnClickListener(null);
        viewUndoFrame = null;
        viewUnVerifyFrame.setOnClickListener(null);
        viewUnVerifyFrame = null;
        viewUnSettleFrame.setOnClickListener(null);
        viewUnSettleFrame = null;
        viewAcListFrame.setOnClickListener(null);
        viewAcListFrame = null;
    }
}
