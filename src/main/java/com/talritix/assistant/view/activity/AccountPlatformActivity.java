/*
 * Shows the balance, receivable and payable amounts of a platform account and wires its withdraw,
 * recharge, trade-record, settlement and transfer entries. userType is read from the launch bundle
 * and defaults to 1. In init it selects the company variant (1) or the personal variant (any other
 * value), and it is passed to both requests and to the withdraw, transfer and pay-password
 * screens. Loading is a chain: onRefreshRequested asks accountPresenter for AccountInfo, onSuccess
 * stores it and calls loadPermission, and the permission callback parses AccountPermission and
 * derives the flags before bindAccountInfo fills the views. Click handlers read the fields this
 * chain fills, so they act on the last completed load.
 */
package com.talritix.assistant.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.components.web.AssBrowserActivity;
import com.talritix.assistant.contract.AccountApi;
import com.talritix.assistant.contract.ApiBaseUrlHolder;
import com.talritix.assistant.contract.PermissionApi;
import com.talritix.assistant.model.entity.account.AccountInfo;
import com.talritix.assistant.model.entity.account.AccountPermission;
import com.talritix.assistant.presenter.AccountInfoPresenter;
import com.talritix.assistant.presenter.ServicePresenter;
import com.talritix.assistant.presenter.VirtualUserPresenter;
import com.talritix.library.app.refresh.BaseRefreshActivity;
import com.talritix.library.widget.alert.CustomDialog;
import com.talritix.library.widget.alert.DialogHelper;
import com.talritix.library.widget.menu.filter.entity.MOption;
import com.talritix.library.widget.popup.menu.DropDownMenu;

import app.config.AnalyticsUtils;
import app.route.annotation.RoutePath;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both route paths open this activity; which variant it shows is decided in the shown code only by
 * the userType extra read in readUserType.
 */
@RoutePath(path = "account/platform/person", alternate = "account/platform")
public class AccountPlatformActivity extends BaseRefreshActivity implements AccountApi.AccountRequestCallback, ApiBaseUrlHolder.UrlRequestCallback {

    @BindView(R.id.tv_balance)
    TextView tvBalance;        // 平台账户可用金额
    @BindView(R.id.tv_amount_receivable)
    TextView tvAmountReceivable;    // 待收金额
    @BindView(R.id.tv_amount_payable)
    TextView tvAmountPayable;    // 待结算金额
    @BindView(R.id.ll_receivable)
    LinearLayout llReceivable;    // 待收款查询
    @BindView(R.id.ll_payable)
    LinearLayout llPayable;    // 待结算查询

    @BindView(R.id.ll_recharge_container_com)
    LinearLayout llRechargeContainerCom;    // 企业充值
    @BindView(R.id.ll_recharge_com)
    LinearLayout llRechargeCom;    // 企业充值
    @BindView(R.id.tv_recharge_com)
    TextView tvRechargeCom;    // 企业充值
    @BindView(R.id.ll_recharge_container_emp)
    LinearLayout llRechargeContainerEmp;    // 员工充值
    @BindView(R.id.ll_recharge_emp)
    LinearLayout llRechargeEmp;    // 员工充值
    @BindView(R.id.tv_recharge_emp)
    TextView tvRechargeEmp;    // 员工充值

    /**
     * Withdraw entry; its click handler differs by userType, see init.
     */
    @BindView(R.id.ll_withdraw)
    LinearLayout llWithdraw;
    /**
     * Holds the receivable and payable rows; init makes it visible for userType 1 and hides it
     * otherwise.
     */
    @BindView(R.id.ll_receivable_and_payable)
    LinearLayout llReceivableAndPayable;
    /**
     * Visibility is set in bindAccountInfo: it follows tradePermitted for userType 1 and is always
     * visible otherwise.
     */
    @BindView(R.id.ll_trade_container)
    LinearLayout llTradeContainer;
    @BindView(R.id.ll_trade)
    LinearLayout llTrade;
    /**
     * Passed as the anchor to the DropDownMenu built in setupPayPasswordMenu.
     */
    @BindView(R.id.view_menu)
    View viewMenu;
    @BindView(R.id.ll_transfer_account)
    LinearLayout mLlTransferAccount;        //转账
    @BindView(R.id.ll_transfer_account_container)
    LinearLayout mLlTransferAccountContainer;

