/*
 * Binds and releases the two text views of one goods key/value row holder. The constructor looks
 * up each view by id inside the row's root view and stores it in the holder. unbind drops the
 * stored holder and then nulls both fields, so each binding can be released only once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ShipperWaybillDetailActivity$GoodsInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShipperWaybillDetailActivity.GoodsInfoAdapter.ViewHolder target;

  @UiThread
  public ShipperWaybillDetailActivity$GoodsInfoAdapter$ViewHolder_ViewBinding(
      ShipperWaybillDetailActivity.GoodsInfoAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvKey = Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'mTvKey'", TextView.class);
    target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShipperWaybillDetailActivity.GoodsInfoAdapter.ViewHolder target = this.target;
    // A second unbind finds the reference already cleared and throws here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvKey = null;
    target.mTvValue = null;
  }
}
