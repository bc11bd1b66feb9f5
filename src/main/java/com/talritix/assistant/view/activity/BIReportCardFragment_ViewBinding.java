/*
 * Attaches the views of an inflated report-card layout to fields of a BIReportCardFragment, then
 * detaches them again. The constructor looks up each view by resource id inside the given source
 * view and stores it on the fragment. unbind sets every one of those fields back to null and drops
 * the held fragment. Construct once and call unbind at most once, because a second unbind throws.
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
import com.talritix.library.widget.common.AutoHeightListView;

public class BIReportCardFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, and that null is the only record
   * that the bindings are already cleared.
   */
  private BIReportCardFragment target;

  /**
   * Runs on the main thread because it touches views; `source` must be the root that contains all
   * of these ids, usually the fragment's inflated layout.
   */
  @UiThread
  public BIReportCardFragment_ViewBinding(BIReportCardFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under `source` or the view is not of
    // the given class; the quoted text only names the field in that error message.
    target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tv_bi_card_switch, "field 'tvSwitch'", TextView.class);
    // The list uses the library's AutoHeightListView, so the layout must declare that exact class
    // for this cast to pass.
    target.mLvCompany = Utils.findRequiredViewAsType(source, R.id.lv_company, "field 'mLvCompany'", AutoHeightListView.class);
    // Looked up without a type, so any view class is accepted and the field is a plain View.
    target.spaceCardLine = Utils.findRequiredView(source, R.id.space_card_line, "field 'spaceCardLine'");
    target.llCardRight = Utils.findRequiredViewAsType(source, R.id.ll_report_card_right, "field 'llCardRight'", LinearLayout.class);
    // The following fields come in parallel groups (B, MB, O, MO), one per block of the card; each
    // must exist in the layout or construction fails on the first missing one.
    target.tvBCount = Utils.findRequiredViewAsType(source, R.id.tv_report_card_b_count, "field 'tvBCount'", TextView.class);
    target.tvBN = Utils.findRequiredViewAsType(source, R.id.tv_report_card_b_n, "field 'tvBN'", TextView.class);
    target.tvBWeight = Utils.findRequiredViewAsType(source, R.id.tv_report_card_b_weight, "field 'tvBWeight'", TextView.class);
    target.tvBVolume = Utils.findRequiredViewAsType(source, R.id.tv_report_card_b_volume, "field 'tvBVolume'", TextView.class);
    target.tvBTrTransFTotal = Utils.findRequiredViewAsType(source, R.id.tv_report_card_b_tr_trans_f_total, "field 'tvBTrTransFTotal'", TextView.class);
    target.tvMBCount = Utils.findRequiredViewAsType(source, R.id.tv_report_card_m_b_count, "field 'tvMBCount'", TextView.class);
    target.tvMBN = Utils.findRequiredViewAsType(source, R.id.tv_report_card_m_b_n, "field 'tvMBN'", TextView.class);
    target.tvMBWeight = Utils.findRequiredViewAsType(source, R.id.tv_report_card_m_b_weight, "field 'tvMBWeight'", TextView.class);
    target.tvMBVolume = Utils.findRequiredViewAsType(source, R.id.tv_report_card_m_b_volume, "field 'tvMBVolume'", TextView.class);
    target.tvMBTrTransFTotal = Utils.findRequiredViewAsType(source, R.id.tv_report_card_m_b_tr_trans_f_total, "field 'tvMBTrTransFTotal'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_report_card_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvON = Utils.findRequiredViewAsType(source, R.id.tv_report_card_o_n, "field 'tvON'", TextView.class);
    target.tvOWeight = Utils.findRequiredViewAsType(source, R.id.tv_report_card_o_weight, "field 'tvOWeight'", TextView.class);
    target.tvOVolume = Utils.findRequiredViewAsType(source, R.id.tv_report_card_o_volume, "field 'tvOVolume'", TextView.class);
    target.tvOActualPrice = Utils.findRequiredViewAsType(source, R.id.tv_report_card_o_actual_price, "field 'tvOActualPrice'", TextView.class);
    target.tvOTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_report_card_o_total_price, "field 'tvOTotalPrice'", TextView.class);
    target.tvMOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_report_card_m_order_num, "field 'tvMOrderNum'", TextView.class);
    target.tvMON = Utils.findRequiredViewAsType(source, R.id.tv_report_card_m_o_n, "field 'tvMON'", TextView.class);
    target.tvMOWeight = Utils.findRequiredViewAsType(source, R.id.tv_report_card_m_o_weight, "field 'tvMOWeight'", TextView.class);
    target.tvMOVolume = Utils.findRequiredViewAsType(source, R.id.tv_report_card_m_o_volume, "field 'tvMOVolume'", TextView.class);
    target.tvMOActualPrice = Utils.findRequiredViewAsType(source, R.id.tv_report_card_m_o_actual_price, "field 'tvMOActualPrice'", TextView.class);
    target.tvMOTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_report_card_m_o_total_price, "field 'tvMOTotalPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local and clears it before nulling views, so a second call finds null
    // and fails at once instead of silently repeating.
    BIReportCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views of this layout from the fragment; code that reads
    // these fields after unbind gets a NullPointerException.
    target.tvSwitch = null;
    target.mLvCompany = null;
    target.spaceCardLine = null;
    target.llCardRight = null;
    target.tvBCount = null;
    target.tvBN = null;
    target.tvBWeight = null;
    target.tvBVolume = null;
    target.tvBTrTransFTotal = null;
    target.tvMBCount = null;
    target.tvMBN = null;
    target.tvMBWeight = null;
    target.tvMBVolume = null;
    target.tvMBTrTransFTotal = null;
    target.tvOrderNum = null;
    target.tvON = null;
    target.tvOWeight = null;
    target.tvOVolume = null;
    target.tvOActualPrice = null;
    target.tvOTotalPrice = null;
    target.tvMOrderNum = null;
    target.tvMON = null;
    target.tvMOWeight = null;
    target.tvMOVolume = null;
    target.tvMOActualPrice = null;
    target.tvMOTotalPrice = null;
  }
}
