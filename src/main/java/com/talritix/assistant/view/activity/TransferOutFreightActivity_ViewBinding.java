/*
 * Links TransferOutFreightActivity to its layout. The constructor stores the MultiInput in
 * mMiFreight and routes clicks on the confirm button to onViewClicked through a debouncing
 * listener, and unbind reverses both once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.library.widget.MultiInput;

public class TransferOutFreightActivity_ViewBinding implements Unbinder {
  private TransferOutFreightActivity target;

  private View sureView;

  @UiThread
  public TransferOutFreightActivity_ViewBinding(TransferOutFreightActivity target) {
    // The decor view is the lookup root, so this needs the content view already set, as onCreate
    // does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferOutFreightActivity_ViewBinding(final TransferOutFreightActivity target,
      View source) {
    this.target = target;

    View view;
    target.mMiFreight = Utils.findRequiredViewAsType(source, R.id.freight, "field 'mMiFreight'", MultiInput.class);
    view = Utils.findRequiredView(source, R.id.sure, "method 'onViewClicked'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferOutFreightActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMiFreight = null;

    // Removing the listener drops the anonymous class that references the activity.
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
