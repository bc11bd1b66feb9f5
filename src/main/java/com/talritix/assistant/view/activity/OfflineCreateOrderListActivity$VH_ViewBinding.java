/*
 * Fills the view fields of a list row holder from its item view and releases them again. The
 * constructor looks up each required id under the given source view and stores it, cast to the
 * expected widget class, in the matching holder field. unbind() later nulls the same seventeen
 * fields so the holder no longer keeps the row's views. Binding happens once per holder, and
 * unbind may be called only once after it.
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

public class OfflineCreateOrderListActivity$VH_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind() sets this to null, which is how a second unbind call is detected.
   */
  private OfflineCreateOrderListActivity.VH target;

  @UiThread
  public OfflineCreateOrderListActivity$VH_ViewBinding(OfflineCreateOrderListActivity.VH target,
      View source) {
    this.target = target;

    // Every lookup is required: findRequiredViewAsType fails with an exception naming the field
    // from the description string if the id is absent under the source view or the view has
    // another type, so the row layout and these field types must stay in step.
    target.waybill = Utils.findRequiredViewAsType(source, R.id.waybill, "field 'waybill'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.fromCity = Utils.findRequiredViewAsType(source, R.id.from_city, "field 'fromCity'", TextView.class);
    target.toCity = Utils.findRequiredViewAsType(source, R.id.to_city, "field 'toCity'", TextView.class);
    target.freightInfo = Utils.findRequiredViewAsType(source, R.id.freight_info, "field 'freightInfo'", TextView.class);
    target.freight = Utils.findRequiredViewAsType(source, R.id.freight, "field 'freight'", TextView.class);
    target.consignor = Utils.findRequiredViewAsType(source, R.id.consignor, "field 'consignor'", TextView.class);
    target.consignee = Utils.findRequiredViewAsType(source, R.id.consignee, "field 'consignee'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.tvUploadEdit = Utils.findRequiredViewAsType(source, R.id.tv_upload_edit, "field 'tvUploadEdit'", TextView.class);
    target.tvUploadImmediate = Utils.findRequiredViewAsType(source, R.id.tv_upload_immediate, "field 'tvUploadImmediate'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvPrintOrder = Utils.findRequiredViewAsType(source, R.id.tv_print_order, "field 'tvPrintOrder'", TextView.class);
    target.tvPrintLabel = Utils.findRequiredViewAsType(source, R.id.tv_print_label, "field 'tvPrintLabel'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.waybillContent = Utils.findRequiredViewAsType(source, R.id.waybill_content, "field 'waybillContent'", LinearLayout.class);
    target.mLlReason = Utils.findRequiredViewAsType(source, R.id.ll_reason, "field 'mLlReason'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineCreateOrderListActivity.VH target = this.target;
    // A second call finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled so the binding also drops its own reference to the
    // holder.
    this.target = null;

    target.waybill = null;
    target.time = null;
    target.fromCity = null;
    target.toCity = null;
    target.freightInfo = null;
    target.freight = null;
    target.consignor = null;
    target.consignee = null;
    target.info = null;
    target.tvUploadEdit = null;
    target.tvUploadImmediate = null;
    target.tvReason = null;
    target.tvPrintOrder = null;
    target.tvPrintLabel = null;
    target.tvDelete = null;
    target.waybillContent = null;
    target.mLlReason = null;
  }
}
