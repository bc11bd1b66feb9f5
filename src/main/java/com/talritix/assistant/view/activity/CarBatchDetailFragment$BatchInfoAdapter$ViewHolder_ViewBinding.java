/*
 * Fills the title, content and separator fields of a BatchInfoAdapter row holder from its item
 * view, and unbind clears them again. unbind may be called at most once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CarBatchDetailFragment$BatchInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarBatchDetailFragment.BatchInfoAdapter.ViewHolder target;

  /**
   * Each lookup throws if source has no view with that id, and the message names the field it was
   * meant for.
   */
  @UiThread
  public CarBatchDetailFragment$BatchInfoAdapter$ViewHolder_ViewBinding(
      CarBatchDetailFragment.BatchInfoAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mDotLine = Utils.findRequiredView(source, R.id.dot_line, "field 'mDotLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CarBatchDetailFragment.BatchInfoAdapter.ViewHolder target = this.target;
    // The first unbind nulls the target reference, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mDotLine = null;
  }
}
