/*
 * Routes taps on the flash-light and manual-input views of DriverScanUploadActivity to switchLight
 * and inputManual, and detaches both listeners in unbind.
 */
package com.talritix.assistant.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class DriverScanUploadActivity_ViewBinding implements Unbinder {
  private DriverScanUploadActivity target;

  private View switchLightView;

  private View inputManualView;

  @UiThread
  public DriverScanUploadActivity_ViewBinding(DriverScanUploadActivity target) {
    // Searches the decor view; DriverScanUploadActivity itself binds through the two-argument
    // constructor with its inflated options view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverScanUploadActivity_ViewBinding(final DriverScanUploadActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.switch_light, "method 'switchLight'");
    switchLightView = view;
    // Debounced, so a rapid double tap toggles the flash once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchLight();
      }
    });
    view = Utils.findRequiredView(source, R.id.input_manual, "method 'inputManual'");
    inputManualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputManual();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    switchLightView.setOnClickListener(null);
    switchLightView = null;
    inputManualView.setOnClickListener(null);
    inputManualView = null;
  }
}
