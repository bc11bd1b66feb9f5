package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.Store;

import app.util.PrinterPrefs;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.model.entity.common.GlobalInfo;
import com.talritix.assistant.util.AppSession;

import java.util.ArrayList;

import org.robolectric.shadows.ShadowToast;

import com.talritix.manager.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Money screens against the backend stand-in, logged in as the seeded admin. */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {

    private BackendServer server;

    @Before
    public void setUp() {
        PrinterPrefs.init(RuntimeEnvironment.getApplication());
        server = AppTestSupport.startBackend();
        AppTestSupport.login();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** Puts the given functions on the admin's home grid, as the home editor would. */
    private void home(String... keys) {
        com.google.gson.JsonArray home = new com.google.gson.JsonArray();
        for (String key : keys) {
            home.add(key);
        }
        server.store().find("staff", "id", "1").add("home", home);
    }

    private static boolean clickInDialog(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && tap(dialog.getWindow().getDecorView(), text);
    }

    @Test
    public void collectedAmountsAreScannedAndRecycledFromTheHomeGrid() {
        home("co_delivery");
        loadPermissions();
        android.app.Activity hub = AppTestSupport.openFromHome("代收货款");
        assertTrue(hub.findViewById(R.id.recycle).isShown());
        hub.findViewById(R.id.recycle).performClick();
        ScanPaymentGoodsActivity scan = (ScanPaymentGoodsActivity) AppTestSupport.next(hub);
        for (String code : new String[]{"100001", "100002", "100002", "100009"}) {
            scan.mTVOrder.setText(code);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        assertTrue(lastTip().contains("扫码重复了"));
        scan.mTvConfirmBtn.performClick();
        AppTestSupport.waitFor(() -> "继续回收".contentEquals(scan.mTvConfirmBtn.getText()));
        scan.mTvConfirmBtn.performClick();
        AppTestSupport.waitFor(() -> clickInDialog("继续"));
        PaymentGoodsConfirmActivity confirm = (PaymentGoodsConfirmActivity) AppTestSupport.next(scan);
        AppTestSupport.settle(500);
        confirm.mTvPaymentGoodsOk.performClick();
        AppTestSupport.waitFor(() -> clickInDialog("确定"));
        AppTestSupport.waitFor(confirm::isFinishing);
        JsonObject bill = server.store().rows("co_delivery_bills").get(0);
        assertEquals("2300.00", bill.get("amount").getAsString());
        assertEquals("co_delivery_receipt", bill.get("type").getAsString());
    }

    /** The next screen the given one started, past its permission requests. */
    private static android.app.Activity next(android.app.Activity from) {
        AppTestSupport.waitFor(() -> {
            Intent intent;
            while ((intent = shadowOf(from).peekNextStartedActivity()) != null && intent.getComponent() == null) {
                shadowOf(from).getNextStartedActivity();
            }
            return intent != null;
        });
        return AppTestSupport.next(from);
    }

    /** Home grid, vehicle freight, first batch ticked, payee filled in: the screen that chooses how to pay. */
    private PayVehicleFreightActivity freightPayment() {
        home("pay_fare");
        android.app.Activity overview = AppTestSupport.openFromHome("车辆付款");
        overview.findViewById(R.id.ll_pay_vehicle).performClick();
        PayVehicleBatchListActivity batches = (PayVehicleBatchListActivity) AppTestSupport.next(overview);
        RecyclerView rows = list(batches.getWindow().getDecorView());
        AppTestSupport.waitFor(() -> rows.getChildCount() > 0);
        assertTrue(AppTestSupport.texts(rows).contains("1200.00"));
        batches.findViewById(R.id.tv_pay).performClick();
        assertTrue(lastTip().contains("请选择要支付的批次"));
        rows.getChildAt(0).performClick();
        assertEquals("1200.00", batches.mTvMoney.getText().toString());
        AppTestSupport.settle(50);
        batches.findViewById(R.id.tv_pay).performClick();
        PayVehicleConfirmActivity confirm = (PayVehicleConfirmActivity) next(batches);
        AppTestSupport.settle(300);
        ((EditText) confirm.findViewById(R.id.et_payee)).setText("李师傅");
        ((EditText) confirm.findViewById(R.id.et_card_num)).setText("6217000011112222333");
        ((android.widget.TextView) confirm.findViewById(R.id.tv_open_bank)).setText("建设银行");
        confirm.findViewById(R.id.tv_confirm).performClick();
        PayVehicleFreightActivity pay = (PayVehicleFreightActivity) next(confirm);
        AppTestSupport.settle(300);
        return pay;
    }

    @Test
    public void freightIsPaidFromTheWalletForTheTickedBatch() {
        PayVehicleFreightActivity pay = freightPayment();
        pay.findViewById(R.id.tv_confirm).performClick();
        AppTestSupport.waitFor(pay::isFinishing);
        assertEquals("1", server.store().find("fare_batches", "b_link_id", "501").get("paid").getAsString());
        assertEquals("3800.00", server.store().find("wallets", "staff_id", "1").get("balance").getAsString());
    }

    @Test
    public void alipayFreightCountsOnlyOnceTheGatewaySaysPaid() {
        PayVehicleFreightActivity pay = freightPayment();
        View alipay = pay.mLsPayTypeList.getChildAt(2);
        assertTrue(AppTestSupport.texts(alipay).contains("支付宝支付"));
        alipay.performClick();
        pay.findViewById(R.id.tv_confirm).performClick();
        AppTestSupport.waitFor(() -> lastTip().contains("支付未完成"));
        assertFalse(pay.isFinishing());
        com.alipay.sdk.app.PayTask.nextResultStatus = "9000";
        try {
            AppTestSupport.settle(300);
            pay.findViewById(R.id.tv_confirm).performClick();
            AppTestSupport.waitFor(pay::isFinishing);
        } finally {
            com.alipay.sdk.app.PayTask.nextResultStatus = "6001";
        }
    }

    @Test
    public void aNewReimbursementFormIsFilledForTheUserAndNeedsAnExpense() {
        home("reimburs");
        android.app.Activity list = AppTestSupport.openFromHome("报销");
        AppTestSupport.settle(300);
        list.findViewById(R.id.btn_bottom).performClick();
        ReimburseRequestActivity form = (ReimburseRequestActivity) AppTestSupport.next(list);
        View root = form.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> AppTestSupport.texts(root).contains("BX000001"));
        assertTrue(AppTestSupport.texts(root).contains("顺达杭州"));
        form.findViewById(R.id.btn_bottom).performClick();
        assertTrue(lastTip().contains("请添加报销单"));
    }

    /** The clickable view holding the given text (a tab, a row), tapped. */
    private static boolean tap(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theWalletFromTheMeTabShowsTheBalanceAndRefusesWithdrawingMore() {
        android.app.Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(tap(main.getWindow().getDecorView(), "我的"));
        AppTestSupport.settle(300);
        main.findViewById(R.id.system_wallet).performClick();
        android.app.Activity wallet = next(main);
        android.widget.GridView functions = wallet.findViewById(R.id.gv);
        AppTestSupport.waitFor(() -> functions.getChildCount() > 0);
        assertTrue(AppTestSupport.texts(wallet.getWindow().getDecorView()).contains("5000.00"));
        functions.performItemClick(functions.getChildAt(0), 0, 0);
        android.app.Activity balance = next(wallet);
        AppTestSupport.waitFor(() -> "5000.00".contentEquals(((android.widget.TextView) balance.findViewById(R.id.tv_money)).getText()));
        balance.findViewById(R.id.tv_withdraw).performClick();
        AccountWithdrawActivity withdraw = (AccountWithdrawActivity) next(balance);
        AppTestSupport.settle(500);
        withdraw.withdrawAccount.setText("5000.01");
        withdraw.findViewById(R.id.btn_commit).performClick();
        assertTrue(lastTip(), lastTip().contains("提现金额大于余额"));
    }

    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void settlementListShowsBillsAndOpensTheirDetail() {
        server.store().insert("settle_bills", Store.of("id", "7", "settle_no", "JS20261201", "amount", "100.00",
                "settle_time", "2026-12-01 10:00:00", "op_name", "王建国"));
        home("multi_settle");
        android.app.Activity activity = AppTestSupport.openFromHome("运单结算");
        RecyclerView rows = list(activity.getWindow().getDecorView());
        AppTestSupport.waitFor(() -> rows.getAdapter().getItemCount() > 0 && rows.getChildCount() > 0);
        assertTrue(AppTestSupport.texts(rows).contains("JS20261201"));
        rows.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettleWaybillDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getBundleExtra("default_bundle_key").getString("id"));
    }

    @Test
    public void aWaybillsOpenItemsAreSettledOnceFromTheSettlementList() {
        home("multi_settle");
        android.app.Activity list = AppTestSupport.openFromHome("运单结算");
        list.findViewById(R.id.tv_settle_new).performClick();
        assertTrue(lastTip().contains("请输入运单号"));
        ((EditText) list.findViewById(R.id.et_settle_order_num)).setText("100001");
        AppTestSupport.settle(50);
        list.findViewById(R.id.tv_settle_new).performClick();
        android.app.Activity confirm = next(list);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(confirm.getWindow().getDecorView()).contains("JS000001"));
        assertTrue(AppTestSupport.texts(confirm.getWindow().getDecorView()).contains("100.0元"));
        assertTrue(tap(confirm.getWindow().getDecorView(), "确认结算"));
        AppTestSupport.waitFor(confirm::isFinishing);
        JsonObject bill = server.store().find("settle_bills", "settle_no", "JS000001");
        assertEquals("100.00", bill.get("amount").getAsString());

        AppTestSupport.settle(50);
        list.findViewById(R.id.tv_settle_new).performClick();
        AppTestSupport.waitFor(() -> lastTip().contains("没有可结算的费用"));
    }

    private static String lastTip() {
        Toast tip = ShadowToast.getLatestToast();
        return tip == null ? "" : AppTestSupport.texts(tip.getView()).toString();
    }

    @Test
    public void eBillCustomersOpenTheirBill() {
        home("ebill");
        android.app.Activity activity = AppTestSupport.openFromHome("电子账单");
        RecyclerView rows = list(activity.getWindow().getDecorView());
        AppTestSupport.waitFor(() -> rows.getChildCount() > 0);
        assertTrue(AppTestSupport.texts(rows).contains("杭州制衣厂"));
        rows.getChildAt(0).performClick();
        android.app.Activity bill = AppTestSupport.next(activity);
        assertTrue(String.valueOf(bill), bill instanceof WechatBillActivity);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(bill.getWindow().getDecorView()).contains("发货人账单"));
    }

    @Test
    public void collectionCodeShowsTheCompanyAndCashier() {
        home("get_money");
        android.app.Activity activity = AppTestSupport.openFromHome("收款码");
        View root = activity.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> AppTestSupport.texts(root).contains("收银员：王建国"));
    }

    /** The permissions the screens check come with the global info, as the main screen loads it. */
    private static void loadPermissions() {
        boolean[] done = new boolean[1];
        AppSession.getInstance().refreshGlobalInfoWithCallback(true, new AppSession.GlobalInfoCallback() {
            @Override
            public void onSuccess(GlobalInfo globalInfo) {
                done[0] = true;
            }

            @Override
            public void onFailure() {
                throw new AssertionError("global info not loaded");
            }
        });
        AppTestSupport.waitFor(() -> done[0]);
    }

    private static EmployeeACActivity handoverScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmployeeACActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", "undo");
        bundle.putString("comId", "1001");
        bundle.putString("mgrId", "1");
        bundle.putString("startTime", "2026-12-01");
        bundle.putString("endTime", "2026-12-31");
        return Robolectric.buildActivity(EmployeeACActivity.class, intent.putExtra("default_bundle_key", bundle)).setup().get();
    }

    @Test
    public void handoverMakesOneBillForTheManagersAmountsAndOnlyOnce() {
        home("employeeAccount");
        loadPermissions();
        android.app.Activity manager = AppTestSupport.openFromHome("员工交账");
        RecyclerView undo = list(manager.getWindow().getDecorView());
        AppTestSupport.waitFor(() -> undo.getChildCount() > 0);
        undo.getChildAt(0).performClick();
        EmployeeACActivity activity = (EmployeeACActivity) next(manager);
        AppTestSupport.waitFor(() -> "2300.00元".equals(activity.tvTotal.getText().toString()));
        activity.findViewById(R.id.submit).performClick();
        AppTestSupport.waitFor(() -> activity.isFinishing() || !lastTip().isEmpty());
        assertTrue(lastTip(), activity.isFinishing());
        JsonObject bill = server.store().rows("employee_bills").get(0);
        assertEquals("2300.00", bill.get("account_ac_todo").getAsString());
        assertEquals("2", bill.get("audit_status").getAsString());

        EmployeeACActivity again = handoverScreen();
        AppTestSupport.settle(500);
        again.findViewById(R.id.submit).performClick();
        AppTestSupport.waitFor(() -> lastTip().contains("没有可交账的款项"));
        assertEquals(1, server.store().rows("employee_bills").size());
    }

    private static WaybillInfo waybill(String id, String amount) {
        WaybillInfo w = new WaybillInfo();
        w.orderLinkId = id;
        w.allCoDyPaidSat = amount;
        return w;
    }

    @Test
    public void ticketExchangePaysTheCollectedAmountsToOnePayeeOnce() {
        ArrayList<WaybillInfo> chosen = new ArrayList<>();
        chosen.add(waybill("9001", "800.00"));
        chosen.add(waybill("9002", "1500.00"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgentCollectionConfirmActivity.class).putExtra("list", chosen);
        AgentCollectionConfirmActivity activity = Robolectric.buildActivity(AgentCollectionConfirmActivity.class, intent).setup().get();
        LinearLayout form = (LinearLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(AppTestSupport.texts(form).contains("2单，共2300.0元"));
        form.getChildAt(2).performClick();
        assertTrue(lastTip().contains("请填写领款人"));
        ((EditText) form.getChildAt(1)).setText("张三");
        form.getChildAt(2).performClick();
        AppTestSupport.waitFor(activity::isFinishing);
        JsonObject batch = server.store().rows("co_dy_tickets").get(0);
        assertEquals("2300.00", batch.get("all_co_dy_paid_sat").getAsString());
        assertEquals("张三", batch.get("payee").getAsString());

        AgentCollectionConfirmActivity twice = Robolectric.buildActivity(AgentCollectionConfirmActivity.class, intent).setup().get();
        LinearLayout form2 = (LinearLayout) ((ViewGroup) twice.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form2.getChildAt(1)).setText("张三");
        form2.getChildAt(2).performClick();
        AppTestSupport.waitFor(() -> lastTip().contains("已换票"));
        assertFalse(twice.isFinishing());
        assertEquals(1, server.store().rows("co_dy_tickets").size());
    }

    @Test
    public void withdrawFeeIsTheRateOfTheAmountButNotBelowTheMinimum() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isVirAccount", false);
        bundle.putInt("userType", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountWithdrawActivity.class).putExtra("default_bundle_key", bundle);
        AccountWithdrawActivity activity = Robolectric.buildActivity(AccountWithdrawActivity.class, intent).setup().get();
        activity.withdrawAccount.setText("100");
        AppTestSupport.waitFor(() -> "手续费2.00元".equals(activity.tvWithdrawLimit.getText().toString()));
        activity.withdrawAccount.setText("4000");
        AppTestSupport.waitFor(() -> "手续费4.00元".equals(activity.tvWithdrawLimit.getText().toString()));
    }

    @Test
    public void accountManagementListsVirtualAccountsAndOpensOne() {
        home("vir_acc_mgt");
        android.app.Activity activity = AppTestSupport.openFromHome("账户管理");
        RecyclerView rows = list(activity.getWindow().getDecorView());
        AppTestSupport.waitFor(() -> rows.getChildCount() > 0);
        assertTrue(AppTestSupport.texts(rows).contains("顺达杭州"));
        assertTrue(AppTestSupport.texts(rows).contains("12800.00"));
        rows.getChildAt(0).findViewById(R.id.ll_container).performClick();
        assertEquals(AccountDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static View settleButton(String billId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReimburseSettleActivity.class).putExtra("bill_id", billId);
        ReimburseSettleActivity activity = Robolectric.buildActivity(ReimburseSettleActivity.class, intent).setup().get();
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void aReimbursementIsPaidFromTheWalletOnlyOnceApproved() {
        JsonObject bill = server.store().insert("reimburse", Store.of("company_id", "1001", "operator", "1", "amount", "300.00",
                "audit_status", "2", "audit_status_disp", "待审核"));
        settleButton(bill.get("id").getAsString()).performClick();
        AppTestSupport.waitFor(() -> lastTip().contains("未审核通过"));
        JsonObject wallet = server.store().find("wallets", "staff_id", "1");
        assertEquals("5000.00", wallet.get("balance").getAsString());

        bill.addProperty("audit_status", "1");
        View settle = settleButton(bill.get("id").getAsString());
        settle.performClick();
        AppTestSupport.waitFor(() -> "5".equals(bill.get("audit_status").getAsString()));
        assertEquals("4700.00", wallet.get("balance").getAsString());
    }

    @Test
    public void reimbursementsListTheUsersRequestsAndOpenTheirDetail() {
        server.store().insert("reimburse", Store.of("company_id", "1001", "operator", "1", "amount", "120.00", "audit_status", "2",
                "audit_status_disp", "2", "balance_no", "BX000099", "bill_id", "99"));
        home("reimburs");
        android.app.Activity activity = AppTestSupport.openFromHome("报销");
        View root = activity.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> AppTestSupport.texts(root).contains("BX000099"));
        RecyclerView rows = list(root);
        rows.getChildAt(0).findViewById(R.id.ll_container).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReimburseDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aPendingReimbursementIsApprovedWithTheApproversEditedLine() {
        JsonObject bill = server.store().insert("reimburse", Store.of("company_id", "1001", "operator", "1", "amount", "120.00",
                "audit_status", "2", "audit_status_disp", "2", "balance_no", "BX000099", "expense", "差旅费"));
        home("reimburs");
        android.app.Activity list = AppTestSupport.openFromHome("报销");
        AppTestSupport.waitFor(() -> AppTestSupport.texts(list.getWindow().getDecorView()).contains("BX000099"));
        list(list.getWindow().getDecorView()).getChildAt(0).findViewById(R.id.ll_container).performClick();
        android.app.Activity detail = AppTestSupport.next(list);
        android.widget.TextView audit = detail.findViewById(R.id.btn_bottom);
        AppTestSupport.waitFor(() -> "审核".contentEquals(audit.getText()));
        audit.performClick();
        ReimburseApprovalActivity approval = (ReimburseApprovalActivity) AppTestSupport.next(detail);
        RecyclerView rows = approval.findViewById(R.id.rv_expense);
        AppTestSupport.waitFor(() -> rows.getChildCount() > 0);
        assertTrue(AppTestSupport.texts(rows).contains("差旅费"));
        assertTrue(AppTestSupport.texts(rows).contains("120.00元"));

        rows.getChildAt(0).findViewById(R.id.ll_item).performClick();
        Intent edit = shadowOf(approval).getNextStartedActivity();
        com.talritix.assistant.model.entity.reimburse.ReInfoBean line = (com.talritix.assistant.model.entity.reimburse.ReInfoBean)
                edit.getBundleExtra("default_bundle_key").getSerializable("reInfo");
        line.amount = "100.00";
        shadowOf(approval).receiveResult(edit, android.app.Activity.RESULT_OK, new Intent().putExtra("reInfo", line).putExtra("position", 0));
        AppTestSupport.waitFor(() -> AppTestSupport.texts(rows).contains("100.00元"));

        tap(approval.getWindow().getDecorView(), "通过");
        AppTestSupport.waitFor(() -> clickInDialog("确定"));
        AppTestSupport.waitFor(approval::isFinishing);
        assertEquals("1", bill.get("audit_status").getAsString());
        assertEquals("100.00", bill.get("amount").getAsString());
    }
}
