/*
 * Connects AgentCollectionExchangeTicketListActivity to its layout: it looks up the footer
 * container, the count and money labels, and two click targets. It sets the activity's fields and
 * routes debounced clicks to select() and confirm(). Each lookup is a required one, so binding
 * fails if a view is absent. unbind() clears the fields and listeners and may be called only once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class AgentCollectionExchangeTicketListActivity_ViewBinding implements Unbinder {

    private AgentCollectionExchangeTicketListActivity target;

    private View selectView;

    private View confirmView;

    /**
     * Wraps select() in ButterKnife's debouncing listener, so rapid repeated taps are not all
     * delivered.
     */
    class SelectClickListener extends DebouncingOnClickListener {

        final AgentCollectionExchangeTicketListActivity activity;

        SelectClickListener(AgentCollectionExchangeTicketListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            this.activity.select();
        }
    }

    class ConfirmClickListener extends DebouncingOnClickListener {

        final AgentCollectionExchangeTicketListActivity activity;

        ConfirmClickListener(AgentCollectionExchangeTicketListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            this.activity.confirm();
        }
    }

    @UiThread
    public AgentCollectionExchangeTicketListActivity_ViewBinding(AgentCollectionExchangeTicketListActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared first, so a second unbind() reaches the IllegalStateException.
        AgentCollectionExchangeTicketListActivity activity = this.target;
        if (activity != null) {
            this.target = null;
            activity.llBottom = null;
            activity.tvNumber = null;
            activity.tvMoney = null;
            // The listeners are removed so that the views stop holding the activity after
            // unbinding.
            this.selectView.setOnClickListener(null);
            this.selectView = null;
            this.confirmView.setOnClickListener(null);
            this.confirmView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }

    @UiThread
    public AgentCollectionExchangeTicketListActivity_ViewBinding(AgentCollectionExchangeTicketListActivity activity, View view) {
        this.target = activity;
        activity.llBottom = Utils.findRequiredViewAsType(view, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        activity.tvNumber = Utils.findRequiredViewAsType(view, R.id.tv_number, "field 'tvNumber'", TextView.class);
        activity.tvMoney = Utils.findRequiredViewAsType(view, R.id.tv_money, "field 'tvMoney'", TextView.class);
        // rl_select triggers select(), and tv_confirm triggers confirm(). The string argument only
        // names the target in the failure message if the view is missing.
        View requiredSelectView = Utils.findRequiredView(view, R.id.rl_select, "method 'select'");
        this.selectView = requiredSelectView;
        requiredSelectView.setOnClickListener(new SelectClickListener(activity));
        View requiredConfirmView = Utils.findRequiredView(view, R.id.tv_confirm, "method 'confirm'");
        this.confirmView = requiredConfirmView;
        requiredConfirmView.setOnClickListener(new ConfirmClickListener(activity));
    }
}
