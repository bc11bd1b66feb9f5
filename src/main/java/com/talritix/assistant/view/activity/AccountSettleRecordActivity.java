/*
 * Shows a paged list of receivable and payable records for one company, with a filter bar for
 * creation time, expense item and receivable/payable status. start packs the settle type and
 * company id into a bundle; onCreate reads them before init, because init sets the type codes,
 * table name and preselected status from settleType. Filter callbacks only rewrite the shared
 * fields (dates, keyword, type codes, options, expense types) and call refresh, and loadData turns
 * those fields into one presenter request. onSuccess parses the reply into settleInfo, builds the
 * filter bar on the first reply and hands the rows to the list.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.view.time.DateRangePickerDialog;
import assistant.common.view.time.DateSetListener;
import assistant.common.view.time.DateTimeUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.contract.SettleRecordListApi;
import com.talritix.assistant.model.entity.account.AccountSelectItem;
import com.talritix.assistant.model.entity.account.SettleInfo;
import com.talritix.assistant.presenter.OrderFilterPresenter;
import com.talritix.assistant.view.widget.dialog.AccountFilterDialog;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.FilterMenu;

import app.util.DateUtils;

import java.util.ArrayList;

/**
 * 应收应付详情<br></br>
 */
public class AccountSettleRecordActivity extends BaseRecyclerRefreshActivity implements SettleRecordListApi.Listener {

    private String startDate = "";
    private String endDate = "";
    private ArrayList<String> companyIds = new ArrayList<>();
    private ArrayList<String> typeCodes = new ArrayList<>();
    private ArrayList<String> selectedOptions = new ArrayList<>();
    private ArrayList<String> selectedExpenseTypes = new ArrayList<>();
    private String keyword = "";
    private String tableName = "";
    /**
     * Page number of the last request, set in loadData and read by onSuccess to decide whether
     * more pages remain.
     */
    private int currentPage;
    private AccountFilterDialog filterDialog;

    /**
     * Read from the bundle; values outside 0..2 leave tableName and typeCodes empty.
     */
    private int settleType; // 结算类型 0 全部 1 应收 2 应付
    private SettleRecordListApi.Callback2 presenter;
    /**
     * Latest parsed reply, read by the row holders and by initFilterMenu for the expense-type
     * list.
     */
    SettleInfo settleInfo;
    private LayoutInflater inflater;
    private FilterMenu filterMenu;

    /**
     * Stays empty until the first reply arrives, then guards initFilterMenu so the groups are
     * built only once.
     */
    private ArrayList<FilterMenu.FilterGroup> filterGroups = new ArrayList<>();

