/*
 * Shows the daily operation report of one company for one day. The intent supplies messageTime,
 * messageID, pid and companyName, and loadData passes the first three to the presenter. onLoaded
 * fills the income, warning and departure figures. If the reply carries a company tree, onLoaded
 * flattens it and shows a summary that opens MsgDailyMultiCompanyActivity; otherwise it shows a
 * single-company title. Picking a date replaces messageTime and reloads the report, and the other
 * click handlers log an event and open detail screens for the current time and id.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.view.time.DateRangePickerDialog;
import assistant.common.view.time.DateTimeUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.message.DailyOperationContract;
import com.talritix.assistant.message.presenter.DailyOperationPresenter;
import com.talritix.assistant.model.entity.msg.MsgDailyMultiCompany;
import com.talritix.assistant.model.entity.msg.MsgDailyOperationBean;
import com.talritix.library.app.refresh.BaseRefreshActivity;

import app.config.AnalyticsUtils;

import app.util.ColoredSpan;
import app.util.DensityUtils;
import app.util.NumberParser;
import app.util.NumberUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MsgDailyOperationActivity extends BaseRefreshActivity implements DailyOperationContract.DailyOperationListener {

    @BindView(R.id.tv_income_price)
    TextView tvIncomePrice;
    @BindView(R.id.tv_income_order_count)
    TextView tvIncomeOrderCount;
    @BindView(R.id.tv_income_collection_price)
    TextView tvIncomeCollectionPrice;
    /**
     * Binding by a literal id only works while it matches the generated R value.
     */
    @BindView(5325)
    TextView tvIncomeActualPrice;
    @BindView(R.id.tv_income_back_price)
    TextView tvIncomeBackPrice;
    @BindView(R.id.tv_income_weight)
    TextView tvIncomeWeight;
    @BindView(R.id.tv_income_volume)
    TextView tvIncomeVolume;
    @BindView(R.id.tv_warning_stock)
    TextView tvWarningStock;
    @BindView(R.id.tv_warning_on_the_way)
    TextView tvWarningOnTheWay;
    @BindView(R.id.tv_warning_load)
    TextView tvWarningLoad;
        @BindView(R.id.tv_warning_profit)
    TextView tvWarningProfit;
    @BindView(R.id.tv_warning_modify)
    TextView tvWarningModify;

    @BindView(R.id.tv_start_count)
    TextView tvStartCount;
    @BindView(R.id.tv_start_profit_total)
    TextView tvStartProfitTotal;
    @BindView(R.id.tv_start_average_profit)
    TextView tvStartAverageProfit;

    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_day)
    TextView mTvDay;
    @BindView(R.id.tv_company)
    TextView mTvCompany;
    @BindView(R.id.ll_single_company)
    LinearLayout mLlSingleCompany;
    @BindView(R.id.ll_multi_company)
    LinearLayout mLlMultiCompany;

    private DailyOperationContract.DailyOperationCallback presenter;

    private String messageTime;

    /**
     * Set in onLoaded and read by the multi-company click listener.
     */
    ArrayList<MsgDailyMultiCompany> multiCompanies;
    private String messageId;
    @BindView(R.id.tv_multi_company)
    TextView mTvMultiCompany;
    /**
     * The node id from the intent, passed to the presenter and to the income detail screen.
     */
    private String pid;
    private String companyName;

    // Flattens the company tree depth-first, storing each node's depth in its level.
    private ArrayList<MsgDailyMultiCompany> flattenCompanies(ArrayList<MsgDailyMultiCompany> data,
                                                             int level) {
        ArrayList<MsgDailyMultiCompany> rv = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            MsgDailyMultiCompany company = data.get(i);
            // This writes level onto the objects themselves, so the returned list carries each
            // node's depth. For example, root A with children B and D, where B has child C, gives
            // A0, B1, C2, D1.
            company.level = level;
            rv.add(company);
            if (data.get(i).child != null && data.get(i).child.size() != 0) {
                rv.addAll(flattenCompanies(data.get(i).child, level + 1));
            } else {
                // Logs once for each node without children and has no other effect.
                Log.i("TAG", "NO CHILD");
            }
        }
        return rv;
    }

    private void initViews() {
        initAppBar("运营日报", true);
        presenter = new DailyOperationPresenter(this, this);
        // The keys match those written by open(). Any missing extra is null.
        messageTime = getIntent().getStringExtra("messageTime");
        messageId = getIntent().getStringExtra("messageID");
        pid = getIntent().getStringExtra("pid");
        companyName = getIntent().getStringExtra("companyName");
        updateDate();
    }

    private void updateDate() {
        // Parsing uses the default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");


        try {
            // If messageTime is null, the date views stay unchanged, and the same happens when
            // parsing fails, apart from the printed stack trace.
            if (messageTime != null) {
                Date date = dateFormat.parse(messageTime);

                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(date.getTime());
                int year = c.get(Calendar.YEAR);
                // Calendar.MONTH counts from zero, so 1 is added. March, for example, gives 2 and
                // is shown as 3.
                int month = c.get(Calendar.MONTH) + 1;
                int day = c.get(Calendar.DAY_OF_MONTH);
                mTvDay.setText(String.valueOf(day));
                mTvDate.setText("日/" + month + "月/" + year + "年");
            }


        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @OnClick(3632)
    void calendar() {
        AnalyticsUtils.logEvent(this, "msg_008");

        // The picker opens at the current time, not at the date now shown.
        DateRangePickerDialog.ofDate(DateTimeUtils.currentTimeMillis())
                .showWithDateListener(getFragmentManager(), (year, month, day, timestamp) -> {
                    // The parts are joined with dashes and not zero-padded. The yyyy-MM-dd parse
                    // in updateDate still accepts single-digit parts between the dashes.
                    messageTime = year + "-" + month + "-" + day;
                    updateDate();
                    // Reloads the report, since loadData reads the new messageTime.
                    startRefresh();
                });
    }

    @OnClick(3995)
    void income() {
        AnalyticsUtils.logEvent(this, "msg_006");
        // Passes the current time, the message id and this screen's pid.
        MsgIncomeDetailActivity.launch(this, messageTime, messageId, pid);
    }


    @Override
    public void loadData() {
        // Always sends the current values, so a date picked in the calendar is used on the next
        // refresh.
        presenter.onSuccess(messageTime, messageId, pid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.ass_activity_msg_daily_operation);

        ButterKnife.bind(this);
        initViews();
        // Comes after initViews, which sets the presenter and the intent values that loadData
        // uses.
        startRefresh();

    }

    @OnClick(4180)
    void start() {
        AnalyticsUtils.logEvent(this, "msg_010");
        MsgStartDetailActivity.start(this, messageTime, messageId);
    }

    @OnClick(4219)
    void warning() {
        AnalyticsUtils.logEvent(this, "msg_009");
        MsgListActivity.open(this, 1);
    }

    /**
     * The node id is stored under the key "pid", which initViews reads back.
     */
    public static void open(Activity activity, String messageTime, String messageId, String nodeId, String companyName) {
        Intent intent = new Intent();
        intent.putExtra("messageTime", messageTime);
        intent.putExtra("messageID", messageId);
        intent.putExtra("pid", nodeId);
        intent.putExtra("companyName", companyName);
        intent.setClass(activity, MsgDailyOperationActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onLoaded(MsgDailyOperationBean resultBean) {
        // Logged on every successful load, including reloads after a date change.
        AnalyticsUtils.logEvent(this, "msg_005");

        // Each amount string is parsed to a number and formatted with two decimals. Only the
        // income price gets the 元 suffix, and the order count is shown as returned.
        tvIncomePrice.setText(NumberUtils.formatDecimal(NumberParser.parseNumber(resultBean.getIncome().getIncomePrice()), 2) + "元");
        tvIncomeOrderCount.setText(resultBean.getIncome().getOrderCount());
        tvIncomeCollectionPrice.setText(NumberUtils.formatDecimal(NumberParser.parseNumber(resultBean.getIncome().getCoDelivery()), 2) + "");
        tvIncomeActualPrice.setText(NumberUtils.formatDecimal(NumberParser.parseNumber(resultBean.getIncome().getActualPrice()), 2) + "");
        tvIncomeBackPrice.setText(NumberUtils.formatDecimal(NumberParser.parseNumber(resultBean.getIncome().getBackPrice()), 2) + "");
        tvIncomeWeight.setText(NumberUtils.formatDecimal(NumberParser.parseNumber(resultBean.getIncome().getWeight()), 2) + "");
        tvIncomeVolume.setText(NumberUtils.formatDecimal(NumberParser.parseNumber(resultBean.getIncome().getVolume()), 2) + "");

        tvWarningStock.setText(resultBean.getWarn().getTotalWarnCnt());
        tvWarningOnTheWay.setText(resultBean.getWarn().getTransOverrunWarnCnt());
        tvWarningLoad.setText(resultBean.getWarn().getLoadRateWarnCnt());
        tvWarningProfit.setText(resultBean.getWarn().getProfitRateWarnCnt());
        tvWarningModify.setText(resultBean.getWarn().getOrderWarnCnt());

        // The departure count gets the suffix 次, and the average profit rate is shown as returned.
        tvStartCount.setText(resultBean.getBase().getCarStartCount() +"次");
        tvStartProfitTotal.setText(NumberUtils.formatDecimal(NumberParser.parseNumber(resultBean.getBase().getTotalPerProfit()), 2) + "");
        tvStartAverageProfit.setText(resultBean.getBase().getAverageCarProfitRate());

        if (resultBean.getSub() != null) {
            ArrayList<MsgDailyMultiCompany> children = new ArrayList<>();
            // The single root is wrapped in a list because flattenCompanies takes a list. The root
            // gets level 0.
            children.add(resultBean.getSub());
            multiCompanies = flattenCompanies(children, 0);
            // The count covers every node of the tree, including the root. A root with three
            // descendants, for example, gives 4.
            mTvMultiCompany.setText(new ColoredSpan.SpanBuilder()
                    .append(new ColoredSpan(this, "日报统计了",
                            R.color.ass_color_fd9449,
                            DensityUtils.dpToPx(this, 13.0F)))
                    .append(new ColoredSpan(this, companyName,
                            R.color.ass_color_fd9449,
                            DensityUtils.dpToPx(this, 13.0F)))
                    .append(new ColoredSpan(this, "等",
                            R.color.ass_color_fd9449,
                            DensityUtils.dpToPx(this, 13.0F)))
                    .append(new ColoredSpan(this, multiCompanies.size() + "个网点情况，",
                            R.color.ass_color_fd9449,
                            DensityUtils.dpToPx(this, 13.0F)))
                    .append(new ColoredSpan(this, "查看明细",
                            R.color.ass_color_6199f3,
                            DensityUtils.dpToPx(this, 13.0F)))
                    .build());
            // The list is passed by reference through the static field of
            // MsgDailyMultiCompanyActivity.
            mLlMultiCompany.setOnClickListener(v -> {
                if (multiCompanies != null) {
                    MsgDailyMultiCompanyActivity.open(this, multiCompanies, messageTime, messageId);
                }
            });
            // Exactly one of the two layouts is visible after each load.
            mLlSingleCompany.setVisibility(View.GONE);
            mLlMultiCompany.setVisibility(View.VISIBLE);
        } else {
            mTvCompany.setText(companyName + "日报");
            mLlSingleCompany.setVisibility(View.VISIBLE);
            mLlMultiCompany.setVisibility(View.GONE);
        }
        finishRefresh(true);
    }


    @Override
    public void onError(ApiResponse resultBean) {
        // On failure only the refresh stops, and the figures from the last successful load stay on
        // screen.
        finishRefresh(false);
    }
}
