/*
 * Wires the four rows of the overview screen to its click methods, and removes those listeners
 * again on unbind. The one-argument constructor searches the activity's window decor view. The
 * two-argument constructor finds each required view by id, saves it for unbind, and installs a
 * DebouncingOnClickListener that calls the matching method on the captured target.
 */
package com.talritix.assistant.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class PayVehicleOverviewActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released, so a second unbind
   * throws.
   */
  private PayVehicleOverviewActivity target;

  /**
   * Each saved view lets unbind remove exactly the listener it installed.
   */
  private View payVehicleView;

  private View payPickUpView;

  private View payDeliveryView;

  private View payDockView;

  @UiThread
  public PayVehicleOverviewActivity_ViewBinding(PayVehicleOverviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayVehicleOverviewActivity_ViewBinding(final PayVehicleOverviewActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source; the description string names the method in that
    // error message.
    view = Utils.findRequiredView(source, R.id.ll_pay_vehicle, "method 'clickPayVehicle'");
    payVehicleView = view;
    // Debouncing drops a second tap that comes right after the first, so one quick double tap
    // opens only one batch list.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickPayVehicle();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_pick_up, "method 'clickPayPickUp'");
    payPickUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickPayPickUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_delivery, "method 'clickPayDelevery'");
    payDeliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickPayDelevery();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_dock, "method 'clickPayDock'");
    payDockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickPayDock();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // listeners that capture the activity.
    payVehicleView.setOnClickListener(null);
    payVehicleView = null;
    payPickUpView.setOnClickListener(null);
    payPickUpView = null;
    payDeliveryView.setOnClickListener(null);
    payDeliveryView = null;
    payDockView.setOnClickListener(null);
    payDockView = null;
  }
}
