/*
 * Binds an AddTransactionActivity's views to its fields and click handlers, and later undoes that
 * binding. The constructor looks up each required view by resource id under a root view, casts it,
 * and stores it on the activity. It also attaches debouncing click listeners that call order,
 * point and submit on the activity. The three clickable views are also kept in this object so that
 * unbind can detach their listeners. unbind clears every assigned field and listener, and it
 * throws if it is called a second time.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;

public class AddTransactionActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. Null here means the bindings are already cleared, and
   * unbind checks for that.
   */
  private AddTransactionActivity target;

  /**
   * The same view is stored in the activity's cottOrder field, but that field is nulled in unbind,
   * so this reference is what lets unbind remove the click listener afterwards.
   */
  private View orderView;

  private View auditPointView;

  private View submitView;

  @UiThread
  public AddTransactionActivity_ViewBinding(AddTransactionActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTransactionActivity_ViewBinding(final AddTransactionActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message if the id is absent. This
    // single view supplies both the cottOrder field and the order click handler.
    view = Utils.findRequiredView(source, R.id.cott_add_transaction_order, "field 'cottOrder' and method 'order'");
    target.cottOrder = Utils.castView(view, R.id.cott_add_transaction_order, "field 'cottOrder'", CreateOrderTextText.class);
    orderView = view;
    // The debouncing listener ignores a rapid second tap, so order is not run twice for one double
    // tap. The anonymous listener captures the final target parameter, so the view keeps the
    // activity reachable until unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.order();
      }
    });
    // Follows the same pattern as the order view: assign the field, keep the view for unbind, and
    // route clicks to point.
    view = Utils.findRequiredView(source, R.id.cott_add_transaction_audit_point, "field 'cottAuditPoint' and method 'point'");
    target.cottAuditPoint = Utils.castView(view, R.id.cott_add_transaction_audit_point, "field 'cottAuditPoint'", CreateOrderTextText.class);
    auditPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.point();
      }
    });
    // From here on, views are only assigned to fields and get no listener, so unbind only needs to
    // null them.
    target.llWaybillFeeInfo = Utils.findRequiredViewAsType(source, R.id.ll_waybill_fee_info, "field 'llWaybillFeeInfo'", LinearLayout.class);
    // These read-only text views show values. Each one has a matching EditText further down that
    // takes the changed value, for example tvDiscount and etMoveDiscount.
    target.tvBillingDate = Utils.findRequiredViewAsType(source, R.id.tv_add_transaction_billing_date, "field 'tvBillingDate'", TextView.class);
    target.tvCorName = Utils.findRequiredViewAsType(source, R.id.tv_add_transaction_cor_name, "field 'tvCorName'", TextView.class);
    target.tvCeeName = Utils.findRequiredViewAsType(source, R.id.tv_add_transaction_cee_name, "field 'tvCeeName'", TextView.class);
    target.tvGName = Utils.findRequiredViewAsType(source, R.id.tv_add_transaction_g_name, "field 'tvGName'", TextView.class);
    target.tv_GN = Utils.findRequiredViewAsType(source, R.id.tv_add_transaction_g_n, "field 'tv_GN'", TextView.class);
    target.tvGWeight = Utils.findRequiredViewAsType(source, R.id.tv_add_transaction_g_weight, "field 'tvGWeight'", TextView.class);
    target.tvGVolume = Utils.findRequiredViewAsType(source, R.id.tv_add_transaction_g_volume, "field 'tvGVolume'", TextView.class);
    target.tvCashreturn = Utils.findRequiredViewAsType(source, R.id.tv_add_transaction_cashreturn, "field 'tvCashreturn'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_add_transaction_discount, "field 'tvDiscount'", TextView.class);
    target.tvRebate = Utils.findRequiredViewAsType(source, R.id.tv_add_transaction_rebate, "field 'tvRebate'", TextView.class);
    target.tvPayBilling = Utils.findRequiredViewAsType(source, R.id.tv_add_transaction_pay_billing, "field 'tvPayBilling'", TextView.class);
    target.tvPayMonthly = Utils.findRequiredViewAsType(source, R.id.tv_add_transaction_pay_monthly, "field 'tvPayMonthly'", TextView.class);
    target.tvPayOwed = Utils.findRequiredViewAsType(source, R.id.tv_add_transaction_pay_owed, "field 'tvPayOwed'", TextView.class);
    target.tvPayReceipt = Utils.findRequiredViewAsType(source, R.id.tv_add_transaction_pay_receipt, "field 'tvPayReceipt'", TextView.class);
    target.tvPayArrival = Utils.findRequiredViewAsType(source, R.id.tv_add_transaction_pay_arrival, "field 'tvPayArrival'", TextView.class);
    target.tvPayCredit = Utils.findRequiredViewAsType(source, R.id.tv_add_transaction_pay_credit, "field 'tvPayCredit'", TextView.class);
    target.tvCoDelivery = Utils.findRequiredViewAsType(source, R.id.tv_add_transaction_co_delivery, "field 'tvCoDelivery'", TextView.class);
    target.tvPayCoDelivery = Utils.findRequiredViewAsType(source, R.id.tv_add_transaction_pay_co_delivery, "field 'tvPayCoDelivery'", TextView.class);
    target.tvCoDeliveryFee = Utils.findRequiredViewAsType(source, R.id.tv_add_transaction_co_delivery_fee, "field 'tvCoDeliveryFee'", TextView.class);
    target.tvCoPayAdv = Utils.findRequiredViewAsType(source, R.id.tv_add_transaction_co_pay_adv, "field 'tvCoPayAdv'", TextView.class);
    // The EditText fields pair one-to-one with the TextView fields above, in the same order.
    target.etMoveCashreturn = Utils.findRequiredViewAsType(source, R.id.et_add_transaction_move_cashreturn, "field 'etMoveCashreturn'", EditText.class);
    target.etMoveDiscount = Utils.findRequiredViewAsType(source, R.id.et_add_transaction_move_discount, "field 'etMoveDiscount'", EditText.class);
    target.etMoveRebate = Utils.findRequiredViewAsType(source, R.id.et_add_transaction_move_rebate, "field 'etMoveRebate'", EditText.class);
    target.etMovePayBilling = Utils.findRequiredViewAsType(source, R.id.et_add_transaction_move_pay_billing, "field 'etMovePayBilling'", EditText.class);
    target.etMovePayMonthly = Utils.findRequiredViewAsType(source, R.id.et_add_transaction_move_pay_monthly, "field 'etMovePayMonthly'", EditText.class);
    target.etMovePayOwed = Utils.findRequiredViewAsType(source, R.id.et_add_transaction_move_pay_owed, "field 'etMovePayOwed'", EditText.class);
    target.etMovePayReceipt = Utils.findRequiredViewAsType(source, R.id.et_add_transaction_move_pay_receipt, "field 'etMovePayReceipt'", EditText.class);
    target.etMovePayArrival = Utils.findRequiredViewAsType(source, R.id.et_add_transaction_move_pay_arrival, "field 'etMovePayArrival'", EditText.class);
    target.etMovePayCredit = Utils.findRequiredViewAsType(source, R.id.et_add_transaction_move_pay_credit, "field 'etMovePayCredit'", EditText.class);
    target.etMoveCoDelivery = Utils.findRequiredViewAsType(source, R.id.et_add_transaction_move_co_delivery, "field 'etMoveCoDelivery'", EditText.class);
    target.etMovePayCoDelivery = Utils.findRequiredViewAsType(source, R.id.et_add_transaction_move_pay_co_delivery, "field 'etMovePayCoDelivery'", EditText.class);
    target.etMoveCoDeliveryFee = Utils.findRequiredViewAsType(source, R.id.et_add_transaction_move_co_delivery_fee, "field 'etMoveCoDeliveryFee'", EditText.class);
    target.etMoveCoPayAdv = Utils.findRequiredViewAsType(source, R.id.et_add_transaction_move_co_pay_adv, "field 'etMoveCoPayAdv'", EditText.class);
    // The reason field is typed as CreateOrderTextEdit, unlike the two clickable
    // CreateOrderTextText views.
    target.cottCreaseReason = Utils.findRequiredViewAsType(source, R.id.cott_add_transaction_crease_reason, "field 'cottCreaseReason'", CreateOrderTextEdit.class);
    // The submit view is not stored on the activity, so submitView is its only reference here and
    // unbind relies on it to clear the listener.
    view = Utils.findRequiredView(source, R.id.tv_add_move_submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and checks the target before nulling it, so a second call fails fast instead of
    // dereferencing a null activity.
    AddTransactionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the target before releasing views, so repeat calls are rejected even if a later step
    // throws.
    this.target = null;

    // After this point the activity's view fields are null, so activity code that touches them
    // after unbind will get a NullPointerException.
    target.cottOrder = null;
    target.cottAuditPoint = null;
    target.llWaybillFeeInfo = null;
    target.tvBillingDate = null;
    target.tvCorName = null;
    target.tvCeeName = null;
    target.tvGName = null;
    target.tv_GN = null;
    target.tvGWeight = null;
    target.tvGVolume = null;
    target.tvCashreturn = null;
    target.tvDiscount = null;
    target.tvRebate = null;
    target.tvPayBilling = null;
    target.tvPayMonthly = null;
    target.tvPayOwed = null;
    target.tvPayReceipt = null;
    target.tvPayArrival = null;
    target.tvPayCredit = null;
    target.tvCoDelivery = null;
    target.tvPayCoDelivery = null;
    target.tvCoDeliveryFee = null;
    target.tvCoPayAdv = null;
    target.etMoveCashreturn = null;
    target.etMoveDiscount = null;
    target.etMoveRebate = null;
    target.etMovePayBilling = null;
    target.etMovePayMonthly = null;
    target.etMovePayOwed = null;
    target.etMovePayReceipt = null;
    target.etMovePayArrival = null;
    target.etMovePayCredit = null;
    target.etMoveCoDelivery = null;
    target.etMovePayCoDelivery = null;
    target.etMoveCoDeliveryFee = null;
    target.etMoveCoPayAdv = null;
    target.cottCreaseReason = null;

    // Removing the listeners drops the anonymous listeners that capture the activity. Without
    // this, the views would still reference the activity through their click listeners.
    orderView.setOnClickListener(null);
    orderView = null;
    auditPointView.setOnClickListener(null);
    auditPointView = null;
    // Submit is the last of the three stored views. Any new clickable view added in the
    // constructor needs its own field here and a matching detach step.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
