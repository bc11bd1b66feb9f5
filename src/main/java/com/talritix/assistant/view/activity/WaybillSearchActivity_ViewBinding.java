/*
 * Binds six TextView fields of WaybillSearchActivity, for number, count, transport price, weight,
 * co-delivery and volume, either from its window's decor view or from a given root view. unbind
 * clears all six fields and the stored target, and a second call throws IllegalStateException.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class WaybillSearchActivity_ViewBinding implements Unbinder {

  private WaybillSearchActivity target;

  @UiThread
  public WaybillSearchActivity_ViewBinding(WaybillSearchActivity target) {
    // With no root given, views are looked up from the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaybillSearchActivity_ViewBinding(WaybillSearchActivity target, View source) {
    this.target = target;
    // Each lookup fails with an error naming the field if the id is missing or the view is not a
    // TextView.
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
    WaybillSearchActivity target = this.target;
    // A null target means bindings were already cleared, so repeat calls are rejected.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.mTvNum = null;
      target.mTvCount = null;
      target.mTvTransPrice = null;
      target.mTvWeight = null;
      target.mTvCoDelivery = null;
      target.mTvVolume = null;
    }
  }
}
