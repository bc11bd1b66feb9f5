/*
 * Connects the collection hub screen to its layout. Four fields are filled from views found by id,
 * and six views get click listeners that call the screen's methods. unbind clears the fields and
 * the target, and calling it again afterwards throws.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

/**
 * Binds the collection hub's rows (the screen names them by their numeric ids) and routes its six
 * entries to their click methods.
 */
public class AgentCollectionManageActivity_ViewBinding implements Unbinder {

    /**
     * Set until unbind and null afterwards, which is how a second unbind is detected.
     */
    private AgentCollectionManageActivity target;

    @UiThread
    public AgentCollectionManageActivity_ViewBinding(AgentCollectionManageActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgentCollectionManageActivity_ViewBinding(final AgentCollectionManageActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails at once if an id is missing or its view has another type,
        // and names the field in the message.
        target.mLlExchangeHistory = Utils.findRequiredViewAsType(source, R.id.ll_exchange_history, "field 'mLlExchangeHistory'", LinearLayout.class);
        target.mLlExchangeTicket = Utils.findRequiredViewAsType(source, R.id.ll_exchange_ticket, "field 'mLlExchangeTicket'", LinearLayout.class);
        target.mLlPaymentGoodsManage = Utils.findRequiredViewAsType(source, R.id.ll_payment_goods_manage, "field 'mLlPaymentGoodsManage'", LinearLayout.class);
        target.mTvExchangeTicket = Utils.findRequiredViewAsType(source, R.id.tv_exchange_ticket, "field 'mTvExchangeTicket'", TextView.class);
        // The array position picks the handler, so the order must match the switch below: index 2
        // (grant) calls grant(), and the last, account, falls to default and calls toAccount().
        int[] ids = {R.id.ll_exchange_history, R.id.ll_exchange_ticket, R.id.grant, R.id.recycle, R.id.remittance, R.id.account};
        for (int i = 0; i < ids.length; i++) {
            // i is copied into a final local so that each listener keeps its own index.
            final int entry = i;
            Utils.findRequiredView(source, ids[i], "method").setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    switch (entry) {
                        case 0: target.exchangeHistory(); break;
                        case 1: target.exchangeTicket(); break;
                        case 2: target.grant(); break;
                        case 3: target.recycle(); break;
                        case 4: target.remittance(); break;
                        default: target.toAccount(); break;
                    }
                }
            });
        }
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mLlExchangeHistory = null;
        target.mLlExchangeTicket = null;
        target.mLlPaymentGoodsManage = null;
        target.mTvExchangeTicket = null;
        target = null;
    }
}