    /**
     * 1 selects the company account variant, any other value the personal one; overwritten from
     * the launch bundle before init runs.
     */
    private int userType = 1;
    /**
     * Created once in init; reports back through onSuccess(AccountInfo) or onAccountInfoFailure.
     */
    private AccountApi.AccountCallback accountPresenter;
    /**
     * Created lazily on the first loadPermission call and reused on every later refresh.
     */
    private VirtualUserPresenter permissionPresenter;

    /**
     * Cleared and refilled on every bindAccountInfo, so repeated refreshes keep a single entry.
     */
    private List<MOption> menuOptions = new ArrayList<>();
    /**
     * Null until the first successful load reaches setupPayPasswordMenu; replaced on each later
     * load.
     */
    private DropDownMenu menuHelper;

    /**
     * Null until the first permission request succeeds; read by the recharge handlers and by
     * bindAccountInfo.
     */
    private AccountPermission accountPermission;
    private AccountInfo accountInfo;

    /**
     * Empty until bindAccountInfo copies it from AccountInfo; the trade and settlement listeners
     * read the field at click time, so they use the latest value.
     */
    private String companyId = "";

    /**
     * Cleared at the end of onCreate; onResume refreshes only while it is false.
     */
    private boolean firstLoad = true;

    private ApiBaseUrlHolder.UrlCallback platformPresenter;
    /**
     * Copied from accountPermission in bindAccountInfo and read by onWithdrawClick; both are 0
     * before that.
     */
    private int isAdmin, authStatus;
    /**
     * Set from accountPermission.name and passed to the withdraw screen in the company path.
     */
    private String userName = "";

    //权限控制
    private boolean setPayPwdPermitted;
    /**
     * These flags stay false until updatePermissions runs. Until then, a company withdraw shows
     * the no-permission tip, and the trade row and the company menu stay hidden.
     */
    private boolean withdrawPermitted;
    private boolean bankCardPermitted;
    private boolean tradePermitted;

