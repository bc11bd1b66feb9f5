/*
 * Shows one of three BI reports (profit, turnover or vehicle dispatch, requested by the
 * "biReportType" bundle argument) as a line chart over a date range, with a side panel for one
 * chosen point and an expandable company list. onCreateView binds views, runs initData and starts
 * a refresh. onRefresh calls requestData, which asks the presenter for a "total" series, a
 * "detail" breakdown or both; the answers come back through onReportLoaded or onError. Total
 * answers rebuild the chart, the panel and the company picker, and detail answers refill the
 * CompanyTreeAdapter. The shared needReload flag decides whether a refresh refetches the total:
 * the date picker sets it, and tapping a chart point clears it.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import app.util.ColoredSpan;
import app.util.DateUtils;
import app.util.DensityUtils;
import app.util.NumberParser;
import app.util.NumberUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.view.time.DateRangePickerDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.listener.PieChartOnValueSelectListener;
import app.util.ChartColors;
import app.util.ChartUtils;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.report.ReportApi;
import com.talritix.assistant.model.entity.report.BIDetailBean;
import com.talritix.assistant.model.entity.report.BIReportBean;
import com.talritix.assistant.model.entity.report.CompanyBean;
import com.talritix.assistant.model.entity.report.ProfitBITotalBean;
import com.talritix.assistant.model.entity.report.TrBITotalBean;
import com.talritix.assistant.model.entity.report.TurnOverBITotalBean;
import com.talritix.assistant.presenter.bi.BiReportPresenter;
import com.talritix.library.app.refresh.BaseRefreshFragment;
import com.talritix.library.widget.common.AutoHeightListView;
import com.talritix.library.widget.picker.ActionSheet;

import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Implements ReportApi.Listener so that BiReportPresenter, created in initData with this fragment,
 * can hand back loaded reports and error messages.
 */
public class BIReportCommFragment extends BaseRefreshFragment implements ReportApi.Listener {

    /**
     * Tree adapter behind mLvCompany; it is created in initData and refilled on every "detail"
     * answer through setCompanies.
     */
    private CompanyTreeAdapter mAdapter;
    /**
     * Every BindView field is filled by ButterKnife.bind in onCreateView, so none of them may be
     * touched before that call, including from initData.
     */
    @BindView(R.id.cardLineView)
    CardView mCardLineView;
    @BindView(R.id.fl_conetnt)
    FrameLayout mFlConetnt;
    @BindView(R.id.cardCircleView)
    CardView mCardCircleView;
    @BindView(R.id.company_list_card_view)
    CardView mCompanyListCardView;
    /**
     * Chart rebuilt by buildLineChart on each "total" answer; its point taps drive the side panels
     * and the detail reload.
     */
    @BindView(R.id.line_chart)
    LineChartView mLineChart;
    @BindView(R.id.tv_car_value)
    TextView mCarValue;
    @BindView(R.id.tv_volume_value)
    TextView mVolumeValue;
    @BindView(R.id.tv_weight_value)
    TextView mWeightValue;
    @BindView(R.id.tv_freight_value)
    TextView mFreightValue;
    @BindView(R.id.tv_profit_value)
    TextView mProfitValue;
    /**
     * Card made visible only for the vehicle report; the five value texts above it are filled from
     * one TrBITotalBean row.
     */
    @BindView(R.id.radarView)
    CardView mRadarView;
    /**
     * Payment-mode pie, filled by bindPaymentPie for the turnover report only.
     */
    @BindView(R.id.pie_chart)
    PieChartView mPieChart;
    /**
     * Legend texts for the seven payment modes; bindPaymentPie rewrites their text and gives each
     * a colour square matching its slice.
     */
    @BindView(R.id.tv_arrival)
    TextView mPayArrival;
    @BindView(R.id.tv_billing)
    TextView mPayBilling;
    @BindView(R.id.tv_credit)
    TextView mPayCredit;
    @BindView(R.id.tv_receipt)
    TextView mPayReceipt;
    @BindView(R.id.tv_monthly)
    TextView mPayMonthly;
    @BindView(R.id.tv_co_delivery)
    TextView mPayCoDelivery;
    @BindView(R.id.tv_owed)
    TextView mPayOwed;
    @BindView(R.id.lv_company)
    AutoHeightListView mLvCompany;
    @BindView(R.id.tv_show_type)
    TextView mShowType;
    @BindView(R.id.company_name)
    TextView mCompanyName;
    @BindView(R.id.tv_company)
    TextView mTvCompany;

    /**
     * Icon and amount pairs of the profit formula; bindProfitValues sets each icon to plus or
     * minus from the formula's operator.
     */
    @BindView(R.id.iv_main_profit)
    ImageView mIvMainProfit;
    @BindView(R.id.tv_main_profit)
    TextView mTvMainProfit;
    @BindView(R.id.iv_main_out)
    ImageView mIvMainOut;
    @BindView(R.id.tv_main_out)
    TextView mTvMainOut;
    @BindView(R.id.iv_daily_profit)
    ImageView mIvDailyProfit;
    @BindView(R.id.tv_daily_profit)
    TextView mTvDailyProfit;
    @BindView(R.id.iv_dailyout)
    ImageView mIvDailyout;
    @BindView(R.id.tv_daily_out)
    TextView mTvDailyOut;
    @BindView(R.id.tv_profit)
    TextView mTvProfit;
    @BindView(R.id.cardProfitView)
    CardView mProfitCardView;


    /**
     * Working copy of the latest detail rows; it is cleared and refilled before being handed to
     * mAdapter.setCompanies.
     */
    private ArrayList<CompanyBean> companyList = new ArrayList<>();


