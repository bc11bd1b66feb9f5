/*
 * Binds the daily-operation activity's text and layout views from a view hierarchy, then releases
 * them again. The constructor looks up each required view by resource id and assigns it to the
 * matching field on the target activity. It also attaches debouncing click listeners to four
 * views, which forward taps to the target's calendar, income, start and warning methods. Those
 * four views are kept in fields so unbind can detach their listeners. unbind nulls every bound
 * field and may run only once per binding object.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class MsgDailyOperationActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null, which is how a repeated unbind call is detected.
   */
  private MsgDailyOperationActivity target;

  /**
   * The click-source views are stored only so unbind can remove their listeners later.
   */
  private View calendarClick;

  private View incomeClick;

  private View startClick;

  private View warningClick;

  @UiThread
  public MsgDailyOperationActivity_ViewBinding(MsgDailyOperationActivity target) {
    // Binds against the window's decor view, so lookups search the whole activity hierarchy. The
    // content view must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgDailyOperationActivity_ViewBinding(final MsgDailyOperationActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested class. The quoted
    // text names the field in that error.
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mTvDay'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.tvIncomePrice = Utils.findRequiredViewAsType(source, R.id.tv_income_price, "field 'tvIncomePrice'", TextView.class);
    target.tvIncomeOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_income_order_count, "field 'tvIncomeOrderCount'", TextView.class);
    target.tvIncomeCollectionPrice = Utils.findRequiredViewAsType(source, R.id.tv_income_collection_price, "field 'tvIncomeCollectionPrice'", TextView.class);
    // The field tvIncomeActualPrice is filled from the view with id tv_income_total_price, so the
    // field name and the id differ.
    target.tvIncomeActualPrice = Utils.findRequiredViewAsType(source, R.id.tv_income_total_price, "field 'tvIncomeActualPrice'", TextView.class);
    target.tvIncomeBackPrice = Utils.findRequiredViewAsType(source, R.id.tv_income_back_price, "field 'tvIncomeBackPrice'", TextView.class);
    target.tvIncomeWeight = Utils.findRequiredViewAsType(source, R.id.tv_income_weight, "field 'tvIncomeWeight'", TextView.class);
    target.tvIncomeVolume = Utils.findRequiredViewAsType(source, R.id.tv_income_volume, "field 'tvIncomeVolume'", TextView.class);
    target.tvWarningStock = Utils.findRequiredViewAsType(source, R.id.tv_warning_stock, "field 'tvWarningStock'", TextView.class);
    target.tvWarningOnTheWay = Utils.findRequiredViewAsType(source, R.id.tv_warning_on_the_way, "field 'tvWarningOnTheWay'", TextView.class);
    target.tvWarningLoad = Utils.findRequiredViewAsType(source, R.id.tv_warning_load, "field 'tvWarningLoad'", TextView.class);
    target.tvWarningProfit = Utils.findRequiredViewAsType(source, R.id.tv_warning_profit, "field 'tvWarningProfit'", TextView.class);
    target.tvWarningModify = Utils.findRequiredViewAsType(source, R.id.tv_warning_modify, "field 'tvWarningModify'", TextView.class);
    target.tvStartProfitTotal = Utils.findRequiredViewAsType(source, R.id.tv_start_profit_total, "field 'tvStartProfitTotal'", TextView.class);
    target.tvStartAverageProfit = Utils.findRequiredViewAsType(source, R.id.tv_start_average_profit, "field 'tvStartAverageProfit'", TextView.class);
    target.tvStartCount = Utils.findRequiredViewAsType(source, R.id.tv_start_count, "field 'tvStartCount'", TextView.class);
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
    target.mLlSingleCompany = Utils.findRequiredViewAsType(source, R.id.ll_single_company, "field 'mLlSingleCompany'", LinearLayout.class);
    target.mTvMultiCompany = Utils.findRequiredViewAsType(source, R.id.tv_multi_company, "field 'mTvMultiCompany'", TextView.class);
    target.mLlMultiCompany = Utils.findRequiredViewAsType(source, R.id.ll_multi_company, "field 'mLlMultiCompany'", LinearLayout.class);
    // One local variable is reused for all four click views; each view is saved into its own field
    // before the variable is overwritten.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_calendar, "method 'calendar'");
    calendarClick = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches calendar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.calendar();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_income_bg, "method 'income'");
    incomeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.income();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start_bg, "method 'start'");
    startClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.start();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_warning_bg, "method 'warning'");
    warningClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.warning();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgDailyOperationActivity target = this.target;
    // A second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding stops holding the activity even
    // if a later step fails.
    this.target = null;

    target.mTvDay = null;
    target.mTvDate = null;
    target.tvIncomePrice = null;
    target.tvIncomeOrderCount = null;
    target.tvIncomeCollectionPrice = null;
    target.tvIncomeActualPrice = null;
    target.tvIncomeBackPrice = null;
    target.tvIncomeWeight = null;
    target.tvIncomeVolume = null;
    target.tvWarningStock = null;
    target.tvWarningOnTheWay = null;
    target.tvWarningLoad = null;
    target.tvWarningProfit = null;
    target.tvWarningModify = null;
    target.tvStartProfitTotal = null;
    target.tvStartAverageProfit = null;
    target.tvStartCount = null;
    target.mTvCompany = null;
    target.mLlSingleCompany = null;
    target.mTvMultiCompany = null;
    target.mLlMultiCompany = null;

    // Removing the listeners breaks the link from each view to its anonymous listener, which
    // captures target.
    calendarClick.setOnClickListener(null);
    calendarClick = null;
    incomeClick.setOnClickListener(null);
    incomeClick = null;
    startClick.setOnClickListener(null);
    startClick = null;
    warningClick.setOnClickListener(null);
    warningClick = null;
  }
}
