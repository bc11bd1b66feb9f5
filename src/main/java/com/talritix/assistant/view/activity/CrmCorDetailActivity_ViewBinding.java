/*
 * Wires the detail screen's views into the fields of a CrmCorDetailActivity and later detaches
 * them. The constructor looks up each view by id under the source view, assigns it to the matching
 * target field, and hooks the show-style view's click to the activity's showType method. unbind
 * can run only once after construction; it nulls every bound field and removes the click listener,
 * so the view tree and the activity stop referring to each other.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lecho.lib.hellocharts.view.LineChartView;

import com.talritix.assistant.R;

public class CrmCorDetailActivity_ViewBinding implements Unbinder {

  /**
   * Activity that receives the views; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private CrmCorDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View showStyleView;

  @UiThread
  public CrmCorDetailActivity_ViewBinding(CrmCorDetailActivity target) {
    // Searches from the window's decor view, so every id must exist somewhere in the activity's
    // whole view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrmCorDetailActivity_ViewBinding(final CrmCorDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the field name if the id is absent or the view is not of
    // the given class, so a layout change breaks binding at once rather than leaving a null field.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mTvName'", TextView.class);
    target.mTvPersonName = Utils.findRequiredViewAsType(source, R.id.person_name, "field 'mTvPersonName'", TextView.class);
    target.mTvPersonType = Utils.findRequiredViewAsType(source, R.id.person_type, "field 'mTvPersonType'", TextView.class);
    target.mTvTelephone = Utils.findRequiredViewAsType(source, R.id.telephone, "field 'mTvTelephone'", TextView.class);
    target.mTvPointName = Utils.findRequiredViewAsType(source, R.id.point_name, "field 'mTvPointName'", TextView.class);
    target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'mTvCreateTime'", TextView.class);
    target.mTvMonthMount = Utils.findRequiredViewAsType(source, R.id.month_mount, "field 'mTvMonthMount'", TextView.class);
    target.mTvMonthMountUnit = Utils.findRequiredViewAsType(source, R.id.month_mount_unit, "field 'mTvMonthMountUnit'", TextView.class);
    target.mTvMonthFreight = Utils.findRequiredViewAsType(source, R.id.month_freight, "field 'mTvMonthFreight'", TextView.class);
    target.mTvMonthFreightUnit = Utils.findRequiredViewAsType(source, R.id.month_freight_unit, "field 'mTvMonthFreightUnit'", TextView.class);
    target.mTvReceiptFreight = Utils.findRequiredViewAsType(source, R.id.receipt_freight, "field 'mTvReceiptFreight'", AppCompatTextView.class);
    target.mTvConsignorCycle = Utils.findRequiredViewAsType(source, R.id.consignor_cycle, "field 'mTvConsignorCycle'", AppCompatTextView.class);
    target.mTvUnRecvFreight = Utils.findRequiredViewAsType(source, R.id.un_recv_freight, "field 'mTvUnRecvFreight'", AppCompatTextView.class);
    target.mTvLastConsignor = Utils.findRequiredViewAsType(source, R.id.last_consignor, "field 'mTvLastConsignor'", AppCompatTextView.class);
    target.mTvToPayDebts = Utils.findRequiredViewAsType(source, R.id.to_pay_debts, "field 'mTvToPayDebts'", AppCompatTextView.class);
    target.mTvExpectedDelivery = Utils.findRequiredViewAsType(source, R.id.expected_delivery, "field 'mTvExpectedDelivery'", AppCompatTextView.class);
    // The untyped view is fetched first because it serves twice: as the typed field and as the
    // click target.
    view = Utils.findRequiredView(source, R.id.show_style, "field 'mTvShowStyle' and method 'showType'");
    target.mTvShowStyle = Utils.castView(view, R.id.show_style, "field 'mTvShowStyle'", AppCompatTextView.class);
    showStyleView = view;
    // Debouncing drops rapid repeat taps, so showType does not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showType();
      }
    });
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line, "field 'mLineChart'", LineChartView.class);
    target.mTvTotalNum = Utils.findRequiredViewAsType(source, R.id.total_num, "field 'mTvTotalNum'", AppCompatTextView.class);
    target.mRvWaybillList = Utils.findRequiredViewAsType(source, R.id.waybill_list, "field 'mRvWaybillList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrmCorDetailActivity target = this.target;
    // A second call throws instead of passing silently, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding holds no reference to the activity afterwards.
    this.target = null;

    target.mTvName = null;
    target.mTvPersonName = null;
    target.mTvPersonType = null;
    target.mTvTelephone = null;
    target.mTvPointName = null;
    target.mTvCreateTime = null;
    target.mTvMonthMount = null;
    target.mTvMonthMountUnit = null;
    target.mTvMonthFreight = null;
    target.mTvMonthFreightUnit = null;
    target.mTvReceiptFreight = null;
    target.mTvConsignorCycle = null;
    target.mTvUnRecvFreight = null;
    target.mTvLastConsignor = null;
    target.mTvToPayDebts = null;
    target.mTvExpectedDelivery = null;
    target.mTvShowStyle = null;
    target.mLineChart = null;
    target.mTvTotalNum = null;
    target.mRvWaybillList = null;

    // The anonymous listener captures target, so leaving it attached would keep the activity
    // reachable through the view.
    showStyleView.setOnClickListener(null);
    showStyleView = null;
  }
}