    private void init() {

        // These texts must match the cases of the confirm callback's switch below, which turns
        // them into type codes.
        dialogOptions.add("全部");
        dialogOptions.add("应收");
        dialogOptions.add("应付");

        filterDialog = new AccountFilterDialog(this);
        filterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // filterMenu is created only after the first reply, so the dialog can close before
                // it exists.
                if (filterMenu != null) {
                    filterMenu.dismissPopup();
                }
            }
        });
        filterDialog.setFilterListener(new AccountFilterDialog.FilterListener() {
            @Override
            public void onFilterConfirmed(String keywords, String selectedOption, String selectedStatus) {
                keyword = keywords;

                selectedOptions.clear();
                if (!TextUtils.isEmpty(selectedOption)) {
                    selectedOptions.add(selectedOption);
                }

                typeCodes.clear();
                // Maps the chosen text to a single code: the all option gives "_NULL_", receivable
                // "20", payable "30"; any other text leaves typeCodes empty.
                switch (selectedStatus) {
                    case "全部":
                        typeCodes.add("_NULL_");
                        break;
                    case "应收":
                        typeCodes.add("20");
                        break;
                    case "应付":
                        typeCodes.add("30");
                        break;
                    default:
                        break;
                }
                // Kept so the next opening of the dialog shows this choice as selected.
                AccountSettleRecordActivity.this.selectedStatus = selectedStatus;
                refresh();
            }
        });

        inflater = LayoutInflater.from(this);
        presenter = new OrderFilterPresenter(this);
        initAppBar("应收应付详情", true);

        // Receivable and payable share the "vir_sr" table and differ only by type code, while the
        // combined view uses "vir_sr_group".
        switch (settleType) {
            case 0: // 全部
                selectedStatus = "全部";
                typeCodes.add("_NULL_");
                tableName = "vir_sr_group";
                break;
            case 1: // 应收
                selectedStatus = "应收";
                typeCodes.add("20");
                tableName = "vir_sr";
                break;
            case 2: // 应付
                selectedStatus = "应付";
                typeCodes.add("30");
                tableName = "vir_sr";
                break;
            default:
                break;
        }
    }

    private void readArguments() {
        Bundle bundle = getBundle();
        // Bundle.getInt returns 0 for a missing key, which selects the combined view.
        settleType = bundle.getInt("settleType");
        companyIds.add(bundle.getString("companyId"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecyclerView();
        ButterKnife.bind(this);

        // Must run before init, whose switch reads settleType.
        readArguments();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back into view, including the first time, so the first
        // load happens here rather than in onCreate.
        refresh();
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

    @Override
    public void onSuccess(ApiResponse response) {
        settleInfo = SettleInfo.objectFromData(response.getData());
        initFilterMenu();
        boolean hasMore = false;
        // Page size is taken as 20 here: with count 45, page 2 gives 45 > 40 so more remain, while
        // page 3 gives 45 > 60 and ends paging. A missing totalInfo means no more pages.
        if (settleInfo.totalInfo != null) {
            if (settleInfo.totalInfo.count > currentPage * 20)
                hasMore = true;
        }
        setListData(settleInfo.data, hasMore);
    }

    @Override
    public void onFailure(ApiResponse response) {
        // Ends the pull-to-refresh as unsuccessful and shows the server's error message.
        finishRefresh(false);
        showTips(response.getErrmsg());
    }

    class ViewHolder extends RefreshViewHolder {

        @BindView(R.id.tv_waybill)
        TextView tvWaybill;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_amount)
        TextView tvAmount;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.layout_line)
        View layoutLine;
        @BindView(R.id.layout_line_margin_left)
        View layoutLineMarginLeft;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(RefreshViewHolder holder, Object object, int position, int size) {
            SettleInfo.DataBean item = (SettleInfo.DataBean) object;

            // Rows without an order number fall back to the trade number.
            if (TextUtils.isEmpty(item.orderNum)) {
                tvWaybill.setText(item.tradeNo);
            } else {
                tvWaybill.setText(item.orderNum);
            }

            tvTime.setText(item.createTime);

            // Shows the display text of the first expense type whose appTypeName equals the row's
            // expense type; if none matches, tvType keeps its earlier text.
            if (settleInfo.enumX.expenseTypeList != null) {
                for (AccountSelectItem selectItem : settleInfo.enumX.expenseTypeList) {
                    if (TextUtils.equals(selectItem.appTypeName, item.expenseType)) {
                        tvType.setText(selectItem.display);
                        break;
                    }
                }
            }

            // Negative amounts get the primary text color; zero and positive ones get the other
            // color.
            if (Double.valueOf(item.amount) < 0) {
                tvAmount.setTextColor(getResources().getColor(R.color.ass_text_primary));
            } else {
                tvAmount.setTextColor(getResources().getColor(R.color.ass_color_31c27c));
            }

            tvAmount.setText(item.amount);

            // For size 5 only position 4 shows the full-width line; every earlier row shows the
            // indented one.
            if (position == size - 1) {
                layoutLine.setVisibility(View.VISIBLE);
                layoutLineMarginLeft.setVisibility(View.GONE);
            } else {
                layoutLine.setVisibility(View.GONE);
                layoutLineMarginLeft.setVisibility(View.VISIBLE);
            }
        }
    }

    private ArrayList<String> dialogOptions = new ArrayList<>();
    /**
     * Overwritten by init from settleType and by the dialog's confirm callback.
     */
    private String selectedStatus = "全部";

    private void initFilterMenu() {
        // Runs on every reply, but the groups are built from the first reply only, so later
        // replies do not change the expense options.
        if (filterGroups.size() > 0) {
            return;
        }
        if (filterMenu == null) {
            View filterLayout = inflater.inflate(R.layout.ass_layout_common_filter_menu, null);
            filterMenu = filterLayout.findViewById(R.id.filter);
            filterLayout.findViewById(R.id.split_view).setVisibility(View.VISIBLE);
            addView(filterLayout, 1, 4);
        }

        // The group order fixes the indexes handled in onFilterChanged: 0 time, 1 expense item, 2
        // the "more" entry.
        filterGroups.clear();
        // 时间
        FilterMenu.FilterGroup timeGroup = new FilterMenu.FilterGroup().setTitle("创建时间").setType(2);
        timeGroup.addItem(new FilterMenu.FilterItem("全部", "-1"));
        timeGroup.addItem(new FilterMenu.FilterItem(getString(R.string.ass_last_seven_day), "7"));
        timeGroup.addItem(new FilterMenu.FilterItem(getString(R.string.ass_last_one_month), "30"));
        // Item type 2 is the custom range; its picker writes the start date when tapped in
        // position 0 and the end date otherwise.
        timeGroup.addItem(new FilterMenu.FilterItem(2, "自定义",
                new FilterMenu.OnTextViewClickListener() {
                    @Override
                    public <T extends TextView> void onTextViewClick(final int position, final T view) {
                        DateRangePickerDialog dateRangePickerDialog = DateRangePickerDialog.newInstance(DateTimeUtils.currentTimeMillis());
                        dateRangePickerDialog.show(getFragmentManager(), new DateSetListener() {
                            @Override
                            public void onDateSet(int year, int month, int day, long time) {
                                // Zero-pads the year to four digits and month and day to two, the
                                // same yyyy-MM-dd form the presets use.
                                String date = String.format("%04d-%02d-%02d", year, month, day);
                                if (position == 0)
                                    startDate = date;
                                else
                                    endDate = date;
                                view.setText(date);
                            }
                        });
                    }
                }));
        filterGroups.add(timeGroup);

        //费用项
        FilterMenu.FilterGroup feeTypeGroup = new FilterMenu.FilterGroup().setTitle("费用项").setType(4);

        if (settleInfo.enumX.expenseTypeList != null) {
            for (int i = 0; i < settleInfo.enumX.expenseTypeList.size(); i++) {
                // The item whose display text is the all option starts selected; each item carries
                // appTypeName as its value.
                if ("全部".equals(settleInfo.enumX.expenseTypeList.get(i).display)) {
                    feeTypeGroup.addItem(new FilterMenu.FilterItem(settleInfo.enumX.expenseTypeList.get(i).display,
                            settleInfo.enumX.expenseTypeList.get(i).appTypeName).setSelected(true));
                } else {
                    feeTypeGroup.addItem(new FilterMenu.FilterItem(settleInfo.enumX.expenseTypeList.get(i).display,
                            settleInfo.enumX.expenseTypeList.get(i).appTypeName));
                }
            }
        }
        filterGroups.add(feeTypeGroup);

        // 状态
        FilterMenu.FilterGroup statusGroup = new FilterMenu.FilterGroup().setTitle("更多").setType(0);
        filterGroups.add(statusGroup);

        filterMenu.setOptions(filterGroups);
        filterMenu.setOnFilterChangeListener(new FilterMenu.OnFilterChangeListener() {
            @Override
            public void onFilterChanged(int index, ArrayList<FilterMenu.FilterItem> selectedItems) {

                switch (index) {
                    case 0: // 时间
                        if (selectedItems != null && selectedItems.size() > 0) {
                            if (selectedItems.get(0).getType() == 0) {
                                // Presets end today and count back inclusively: -6 days covers
                                // seven days and -29 covers thirty.
                                endDate = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", 0L);
                                switch (selectedItems.get(0).getValue()) {
                                    case "7":
                                        startDate = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", -6L);
                                        refresh();
                                        break;
                                    case "30":
                                        startDate = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", -29L);
                                        refresh();
                                        break;
                                    case "-1":
                                        // The all-time item clears both dates, so loadData sends
                                        // no date bounds.
                                        startDate = "";
                                        endDate = "";
                                        refresh();
                                        break;
                                    default:
                                        break;
                                }
                            } else if (selectedItems.get(0).getType() == 2) {
                                startDate = selectedItems.get(0).getRangeStart();
                                endDate = selectedItems.get(0).getRangeEnd();
                                refresh();
                            }
                        }

                        break;
                    case 1: // 费用项
                        // Rebuilt from scratch on every change, so deselecting all items sends an
                        // empty list.
                        selectedExpenseTypes.clear();
                        if (selectedItems != null && selectedItems.size() > 0) {
                            for (int i = 0; i < selectedItems.size(); i++) {
                                selectedExpenseTypes.add(selectedItems.get(i).getValue());
                            }
                        }
                        refresh();
                        break;
                    case 2:
                        // Opens the dialog only; the status change itself is applied in the
                        // dialog's confirm callback set up in init.
                        filterDialog.showStatusOptions(dialogOptions, selectedStatus);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Packs the two arguments readArguments expects into a bundle under the intent extra
     * "default_bundle_key".
     */
    public static void start(Context context, int settleType, String companyId) {
        Bundle bundle = new Bundle();
        bundle.putInt("settleType", settleType);
        bundle.putString("companyId", companyId);
        Intent intent = new Intent(context, AccountSettleRecordActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        context.startActivity(intent);
    }

    @Override
    public void loadData(ArrayList<?> currentList, int pageSize) {
        // Derives the next page from the rows already loaded: an empty list gives page 1, 40 rows
        // with page size 20 give page 3.
        currentPage = currentList.size() / pageSize + 1;
        // Dates gain times so each covers a whole day, from 00:00:00 on the start day to 23:59:59
        // on the end day; empty dates stay empty.
        presenter.onResult(tableName
                , TextUtils.isEmpty(startDate) ? "" : startDate + " 00:00:00"
                , TextUtils.isEmpty(endDate) ? "" : endDate + " 23:59:59"
                , keyword
                , companyIds, typeCodes, selectedOptions, selectedExpenseTypes, currentPage, pageSize);
    }
}
