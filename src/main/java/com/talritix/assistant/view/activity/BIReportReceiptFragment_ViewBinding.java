/*
 * Connects the receipt fragment to its layout. The constructor looks up each required view by
 * resource id and assigns it to the fragment's field. For five of those views it also installs a
 * click listener that calls the matching fragment handler. The clickable views are kept in this
 * binder so unbind can detach their listeners after clearing every fragment field. The stored
 * target also serves as the flag that shows whether unbind has already run.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lecho.lib.hellocharts.view.LineChartView;

import com.talritix.assistant.R;

public class BIReportReceiptFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which sets it to null first so that a second call
     * throws.
     */
    private BIReportReceiptFragment target;

    /**
     * The views that got click listeners, held so unbind can remove them; the fragment fields
     * pointing at the same views are cleared separately.
     */
    private View corAccountView;
    private View ceeAccountView;
    private View carrierAccountView;
    private View companyNameView;
    private View showTypeView;

    @UiThread
    public BIReportReceiptFragment_ViewBinding(BIReportReceiptFragment target, View source) {
        this.target = target;
        // Each lookup throws an exception naming the quoted field if the layout lacks the id or
        // the view has another type, so a layout change fails at bind time instead of leaving a
        // null behind.
        target.receiverAccount = Utils.findRequiredViewAsType(source, R.id.receiver_account, "field 'receiverAccount'", TextView.class);
        target.receiverAccountTitle = Utils.findRequiredViewAsType(source, R.id.receiver_account_title, "field 'receiverAccountTitle'", TextView.class);
        target.paymentAccount = Utils.findRequiredViewAsType(source, R.id.payment_account, "field 'paymentAccount'", TextView.class);
        target.paymentAccountTitle = Utils.findRequiredViewAsType(source, R.id.payment_account_title, "field 'paymentAccountTitle'", TextView.class);
        target.corAcount = Utils.findRequiredViewAsType(source, R.id.cor_acount, "field 'corAcount'", TextView.class);
        // One local view is reused for every clickable lookup. It is cast for the field, stored
        // for unbind and then given a listener, and its description names both the field and the
        // click method.
        View view = Utils.findRequiredView(source, R.id.ll_cor, "field 'llCor' and method 'toCorAccount'");
        target.llCor = Utils.castView(view, R.id.ll_cor, "field 'llCor'", LinearLayout.class);
        this.corAccountView = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before it calls the fragment
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.toCorAccount();
            }
        });
        target.ceeAccount = Utils.findRequiredViewAsType(source, R.id.cee_account, "field 'ceeAccount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_cee, "field 'llCee' and method 'toCeeAccount'");
        target.llCee = Utils.castView(view, R.id.ll_cee, "field 'llCee'", LinearLayout.class);
        this.ceeAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.toCeeAccount();
            }
        });
        target.carrierAccount = Utils.findRequiredViewAsType(source, R.id.carrier_account, "field 'carrierAccount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_carrier, "field 'llCarrier' and method 'toCarrierAccount'");
        target.llCarrier = Utils.castView(view, R.id.ll_carrier, "field 'llCarrier'", LinearLayout.class);
        this.carrierAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.toCarrierAccount();
            }
        });
        target.paymentCardView = Utils.findRequiredViewAsType(source, R.id.payment_card_view, "field 'paymentCardView'", CardView.class);
        // Views bound without a listener, such as the chart and the cards, are only found and
        // cast.
        target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", LineChartView.class);
        view = Utils.findRequiredView(source, R.id.company_name, "field 'mTvCompanyName' and method 'showCompanyName'");
        target.mTvCompanyName = Utils.castView(view, R.id.company_name, "field 'mTvCompanyName'", TextView.class);
        this.companyNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.showCompanyName();
            }
        });
        view = Utils.findRequiredView(source, R.id.show_type, "field 'mTvShowType' and method 'showType'");
        target.mTvShowType = Utils.castView(view, R.id.show_type, "field 'mTvShowType'", TextView.class);
        this.showTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.showType();
            }
        });
        target.mCardLineView = Utils.findRequiredViewAsType(source, R.id.card_line_view, "field 'mCardLineView'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BIReportReceiptFragment target = this.target;
        // The target is copied to a local and the field is nulled at once, so any later call to
        // unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.receiverAccount = null;
        target.receiverAccountTitle = null;
        target.paymentAccount = null;
        target.paymentAccountTitle = null;
        target.corAcount = null;
        target.llCor = null;
        target.ceeAccount = null;
        target.llCee = null;
        target.carrierAccount = null;
        target.llCarrier = null;
        target.paymentCardView = null;
        target.mLineChart = null;
        target.mTvCompanyName = null;
        target.mTvShowType = null;
        target.mCardLineView = null;
        // Listeners are detached through the stored views rather than through the fragment fields,
        // which now hold null.
        this.corAccountView.setOnClickListener(null);
        this.corAccountView = null;
        this.ceeAccountView.setOnClickListener(null);
        this.ceeAccountView = null;
        this.carrierAccountView.setOnClickListener(null);
        this.carrierAccountView = null;
        this.companyNameView.setOnClickListener(null);
        this.companyNameView = null;
        this.showTypeView.setOnClickListener(null);
        this.showTypeView = null;
    }
}
