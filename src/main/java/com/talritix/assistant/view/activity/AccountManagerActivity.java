/*
 * Lists account balances per branch in a paged, pull-to-refresh list, with a balance-status filter
 * menu and a branch search box above it. `onCreate` calls `init`, which creates the presenter,
 * adds the filter and search views, sets up the list and seeds the status filter. It then shows a
 * guide dialog on first use and calls `refresh`. The base class calls `loadData`, which works out
 * the page and asks the presenter for accounts filtered by `selectedOrgIds` and `statusFilters`.
 * `onAccountListLoaded` parses the reply, builds the filter menu once from its status list and
 * hands the rows to `setData`. Picking a status or a suggested branch changes those lists and
 * reloads.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.contract.account.AccountListApi;
import com.talritix.assistant.contract2.OrgSuggestApi;
import com.talritix.assistant.model.entity.account.AccountListInfo;
import com.talritix.assistant.model.entity.account.AccountSelectItem;
import com.talritix.assistant.model.entity.waybill.NetPointBean;
import com.talritix.assistant.presenter.account.AccountListPresenter;
import com.talritix.assistant.presenter3.OrderSearchPresenter;
import com.talritix.assistant.view.adapter.NetPointSugAdapter;
import com.talritix.assistant.view.view.InstantAutoComplete;
import com.talritix.assistant.view.widget.dialog.AccountManagerGuideDialog;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.FilterMenu;

import app.config.AnalyticsUtils;
import app.util.PreferenceStore;

import java.util.ArrayList;

/**
 * 账号管理
 */

public class AccountManagerActivity extends BaseRecyclerRefreshActivity implements AccountListApi.Listener {

    private LayoutInflater              inflater;
    private AccountListApi.Presenter presenter;
    private AccountListInfo accountListInfo;
    /**
     * The 1-based page number last requested by `loadData`, which `onAccountListLoaded` uses to
     * decide whether more rows exist.
     */
    private int page;
    /**
     * Holds at most the one branch id picked from the suggestions, and it is cleared by any menu
     * item other than search.
     */
    private ArrayList<String> selectedOrgIds = new ArrayList<>();
    /**
     * Holds "_NULL_" alone whenever no status is selected, so the request never carries an empty
     * status list.
     */
    private ArrayList<String> statusFilters = new ArrayList<>();
    /**
     * Once this list is non-empty, `initFilterMenu` returns at once, so the menu is built from the
     * first successful load only.
     */
    private ArrayList<FilterMenu.FilterGroup> filterItems = new ArrayList<>();
    private FilterMenu filterMenu;
    private View filterView;

    AutoCompleteTextView searchInput;
    ImageView clearButton;
    TextView cancelButton;
    LinearLayout searchContainer;

    private View searchView;
    private boolean searchMode = false;
    /**
     * The latest suggestion reply, and suggestion clicks index into its `orgInfo` list.
     */
    private NetPointBean netPoint;
    private NetPointSugAdapter suggestAdapter;
    private String selectedOrgId = "";
    private String searchText = "";
    private boolean isFirstTime;


