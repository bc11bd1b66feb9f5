/*
 * Attaches the views of a BI report layout, with charts, cards, totals and a company list, to
 * fields of a BIReportCommFragment. The constructor also gives the show_type view a click listener
 * that calls the fragment's showType(). unbind nulls every bound field, then removes that listener
 * and forgets the clicked view. Construct once and call unbind at most once, because a second call
 * throws before any clearing.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;

import com.talritix.assistant.R;
import com.talritix.library.widget.common.AutoHeightListView;

public class BIReportCommFragment_ViewBinding implements Unbinder {
  private BIReportCommFragment target;

  /**
   * Kept only so unbind can remove the click listener; the listener holds the fragment, so a view
   * left attached would keep the fragment reachable.
   */
  private View showTypeView;

  @UiThread
  public BIReportCommFragment_ViewBinding(final BIReportCommFragment target, View source) {
    this.target = target;

    target.mLvCompany = Utils.findRequiredViewAsType(source, R.id.lv_company, "field 'mLvCompany'", AutoHeightListView.class);
    View view;
    // Fetched first as a plain View so the same view can serve both as the mShowType field and as
    // the click source; the message names both so a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.show_type, "field 'mShowType' and method 'showType'");
    // castView throws if the view found for show_type is not a TextView.
    target.mShowType = Utils.castView(view, R.id.show_type, "field 'mShowType'", TextView.class);
    showTypeView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap calls showType once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Always calls the fragment passed to the constructor, even after its fields were nulled,
        // until the listener is removed in unbind.
        target.showType();
      }
    });
    target.mCompanyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'mCompanyName'", TextView.class);
    // The two chart fields are hellocharts views; the layout must use those classes or the typed
    // lookup throws.
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", LineChartView.class);
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'mPieChart'", PieChartView.class);
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
    target.mTvMainProfit = Utils.findRequiredViewAsType(source, R.id.tv_main_profit, "field 'mTvMainProfit'", TextView.class);
    target.mTvDailyProfit = Utils.findRequiredViewAsType(source, R.id.tv_daily_profit, "field 'mTvDailyProfit'", TextView.class);
    target.mTvMainOut = Utils.findRequiredViewAsType(source, R.id.tv_main_out, "field 'mTvMainOut'", TextView.class);
    target.mTvDailyOut = Utils.findRequiredViewAsType(source, R.id.tv_daily_out, "field 'mTvDailyOut'", TextView.class);
    target.mIvMainProfit = Utils.findRequiredViewAsType(source, R.id.iv_main_profit, "field 'mIvMainProfit'", ImageView.class);
    target.mIvDailyProfit = Utils.findRequiredViewAsType(source, R.id.iv_daily_profit, "field 'mIvDailyProfit'", ImageView.class);
    target.mIvMainOut = Utils.findRequiredViewAsType(source, R.id.iv_main_out, "field 'mIvMainOut'", ImageView.class);
    target.mIvDailyout = Utils.findRequiredViewAsType(source, R.id.iv_daily_out, "field 'mIvDailyout'", ImageView.class);
    target.mTvProfit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'mTvProfit'", TextView.class);
    target.mFreightValue = Utils.findRequiredViewAsType(source, R.id.freight_value, "field 'mFreightValue'", TextView.class);
    target.mCarValue = Utils.findRequiredViewAsType(source, R.id.car_value, "field 'mCarValue'", TextView.class);
    target.mWeightValue = Utils.findRequiredViewAsType(source, R.id.weight_value, "field 'mWeightValue'", TextView.class);
    target.mVolumeValue = Utils.findRequiredViewAsType(source, R.id.volume_value, "field 'mVolumeValue'", TextView.class);
    target.mProfitValue = Utils.findRequiredViewAsType(source, R.id.profit_value, "field 'mProfitValue'", TextView.class);
    // These five containers must be AndroidX CardView instances in the layout.
    target.mRadarView = Utils.findRequiredViewAsType(source, R.id.radar_view, "field 'mRadarView'", CardView.class);
    target.mCardLineView = Utils.findRequiredViewAsType(source, R.id.card_line_view, "field 'mCardLineView'", CardView.class);
    target.mCardCircleView = Utils.findRequiredViewAsType(source, R.id.card_circle_view, "field 'mCardCircleView'", CardView.class);
    target.mProfitCardView = Utils.findRequiredViewAsType(source, R.id.profit_card_view, "field 'mProfitCardView'", CardView.class);
    target.mCompanyListCardView = Utils.findRequiredViewAsType(source, R.id.company_list_card_view, "field 'mCompanyListCardView'", CardView.class);
    target.mPayArrival = Utils.findRequiredViewAsType(source, R.id.pay_arrival, "field 'mPayArrival'", TextView.class);
    target.mPayBilling = Utils.findRequiredViewAsType(source, R.id.pay_billing, "field 'mPayBilling'", TextView.class);
    target.mPayReceipt = Utils.findRequiredViewAsType(source, R.id.pay_receipt, "field 'mPayReceipt'", TextView.class);
    target.mPayOwed = Utils.findRequiredViewAsType(source, R.id.pay_owed, "field 'mPayOwed'", TextView.class);
    target.mPayMonthly = Utils.findRequiredViewAsType(source, R.id.pay_monthly, "field 'mPayMonthly'", TextView.class);
    target.mPayCredit = Utils.findRequiredViewAsType(source, R.id.pay_credit, "field 'mPayCredit'", TextView.class);
    target.mPayCoDelivery = Utils.findRequiredViewAsType(source, R.id.pay_co_delivery, "field 'mPayCoDelivery'", TextView.class);
    // Field name is spelled mFlConetnt; keep it as is, since the fragment declares it under that
    // name.
    target.mFlConetnt = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlConetnt'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BIReportCommFragment target = this.target;
    // Also protects the listener removal below: without this check a second call would reach
    // showTypeView after it was set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvCompany = null;
    target.mShowType = null;
    target.mCompanyName = null;
    target.mLineChart = null;
    target.mPieChart = null;
    target.mTvCompany = null;
    target.mTvMainProfit = null;
    target.mTvDailyProfit = null;
    target.mTvMainOut = null;
    target.mTvDailyOut = null;
    target.mIvMainProfit = null;
    target.mIvDailyProfit = null;
    target.mIvMainOut = null;
    target.mIvDailyout = null;
    target.mTvProfit = null;
    target.mFreightValue = null;
    target.mCarValue = null;
    target.mWeightValue = null;
    target.mVolumeValue = null;
    target.mProfitValue = null;
    target.mRadarView = null;
    target.mCardLineView = null;
    target.mCardCircleView = null;
    target.mProfitCardView = null;
    target.mCompanyListCardView = null;
    target.mPayArrival = null;
    target.mPayBilling = null;
    target.mPayReceipt = null;
    target.mPayOwed = null;
    target.mPayMonthly = null;
    target.mPayCredit = null;
    target.mPayCoDelivery = null;
    target.mFlConetnt = null;

    // Runs after the field loop; showTypeView is separate from mShowType, so it still points at
    // the view and can drop the listener that captures the fragment.
    showTypeView.setOnClickListener(null);
    showTypeView = null;
  }
}
