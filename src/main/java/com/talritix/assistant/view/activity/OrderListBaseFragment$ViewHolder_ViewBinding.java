/*
 * Connects an OrderListBaseFragment.ViewHolder to the views of one inflated row and later releases
 * them. The constructor looks up each child of the source view by resource id and stores it in the
 * matching holder field. unbind clears those same fields. The binding keeps the holder only until
 * it is unbound, so each construction allows at most one unbind.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class OrderListBaseFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; it becomes null once unbind runs, which is how a second
   * unbind is detected.
   */
  private OrderListBaseFragment.ViewHolder target;

  @UiThread
  public OrderListBaseFragment$ViewHolder_ViewBinding(OrderListBaseFragment.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: ButterKnife's findRequiredViewAsType throws if the id is absent
    // from the row layout or the view is not of the given class, and the quoted field name appears
    // in that error. Renaming a holder field or layout id means changing it here as well.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.llTag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'llTag'", LinearLayout.class);
    target.optionLable = Utils.findRequiredViewAsType(source, R.id.option_label, "field 'optionLable'", FrameLayout.class);
    target.waybill = Utils.findRequiredViewAsType(source, R.id.waybill, "field 'waybill'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.fromCity = Utils.findRequiredViewAsType(source, R.id.from_city, "field 'fromCity'", TextView.class);
    target.toCity = Utils.findRequiredViewAsType(source, R.id.to_city, "field 'toCity'", TextView.class);
    target.freightInfo = Utils.findRequiredViewAsType(source, R.id.freight_info, "field 'freightInfo'", TextView.class);
    target.freight = Utils.findRequiredViewAsType(source, R.id.freight, "field 'freight'", TextView.class);
    target.freightType = Utils.findRequiredViewAsType(source, R.id.freight_type, "field 'freightType'", TextView.class);
    target.consignor = Utils.findRequiredViewAsType(source, R.id.consignor, "field 'consignor'", TextView.class);
    target.consignee = Utils.findRequiredViewAsType(source, R.id.consignee, "field 'consignee'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", LinearLayout.class);
    target.tagFragment = Utils.findRequiredViewAsType(source, R.id.tag_fragment, "field 'tagFragment'", HorizontalScrollView.class);
    target.waybillContent = Utils.findRequiredViewAsType(source, R.id.waybill_content, "field 'waybillContent'", LinearLayout.class);
    // The divider is fetched as a plain View, with no type cast.
    target.split = Utils.findRequiredView(source, R.id.split, "field 'split'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListBaseFragment.ViewHolder target = this.target;
    // A second unbind fails at once instead of clearing a holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared here so the holder drops its references to the
    // row's views; any field added above must also be nulled here.
    target.checkbox = null;
    target.llTag = null;
    target.optionLable = null;
    target.waybill = null;
    target.time = null;
    target.fromCity = null;
    target.toCity = null;
    target.freightInfo = null;
    target.freight = null;
    target.freightType = null;
    target.consignor = null;
    target.consignee = null;
    target.info = null;
    target.tag = null;
    target.tagFragment = null;
    target.waybillContent = null;
    target.split = null;
  }
}
