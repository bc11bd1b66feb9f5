/*
 * Does the same binding for the plain PictureUploadView.ViewHolder, which is not a RecyclerView
 * holder. Its constructor binds the three views from any given view, and unbind releases them.
 */
package com.talritix.assistant.view.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class PictureUploadView$ViewHolder_ViewBinding implements Unbinder {
  private PictureUploadView.ViewHolder target;

  @UiThread
  public PictureUploadView$ViewHolder_ViewBinding(PictureUploadView.ViewHolder target, View source) {
    this.target = target;

    // Required lookups: the given view must contain iv_photo, rl_add and tv_hint with matching
    // types, or binding throws.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.rlAdd = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rlAdd'", RelativeLayout.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureUploadView.ViewHolder target = this.target;
    // After the first unbind the target is null, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.rlAdd = null;
    target.mTvHint = null;
  }
}
