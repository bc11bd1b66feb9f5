/*
 * Binds eleven views of a MsgListActivity.DriverPickOrDeliverViewHolder, ten TextViews and one
 * RelativeLayout, looking each up by id under the row view, and unbind nulls them all along with
 * the holder reference. unbind may be called once; a null holder reference marks it as done.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class MsgListActivity$DriverPickOrDeliverViewHolder_ViewBinding implements Unbinder {
  private MsgListActivity.DriverPickOrDeliverViewHolder target;

  @UiThread
  public MsgListActivity$DriverPickOrDeliverViewHolder_ViewBinding(
      MsgListActivity.DriverPickOrDeliverViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if its id is not in the row or the view is not a TextView,
    // naming the field in the message.
    target.tvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'tvMsgTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvDispatchTime = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_time, "field 'tvDispatchTime'", TextView.class);
    target.tvCorNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_cor_name_title, "field 'tvCorNameTitle'", TextView.class);
    target.tvCorName = Utils.findRequiredViewAsType(source, R.id.tv_cor_name, "field 'tvCorName'", TextView.class);
    target.tvAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_address_title, "field 'tvAddressTitle'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsInfo = Utils.findRequiredViewAsType(source, R.id.tv_goods_info, "field 'tvGoodsInfo'", TextView.class);
    // rlDetail is cast to RelativeLayout, the one non-TextView in this holder.
    target.rlDetail = Utils.findRequiredViewAsType(source, R.id.rl_detail, "field 'rlDetail'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgListActivity.DriverPickOrDeliverViewHolder target = this.target;
    // Second and later calls land here because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field means the holder no longer refers to any view of this row after unbind.
    target.tvMsgTime = null;
    target.tvTitle = null;
    target.tvOrderNum = null;
    target.tvDispatchTime = null;
    target.tvCorNameTitle = null;
    target.tvCorName = null;
    target.tvAddressTitle = null;
    target.tvAddress = null;
    target.tvGoodsName = null;
    target.tvGoodsInfo = null;
    target.rlDetail = null;
  }
}
