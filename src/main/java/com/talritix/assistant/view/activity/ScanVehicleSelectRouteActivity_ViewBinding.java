/*
 * Connects ScanVehicleSelectRouteActivity to its layout. The constructor looks up the recycler
 * view by id into mRecyclerView and sends taps on the confirm view to clickConfirm through a
 * debouncing listener. unbind() undoes both and works only once: target is nulled first, so a
 * second call throws IllegalStateException.
 */
package com.talritix.assistant.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ScanVehicleSelectRouteActivity_ViewBinding implements Unbinder {
  private ScanVehicleSelectRouteActivity target;

  /**
   * Kept so unbind() can remove the click listener it set.
   */
  private View confirmView;

  @UiThread
  public ScanVehicleSelectRouteActivity_ViewBinding(ScanVehicleSelectRouteActivity target) {
    // Searches the window's decor view, so setContentView must run before binding, as onCreate
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanVehicleSelectRouteActivity_ViewBinding(final ScanVehicleSelectRouteActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // A required lookup fails with a message naming clickConfirm if the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.tv_confirm_btn, "method 'clickConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanVehicleSelectRouteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Removing the listener stops later taps from calling into an unbound activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
