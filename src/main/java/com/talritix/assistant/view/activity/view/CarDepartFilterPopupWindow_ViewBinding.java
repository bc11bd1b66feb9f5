/*
 * Binds CarDepartFilterPopupWindow to its layout. The constructor finds each required view in
 * source, casts it and stores it in the target's fields. It routes taps on tv_time and v_bottom to
 * clickTime and clickBottomBg through debouncing click listeners. The two clickable views are kept
 * so unbind can detach their listeners and clear every field.
 */
package com.talritix.assistant.view.activity.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CarDepartFilterPopupWindow_ViewBinding implements Unbinder {
  private CarDepartFilterPopupWindow target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View timeView;

  private View bottomView;

  @UiThread
  public CarDepartFilterPopupWindow_ViewBinding(final CarDepartFilterPopupWindow target,
      View source) {
    this.target = target;

    View view;
    target.mEtBatchNum = Utils.findRequiredViewAsType(source, R.id.et_batch_num, "field 'mEtBatchNum'", EditText.class);
    target.mEtRoute = Utils.findRequiredViewAsType(source, R.id.et_route, "field 'mEtRoute'", EditText.class);
    // tv_time is both a field and a click source, so it is looked up once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'clickTime'");
    target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickTime();
      }
    });
    target.mEtTruckNum = Utils.findRequiredViewAsType(source, R.id.et_truck_num, "field 'mEtTruckNum'", EditText.class);
    target.mEtDriverName = Utils.findRequiredViewAsType(source, R.id.et_driver_name, "field 'mEtDriverName'", EditText.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.v_bottom, "method 'clickBottomBg'");
    bottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBottomBg();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarDepartFilterPopupWindow target = this.target;
    // Clearing target before anything else means a second unbind call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtBatchNum = null;
    target.mEtRoute = null;
    target.mTvTime = null;
    target.mEtTruckNum = null;
    target.mEtDriverName = null;
    target.mTvLeft = null;
    target.mTvRight = null;

    // Detaching the listeners stops taps from reaching the popup after unbind.
    timeView.setOnClickListener(null);
    timeView = null;
    bottomView.setOnClickListener(null);
    bottomView = null;
  }
}
