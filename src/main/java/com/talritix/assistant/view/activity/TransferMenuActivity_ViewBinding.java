/*
 * Links TransferMenuActivity to its layout. The constructor looks up each required view by id,
 * stores the container in the activity's field and attaches debouncing click listeners that call
 * the two click methods, and unbind undoes all of this once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class TransferMenuActivity_ViewBinding implements Unbinder {
  private TransferMenuActivity target;

  private View transToTransView;
  private View transTransedView;

  @UiThread
  public TransferMenuActivity_ViewBinding(TransferMenuActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferMenuActivity_ViewBinding(final TransferMenuActivity target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the error raised when the id is absent from the
    // layout.
    target.mLlOuterTransOut = Utils.findRequiredViewAsType(source, R.id.ll_outer_trans_out, "field 'mLlOuterTransOut'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ass_trans_to_trans, "method 'clickTransToTrans'");
    // Kept so unbind can detach the listener.
    transToTransView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTransToTrans();
      }
    });
    view = Utils.findRequiredView(source, R.id.ass_trans_transed, "method 'clickTransTransed'");
    transTransedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTransTransed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferMenuActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlOuterTransOut = null;

    transToTransView.setOnClickListener(null);
    transToTransView = null;
    transTransedView.setOnClickListener(null);
    transTransedView = null;
  }
}
