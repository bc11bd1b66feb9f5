/*
 * Shows one customer's details: a header filled from a CorInfo query, a freight line chart over a
 * date range, and a paged waybill list for a range picked on the chart. onCreate binds views, runs
 * init to read the ids from the launch bundle, set today as both range ends and create the two
 * presenters, then calls refreshData. When loadData gets an empty list it requests the header and
 * chart data for startDate..endDate; otherwise it asks for the next page of the range picked on
 * the chart. The inRangeMode flag decides whether a consignor answer is drawn as the chart or
 * appended to the waybill list. Tapping the style caption opens a date range picker whose result
 * replaces the range and show type, then reloads.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.internet.ApiResponse;
import assistant.common.view.time.DateRangePickerDialog;
import assistant.common.view.time.OnDateRangeSelectListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import app.util.ChartUtils;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.crm.ConsignorService;
import com.talritix.assistant.crm.CorInfoService;
import com.talritix.assistant.model.entity.crm.CorConsignorInfo;
import com.talritix.assistant.model.entity.crm.CorInfo;
import com.talritix.assistant.presenter.crm.ConsignorPresenter;
import com.talritix.assistant.presenter.crm.CorInfoPresenter;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import app.util.DateUtils;
import app.util.NumberParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Acts as listener for both presenters: header answers arrive in onCorInfo and onCorInfoError,
 * chart and waybill answers in onConsignorInfo and onConsignorError.
 */
