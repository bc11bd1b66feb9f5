/*
 * Binds eight views of a MsgListActivity.NetOrderViewHolder, seven TextViews and the LinearLayout
 * llNetOrder, from a row view by id, and clears them in unbind. The constructor and unbind pair up
 * once each: a second unbind finds a null target and throws.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class MsgListActivity$NetOrderViewHolder_ViewBinding implements Unbinder {
  private MsgListActivity.NetOrderViewHolder target;

  @UiThread
  public MsgListActivity$NetOrderViewHolder_ViewBinding(MsgListActivity.NetOrderViewHolder target,
      View source) {
    this.target = target;

    // Required lookups: a missing id or a view of another class throws, with the quoted field name
    // in the message.
    target.mTvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'mTvMsgTime'", TextView.class);
    target.tvNetOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_net_order_title, "field 'tvNetOrderTitle'", TextView.class);
    target.tvNetOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_net_order_no, "field 'tvNetOrderNo'", TextView.class);
    target.tvNetOrderCor = Utils.findRequiredViewAsType(source, R.id.tv_net_order_cor, "field 'tvNetOrderCor'", TextView.class);
    target.tvNetOrderCee = Utils.findRequiredViewAsType(source, R.id.tv_net_order_cee, "field 'tvNetOrderCee'", TextView.class);
    target.tvNetOrderCreate = Utils.findRequiredViewAsType(source, R.id.tv_net_order_create, "field 'tvNetOrderCreate'", TextView.class);
    target.tvChangeOrderToWaybillErr = Utils.findRequiredViewAsType(source, R.id.tv_change_order_to_waybill_err, "field 'tvChangeOrderToWaybillErr'", TextView.class);
    // The container is bound as a LinearLayout; changing its class in the layout breaks this cast.
    target.llNetOrder = Utils.findRequiredViewAsType(source, R.id.ll_net_order, "field 'llNetOrder'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgListActivity.NetOrderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that only this call passes the null check above.
    this.target = null;

    // After this the holder holds no view from the row.
    target.mTvMsgTime = null;
    target.tvNetOrderTitle = null;
    target.tvNetOrderNo = null;
    target.tvNetOrderCor = null;
    target.tvNetOrderCee = null;
    target.tvNetOrderCreate = null;
    target.tvChangeOrderToWaybillErr = null;
    target.llNetOrder = null;
  }
}
