/*
 * Connects PayFinancePayHistoryFilterActivity's bound fields and click methods to views under a
 * root view, and undoes that in unbind. Each clickable view is found once, cast into its field
 * where there is one, and given a listener that forwards to the matching activity method. The four
 * clickable views are kept in fields so unbind can detach their listeners after nulling the
 * activity's fields.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class PayFinancePayHistoryFilterActivity_ViewBinding implements Unbinder {
    private PayFinancePayHistoryFilterActivity target;
    private View timeView;
    private View openBankView;
    private View filterView;
    private View payeeView;

    @UiThread
    public PayFinancePayHistoryFilterActivity_ViewBinding(PayFinancePayHistoryFilterActivity target) {
        // The window's decor view is used as root, so lookups search the activity's whole content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayFinancePayHistoryFilterActivity_ViewBinding(final PayFinancePayHistoryFilterActivity target, View source) {
        this.target = target;

        target.mTimeLabel = Utils.findRequiredViewAsType(source, R.id.time_label, "field 'mTimeLabel'", TextView.class);
        // One lookup serves both the field and the click handler; the description string only
        // feeds the error message when the view is missing.
        View view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'clickTime'");
        target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
        timeView = view;
        // ButterKnife's debouncing listener collapses rapid repeated taps into one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTime();
            }
        });
        target.mEtPayee = Utils.findRequiredViewAsType(source, R.id.et_payee, "field 'mEtPayee'", EditText.class);
        target.mEtCardNum = Utils.findRequiredViewAsType(source, R.id.act_card_num, "field 'mEtCardNum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_open_bank, "field 'mTvOpenBank' and method 'clickOpenBank'");
        target.mTvOpenBank = Utils.castView(view, R.id.tv_open_bank, "field 'mTvOpenBank'", TextView.class);
        openBankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOpenBank();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_filter, "field 'mTvFilter' and method 'clickFilter'");
        target.mTvFilter = Utils.castView(view, R.id.tv_filter, "field 'mTvFilter'", TextView.class);
        filterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFilter();
            }
        });
        // iv_payee has no field in the activity, only a click method, so nothing is cast here.
        view = Utils.findRequiredView(source, R.id.iv_payee, "method 'clickPayee'");
        payeeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPayee();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayFinancePayHistoryFilterActivity target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTimeLabel = null;
        target.mTvTime = null;
        target.mEtPayee = null;
        target.mEtCardNum = null;
        target.mTvOpenBank = null;
        target.mTvFilter = null;

        // Removing the listeners drops the anonymous classes that still reference the activity.
        timeView.setOnClickListener(null);
        timeView = null;
        openBankView.setOnClickListener(null);
        openBankView = null;
        filterView.setOnClickListener(null);
        filterView = null;
        payeeView.setOnClickListener(null);
        payeeView = null;
    }
}