public class CrmCorDetailActivity extends BaseRecyclerRefreshActivity implements CorInfoService.CorInfoListener, ConsignorService.ConsignorListener {
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_point_name)
    TextView mTvPointName;
    @BindView(R.id.tv_person_type)
    TextView mTvPersonType;
    @BindView(R.id.tv_person_name)
    TextView mTvPersonName;
    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;
    @BindView(R.id.tv_telephone)
    TextView mTvTelephone;
    @BindView(R.id.tv_month_mount)
    TextView mTvMonthMount;
    @BindView(R.id.tv_month_mount_unit)
    TextView mTvMonthMountUnit;
    @BindView(R.id.tv_month_freight)
    TextView mTvMonthFreight;
    @BindView(R.id.tv_month_freight_unit)
    TextView mTvMonthFreightUnit;

    @BindView(R.id.tv_receipt_freight)
    AppCompatTextView mTvReceiptFreight;
    @BindView(R.id.tv_un_recv_freight)
    AppCompatTextView mTvUnRecvFreight;
    @BindView(R.id.tv_to_pay_debts)
    AppCompatTextView mTvToPayDebts;

    @BindView(R.id.tv_consignor_cycle)
    AppCompatTextView mTvConsignorCycle;
    @BindView(R.id.tv_last_consignor)
    AppCompatTextView mTvLastConsignor;
    @BindView(R.id.tv_expected_delivery)
    AppCompatTextView mTvExpectedDelivery;

    @BindView(R.id.tv_total_num)
    AppCompatTextView mTvTotalNum;
    @BindView(R.id.tv_show_style)
    AppCompatTextView mTvShowStyle;
    @BindView(R.id.line_chart)
    LineChartView mLineChart;
    @BindView(R.id.rv_waybill_list)
    RecyclerView mRvWaybillList;

    /**
     * Created in init with this activity as their listener, so every answer comes back through the
     * interface methods below.
     */
    private CorInfoService.CorInfoCallback corInfoCallback;
    private ConsignorService.ConsignorCallback consignorCallback;

    /**
     * Read from the launch bundle in init, defaulting to empty, and passed unchanged in every
     * query.
     */
    private String corId = "";
    private String companyId = "";

    /**
     * Expected to be "day", "week" or "month"; any other value leaves the caption unchanged in
     * applyShowType and gives chart points no axis label in renderChart.
     */
    private String showType = "day";
    /**
     * Chart range as yyyy-MM-dd strings; queries widen it to 00:00:00 on the first day and
     * 23:59:59 on the last.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Range between two neighbouring chart points, set when a point is selected and used by
     * loadData only once list rows exist.
     */
    private String rangeStartDate = "";
    private String rangeEndDate = "";

    /**
     * False routes a consignor answer to the chart, true to the waybill list; set by loadData and
     * by point selection before each request.
     */
    private boolean inRangeMode = false;
    /**
     * Gathers the per-period rows of every answer received in range mode.
     */
    private List<CorConsignorInfo.PerCorAnalyse> perCorAnalyses = new ArrayList<>();
    /**
     * Label of the point handled just before the current one in renderChart, used to build "from …
     * to …" point labels; being a field, it keeps its value after a render ends.
     */
    private String previousLabel = "";

    /**
     * Millisecond forms of startDate and endDate, handed to the picker as its initial range.
     */
    private long startTime;
    private long endTime;

    /**
     * Null or empty types are stored as "", which matches no case, so the caption keeps its
     * previous text.
     */
    private void applyShowType(String type) {
        showType = TextUtils.isEmpty(type) ? "" : type;
        switch (showType) {
            case "day" :
                mTvShowStyle.setText("按天展示");

                break;
            case "week" :
                mTvShowStyle.setText("按周展示");

                break;
            case "month" :
                mTvShowStyle.setText("按月展示");

                break;
        }
    }

    /**
     * Must run after ButterKnife.bind, since it writes to bound views and attaches the bound
     * RecyclerView.
     */
    private void init() {
        initAppBar("查看客户", true);

        corId = getBundle().getString("corId", "");
        companyId = getBundle().getString("companyId", "");

        // Both range ends default to today, so the first chart covers one day.
        Calendar calendar = Calendar.getInstance();

        // Calendar.MONTH counts from zero, hence the + 1: March gives 2 + 1 = 3, formatted as 03.
        startDate = String.format("%04d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));;
        endDate = String.format("%04d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));;

        // Parsed from the same strings, so the text and millisecond forms of the range agree.
        startTime = DateUtils.parseMillisWithPattern("yyyy-MM-dd", startDate);
        endTime = DateUtils.parseMillisWithPattern("yyyy-MM-dd", endDate);

        corInfoCallback = new CorInfoPresenter(this);
        consignorCallback = new ConsignorPresenter(this);

        // Shows the caption for the default "day" type.
        applyShowType(showType);

        mTvTotalNum.setText("");

        attachRecyclerView(mRvWaybillList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout, then binding, then init, then the first load: init touches bound views, so it
        // cannot come before bind.
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.ass_activity_crm_cor_detail);
        ButterKnife.bind(this);

        init();

        refreshData();
    }

    @Override
    public RefreshAdapter createAdapter() {
        // Every row uses the waybill item layout; the view type argument is not consulted.
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
                return new WaybillViewHolder(LayoutInflater.from(CrmCorDetailActivity.this).inflate(R.layout.ass_list_item_waybill, null));
            }
        };
    }

    /**
     * Seeds the picker with the current millisecond range; the chosen dates and mode replace
     * startDate, endDate and showType before a full reload.
     */
    @OnClick(R.id.tv_show_style)
    void showType() {
        DateRangePickerDialog.newInstance(2005, 1004, startTime, endTime).show(getFragmentManager(), new OnDateRangeSelectListener() {
            @Override
            public void onDateRangeSelected(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay, long millisStart, long millisEnd, String mode) {
                // Unlike init, no 1 is added to the month here; the picker's month values are
                // written as they come.
                CrmCorDetailActivity.this.startDate = String.format("%04d-%02d-%02d", startYear, startMonth, startDay);
                CrmCorDetailActivity.this.endDate = String.format("%04d-%02d-%02d", endYear, endMonth, endDay);

                startTime = DateUtils.parseMillisWithPattern("yyyy-MM-dd", startDate);
                endTime = DateUtils.parseMillisWithPattern("yyyy-MM-dd", endDate);

                // An empty mode becomes "" here, so the caption stays as it was and the next chart
                // gets no axis labels.
                applyShowType(mode);

                refreshData();
            }
        });
    }

    /**
     * The ids go into a bundle stored under the "default_bundle_key" extra; init reads "companyId"
     * and "corId" back through getBundle().
     */
    public static void start(Activity activity, String companyId, String corId) {
        Bundle bundle = new Bundle();
        bundle.putString("companyId", companyId);
        bundle.putString("corId", corId);
        activity.startActivity(
                new Intent(activity, CrmCorDetailActivity.class)
                        .putExtra("default_bundle_key", bundle));
    }

    /**
     * An empty list starts a fresh load of header and chart; a non-empty one continues the waybill
     * list of the selected range. The page number comes from rows already held: 40 rows with
     * pageSize 20 gives 40 / 20 + 1 = 3, while 0 rows gives page 1.
     */
    @Override
    public void loadData(ArrayList<?> object, final int pageSize) {
        if (object.size() == 0) {
            // Cleared so the consignor answer to this request is drawn as the chart.
            inRangeMode = false;
            corInfoCallback.onResult(companyId, corId);
            consignorCallback.onConsignorQuery(companyId, corId, String.format("%s 00:00:00", startDate), String.format("%s 23:59:59", endDate), showType, getDataList().size() / pageSize + 1, pageSize);
        } else {
            inRangeMode = true;
            consignorCallback.onConsignorQuery(companyId, corId, String.format("%s 00:00:00", rangeStartDate), String.format("%s 23:59:59", rangeEndDate), showType, getDataList().size() / pageSize + 1, pageSize);
        }
    }

    @Override
    public void onCorInfo(@Nullable CorInfo corInfo) {
        if (corInfo != null) {
            mTvName.setText(NumberParser.abbreviate(corInfo.name, 1));
            mTvPersonName.setText(corInfo.name);
            mTvPersonType.setText(corInfo.type);
            mTvTelephone.setText(corInfo.telephone);
            mTvPointName.setText(corInfo.orgName);
            mTvCreateTime.setText(corInfo.createTime);

            mTvMonthMount.setText(corInfo.mCount);
            mTvMonthMountUnit.setText("单");
            mTvMonthFreight.setText(corInfo.mFreight);
            mTvMonthFreightUnit.setText(corInfo.freightUnit);

            // Amount and unit are joined with no separator between them.
            mTvReceiptFreight.setText(corInfo.inOutFreight + corInfo.inOutFreightUnit);
            mTvUnRecvFreight.setText(corInfo.unSettleFreight + corInfo.unSettleFreightUnit);
            mTvToPayDebts.setText(corInfo.settledFreight + corInfo.settledFreightUnit);

            mTvConsignorCycle.setText(corInfo.deliveryPeriod + "天");
            // Source timestamps have no space between date and time; only the yyyy-MM-dd part is
            // shown.
            mTvLastConsignor.setText(DateUtils.convertDateString(corInfo.lastDeliverTime, "yyyy-MM-ddHH:mm:ss", "yyyy-MM-dd"));
            mTvExpectedDelivery.setText(DateUtils.convertDateString(corInfo.forecastTime, "yyyy-MM-ddHH:mm:ss", "yyyy-MM-dd"));

            finishRefreshWithState(true, false);
        } else {
            finishRefreshWithState(false, true);
        }
    }

    @Override
    public void onConsignorInfo(@Nullable final CorConsignorInfo corConsignorInfo, boolean hasMore) {
        if (!inRangeMode) {
            renderChart(corConsignorInfo);
        } else {
            // A null answer still reaches setListData, as an empty list with the given hasMore.
            ArrayList<CorConsignorInfo.CorOrder> temp = new ArrayList<>();
            if (corConsignorInfo != null) {
                perCorAnalyses.addAll(corConsignorInfo.perCorAnalyses);
                temp.addAll(corConsignorInfo.orderList);
            }
            setListData(temp, hasMore, 1);

            // Read after setListData so that it counts the rows held once this page has been
            // passed in.
            mTvTotalNum.setText(String.format("共%d单", getDataList().size()));
        }
    }

    /**
     * Does nothing when the answer or its period list is null. Point i, axis value i and entry i
     * of the period list all describe the same period, which the touch listener relies on to turn
     * a tapped index back into dates.
     */
    private void renderChart(final CorConsignorInfo corConsignorInfo) {
        if (corConsignorInfo != null && corConsignorInfo.perCorAnalyses != null) {
            List<Line> lines = new ArrayList<>();

            List<AxisValue> chartAxislabels = new ArrayList<>();
            List<PointValue> values = new ArrayList<>();

            // Reverses the answer's own list in place, so periods listed as [C, B, A] are plotted
            // left to right as A, B, C, and the listener later indexes that same reversed list.
            Collections.reverse(corConsignorInfo.perCorAnalyses);

            for (int i = 0; i < corConsignorInfo.perCorAnalyses.size(); i++) {
                CorConsignorInfo.PerCorAnalyse perCorAnalyse = corConsignorInfo.perCorAnalyses.get(i);

                String alaxsLabel = "";

                // Day and week both label by month and day from a yyyy-MM-dd date; month reads a
                // yyyy-MM date and shows a two-digit year and month. Other types add the point
                // with no axis label.
                switch (showType) {
                    case "day" :
                        alaxsLabel = DateUtils.convertDateString(perCorAnalyse.date, "yyyy-MM-dd", "MM月dd日");

                        chartAxislabels.add(new AxisValue(i).setLabel(alaxsLabel));

                        break;
                    case "week" :
                        alaxsLabel = DateUtils.convertDateString(perCorAnalyse.date, "yyyy-MM-dd", "MM月dd日");

                        chartAxislabels.add(new AxisValue(i).setLabel(alaxsLabel));

                        break;
                    case "month" :
                        alaxsLabel = DateUtils.convertDateString(perCorAnalyse.date, "yyyy-MM", "yy年MM月");

                        chartAxislabels.add(new AxisValue(i).setLabel(alaxsLabel));

                        break;
                }

                // The y value is converted with intValue, which drops any fraction of a floating
                // value (1234.8 plots at 1234); the label shows the display text instead.
                PointValue value = new PointValue(i, NumberParser.parseNumber(perCorAnalyse.originFreight).intValue());

                // When previousLabel is empty the "至" prefix is left out, so a label covers only
                // its own period.
                value.setLabel(String.format("%s%s总运费%s%s", TextUtils.isEmpty(previousLabel) ? "" : previousLabel + "至", alaxsLabel, perCorAnalyse.showFreight, perCorAnalyse.showFreightUnit));

                values.add(value);

                previousLabel = alaxsLabel;
            }

            Line line = new Line(values);
            // Labels appear only on the selected point, so a point's range text shows when it is
            // tapped.
            line.setHasLabelsOnlyForSelected(true);
            line.setHasLines(true);
            line.setHasPoints(true);
            line.setColor(ChartUtils.PRIMARY_COLOR);
            line.setPointColor(ChartUtils.PRIMARY_COLOR);
            line.setShape(ValueShape.CIRCLE);
            line.setCubic(true);

            lines.add(line);

            LineChartData lineChartData = new LineChartData(lines);
            lineChartData.setValueLabelTextSize(12);

            Axis axisX = new Axis().setHasLines(true);
            axisX.setValues(chartAxislabels);
            axisX.setHasTiltedLabels(true);
            Axis axisY = new Axis().setHasLines(true).setAutoGenerated(true);
            lineChartData.setAxisXBottom(axisX);
            lineChartData.setAxisYLeft(axisY);

            lineChartData.setBaseValue(Float.NEGATIVE_INFINITY);
            mLineChart.setLineChartData(lineChartData);
            mLineChart.setZoomEnabled(true);
            mLineChart.setZoomType(ZoomType.HORIZONTAL);
            mLineChart.setValueSelectionEnabled(true);
            mLineChart.setOnValueTouchListener(new LineChartOnValueSelectListener() {
                @Override
                public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
                    // Reads the list captured from this render, already reversed, so pointIndex
                    // maps to the tapped period.
                    List<CorConsignorInfo.PerCorAnalyse> perCorAnalyses = corConsignorInfo.perCorAnalyses;

                    // Load the waybills between the previous point and the selected one
                    if (perCorAnalyses != null) {
                        rangeEndDate = String.valueOf(perCorAnalyses.get(pointIndex).date);
                        // The first point has no earlier point, so the range starts at the
                        // chart's start date.
                        rangeStartDate = pointIndex > 0 ? String.valueOf(corConsignorInfo.perCorAnalyses.get(pointIndex - 1).date) : startDate;

                        // Set before the request so its answer is appended to the list instead of
                        // redrawing the chart.
                        inRangeMode = true;

                        // The picked range's rows replace the last range's, whichever answer (header or
                        // rows) comes first, and its first page is asked for.
                        getDataList().clear();
                        getRecyclerView().getAdapter().notifyDataSetChanged();
                        setLoadingMore(true);

                        // The list was just cleared, so this asks for page 0 / 20 + 1 = 1, with
                        // the page size fixed at 20.
                        consignorCallback.onConsignorQuery(companyId, corId, String.format("%s 00:00:00", rangeStartDate), String.format("%s 23:59:59", rangeEndDate), showType, getDataList().size() / 20 + 1, 20);
                    }
                }

                @Override
                public void onValueDeselected() {

                }
            });

            // Selects the last point, index values.size() - 1 (2 for three points), so its label
            // is shown after drawing.
            if (values.size() > 0) {
                mLineChart.selectValue(new SelectedValue(0, values.size() - 1, SelectedValue.SelectedValueType.LINE));
            }
        }
    }

    /**
     * One waybill row; ButterKnife.bind in the constructor fills these fields through the
     * generated binding class for this holder.
     */
    public class WaybillViewHolder extends RefreshViewHolder {
        @BindView(R.id.checkbox)
        CheckBox checkbox;
        @BindView(R.id.choose_check_box)
        LinearLayout chooseCheckBox;
        @BindView(R.id.waybill)
        TextView waybill;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.from_city)
        TextView fromCity;
        @BindView(R.id.to_city)
        TextView toCity;
        @BindView(R.id.freight_info)
        TextView freightInfo;
        @BindView(R.id.freight)
        TextView freight;
        @BindView(R.id.freight_type)
        TextView freightType;
        @BindView(R.id.consignor)
        TextView consignor;
        @BindView(R.id.consignee)
        TextView consignee;
        @BindView(R.id.info)
        TextView info;
        @BindView(R.id.waybill_content)
        LinearLayout waybillContent;

        WaybillViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bind(RefreshViewHolder viewHolder, Object data, int position, int itemCount) {
            // Data must be a CorOrder; any other type throws ClassCastException here.
            CorConsignorInfo.CorOrder corOrder = (CorConsignorInfo.CorOrder) data;
            // The selection box is hidden for every row on this screen.
            chooseCheckBox.setVisibility(View.GONE);

            waybill.setText(corOrder.orderNum);
            time.setText(corOrder.billingDate);
            fromCity.setText(corOrder.start);
            toCity.setText(corOrder.arr);
            freightInfo.setText("合计运费:");
            freight.setText(corOrder.totalPrice);
            freightType.setText(corOrder.payMode);
            consignor.setText(corOrder.corName);
            consignee.setText(corOrder.ceeName);

            // Non-empty goods fields are joined with commas in the order name, count, weight,
            // volume; name "box" and weight "10kg" with the rest empty give "box,10kg", and all
            // empty gives "".
            ArrayList<String> infoList = new ArrayList<>();
            if (!TextUtils.isEmpty(corOrder.gName)) {
                infoList.add(corOrder.gName);
            }
            if (!TextUtils.isEmpty(corOrder.gN)) {
                infoList.add(corOrder.gN);
            }
            if (!TextUtils.isEmpty(corOrder.gWeight)) {
                infoList.add(corOrder.gWeight);
            }
            if (!TextUtils.isEmpty(corOrder.gVolume)) {
                infoList.add(corOrder.gVolume);
            }

            info.setText(TextUtils.join(",", infoList));

            waybillContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    @Override
    public void onCorInfoError(ApiResponse response) {
        showTips(response.getErrmsg());
        finishRefreshWithState(false, true);
    }

    @Override
    public void onConsignorError(ApiResponse response) {
        showTips(response.getErrmsg());
        if (inRangeMode) {
            setListData(null, true, 1);
        }
    }
}
