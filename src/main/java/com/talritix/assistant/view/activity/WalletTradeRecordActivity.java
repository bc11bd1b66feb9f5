/*
 * Shows a paged pull-to-refresh list of wallet trade records, filtered by operation type, date
 * range and amount range. onCreate reads the extras written by start, creates the presenter with
 * this activity as its callback, and starts the first refresh. loadData turns the shared filter
 * fields into a presenter request, and onSuccess parses the reply, builds the filter menu once
 * from its opType enum, and passes the rows and a has-more flag to setListData. The filter
 * listener rewrites startDate, endDate, opType and opTypeList and then refreshes, so the next
 * loadData picks up the change.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.view.time.DateRangePickerDialog;
import assistant.common.view.time.DateTimeUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.DateUtils;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.contract.TradeRecordFilterApi;
import com.talritix.assistant.presenter.WaybillPresenter;
import com.talritix.assistant.model.entity.account.TradeInfo;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.FilterMenu;

import java.util.ArrayList;

public class WalletTradeRecordActivity extends BaseRecyclerRefreshActivity implements TradeRecordFilterApi.TradeRecordFilterRequestCallback {

    /**
     * The default window runs from six days ago through today, seven calendar days in all, in
     * yyyy-MM-dd form. An empty startDate later means no date limit.
     */
    private String startDate = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", -6L),
            endDate = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", 0L);
    /**
     * opType keeps its placeholder literal until the launch bundle or the type filter replaces it.
     * incomeExpense stays null unless the bundle carries a start time.
     */
    private String tabName,
            title,
            opType = "_NULL_",
            incomeExpense;

    private LayoutInflater inflater;
    /**
     * page is the page number loadData last requested, and onSuccess reuses it for the has-more
     * check. type chooses between the two row renderings in ViewHolder.bind.
     */
    private int page, type;
    /**
     * Holds the amount bounds chosen in the third filter tab: empty for no limit, two entries for
     * a range, or one entry for the open-ended top preset.
     */
    private ArrayList<String> opTypeList = new ArrayList<>();
    /**
     * Latest parsed response. initFilterMenu reads its enumX.opType list, so it must be assigned
     * before that call.
     */
    private TradeInfo tradeInfo;
    private TradeRecordFilterApi.TradeRecordFilterCallback presenter;
    private FilterMenu filterMenu;
    /**
     * A non-empty list marks the menu as built, so later responses never rebuild it.
     */
    private ArrayList<FilterMenu.FilterGroup> filterMenuItems = new ArrayList<>();
    /**
     * Skips the refresh on the first onResume because onCreate has already started one. Every
     * later resume reloads the list.
     */
    private boolean firstResume = true;


    private String opTypeDisplay = "全部类型";
    private String timeLabel = "交易时间";

    /**
     * Must run after the bundle is read, because initAppBar uses title.
     */
    private void init() {
        inflater = LayoutInflater.from(this);
        presenter = new WaybillPresenter(this);
        initAppBar(title, true);
    }

    /**
     * Builds the three filter tabs (operation type, trade time, amount) and installs the listener
     * that turns a selection into query fields followed by a refresh. The early return limits it
     * to one build, even though onSuccess calls it on every response.
     */
    private void initFilterMenu() {
        if (filterMenuItems.size() > 0) {
            return;
        }
        if (filterMenu == null) {
            View view = inflater.inflate(R.layout.ass_layout_common_filter_menu, null);
            filterMenu = (FilterMenu) view.findViewById(R.id.filter);
            view.findViewById(R.id.split_view).setVisibility(View.VISIBLE);
            addView(view, 1, 4);
        }

        filterMenuItems.clear();


        FilterMenu.FilterGroup filterGroup = new FilterMenu.FilterGroup().setTitle((CharSequence) opTypeDisplay).setType(2);
        // Type options come from the server's opType enum, and each item's value is appTypeName,
        // which later becomes opType. Only the entry whose display equals the literal below starts
        // selected. A null enum list leaves the tab empty.
        if (tradeInfo.enumX.opType != null) {
            for (int i = 0; i < tradeInfo.enumX.opType.size(); i++) {
                if ("全部".equals(tradeInfo.enumX.opType.get(i).display)) {
                    filterGroup.addItem(new FilterMenu.FilterItem(tradeInfo.enumX.opType.get(i).display, tradeInfo.enumX.opType.get(i).appTypeName).setSelected(true));
                } else {
                    filterGroup.addItem(new FilterMenu.FilterItem(tradeInfo.enumX.opType.get(i).display, tradeInfo.enumX.opType.get(i).appTypeName));
                }
            }
        }
        filterMenuItems.add(filterGroup);

        FilterMenu.FilterGroup filterGroup2 = new FilterMenu.FilterGroup().setTitle((CharSequence) timeLabel).setType(2);
        // Preset values are switch keys for the listener, with -1 meaning no date limit.
        filterGroup2.addItem(new FilterMenu.FilterItem("全部", "-1"));
        filterGroup2.addItem(new FilterMenu.FilterItem(getString(R.string.ass_today), "0"));
        filterGroup2.addItem(new FilterMenu.FilterItem(getString(R.string.ass_yesterday), "1"));
        filterGroup2.addItem(new FilterMenu.FilterItem(getString(R.string.ass_last_seven_day), "7"));
        filterGroup2.addItem(new FilterMenu.FilterItem(getString(R.string.ass_last_one_month), "30"));
        // Item type 2 marks the custom date range. For it the listener reads getRangeStart and
        // getRangeEnd instead of a preset value.
        filterGroup2.addItem(new FilterMenu.FilterItem(2, "自定义", new FilterMenu.OnTextViewClickListener() {
            @Override
            public <T extends TextView> void onTextViewClick(final int position, final T tv) {
                // Position 0 writes startDate and any other position writes endDate. The picked
                // parts are zero-padded to the same yyyy-MM-dd shape the presets produce.
                DateRangePickerDialog.newInstance(DateTimeUtils.currentTimeMillis()).show(getFragmentManager(), (year, month, day, dateMillis) -> {
                    String tvContent = String.format("%04d-%02d-%02d", year, month, day);
                    if (position == 0) {
                        startDate = tvContent;
                    } else {
                        endDate = tvContent;
                    }
                    tv.setText(tvContent);
                });
            }
        }));

        filterMenuItems.add(filterGroup2);

        FilterMenu.FilterGroup filterGroup3 = new FilterMenu.FilterGroup().setTitle((CharSequence) "全部金额").setType(2);
        // These values are keys only. The listener maps each one to bounds in opTypeList, and item
        // type 3 marks the custom amount range.
        filterGroup3.addItem(new FilterMenu.FilterItem("全部", "0"));

        filterGroup3.addItem(new FilterMenu.FilterItem("0 ~ 100", "1"));


        filterGroup3.addItem(new FilterMenu.FilterItem("101 ~ 2000", "2"));


        filterGroup3.addItem(new FilterMenu.FilterItem("2001 ~ 5000", "3"));


        filterGroup3.addItem(new FilterMenu.FilterItem("5000以上", "4"));

        filterGroup3.addItem(new FilterMenu.FilterItem(3, "自定义"));
        filterMenuItems.add(filterGroup3);
        filterMenu.setOptions(filterMenuItems);

        filterMenu.setOnFilterChangeListener((tabPosition, selectedItem) -> {

            // tabPosition follows the order the groups were added: 0 type, 1 time, 2 amount.
            switch (tabPosition) {
                case 0:
                    // An empty selection keeps the previous opType but still refreshes, while the
                    // other two tabs return without refreshing.
                    if (selectedItem != null && selectedItem.size() > 0) {
                        opType = selectedItem.get(0).getValue();
                    }
                    startRefresh();

                    break;
                case 1:
                    if (selectedItem == null || selectedItem.size() <= 0) {
                        return;
                    }
                    if (selectedItem.get(0).getType() == 0) {
                        switch (selectedItem.get(0).getValue()) {
                            case "-1":
                                startDate = "";
                                endDate = "";
                                startRefresh();
                                break;
                            case "0":
                                startDate = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", 0L);
                                endDate = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", 0L);
                                startRefresh();
                                break;
                            case "1":
                                startDate = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", -1L);
                                endDate = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", -1L);

                                startRefresh();
                                break;
                            case "7":
                                // Six days back through today, seven days inclusive. The 30 case
                                // likewise spans 29 days back through today.
                                startDate = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", -6L);
                                endDate = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", 0L);


                                startRefresh();
                                break;
                            case "30":
                                startDate = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", -29L);
                                endDate = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", 0L);
                                startRefresh();
                                break;
                            default:
                                break;

                        }
                    } else if (selectedItem.get(0).getType() == 2) {
                        // Custom range strings are stored as given, and loadData adds the day
                        // start and end times to them.
                        startDate = selectedItem.get(0).getRangeStart();
                        endDate = selectedItem.get(0).getRangeEnd();
                        startRefresh();
                    }


                    break;
                case 2:
                    if (selectedItem == null || selectedItem.size() <= 0) {
                        return;
                    }
                    if (selectedItem.get(0).getType() == 0) {
                        // Cleared before every preset, so case 0 refreshes with no amount bound
                        // and case 4 leaves a single bound.
                        opTypeList.clear();
                        switch (selectedItem.get(0).getValue()) {
                            case "0":
                                startRefresh();
                                break;
                            case "1":
                                opTypeList.add("0");
                                opTypeList.add("100");
                                startRefresh();
                                break;

                            case "2":
                                opTypeList.add("101");
                                opTypeList.add("2000");
                                startRefresh();
                                break;
                            case "3":
                                opTypeList.add("2001");
                                opTypeList.add("5000");
                                startRefresh();
                                break;
                            case "4":
                                opTypeList.add("5000");
                                startRefresh();
                                break;
                            default:
                                break;
                        }
                    } else if (selectedItem.get(0).getType() == 3) {
                        opTypeList.clear();
                        opTypeList.add(selectedItem.get(0).getRangeStart());
                        opTypeList.add(selectedItem.get(0).getRangeEnd());
                        startRefresh();
                    }

                    break;

            }
        });
    }

    @Override
    public void onFailure(ApiResponse apiResponse) {
        finishRefresh(false);
        showTips(apiResponse.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        // Parsing must come before initFilterMenu, because the menu is built from this response's
        // opType enum.
        tradeInfo = TradeInfo.objectFromData(apiResponse.getData());

        initFilterMenu();

        boolean hasMore = false;

        if (tradeInfo.totalInfo != null) {
            // Counts 20 rows per page. With count 45 and page 2, 45 > 40, so more rows exist; on
            // page 3, 45 > 60 fails. A missing totalInfo gives no more pages.
            if (tradeInfo.totalInfo.count > page * 20) {
                hasMore = true;
            }
        }
        setListData(tradeInfo.data, hasMore);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRefreshLayout();
        Bundle bundle = getBundle();
        tabName = bundle.getString("tab");
        title = bundle.getString("title");
        type = bundle.getInt("type");
        String start = bundle.getString("startTime");
        String end = bundle.getString("endTime");
        String mIncomeExpense = bundle.getString("incomeExpense");
        String mOpType = bundle.getString("opType");
        String opTypeDisp = bundle.getString("opTypeDisp");
        if (!TextUtils.isEmpty(start)) {
            startDate = start;
            endDate = end;
            incomeExpense = mIncomeExpense;
            opType = mOpType;
            opTypeDisplay = opTypeDisp;
            timeLabel = "自定义";
        }
        init();
        startRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            return;
        }
        startRefresh();
    }


    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(inflater.inflate(R.layout.ass_list_item_account_trade_record, null));
            }
        };
    }

    /**
     * The keys written here must match those onCreate reads. The bundle goes into the intent as a
     * single extra under default_bundle_key. An empty startDate makes the screen keep its default
     * filter.
     */
    public static void start(Context context, String tabName, String title, int type, String startDate, String endDate, String incomeExpense, String opType, String opTypeDisplay) {
        Bundle bundle = new Bundle();
        bundle.putString("tab", tabName);
        bundle.putString("title", title);
        bundle.putInt("type", type);
        bundle.putString("startTime", startDate);
        bundle.putString("endTime", endDate);
        bundle.putString("incomeExpense", incomeExpense);
        bundle.putString("opType", opType);
        bundle.putString("opTypeDisp", opTypeDisplay);
        Intent intent = new Intent(context, WalletTradeRecordActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        context.startActivity(intent);
    }

    @Override
    public void loadData(ArrayList<?> list, int pageSize) {
        // Next page number from the rows already loaded. With pageSize 20, 0 rows gives page 1 and
        // 40 rows gives page 3; integer division also turns 45 rows into page 3.
        page = list.size() / pageSize + 1;
        // An empty startDate sends both dates empty. Otherwise each day string is widened to a
        // whole day with 00:00:00 and 23:59:59.
        if (TextUtils.isEmpty(startDate)) {
            presenter.onResult(tabName, startDate, endDate, opType, opTypeList, incomeExpense, page, pageSize);
        } else {
            presenter.onResult(tabName, startDate + " 00:00:00", endDate + " 23:59:59", opType, opTypeList, incomeExpense, page, pageSize);
        }

    }

    /**
     * Non-static, so bind can read the activity's type field and resources and can open the detail
     * screen with the activity as context.
     */
    class ViewHolder extends RefreshViewHolder {

        @BindView(R.id.tv_waybill)
        TextView tvWaybill;

        @BindView(R.id.tv_remark)
        TextView tvRemark;

        @BindView(R.id.tv_time)
        TextView tvTime;

        @BindView(R.id.tv_amount)
        TextView tvAmount;

        @BindView(R.id.layout_line)
        View layoutLine;

        @BindView(R.id.layout_line_margin_left)
        View layoutLineMarginLeft;

        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.ll_container)
        LinearLayout llContainer;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(RefreshViewHolder holder, final Object item, int position, final int size) {
            TradeInfo.DataBean dataBean = (TradeInfo.DataBean) item;
            // Type 0 shows the balance in tvTime and the creation time in tvType. Any other type
            // puts the time in tvTime, hides tvType and shows the remark summary, which needs
            // remarkInfo to be non-null.
            if (type == 0) {
                tvWaybill.setText(dataBean.opTypeDisp);
                tvTime.setText("余额：" + dataBean.aAmount);
                tvType.setText(dataBean.createTime);
                // Negative amounts keep their own minus sign and the primary text color, while
                // zero and positive amounts get a + prefix and the other color. A null or
                // non-numeric amount makes Double.valueOf throw.
                if(Double.valueOf(dataBean.amount)<0){
                    tvAmount.setTextColor(getResources().getColor(R.color.ass_text_primary));
                    tvAmount.setText(dataBean.amount);
                }else{
                    tvAmount.setTextColor(getResources().getColor(R.color.ass_color_31c27c));
                    tvAmount.setText("+" + dataBean.amount);
                }


            } else {
                tvWaybill.setText(dataBean.opTypeDisp);
                tvTime.setText(dataBean.createTime);
                if(Double.valueOf(dataBean.amount)<0){
                    tvAmount.setTextColor(getResources().getColor(R.color.ass_text_primary));
                    tvAmount.setText(dataBean.amount);
                }else{
                    tvAmount.setTextColor(getResources().getColor(R.color.ass_color_31c27c));
                    tvAmount.setText("+" + dataBean.amount);
                }

                tvType.setVisibility(View.GONE);
                tvRemark.setVisibility(View.VISIBLE);
                tvRemark.setText("备注：" + dataBean.remarkInfo.summary);
            }
            // Only the last row shows layoutLine; every other row shows layoutLineMarginLeft, so
            // exactly one of the two is visible.
            if (position == size - 1) {
                layoutLine.setVisibility(View.VISIBLE);
                layoutLineMarginLeft.setVisibility(View.GONE);
            } else {
                layoutLine.setVisibility(View.GONE);
                layoutLineMarginLeft.setVisibility(View.VISIBLE);
            }
            // A new listener is set on every bind, so a recycled row opens the detail for the item
            // it currently shows.
            llContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WalletTradeDetailActivity.start(WalletTradeRecordActivity.this, dataBean.tradeId);
                }
            });
        }
    }


}