    /**
     * orgList holds the org_list of the latest total answer, and orgNames holds its names in the
     * same order, read as ActionSheet items when the company name is tapped.
     */
    ArrayList<CompanyBean> orgList = new ArrayList<>();
    ArrayList<String> orgNames = new ArrayList<>();


    /**
     * Captured once when the fragment is built, so the three default strings below all describe
     * the day of construction.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Calendar.MONTH counts from zero, hence the +1. Start is the day's first second and end its
     * last second; the picker callback later rewrites both in the same shapes.
     */
    private String startDateTime = String.format("%04d-%02d-%02d 00:00:00",calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH) + 1,calendar.get(Calendar.DAY_OF_MONTH));
    private String endDateTime = String.format("%04d-%02d-%02d 23:59:59",calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH) + 1,calendar.get(Calendar.DAY_OF_MONTH));
    /**
     * Date whose breakdown the detail request loads: yyyy-MM-dd from the picker, or a point's
     * billing_time (its first seven characters in month mode) after a chart tap.
     */
    private String selectedDate = String.format("%04d-%02d-%02d",calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH) + 1,calendar.get(Calendar.DAY_OF_MONTH));
    /**
     * Millisecond bounds handed to DateRangePickerDialog as its initial range; they are recomputed
     * each time the picker returns.
     */
    private long startMillis;
    private long endMillis;
    private String startLabel;
    private String endLabel;

    /**
     * Built in initData; every request goes through onFilterApplied on it.
     */
    private ReportApi.Presenter mPresenter;
    /**
     * Report code from the bundle. The adapter uses it to pick the amount column and the tap
     * target, while the chart switches on the answer's tab instead.
     */
    private String reportType = "";
    String reportId = "";
    /**
     * One of "day", "week" or "month" as returned by the picker. It decides the request date
     * shapes in requestData and the x-axis label form in buildLineChart.
     */
    private String periodType = "day";
    /**
     * When true, the next refresh reloads the total series as well as the detail; when false, only
     * the detail. onError also reads it to choose how to end the refresh.
     */
    boolean needReload = true;

    /**
     * Must run after ButterKnife.bind, because it configures mLvCompany and writes mCompanyName.
     */
    private void initData() {
        reportType = getBundle().getString("biReportType","");

        mLvCompany.setDividerHeight(1);
        // getActivity supplies the inflater context, so this needs the fragment to be attached.
        mAdapter = new CompanyTreeAdapter(getActivity());
        mLvCompany.setAdapter(mAdapter);


        // Turns the default day bounds into millis for the picker and into the labels shown for
        // the range.
        startMillis = DateUtils.parseMillisWithPattern("yyyy-MM-dd", startDateTime);
        endMillis = DateUtils.parseMillisWithPattern("yyyy-MM-dd", endDateTime);
        startLabel = DateUtils.formatMonthDay("yyyy-MM-dd", startDateTime);
        endLabel = DateUtils.formatMonthDay("yyyy-MM-dd", endDateTime);

        mPresenter = new BiReportPresenter(this);

        // The stored id is sent as reportId with every presenter request, and the stored name is
        // shown as the current company.
        reportId = PreferenceStore.get("152e071200d0435c", "5359ddd2099fd5c2", new int[0]);
        mCompanyName.setText(PreferenceStore.get("152e071200d0435c", "f9f64a2ee2d4ba99", new int[0]));

    }

    /**
     * Order matters: the layout is set before binding, binding before initData (which uses bound
     * views), and startRefresh last, since onRefresh needs mPresenter and the dates initData
     * prepared.
     */
    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        setLayout(R.layout.ass_fragment_bi_report_comm);
        ButterKnife.bind(this, view);
        initData();
        startRefresh();

        return view;
    }

    /**
     * 日期选择
     */
    @OnClick(R.id.tv_show_type)
    public void showType(){
        // Opens the range picker on the current startMillis/endMillis selection; the callback
        // stores the chosen range and period, then schedules a full reload.
        DateRangePickerDialog dialog = DateRangePickerDialog.create(
                2005,
                1004,
                startMillis,
                endMillis
        );
        dialog.show(getFragmentManager(), (startYear, startMonth, startDay, endYear, endMonth, endDay, startTime, endTime, type) -> {

            // Start and end labels use two-digit month and day with 月/日. The datetime strings span
            // from the start day's first second to the end day's last second.
            startLabel = String.format("%02d月%02d日", startMonth, startDay);
            startDateTime = String.format("%04d-%02d-%02d 00:00:00", startYear,startMonth,startDay);

            endLabel = String.format("%02d月%02d日", endMonth, endDay);
            endDateTime = String.format("%04d-%02d-%02d 23:59:59",  endYear,endMonth,endDay);
            // The range text stays only when the type is not day, week or month; each of those
            // three replaces it with its display-mode label.
            mShowType.setText(startLabel + " - " + endLabel);

            switch (type){
                case "day":
                    mShowType.setText("按天展示");
                    break;
                case "week":
                    mShowType.setText("按周展示");
                    break;
                case "month":
                    mShowType.setText("按月展示");
                    break;
            }

            // New period and range take effect for the next request. selectedDate becomes the
            // first ten characters of endDateTime, the last picked day, so the detail list starts
            // at the range's end.
            periodType = type;
            startMillis = DateUtils.parseMillisWithPattern("yyyy-MM-dd", startDateTime);
            endMillis = DateUtils.parseMillisWithPattern("yyyy-MM-dd", endDateTime);
            selectedDate = TextUtils.substring(endDateTime, 0, 10);
            // Set before the delayed refresh so onRefresh requests the new total series as well as
            // the detail.
            needReload = true;
            delayRefresh(500L);
        });
    }

    /**
     * The refresh is ended through a different call depending on whether the failed refresh
     * included the total request, and then the message is shown.
     */
    @Override
    public void onError(String errMessage) {
        if (needReload)
            finishRefreshWithState(false,true);
        else
            finishRefresh(true);
        showTips(errMessage);
    }

    @Override
    public void onReportResponse(ApiResponse response) {

    }

    /**
     * The total is fetched only while needReload is true, and the detail is fetched on every
     * refresh.
     */
    @Override
    public void onRefresh() {
        requestData(needReload,true);
    }

    /**
     * Runs at the end of every onReportLoaded and replaces the click listener each time. The items
     * are read from orgNames at tap time, so they reflect the latest total answer.
     */
    public void bindCompanyPicker() {
        mCompanyName.setOnClickListener(v -> {
            ActionSheet.create(getActivity(), getFragmentManager())
                    .setCancelText(getString(R.string.ass_cancel))
                    .setItems(orgNames.toArray(new String[]{}))
                    .setCancelable(true)
                    .setListener(new CompanyPickListener(BIReportCommFragment.this))
                    .show();
        });
    }

    /**
     * 折线图
     */
    private void buildLineChart(BIReportBean bean) {
        // values, xValues and pointValues stay index-aligned: entry i is the row at position i of
        // the reversed list, plotted at x = i.
        List<Float> values = new ArrayList<>();
        float max = 0;
        List<Line> lineSeries = new ArrayList<>();
        List<AxisValue> xValues = new ArrayList<>();
        List<PointValue> pointValues = new ArrayList<>();

        // Dispatches on the answer's tab. An unknown tab, or a mBIReport of another class, leaves
        // all lists empty and draws an empty line.
        switch (bean.tab) {
            case "profit_bi_r":
                if (bean.mBIReport instanceof ProfitBITotalBean) {
                    ProfitBITotalBean profitBean = (ProfitBITotalBean) bean.mBIReport;
                    if (profitBean.list != null) {
                        // Reverses the server list in place, so chart index i and the later
                        // list.get(pointIndex) in the touch listener refer to the same row. The
                        // row onReportLoaded showed first, list.get(0) before the reversal,
                        // becomes the last point.
                        Collections.reverse(profitBean.list);
                        for (int i = 0; i < profitBean.list.size(); i++) {
                            values.add(profitBean.list.get(i).profit.floatValue());
                            String date;
                            // Day and week labels keep characters 5 to 10 of billing_time, so a
                            // yyyy-MM-dd value shows as MM-dd; month labels use billing_time
                            // unchanged.
                            if (periodType.equals("day") || periodType.equals("week")) {
                                date = TextUtils.substring(profitBean.list.get(i).billing_time, 5, 10);
                                Log.d("BIReport", "date = " + date);
                                xValues.add(new AxisValue(i).setLabel(date));
                            } else {
                                date = profitBean.list.get(i).billing_time;
                                xValues.add(new AxisValue(i).setLabel(date));
                            }
                            Log.d("BIReport", "Y值 = " + values.get(i));
                            PointValue point = new PointValue(i, values.get(i));
                            // The label shows the date and the profit with two decimals, e.g.
                            // 1234.5 prints as 利润1234.50元.
                            point.setLabel(String.format("%s,利润%.2f元", date, values.get(i)));
                            pointValues.add(point);
                        }
                    }
                }
                break;
            case "turnover_bi_r": //营收
                if (bean.mBIReport instanceof TurnOverBITotalBean) {
                    TurnOverBITotalBean turnOverBean = (TurnOverBITotalBean) bean.mBIReport;
                    if (turnOverBean.list != null) {
                        Collections.reverse(turnOverBean.list);
                        String date;
                        for (int i = 0; i < turnOverBean.list.size(); i++) {
                            // main_bus_income is used directly as the y value, with no max
                            // tracking, because this axis is auto-scaled.
                            values.add(turnOverBean.list.get(i).main_bus_income);
                            if (periodType.equals("day") || periodType.equals("week")) {
                                date = TextUtils.substring(turnOverBean.list.get(i).billing_time, 5, 10);
                                Log.d("ZHANGSAN", "date = " + date);
                                xValues.add(new AxisValue(i).setLabel(date));
                            } else {
                                date = turnOverBean.list.get(i).billing_time;
                                xValues.add(new AxisValue(i).setLabel(date));
                            }
                            Log.d("BIReport", "Y值 = " + values.get(i));
                            PointValue point = new PointValue(i, values.get(i));
                            point.setLabel(String.format("%s,营收%.2f元", date, values.get(i)));
                            pointValues.add(point);
                        }
                    }
                }
                break;
            case "tr_bi_r":
                if (bean.mBIReport instanceof TrBITotalBean) {
                    TrBITotalBean trBean = (TrBITotalBean) bean.mBIReport;
                    if (trBean.list != null) {
                        Collections.reverse(trBean.list);
                        String date;
                        for (int i = 0; i < trBean.list.size(); i++) {
                            // Vehicle counts are converted to float for plotting, and max keeps
                            // the largest one for the fixed y-axis built below.
                            float i_count = (float) trBean.list.get(i).tr_num;
                            max = Math.max(max, i_count);
                            values.add(i_count);
                            if (periodType.equals("day") || periodType.equals("week")) {
                                date = TextUtils.substring(trBean.list.get(i).billing_time, 5, 10);
                                Log.d("ZHANGSAN", "date = " + date);
                                xValues.add(new AxisValue(i).setLabel(date));
                            } else {
                                date = trBean.list.get(i).billing_time;
                                xValues.add(new AxisValue(i).setLabel(date));
                            }
                            Log.d("BIReport", "Y值 = " + values.get(i));
                            PointValue point = new PointValue(i, values.get(i));
                            // The count is shown as a whole number, e.g. 3.0 prints as 发车3车.
                            point.setLabel(String.format("%s,发车%d车", date, values.get(i).intValue()));
                            pointValues.add(point);
                        }
                    }
                }
                break;
        }

        // A single cubic series with points and value labels holds all points, drawn in the main
        // chart colour.
        Line line = new Line(pointValues);
        line.setHasLabels(true);
        line.setHasLines(true);
        line.setHasPoints(true);
        line.setColor(ChartColors.COLOR_MAIN);
        line.setPointColor(ChartColors.COLOR_MAIN);
        line.setShape(ValueShape.CIRCLE);
        line.setCubic(true);
        lineSeries.add(line);

        LineChartData lineData = new LineChartData(lineSeries);
        lineData.setValueLabelTextSize(12);

        Axis valueAxis;
        Axis xAxis = new Axis().setHasLines(true);
        xAxis.setValues(xValues);
        xAxis.setHasTiltedLabels(true);

        // The vehicle axis runs from 0 to max with a step of max divided by the point count,
        // rounded, but never 0. For example, max 25 over 10 points gives 2.5, which rounds to 3;
        // with no points, 0/0 is NaN, which Math.round turns into 0, so the step becomes 1.
        if ("tr_bi_r".equals(bean.tab)) {
            float step  = (float) Math.round(max / pointValues.size());
            if (step == 0) step = 1;
            valueAxis = Axis.generateAxisFromRange(0, max, Math.round(step));
        } else {
            // Profit and turnover keep an axis without fixed values, so its range follows the
            // data.
            valueAxis = new Axis().setHasLines(true).setHasSeparationLine(true);
        }

        lineData.setAxisXBottom(xAxis);
        lineData.setAxisYLeft(valueAxis);
        lineData.setBaseValue(Float.NEGATIVE_INFINITY);
        mLineChart.setLineChartData(lineData);

        mLineChart.setZoomEnabled(true);
        // Only horizontal zoom, so the value axis keeps its full range while many dates are
        // inspected.
        mLineChart.setZoomType(ZoomType.HORIZONTAL);
        // A tap shows the tapped row in the side panel and moves selectedDate to its period (first
        // seven characters, yyyy-MM, in month mode). It then clears needReload and refreshes, so
        // only the company detail for that period is refetched.
        mLineChart.setOnValueTouchListener(new LineChartOnValueSelectListener() {
            @Override
            public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
                switch (bean.tab) {
                    case "profit_bi_r":
                        if (bean.mBIReport instanceof ProfitBITotalBean) {
                            ProfitBITotalBean profitBean = (ProfitBITotalBean) bean.mBIReport;
                            if (profitBean.list != null) {
                                bindProfitValues(profitBean, pointIndex);

                                if (periodType.equals("month")) {
                                    selectedDate = TextUtils.substring(profitBean.list.get(pointIndex).billing_time, 0, 7);
                                } else {
                                    selectedDate = profitBean.list.get(pointIndex).billing_time;
                                }
                            }
                        }
                        break;
                    case "turnover_bi_r": //营收
                        if (bean.mBIReport instanceof TurnOverBITotalBean) {
                            TurnOverBITotalBean turnOverBean = (TurnOverBITotalBean) bean.mBIReport;
                            if (turnOverBean.list != null) {
                                // The pie and legend are redrawn from the tapped row of the
                                // reversed list.
                                bindPaymentPie(turnOverBean.list.get(pointIndex));
                                if (periodType.equals("month")) {
                                    selectedDate = TextUtils.substring(turnOverBean.list.get(pointIndex).billing_time, 0, 7);
                                } else {
                                    selectedDate = turnOverBean.list.get(pointIndex).billing_time;
                                }

                            }
                        }
                        break;
                    case "tr_bi_r": //车辆
                        if (bean.mBIReport instanceof TrBITotalBean) {
                            TrBITotalBean trBean = (TrBITotalBean) bean.mBIReport;
                            if (trBean.list != null) {
                                TrBITotalBean.ListBean data = trBean.list.get(pointIndex);
                                mCarValue.setText("发车\n" + data.tr_num + "车");
                                // Volume and weight come as strings; they are parsed and rounded
                                // to two places before the 方 and 千克 units are added.
                                mVolumeValue.setText("体积\n" + NumberUtils.roundDoubleToScale(NumberParser.parseDouble(data.g_volume), 2) + "方");
                                mWeightValue.setText("载重\n" + NumberUtils.roundDoubleToScale(NumberParser.parseDouble(data.g_weight), 2) + "千克");
                                mFreightValue.setText("运费\n" + data.b_tr_trans_f + "元");
                                mProfitValue.setText("单车毛利\n" + data.b_profit + "元");

                                if (periodType.equals("month")) {
                                    selectedDate = TextUtils.substring(trBean.list.get(pointIndex).billing_time, 0, 7);
                                } else {
                                    selectedDate = trBean.list.get(pointIndex).billing_time;
                                }
                            }
                        }
                        break;
                }

                // Cleared before the delayed refresh so onRefresh calls requestData(false, true)
                // and the chart is not rebuilt.
                needReload = false;
                delayRefresh(500L);
            }

            @Override
            public void onValueDeselected() {

            }
        });
        // Selection is enabled and the last point, the row already shown by onReportLoaded, is
        // preselected when there is at least one point.
        mLineChart.setValueSelectionEnabled(true);

        if (pointValues.size() > 0) {
            mLineChart.selectValue(new SelectedValue(0, pointValues.size() - 1, SelectedValue.SelectedValueType.LINE));
        }
    }

    /**
     * 请求数据
     */
    private void requestData(boolean isLoadTotal, boolean isLoadList) {

        // Picks the date bounds by period. The last argument, "total" or "detail", names the two
        // kinds of answer that onReportLoaded handles.
        switch (periodType) {
            case "week":
                //总计
                if (isLoadTotal) {
                    mPresenter.onFilterApplied(reportType, reportId,
                            startDateTime, endDateTime,
                            periodType, "total");
                }
                //明细
                if (isLoadList) {
                    // Week detail sends selectedDate unchanged as both bounds, either a picked
                    // yyyy-MM-dd or a tapped point's billing_time.
                    mPresenter.onFilterApplied(reportType, reportId,
                            selectedDate, selectedDate,
                            periodType, "detail");
                }
                break;
            case "month":
                //总计
                if (isLoadTotal) {
                    // Month requests keep the first seven characters, so yyyy-MM-dd 00:00:00
                    // becomes yyyy-MM; the detail request uses the same month as both bounds.
                    mPresenter.onFilterApplied(reportType, reportId,
                            TextUtils.substring(startDateTime, 0, 7), TextUtils.substring(endDateTime, 0, 7),
                            periodType, "total");
                }
                //明细
                if (isLoadList) {
                    mPresenter.onFilterApplied(reportType, reportId,
                            TextUtils.substring(selectedDate, 0, 7), TextUtils.substring(selectedDate, 0, 7),
                            periodType, "detail");
                }
                break;
            default:
                //总计
                if (isLoadTotal) {
                    mPresenter.onFilterApplied(reportType, reportId,
                            startDateTime, endDateTime,
                            periodType, "total");
                }
                //明细
                if (isLoadList) {
                    // Day detail spans selectedDate from its first second to its last second; day
                    // mode and any unknown period both take this branch.
                    mPresenter.onFilterApplied(reportType, reportId,
                            selectedDate + " 00:00:00", selectedDate + " 23:59:59",
                            periodType, "detail");
                }
                break;
        }
    }

    @Override
    public void onReportLoaded(BIReportBean bean) {

        // A null answer changes nothing and does not end the refresh, but the company picker is
        // still rebound below.
        if (bean != null) {
            // A total answer makes the chart, content and company cards visible, then shows only
            // the side card matching the tab.
            if (bean.data_content.equals("total")) {
                mCardLineView.setVisibility(View.VISIBLE);
                mFlConetnt.setVisibility(View.VISIBLE);
                mCompanyListCardView.setVisibility(View.VISIBLE);

                switch (bean.tab) {
                    case "profit_bi_r": //利润
                        if (bean.mBIReport instanceof ProfitBITotalBean) {
                            ProfitBITotalBean profitBean = (ProfitBITotalBean) bean.mBIReport;
                            // The cast requires org_list to be an ArrayList at run time; orgList
                            // is replaced by whatever the answer carries, null included.
                            orgList = (ArrayList<CompanyBean>) profitBean.org_list;
                            mProfitCardView.setVisibility(View.VISIBLE);
                            mCardCircleView.setVisibility(View.GONE);
                            mRadarView.setVisibility(View.GONE);
                            // -1 shows the first row of the list before buildLineChart reverses
                            // it.
                            bindProfitValues(profitBean, -1);
                        }
                        break;
                    case "turnover_bi_r": //营收
                        if (bean.mBIReport instanceof TurnOverBITotalBean) {
                            TurnOverBITotalBean turnOverBean = (TurnOverBITotalBean) bean.mBIReport;
                            orgList = (ArrayList<CompanyBean>) turnOverBean.org_list;
                            mProfitCardView.setVisibility(View.GONE);
                            mCardCircleView.setVisibility(View.VISIBLE);
                            mRadarView.setVisibility(View.GONE);
                            if (turnOverBean.list != null && turnOverBean.list.size() > 0) {
                                // Only a non-empty list fills the pie, so an empty answer keeps
                                // the previous pie and legend.
                                bindPaymentPie(turnOverBean.list.get(0));
                            }
                        }
                        break;
                    case "tr_bi_r": //车辆
                        if (bean.mBIReport instanceof TrBITotalBean) {
                            TrBITotalBean trBean = (TrBITotalBean) bean.mBIReport;
                            orgList = (ArrayList<CompanyBean>) trBean.org_list;
                            mProfitCardView.setVisibility(View.GONE);
                            mCardCircleView.setVisibility(View.GONE);
                            mRadarView.setVisibility(View.VISIBLE);
                            if (trBean.list != null && trBean.list.size() > 0) {
                                // The first row is used before the list is reversed, so it matches
                                // the point preselected at the end of buildLineChart.
                                TrBITotalBean.ListBean data = trBean.list.get(0);
                                mCarValue.setText("发车\n" + data.tr_num + "车");
                                mVolumeValue.setText("体积\n" + NumberUtils.roundDoubleToScale(NumberParser.parseDouble(data.g_volume), 2) + "方");
                                mWeightValue.setText("载重\n" + NumberUtils.roundDoubleToScale(NumberParser.parseDouble(data.g_weight), 2) + "千克");
                                mFreightValue.setText("运费\n" + data.b_tr_trans_f + "元");
                                mProfitValue.setText("单车毛利\n" + data.b_profit + "元");
                            }
                        }
                        break;
                }
                // Runs after the side panel is filled from list.get(0), because it reverses the
                // same list in place.
                buildLineChart(bean);

                //收集公司名称供选择
                if (orgList != null) {
                    orgNames.clear();
                    for (int i = 0; i < orgList.size(); i++) {
                        orgNames.add(orgList.get(i).name);
                    }
                }
            } else if (bean.data_content.equals("detail")) {
                // A detail answer replaces the companies shown; companyList is cleared first so
                // rows from an earlier period never remain.
                if (bean.mBIReport instanceof BIDetailBean) {
                    mCompanyListCardView.setVisibility(View.VISIBLE);
                    BIDetailBean detailBean = (BIDetailBean) bean.mBIReport;
                    companyList.clear();
                    companyList.addAll(detailBean.list);
                    mAdapter.setCompanies(companyList);
                }
            }
            // Ends the refresh for any non-null answer, including one whose data_content is
            // neither "total" nor "detail".
            finishRefreshWithState(true,false);
        }
        bindCompanyPicker();
    }

    /**
     * 装载毛利值
     * id 为 -1 时取第一项
     */
    private void bindProfitValues(ProfitBITotalBean profitBean, int id) {
        // A null or empty list leaves every profit field unchanged.
        if (profitBean.list != null && profitBean.list.size() > 0) {

            ProfitBITotalBean.ListBean data;
            // -1 means the first row; any other id indexes the list directly, so it must be a
            // valid chart point index.
            if (id == -1) {
                data = profitBean.list.get(0);
            } else {
                data = profitBean.list.get(id);
            }
            // Each formula entry is matched by the first key in its itemList. Only an operator of
            // exactly "add" shows the plus icon, and any other value shows minus; entries with an
            // empty itemList or an unknown key are skipped.
            if (profitBean.formula.formulaDt != null) {
                for (int j = 0; j < profitBean.formula.formulaDt.size(); j++) {
                    if (profitBean.formula.formulaDt.get(j).itemList.size() > 0) {
                        switch (profitBean.formula.formulaDt.get(j).itemList.get(0)) {
                            case "main_bus_income": //自营毛利
                                if (profitBean.formula.formulaDt.get(j).operator.equals("add")) {
                                    mIvMainProfit.setImageResource(R.mipmap.ass_add_icon);
                                } else {
                                    mIvMainProfit.setImageResource(R.mipmap.ass_minus_icon);
                                }
                                mTvMainProfit.setText(""  + NumberUtils.roundToBigDecimal(data.main_bus_income, 2));
                                break;
                            case "main_bus_expend": //自营支出
                                if (profitBean.formula.formulaDt.get(j).operator.equals("add")) {
                                    mIvMainOut.setImageResource(R.mipmap.ass_add_icon);
                                } else {
                                    mIvMainOut.setImageResource(R.mipmap.ass_minus_icon);
                                }
                                Log.d("lisi", "main_bus_expend : " + data.main_bus_expend);
                                mTvMainOut.setText(""  + NumberUtils.roundToBigDecimal(data.main_bus_expend, 2));
                                break;
                            case "daily_income": //日常利润
                                if (profitBean.formula.formulaDt.get(j).operator.equals("add")) {
                                    mIvDailyProfit.setImageResource(R.mipmap.ass_add_icon);
                                } else {
                                    mIvDailyProfit.setImageResource(R.mipmap.ass_minus_icon);
                                }
                                mTvDailyProfit.setText(""  + NumberUtils.roundToBigDecimal(data.daily_income, 2));
                                break;
                            case "daily_expend": //日常支出
                                if (profitBean.formula.formulaDt.get(j).operator.equals("add")) {
                                    mIvDailyout.setImageResource(R.mipmap.ass_add_icon);
                                } else {
                                    mIvDailyout.setImageResource(R.mipmap.ass_minus_icon);
                                }
                                mTvDailyOut.setText(""  + NumberUtils.roundToBigDecimal(data.daily_expend, 2));
                                break;
                        }
                    }

                }
            }
            // The total profit is shown rounded to two places whether or not a formula is present.
            mTvProfit.setText(""  + NumberUtils.roundToBigDecimal(data.profit, 2));

        }
    }

    /**
     * 支付方式图表数据
     */
    private void bindPaymentPie(TurnOverBITotalBean.ListBean data) {
        List<SliceValue> values = new ArrayList<>();

        // The sum of all seven modes is the denominator of every slice percentage.
        float sum = data.pay_billing
                + data.pay_arrival
                + data.pay_receipt
                + data.pay_credit
                + data.pay_monthly
                + data.pay_co_delivery
                + data.pay_owed;

        SliceValue billingValue = new SliceValue(data.pay_billing, ChartColors.COLOR_BILLING);
        // The share is rounded to four places and multiplied by 100, so 250 of a 1000 total gives
        // 0.25 and a label of about 25 percent. A zero sum prints 0 instead of dividing 0 by 0.
        billingValue.setLabel(String.format("现付(%s%%)", sum == 0 ? 0 : NumberUtils.roundFloat(NumberUtils.roundFloatToScale(data.pay_billing / sum, 4).floatValue() * 100).floatValue()));
        ChartUtils.setSubLabel(billingValue, data.pay_billing + "元");
        // A mode with no amount gets "(0)" after its legend name, so modes with an empty slice can
        // still be told apart.
        if (0 == data.pay_billing) {
            mPayBilling.setText("现付(0)");
        } else {
            mPayBilling.setText("现付");
        }

        SliceValue arrivalValue = new SliceValue(data.pay_arrival, ChartColors.COLOR_ARRIVAL);
        arrivalValue.setLabel(String.format("到付(%s%%)", sum == 0 ? 0 : NumberUtils.roundFloat(NumberUtils.roundFloatToScale(data.pay_arrival / sum, 4).floatValue() * 100).floatValue()));
        ChartUtils.setSubLabel(arrivalValue, data.pay_arrival + "元");
        if (0 == data.pay_arrival) {
            mPayArrival.setText("到付(0)");
        } else {
            mPayArrival.setText("到付");
        }

        SliceValue receiptValue = new SliceValue(data.pay_receipt, ChartColors.COLOR_MAIN);
        receiptValue.setLabel(String.format("回付(%s%%)", sum == 0 ? 0 : NumberUtils.roundFloat(NumberUtils.roundFloatToScale(data.pay_receipt / sum, 4).floatValue() * 100).floatValue()));
        ChartUtils.setSubLabel(receiptValue, data.pay_receipt + "元");
        if (0 == data.pay_receipt) {
            mPayReceipt.setText("回付(0)");
        } else {
            mPayReceipt.setText("回付");
        }

        SliceValue creditValue = new SliceValue(data.pay_credit, ChartColors.COLOR_CREDIT);
        creditValue.setLabel(String.format("货到打卡(%s%%)", sum == 0 ? 0 : NumberUtils.roundFloat(NumberUtils.roundFloatToScale(data.pay_credit / sum, 4).floatValue() * 100).floatValue()));
        ChartUtils.setSubLabel(creditValue, data.pay_credit + "元");
        if (0 == data.pay_credit) {
            mPayCredit.setText("货到打卡(0)");
        } else {
            mPayCredit.setText("货到打卡");
        }

        SliceValue monthlyValue = new SliceValue(data.pay_monthly, ChartColors.COLOR_MONTHLY);
        monthlyValue.setLabel(String.format("月结(%s%%)", sum == 0 ? 0 : NumberUtils.roundFloat(NumberUtils.roundFloatToScale(data.pay_monthly / sum, 4).floatValue() * 100).floatValue()));
        ChartUtils.setSubLabel(monthlyValue, data.pay_monthly + "元");
        if (0 == data.pay_monthly) {
            mPayMonthly.setText("月结(0)");
        } else {
            mPayMonthly.setText("月结");
        }

        SliceValue coDeliveryValue = new SliceValue(data.pay_co_delivery, ChartColors.COLOR_CO_DELIVERY);
        coDeliveryValue.setLabel(String.format("货款扣(%s%%)", sum == 0 ? 0 : NumberUtils.roundFloat(NumberUtils.roundFloatToScale(data.pay_co_delivery / sum, 4).floatValue() * 100).floatValue()));
        ChartUtils.setSubLabel(coDeliveryValue, data.pay_co_delivery + "元");
        if (0 == data.pay_co_delivery) {
            mPayCoDelivery.setText("货款扣(0)");
        } else {
            mPayCoDelivery.setText("货款扣");
        }

        SliceValue owedValue = new SliceValue(data.pay_owed, ChartColors.COLOR_OWED);
        owedValue.setLabel(String.format("欠付(%s%%)", sum == 0 ? 0 : NumberUtils.roundFloat(NumberUtils.roundFloatToScale(data.pay_owed / sum, 4).floatValue() * 100).floatValue()));
        ChartUtils.setSubLabel(owedValue, data.pay_owed + "元");
        if (0 == data.pay_owed) {
            mPayOwed.setText("欠付(0)");
        } else {
            mPayOwed.setText("欠付");
        }

        // Slices are added in the same order as the legend array below, which reads each colour by
        // index; reordering one list without the other would mismatch colours.
        values.add(billingValue);
        values.add(arrivalValue);
        values.add(receiptValue);
        values.add(creditValue);
        values.add(monthlyValue);
        values.add(coDeliveryValue);
        values.add(owedValue);
        // Each pay-mode word, in the order of the slices, is marked with its slice's colour.
        TextView[] words = {mPayBilling, mPayArrival, mPayReceipt, mPayCredit, mPayMonthly, mPayCoDelivery, mPayOwed};
        for (int i = 0; i < words.length; i++) {
            ColorDrawable mark = new ColorDrawable(values.get(i).getColor());
            // The colour square is as wide and high as the legend text size, with half that size
            // as gap, e.g. 36px text gives a 36px square and an 18px gap.
            mark.setBounds(0, 0, (int) words[i].getTextSize(), (int) words[i].getTextSize());
            words[i].setCompoundDrawables(mark, null, null, null);
            words[i].setCompoundDrawablePadding((int) words[i].getTextSize() / 2);
        }

        PieChartData pieData = new PieChartData(values);

        pieData.setHasLabels(true);
        // Labels appear outside the ring and only for the selected slice. The centre circle and
        // the 0.6 fill ratio leave room for them.
        pieData.setHasLabelsOutside(true);
        pieData.setHasCenterCircle(true);
        pieData.setHasLabelsOnlyForSelected(true);
        pieData.setValueLabelsTextColor(getResources().getColor(R.color.ass_color_828282));
        pieData.setValueLabelBackgroundEnabled(false);
        pieData.setValueLabelTextSize(12);
        mPieChart.setPieChartData(pieData);
        mPieChart.setCircleFillRatio(0.6f);
        mPieChart.setValueSelectionEnabled(true);
        mPieChart.setOnValueTouchListener(new PieChartOnValueSelectListener() {
            @Override
            public void onValueSelected(int arcIndex, SliceValue value) {

            }

            @Override
            public void onValueDeselected() {

            }
        });
    }

    /**
     * Shows CompanyBean rows as a collapsible tree. allNodes holds every node in input order with
     * parent links built from levels, and visibleNodes is the subset currently listed.
     */
    private class CompanyTreeAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private ArrayList<CompanyBean> allNodes = new ArrayList<>();
        private ArrayList<CompanyBean> visibleNodes = new ArrayList<>();
        /**
         * Left padding per tree level in pixels, e.g. a level 2 node is indented 80px.
         */
        private int indentPx;

        CompanyTreeAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
            this.indentPx = 40;
        }

        /**
         * Input must list each parent before its children, because attachNode links a node only to
         * nodes already added.
         */
        private void loadTree(List<CompanyBean> dataSet) {
            allNodes.clear();
            for (int i = 0; i < dataSet.size(); i++) {
                attachNode(dataSet.get(i));
            }
        }

        /**
         * Rebuilds the tree, expands only the first node that is not a leaf, then recomputes what
         * is visible.
         */
        public void setCompanies(List<CompanyBean> companies) {

            loadTree(companies);
            visibleNodes.clear();
            //主动展开第一个带展开的节点
            for (int i = 0; i < allNodes.size(); i++) {
                CompanyBean item = allNodes.get(i);
                if (!item.isLeaf()) {
                    item.setExpand(true);
                    break;
                }
            }

            visibleNodes = collectVisible();
            notifyDataSetChanged();
        }

        /**
         * 遍历node节点，处于展开状态的放进visiableNode List里, 更新节点Icon状态
         */
        private ArrayList<CompanyBean> collectVisible() {
            ArrayList<CompanyBean> visibleNodes = new ArrayList<>();
            for (CompanyBean node : allNodes) {
                if (node.isRoot() || node.isParentExpand()) {
                    visibleNodes.add(node);
                    updateIcon(node);
                }
            }
            return visibleNodes;
        }

        @Override
        public int getCount() {
            return visibleNodes.size();
        }

        @Override
        public Object getItem(int position) {
            return visibleNodes.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, because rows have no stable id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled through ViewHolder, so every field set here must be set on each
            // call, not only on inflation.
            final CompanyBean node = visibleNodes.get(position);
            final int level = node.level;
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.ass_list_item_msg_report_library_multi_company, null);
                holder.icon = convertView.findViewById(R.id.iv_disclosure);
                holder.nameView = convertView.findViewById(R.id.tv_company);
                holder.moneyView = convertView.findViewById(R.id.tv_money);
                holder.leftLayout = convertView.findViewById(R.id.ll_left);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Indents the disclosure icon by level times indentPx, keeping the other paddings.
            holder.icon.setPadding(indentPx * level, holder.icon.getPaddingTop(), holder
                    .icon.getPaddingRight(), holder.icon.getPaddingBottom());
            holder.icon.setImageResource(node.icon);
            // Tapping the left part of a row that is not a leaf flips its expand flag and rebuilds
            // visibleNodes; leaf taps do nothing.
            holder.leftLayout.setOnClickListener(v -> {
                if (!node.isLeaf()) {
                    node.setExpand(!node.isExpand);
                    visibleNodes = collectVisible();
                    notifyDataSetChanged();
                }
            });

            // Top-level names are bold, in the primary text colour at 15dp; deeper levels use the
            // row's default style.
            if (level == 0) {
                SpannableStringBuilder content = new ColoredSpan.Builder()
                        .append(new ColoredSpan(getActivity(), node.name, R.color.ass_text_primary, DensityUtils.dpToPx(getActivity(), 15.0F)).setBold(true))
                        .build();
                holder.nameView.setText(content);
            } else {
                holder.nameView.setText(node.name);
            }

            // The amount field follows reportType. For example, tr_num "7.6" shows as 8车, and
            // profit "1234.56" rounds to 1234.56 and prints as 1234.6元.
            String money = "";
            switch (reportType) {
                case "profit_bi_r": //利润
                    money = node.profit;
                    break;
                case "turnover_bi_r": //营收
                    money = node.main_bus_income;
                    break;
                case "tr_bi_r": //车辆
                    money = node.tr_num;
                    break;
            }
            // The amount is parsed and shown with one decimal and "元"; vehicle counts show as whole vehicles.
            holder.moneyView.setText("tr_bi_r".equals(reportType)
                    ? String.format("%d车", Math.round(NumberParser.parseDouble(money)))
                    : String.format("%.1f元", NumberUtils.roundToBigDecimal(NumberParser.parseDouble(money), 2).doubleValue()));
            // Tapping the amount opens a waybill search (profit or turnover) or car management
            // (vehicles) for this company, with periodType and selectedDate, the same period the
            // detail list was loaded for.
            holder.moneyView.setOnClickListener(view -> {
                switch (reportType) {
                    case "profit_bi_r": //利润
                        WaybillSearchActivity.startWithParams(getActivity(), node.name, false, "all", "profit_bi_co", node.id, periodType, selectedDate);
                        break;
                    case "turnover_bi_r": //营收
                        WaybillSearchActivity.startWithParams(getActivity(), node.name, false, "all", "turnover_bi_co", node.id, periodType, selectedDate);
                        break;
                    case "tr_bi_r": //车辆
                        CarManagementActivity.start(getActivity(), periodType, selectedDate , node.id, node.name);
                        break;
                }


            });

            return convertView;
        }

        /**
         * 根据节点状态更新Icon状态
         *
         * @param node
         */
        private void updateIcon(CompanyBean node) {
            if (!node.childrens.isEmpty() && node.isExpand) {
                node.icon = R.mipmap.ass_icon_tree_open;
            } else if (!node.childrens.isEmpty() && !node.isExpand) {
                node.icon = R.mipmap.ass_icon_tree_close;
            } else {
                node.icon = R.mipmap.ass_icon_tree_leaf;
            }
        }

        /**
         * 往树中插入点
         *
         * @param node
         */
        private void attachNode(CompanyBean node) {
            //位于当前节点之上，且距离当前节点最近的节点就是node的父节点
            for (int i = this.allNodes.size() - 1; i >= 0; --i) {
                CompanyBean p = this.allNodes.get(i);
                if (p.level + 1 == node.level) {
                    node.treeParent = p;
                    p.childrens.add(node);
                    break;
                }
            }
            this.allNodes.add(node);
        }

        /**
         * Caches the row's child views so recycled rows skip findViewById.
         */
        class ViewHolder {
            ImageView icon;
            TextView nameView;
            TextView moneyView;
            LinearLayout leftLayout;
        }

        /**
         * The items go only into visibleNodes, not allNodes, so the next collectVisible (a toggle
         * or setCompanies) builds the list without them.
         */
        public void appendCompanies(List<CompanyBean> items) {
            visibleNodes.addAll(items);
            notifyDataSetChanged();
        }
    }
}
