/*
 * Binds a CreateOrderViewTransport to its layout with ButterKnife. The constructor looks up the
 * scroll view, title row, content container, date and type pickers, edit rows and check-box rows
 * by resource id and stores them in the target's fields. Eight picker rows also get click
 * listeners that call matching handler methods on the target. Those eight views are remembered
 * here, so unbind can clear the target's fields and then detach each listener. Construction
 * belongs on the UI thread before the target reads any field, and unbind works only once per
 * binding.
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

public class CreateOrderViewTransport_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks a binding that has already been released.
   */
  private CreateOrderViewTransport target;

  /**
   * Each holds one view that got a click listener; unbind needs these because the target's
   * matching fields are already null by then.
   */
  private View xpcdArrDateView;
  private View shudArrDateView;
  private View truckTypeView;
  private View truckLengthView;
  private View releaseTimeView;
  private View transModeView;
  private View deliveryModeView;
  private View pickupDateView;

  /**
   * Searches inside the target itself, which requires the target to be the view that contains all
   * these ids.
   */
  @UiThread
  public CreateOrderViewTransport_ViewBinding(CreateOrderViewTransport target) {
    this(target, target);
  }

  @UiThread
  public CreateOrderViewTransport_ViewBinding(final CreateOrderViewTransport target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes findRequiredViewAsType throw IllegalStateException,
    // naming the quoted field.
    target.mNestScrollView = Utils.findRequiredViewAsType(source, R.id.nest_transport_scroll_view, "field 'mNestScrollView'", NestedScrollView.class);
    target.mCoittiTitle = Utils.findRequiredViewAsType(source, R.id.coitti_transport_title, "field 'mCoittiTitle'", CreateOrderImgTextTextImg.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_transport_content, "field 'mLlContent'", LinearLayout.class);
    // Holds the current clickable view while it is found, cast into the target field, saved in a
    // holder field and given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.cott_xpcd_arr_date, "field 'mCottXpcdArrDate' and method 'xpcdArrDate'");
    target.mCottXpcdArrDate = Utils.castView(view, R.id.cott_xpcd_arr_date, "field 'mCottXpcdArrDate'", CreateOrderTextText.class);
    xpcdArrDateView = view;
    // The debouncing listener drops repeat clicks until its posted re-enable runs, so one tap
    // opens the arrival-date handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xpcdArrDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.cott_shud_arr_date, "field 'mCottShudArrDate' and method 'shudArrDate'");
    target.mCottShudArrDate = Utils.castView(view, R.id.cott_shud_arr_date, "field 'mCottShudArrDate'", CreateOrderTextText.class);
    shudArrDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shudArrDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.cott_truck_type, "field 'mCottTruckType' and method 'truckType'");
    target.mCottTruckType = Utils.castView(view, R.id.cott_truck_type, "field 'mCottTruckType'", CreateOrderTextText.class);
    truckTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.truckType();
      }
    });
    view = Utils.findRequiredView(source, R.id.cott_truck_length, "field 'mCottTruckLength' and method 'truckLength'");
    target.mCottTruckLength = Utils.castView(view, R.id.cott_truck_length, "field 'mCottTruckLength'", CreateOrderTextText.class);
    truckLengthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.truckLength();
      }
    });
    view = Utils.findRequiredView(source, R.id.cott_expected_release_time, "field 'mCottExpectedReleaseTime' and method 'releaseTime'");
    target.mCottExpectedReleaseTime = Utils.castView(view, R.id.cott_expected_release_time, "field 'mCottExpectedReleaseTime'", CreateOrderTextText.class);
    releaseTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.releaseTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.cott_trsp_mode, "field 'mCottTrspMode' and method 'transMode'");
    target.mCottTrspMode = Utils.castView(view, R.id.cott_trsp_mode, "field 'mCottTrspMode'", CreateOrderTextText.class);
    transModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.transMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.cott_delivery_mode, "field 'mCottDeliveryMode' and method 'deliveryMode'");
    target.mCottDeliveryMode = Utils.castView(view, R.id.cott_delivery_mode, "field 'mCottDeliveryMode'", CreateOrderTextText.class);
    deliveryModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deliveryMode();
      }
    });
    // The six edit rows and two check-box rows here are bound as fields only, with no listener and
    // no holder field.
    target.mCoteMgrId = Utils.findRequiredViewAsType(source, R.id.cote_mgr_id, "field 'mCoteMgrId'", CreateOrderTextEdit.class);
    target.mCoteReceiptInfo = Utils.findRequiredViewAsType(source, R.id.cote_receipt_info, "field 'mCoteReceiptInfo'", CreateOrderTextEdit.class);
    target.mCoteReceiptNum = Utils.findRequiredViewAsType(source, R.id.cote_receipt_num, "field 'mCoteReceiptNum'", CreateOrderTextEdit.class);
    target.mCoteReceiptRequire = Utils.findRequiredViewAsType(source, R.id.cote_receipt_require, "field 'mCoteReceiptRequire'", CreateOrderTextEdit.class);
    target.mCoteInnerRemark = Utils.findRequiredViewAsType(source, R.id.cote_inner_remark, "field 'mCoteInnerRemark'", CreateOrderTextEdit.class);
    target.mCoteRemark = Utils.findRequiredViewAsType(source, R.id.cote_remark, "field 'mCoteRemark'", CreateOrderTextEdit.class);
    target.mCotcbNoticeDelivery = Utils.findRequiredViewAsType(source, R.id.cotcb_notice_delivery, "field 'mCotcbNoticeDelivery'", CreateOrderTextCheckBox.class);
    target.mCotcbPickup = Utils.findRequiredViewAsType(source, R.id.cotcb_pickup, "field 'mCotcbPickup'", CreateOrderTextCheckBox.class);
    // The pickup date row is bound after the check boxes but handled like the other clickable
    // rows.
    view = Utils.findRequiredView(source, R.id.cott_co_pickup_date, "field 'mCottCoPickupDate' and method 'pickupDate'");
    target.mCottCoPickupDate = Utils.castView(view, R.id.cott_co_pickup_date, "field 'mCottCoPickupDate'", CreateOrderTextText.class);
    pickupDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickupDate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taken into a local so this.target is nulled before any other work, making a repeated call
    // hit the check below.
    CreateOrderViewTransport target = this.target;
    // Throws on a second unbind instead of clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target's field references are dropped first; the listeners are detached afterwards
    // through this binding's own holder fields.
    target.mNestScrollView = null;
    target.mCoittiTitle = null;
    target.mLlContent = null;
    target.mCottXpcdArrDate = null;
    target.mCottShudArrDate = null;
    target.mCottTruckType = null;
    target.mCottTruckLength = null;
    target.mCottExpectedReleaseTime = null;
    target.mCottTrspMode = null;
    target.mCottDeliveryMode = null;
    target.mCoteMgrId = null;
    target.mCoteReceiptInfo = null;
    target.mCoteReceiptNum = null;
    target.mCoteReceiptRequire = null;
    target.mCoteInnerRemark = null;
    target.mCoteRemark = null;
    target.mCotcbNoticeDelivery = null;
    target.mCotcbPickup = null;
    target.mCottCoPickupDate = null;

    // Removing each listener releases the anonymous class holding the target, and the holder
    // fields are nulled after it.
    xpcdArrDateView.setOnClickListener(null);
    xpcdArrDateView = null;
    shudArrDateView.setOnClickListener(null);
    shudArrDateView = null;
    truckTypeView.setOnClickListener(null);
    truckTypeView = null;
    truckLengthView.setOnClickListener(null);
    truckLengthView = null;
    releaseTimeView.setOnClickListener(null);
    releaseTimeView = null;
    transModeView.setOnClickListener(null);
    transModeView = null;
    deliveryModeView.setOnClickListener(null);
    deliveryModeView = null;
    pickupDateView.setOnClickListener(null);
    pickupDateView = null;
  }
}
