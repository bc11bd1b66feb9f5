/*
 * Binds GridViewHolder's mTvCity and mTvPoint to the tv_city and tv_point views of an item view,
 * and nulls both fields on unbind. The quoted field names appear in the error that
 * Utils.findRequiredViewAsType raises when a view is missing.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CommonSugActivity$GridViewHolder_ViewBinding implements Unbinder {
  private CommonSugActivity.GridViewHolder target;

  @UiThread
  public CommonSugActivity$GridViewHolder_ViewBinding(CommonSugActivity.GridViewHolder target,
      View source) {
    this.target = target;

    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    target.mTvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'mTvPoint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonSugActivity.GridViewHolder target = this.target;
    // Bindings can be cleared only once; target is nulled here, so a second unbind throws instead
    // of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCity = null;
    target.mTvPoint = null;
  }
}
