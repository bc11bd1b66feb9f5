/*
 * Connects DeliveryOrderActivity to its layout. It fills the two summary text fields and routes
 * clicks on the search bar and the confirm button to search() and confirm(), through Butter
 * Knife's debouncing listener. unbind() clears the fields and both listeners and may run only
 * once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class DeliveryOrderActivity_ViewBinding implements Unbinder {
  private DeliveryOrderActivity target;

  private View searchBarView;

  private View confirmView;

  @UiThread
  public DeliveryOrderActivity_ViewBinding(DeliveryOrderActivity target) {
    // Searches the window's decor view, so every view the activity added in onCreate must be in
    // the window before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryOrderActivity_ViewBinding(final DeliveryOrderActivity target, View source) {
    this.target = target;

    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvTotalWeight = Utils.findRequiredViewAsType(source, R.id.tv_total_weight, "field 'tvTotalWeight'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fl_search_bar, "method 'search'");
    // The click views are kept in fields so unbind() can remove their listeners.
    searchBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
    target.tvTotalWeight = null;

    // Removing the listeners stops later clicks from reaching the activity after unbind.
    searchBarView.setOnClickListener(null);
    searchBarView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
