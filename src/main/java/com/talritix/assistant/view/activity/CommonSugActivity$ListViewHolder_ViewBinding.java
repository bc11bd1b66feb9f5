/*
 * Binds ListViewHolder's mTvTitle to the R.id.city view and mTvContent to the R.id.router view of
 * an item view, and nulls both on unbind. A missing view makes findRequiredViewAsType fail with
 * the quoted field name.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CommonSugActivity$ListViewHolder_ViewBinding implements Unbinder {
  private CommonSugActivity.ListViewHolder target;

  @UiThread
  public CommonSugActivity$ListViewHolder_ViewBinding(CommonSugActivity.ListViewHolder target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.city, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.router, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonSugActivity.ListViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
  }
}
