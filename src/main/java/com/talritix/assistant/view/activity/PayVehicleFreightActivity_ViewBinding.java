/*
 * Binds PayVehicleFreightActivity to a layout that shows payee, bank, driver and pay-type details
 * alongside an editable payee form. The constructor stores 42 views in the activity's fields. It
 * also gives six views debounced click listeners: confirm, the more row, open bank, sub-bank, show
 * more and the payee icon. The View fields keep those six clickable views so that unbind can
 * detach their listeners after nulling the activity fields. Binding must follow setContentView,
 * and unbind may run only once.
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
import com.talritix.library.widget.common.AutoHeightListView;

public class PayVehicleFreightActivity_ViewBinding implements Unbinder {
    /**
     * Set once by the constructor and cleared by unbind; null means the binding is already
     * released.
     */
    private PayVehicleFreightActivity target;

    /**
     * Clickable views kept for unbind; viewIvPayee is the only reference to the payee icon, which
     * has no activity field.
     */
    private View viewTvConfirm;
    private View viewLlMore;
    private View viewTvOpenBankPayee;
    private View viewTvSubBank;
    private View viewLlShowMoreBtn;
    private View viewIvPayee;

    @UiThread
    public PayVehicleFreightActivity_ViewBinding(PayVehicleFreightActivity target) {
        // Uses the window's decor view as the lookup root, so the layout must already be inflated
        // into the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayVehicleFreightActivity_ViewBinding(final PayVehicleFreightActivity target, View source) {
        // Lookups run in declaration order, and each required lookup throws IllegalStateException,
        // quoting its description, when the id is missing or the type does not match; fields bound
        // before a failure remain assigned.
        this.target = target;

        View view;
        // These read-only views cover the payee summary, totals and pay-type list; none has a
        // listener.
        target.llPayeeMsg = Utils.findRequiredViewAsType(source, R.id.ll_payee_msg, "field 'llPayeeMsg'", LinearLayout.class);
        target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
        target.mTvPayee = Utils.findRequiredViewAsType(source, R.id.tv_payee, "field 'mTvPayee'", TextView.class);
        target.mTvCardNum = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'mTvCardNum'", TextView.class);
        target.mTvOpenBank = Utils.findRequiredViewAsType(source, R.id.tv_open_bank, "field 'mTvOpenBank'", TextView.class);
        target.mTvPayTypeHint = Utils.findRequiredViewAsType(source, R.id.tv_pay_type_hint, "field 'mTvPayTypeHint'", TextView.class);
        target.mLsPayTypeList = Utils.findRequiredViewAsType(source, R.id.ls_pay_type_list, "field 'mLsPayTypeList'", AutoHeightListView.class);
        target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mTvMore'", TextView.class);
        target.mTvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'mTvPayPrice'", TextView.class);
        target.mTvPayDetail = Utils.findRequiredViewAsType(source, R.id.tv_pay_detail, "field 'mTvPayDetail'", TextView.class);
        // Looked up once as a View so the same instance becomes the typed field and gets the
        // confirm listener.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'clickConfirm'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        viewTvConfirm = view;
        // The anonymous listener captures target, which keeps the activity reachable until unbind
        // clears the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickConfirm();
            }
        });
        // ll_more is cast to LinearLayout for the field and also forwards taps to clickMore.
        view = Utils.findRequiredView(source, R.id.ll_more, "field 'mLlMore' and method 'clickMore'");
        target.mLlMore = Utils.castView(view, R.id.ll_more, "field 'mLlMore'", LinearLayout.class);
        viewLlMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMore();
            }
        });
        // Branch, phone and ID number each bind a text view plus its enclosing LinearLayout, so
        // the activity can fill in the value and show or hide the row separately.
        target.mTvBankBranch = Utils.findRequiredViewAsType(source, R.id.tv_bank_branch, "field 'mTvBankBranch'", TextView.class);
        target.mLlBranch = Utils.findRequiredViewAsType(source, R.id.ll_branch, "field 'mLlBranch'", LinearLayout.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        target.mLlPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'mLlPhone'", LinearLayout.class);
        target.mTvIdNum = Utils.findRequiredViewAsType(source, R.id.tv_id_num, "field 'mTvIdNum'", TextView.class);
        target.mLlIdNum = Utils.findRequiredViewAsType(source, R.id.ll_id_num, "field 'mLlIdNum'", LinearLayout.class);
        // Driver details bind to the container ll_pay_vehicle_dr_msg, whose id differs from the
        // field name llDrMsg; renaming either side breaks only the matching half.
        target.llDrMsg = Utils.findRequiredViewAsType(source, R.id.ll_pay_vehicle_dr_msg, "field 'llDrMsg'", LinearLayout.class);
        target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
        target.tvDriverCarNum = Utils.findRequiredViewAsType(source, R.id.tv_driver_car_num, "field 'tvDriverCarNum'", TextView.class);
        target.tvDriverPhone = Utils.findRequiredViewAsType(source, R.id.tv_driver_phone, "field 'tvDriverPhone'", TextView.class);
        target.tvEndArrTime = Utils.findRequiredViewAsType(source, R.id.tv_end_arr_time, "field 'tvEndArrTime'", TextView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.llCollectionMsg = Utils.findRequiredViewAsType(source, R.id.ll_collection_msg, "field 'llCollectionMsg'", LinearLayout.class);
        target.llPayType = Utils.findRequiredViewAsType(source, R.id.ll_pay_type, "field 'llPayType'", LinearLayout.class);
        // The v-prefixed views are bound as TextView, so the layout must use a TextView or a
        // subclass at those ids.
        target.vPayee = Utils.findRequiredViewAsType(source, R.id.v_payee, "field 'vPayee'", TextView.class);
        target.mEtPayee = Utils.findRequiredViewAsType(source, R.id.et_payee, "field 'mEtPayee'", EditCancelText.class);
        target.vCardNum = Utils.findRequiredViewAsType(source, R.id.v_card_num, "field 'vCardNum'", TextView.class);
        target.mEtCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'mEtCardNum'", EditCancelText.class);
        target.vOpenBank = Utils.findRequiredViewAsType(source, R.id.v_open_bank, "field 'vOpenBank'", TextView.class);
        // tv_open_bank_payee is a different view from tv_open_bank above; only this one responds
        // to taps, calling clickOpenBank.
        view = Utils.findRequiredView(source, R.id.tv_open_bank_payee, "field 'mTvOpenBankPayee' and method 'clickOpenBank'");
        target.mTvOpenBankPayee = Utils.castView(view, R.id.tv_open_bank_payee, "field 'mTvOpenBankPayee'", TextView.class);
        viewTvOpenBankPayee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOpenBank();
            }
        });
        target.vTelephone = Utils.findRequiredViewAsType(source, R.id.v_telephone, "field 'vTelephone'", TextView.class);
        target.mEtTelephone = Utils.findRequiredViewAsType(source, R.id.et_telephone, "field 'mEtTelephone'", EditCancelText.class);
        target.vIdNum = Utils.findRequiredViewAsType(source, R.id.v_id_num, "field 'vIdNum'", TextView.class);
        target.mEctIdNum = Utils.findRequiredViewAsType(source, R.id.ect_id_num, "field 'mEctIdNum'", EditCancelText.class);
        target.vSubBank = Utils.findRequiredViewAsType(source, R.id.v_sub_bank, "field 'vSubBank'", TextView.class);
        // The sub-bank text view is both a field and the tap target for clickSubBank.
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
        // Taps on the show-more row call clickShowMore; ll_more_payee just below is bound only as
        // a field.
        view = Utils.findRequiredView(source, R.id.ll_show_more_btn, "field 'mLlShowMoreBtn' and method 'clickShowMore'");
        target.mLlShowMoreBtn = Utils.castView(view, R.id.ll_show_more_btn, "field 'mLlShowMoreBtn'", LinearLayout.class);
        viewLlShowMoreBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickShowMore();
            }
        });
        target.mLlMorePayee = Utils.findRequiredViewAsType(source, R.id.ll_more_payee, "field 'mLlMorePayee'", LinearLayout.class);
        target.mRvContract = Utils.findRequiredViewAsType(source, R.id.rv_contract, "field 'mRvContract'", RecyclerView.class);
        // The payee icon has only a method binding, so it gets a listener and a stored View but no
        // activity field.
        view = Utils.findRequiredView(source, R.id.iv_payee, "method 'clickPayee'");
        viewIvPayee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPayee();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayVehicleFreightActivity target = this.target;
        // Nulling target first means a second unbind throws here rather than touching views whose
        // references are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All 42 activity fields are cleared so the activity no longer refers to views from this
        // layout after unbind.
        target.llPayeeMsg = null;
        target.mTvTotalMoney = null;
        target.mTvPayee = null;
        target.mTvCardNum = null;
        target.mTvOpenBank = null;
        target.mTvPayTypeHint = null;
        target.mLsPayTypeList = null;
        target.mTvMore = null;
        target.mTvPayPrice = null;
        target.mTvPayDetail = null;
        target.mTvConfirm = null;
        target.mLlMore = null;
        target.mTvBankBranch = null;
        target.mLlBranch = null;
        target.mTvPhone = null;
        target.mLlPhone = null;
        target.mTvIdNum = null;
        target.mLlIdNum = null;
        target.llDrMsg = null;
        target.tvDriverName = null;
        target.tvDriverCarNum = null;
        target.tvDriverPhone = null;
        target.tvEndArrTime = null;
        target.tvStartTime = null;
        target.llCollectionMsg = null;
        target.llPayType = null;
        target.vPayee = null;
        target.mEtPayee = null;
        target.vCardNum = null;
        target.mEtCardNum = null;
        target.vOpenBank = null;
        target.mTvOpenBankPayee = null;
        target.vTelephone = null;
        target.mEtTelephone = null;
        target.vIdNum = null;
        target.mEctIdNum = null;
        target.vSubBank = null;
        target.mTvSubBank = null;
        target.mEctRemark = null;
        target.mLlShowMoreBtn = null;
        target.mLlMorePayee = null;
        target.mRvContract = null;

        // Each of the six listeners is removed before its view reference is dropped, so the views
        // no longer hold the activity through the captured target.
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
        viewLlMore.setOnClickListener(null);
        viewLlMore = null;
        viewTvOpenBankPayee.setOnClickListener(null);
        viewTvOpenBankPayee = null;
        viewTvSubBank.setOnClickListener(null);
        viewTvSubBank = null;
        viewLlShowMoreBtn.setOnClickListener(null);
        viewLlShowMoreBtn = null;
        viewIvPayee.setOnClickListener(null);
        viewIvPayee = null;
    }
}