    /**
     * Creates the presenters and attaches click listeners for the variant chosen by userType, so
     * readUserType must run first. Both branches wire withdraw, both recharge rows, trade records
     * and transfer. Only the company branch shows the receivable and payable section and wires its
     * two rows.
     */
    private void init() {
        accountPresenter = new AccountInfoPresenter(this);
        platformPresenter = new ServicePresenter(this);

        if (userType == 1) {
            AnalyticsUtils.logEvent(this, "pacc_001");
            initAppBar("平台账户", true);
            llReceivableAndPayable.setVisibility(View.VISIBLE);

            llWithdraw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The company withdraw goes through the permission and verification checks in
                    // onWithdrawClick.
                    onWithdrawClick();
                }
            });

            llRechargeCom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRechargeComClick();
                }
            });

            llRechargeEmp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRechargeEmpClick();
                }
            });

            llTrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsUtils.logEvent(AccountPlatformActivity.this, "pacc_006");
                    // Company trade records, filtered by the companyId loaded so far.
                    AccountTradeRecordActivity.start(AccountPlatformActivity.this, "vir_com_tr", AccountPlatformActivity.this.companyId);
                }
            });

            llReceivable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsUtils.logEvent(AccountPlatformActivity.this, "pacc_004");
                    // The settlement list opens with 1 here for receivable and with 2 in the next
                    // listener for payable.
                    AccountSettleRecordActivity.start(AccountPlatformActivity.this, 1, AccountPlatformActivity.this.companyId);
                }
            });

            llPayable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsUtils.logEvent(AccountPlatformActivity.this, "pacc_005");
                    AccountSettleRecordActivity.start(AccountPlatformActivity.this, 2, AccountPlatformActivity.this.companyId);
                }
            });
            mLlTransferAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AccountTransferActivity.start(AccountPlatformActivity.this, userType);
                }
            });
        } else {
            AnalyticsUtils.logEvent(this, "pacc_p_001");
            initAppBar("平台个人账户", true);
            llReceivableAndPayable.setVisibility(View.GONE);
            llWithdraw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsUtils.logEvent(AccountPlatformActivity.this, "pacc_p_002");
                    // The personal withdraw bypasses onWithdrawClick and opens the screen
                    // directly, with true for the bank-card argument and an empty user name.
                    AccountWithdrawActivity.start(AccountPlatformActivity.this, true, true, "", userType);
                }
            });

            llRechargeCom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRechargeComClick();
                }
            });

            llRechargeEmp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRechargeEmpClick();
                }
            });

            llTrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsUtils.logEvent(AccountPlatformActivity.this, "pacc_p_003");
                    // Personal trade records use a different record type key than the company
                    // branch.
                    AccountTradeRecordActivity.start(AccountPlatformActivity.this, "vir_employee", AccountPlatformActivity.this.companyId);
                }
            });
            mLlTransferAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AccountTransferActivity.start(AccountPlatformActivity.this, userType);
                }
            });
        }

    }

    /**
     * Gated first by withdrawPermitted, then by authStatus. Status 0 or -10 prompts for real-name
     * verification, 10 reports that the review is pending, 20 opens the withdraw screen, and any
     * other value does nothing. In the first two cases an isAdmin of 0 gets a dialog whose button
     * does nothing. Any other isAdmin gets a second button that leads to the verification screens.
     */
    private void onWithdrawClick() {
        AnalyticsUtils.logEvent(AccountPlatformActivity.this, "pacc_002");
        if (withdrawPermitted) {
            switch (authStatus) {
                case 0:
                case -10:
                    if (0 == isAdmin) {//非管理员，不能请求认证
                        DialogHelper.createDialog(this, "为保证您的资金安全，请联系网点负责人进行实名认证",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).show();
                    } else {
                        DialogHelper.createDialog(AccountPlatformActivity.this, "为保证您的资金安全，请先进行实名认证",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        WalletAuthenticationActivity.start(AccountPlatformActivity.this);
                                        // The activity is finished after starting verification, so
                                        // going back does not return to this screen.
                                        finish();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }, "去认证", "取消").show();
                    }
                    break;
                case 10:
                    if (0 == isAdmin) {//非管理员，不能申请提现
                        DialogHelper.createDialog(this, "实名认证审核中，请耐心等待",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).show();
                    } else {
                        DialogHelper.createDialog(this, "实名认证审核中，请耐心等待",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Unlike the verification branch above, this one leaves
                                        // the activity open.
                                        WalletAuthentedActivity.start(AccountPlatformActivity.this);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }, "查看认证信息", "取消").show();
                    }
                    break;
                case 20:
                    // The permitted bank-card flag and the loaded userName are handed on. For
                    // example, a permitted user with authStatus 20 reaches this line with no
                    // dialog.
                    AccountWithdrawActivity.start(AccountPlatformActivity.this, true, bankCardPermitted, userName, userType);
                    break;
            }
        } else showTips("您没有权限");
    }

    /**
     * Reads accountPermission, so it relies on the permission load having completed. An
     * isOpenBankAccount of "false" in any letter case, or exactly "0", shows the server-supplied
     * alert. Any other value, e.g. "true" or "1", logs the event and opens the recharge url in the
     * in-app browser.
     */
    private void onRechargeComClick() {
        if (TextUtils.equals(accountPermission.vrPermission.bankRechargeCom.isOpenBankAccount.toLowerCase(), "false") || TextUtils.equals(accountPermission.vrPermission.bankRechargeCom.isOpenBankAccount, "0")) {
            new CustomDialog.Builder(AccountPlatformActivity.this)
                    .gravity(R.drawable.ass_ic_account_dg_title)
                    .message(accountPermission.vrPermission.bankRechargeCom.openBankAccountAlert)
                    .positive("确定", null)
                    .create()
                    .show();
        } else {
            AnalyticsUtils.logEvent(AccountPlatformActivity.this, "pacc_p_004");
            AssBrowserActivity.start(AccountPlatformActivity.this, accountPermission.vrPermission.bankRechargeCom.url);
        }
    }

    /**
     * Same decision as onRechargeComClick, applied to the employee recharge entry and its own url
     * and alert.
     */
    private void onRechargeEmpClick() {
        if (TextUtils.equals(accountPermission.vrPermission.bankRechargeEmp.isOpenBankAccount.toLowerCase(), "false") || TextUtils.equals(accountPermission.vrPermission.bankRechargeEmp.isOpenBankAccount, "0")) {
            new CustomDialog.Builder(AccountPlatformActivity.this)
                    .gravity(R.drawable.ass_ic_account_dg_title)
                    .message(accountPermission.vrPermission.bankRechargeEmp.openBankAccountAlert)
                    .positive("确定", null)
                    .create()
                    .show();
        } else {
            AnalyticsUtils.logEvent(AccountPlatformActivity.this, "pacc_p_004");
            AssBrowserActivity.start(AccountPlatformActivity.this, accountPermission.vrPermission.bankRechargeEmp.url);
        }
    }

    /**
     * Second step of the load chain, run after AccountInfo arrives. On success, updatePermissions
     * runs before bindAccountInfo because bindAccountInfo reads the derived flags. On failure the
     * refresh only ends with false, leaving the previous views and flags unchanged.
     */
    private void loadPermission() {
        if (null == permissionPresenter) {
            permissionPresenter = new VirtualUserPresenter(new PermissionApi.PermissionRequestCallback() {
                @Override
                public void onPermissionSuccess(ApiResponse response) {
                    accountPermission = AccountPermission.objectFromData(response.getData());
                    updatePermissions();
                    bindAccountInfo();
                }

                @Override
                public void onPermissionFailure(ApiResponse response) {
                    finishRefresh(false);
                }
            });
        }

        // Issued on every call, including refreshes, with the current userType.
        permissionPresenter.onResult(userType);
    }

    /**
     * Keeps the default 1 when the bundle has no userType entry.
     */
    private void readUserType() {
        Bundle bundle = getBundle();
        if (bundle.containsKey("userType")) {
            userType = bundle.getInt("userType");
        }
    }

    /**
     * A flag is true only when its permission string equals "1". TextUtils.equals returns false
     * against null, so a missing value counts as not permitted.
     */
    private void updatePermissions() {
        if (null != accountPermission) {
            setPayPwdPermitted = TextUtils.equals("1", accountPermission.vrPermission.setPayPwd.permission);
            withdrawPermitted = TextUtils.equals("1", accountPermission.vrPermission.withdraw.permission);
            bankCardPermitted = TextUtils.equals("1", accountPermission.vrPermission.addBankCard.permission);
            tradePermitted = TextUtils.equals("1", accountPermission.vrPermission.tradeRec.permission);
            userName = accountPermission.name;
        }
    }

    /**
     * Builds a one-entry menu labelled "modify" when the relevant flag equals 1 and "set"
     * otherwise: setPayPwd for the company variant, issetPayPwdEmp for the personal one. The
     * company menu is shown only when setPayPwdPermitted; the personal one is shown
     * unconditionally.
     */
    private void setupPayPasswordMenu() {
        if (userType == 1) {
            String menuName = accountPermission.setPayPwd == 1 ? "修改交易密码" : "设置交易密码";

            menuOptions.clear();
            menuOptions.add(new MOption(menuName, "0"));
            menuHelper = new DropDownMenu(
                    this, viewMenu, 2, menuOptions, new DropDownMenu.OnDropDownSelectedListener() {
                @Override
                public void onItemSelected(int position, String name, String value) {
                    // "0" is the only option value added above, and it opens the pay-password
                    // screen for the current userType.
                    switch (value) {
                        case "0":   // 设置交易密码
                            PayPasswordSetActivity.start(AccountPlatformActivity.this, false, userType);
                            break;

                        default:
                            break;
                    }
                }
            }).setKeepSelection(false);

            menuHelper.setOptions(menuOptions);

            if (setPayPwdPermitted) {
                showMenu(R.menu.ass_menu_text_more);
            }
        } else {
            String menuName = accountPermission.issetPayPwdEmp == 1 ? "修改交易密码" : "设置交易密码";

            menuOptions.clear();
            menuOptions.add(new MOption(menuName, "0"));
            menuHelper = new DropDownMenu(
                    this, viewMenu, 2, menuOptions, new DropDownMenu.OnDropDownSelectedListener() {
                @Override
                public void onItemSelected(int position, String name, String value) {
                    switch (value) {
                        case "0":   // 设置交易密码
                            PayPasswordSetActivity.start(AccountPlatformActivity.this, false, userType);
                            break;

                        default:
                            break;
                    }
                }
            }).setKeepSelection(false);

            menuHelper.setOptions(menuOptions);

            showMenu(R.menu.ass_menu_text_more);
        }
    }

    /**
     * Final step of the load chain. It needs both accountInfo and accountPermission, which is why
     * it is only called from the permission success callback. It ends the refresh, shows the
     * amounts, stores companyId and rebuilds the menu. Each recharge row is shown with its desc
     * text only when its permission is "1".
     */
    private void bindAccountInfo() {
        finishRefresh(true);
        tvBalance.setText(accountInfo.balance);
        tvAmountReceivable.setText(accountInfo.amountReceivable);
        tvAmountPayable.setText(accountInfo.amountPayable);
        companyId = accountInfo.companyId;
        setupPayPasswordMenu();

        // onWithdrawClick reads these copies, so its branch follows the last bound permission
        // response.
        isAdmin = accountPermission.isAdmin;
        authStatus = accountPermission.authStatus;

        if (userType == 1) {
            if (TextUtils.equals("1", accountPermission.vrPermission.bankRechargeCom.permission)) {
                llRechargeContainerCom.setVisibility(View.VISIBLE);
                tvRechargeCom.setText(accountPermission.vrPermission.bankRechargeCom.desc);
            } else {
                llRechargeContainerCom.setVisibility(View.GONE);
            }

            if (TextUtils.equals("1", accountPermission.vrPermission.bankRechargeEmp.permission)) {
                llRechargeContainerEmp.setVisibility(View.VISIBLE);
                tvRechargeEmp.setText(accountPermission.vrPermission.bankRechargeEmp.desc);
            } else {
                llRechargeContainerEmp.setVisibility(View.GONE);
            }

            // Only the company variant can hide the trade row; the personal branch below always
            // shows it.
            if (tradePermitted) {
                llTradeContainer.setVisibility(View.VISIBLE);
            } else {
                llTradeContainer.setVisibility(View.GONE);
            }

        } else {
            if (TextUtils.equals("1", accountPermission.vrPermission.bankRechargeCom.permission)) {
                llRechargeContainerCom.setVisibility(View.VISIBLE);
                tvRechargeCom.setText(accountPermission.vrPermission.bankRechargeCom.desc);
            } else {
                llRechargeContainerCom.setVisibility(View.GONE);
            }

            if (TextUtils.equals("1", accountPermission.vrPermission.bankRechargeEmp.permission)) {
                llRechargeContainerEmp.setVisibility(View.VISIBLE);
                tvRechargeEmp.setText(accountPermission.vrPermission.bankRechargeEmp.desc);
            } else {
                llRechargeContainerEmp.setVisibility(View.GONE);
            }

            llTradeContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(ApiResponse response) {
        dismissProgressDialog();
        JSONObject data = null;
        try {
            data = new JSONObject(response.getData());
            if (!TextUtils.isEmpty(data.optString("target_url"))) {
                AssBrowserActivity.start(AccountPlatformActivity.this, data.optString("target_url"));
            } else {
                showTips("获取开户链接失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        dismissProgressDialog();
        showTips(response.getErrmsg());
    }

    /**
     * Start of the load chain: requests account info for the current userType, passed as a string
     * such as "1".
     */
    @Override
    public void onRefreshRequested() {
        accountPresenter.onResult(userType + "");
    }

    /**
     * Stores the account info and moves on to the permission request; the views are not filled
     * until that request also succeeds.
     */
    @Override
    public void onSuccess(AccountInfo info) {
        accountInfo = info;
        loadPermission();
    }

    /**
     * Ends the refresh without requesting permissions, so previously bound values stay on screen.
     */
    @Override
    public void onAccountInfoFailure(ApiResponse response) {
        showTips(response.getErrmsg());
        finishRefresh(false);
    }

    /**
     * Views are bound before init because init attaches listeners to them, and readUserType must
     * precede init so the right variant is wired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRefreshContentView(R.layout.ass_activity_account_platform);
        ButterKnife.bind(this);

        readUserType();
        init();
        // firstLoad is cleared after this call, so from then on every onResume starts another
        // refresh.
        refresh();

        firstLoad = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // menuHelper is built in setupPayPasswordMenu after the first successful load.
        if (item.getItemId() == R.id.item_more) {
            menuHelper.show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 如果不是第一次加载就执行refresh()
        if (!firstLoad) {
            // Re-enables refreshing before starting the reload.
            setRefreshEnable(true);
            refresh();
        }
    }
}
