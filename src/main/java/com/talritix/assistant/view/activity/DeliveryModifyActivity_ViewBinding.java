/*
 * Looks up every view DeliveryModifyActivity uses in the given root and stores each one in the
 * activity's matching field. Six of those views also get click handlers, and the binding keeps its
 * own reference to each of the six. Display and input views are assigned with a single typed
 * lookup. Clickable views are found once, then cast for the field and reused for the listener.
 * unbind() reverses all of this: it nulls the activity's fields and removes the six listeners, and
 * it fails if it is called a second time.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.Button;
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

public class DeliveryModifyActivity_ViewBinding implements Unbinder {
  private DeliveryModifyActivity target;

  /**
   * Each view* field holds a clickable view only so that unbind() can remove its listener after
   * the activity's own fields are nulled.
   */
  private View viewConfirm;

  private View viewCarLine;

  private View viewTrNum;

  private View viewDrName;

  private View viewDrPhone;

  private View viewPayeeName;

  @UiThread
  public DeliveryModifyActivity_ViewBinding(DeliveryModifyActivity target) {
    // Without an explicit root, lookups run against the activity window's decor view, so the
    // content layout must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryModifyActivity_ViewBinding(final DeliveryModifyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if bt_confirm is absent, naming the field and method in the message.
    // castView then throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'mBtConfirm' and method 'confirm'");
    target.mBtConfirm = Utils.castView(view, R.id.bt_confirm, "field 'mBtConfirm'", Button.class);
    viewConfirm = view;
    // Debounced listener: a rapid second tap is dropped, so a double tap runs confirm() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call, for views that need a field
    // but no click handler.
    target.tvCatBatch = Utils.findRequiredViewAsType(source, R.id.tv_delivery_cat_batch, "field 'tvCatBatch'", TextView.class);
    target.coteBDeliveryF = Utils.findRequiredViewAsType(source, R.id.cote_b_delivery_f, "field 'coteBDeliveryF'", CreateOrderTextEdit.class);
    target.coteDeliveryFTotal = Utils.findRequiredViewAsType(source, R.id.cote_delivery_f_total, "field 'coteDeliveryFTotal'", CreateOrderTextEdit.class);
    target.llFeeAveType = Utils.findRequiredViewAsType(source, R.id.ll_fee_ave_type, "field 'llFeeAveType'", LinearLayout.class);
    target.fenceContain = Utils.findRequiredViewAsType(source, R.id.fence_container, "field 'fenceContain'", LinearLayout.class);
    target.fenceTxt = Utils.findRequiredViewAsType(source, R.id.fence_txt, "field 'fenceTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cott_car_line, "field 'cottCarLine' and method 'carLine'");
    target.cottCarLine = Utils.castView(view, R.id.cott_car_line, "field 'cottCarLine'", CreateOrderTextText.class);
    viewCarLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.carLine();
      }
    });
    view = Utils.findRequiredView(source, R.id.cott_tr_num, "field 'cottTrNum' and method 'trNum'");
    target.cottTrNum = Utils.castView(view, R.id.cott_tr_num, "field 'cottTrNum'", CreateOrderTextText.class);
    viewTrNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.trNum();
      }
    });
    // The driver name and driver phone rows share one handler, so a tap on either row calls
    // drNameOrPhone().
    view = Utils.findRequiredView(source, R.id.cott_dr_name, "field 'cottDrName' and method 'drNameOrPhone'");
    target.cottDrName = Utils.castView(view, R.id.cott_dr_name, "field 'cottDrName'", CreateOrderTextText.class);
    viewDrName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.drNameOrPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.cott_dr_phone, "field 'cottDrPhone' and method 'drNameOrPhone'");
    target.cottDrPhone = Utils.castView(view, R.id.cott_dr_phone, "field 'cottDrPhone'", CreateOrderTextText.class);
    viewDrPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.drNameOrPhone();
      }
    });
    // Only the payee name row is clickable here. The payee bank, card, phone and id rows below are
    // bound as fields only.
    view = Utils.findRequiredView(source, R.id.cott_tr_payee_name, "field 'cottTrPayeeName' and method 'payeeName'");
    target.cottTrPayeeName = Utils.castView(view, R.id.cott_tr_payee_name, "field 'cottTrPayeeName'", CreateOrderTextText.class);
    viewPayeeName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.payeeName();
      }
    });
    target.cottTrPayeeOpenBank = Utils.findRequiredViewAsType(source, R.id.cott_tr_payee_open_bank, "field 'cottTrPayeeOpenBank'", CreateOrderTextText.class);
    target.cottTrPayeeBankCardNum = Utils.findRequiredViewAsType(source, R.id.cott_tr_payee_bank_card_num, "field 'cottTrPayeeBankCardNum'", CreateOrderTextText.class);
    target.cottTrPayeeOpenPhone = Utils.findRequiredViewAsType(source, R.id.cott_tr_payee_open_phone, "field 'cottTrPayeeOpenPhone'", CreateOrderTextText.class);
    target.cottTrPayeeIdCard = Utils.findRequiredViewAsType(source, R.id.cott_tr_payee_id_card, "field 'cottTrPayeeIdCard'", CreateOrderTextText.class);
    target.coteRemark = Utils.findRequiredViewAsType(source, R.id.cote_remark, "field 'coteRemark'", CreateOrderTextEdit.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local lets the fields be cleared through it after this.target is set
    // to null, which marks the binding as released.
    DeliveryModifyActivity target = this.target;
    // A repeated unbind() stops here with an exception instead of touching views that are already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtConfirm = null;
    target.tvCatBatch = null;
    target.coteBDeliveryF = null;
    target.coteDeliveryFTotal = null;
    target.llFeeAveType = null;
    target.fenceContain = null;
    target.fenceTxt = null;
    target.cottCarLine = null;
    target.cottTrNum = null;
    target.cottDrName = null;
    target.cottDrPhone = null;
    target.cottTrPayeeName = null;
    target.cottTrPayeeOpenBank = null;
    target.cottTrPayeeBankCardNum = null;
    target.cottTrPayeeOpenPhone = null;
    target.cottTrPayeeIdCard = null;
    target.coteRemark = null;

    // Removing the listeners drops the anonymous click classes, which hold a reference to the
    // activity through the captured target.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewCarLine.setOnClickListener(null);
    viewCarLine = null;
    viewTrNum.setOnClickListener(null);
    viewTrNum = null;
    viewDrName.setOnClickListener(null);
    viewDrName = null;
    viewDrPhone.setOnClickListener(null);
    viewDrPhone = null;
    viewPayeeName.setOnClickListener(null);
    viewPayeeName = null;
  }
}
