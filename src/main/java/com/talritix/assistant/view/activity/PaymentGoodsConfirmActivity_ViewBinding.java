/*
 * Wires nine view fields of PaymentGoodsConfirmActivity and two of its click handlers to the views
 * under a root view. The one-argument constructor uses the window's decor view as that root. The
 * two-argument constructor does the lookups and attaches the listeners. unbind detaches the
 * listeners, drops the binding's reference and throws if called a second time.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;

/**
 * Binds the settle-confirm screen's views (named by numeric ids in the screen) and its confirm and
 * pay-mode clicks.
 */
public class PaymentGoodsConfirmActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind, which uses null to detect a repeated call.
     */
    private PaymentGoodsConfirmActivity target;

    @UiThread
    public PaymentGoodsConfirmActivity_ViewBinding(PaymentGoodsConfirmActivity target) {
        // The decor view only holds the screen's views once setContentView has run; before that
        // every required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaymentGoodsConfirmActivity_ViewBinding(final PaymentGoodsConfirmActivity target, View source) {
        this.target = target;
        // Each lookup is required: a missing id or a view of another type throws, and every field
        // after the failing one stays unset.
        target.mTvPaymentGoodsOk = Utils.findRequiredViewAsType(source, R.id.tv_payment_goods_ok, "field 'mTvPaymentGoodsOk'", TextView.class);
        target.mCottPayMode = Utils.findRequiredViewAsType(source, R.id.cott_pay_mode, "field 'mCottPayMode'", CreateOrderTextText.class);
        target.mEtOppositeName = Utils.findRequiredViewAsType(source, R.id.et_opposite_name, "field 'mEtOppositeName'", EditText.class);
        target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
        target.mTvMsgConsigner = Utils.findRequiredViewAsType(source, R.id.tv_msg_consigner, "field 'mTvMsgConsigner'", TextView.class);
        target.mTvMsgPayee = Utils.findRequiredViewAsType(source, R.id.tv_msg_payee, "field 'mTvMsgPayee'", TextView.class);
        target.mLlMsg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'mLlMsg'", LinearLayout.class);
        target.mCbMsgConsigner = Utils.findRequiredViewAsType(source, R.id.cb_msg_consigner, "field 'mCbMsgConsigner'", CheckBox.class);
        target.mCbMsgPayee = Utils.findRequiredViewAsType(source, R.id.cb_msg_payee, "field 'mCbMsgPayee'", CheckBox.class);
        // ButterKnife's DebouncingOnClickListener drops further clicks until its re-enable runs on
        // the main thread, so a quick second tap does not call clickConfirm again.
        target.mTvPaymentGoodsOk.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickConfirm();
            }
        });
        target.mCottPayMode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPayMode();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Only the listeners are removed; the activity's view fields keep their references.
        target.mTvPaymentGoodsOk.setOnClickListener(null);
        target.mCottPayMode.setOnClickListener(null);
        target = null;
    }
}
