/*
 * Binds a PayVehicleToBossConfirmListActivity to its layout. The constructor looks up the
 * select-all checkbox, the money text and the pay button under a root view, stores them in the
 * activity's fields, and routes pay-button clicks to clickPay. unbind reverses this and may be
 * called only once.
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

public class PayVehicleToBossConfirmListActivity_ViewBinding implements Unbinder {
    private PayVehicleToBossConfirmListActivity target;

    /**
     * Kept only so unbind can remove the click listener from the pay button.
     */
    private View view849;

    @UiThread
    public PayVehicleToBossConfirmListActivity_ViewBinding(PayVehicleToBossConfirmListActivity target) {
        // With no root given, the whole window decor view of the activity is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayVehicleToBossConfirmListActivity_ViewBinding(final PayVehicleToBossConfirmListActivity target, View source) {
        this.target = target;

        View view;
        target.mCbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'mCbSelectAll'", CheckBox.class);
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'clickPay'");
        target.mTvPay = Utils.castView(view, R.id.tv_pay, "field 'mTvPay'", TextView.class);
        view849 = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so clickPay is
        // not fired repeatedly by rapid taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPay();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayVehicleToBossConfirmListActivity target = this.target;
        // A second unbind fails here, because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCbSelectAll = null;
        target.mTvMoney = null;
        target.mTvPay = null;

        view849.setOnClickListener(null);
        view849 = null;
    }
}
