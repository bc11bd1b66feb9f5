/*
 * Shows a CRM report screen with a line chart of shipping-customer counts over a date range, a pie
 * chart of customer types with a colour legend, and a ranked customer list. The company, date
 * range and grouping type chosen by the user are held in fields and sent through the presenter;
 * results come back through onCrmLoaded or onFailure. A loaded response is kept in crmInfo and
 * drives the line chart, the list and the company picker. Tapping a line-chart point starts a
 * separate request whose result only redraws the pie chart. Views are bound in onCreateView before
 * initViews runs and are unbound in onDestroyView.
 */
package com.talritix.assistant.view.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.internet.ApiResponse;
import assistant.common.view.time.OnDateRangeSelectListener;
import assistant.common.view.time.DateRangePickerDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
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
import com.talritix.assistant.report.CrmReportApi;
import com.talritix.assistant.model.entity.report.BICrmInfo;
import com.talritix.assistant.presenter.bi.BiCrmInfoPresenter;
import com.talritix.library.app.refresh.BaseRefreshFragment;
import com.talritix.library.app.refresh.DividerItemDecoration;
import com.talritix.library.widget.picker.ActionSheet;

import app.util.DateUtils;
import app.util.DensityUtils;
import app.util.NumberParser;
import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class BIReportCrmFragment extends BaseRefreshFragment implements CrmReportApi.Listener {
    @BindView(R.id.company_name)
    TextView mTvCompanyName;
    @BindView(R.id.show_type)
    TextView mTvShowType;
    @BindView(R.id.line_chart)
    LineChartView mLineChart;
    @BindView(R.id.card_line_view)
    CardView mCardLineView;
    @BindView(R.id.pie_chart)
    PieChartView mPieChart;
    @BindView(R.id.pie_chart_item)
    RecyclerView mPieChartItem;
    @BindView(R.id.card_circle_view)
    CardView mCardCircleView;
    @BindView(R.id.cor_more)
    TextView mTvCorMore;
    @BindView(R.id.cor_list)
    RecyclerView mCorList;
    @BindView(R.id.cor_list_no_date)
    TextView mCorListNoData;
    private Unbinder unbinder;
    private CrmReportApi.Presenter presenter;
    private String dateType = "day";
    /**
     * Declared before startDate and endDate because field initializers run top to bottom, and both
     * strings read this Calendar when the fragment is built.
     */
    Calendar calendar = Calendar.getInstance();
    private long startTime;
    private long endTime;
    /**
     * Calendar months start at zero, so one is added to get the calendar month; the pair of
     * strings covers all of the current day from 00:00:00 to 23:59:59.
     */
    private String startDate = String.format("%04d-%02d-%02d 00:00:00",
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH));
    private String endDate = String.format("%04d-%02d-%02d 23:59:59",
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH));
    private String companyId = "";
    private String companyName = "";

    /**
     * Filled by updatePieChart and read by CorTypeAdapter, so the legend lists the same types, in
     * the same order and colours, as the pie slices.
     */
    private CorInfoAdapter corInfoAdapter;
    private CorTypeAdapter corTypeAdapter;
    private BICrmInfo crmInfo = null;
    private ArrayList<CorTypeItem> corTypeItems = new ArrayList<>();

    private class CorInfoViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView indexIconView;
        AppCompatTextView indexTextView;
        TextView nameView;
        TextView typeView;
        TextView monthCountView;
        TextView telephoneView;
        TextView monthFreightView;
        LinearLayout frameView;

        CorInfoViewHolder(View itemView) {
            super(itemView);
            indexIconView = itemView.findViewById(R.id.index_icon);
            indexTextView = itemView.findViewById(R.id.index_text);
            nameView = itemView.findViewById(R.id.name);
            typeView = itemView.findViewById(R.id.type);
            monthCountView = itemView.findViewById(R.id.month_count);
            telephoneView = itemView.findViewById(R.id.telephone);
            monthFreightView = itemView.findViewById(R.id.month_freight);
            frameView = itemView.findViewById(R.id.frame);
        }
    }

    /**
     * Keeps its own copy of the customer list, so later changes to the response's list do not
     * alter the rows on screen.
     */
    private class CorInfoAdapter extends RecyclerView.Adapter<CorInfoViewHolder> {
        private List<BICrmInfo.SimpleCorInfo> corInfos = new ArrayList<>();

        /**
         * A null source empties the list, which onCrmLoaded uses when there are no customers.
         */
        void setData(List<BICrmInfo.SimpleCorInfo> src) {
            corInfos.clear();
            if (src != null) {
                corInfos.addAll(src);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return corInfos.size();
        }

        @Override
        public CorInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CorInfoViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.ass_list_item_bi_crm_info, parent, false));
        }

        @Override
        public void onBindViewHolder(CorInfoViewHolder holder, int position) {
            final BICrmInfo.SimpleCorInfo corInfo = corInfos.get(position);
            // The first three ranks show medal images and hide the number; from the fourth row on
            // the rank is a number, for example position 3 shows "4".
            switch (position) {
                case 0:
                    holder.indexTextView.setVisibility(View.INVISIBLE);
                    holder.indexIconView.setVisibility(View.VISIBLE);
                    holder.indexIconView.setBackgroundResource(R.drawable.ass_crm_no1);
                    break;
                case 1:
                    holder.indexTextView.setVisibility(View.INVISIBLE);
                    holder.indexIconView.setVisibility(View.VISIBLE);
                    holder.indexIconView.setBackgroundResource(R.drawable.ass_crm_no2);
                    break;
                case 2:
                    holder.indexTextView.setVisibility(View.INVISIBLE);
                    holder.indexIconView.setVisibility(View.VISIBLE);
                    holder.indexIconView.setBackgroundResource(R.drawable.ass_crm_no3);
                    break;
                default:
                    holder.indexTextView.setVisibility(View.VISIBLE);
                    holder.indexIconView.setVisibility(View.INVISIBLE);
                    holder.indexTextView.setText(String.valueOf((position + 1)));
                    break;
            }
            holder.nameView.setText(corInfo.name);
            holder.typeView.setText(corInfo.type);
            holder.telephoneView.setText(corInfo.telephone);
            // The monthly count is followed by a fixed suffix, and the freight is joined directly
            // to its unit with no space.
            holder.monthCountView.setText(corInfo.mCount + "单");
            holder.monthFreightView.setText(corInfo.mFreight + corInfo.mFreightUnit);

            holder.frameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses companyId as it is at tap time, so a company picked after the list was
                    // bound is the one passed on.
                    CrmCorDetailActivity.start(getActivity(), companyId, corInfo.corId);
                }
            });
        }
    }

    private class CorTypeItem {
        int color;
        String name;

        CorTypeItem(int color, String name) {
            this.color = color;
            this.name = name;
        }
    }

    private class CorTypeViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView colorView;
        AppCompatTextView nameView;

        CorTypeViewHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.color);
            nameView = itemView.findViewById(R.id.name);
        }
    }

    /**
     * Reads the fragment's corTypeItems directly and holds no data of its own, so it must be
     * notified after that list is rebuilt.
     */
    public class CorTypeAdapter extends RecyclerView.Adapter<CorTypeViewHolder> {

        private CorTypeItem getItem(int position) {
            return corTypeItems.get(position);
        }

        @Override
        public void onBindViewHolder(CorTypeViewHolder holder, int position) {
            CorTypeItem item = getItem(position);
            if (item != null) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                // Each legend swatch is a rounded rectangle, with a 10dp radius converted to
                // pixels, filled with the slice colour.
                gradientDrawable.setCornerRadius(DensityUtils.dpToPx(getActivity(), 10));
                gradientDrawable.setColor(item.color);
                holder.colorView.setBackgroundDrawable(gradientDrawable);
                holder.nameView.setText(item.name);
            }
        }

        @Override
        public int getItemCount() {
            return corTypeItems.size();
        }

        @Override
        public CorTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CorTypeViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.ass_list_item_cor_type_item, parent, false));
        }
    }

    @OnClick(R.id.cor_more)
    void clickMoreCor() {
        CrmCorListActivity.launch(getActivity(), "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view must exist and the content layout must be set before ButterKnife binds,
        // and initViews needs the bound views, so these calls must stay in this order.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.ass_fragment_bi_report_crm);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        refreshData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so nothing may touch them after this point.
        unbinder.unbind();
    }

    @OnClick(R.id.company_name)
    public void showCompanyName() {
        // Does nothing until a response with an organisation list has arrived.
        if (crmInfo != null && crmInfo.orgList != null) {
            final ArrayList<String> names = new ArrayList<>();
            // names is built in the same order as orgList, so the index of the chosen item also
            // picks the matching organisation id.
            for (int i = 0; i < crmInfo.orgList.size(); i++) {
                names.add(crmInfo.orgList.get(i).display);
            }
            ActionSheet.create(getActivity(), getFragmentManager())
                    .setCancelText(getString(R.string.ass_cancel))
                    .setItems(names.toArray(new String[0]))
                    .setCanceledOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onItemClick(ActionSheet dialog, int index) {
                            mTvCompanyName.setText(names.get(index));
                            companyId = crmInfo.orgList.get(index).id;
                            refreshData();
                        }

                        @Override
                        public void onDismiss(ActionSheet dialog, boolean isCancel) {

                        }
                    })
                    .show();
        }
    }

    @OnClick(R.id.show_type)
    public void showType() {
        DateRangePickerDialog.create(2005, 1004, startTime, endTime)
                .show(getFragmentManager(), new OnDateRangeSelectListener() {
                    @Override
                    public void onDateRangeSelected(int startYear, int startMonth, int startDayOfMonth,
                                  int endYear, int endMonth, int endDayOfMonth,
                                  long startMillis, long endMillis, String type) {
                        // Each day is widened to whole-day bounds, from 00:00:00 on the start day
                        // to 23:59:59 on the end day; the millisecond fields are refilled so the
                        // next picker opens on this range.
                        startDate = String.format("%04d-%02d-%02d 00:00:00", startYear, startMonth, startDayOfMonth);
                        endDate = String.format("%04d-%02d-%02d 23:59:59", endYear, endMonth, endDayOfMonth);
                        startTime = DateUtils.parseMillisWithPattern("yyyy-MM-dd", startDate);
                        endTime = DateUtils.parseMillisWithPattern("yyyy-MM-dd", endDate);
                        updateShowTypeText(type);
                        refreshData();
                    }
                });
    }

    private void updateShowTypeText(String type) {
        // dateType is stored even when it matches no case below; in that case the label keeps its
        // previous text.
        dateType = TextUtils.isEmpty(type) ? "" : type;
        switch (dateType) {
            case "day":
                mTvShowType.setText("按天展示");
                break;
            case "week":
                mTvShowType.setText("按周展示");
                break;
            case "month":
                mTvShowType.setText("按月展示");
                break;
            default:
                break;
        }
    }

    private void updateLineChart() {
        if (crmInfo != null && crmInfo.orgInfo != null) {
            List<Line> lines = new ArrayList<>();
            List<AxisValue> axisXValue = new ArrayList<>();
            List<PointValue> values = new ArrayList<>();
            // Reverses the response's list in place, so point indices below and in the selection
            // listener refer to this reversed order.
            Collections.reverse(crmInfo.orgInfo);

            for (int i = 0; i < crmInfo.orgInfo.size(); i++) {
                BICrmInfo.SimpleDateTable data = crmInfo.orgInfo.get(i);
                // Each point's x is its index in the list and its y is the parsed count, truncated
                // to an int.
                PointValue value = new PointValue((float) i,
                        NumberParser.parseNumber(data.count).intValue());
                value.setLabel(String.format("%s发货客户%s人", data.date, data.count));
                values.add(value);
                // Day and week dates are shortened to month and day, and month dates to a
                // two-digit year and month; any other dateType adds no label, so the axis has none
                // for that point.
                switch (dateType) {
                    case "day":
                    case "week":
                        axisXValue.add(new AxisValue((float) i).setLabel(DateUtils.convertDateString(data.date, "yyyy-MM-dd", "MM-dd")));
                        break;
                    case "month":
                        axisXValue.add(new AxisValue((float) i).setLabel(DateUtils.convertDateString(data.date, "yyyy-MM", "yy-MM")));
                        break;
                }
            }

            Line line = new Line(values);
            // The point label is drawn only when that point is selected.
            line.setHasLabelsOnlyForSelected(true);
            line.setHasLines(true);
            line.setHasPoints(true);
            line.setColor(ChartUtils.PRIMARY_COLOR);
            line.setPointColor(ChartUtils.PRIMARY_COLOR);
            line.setShape(ValueShape.CIRCLE);
            line.setCubic(true);
            lines.add(line);

            LineChartData data = new LineChartData(lines);
            data.setValueLabelTextSize(12);
            Axis axisX = new Axis().setHasLines(true);

            axisX.setValues(axisXValue);
            axisX.setHasTiltedLabels(true);
            Axis axisY = new Axis().setHasLines(true).setAutoGenerated(true);

            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
            data.setBaseValue(Float.NEGATIVE_INFINITY);
            mLineChart.setZoomEnabled(true);
            // Zoom works only along the time axis.
            mLineChart.setZoomType(ZoomType.HORIZONTAL);
            mLineChart.setValueSelectionEnabled(true);
            mLineChart.setOnValueTouchListener(new LineChartOnValueSelectListener() {

                @Override
                public void onValueDeselected() {

                }

                @Override
                public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
                    if (crmInfo != null && crmInfo.orgInfo != null) {
                        // Reload the pie chart for the period ending at the selected point
                        String endDate = String.valueOf(crmInfo.orgInfo.get(pointIndex).date);
                        // The period runs from the date of the previous point to the selected
                        // point's date; for example, tapping point 3 asks for point 2's date
                        // through point 3's date, and the first point uses its own date for both
                        // ends.
                        String startDate = pointIndex > 0 ? String.valueOf(crmInfo.orgInfo.get(pointIndex - 1).date) : endDate;
                        // A separate presenter with its own listener is used so that this result
                        // redraws only the pie chart and leaves crmInfo, the line chart and the
                        // list as they are.
                        CrmReportApi.Presenter presenter = new BiCrmInfoPresenter(new CrmReportApi.Listener() {
                            @Override
                            public void onCrmLoaded(@Nullable BICrmInfo crmInfo) {
                                updatePieChart(crmInfo);
                            }

                            @Override
                            public void onFailure(ApiResponse response) {
                                showTips(response.getErrmsg());
                            }
                        });

                        presenter.onFilterChanged(companyId, startDate, endDate, dateType);
                    }
                }
            });
            mLineChart.setLineChartData(data);
            if (values.size() > 0) {
                // Selects the last point in the list so a value label shows at once.
                mLineChart.selectValue(new SelectedValue(0, values.size() - 1, SelectedValue.SelectedValueType.LINE));
            }
        }
    }

    private void initViews() {
        presenter = new BiCrmInfoPresenter(this);
        // Company id and name come from stored preferences and are the starting filter before any
        // company is picked.
        companyId = PreferenceStore.get("152e071200d0435c", "5359ddd2099fd5c2", new int[0]);
        companyName = PreferenceStore.get("152e071200d0435c", "f9f64a2ee2d4ba99", new int[0]);
        mTvCompanyName.setText(companyName);
        startTime = DateUtils.parseMillisWithPattern("yyyy-MM-dd", startDate);
        endTime = DateUtils.parseMillisWithPattern("yyyy-MM-dd", endDate);
        // Sets the label for the default grouping and also keeps dateType at "day".
        updateShowTypeText("day");
        corInfoAdapter = new CorInfoAdapter();
        mCorList.setAdapter(corInfoAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), linearLayoutManager.getOrientation());
        // Orientation 1 is the vertical value, matching the layout manager above.
        dividerItemDecoration.setOrientation(1);
        mCorList.addItemDecoration(dividerItemDecoration);
        mCorList.setLayoutManager(linearLayoutManager);

        corTypeAdapter = new CorTypeAdapter();
        // The legend is laid out three types per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mPieChartItem.setLayoutManager(gridLayoutManager);
        mPieChartItem.setAdapter(corTypeAdapter);
        // Draws the placeholder pie at start; onCrmLoaded never redraws the pie, so after this it
        // changes only when a line-chart point is selected.
        updatePieChart((BICrmInfo) null);
    }

    @Override
    public void loadData() {
        // Sends the current company, date bounds and grouping; the result comes back through
        // onCrmLoaded or onFailure.
        presenter.onFilterChanged(companyId, startDate, endDate, dateType);
    }

    @Override
    public void onFailure(ApiResponse response) {
        showTips(response.getErrmsg());
        // Ends the refresh as failed and keeps the charts and list from the last success.
        finishRefresh(false);
    }

    @Override
    public void onCrmLoaded(@Nullable BICrmInfo crmInfo) {
        // Kept so the company picker and the line-chart selection listener can use the same
        // response.
        this.crmInfo = crmInfo;
        updateLineChart();
        
        // A null response, a missing list or an empty list all show the no-data text and clear the
        // rows.
        if (crmInfo == null || crmInfo.corList == null || crmInfo.corList.size() == 0) {
            mCorListNoData.setVisibility(View.VISIBLE);
            corInfoAdapter.setData(null);
        } else {
            mCorListNoData.setVisibility(View.GONE);
            corInfoAdapter.setData(crmInfo.corList);
        }
        finishRefresh(true);
    }

    private void updatePieChart(@Nullable BICrmInfo crmInfo) {
        List<SliceValue> values = new ArrayList<>();
        corTypeItems.clear();
        // The colour sequence starts again each time, so the first type always gets the first
        // colour and each legend entry matches its slice.
        ChartUtils.resetColor();
        if (crmInfo != null && crmInfo.corType != null) {
            for (int i = 0; i < crmInfo.corType.size(); i++) {
                BICrmInfo.SimpleTypeTable data = crmInfo.corType.get(i);
                int color = ChartUtils.nextColor();
                // The slice size is the parsed count truncated to an int, while the value text
                // shows the raw count string with a suffix.
                SliceValue value = new SliceValue(NumberParser.parseNumber(data.count).intValue(), color);
                value.setLabel(data.type);
                ChartUtils.setValueText(value, String.format("%s人", data.count));
                values.add(value);
                corTypeItems.add(new CorTypeItem(color, data.type));
            }
        }

        corTypeAdapter.notifyDataSetChanged();
        
        if (values.size() == 0) {
            // With no types, one zero-sized slice in the default colour is added so the chart
            // still has data to draw; it gets no legend entry because corTypeItems stays empty.
            values.add(new SliceValue((float) 0, ChartUtils.DEFAULT_COLOR));
        }
        
        PieChartData pieChartData = new PieChartData(values);
        pieChartData.setHasLabels(true);
        pieChartData.setHasLabelsOutside(true);
        pieChartData.setHasCenterCircle(true);
        pieChartData.setHasLabelsOnlyForSelected(true);
        pieChartData.setValueLabelsTextColor(getResources().getColor(R.color.ass_color_828282));
        pieChartData.setValueLabelBackgroundEnabled(false);
        pieChartData.setValueLabelTextSize(12);
        
        mPieChart.setPieChartData(pieChartData);
        mPieChart.setCircleFillRatio(0.6f);
        mPieChart.setValueSelectionEnabled(true);
        // Targets are set only when real data exists. The placeholder slice is left as it is.
        if (corTypeItems.size() > 0) {
            // Give each slice its real count as the target size to animate towards
            for (SliceValue slicevalue : pieChartData.getValues()) {
                    slicevalue.setTarget(slicevalue.getValue());
            }
        }
        mPieChart.startDataAnimation();
    }


}
