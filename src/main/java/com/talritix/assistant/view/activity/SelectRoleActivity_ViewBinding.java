/*
 * Connects SelectRoleActivity's annotated fields and click methods to views in the layout, and
 * undoes that on unbind. Each clickable view is kept in a private field so that unbind can remove
 * its listener later.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class SelectRoleActivity_ViewBinding implements Unbinder {
    private SelectRoleActivity target;

    private View viewFlCompany;
    private View viewFlDriver;
    private View viewFlRecv;
    private View viewFlSend;
    private View viewTvConfirm;

    @UiThread
    public SelectRoleActivity_ViewBinding(SelectRoleActivity target) {
        // Uses the window's decor view as the root when searching for views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectRoleActivity_ViewBinding(final SelectRoleActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, so the layout must contain every bound id.
        view = Utils.findRequiredView(source, R.id.fl_company, "field 'mFlCompany' and method 'company'");
        target.mFlCompany = Utils.castView(view, R.id.fl_company, "field 'mFlCompany'", FrameLayout.class);
        // Kept so unbind can detach this listener.
        viewFlCompany = view;
        // DebouncingOnClickListener filters rapid repeat clicks before forwarding the tap to the
        // activity's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.company();
            }
        });
        target.mIvCompany = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'mIvCompany'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.fl_driver, "field 'mFlDriver' and method 'driver'");
        target.mFlDriver = Utils.castView(view, R.id.fl_driver, "field 'mFlDriver'", FrameLayout.class);
        viewFlDriver = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.driver();
            }
        });
        target.mIvDriver = Utils.findRequiredViewAsType(source, R.id.iv_driver, "field 'mIvDriver'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.fl_recv, "field 'mFlRecv' and method 'recv'");
        target.mFlRecv = Utils.castView(view, R.id.fl_recv, "field 'mFlRecv'", FrameLayout.class);
        viewFlRecv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.recv();
            }
        });
        target.mIvRecv = Utils.findRequiredViewAsType(source, R.id.iv_recv, "field 'mIvRecv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.fl_send, "field 'mFlSend' and method 'send'");
        target.mFlSend = Utils.castView(view, R.id.fl_send, "field 'mFlSend'", FrameLayout.class);
        viewFlSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.send();
            }
        });
        target.mIvSend = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'mIvSend'", ImageView.class);
        // The confirm button is bound only to a method, not to a field, so only its view is
        // stored, for unbinding.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
        viewTvConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectRoleActivity target = this.target;
        // A second call to unbind fails, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFlCompany = null;
        target.mIvCompany = null;
        target.mFlDriver = null;
        target.mIvDriver = null;
        target.mFlRecv = null;
        target.mIvRecv = null;
        target.mFlSend = null;
        target.mIvSend = null;

        // Clearing the listeners drops the anonymous classes, which hold a reference to the
        // activity.
        viewFlCompany.setOnClickListener(null);
        viewFlCompany = null;
        viewFlDriver.setOnClickListener(null);
        viewFlDriver = null;
        viewFlRecv.setOnClickListener(null);
        viewFlRecv = null;
        viewFlSend.setOnClickListener(null);
        viewFlSend = null;
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
    }
}
