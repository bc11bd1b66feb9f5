/*
 * Connects the views of the waybill billing info screen to the fields of
 * WaybillBillingInfoFragment. The constructor looks up twenty-five views by id inside source and
 * stores each one in its field. unbind nulls the same fields and drops the fragment reference, so
 * it must follow the constructor and may run only once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class WaybillBillingInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. It becomes null after unbind, which is how a repeated unbind
   * is detected.
   */
  private WaybillBillingInfoFragment target;

  @UiThread
  public WaybillBillingInfoFragment_ViewBinding(WaybillBillingInfoFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view found there is not of the
    // requested class. The fragment layout must therefore provide every id listed here, including
    // the tag, icon and list views below.
    target.waybillNo = Utils.findRequiredViewAsType(source, R.id.waybill_no, "field 'waybillNo'", TextView.class);
    target.billTime = Utils.findRequiredViewAsType(source, R.id.bill_time, "field 'billTime'", TextView.class);
    target.mTvConsignorName = Utils.findRequiredViewAsType(source, R.id.consignor_name, "field 'mTvConsignorName'", TextView.class);
    target.mTvConsignorTel = Utils.findRequiredViewAsType(source, R.id.consignor_tel, "field 'mTvConsignorTel'", TextView.class);
    target.mTvStartAddr = Utils.findRequiredViewAsType(source, R.id.start_addr, "field 'mTvStartAddr'", TextView.class);
    target.mIvConsignorPoi = Utils.findRequiredViewAsType(source, R.id.consignor_poi_icon, "field 'mIvConsignorPoi'", ImageView.class);
    target.mTvConsigneeName = Utils.findRequiredViewAsType(source, R.id.consignee_name, "field 'mTvConsigneeName'", TextView.class);
    target.mTvConsigneeTel = Utils.findRequiredViewAsType(source, R.id.consignee_tel, "field 'mTvConsigneeTel'", TextView.class);
    target.mTvArriveAddr = Utils.findRequiredViewAsType(source, R.id.arrive_addr, "field 'mTvArriveAddr'", TextView.class);
    target.mIvConsigneePoi = Utils.findRequiredViewAsType(source, R.id.consignee_poi_icon, "field 'mIvConsigneePoi'", ImageView.class);
    // expandList and mRvCommonInfo are requested as ExpandableListView and RecyclerView, so
    // changing either widget class in the layout would make this lookup fail.
    target.expandList = Utils.findRequiredViewAsType(source, R.id.expand_list, "field 'expandList'", ExpandableListView.class);
    target.mTvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'mTvOrderState'", TextView.class);
    // From here, the seven tag TextViews map one-to-one onto the tv_tag ids in the layout.
    target.mTvTagDeserted = Utils.findRequiredViewAsType(source, R.id.tv_tag_deserted, "field 'mTvTagDeserted'", TextView.class);
    target.mTvTagBack = Utils.findRequiredViewAsType(source, R.id.tv_tag_back, "field 'mTvTagBack'", TextView.class);
    target.mTvTagAbnormal = Utils.findRequiredViewAsType(source, R.id.tv_tag_abnormal, "field 'mTvTagAbnormal'", TextView.class);
    target.mTvTagNoticeDelivery = Utils.findRequiredViewAsType(source, R.id.tv_tag_notice_delivery, "field 'mTvTagNoticeDelivery'", TextView.class);
    target.mTvTagModify = Utils.findRequiredViewAsType(source, R.id.tv_tag_modify, "field 'mTvTagModify'", TextView.class);
    target.mTvTagInsurance = Utils.findRequiredViewAsType(source, R.id.tv_tag_insurance, "field 'mTvTagInsurance'", TextView.class);
    target.mTvTagOnlinePay = Utils.findRequiredViewAsType(source, R.id.tv_tag_online_pay, "field 'mTvTagOnlinePay'", TextView.class);
    target.mRvCommonInfo = Utils.findRequiredViewAsType(source, R.id.rv_common_info, "field 'mRvCommonInfo'", RecyclerView.class);
    target.mConsignorTelIcon = Utils.findRequiredViewAsType(source, R.id.consignor_tel_icon, "field 'mConsignorTelIcon'", ImageView.class);
    target.mConsigneeTelIcon = Utils.findRequiredViewAsType(source, R.id.consignee_tel_icon, "field 'mConsigneeTelIcon'", ImageView.class);
    target.mTvGoodsNo = Utils.findRequiredViewAsType(source, R.id.goods_no, "field 'mTvGoodsNo'", TextView.class);
    target.mTvQueryNo = Utils.findRequiredViewAsType(source, R.id.query_no, "field 'mTvQueryNo'", TextView.class);
    target.mTvInnerRemark = Utils.findRequiredViewAsType(source, R.id.inner_remark, "field 'mTvInnerRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaybillBillingInfoFragment target = this.target;
    // Taking target into a local and nulling the field before clearing the views makes a second
    // unbind throw IllegalStateException instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field releases the views while the fragment object lives on. Any use of
    // these fields after unbind meets null.
    target.waybillNo = null;
    target.billTime = null;
    target.mTvConsignorName = null;
    target.mTvConsignorTel = null;
    target.mTvStartAddr = null;
    target.mIvConsignorPoi = null;
    target.mTvConsigneeName = null;
    target.mTvConsigneeTel = null;
    target.mTvArriveAddr = null;
    target.mIvConsigneePoi = null;
    target.expandList = null;
    target.mTvOrderState = null;
    target.mTvTagDeserted = null;
    target.mTvTagBack = null;
    target.mTvTagAbnormal = null;
    target.mTvTagNoticeDelivery = null;
    target.mTvTagModify = null;
    target.mTvTagInsurance = null;
    target.mTvTagOnlinePay = null;
    target.mRvCommonInfo = null;
    target.mConsignorTelIcon = null;
    target.mConsigneeTelIcon = null;
    target.mTvGoodsNo = null;
    target.mTvQueryNo = null;
    target.mTvInnerRemark = null;
  }
}
