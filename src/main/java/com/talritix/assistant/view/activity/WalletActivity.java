/*
 * Shows the user's wallet: the balance, a real-name verification banner, a grid of function
 * shortcuts and an overflow menu, each gated by per-account permissions. A load runs in two steps:
 * reload asks the RefreshPresenter for wallet data, and onSuccess stores it in walletInfo and then
 * requests permissions through a VirtualUserPresenter. The permission callback then fills the can*
 * flags and accountName before refreshView redraws everything. Either failure ends the refresh as
 * unsuccessful without redrawing the views. The grid labels in functionNames also serve as the
 * keys for click handling and for icon choice in BankAdapter, so the same strings must match in
 * all three places.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.contract.AccountCmmApi;
import com.talritix.assistant.contract.PermissionApi;
import com.talritix.assistant.model.entity.account.AccountPermission;
import com.talritix.assistant.model.entity.account.WalletInfo;
import com.talritix.assistant.presenter.RefreshPresenter;
import com.talritix.assistant.presenter.VirtualUserPresenter;
import com.talritix.library.app.refresh.BaseRefreshActivity;
import com.talritix.library.widget.menu.filter.entity.MOption;
import com.talritix.library.widget.popup.menu.DropDownMenu;

import app.config.AnalyticsUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WalletActivity extends BaseRefreshActivity implements AccountCmmApi.AccountCmmRequestCallback {
    @BindView(R.id.gv)
    GridView gv;
    @BindView(R.id.view_menu)
    View viewMenu;
    @BindView(R.id.ll_authenticate)
    LinearLayout llAuthenticate;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_top_text1)
    TextView tvTopText1;
    @BindView(R.id.tv_top_text2)
    TextView tvTopText2;
    private BankAdapter adapter;
    private DropDownMenu optionMenu;
    private List<MOption> menuOptions = new ArrayList<>();

    /**
     * Each flag is true only when the matching permission string in
     * accountPermission.cmmPermission equals "1"; they start false and are set in
     * applyPermissions.
     */
    private boolean canViewTradeRecord;
    private boolean canViewBalance;
    private boolean canViewMoneyCode;
    private boolean canViewIncomeStatement;
    private boolean canSetPayPwd;
    private boolean canWithdraw;
    private boolean canAddBankCard;
    VirtualUserPresenter permissionLoader;
    private WalletInfo walletInfo;
    private AccountPermission accountPermission;
    /**
     * Grid labels in display order; a grid position indexes this list directly, except for the
     * blank padding cell BankAdapter may add at the end.
     */
    private ArrayList<String> functionNames = new ArrayList<>();

    /**
     * Cleared at the end of onCreate, so the onResume that follows the first onCreate does not
     * start a second load on top of the one onCreate began.
     */
    private boolean firstLoad = true;

    private AccountCmmApi.AccountCmmCallback presenter;
    private String accountName = "";

    /**
     * Passed unchanged to PayPasswordSetActivity when the password menu entry is picked.
     */
    private int payPwdMode = 1;

    /**
     * Uses the bound views, so it must run after ButterKnife.bind; it also creates the presenter
     * that reload needs before any load starts.
     */
    private void init() {
        presenter = new RefreshPresenter(this);
        initAppBar(getString(R.string.ass_wallet), true);
        adapter = new BankAdapter(this);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bounds check skips the padding cell: with three labels the adapter shows
                // four cells, and position 3 is not below a functionNames.size() of 3, so the tap
                // does nothing; a blank label is skipped too.
                if (position < functionNames.size() && !TextUtils.isEmpty(functionNames.get(position))) {
                    switch (functionNames.get(position)) {
                        case "余额":
                            AnalyticsUtils.logEvent(WalletActivity.this, "wallet_007");
                            // authStatus is passed as a string and isAdmin as a boolean that is
                            // true only for the value 1; the other arguments come from the flags
                            // and name set in applyPermissions.
                            WalletBalanceActivity.start(WalletActivity.this, accountPermission.authStatus + "",
                                    accountPermission.isAdmin == 1, canWithdraw, canAddBankCard, accountName, accountPermission.cmmPermission.withdraw.alert);
                            break;
                        case "我的收钱码":
                            AnalyticsUtils.logEvent(WalletActivity.this, "wallet_015");
                            WalletCollectionCodeActivity.start(WalletActivity.this);
                            break;
                        case "收支报表":
                            AnalyticsUtils.logEvent(WalletActivity.this, "wallet_014");
                            WalletReportActivity.start(WalletActivity.this);
                            break;
                        default:
                            break;
                    }
                }

            }
        });
    }

    /**
     * The loader and its callback are built once and reused on later refreshes; onResult(1) starts
     * each permission request.
     */
    private void loadPermission() {
        if (permissionLoader == null) {
            permissionLoader = new VirtualUserPresenter(new PermissionApi.PermissionRequestCallback() {
                @Override
                public void onPermissionSuccess(ApiResponse result) {
                    // The parsed permissions must be stored and applied before refreshView, which
                    // reads both the flags and accountPermission.
                    accountPermission = AccountPermission.objectFromData(result.getData());
                    applyPermissions();
                    refreshView();
                }

                @Override
                public void onPermissionFailure(ApiResponse result) {
                    // walletInfo from the earlier step stays stored, but the views are not
                    // redrawn.
                    finishRefresh(false);
                }
            });
        }
        permissionLoader.onResult(1);
    }

    /**
     * Copies each permission into a boolean so the rest of the class checks flags instead of
     * strings; a null accountPermission leaves all flags and accountName as they were.
     */
    private void applyPermissions() {
        if (accountPermission != null) {
            canViewBalance = TextUtils.equals("1", accountPermission.cmmPermission.balance.permission);
            canViewMoneyCode = TextUtils.equals("1", accountPermission.cmmPermission.moneyCode.permission);
            canViewIncomeStatement = TextUtils.equals("1", accountPermission.cmmPermission.incomeStatement.permission);
            canSetPayPwd = TextUtils.equals("1", accountPermission.cmmPermission.setPayPwd.permission);
            canWithdraw = TextUtils.equals("1", accountPermission.cmmPermission.withdraw.permission);
            canAddBankCard = TextUtils.equals("1", accountPermission.cmmPermission.addBankCard.permission);
            canViewTradeRecord = TextUtils.equals("1", accountPermission.cmmPermission.tradeRec.permission);
            accountName = accountPermission.name;
        }
    }


    /**
     * Option values carried by the overflow menu entries and matched in its selection switch.
     */
    private static final String MORE_ITEM_VALUE_TRADE_RECORD = "0"; // 交易记录
    private static final String MORE_ITEM_VALUE_PAY_PASSWORD = "1";

    /**
     * Rebuilds the overflow options on each refresh from the current flags, so a withdrawn
     * permission drops its entry; when neither trade records nor password setting is allowed, no
     * menu is built or shown.
     */
    private void showMoreMenu() {
        if (canSetPayPwd || canViewTradeRecord) {
            // The password entry uses the first label when accountPermission.setPayPwd is 1 and
            // the second otherwise.
            String strPayPassword = accountPermission.setPayPwd == 1 ? "修改交易密码" : "设置交易密码";

            menuOptions.clear();

            if (canViewTradeRecord) {
                menuOptions.add(new MOption("交易记录", MORE_ITEM_VALUE_TRADE_RECORD));
            }
            if (canSetPayPwd) {
                menuOptions.add(new MOption(strPayPassword, MORE_ITEM_VALUE_PAY_PASSWORD));
            }

            // The drop-down is anchored at viewMenu; the listener dispatches on the option value
            // rather than the position, so either entry may be absent without shifting the other's
            // action.
            optionMenu = new DropDownMenu(this, viewMenu, 2, menuOptions, new DropDownMenu.OnDropDownSelectedListener() {
                @Override
                public void onItemSelected(int position, String label, String value) {
                    switch (value) {
                        case MORE_ITEM_VALUE_TRADE_RECORD:
                            // 交易记录
                            AnalyticsUtils.logEvent(WalletActivity.this, "wallet_003");
                            WalletTradeRecordActivity.start(
                                    WalletActivity.this,
                                    "cmm_client",
                                    "交易记录",
                                    0,
                                    "",
                                    "",
                                    "",
                                    "",
                                    ""
                            );
                            break;
                        case MORE_ITEM_VALUE_PAY_PASSWORD:
                            // 设置交易密码
                            AnalyticsUtils.logEvent(WalletActivity.this, "wallet_002");
                            PayPasswordSetActivity.start(WalletActivity.this, false, payPwdMode);
                            break;
                    }
                }
            }).setKeepSelection(false);
            optionMenu.setOptions(menuOptions);
            // Shows the overflow action; tapping its item_more opens optionMenu in
            // onOptionsItemSelected.
            showMenu(R.menu.ass_menu_text_more);
        }
    }

    /**
     * Only the balance, menu and banner depend on walletInfo; the grid below is rebuilt from the
     * flags even when no wallet data is stored.
     */
    private void refreshView() {
        if (walletInfo != null) {
            tvBalance.setText(walletInfo.amount);
            showMoreMenu();
            // Non-admins never see the banner; for admins authStatus picks its text and target: 0
            // and -10 open WalletAuthenticationActivity, 10 opens WalletAuthentedActivity, 20
            // hides it, and any other value leaves the banner as it was.
            if (accountPermission.isAdmin == 0) {
                //不是管理员，不显示认证按钮
                llAuthenticate.setVisibility(View.GONE);
            } else {
                switch (accountPermission.authStatus) {
                    case 0:
                        //未认证
                        tvTopText1.setText("尚未实名认证，");
                        tvTopText2.setText("立即实名认证");
                        llAuthenticate.setVisibility(View.VISIBLE);
                        llAuthenticate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WalletAuthenticationActivity.start(WalletActivity.this);
                            }
                        });
                        break;
                    case 10:
                        //审核中
                        tvTopText1.setText("实名认证中，");
                        tvTopText2.setText("查看实名认证");
                        llAuthenticate.setVisibility(View.VISIBLE);
                        llAuthenticate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WalletAuthentedActivity.start(WalletActivity.this);
                            }
                        });
                        break;
                    case 20:
                        //已认证
                        llAuthenticate.setVisibility(View.GONE);
                        break;
                    case -10:
                        //已拒绝
                        tvTopText1.setText("实名认证已拒绝，");
                        tvTopText2.setText("重新实名认证");
                        llAuthenticate.setVisibility(View.VISIBLE);
                        llAuthenticate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WalletAuthenticationActivity.start(WalletActivity.this);
                            }
                        });
                        break;
                }
            }
        }

        // Cleared first so a refresh never appends labels twice; the order of the checks below
        // fixes the grid order.
        functionNames.clear();
        if (canViewBalance) {
            functionNames.add("余额");
        }
        if (canViewMoneyCode) {
            functionNames.add("我的收钱码");
        }
        if (canViewIncomeStatement) {
            functionNames.add("收支报表");
        }
        // setItems copies the list, so later changes to functionNames reach the grid only through
        // another setItems call.
        adapter.setItems(functionNames);
        finishRefresh(true);
        // Pull-to-refresh stays off after a successful load until onResume turns it back on.
        setRefreshEnable(false);
    }

    @Override
    public void onSuccess(ApiResponse result) {
        // Permissions are requested only after wallet data arrives, so refreshView runs with both
        // in place.
        walletInfo = WalletInfo.objectFromData(result.getData());
        loadPermission();
    }

    @Override
    public void onFailure(ApiResponse result) {
        // Shows the server's error message and ends the refresh as failed; the permission step is
        // skipped.
        showTips(result.getErrmsg());
        finishRefresh(false);
    }

    @Override
    public void reload() {
        // Starts the first step of a load; results come back through onSuccess or onFailure.
        presenter.onResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, and the bound views must exist
        // before init and startRefresh.
        setRefreshContentView(R.layout.ass_activity_wallet);
        ButterKnife.bind(this);
        init();
        startRefresh();
        firstLoad = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_more) {
            optionMenu.show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped on the first resume because onCreate already started a load; on later resumes
        // refresh is re-enabled first, since refreshView turned it off.
        if(!firstLoad){
            setRefreshEnable(true);
            startRefresh();
        }
    }

    /**
     * Grid adapter over the function labels; the label string alone decides the icon, and an empty
     * string draws a blank cell.
     */
    public class BankAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<String> items = new ArrayList<>();

        public BankAdapter(Context context) {
            this.context = context;
        }

        /**
         * Replaces the items with a copy of collection and pads an odd count with one empty
         * string, e.g. three labels become four items, the last blank; an empty collection stays
         * empty.
         */
        public void setItems(Collection<String> collection) {
            items.clear();
            items.addAll(collection);
            if (items.size() % 2 != 0) {
                items.add("");
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a cell only when no recycled view is given, and keeps its ViewHolder in the
            // view's tag for reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.ass_grid_item_function, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (BankAdapter.ViewHolder) convertView.getTag();
            }
            holder.tvBank.setText(items.get(position));
            // A recycled cell may have shown an icon, so visibility is set in both branches.
            if(TextUtils.isEmpty(items.get(position))){
                holder.ivBank.setVisibility(View.GONE);
            } else {
                holder.ivBank.setVisibility(View.VISIBLE);
            }
            // Labels with no case, including the blank padding, keep whatever image the recycled
            // view held, which stays hidden for the blank.
            switch (items.get(position)) {
                case "我的收钱码":
                    holder.ivBank.setImageResource(R.drawable.ass_icon_wallet_money_code);
                    break;
                case "余额":
                    holder.ivBank.setImageResource(R.drawable.ass_icon_wallet_balance);
                    break;
                case "收支报表":
                    holder.ivBank.setImageResource(R.drawable.ass_icon_report_form);
                    break;

            }
            return convertView;
        }

        /**
         * Holds the bound cell views so getView does not look them up again for each recycled
         * view.
         */
        public class ViewHolder {
            @BindView(R.id.iv_bank)
            ImageView ivBank;
            @BindView(R.id.tv_bank)
            TextView tvBank;
            @BindView(R.id.ll_container)
            LinearLayout llContainer;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


    /**
     * Opens the wallet screen from activity with no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, WalletActivity.class);
        activity.startActivity(intent);
    }
}
