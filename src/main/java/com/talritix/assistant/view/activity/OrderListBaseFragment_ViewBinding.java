/*
 * Binds six TextView fields of an OrderListBaseFragment to views looked up by id under a given
 * root view, and clears them again in unbind. The constructor fills the target's fields, while
 * unbind nulls both those fields and the stored target. Unbind is therefore meant to run once
 * after construction.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class OrderListBaseFragment_ViewBinding implements Unbinder {
  private OrderListBaseFragment target;

  @UiThread
  public OrderListBaseFragment_ViewBinding(OrderListBaseFragment target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws if the id is absent under source or the view is not a
    // TextView, so a layout missing any of these ids fails here rather than later.
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTvTransPrice = Utils.findRequiredViewAsType(source, R.id.tv_trans_price, "field 'mTvTransPrice'", TextView.class);
    target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
    target.mTvCoDelivery = Utils.findRequiredViewAsType(source, R.id.tv_co_delivery, "field 'mTvCoDelivery'", TextView.class);
    target.mTvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'mTvVolume'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListBaseFragment target = this.target;
    // The target is nulled just below, so a second unbind call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNum = null;
    target.mTvCount = null;
    target.mTvTransPrice = null;
    target.mTvWeight = null;
    target.mTvCoDelivery = null;
    target.mTvVolume = null;
  }
}
