/*
 * Shows receivable and payable totals for one company as a line chart over a chosen date range,
 * and lets the user tap a point to see that period's totals and per-party balances. The fragment
 * keeps two query modes in shared fields. While selectedDate is empty, fetchData asks the
 * presenter for the whole range and onReceiptLoaded redraws the chart from the reply. Once a chart
 * point is chosen, selectedStart and selectedEnd narrow the query, and the reply only fills the
 * top amounts. Changing the company or the date range clears the selection and refreshes,
 * returning to range mode.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import assistant.common.view.time.DateRangePickerDialog;
import assistant.common.view.time.OnDateRangeSelectedListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import app.util.ChartUtils;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.view.LineChartView;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.report.BICrmInfo;
import com.talritix.assistant.model.entity.report.BIReceiptPaymentBean;
import com.talritix.assistant.presenter.bi.BiReceiptPaymentPresenter;
import com.talritix.assistant.report.ReceiptPaymentApi;
import com.talritix.library.app.refresh.BaseRefreshFragment;
import com.talritix.library.widget.picker.ActionSheet;

import app.util.DateUtils;
import app.util.NumberParser;
import app.util.NumberUtils;

import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BIReportReceiptFragment extends BaseRefreshFragment implements ReceiptPaymentApi.Listener {
    /**
     * Created in initData with this fragment, which implements the listener callbacks
     * onReceiptLoaded and onError.
     */
    private ReceiptPaymentApi.Presenter presenter;

    /**
     * Assigned by the binding class during ButterKnife.bind in onCreateView and nulled by its
     * unbind, so these views are only usable between those two calls.
     */
    @BindView(2792) TextView carrierAccount;
    @BindView(3898) LinearLayout llCarrier;
    @BindView(2851) TextView ceeAccount;
    @BindView(3899) LinearLayout llCee;
    @BindView(2978) TextView corAcount;
    @BindView(3922) LinearLayout llCor;
    @BindView(4462) TextView paymentAccount;
    @BindView(4463) TextView paymentAccountTitle;
    @BindView(4464) CardView paymentCardView;
    @BindView(4571) TextView receiverAccountTitle;
    @BindView(4570) TextView receiverAccount;
    @BindView(3823) LineChartView mLineChart;
    @BindView(2911) TextView mTvCompanyName;
    @BindView(4750) TextView mTvShowType;
    @BindView(2790) CardView mCardLineView;

    /**
     * Granularity sent with every request and used to choose the axis label format, "day", "week"
     * or "month"; it starts as "day" and is replaced by whatever the date-range picker reports.
     */
    private String timeType = "day";
    /**
     * Whole-range query bounds as "yyyy-MM-dd HH:mm:ss" text, with the start at 00:00:00 and the
     * end at 23:59:59; used only while no chart point is selected.
     */
    private String startDate = "";
    private String endDate = "";

    /**
     * Range bounds in milliseconds, passed to the date picker so it opens on the current range.
     */
    private long startMillis;
    private long endMillis;

    /**
     * Bounds of the tapped chart point's period; empty means no point is selected, and the three
     * account rows refuse to open until both are set.
     */
    private String selectedStart = "";
    private String selectedEnd = "";

    private String companyId = "";
    /**
     * Date of the selected chart point; while empty, fetchData and onReceiptLoaded work in
     * whole-range mode.
     */
    private String selectedDate = "";

    /**
     * Last whole-range reply, which supplies the company list, the chart data and the lookup from
     * a tapped point index to its period; null until the first range reply arrives.
     */
    private BIReceiptPaymentBean receiptPaymentBean = null;

    /**
     * Ends the refresh and shows the message, leaving the current chart and amounts as they were.
     */
    @Override
    public void onError(String msg) {
        completeRefresh(false, true);
        showTips(msg);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding has to happen before initData, because initData writes the company name into
        // mTvCompanyName.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setContentLayout(R.layout.ass_fragment_bi_report_receipt);
        ButterKnife.bind(this, view);

        initData();
        return view;
    }

    /**
     * Lets the user switch to another company from the orgList of the last range reply, and does
     * nothing before that reply arrives.
     */
    @OnClick(2911)
    public void showCompanyName() {
        if (receiptPaymentBean == null || receiptPaymentBean.orgList == null) {
            return;
        }

        // Names are collected in orgList order, so the index the sheet reports maps straight back
        // to orgList to find the id.
        final List<String> names = new ArrayList<>();
        for (int i = 0; i < receiptPaymentBean.orgList.size(); i++) {
            names.add(receiptPaymentBean.orgList.get(i).display);
        }

        ActionSheet.createBuilder(getActivity(), getFragmentManager())
                .setCancelButtonTitle(getString(R.string.ass_cancel))
                .setOtherButtonTitles(names.toArray(new String[]{}))
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {

                    @Override
                    public void onItemClick(ActionSheet actionSheet, int index) {
                        mTvCompanyName.setText(names.get(index));
                        // A new company invalidates the selected point, so all three selection
                        // fields are cleared and the refresh runs in whole-range mode.
                        companyId = receiptPaymentBean.orgList.get(index).id;
                        selectedDate = "";
                        selectedStart = "";
                        selectedEnd = "";
                        requestRefresh();
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }
                })
                .show();
    }

    /**
     * Opens the date-range picker preset to startMillis and endMillis.
     */
    @OnClick(4750)
    public void showType() {
        // 跳转到选择日历
        DateRangePickerDialog.newInstance(2005, 1004, startMillis, endMillis)
                             .show(getFragmentManager(), new OnDateRangeSelectedListener() {
                                 @Override
                                 public void onDateRangeSelected(int yearStart, int startMonth, int startDay, int yearEnd, int endMonth, int endDay,
                                               long startTimeMillis, long endTimeMillis, String timeType) {
                                     // The year is zero-padded to four digits and the month and
                                     // day to two. The start is pinned to the first second of its
                                     // day and the end to the last, matching the text built in
                                     // initData.
                                     startDate = String.format("%04d-%02d-%02d 00:00:00", yearStart, startMonth, startDay);
                                     endDate = String.format("%04d-%02d-%02d 23:59:59", yearEnd, endMonth, endDay);

                                     // Only the date part is parsed, so the picker reopens on
                                     // these days.
                                     startMillis = DateUtils.parseMillisWithPattern("yyyy-MM-dd", startDate);
                                     endMillis = DateUtils.parseMillisWithPattern("yyyy-MM-dd", endDate);
                                     selectedDate = "";
                                     selectedStart = "";
                                     selectedEnd = "";
                                     // The callback's timeType parameter shadows the field.
                                     // updateTypeLabel stores it before the refresh, so the new
                                     // request and the next chart use it.
                                     updateTypeLabel(timeType);
                                     requestRefresh();
                                 }
                             });
    }

    /**
     * Opens the account list for partners over the selected point's period; the three row handlers
     * differ only in the two type strings they pass.
     */
    @OnClick(3898)
    public void toCarrierAccount() {
        if (!canQueryAccount()) {
            return;
        }
        // 跳到对账单界面
        BIAccountListActivity.start(getActivity(), companyId,
                "Order", "partner_detail",
                "all", "", "partner", "", selectedStart, selectedEnd);
    }

    @OnClick(3899)
    public void toCeeAccount() {
        if (!canQueryAccount()) {
            return;
        }
        // 跳到对账单界面
        BIAccountListActivity.start(getActivity(), companyId,
                "Order", "consignee_detail",
                "all", "", "consignee", "", selectedStart, selectedEnd);

    }

    @OnClick(3922)
    public void toCorAccount() {
        if (!canQueryAccount()) {
            return;
        }
        // 跳到对账单界面
        BIAccountListActivity.start(getActivity(), companyId,
                "Order", "consignor_detail",
                "all", "", "consignor", "", selectedStart, selectedEnd);
    }

    /**
     * Returns true only when a chart point's period is set. Otherwise, with no chart data it asks
     * the user to pick a range and refresh, and with data it selects the last point on the chart;
     * in both cases the caller drops this tap.
     */
    private boolean canQueryAccount() {
        // 必须指定查看的时间跨度
        if (!TextUtils.isEmpty(selectedStart) && !TextUtils.isEmpty(selectedEnd)) {
            return true;
        }

        // The size check matters because with an empty list the index size()-1 in the else branch
        // would be -1.
        if (receiptPaymentBean == null || receiptPaymentBean.orgDataList == null || receiptPaymentBean.orgDataList.size() <= 0) {
            showTips("请选择数据查看的时间范围，刷新后重试");
        } else {
            mLineChart.selectValue(new SelectedValue(0, receiptPaymentBean.orgDataList.size()-1, SelectedValue.SelectedValueType.LINE));
        }
        return  false;
    }

    /**
     * Null or empty input is stored as "", which matches no case. Any value not listed is stored
     * but leaves the label text unchanged, and drawLineChart then adds no axis labels for it.
     */
    private void updateTypeLabel(String timeType) {
        this.timeType = TextUtils.isEmpty(timeType) ? "" : timeType;
        switch (this.timeType) {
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

    // 绘制曲线图
    private void drawLineChart() {
        if (receiptPaymentBean == null || receiptPaymentBean.orgDataList == null) {
            return ;
        }

        List<Line> lines = new ArrayList<>();
        List<AxisValue> axis = new ArrayList<>();
        List<PointValue> values = new ArrayList<>();
        // Reverses the stored list in place, so from here on the orgDataList order matches the x
        // positions 0..n-1 used below and the point indices reported on selection. This runs once
        // per reply, because drawLineChart is only called right after receiptPaymentBean is
        // replaced.
        Collections.reverse(receiptPaymentBean.orgDataList);    // 倒序显示
        for (int i = 0; i < receiptPaymentBean.orgDataList.size(); i++) {
            BICrmInfo.SimpleDateTable item = receiptPaymentBean.orgDataList.get(i);

            // x is the list index and y is count parsed to float. The label takes the date part
            // before the first space of start and end, shown as MM-dd, followed by the raw count
            // text.
            PointValue subValue = new PointValue(i, NumberParser.toFloat(item.count).floatValue());
            // 设置标签数据
            subValue.setLabel(String.format("%s至%s应收款：%s元",
                    DateUtils.convertDateString(item.start.split(" ")[0], "yyyy-MM-dd", "MM-dd"),
                    DateUtils.convertDateString(item.end.split(" ")[0], "yyyy-MM-dd", "MM-dd"),
                    item.count));
            values.add(subValue);

            // The source pattern of item.date follows timeType: day and week labels go from
            // yyyy-MM-dd to MM-dd, and month labels from yyyy-MM to yy-MM.
            switch (timeType) {
                case "day":
                case "week": {
                    axis.add(new AxisValue(i).setLabel(DateUtils.convertDateString(item.date, "yyyy-MM-dd", "MM-dd")));
                    break;
                }
                case "month": {
                    axis.add(new AxisValue(i).setLabel(DateUtils.convertDateString(item.date, "yyyy-MM", "yy-MM")));
                    break;
                }

            }
        }

        Line line = new Line(values);
        // Only the selected point shows its label, so a tap reveals that period and amount.
        line.setHasLabelsOnlyForSelected(true);
        line.setHasLines(true);
        line.setHasPoints(true);
        line.setColor(ChartUtils.DEFAULT_COLOR);
        line.setPointColor(ChartUtils.DEFAULT_COLOR);
        line.setShape(ValueShape.CIRCLE);
        line.setCubic(true);

        lines.add(line);

        // 创建图表数据类
        LineChartData lineChart = new LineChartData(lines);
        lineChart.setValueLabelTextSize(12);

        // 创建底部坐标系，不设置名字
        Axis chartBottomAxis = new Axis();
        chartBottomAxis.setHasLines(true);
        chartBottomAxis.setValues(axis);
        chartBottomAxis.setHasTiltedLabels(true);

        // 创建左边坐标系
        Axis chartLeftAxis = new Axis();
        chartLeftAxis.setHasLines(true);
        chartLeftAxis.setHasSeparationLine(true);
        lineChart.setAxisXBottom(chartBottomAxis);
        lineChart.setAxisYLeft(chartLeftAxis);

        lineChart.setBaseValue(Float.NEGATIVE_INFINITY);
        mLineChart.setZoomEnabled(true);
        mLineChart.setZoomType(ZoomType.HORIZONTAL);
        mLineChart.setValueSelectionEnabled(true);
        mLineChart.setOnValueTouchListener(new LineChartOnValueSelectListener() {
            @Override
            public void onValueSelected(int lineIndex, int pointIndex, PointValue pointValue) {
                // pointIndex indexes the reversed orgDataList, so the tapped point's date, start
                // and end become the selection and the refresh fetches just that period. The chart
                // stays as it is, because onReceiptLoaded skips redrawing while selectedDate is
                // set.
                BICrmInfo.SimpleDateTable item = receiptPaymentBean.orgDataList.get(pointIndex);
                selectedDate = item.date;
                selectedStart = item.start;
                selectedEnd = item.end;
                requestRefresh();
            }

            @Override
            public void onValueDeselected() {

            }
        });

        mLineChart.setLineChartData(lineChart);

        // 有数据点时默认选中最后一个点
        if (values.size() > 0) {
            // Index size()-1 is the last point after the reversal; when the data is empty, nothing
            // is selected.
            mLineChart.selectValue(new SelectedValue(0, receiptPaymentBean.orgDataList.size()-1, SelectedValue.SelectedValueType.LINE));
        }
    }

    /**
     * Reads the stored company id and name, sets the default range, seeds the picker millis and
     * starts the first load.
     */
    private void initData() {

        presenter = new BiReceiptPaymentPresenter(this);

        companyId = PreferenceStore.getString("152e071200d0435c", "5359ddd2099fd5c2", new int[0]);
        mTvCompanyName.setText(PreferenceStore.getString("152e071200d0435c", "f9f64a2ee2d4ba99", new int[0]));

        // Day offsets of -7 and 0 cover eight calendar days including today, from the start of the
        // day a week ago to the end of today.
        startDate = String.format("%s 00:00:00", DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", -7L));
        endDate = String.format("%s 23:59:59", DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", 0L));

        startMillis = DateUtils.parseMillisWithPattern("yyyy-MM-dd", startDate);
        endMillis = DateUtils.parseMillisWithPattern("yyyy-MM-dd", endDate);

        requestRefresh();
    }

    @Override
    public void fetchData() {
        // With no selected point the whole range goes to the presenter; otherwise the point's own
        // bounds are sent. selectedDate is passed in both cases.
        if (TextUtils.isEmpty(selectedDate)) {
            presenter.onSuccess(startDate, endDate, timeType, companyId, selectedDate);
        } else {
            presenter.onSuccess(selectedStart, selectedEnd, timeType, companyId, selectedDate);
        }
    }

    @Override
    public void onReceiptLoaded(BIReceiptPaymentBean data) {
        completeRefresh(true, false);
        if (data != null) {
            receiverAccountTitle.setText("总应收（元）");
            paymentAccountTitle.setText("总应付（元）");

            // Titles and amounts are reset to "-" on every reply, so a range reply, or a point
            // reply missing total or mData, never shows stale numbers.
            receiverAccount.setText("-");
            paymentAccount.setText("-");
            setAmountText(true, 0.f, corAcount);
            setAmountText(true, 0.f, ceeAccount);
            setAmountText(true, 0.f, carrierAccount);

            // 选中某一日期的数据后改变顶部的对账金额
            if (!TextUtils.isEmpty(selectedDate)) {
                if (data.total != null) {
                    float receipt = data.total.receipt;
                    float payment = data.total.payment;

                    // When the total's magnitude is above 10000 it is shown in ten-thousands
                    // rounded to two places, so 25000 shows as 2.5 under the ten-thousand title;
                    // otherwise it is rounded to whole units. Receipt keeps its sign, while
                    // payment below is shown as its absolute value.
                    if (Math.abs(receipt) > 10000.0F) {
                        receiverAccountTitle.setText("总应收（万元）");
                        receiverAccount.setText(""+ NumberUtils.roundFloatToScale(receipt / 10000.0F, 2));
                    } else {
                        receiverAccountTitle.setText("总应收（元）");
                        receiverAccount.setText(""+NumberUtils.roundFloatToScale(receipt, 0));
                    }

                    if (Math.abs(payment) > 10000.0F) {
                        paymentAccountTitle.setText("总应付（万元）");
                        paymentAccount.setText("" + Math.abs(NumberUtils.roundFloatToScale(payment / 10000.0F, 2).floatValue()));
                    } else {
                        paymentAccountTitle.setText("总应付（元）");
                        paymentAccount.setText(""+Math.abs(NumberUtils.roundFloatToScale(payment, 0).floatValue()));
                    }
                }

                if (data.mData != null) {
                    setAmountText(false, data.mData.consignor, corAcount);
                    setAmountText(false, data.mData.consignee, ceeAccount);
                    setAmountText(false, data.mData.partner, carrierAccount);
                }
            }

            // Only range replies replace receiptPaymentBean and redraw. Point replies update just
            // the amounts above, which keeps the chart and its selection.
            if (TextUtils.isEmpty(selectedDate)) {
                receiptPaymentBean = data;
                drawLineChart();
            }
        }
    }

    /**
     *
     * @param isDefault 是否是默认值
     * @param amount    对账金额
     * @param amountView    展示单元
     */
    private void setAmountText(boolean isDefault, float amount, TextView amountView) {
        // isDefault shows "-" and ignores amount. A non-negative amount gets the first prefix, and
        // a negative one gets the second prefix with its absolute value. Above 10000 in magnitude
        // the amount is shown in ten-thousands rounded to two places, so -25000 becomes 2.5 with
        // the second prefix; exactly 10000 stays in whole units and is printed unrounded.
        if (isDefault) {
            amountView.setText("-");
        } else {
            if (Math.abs(amount) > 10000.0F) {
                if (amount >= 0) {
                    amountView.setText("欠我" + NumberUtils.roundFloatToScale(amount / 10000.0F, 2) + "万元");
                } else {
                    amountView.setText("我欠" + Math.abs(NumberUtils.roundFloatToScale(amount / 10000.0F, 2).floatValue()) + "万元");
                }
            } else {
                if (amount >= 0) {
                    amountView.setText("欠我" + amount + "元");
                } else {
                    amountView.setText("我欠" + Math.abs(amount) + "元");
                }
            }
        }
    }

}
