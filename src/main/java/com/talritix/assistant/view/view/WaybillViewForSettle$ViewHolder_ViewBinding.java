/*
 * ButterKnife binding for the cost-grid ViewHolder in WaybillViewForSettle. ButterKnife.bind finds
 * this class by the holder's class name and runs the constructor, which looks up three views by id
 * in the item view and stores them in the holder's fields. findRequiredViewAsType throws if an id
 * is missing or the view has another type. unbind clears those fields once, and a second call
 * throws.
 */
package com.talritix.assistant.view.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class WaybillViewForSettle$ViewHolder_ViewBinding implements Unbinder {
  private WaybillViewForSettle.ViewHolder target;

  @UiThread
  public WaybillViewForSettle$ViewHolder_ViewBinding(WaybillViewForSettle.ViewHolder target,
      View source) {
    // The source is the itemView the ViewHolder constructor hands to ButterKnife.bind, so the ids
    // must exist in the cell layout.
    this.target = target;

    target.mIvTick = Utils.findRequiredViewAsType(source, R.id.iv_tick, "field 'mIvTick'", ImageView.class);
    target.mTvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'mTvCost'", TextView.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaybillViewForSettle.ViewHolder target = this.target;
    // target is cleared before the fields, so a repeated unbind stops here instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTick = null;
    target.mTvCost = null;
    target.mLlContainer = null;
  }
}
