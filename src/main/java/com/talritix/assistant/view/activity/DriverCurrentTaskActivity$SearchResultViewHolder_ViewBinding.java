/*
 * Binds the four text views of one search result row into SearchResultViewHolder's fields and
 * clears them on unbind. Each lookup throws if the row layout lacks that id, so a missing view
 * fails when the holder is built, not later when it is bound.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class DriverCurrentTaskActivity$SearchResultViewHolder_ViewBinding implements Unbinder {
  private DriverCurrentTaskActivity.SearchResultViewHolder target;

  @UiThread
  public DriverCurrentTaskActivity$SearchResultViewHolder_ViewBinding(
      DriverCurrentTaskActivity.SearchResultViewHolder target, View source) {
    this.target = target;

    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'mTvContact'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverCurrentTaskActivity.SearchResultViewHolder target = this.target;
    // Unbind is allowed once; the target is cleared right after this check, so a repeat call
    // throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOrderNum = null;
    target.mTvStatus = null;
    target.mTvContact = null;
    target.mTvAddress = null;
  }
}
