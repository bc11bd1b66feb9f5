/*
 * Binds the fragment's expandList field to the ExpandableListView with id expand_list found in the
 * given root view. unbind clears that field and the stored target, and a second unbind throws
 * IllegalStateException.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class WaybillHandingRecordsFragment_ViewBinding implements Unbinder {

  private WaybillHandingRecordsFragment target;

  @UiThread
  public WaybillHandingRecordsFragment_ViewBinding(WaybillHandingRecordsFragment target, View source) {
    this.target = target;
    // findRequiredViewAsType fails with an error naming the field if the layout lacks this id or
    // the view has another type.
    target.expandList = Utils.findRequiredViewAsType(source, R.id.expand_list, "field 'expandList'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaybillHandingRecordsFragment target = this.target;
    // A null target means unbind already ran, so repeat calls are rejected.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.expandList = null;
    }
  }
}
