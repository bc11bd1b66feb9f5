/*
 * Connects CreateOrderViewPayInfo's annotated fields and click methods to the views in its
 * inflated layout, and the ButterKnife.bind call in initView is what creates it. The constructor
 * looks each view up by resource id under source, stores it on the target, and attaches debounced
 * click listeners that call title() and payMode(). It keeps the two clickable views so that unbind
 * can detach their listeners; unbind then nulls every field, and a second unbind throws.
 */
package com.talritix.assistant.view.activity.order.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CreateOrderViewPayInfo_ViewBinding implements Unbinder {
    private CreateOrderViewPayInfo target;

    private View view2899;
    private View view3113;

    @UiThread
    public CreateOrderViewPayInfo_ViewBinding(CreateOrderViewPayInfo target) {
        // The target is itself the root of its view tree, so it also serves as the source that is
        // searched.
        this(target, target);
    }

    @UiThread
    public CreateOrderViewPayInfo_ViewBinding(final CreateOrderViewPayInfo target, View source) {
        this.target = target;

        // A required lookup throws with the description string when the id is absent from the
        // layout, so a mismatched id breaks construction instead of leaving a null field.
        target.mNestScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll_view, "field 'mNestScrollView'", NestedScrollView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.coitti_title, "field 'mCoittiTitle' and method 'title'");
        target.mCoittiTitle = Utils.castView(view, R.id.coitti_title, "field 'mCoittiTitle'", CreateOrderImgTextTextImg.class);
        view2899 = view;
        // DebouncingOnClickListener treats clicks in quick succession as one, so a rapid double
        // tap toggles the title only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.title();
            }
        });
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        target.mCotePayBilling = Utils.findRequiredViewAsType(source, R.id.cote_pay_billing, "field 'mCotePayBilling'", CreateOrderTextEdit.class);
        view = Utils.findRequiredView(source, R.id.cott_pay_mode, "field 'mCottPayMode' and method 'payMode'");
        target.mCottPayMode = Utils.castView(view, R.id.cott_pay_mode, "field 'mCottPayMode'", CreateOrderTextText.class);
        view3113 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.payMode();
            }
        });
        target.mCotePayArrival = Utils.findRequiredViewAsType(source, R.id.cote_pay_arrival, "field 'mCotePayArrival'", CreateOrderTextEdit.class);
        target.mCotePayMonthly = Utils.findRequiredViewAsType(source, R.id.cote_pay_monthly, "field 'mCotePayMonthly'", CreateOrderTextEdit.class);
        target.mCotePayReceipt = Utils.findRequiredViewAsType(source, R.id.cote_pay_receipt, "field 'mCotePayReceipt'", CreateOrderTextEdit.class);
        target.mCotePayOwed = Utils.findRequiredViewAsType(source, R.id.cote_pay_owed, "field 'mCotePayOwed'", CreateOrderTextEdit.class);
        target.mCotePayCoDelivery = Utils.findRequiredViewAsType(source, R.id.cote_pay_co_delivery, "field 'mCotePayCoDelivery'", CreateOrderTextEdit.class);
        target.mCotePayCredit = Utils.findRequiredViewAsType(source, R.id.cote_pay_credit, "field 'mCotePayCredit'", CreateOrderTextEdit.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateOrderViewPayInfo target = this.target;
        // Guards against unbinding twice; target is cleared right after, so the check holds on a
        // later call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mNestScrollView = null;
        target.mCoittiTitle = null;
        target.mLlContent = null;
        target.mCotePayBilling = null;
        target.mCottPayMode = null;
        target.mCotePayArrival = null;
        target.mCotePayMonthly = null;
        target.mCotePayReceipt = null;
        target.mCotePayOwed = null;
        target.mCotePayCoDelivery = null;
        target.mCotePayCredit = null;

        // Listeners are removed through the stored views because the target's fields have already
        // been nulled above.
        view2899.setOnClickListener(null);
        view2899 = null;
        view3113.setOnClickListener(null);
        view3113 = null;
    }
}
