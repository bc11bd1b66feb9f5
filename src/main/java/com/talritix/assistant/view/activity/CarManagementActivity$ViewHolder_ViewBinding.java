/*
 * Fills each view field of the car-management list row holder with the view found by id under the
 * row's root view, and clears the same fields on unbind. The constructor does every lookup up
 * front, so the holder's fields are usable as soon as it returns. unbind nulls the fields and
 * drops the holder reference, so it can succeed only once per binding.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.library.widget.StampView;

public class CarManagementActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which is how a second unbind is detected.
   */
  private CarManagementActivity.ViewHolder target;

  @UiThread
  public CarManagementActivity$ViewHolder_ViewBinding(CarManagementActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field if the id is absent from the
    // row layout or the view has a different type, so the layout and the holder's field types must
    // change together.
    target.tvBatchNum = Utils.findRequiredViewAsType(source, R.id.tv_batch_num, "field 'tvBatchNum'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", StampView.class);
    target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
    target.tvCarInfo = Utils.findRequiredViewAsType(source, R.id.tv_car_info, "field 'tvCarInfo'", TextView.class);
    target.tvRouteInfo = Utils.findRequiredViewAsType(source, R.id.tv_route_info, "field 'tvRouteInfo'", TextView.class);
    target.tvBatchInfo = Utils.findRequiredViewAsType(source, R.id.tv_batch_info, "field 'tvBatchInfo'", TextView.class);
    // The divider is only needed as a plain View, so it is looked up without a type check.
    target.vActionBarDivider = Utils.findRequiredView(source, R.id.v_action_bar_divider, "field 'vActionBarDivider'");
    target.tvTag1 = Utils.findRequiredViewAsType(source, R.id.tv_tag1, "field 'tvTag1'", TextView.class);
    target.tvTag3 = Utils.findRequiredViewAsType(source, R.id.tv_tag3, "field 'tvTag3'", TextView.class);
    target.tvTag4 = Utils.findRequiredViewAsType(source, R.id.tv_tag4, "field 'tvTag4'", TextView.class);
    target.tvTag5 = Utils.findRequiredViewAsType(source, R.id.tv_tag5, "field 'tvTag5'", TextView.class);
    target.llActionBar = Utils.findRequiredViewAsType(source, R.id.ll_action_bar, "field 'llActionBar'", LinearLayout.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarManagementActivity.ViewHolder target = this.target;
    // After the first unbind the target is null, so any later call throws instead of clearing a
    // holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBatchNum = null;
    target.tvStatus = null;
    target.tvStartAddress = null;
    target.tvCarInfo = null;
    target.tvRouteInfo = null;
    target.tvBatchInfo = null;
    target.vActionBarDivider = null;
    target.tvTag1 = null;
    target.tvTag3 = null;
    target.tvTag4 = null;
    target.tvTag5 = null;
    target.llActionBar = null;
    target.llItem = null;
  }
}
