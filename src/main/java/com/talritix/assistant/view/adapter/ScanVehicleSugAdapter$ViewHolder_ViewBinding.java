/*
 * Connects the three text fields of the suggestion adapter's row holder to views looked up by id
 * in an inflated row, and clears them again on unbind. Utils.findRequiredViewAsType fails when an
 * id is missing or the view has a different type, and the quoted field name appears in that error.
 * unbind nulls the fields and the target, so a second call throws.
 */
package com.talritix.assistant.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ScanVehicleSugAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScanVehicleSugAdapter.ViewHolder target;
  
  @UiThread
  public ScanVehicleSugAdapter$ViewHolder_ViewBinding(ScanVehicleSugAdapter.ViewHolder target, View source) {
    this.target = target;
    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
    target.mTvStationInfo = Utils.findRequiredViewAsType(source, R.id.tv_station_info, "field 'mTvStationInfo'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    ScanVehicleSugAdapter.ViewHolder viewHolder = this.target;
    if (viewHolder != null) {
      // The target is nulled before the fields so that a later unbind sees the cleared state.
      this.target = null;
      viewHolder.mTvOrderNum = null;
      viewHolder.mTvStationInfo = null;
      viewHolder.mTvTime = null;
      return;
    } 
    // Reached only when an earlier unbind already cleared the target, so each binding can be
    // released once.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
