/*
 * Binds the activity's expandable list by id and nulls it again on unbind. A second unbind throws,
 * because the first call clears the target.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class TruckLoadBatchFeeActivity_ViewBinding implements Unbinder {
  private TruckLoadBatchFeeActivity target;

  @UiThread
  public TruckLoadBatchFeeActivity_ViewBinding(TruckLoadBatchFeeActivity target) {
    // Uses the window's decor view as the search root, so the list is found anywhere in the
    // activity's content once the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TruckLoadBatchFeeActivity_ViewBinding(TruckLoadBatchFeeActivity target, View source) {
    this.target = target;

    // The lookup throws if the layout has no view with this id or the view is not an
    // ExpandableListView.
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'mExpandableListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TruckLoadBatchFeeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpandableListView = null;
  }
}
