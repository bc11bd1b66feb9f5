/*
 * Binds PictureUploadView's RecyclerView field with ButterKnife, and unbind clears it. The
 * one-argument constructor uses the view itself as the search root, matching
 * ButterKnife.bind(this, this) in initView.
 */
package com.talritix.assistant.view.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class PictureUploadView_ViewBinding implements Unbinder {
  private PictureUploadView target;

  @UiThread
  public PictureUploadView_ViewBinding(PictureUploadView target) {
    this(target, target);
  }

  @UiThread
  public PictureUploadView_ViewBinding(PictureUploadView target, View source) {
    this.target = target;

    // Required lookup: the inflated layout must contain glrv_function as a RecyclerView, or
    // binding throws.
    target.mGridLayoutRecyclerView = Utils.findRequiredViewAsType(source, R.id.glrv_function, "field 'mGridLayoutRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureUploadView target = this.target;
    // Once cleared, a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridLayoutRecyclerView = null;
  }
}
