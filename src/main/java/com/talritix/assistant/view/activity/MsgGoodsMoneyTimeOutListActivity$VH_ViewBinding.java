/*
 * Binds the timeout-order row holder's nine text views from its item view and clears them on
 * unbind. A lookup throws when an id is missing or the view is not a TextView, and the quoted
 * field name appears in that error. A second unbind throws because the first one nulls the holder
 * reference.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class MsgGoodsMoneyTimeOutListActivity$VH_ViewBinding implements Unbinder {
  private MsgGoodsMoneyTimeOutListActivity.VH holder;

  @UiThread
  public MsgGoodsMoneyTimeOutListActivity$VH_ViewBinding(MsgGoodsMoneyTimeOutListActivity.VH holder,
      View source) {
    this.holder = holder;

    // All nine ids must exist in the row layout the activity's adapter inflates, or building the
    // holder throws.
    holder.waybill = Utils.findRequiredViewAsType(source, R.id.waybill, "field 'waybill'", TextView.class);
    holder.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    holder.fromCity = Utils.findRequiredViewAsType(source, R.id.from_city, "field 'fromCity'", TextView.class);
    holder.toCity = Utils.findRequiredViewAsType(source, R.id.to_city, "field 'toCity'", TextView.class);
    holder.freight = Utils.findRequiredViewAsType(source, R.id.freight, "field 'freight'", TextView.class);
    holder.consignor = Utils.findRequiredViewAsType(source, R.id.consignor, "field 'consignor'", TextView.class);
    holder.consignee = Utils.findRequiredViewAsType(source, R.id.consignee, "field 'consignee'", TextView.class);
    holder.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    holder.overTime = Utils.findRequiredViewAsType(source, R.id.over_time, "field 'overTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgGoodsMoneyTimeOutListActivity.VH holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later call fails the null check above.
    this.holder = null;

    holder.waybill = null;
    holder.time = null;
    holder.fromCity = null;
    holder.toCity = null;
    holder.freight = null;
    holder.consignor = null;
    holder.consignee = null;
    holder.info = null;
    holder.overTime = null;
  }
}
