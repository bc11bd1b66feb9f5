/*
 * Connects the tag text field of the tag row holder to the tv_tag view in an inflated row and
 * nulls it on unbind; a second unbind throws because the target is already cleared.
 */
package com.talritix.assistant.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class TagAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TagAdapter.ViewHolder target;
  
  @UiThread
  public TagAdapter$ViewHolder_ViewBinding(TagAdapter.ViewHolder target, View source) {
    this.target = target;
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    TagAdapter.ViewHolder viewHolder = this.target;
    if (viewHolder != null) {
      this.target = null;
      viewHolder.mTvTag = null;
      return;
    } 
    // Reached only after an earlier unbind already cleared the target.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
