/*
 * Connects a CarManagementFilterPopupWindow to its inflated layout. The constructor looks up each
 * required view by id, stores it in the popup's fields and attaches debouncing click listeners
 * that forward to the popup's click methods. Views that carry a listener are also kept here so
 * unbind() can detach them. unbind() clears the popup's fields and listeners and may run only
 * once.
 */
package com.talritix.assistant.view.activity.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

/**
 * 车辆信息管理 - 筛选
 */

public class CarManagementFilterPopupWindow_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which also marks the binding as already cleared.
   */
  private CarManagementFilterPopupWindow target;

  /**
   * These view references exist only so unbind() can remove the click listener from the same views
   * it was set on.
   */
  private View statusView;
  private View startStationView;
  private View pointStationView;
  private View timeView;
  private View confirmView;
  private View cancelView;
  private View bottomView;

  @UiThread
  public CarManagementFilterPopupWindow_ViewBinding(final CarManagementFilterPopupWindow target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method tied to this id. ButterKnife puts it in
    // the error it raises when the view is missing or is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'mTvStatus' and method 'clickStatus'");
    target.mTvStatus = Utils.castView(view, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    statusView = view;
    // The debouncing listener lets one click through and then ignores clicks on any debounced view
    // until it re-enables itself on the next main-thread pass, so a double tap does not call
    // clickStatus twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_start_station, "field 'mEtStartStation' and method 'clickStation'");
    target.mEtStartStation = Utils.castView(view, R.id.et_start_station, "field 'mEtStartStation'", TextView.class);
    startStationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickStation();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_point_station, "field 'mEtPointStation' and method 'clickPoint'");
    target.mEtPointStation = Utils.castView(view, R.id.et_point_station, "field 'mEtPointStation'", TextView.class);
    pointStationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPoint();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'clickTime'");
    target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTime();
      }
    });
    // These three inputs need only field references and no click handling, so nothing is kept for
    // unbind() to detach.
    target.mEtBatchNum = Utils.findRequiredViewAsType(source, R.id.et_batch_num, "field 'mEtBatchNum'", EditText.class);
    target.mEtDriverName = Utils.findRequiredViewAsType(source, R.id.et_driver_name, "field 'mEtDriverName'", EditText.class);
    target.mEtDriverPhone = Utils.findRequiredViewAsType(source, R.id.et_driver_phone, "field 'mEtDriverPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_confirm, "field 'mTvBtnConfirm' and method 'clickConfirm'");
    target.mTvBtnConfirm = Utils.castView(view, R.id.tv_btn_confirm, "field 'mTvBtnConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickConfirm();
      }
    });
    // The cancel view is bound only for its method, so no field on the popup is assigned.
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
    CarManagementFilterPopupWindow target = this.target;
    // Calling unbind() a second time throws here, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    target.mTvStatus = null;
    target.mEtStartStation = null;
    target.mEtPointStation = null;
    target.mTvTime = null;
    target.mEtBatchNum = null;
    target.mEtDriverName = null;
    target.mEtDriverPhone = null;
    target.mTvBtnConfirm = null;

    // Each anonymous listener references the popup through target, so removing the listeners drops
    // those references from the views.
    statusView.setOnClickListener(null);
    statusView = null;
    startStationView.setOnClickListener(null);
    startStationView = null;
    pointStationView.setOnClickListener(null);
    pointStationView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    bottomView.setOnClickListener(null);
    bottomView = null;
  }
}
