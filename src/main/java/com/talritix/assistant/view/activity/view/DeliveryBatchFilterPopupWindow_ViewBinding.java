/*
 * Wires a DeliveryBatchFilterPopupWindow to its layout for ButterKnife. The constructor, reached
 * from BasePopupWindow's initView before setup() runs, fills the popup's view fields. It routes
 * clicks on the two date fields, confirm, cancel and the bottom background to the popup's methods
 * through debouncing listeners. The click-bound views are kept so unbind() can detach their
 * listeners after clearing the popup's fields, and a second unbind() throws.
 */
package com.talritix.assistant.view.activity.view;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.assistant.view.view.InstantAutoComplete;

/**
 * 送货 筛选弹窗
 */
public class DeliveryBatchFilterPopupWindow_ViewBinding implements Unbinder {
  private DeliveryBatchFilterPopupWindow target;

  private View deliveryTimeView;
  private View finishTimeView;
  private View confirmView;
  private View cancelView;
  private View bottomView;

  @UiThread
  public DeliveryBatchFilterPopupWindow_ViewBinding(final DeliveryBatchFilterPopupWindow target,
      View source) {
    this.target = target;

    View view;
    // The company field gets no listener here. The popup's initCompanyFilter attaches its click
    // handler later, and only when a company list exists.
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company,
        "field 'mTvCompany'", TextView.class);
    target.spBatchState = Utils.findRequiredViewAsType(source, R.id.sp_batch_state,
        "field 'spBatchState'", Spinner.class);
    // A single lookup serves both the tvDeliveryTime field and the deliveryTime click method.
    view = Utils.findRequiredView(source, R.id.tv_delivery_time,
        "field 'tvDeliveryTime' and method 'deliveryTime'");
    target.tvDeliveryTime = Utils.castView(view, R.id.tv_delivery_time,
        "field 'tvDeliveryTime'", TextView.class);
    deliveryTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deliveryTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish_time,
        "field 'tvFinishTime' and method 'finishTime'");
    target.tvFinishTime = Utils.castView(view, R.id.tv_finish_time,
        "field 'tvFinishTime'", TextView.class);
    finishTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishTime();
      }
    });
    // castView requires these two ids to be InstantAutoComplete views. The popup sets their text,
    // item and touch listeners itself during setup().
    target.iacCarNumber = Utils.findRequiredViewAsType(source, R.id.iac_car_number,
        "field 'iacCarNumber'", InstantAutoComplete.class);
    target.iacDriverName = Utils.findRequiredViewAsType(source, R.id.iac_driver_name,
        "field 'iacDriverName'", InstantAutoComplete.class);
    target.evBatchNumber = Utils.findRequiredViewAsType(source, R.id.ev_batch_number,
        "field 'evBatchNumber'", EditText.class);
    // Confirm is bound only for its method, so the popup has no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_btn_confirm, "method 'confirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_bottom, "method 'clickBottomBg'");
    bottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBottomBg();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryBatchFilterPopupWindow target = this.target;
    // A null target means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    target.mTvCompany = null;
    target.spBatchState = null;
    target.tvDeliveryTime = null;
    target.tvFinishTime = null;
    target.iacCarNumber = null;
    target.iacDriverName = null;
    target.evBatchNumber = null;

    // Each removed listener held the popup through the captured target, so detaching them releases
    // those references from the views.
    deliveryTimeView.setOnClickListener(null);
    deliveryTimeView = null;
    finishTimeView.setOnClickListener(null);
    finishTimeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    bottomView.setOnClickListener(null);
    bottomView = null;
  }
}
