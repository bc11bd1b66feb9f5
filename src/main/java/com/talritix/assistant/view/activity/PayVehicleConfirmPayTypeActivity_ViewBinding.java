/*
 * Wires PayVehicleConfirmPayTypeActivity to its layout by looking up nine views by id and storing
 * them in the activity's fields. Two of these views also forward debounced taps: the more row
 * calls clickMore and the confirm button calls next. The View fields keep those two clickable
 * views so that unbind can remove their listeners after clearing the activity fields. Unbind
 * succeeds only once per binding.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.library.widget.common.AutoHeightListView;

public class PayVehicleConfirmPayTypeActivity_ViewBinding implements Unbinder {
    private PayVehicleConfirmPayTypeActivity target;

    /**
     * These two views carry listeners, so they are kept here for unbind to detach.
     */
    private View viewLlMore;
    private View viewTvConfirm;

    @UiThread
    public PayVehicleConfirmPayTypeActivity_ViewBinding(PayVehicleConfirmPayTypeActivity target) {
        // Searches the whole window from its decor view, so the layout must already be set or the
        // first lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayVehicleConfirmPayTypeActivity_ViewBinding(final PayVehicleConfirmPayTypeActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type throws IllegalStateException naming the field,
        // which stops binding partway.
        target.mRlFreight = Utils.findRequiredViewAsType(source, R.id.rl_freight, "field 'mRlFreight'", RecyclerView.class);
        target.mTvPayTotal = Utils.findRequiredViewAsType(source, R.id.tv_pay_total, "field 'mTvPayTotal'", TextView.class);
        target.mTvPayTotalTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_total_title, "field 'mTvPayTotalTitle'", TextView.class);
        target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        target.mLsPayTypeList = Utils.findRequiredViewAsType(source, R.id.ls_pay_type_list, "field 'mLsPayTypeList'", AutoHeightListView.class);
        // ll_more is both a field and a click target, so it is found once as a View and then cast
        // to LinearLayout.
        view = Utils.findRequiredView(source, R.id.ll_more, "field 'mLlMore' and method 'clickMore'");
        target.mLlMore = Utils.castView(view, R.id.ll_more, "field 'mLlMore'", LinearLayout.class);
        viewLlMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMore();
            }
        });
        // The confirm button calls next rather than a click-named method; the listener captures
        // target until unbind removes it.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'next'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        viewTvConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.next();
            }
        });
        target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mTvMore'", TextView.class);
        target.mRvContract = Utils.findRequiredViewAsType(source, R.id.rv_contract, "field 'mRvContract'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayVehicleConfirmPayTypeActivity target = this.target;
        // target doubles as the bound flag, so a repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlFreight = null;
        target.mTvPayTotal = null;
        target.mTvPayTotalTitle = null;
        target.mViewLine = null;
        target.mLsPayTypeList = null;
        target.mLlMore = null;
        target.mTvConfirm = null;
        target.mTvMore = null;
        target.mRvContract = null;

        // Detaching the listeners stops these views from holding the activity through the captured
        // target.
        viewLlMore.setOnClickListener(null);
        viewLlMore = null;
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
    }
}
