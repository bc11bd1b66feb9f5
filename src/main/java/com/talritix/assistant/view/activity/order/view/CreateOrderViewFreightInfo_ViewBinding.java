/*
 * Connects a CreateOrderViewFreightInfo to its child views by id. These are the title row, which
 * calls title on a debounced click, the content and scroll containers, the total row, and one
 * text-edit row per fee, rebate, cashreturn and discount value. Binding must run before the target
 * reads any of these fields. unbind then nulls them all, detaches the title listener, and may be
 * called only once.
 */
package com.talritix.assistant.view.activity.order.view;

import android.view.View;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

/**
 * Binds a CreateOrderViewFreightInfo's fields to its child views and its title row to its click handler.
 */
public class CreateOrderViewFreightInfo_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and nulled by unbind, which uses the null to reject a second call.
     */
    private CreateOrderViewFreightInfo target;

    /**
     * Only the title row has a listener, so it is the one view kept for unbind.
     */
    private View view_coitti_title;

    @UiThread
    public CreateOrderViewFreightInfo_ViewBinding(CreateOrderViewFreightInfo target) {
        // Searches the target's own children, since the target is passed as the source view too.
        this(target, target);
    }

    @UiThread
    public CreateOrderViewFreightInfo_ViewBinding(final CreateOrderViewFreightInfo target, View source) {
        this.target = target;
        View view;
        // A missing coitti_title id makes findRequiredView throw IllegalStateException with the
        // quoted field and method names, so layout ids and binding ids must stay in step.
        view = Utils.findRequiredView(source, R.id.coitti_title, "field 'mCoittiTitle' and method 'title'");
        target.mCoittiTitle = Utils.castView(view, R.id.coitti_title, "field 'mCoittiTitle'", CreateOrderImgTextTextImg.class);
        view_coitti_title = view;
        // Debounced, so quick repeat taps on the title reach title only once until the main thread
        // re-enables clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.title();
            }
        });
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        // mCottTotal is a CreateOrderTextText row, while the fee rows below are
        // CreateOrderTextEdit. Each findRequiredViewAsType call throws if the id is missing or the
        // view has a different class.
        target.mCottTotal = Utils.findRequiredViewAsType(source, R.id.cott_total, "field 'mCottTotal'", CreateOrderTextText.class);
        target.mCoteCoFreightF = Utils.findRequiredViewAsType(source, R.id.cote_co_freight_f, "field 'mCoteCoFreightF'", CreateOrderTextEdit.class);
        // Rebate, cashreturn and discount each bind an amount row, a name row and a phone row.
        target.mCoteRebate = Utils.findRequiredViewAsType(source, R.id.cote_rebate, "field 'mCoteRebate'", CreateOrderTextEdit.class);
        target.mCoteRebateName = Utils.findRequiredViewAsType(source, R.id.cote_rebate_name, "field 'mCoteRebateName'", CreateOrderTextEdit.class);
        target.mCoteRebatePhone = Utils.findRequiredViewAsType(source, R.id.cote_rebate_phone, "field 'mCoteRebatePhone'", CreateOrderTextEdit.class);
        target.mCoteCashreturn = Utils.findRequiredViewAsType(source, R.id.cote_cashreturn, "field 'mCoteCashreturn'", CreateOrderTextEdit.class);
        target.mCoteCashreturnName = Utils.findRequiredViewAsType(source, R.id.cote_cashreturn_name, "field 'mCoteCashreturnName'", CreateOrderTextEdit.class);
        target.mCoteCashreturnPhone = Utils.findRequiredViewAsType(source, R.id.cote_cashreturn_phone, "field 'mCoteCashreturnPhone'", CreateOrderTextEdit.class);
        target.mCoteDiscount = Utils.findRequiredViewAsType(source, R.id.cote_discount, "field 'mCoteDiscount'", CreateOrderTextEdit.class);
        target.mCoteDiscountName = Utils.findRequiredViewAsType(source, R.id.cote_discount_name, "field 'mCoteDiscountName'", CreateOrderTextEdit.class);
        target.mCoteDiscountPhone = Utils.findRequiredViewAsType(source, R.id.cote_discount_phone, "field 'mCoteDiscountPhone'", CreateOrderTextEdit.class);
        target.mCoteCoDeliveryF = Utils.findRequiredViewAsType(source, R.id.cote_co_delivery_f, "field 'mCoteCoDeliveryF'", CreateOrderTextEdit.class);
        // Field names need not match ids letter for letter: mCotecCoPickupF binds cote_co_pickup_f
        // and mCoteCoStorageF binds cote_co_storage_f.
        target.mCotecCoPickupF = Utils.findRequiredViewAsType(source, R.id.cote_co_pickup_f, "field 'mCotecCoPickupF'", CreateOrderTextEdit.class);
        target.mCoteCoReceiptF = Utils.findRequiredViewAsType(source, R.id.cote_co_receipt_f, "field 'mCoteCoReceiptF'", CreateOrderTextEdit.class);
        target.mCoteCoHandlingF = Utils.findRequiredViewAsType(source, R.id.cote_co_handling_f, "field 'mCoteCoHandlingF'", CreateOrderTextEdit.class);
        target.mCoteCoUpstairsF = Utils.findRequiredViewAsType(source, R.id.cote_co_upstairs_f, "field 'mCoteCoUpstairsF'", CreateOrderTextEdit.class);
        target.mCoteDeclaredValue = Utils.findRequiredViewAsType(source, R.id.cote_declared_value, "field 'mCoteDeclaredValue'", CreateOrderTextEdit.class);
        target.mCoteCoInsurance = Utils.findRequiredViewAsType(source, R.id.cote_co_insurance, "field 'mCoteCoInsurance'", CreateOrderTextEdit.class);
        target.mCoteCoTransF = Utils.findRequiredViewAsType(source, R.id.cote_co_trans_f, "field 'mCoteCoTransF'", CreateOrderTextEdit.class);
        target.mCoteCoPkgF = Utils.findRequiredViewAsType(source, R.id.cote_co_pkg_f, "field 'mCoteCoPkgF'", CreateOrderTextEdit.class);
        target.mCoteCoInWhF = Utils.findRequiredViewAsType(source, R.id.cote_co_in_wh_f, "field 'mCoteCoInWhF'", CreateOrderTextEdit.class);
        target.mCoteCoPayAdv = Utils.findRequiredViewAsType(source, R.id.cote_co_pay_adv, "field 'mCoteCoPayAdv'", CreateOrderTextEdit.class);
        target.mCoteCoDeliveryAdv = Utils.findRequiredViewAsType(source, R.id.cote_co_delivery_adv, "field 'mCoteCoDeliveryAdv'", CreateOrderTextEdit.class);
        target.mCoteCoStorageF = Utils.findRequiredViewAsType(source, R.id.cote_co_storage_f, "field 'mCoteCoStorageF'", CreateOrderTextEdit.class);
        target.mCoteCoInstallF = Utils.findRequiredViewAsType(source, R.id.cote_co_install_f, "field 'mCoteCoInstallF'", CreateOrderTextEdit.class);
        target.mCoteCoMakeF = Utils.findRequiredViewAsType(source, R.id.cote_co_make_f, "field 'mCoteCoMakeF'", CreateOrderTextEdit.class);
        // The scroll view id here is nsv_scroll, not nest_scroll_view as in the goods-info
        // binding, and it is bound between two fee rows. The order of these calls matters only for
        // which fields are already set when a lookup throws.
        target.mNestScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_scroll, "field 'mNestScrollView'", NestedScrollView.class);
        target.mCoteCoMiscF = Utils.findRequiredViewAsType(source, R.id.cote_co_misc_f, "field 'mCoteCoMiscF'", CreateOrderTextEdit.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateOrderViewFreightInfo target = this.target;
        // Fails at once on a second unbind instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here. A field added to one list must be
        // added to the other, or the target keeps a stale view after unbind.
        target.mCoittiTitle = null;
        target.mLlContent = null;
        target.mCottTotal = null;
        target.mCoteCoFreightF = null;
        target.mCoteRebate = null;
        target.mCoteRebateName = null;
        target.mCoteRebatePhone = null;
        target.mCoteCashreturn = null;
        target.mCoteCashreturnName = null;
        target.mCoteCashreturnPhone = null;
        target.mCoteDiscount = null;
        target.mCoteDiscountName = null;
        target.mCoteDiscountPhone = null;
        target.mCoteCoDeliveryF = null;
        target.mCotecCoPickupF = null;
        target.mCoteCoReceiptF = null;
        target.mCoteCoHandlingF = null;
        target.mCoteCoUpstairsF = null;
        target.mCoteDeclaredValue = null;
        target.mCoteCoInsurance = null;
        target.mCoteCoTransF = null;
        target.mCoteCoPkgF = null;
        target.mCoteCoInWhF = null;
        target.mCoteCoPayAdv = null;
        target.mCoteCoDeliveryAdv = null;
        target.mCoteCoStorageF = null;
        target.mCoteCoInstallF = null;
        target.mCoteCoMakeF = null;
        target.mNestScrollView = null;
        target.mCoteCoMiscF = null;

        // Cleared through the kept reference because target.mCoittiTitle was nulled just above.
        view_coitti_title.setOnClickListener(null);
        view_coitti_title = null;
    }
}
