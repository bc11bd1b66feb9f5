/*
 * Connects the personal create-order defaults screen to CreateOrderSetPersonalActivity. It finds
 * each row under the source view and stores it in the activity's field. It also attaches a click
 * listener to the mask, the nine picker rows and the save button, each calling its matching
 * activity method. Those eleven clicked views are kept here, so unbind() can detach their
 * listeners after nulling the fields.
 */
package com.talritix.assistant.view.activity.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextCheckBox;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;

/**
 * Binds the personal create-order defaults screen: every row into its field and each picker row and
 * the save button to its handler, with debouncing so a double tap opens one picker. unbind() undoes
 * both and may run once.
 */
public class CreateOrderSetPersonalActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled. It is null after unbind(), which is how a second unbind() is
   * detected.
   */
  private CreateOrderSetPersonalActivity target;

  /**
   * These views are kept only so unbind() can remove their listeners. saveView has no matching
   * activity field.
   */
  private View onMaskClickView;
  private View pointView;
  private View trspModeView;
  private View transferView;
  private View distributionModeView;
  private View deliveryModeView;
  private View receiptTypeView;
  private View unitPView;
  private View serviceTypeView;
  private View payModeView;
  private View saveView;

  @UiThread
  public CreateOrderSetPersonalActivity_ViewBinding(CreateOrderSetPersonalActivity target) {
    // The search root is the decor view, so any id in the window can be found once the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateOrderSetPersonalActivity_ViewBinding(final CreateOrderSetPersonalActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes this throw IllegalStateException naming both the field and the method.
    view = Utils.findRequiredView(source, R.id.vbg, "field 'mVbg' and method 'onMaskClick'");
    // mVbg is a plain View field, so the found view is stored without a cast.
    target.mVbg = view;
    onMaskClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMaskClick();
      }
    });
    // Rows with no handler are found and cast in one step. A missing id or a view of the wrong
    // class throws.
    target.mCoteSug = Utils.findRequiredViewAsType(source, R.id.co_te_sug, "field 'mCoteSug'", CreateOrderTextEdit.class);
    target.mCotcbSameStart = Utils.findRequiredViewAsType(source, R.id.co_tcb_same_start, "field 'mCotcbSameStart'", CreateOrderTextCheckBox.class);
    target.mCoteStratAddress = Utils.findRequiredViewAsType(source, R.id.co_te_strat_address, "field 'mCoteStratAddress'", CreateOrderTextEdit.class);
    // Each picker row follows the same pattern: find the view, cast it to CreateOrderTextText,
    // keep it, and attach a debounced listener. The handler takes no argument, so the method
    // called is what tells the activity which row was tapped.
    view = Utils.findRequiredView(source, R.id.co_tt_point, "field 'mCottPoint' and method 'point'");
    target.mCottPoint = Utils.castView(view, R.id.co_tt_point, "field 'mCottPoint'", CreateOrderTextText.class);
    pointView = view;
    // The debounced listener ignores clicks until its reset runs, so a double tap calls point()
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.point();
      }
    });
    view = Utils.findRequiredView(source, R.id.co_tt_trsp_mode, "field 'mCottTrspMode' and method 'trspMode'");
    target.mCottTrspMode = Utils.castView(view, R.id.co_tt_trsp_mode, "field 'mCottTrspMode'", CreateOrderTextText.class);
    trspModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.trspMode();
      }
    });
    target.mCoteGoodsName = Utils.findRequiredViewAsType(source, R.id.co_te_goods_name, "field 'mCoteGoodsName'", CreateOrderTextEdit.class);
    view = Utils.findRequiredView(source, R.id.co_tt_transfer, "field 'mCottTransfer' and method 'transfer'");
    target.mCottTransfer = Utils.castView(view, R.id.co_tt_transfer, "field 'mCottTransfer'", CreateOrderTextText.class);
    transferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.transfer();
      }
    });
    target.mCoteNum = Utils.findRequiredViewAsType(source, R.id.co_te_num, "field 'mCoteNum'", CreateOrderTextEdit.class);
    target.mCotePkg = Utils.findRequiredViewAsType(source, R.id.co_te_pkg, "field 'mCotePkg'", CreateOrderTextEdit.class);
    view = Utils.findRequiredView(source, R.id.co_tt_distribution_mode, "field 'mCottDistributionMode' and method 'distributionMode'");
    target.mCottDistributionMode = Utils.castView(view, R.id.co_tt_distribution_mode, "field 'mCottDistributionMode'", CreateOrderTextText.class);
    distributionModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.distributionMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.co_tt_delivery_mode, "field 'mCottDeliveryMode' and method 'deliveryMode'");
    target.mCottDeliveryMode = Utils.castView(view, R.id.co_tt_delivery_mode, "field 'mCottDeliveryMode'", CreateOrderTextText.class);
    deliveryModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deliveryMode();
      }
    });
    target.mCotcbSameArr = Utils.findRequiredViewAsType(source, R.id.co_tcb_same_arr, "field 'mCotcbSameArr'", CreateOrderTextCheckBox.class);
    view = Utils.findRequiredView(source, R.id.co_tt_receipt_type, "field 'mCottReceiptType' and method 'receiptType'");
    target.mCottReceiptType = Utils.castView(view, R.id.co_tt_receipt_type, "field 'mCottReceiptType'", CreateOrderTextText.class);
    receiptTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.receiptType();
      }
    });
    target.mCoteReceiptNum = Utils.findRequiredViewAsType(source, R.id.co_te_receipt_num, "field 'mCoteReceiptNum'", CreateOrderTextEdit.class);
    view = Utils.findRequiredView(source, R.id.co_tt_unit_p, "field 'mCottUnitP' and method 'unitP'");
    target.mCottUnitP = Utils.castView(view, R.id.co_tt_unit_p, "field 'mCottUnitP'", CreateOrderTextText.class);
    unitPView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.unitP();
      }
    });
    target.mCoteUnitPNum = Utils.findRequiredViewAsType(source, R.id.co_te_unit_p_num, "field 'mCoteUnitPNum'", CreateOrderTextEdit.class);
    view = Utils.findRequiredView(source, R.id.co_tt_service_type, "field 'mCottServiceType' and method 'serviceType'");
    target.mCottServiceType = Utils.castView(view, R.id.co_tt_service_type, "field 'mCottServiceType'", CreateOrderTextText.class);
    serviceTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.serviceType();
      }
    });
    view = Utils.findRequiredView(source, R.id.co_tt_pay_mode, "field 'mCottPayMode' and method 'payMode'");
    target.mCottPayMode = Utils.castView(view, R.id.co_tt_pay_mode, "field 'mCottPayMode'", CreateOrderTextText.class);
    payModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.payMode();
      }
    });
    target.mCoteDeclaredValue = Utils.findRequiredViewAsType(source, R.id.co_te_declared_value, "field 'mCoteDeclaredValue'", CreateOrderTextEdit.class);
    target.mCotcbSameDeliveryReceiptPerson = Utils.findRequiredViewAsType(source, R.id.co_tcb_same_delivery_and_receipt_person, "field 'mCotcbSameDeliveryReceiptPerson'", CreateOrderTextCheckBox.class);
    // The save button is click-only: the view is found just to attach save(), and no field keeps
    // it.
    view = Utils.findRequiredView(source, R.id.co_sv_save_button, "method 'save'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOrderSetPersonalActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the guard holds even if a later step fails.
    this.target = null;

    // All the activity's bound fields are nulled, so it no longer references its views.
    target.mVbg = null;
    target.mCoteSug = null;
    target.mCotcbSameStart = null;
    target.mCoteStratAddress = null;
    target.mCottPoint = null;
    target.mCottTrspMode = null;
    target.mCoteGoodsName = null;
    target.mCottTransfer = null;
    target.mCoteNum = null;
    target.mCotePkg = null;
    target.mCottDistributionMode = null;
    target.mCottDeliveryMode = null;
    target.mCotcbSameArr = null;
    target.mCottReceiptType = null;
    target.mCoteReceiptNum = null;
    target.mCottUnitP = null;
    target.mCoteUnitPNum = null;
    target.mCottServiceType = null;
    target.mCottPayMode = null;
    target.mCoteDeclaredValue = null;
    target.mCotcbSameDeliveryReceiptPerson = null;

    // Each kept view loses its listener, which also drops that listener's reference to the
    // activity, and then the kept reference is nulled.
    onMaskClickView.setOnClickListener(null);
    onMaskClickView = null;
    pointView.setOnClickListener(null);
    pointView = null;
    trspModeView.setOnClickListener(null);
    trspModeView = null;
    transferView.setOnClickListener(null);
    transferView = null;
    distributionModeView.setOnClickListener(null);
    distributionModeView = null;
    deliveryModeView.setOnClickListener(null);
    deliveryModeView = null;
    receiptTypeView.setOnClickListener(null);
    receiptTypeView = null;
    unitPView.setOnClickListener(null);
    unitPView = null;
    serviceTypeView.setOnClickListener(null);
    serviceTypeView = null;
    payModeView.setOnClickListener(null);
    payModeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
