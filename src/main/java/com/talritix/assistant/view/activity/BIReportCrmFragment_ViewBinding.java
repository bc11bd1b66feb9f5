/*
 * Connects BIReportCrmFragment's view fields to the views in its layout by id, and sends clicks on
 * the company name, show-type and more views to the fragment's matching methods. Each lookup is a
 * required one, so a missing view fails at bind time. Debouncing listeners are used for the
 * clicks. unbind nulls every bound field, removes the three listeners, and throws if it is called
 * a second time.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;

import com.talritix.assistant.R;

public class BIReportCrmFragment_ViewBinding implements Unbinder {
  private BIReportCrmFragment target;

  /**
   * The three views with click listeners are kept so unbind can remove those listeners.
   */
  private View companyNameView;

  private View showTypeView;

  private View corMoreView;

  @UiThread
  public BIReportCrmFragment_ViewBinding(final BIReportCrmFragment target, View source) {
    this.target = target;

    View view;
    // The same view fills the field and gets the click handler, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.company_name, "field 'mTvCompanyName' and method 'showCompanyName'");
    target.mTvCompanyName = Utils.castView(view, R.id.company_name, "field 'mTvCompanyName'", TextView.class);
    companyNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCompanyName();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_type, "field 'mTvShowType' and method 'showType'");
    target.mTvShowType = Utils.castView(view, R.id.show_type, "field 'mTvShowType'", TextView.class);
    showTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showType();
      }
    });
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", LineChartView.class);
    target.mCardLineView = Utils.findRequiredViewAsType(source, R.id.card_line_view, "field 'mCardLineView'", CardView.class);
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'mPieChart'", PieChartView.class);
    target.mPieChartItem = Utils.findRequiredViewAsType(source, R.id.pie_chart_item, "field 'mPieChartItem'", RecyclerView.class);
    target.mCardCircleView = Utils.findRequiredViewAsType(source, R.id.card_circle_view, "field 'mCardCircleView'", CardView.class);
    view = Utils.findRequiredView(source, R.id.cor_more, "field 'mTvCorMore' and method 'clickMoreCor'");
    target.mTvCorMore = Utils.castView(view, R.id.cor_more, "field 'mTvCorMore'", TextView.class);
    corMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMoreCor();
      }
    });
    target.mCorList = Utils.findRequiredViewAsType(source, R.id.cor_list, "field 'mCorList'", RecyclerView.class);
    target.mCorListNoData = Utils.findRequiredViewAsType(source, R.id.cor_list_no_date, "field 'mCorListNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BIReportCrmFragment target = this.target;
    // target is cleared first, so a second call finds null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCompanyName = null;
    target.mTvShowType = null;
    target.mLineChart = null;
    target.mCardLineView = null;
    target.mPieChart = null;
    target.mPieChartItem = null;
    target.mCardCircleView = null;
    target.mTvCorMore = null;
    target.mCorList = null;
    target.mCorListNoData = null;

    // Removing the listeners drops their reference to the fragment, which each listener holds.
    companyNameView.setOnClickListener(null);
    companyNameView = null;
    showTypeView.setOnClickListener(null);
    showTypeView = null;
    corMoreView.setOnClickListener(null);
    corMoreView = null;
  }
}
