/*
 * Connects a DriverSignOrderActivity to its inflated layout. The constructor looks up nine views
 * by id, stores each one in the activity's matching field, and attaches debounced click handlers
 * that forward taps on the message text and on the sign button to clickMsg and clickSign. unbind
 * reverses this once, nulling the fields and detaching both handlers, so the activity's view
 * fields are valid only between construction and unbind.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class DriverSignOrderActivity_ViewBinding implements Unbinder {
    private DriverSignOrderActivity target;

    /**
     * The two clickable views are also kept here, not only in the target's fields, so unbind can
     * still detach their listeners after it has cleared the target.
     */
    private View msgView;
    private View signView;

    @UiThread
    public DriverSignOrderActivity_ViewBinding(DriverSignOrderActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DriverSignOrderActivity_ViewBinding(final DriverSignOrderActivity target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException naming the quoted field if the id is
        // absent or the view has another type.
        target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
        target.mEtSign = Utils.findRequiredViewAsType(source, R.id.et_sign, "field 'mEtSign'", EditText.class);
        target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
        target.mRecyclerSignView = Utils.findRequiredViewAsType(source, R.id.recycler_sign_view, "field 'mRecyclerSignView'", RecyclerView.class);
        target.mLlSign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'mLlSign'", LinearLayout.class);
        target.mRecyclerReceiptView = Utils.findRequiredViewAsType(source, R.id.recycler_receipt_view, "field 'mRecyclerReceiptView'", RecyclerView.class);
        target.mLlReceipt = Utils.findRequiredViewAsType(source, R.id.ll_receipt, "field 'mLlReceipt'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_msg, "field 'mTvMsg' and method 'clickMsg'");
        target.mTvMsg = Utils.castView(view, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
        msgView = view;
        // The debounced listener makes a fast double tap run clickMsg once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickMsg();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_sign, "field 'mBtSign' and method 'clickSign'");
        target.mBtSign = Utils.castView(view, R.id.bt_sign, "field 'mBtSign'", Button.class);
        signView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickSign();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DriverSignOrderActivity target = this.target;
        // A second unbind fails fast here instead of nulling an already cleared activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvAmount = null;
        target.mEtSign = null;
        target.mEtRemark = null;
        target.mRecyclerSignView = null;
        target.mLlSign = null;
        target.mRecyclerReceiptView = null;
        target.mLlReceipt = null;
        target.mTvMsg = null;
        target.mBtSign = null;

        msgView.setOnClickListener(null);
        msgView = null;
        signView.setOnClickListener(null);
        signView = null;
    }
}
