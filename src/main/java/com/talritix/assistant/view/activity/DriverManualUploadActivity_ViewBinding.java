/*
 * Binds DriverManualUploadActivity's input field and routes taps on the upload view to
 * clickUpload, then undoes both in unbind. Lookups use the decor view unless a root view is passed
 * in.
 */
package com.talritix.assistant.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.library.widget.EditCancelText;

public class DriverManualUploadActivity_ViewBinding implements Unbinder {
  private DriverManualUploadActivity target;

  private View uploadView;

  @UiThread
  public DriverManualUploadActivity_ViewBinding(DriverManualUploadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverManualUploadActivity_ViewBinding(final DriverManualUploadActivity target,
      View source) {
    this.target = target;

    View view;
    target.ectInput = Utils.findRequiredViewAsType(source, R.id.input, "field 'ectInput'", EditCancelText.class);
    view = Utils.findRequiredView(source, R.id.upload, "method 'clickUpload'");
    // The upload view is kept so that unbind can detach its listener later.
    uploadView = view;
    // ButterKnife's debouncing listener ignores a tap that arrives before it has re-enabled
    // clicks, so a quick double tap starts one upload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUpload();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    DriverManualUploadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ectInput = null;

    uploadView.setOnClickListener(null);
    uploadView = null;
  }
}
