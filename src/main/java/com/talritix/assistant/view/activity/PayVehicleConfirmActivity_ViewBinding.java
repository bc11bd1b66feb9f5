/*
 * Connects PayVehicleConfirmActivity's view fields to the views in its layout and sends taps on
 * five views to the activity's click methods. The constructor finds each view by id under a root
 * view and assigns it to the matching activity field. Where a method is bound, it also attaches a
 * debouncing click listener that calls back into the activity. The View fields keep the clickable
 * views so that unbind can later detach their listeners and release the activity.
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
import com.talritix.library.widget.EditCancelText;

public class PayVehicleConfirmActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views and clicks; unbind sets it to null and uses that null to
     * detect a second unbind.
     */
    private PayVehicleConfirmActivity target;

    /**
     * Clickable views kept apart from the activity fields so that unbind can still reach them
     * after those fields are nulled; for the payee icon and confirm button these are the only
     * references held.
     */
    private View viewTvOpenBank;
    private View viewTvSubBank;
    private View viewLlShowMoreBtn;
    private View viewIvPayee;
    private View viewTvConfirm;

    @UiThread
    public PayVehicleConfirmActivity_ViewBinding(PayVehicleConfirmActivity target) {
        // Lookups start at the window's decor view, so setContentView must already have run;
        // otherwise the first required lookup finds nothing and throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayVehicleConfirmActivity_ViewBinding(final PayVehicleConfirmActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws IllegalStateException, quoting the description string,
        // when the id is absent or the view has another type; fields assigned before a failure
        // stay set.
        target.mTvPayTotal = Utils.findRequiredViewAsType(source, R.id.tv_pay_total, "field 'mTvPayTotal'", TextView.class);
        target.mTvPayTotalTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_total_title, "field 'mTvPayTotalTitle'", TextView.class);
        target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        target.mEtPayee = Utils.findRequiredViewAsType(source, R.id.et_payee, "field 'mEtPayee'", EditCancelText.class);
        target.mEtCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'mEtCardNum'", EditCancelText.class);
        // The view is found once as a plain View so the same instance feeds both the typed field
        // and the click listener; the description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.tv_open_bank, "field 'mTvOpenBank' and method 'clickOpenBank'");
        target.mTvOpenBank = Utils.castView(view, R.id.tv_open_bank, "field 'mTvOpenBank'", TextView.class);
        viewTvOpenBank = view;
        // The listener captures target, so it keeps the activity reachable until unbind removes
        // it; the debouncing base class suppresses rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOpenBank();
            }
        });
        target.mEtTelephone = Utils.findRequiredViewAsType(source, R.id.et_telephone, "field 'mEtTelephone'", EditCancelText.class);
        target.mRlFreight = Utils.findRequiredViewAsType(source, R.id.rl_freight, "field 'mRlFreight'", RecyclerView.class);
        target.mEctIdNum = Utils.findRequiredViewAsType(source, R.id.ect_id_num, "field 'mEctIdNum'", EditCancelText.class);
        view = Utils.findRequiredView(source, R.id.tv_sub_bank, "field 'mTvSubBank' and method 'clickSubBank'");
        target.mTvSubBank = Utils.castView(view, R.id.tv_sub_bank, "field 'mTvSubBank'", TextView.class);
        viewTvSubBank = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSubBank();
            }
        });
        target.mEctRemark = Utils.findRequiredViewAsType(source, R.id.ect_remark, "field 'mEctRemark'", EditCancelText.class);
        view = Utils.findRequiredView(source, R.id.ll_show_more_btn, "field 'mLlShowMoreBtn' and method 'clickShowMore'");
        target.mLlShowMoreBtn = Utils.castView(view, R.id.ll_show_more_btn, "field 'mLlShowMoreBtn'", LinearLayout.class);
        viewLlShowMoreBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickShowMore();
            }
        });
        target.mLlMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'mLlMore'", LinearLayout.class);
        // The payee icon is bound only to a method, so it gets a listener but no activity field.
        view = Utils.findRequiredView(source, R.id.iv_payee, "method 'clickPayee'");
        viewIvPayee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPayee();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'clickConfirm'");
        viewTvConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickConfirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayVehicleConfirmActivity target = this.target;
        // Clearing target before anything else makes a second unbind fail here instead of
        // dereferencing views that are already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvPayTotal = null;
        target.mTvPayTotalTitle = null;
        target.mViewLine = null;
        target.mEtPayee = null;
        target.mEtCardNum = null;
        target.mTvOpenBank = null;
        target.mEtTelephone = null;
        target.mRlFreight = null;
        target.mEctIdNum = null;
        target.mTvSubBank = null;
        target.mEctRemark = null;
        target.mLlShowMoreBtn = null;
        target.mLlMore = null;

        // Removing each listener drops the view's hold on the activity through the captured
        // target; only then is the stored view reference cleared.
        viewTvOpenBank.setOnClickListener(null);
        viewTvOpenBank = null;
        viewTvSubBank.setOnClickListener(null);
        viewTvSubBank = null;
        viewLlShowMoreBtn.setOnClickListener(null);
        viewLlShowMoreBtn = null;
        viewIvPayee.setOnClickListener(null);
        viewIvPayee = null;
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
    }
}