    /**
     * Each row shows the branch name and balance, with the icon and amount color chosen by
     * `accountStatus`.
     */
    class ViewHolder extends RefreshViewHolder {
        @BindView(R.id.iv_status)
        ImageView ivStatus;
        @BindView(R.id.tv_branch)
        TextView tvBranch;
        @BindView(R.id.tv_amount)
        TextView tvAmount;
        @BindView(R.id.ll_container)
        LinearLayout llContainer;
        @BindView(R.id.layout_line)
        View layoutLine;
        @BindView(R.id.layout_line_margin_left)
        View layoutLineMarginLeft;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bind(final RefreshViewHolder holder, Object item, int position, int itemCount) {
            final AccountListInfo.DataBean data = (AccountListInfo.DataBean) item;
            // Status "0" hides the icon but keeps its space, while "1" and "2" show the alarm and
            // lock icons with their own amount colors.
            switch (data.accountStatus) {
                case "0":
                    ivStatus.setVisibility(View.INVISIBLE);
                    tvAmount.setTextColor(AccountManagerActivity.this.getResources().getColor(R.color.ass_text_primary));
                    break;
                case "1":
                    ivStatus.setVisibility(View.VISIBLE);
                    ivStatus.setImageResource(R.drawable.ass_icon_account_balance_alarm);
                    tvAmount.setTextColor(AccountManagerActivity.this.getResources().getColor(R.color.ass_color_fa8919));
                    break;
                case "2":
                    ivStatus.setVisibility(View.VISIBLE);
                    ivStatus.setImageResource(R.drawable.ass_icon_account_balance_lock);
                    tvAmount.setTextColor(AccountManagerActivity.this.getResources().getColor(R.color.ass_color_ff5953));
                    break;
            }

            tvBranch.setText(data.comName);
            tvAmount.setText(data.balance);

            // Only the last row shows the full-width divider, and the others show the inset
            // divider. For example, with itemCount 5, position 4 gets the full line.
            if (position == itemCount - 1){
                layoutLine.setVisibility(View.VISIBLE);
                layoutLineMarginLeft.setVisibility(View.GONE);
            } else {
                layoutLine.setVisibility(View.GONE);
                layoutLineMarginLeft.setVisibility(View.VISIBLE);
            }
            // A new listener is set on every bind, so a recycled row opens the detail for the data
            // it currently shows.
            llContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 详情
                    AnalyticsUtils.logEvent(AccountManagerActivity.this, "accmgr_002");
                    AccountDetailActivity.startWithData(AccountManagerActivity.this, data);
                }
            });

        }
    }

    /**
     * Each call builds a fresh presenter, and its reply replaces both `netPoint` and the dropdown
     * items. Errors leave the previous suggestions in place.
     */
    private void searchNetPoint(String input) {
        new OrderSearchPresenter(new OrgSuggestApi.View2() {
            @Override
            public void showOrgSuggest(ApiResponse response) {
                netPoint = NetPointBean.objectFromData(response.getData());
                suggestAdapter.replaceItems(netPoint.orgInfo);
            }

            @Override
            public void showOrgSuggestError(ApiResponse response) {
            }
        }).requestOrgSuggest("", input, "1", "");
    }

    private void init() {
        inflater = LayoutInflater.from(this);
        presenter = new AccountListPresenter(this);
        initAppBar("账户管理", true);
        showMenu(R.menu.ass_vehicle_stowage_mgmt_menu);
        filterView = inflater.inflate(R.layout.ass_layout_common_filter_menu, null);
        filterMenu = filterView.findViewById(R.id.filter);
        View splitView = filterView.findViewById(R.id.split_view);
        splitView.setVisibility(View.VISIBLE);
        addView(filterView, 1, 4);

        setupRefreshView();
        //筛选默认查询条件
        statusFilters.add("_NULL_");
        initSearchView();
    }

    /**
     * When `accountListInfo` is null on the first call, the group is added with no items and the
     * menu stays empty, because later calls return early.
     */
    private void initFilterMenu() {

        if (filterItems.size() > 0) {
            return;
        }

        filterItems.clear();
        FilterMenu.FilterGroup group = new FilterMenu.FilterGroup()
                .setTitle("账户余额")
                .setType(4);

        if (accountListInfo != null) {
            ArrayList<AccountSelectItem> accountStatuses = accountListInfo.enumX.accountStatus;
            for (int i = 0; i < accountStatuses.size(); i++) {
                // The "不限" (no limit) entry starts selected, and every other status starts
                // unselected.
                if ("不限".equals(accountStatuses.get(i).display)) {
                    group.addItem(new FilterMenu.FilterItem(accountStatuses.get(i).display, accountStatuses.get(i).appTypeName).setSelected(true));
                } else {
                    group.addItem(new FilterMenu.FilterItem(accountStatuses.get(i).display, accountStatuses.get(i).appTypeName));
                }
            }
        }
        filterItems.add(group);
        filterMenu.setOptions(filterItems);
        filterMenu.setOnFilterChangeListener(new FilterMenu.OnFilterChangeListener() {
            @Override
            public void onFilterChanged(int index, ArrayList<FilterMenu.FilterItem> selectedItems) {
                // The selected items' values replace the filter list, an empty selection falls
                // back to "_NULL_", and the list then reloads from the first page.
                if (selectedItems != null && selectedItems.size() > 0) {
                    statusFilters.clear();
                    for (int i = 0; i < selectedItems.size(); i++) {
                        statusFilters.add(selectedItems.get(i).getValue());
                    }
                } else {
                    statusFilters.clear();
                    statusFilters.add("_NULL_");
                }
                refresh();
            }
        });
    }

    private void initSearchView() {
        searchView = this.inflater.inflate(R.layout.ass_layout_account_search, null);
        addView(this.searchView, 1, 4);
        this.searchInput = (InstantAutoComplete) this.searchView.findViewById(R.id.et_search);
        this.clearButton = this.searchView.findViewById(R.id.iv_cancel);
        this.cancelButton = this.searchView.findViewById(R.id.tv_cancel);
        this.searchContainer = this.searchView.findViewById(R.id.ll_container);
        // The search bar starts hidden, and it is shown only by the search menu item or by
        // `toggleSearch`.
        this.searchContainer.setVisibility(View.GONE);
        this.clearButton.setVisibility(View.GONE);

        // 清空文本框
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSearch();
            }
        });

        // 搜索框

        this.searchInput.setHint("输入网点");
        this.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change sends a suggestion request for the whole current text. This
                // also happens when the text is cleared, because the threshold below is 0.
                searchText = searchInput.getText().toString();
                searchNetPoint(searchText);
            }

            @Override
            public void afterTextChanged(Editable s) {

                // The clear button is shown only while the box holds text.
                clearButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });
        // 搜索提示
        this.suggestAdapter = new NetPointSugAdapter(this);
        this.searchInput.setThreshold(0);
        this.searchInput.setAdapter(suggestAdapter);
        this.searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The clicked position is read from the last reply's `orgInfo`, which relies on
                // the adapter holding that same list.
                selectedOrgId = netPoint.orgInfo.get(position).id;
                selectedOrgIds.clear();
                selectedOrgIds.add(selectedOrgId);
                // Leaves search mode first, then reloads the list filtered to the chosen branch.
                toggleSearch();
                refresh();
            }
        });
    }

    @Override
    public void onAccountListFailed(ApiResponse response) {
        // Passing false ends the refresh indicator as a failed load before the error text is
        // shown.
        finishRefresh(false);
        showTips(response.getErrmsg());
    }

    @Override
    public void onAccountListLoaded(ApiResponse response) {
        try {
            accountListInfo = AccountListInfo.objectFromData(response.getData());
            initFilterMenu();

            // Uses a fixed page size of 20. For example, page 2 with count 45 gives 40 < 45, so
            // more rows exist, while page 3 gives 60 < 45, so the list ends.
            boolean hasMore = page * 20 < accountListInfo.totalInfo.count;
            setData(accountListInfo.data, hasMore);
        } catch (Exception e) {
            // Any parse failure or missing part of the reply shows no rows and stops paging.
            setData(null, false);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();

        // Defaults to true, so the guide appears until it has been dismissed once; dismissing it
        // stores false.
        isFirstTime = PreferenceStore.getBoolean("152e071200d0435c", "isFirstTime", true);

        if (isFirstTime){
            Dialog dialog = new AccountManagerGuideDialog(this);
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    isFirstTime = false;
                    PreferenceStore.put("152e071200d0435c", "isFirstTime", Boolean.valueOf(isFirstTime));
                }
            });
        }
        refresh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search item enters search mode and swaps the menu. Any other item clears the branch
        // filter, flips search mode and reloads.
        if (item.getItemId() == R.id.search) {
            searchMode = true;
            searchContainer.setVisibility(View.VISIBLE);
            filterView.setVisibility(View.GONE);
            showMenu(R.menu.ass_add_goods_positive_menu);
        } else {
            selectedOrgIds.clear();
            toggleSearch();
            refresh();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                // Each row inflates the balance list item layout without a parent, and the row is
                // bound through `ViewHolder`.
                return new ViewHolder(inflater.inflate(R.layout.ass_list_item_account_balance, null));
            }
        };
    }

    /**
     * The result flips the current mode, and the default menu is restored in both directions.
     */
    public void toggleSearch() {
        searchMode = !searchMode;
        searchContainer.setVisibility(searchMode ? View.VISIBLE : View.GONE);
        if (filterView != null) {
            filterView.setVisibility(searchMode ? View.GONE : View.VISIBLE);
        }
        showMenu(R.menu.ass_vehicle_stowage_mgmt_menu);
    }

    @Override
    public void loadData(ArrayList<?> dataList, int perPage) {

        AnalyticsUtils.logEvent(this, "accmgr_001");
        // Integer division gives the next page. For example, 0 rows with perPage 20 gives page 1,
        // and 40 rows gives page 3.
        page = dataList.size() / perPage + 1;
        presenter.loadAccountList(selectedOrgIds, statusFilters, page, perPage);
    }

    /**
     * Opens the screen with an empty extras bundle, so the list starts with no branch filter.
     */
    public static void start(Activity activity) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(activity, AccountManagerActivity.class);
        activity.startActivity(intent);
    }
}
