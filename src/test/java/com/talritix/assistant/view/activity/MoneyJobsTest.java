/*
 * End-to-end tests of the app's money screens: collection on delivery, vehicle freight,
 * reimbursement, waybill settlement, employee handover, wallet, e-bill and platform accounts. Each
 * test runs in Robolectric against a local backend whose store the tests seed and read back. setUp
 * starts the server and logs in as the admin for every test, and most tests put the needed
 * function on the admin's home grid with home() before opening it through
 * AppTestSupport.openFromHome. Screens are walked by their texts: holder and tap find the
 * clickable view around a label, list finds the first RecyclerView, next steps past intents
 * without a component, and results between screens are handed back with receiveResult. Assertions
 * check both the shown texts and stored values such as balances, amounts and audit status codes.
 */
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
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.ScanVehicleResponse;
import com.talritix.assistant.model.entity.waybill.CoHandleSuccess;
import com.talritix.assistant.presenter.scan.LoadingOrderPresenter;
import com.talritix.assistant.receipt.contract.OrderListToLoading;
import com.talritix.assistant.view.activity.order.OrderJobsSupport;
import com.talritix.assistant.view.activity.order.data.CreateOrderData;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewDeliverGoodsInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewFreightInfo;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.model.entity.common.GlobalInfo;
import com.talritix.assistant.util.AppSession;

import java.util.ArrayList;

import org.robolectric.shadows.ShadowToast;

import com.talritix.manager.AppTestSupport;
import com.talritix.manager.Visible;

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

    /**
     * Set in setUp; tearDown checks it for null so a failed start does not add a second error on
     * stop.
     */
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
        // The array replaces the admin's whole home list (staff row id 1), so each call leaves
        // exactly the functions named: home("vir_acc_detail", "vir_acc_mgt") gives both and
        // nothing else.
        server.store().find("staff", "id", "1").add("home", home);
    }

    private static boolean clickInDialog(String text) {
        // Only the latest dialog is looked at; none, or one no longer showing, gives false, so
        // callers wrap this in waitFor until the dialog is up and the text is found.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && tap(dialog.getWindow().getDecorView(), text);
    }

    /** A waybill made with the create screen's data and its save call, the given fees set; returns its stored row. */
    private JsonObject waybill(String consignee, java.util.function.Consumer<CreateOrderData> fees) {
        // Empty consignor, the given consignee and a fixed phone; the billing date is today's,
        // written as yyyy-MM-dd with a US locale.
        CreateOrderData data = OrderJobsSupport.order("", consignee, "13900000009");
        data.billingDate = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
        fees.accept(data);
        assertTrue(OrderJobsSupport.save(data) instanceof CoHandleSuccess);
        // The stored row is looked up by consignee name, which is why the waybills made in one
        // test are given different consignees.
        return server.store().find("orders", "cee_name", consignee);
    }

    /** J37: two waybills' amounts collected on delivery are scanned (a repeat and an unknown number refused) and recycled. */
    @Test
    public void collectedAmountsAreScannedAndRecycledFromTheHomeGrid() {
        // 800 and 1500 are the two collected amounts; the bill checked at the end holds their sum.
        JsonObject first = waybill("上海服饰店", w -> w.coDelivery = "800");
        JsonObject second = waybill("苏州家具城", w -> w.coDelivery = "1500");
        home("co_delivery");
        // The global info is loaded before the hub opens; the next lines assert that its recycle
        // button is shown.
        loadPermissions();
        android.app.Activity hub = AppTestSupport.openFromHome("代收货款");
        assertTrue(hub.findViewById(R.id.recycle).isShown());
        hub.findViewById(R.id.recycle).performClick();
        ScanPaymentGoodsActivity scan = (ScanPaymentGoodsActivity) AppTestSupport.next(hub);
        String one = first.get("order_num").getAsString();
        String two = second.get("order_num").getAsString();
        // Scans one, then two, then two again, then an unknown number; each entry gets 50 ms of
        // main-looper time so the screen handles it before the next. The second two is the repeat
        // that brings 扫码重复了.
        for (String code : new String[]{one, two, two, "100009"}) {
            scan.mTVOrder.setText(code);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        assertTrue(lastTip().contains("扫码重复了"));
        // The first confirm click handles the scanned list; once the button reads 继续回收, a second
        // click goes on, and 继续 is then pressed in its dialog.
        scan.mTvConfirmBtn.performClick();
        AppTestSupport.waitFor(() -> "继续回收".contentEquals(scan.mTvConfirmBtn.getText()));
        scan.mTvConfirmBtn.performClick();
        AppTestSupport.waitFor(() -> clickInDialog("继续"));
        PaymentGoodsConfirmActivity confirm = (PaymentGoodsConfirmActivity) AppTestSupport.next(scan);
        // The bill (its default pay mode shown) and the message template are two answers; confirming needs the bill's.
        AppTestSupport.waitFor(() -> "您托运的货物代收货款已发放，请注意查收。".contentEquals(confirm.mTvMsgConsigner.getText())
                && "现金".equals(confirm.mCottPayMode.getContent()));
        // Confirming asks again in a dialog; 确定 there finishes the confirm screen.
        confirm.mTvPaymentGoodsOk.performClick();
        AppTestSupport.waitFor(() -> clickInDialog("确定"));
        AppTestSupport.waitFor(confirm::isFinishing);
        // The first bill row sums both waybills, 800 + 1500 = 2300.00, with type
        // co_delivery_receipt, and the first waybill's row then carries co_delivery_receipt "1".
        JsonObject bill = server.store().rows("co_delivery_bills").get(0);
        assertEquals("2300.00", bill.get("amount").getAsString());
        assertEquals("co_delivery_receipt", bill.get("type").getAsString());
        assertEquals("1", first.get("co_delivery_receipt").getAsString());
    }

    /** The next screen the given one started, past its permission requests. */
    private static android.app.Activity next(android.app.Activity from) {
        // Pops started intents that have no component until one with a component is on top;
        // waitFor retries while nothing has been started yet.
        AppTestSupport.waitFor(() -> {
            Intent intent;
            while ((intent = shadowOf(from).peekNextStartedActivity()) != null && intent.getComponent() == null) {
                shadowOf(from).getNextStartedActivity();
            }
            return intent != null;
        });
        // Only after the loop has removed those intents does AppTestSupport.next see the started
        // screen.
        return AppTestSupport.next(from);
    }

    /** A departure made in the app: a new waybill put on the loading batch by the load scan's call, then departed on its screen. */
    private void departure() {
        ScanVehicleData scanned = new ScanVehicleData();
        // The waybill is made with no fees set; its od_link_id is what ties the scan entry to it.
        scanned.setOdLinkId(waybill("上海服饰店", w -> { }).get("od_link_id").getAsString());
        scanned.setScanCount(3);
        ArrayList<ScanVehicleData> load = new ArrayList<>();
        load.add(scanned);
        // A one-element array lets the anonymous listener set the flag the test waits on; only
        // onVehicleResponse sets it, so a failure or a warning leaves it false.
        boolean[] loaded = new boolean[1];
        new LoadingOrderPresenter(new OrderListToLoading.Listener() {
            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onVehicleResponse(ScanVehicleResponse response, boolean isCheck) {
                loaded[0] = true;
            }

            @Override
            public void onWarning(String message) {
            }

            @Override
            public void onOrderList(ArrayList<ScanVehicleData> orders) {
            }
        }).onLoading("7001", true, load);
        AppTestSupport.waitFor(() -> loaded[0]);
        // The departure screen reads its arguments from a bundle under default_bundle_key: the
        // same batch 7001 the waybill was loaded onto, and company 1001.
        Bundle b = new Bundle();
        b.putString("b_link_id", "7001");
        b.putString("company_id", "1001");
        CarDepartActionActivity depart = Robolectric.buildActivity(CarDepartActionActivity.class,
                new Intent().putExtra("default_bundle_key", b)).setup().get();
        WarehouseHomeJobsTest.waitForView(depart, "确认发车").performClick();
        AppTestSupport.waitFor(depart::isFinishing);
    }

    /** Home grid, vehicle freight, the departure made in the app ticked, payee filled in: the screen that chooses how to pay. */
    private PayVehicleFreightActivity freightPayment() {
        // Each call makes a new waybill and departs batch 7001, so the batch list has the row
        // ticked below.
        departure();
        home("pay_fare");
        android.app.Activity overview = AppTestSupport.openFromHome("车辆付款");
        overview.findViewById(R.id.ll_pay_vehicle).performClick();
        PayVehicleBatchListActivity batches = (PayVehicleBatchListActivity) AppTestSupport.next(overview);
        RecyclerView rows = list(batches.getWindow().getDecorView());
        AppTestSupport.waitFor(() -> rows.getChildCount() > 0);
        assertTrue(AppTestSupport.texts(rows).contains("120.00"));
        // Paying with no batch ticked is refused first; ticking row 0 then puts 120.00 in the
        // money field.
        batches.findViewById(R.id.tv_pay).performClick();
        assertTrue(lastTip().contains("请选择要支付的批次"));
        rows.getChildAt(0).performClick();
        assertEquals("120.00", batches.mTvMoney.getText().toString());
        AppTestSupport.settle(50);
        batches.findViewById(R.id.tv_pay).performClick();
        // The local next is used because it steps over intents without a component before taking
        // the started screen.
        PayVehicleConfirmActivity confirm = (PayVehicleConfirmActivity) next(batches);
        AppTestSupport.settle(300);
        ((EditText) confirm.findViewById(R.id.et_payee)).setText("李师傅");
        ((EditText) confirm.findViewById(R.id.et_card_num)).setText("6217000011112222333");
        ((android.widget.TextView) confirm.findViewById(R.id.tv_open_bank)).setText("建设银行");
        // Payee, card number and bank are filled in before confirming, then the pay-type screen is
        // taken as the result.
        confirm.findViewById(R.id.tv_confirm).performClick();
        PayVehicleFreightActivity pay = (PayVehicleFreightActivity) next(confirm);
        AppTestSupport.settle(300);
        return pay;
    }

    @Test
    public void freightIsPaidFromTheWalletForTheTickedBatch() {
        PayVehicleFreightActivity pay = freightPayment();
        Visible.tap(pay.findViewById(R.id.tv_confirm));
        AppTestSupport.waitFor(pay::isFinishing);
        assertEquals("1", server.store().find("batches", "b_link_id", "7001").get("fare_paid").getAsString());
        // The default pay type pays from the wallet: 5000.00 - 120.00 = 4880.00, and batch 7001 is
        // stored with fare_paid "1".
        assertEquals("4880.00", server.store().find("wallets", "staff_id", "1").get("balance").getAsString());
    }

    @Test
    public void alipayFreightCountsOnlyOnceTheGatewaySaysPaid() {
        PayVehicleFreightActivity pay = freightPayment();
        // The third pay-type row is checked by its text to be 支付宝支付 before it is tapped.
        View alipay = pay.mLsPayTypeList.getChildAt(2);
        assertTrue(AppTestSupport.texts(alipay).contains("支付宝支付"));
        Visible.tap(alipay);
        Visible.tap(pay.findViewById(R.id.tv_confirm));
        // With the result status the run starts with, the payment is reported unfinished and the
        // screen stays open.
        AppTestSupport.waitFor(() -> lastTip().contains("支付未完成"));
        assertFalse(pay.isFinishing());
        // PayTask.nextResultStatus is a static field, so it is set to "9000" only around the
        // second attempt and put back to "6001" in finally; leaving it set would change the Alipay
        // result seen by later tests in the same run.
        com.alipay.sdk.app.PayTask.nextResultStatus = "9000";
        try {
            AppTestSupport.settle(300);
            Visible.tap(pay.findViewById(R.id.tv_confirm));
            AppTestSupport.waitFor(pay::isFinishing);
        } finally {
            com.alipay.sdk.app.PayTask.nextResultStatus = "6001";
        }
    }

    /** A line from the expense screen: its amount, its expense type picked from the types the company offers, and (unless null) the consignor it belongs to. */
    private static void addLine(ReimburseRequestActivity form, String amount, String type, String consignor) {
        Visible.tap(form.mLlAddExpense);
        android.app.Activity line = AppTestSupport.next(form);
        ((EditText) WarehouseHomeJobsTest.findHint(line, "请输入报销金额")).setText(amount);
        // With a consignor, tapping 费用归属 before any type is picked must be refused with a tip, so
        // this order rule is checked before the type is set.
        if (consignor != null) {
            Visible.tap(WarehouseHomeJobsTest.findHint(line, "请选择费用归属"));
            assertTrue(lastTip(), lastTip().contains("请先选择费用类型"));
        }
        WarehouseHomeJobsTest.findHint(line, "请选择费用类别").performClick();
        AppTestSupport.settle(100);
        View picker = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) picker.findViewById(R.id.query_edit)).setText(type);
        // The picker filters by the query text; 300 ms of looper time lets the filter run before
        // its rows are read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        RecyclerView types = picker.findViewById(R.id.lv_data);
        AppTestSupport.waitFor(() -> types.getChildCount() > 0 && AppTestSupport.texts(types).contains(type));
        // The first filtered row is taken, so the type text must bring its row to the top.
        types.getChildAt(0).findViewById(R.id.ll_container).performClick();
        // The belong screen lists kinds, and 发货人 opens a name search that is always given 制衣, so
        // the consignor passed must be the single row that word finds.
        if (consignor != null) {
            Visible.tap(WarehouseHomeJobsTest.findHint(line, "请选择费用归属"));
            android.app.Activity belong = AppTestSupport.next(line);
            RecyclerView kinds = list(belong.getWindow().getDecorView());
            AppTestSupport.waitFor(() -> AppTestSupport.texts(kinds).containsAll(java.util.List.of("发货人", "员工")));
            Visible.tap(holder(kinds, "发货人"));
            AppTestSupport.settle(100);
            View names = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
            ((EditText) names.findViewById(R.id.query_edit)).setText("制衣");
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            RecyclerView found = names.findViewById(R.id.lv_data);
            AppTestSupport.waitFor(() -> found.getChildCount() == 1 && AppTestSupport.texts(found).contains(consignor));
            Visible.tap(found.getChildAt(0).findViewById(R.id.ll_container));
            AppTestSupport.waitFor(() -> AppTestSupport.texts(kinds).contains(consignor));
            Visible.tap(holder(belong.getWindow().getDecorView(), "确认"));
            // Robolectric does not pass a finished screen's result back by itself, so the belong
            // screen's result intent is delivered to the line screen by hand; the line's result is
            // handed to the form the same way below.
            shadowOf(line).receiveResult(belong.getIntent(), android.app.Activity.RESULT_OK, shadowOf(belong).getResultIntent());
            assertTrue(AppTestSupport.texts(line.getWindow().getDecorView()).contains(consignor));
        }
        Visible.tap(line.findViewById(R.id.btn_bottom));
        shadowOf(form).receiveResult(line.getIntent(), android.app.Activity.RESULT_OK, shadowOf(line).getResultIntent());
    }

    /** J35: a request with two lines filed for approval from the home grid, the first belonging to a consignor of a waybill made on 开单; returns its detail, which the form opens. */
    private android.app.Activity requestTwoLines() {
        // The waybill gives the company a consignor named 杭州制衣厂, which the first line's 制衣 search
        // then finds.
        OrderJobsSupport.create(server, "上海服饰店", form -> consignor(form, "杭州制衣厂"));
        home("reimburs");
        android.app.Activity list = AppTestSupport.openFromHome("报销");
        AppTestSupport.waitFor(() -> AppTestSupport.texts(list.getWindow().getDecorView()).contains("新建报销"));
        list.findViewById(R.id.btn_bottom).performClick();
        ReimburseRequestActivity form = (ReimburseRequestActivity) AppTestSupport.next(list);
        View root = form.getWindow().getDecorView();
        // BX000001 is the first bill number; the test waits for it so the form has its number
        // before anything is submitted.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(root).contains("BX000001"));
        form.findViewById(R.id.btn_bottom).performClick();
        assertTrue(lastTip().contains("请添加报销单"));
        // 120 + 35.5 = 155.50, the stored amount asserted below.
        addLine(form, "120", "差旅费", "杭州制衣厂");
        addLine(form, "35.5", "办公费", null);
        form.findViewById(R.id.btn_bottom).performClick();
        // Submitting opens the bill's detail, which is returned to the caller.
        android.app.Activity detail = next(form);
        JsonObject bill = server.store().find("reimburse", "balance_no", "BX000001");
        assertEquals("155.50", bill.get("amount").getAsString());
        assertEquals(2, bill.getAsJsonArray("re_info").size());
        JsonObject belong = bill.getAsJsonArray("re_info").get(0).getAsJsonObject().getAsJsonObject("belong");
        assertEquals("杭州制衣厂", belong.get("consignor_name").getAsString());
        // The consignor's name and id are both stored as the name, and the belong object has no
        // carrier_id key.
        assertEquals("杭州制衣厂", belong.get("consignor_id").getAsString());
        assertFalse(belong.has("carrier_id"));
        return detail;
    }

    /** J35: the requested bill is listed with its point, and its detail refuses it. */
    @Test
    public void aReimbursementWithTwoLinesIsRequestedThenRefused() {
        android.app.Activity detail = requestTwoLines();
        JsonObject bill = server.store().find("reimburse", "balance_no", "BX000001");
        android.app.Activity again = AppTestSupport.openFromHome("报销");
        // The list row shows the submitter and point with a leading space, and the match is exact.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(again.getWindow().getDecorView()).contains(" 王建国 (顺达杭州)"));
        View row = list(again.getWindow().getDecorView()).getChildAt(0);
        View stamp = Visible.shown(row.findViewById(R.id.stamp));
        // The stamp sits in the row's top-right corner: its top is 0 and its right edge equals the
        // row width.
        assertTrue(stamp.getTop() + ", " + stamp.getRight() + " of " + row.getWidth(), stamp.getTop() == 0 && stamp.getRight() == row.getWidth());
        android.widget.TextView audit = detail.findViewById(R.id.btn_bottom);
        AppTestSupport.waitFor(() -> "审核".contentEquals(audit.getText()));
        // The detail's action panel offers just the actions of its answer; the approval's, approve and refuse.
        assertEquals(java.util.List.of("审核"), AppTestSupport.texts(detail.findViewById(R.id.operatePanel)));
        Visible.tap(audit);
        ReimburseApprovalActivity approval = (ReimburseApprovalActivity) AppTestSupport.next(detail);
        RecyclerView rows = approval.findViewById(R.id.rv_expense);
        AppTestSupport.waitFor(() -> rows.getChildCount() == 2);
        // The approval screen's panel lists 通过 then 拒绝; tv_right is tapped and confirmed with 确定,
        // after which the stored audit_status must read "3".
        assertEquals(java.util.List.of("通过", "拒绝"), AppTestSupport.texts(approval.findViewById(R.id.operatePanel)));
        Visible.tap(approval.findViewById(R.id.tv_right));
        AppTestSupport.waitFor(() -> clickInDialog("确定"));
        AppTestSupport.waitFor(approval::isFinishing);
        assertEquals("3", bill.get("audit_status").getAsString());
    }

    /** The clickable view holding the given text (a tab, a row), tapped. */
    private static boolean tap(View view, String text) {
        // False when no text matches, or when performClick reports that no click listener ran.
        View holder = holder(view, text);
        return holder != null && holder.performClick();
    }

    /** The clickable view holding the given text, null when there is none. */
    private static View holder(View view, String text) {
        // Depth-first search: the first TextView whose whole text equals the label wins, then the
        // search climbs to its nearest clickable ancestor. If no ancestor is clickable, it stops
        // at the topmost View parent and returns that. A label inside a clickable row container
        // returns the container.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view;
        }
        // Children are searched in index order, so with the same label twice the earlier one in
        // the tree is returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = holder(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** J40: from the me tab, the pay password is changed; a withdraw above the balance is refused, one within it goes through with the new password. */
    @Test
    public void theWalletFromTheMeTabRefusesWithdrawingMoreAndWithdrawsWithThePayPassword() {
        // The sent-request list is taken before anything runs, so the body check at the end can
        // search every request of the test.
        java.util.List<okhttp3.Request> sent = AppTestSupport.sentRequests();
        android.app.Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The 我的 tab is found by its label; after the settle, the avatar must be shown and laid
        // out with a size.
        assertTrue(tap(main.getWindow().getDecorView(), "我的"));
        AppTestSupport.settle(300);
        View avatar = main.findViewById(R.id.civ_img);
        assertTrue(avatar.isShown() && avatar.getWidth() > 0 && avatar.getHeight() > 0);
        Visible.tap(main.findViewById(R.id.system_wallet));
        android.app.Activity wallet = next(main);
        android.widget.GridView functions = wallet.findViewById(R.id.gv);
        AppTestSupport.waitFor(() -> functions.getChildCount() > 0);
        assertTrue(AppTestSupport.texts(wallet.getWindow().getDecorView()).contains("5000.00"));
        shadowOf(wallet).clickMenuItem(R.id.item_more);
        AppTestSupport.settle(100);
        // The more menu opens a popup window; 修改交易密码 is found in its content and starts the
        // password screen.
        assertTrue(tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "修改交易密码"));
        android.app.Activity password = next(wallet);
        // There are three steps, each waiting for its prompt before tapping six digits on the key
        // pad: the current 123456, then the new 654321 twice.
        for (String[] step : new String[][]{{"请输入支付密码,验证身份", "123456"}, {"设置支付密码,用以支付验证", "654321"}, {"请再次填写确认", "654321"}}) {
            AppTestSupport.waitFor(() -> AppTestSupport.texts(password.getWindow().getDecorView()).contains(step[0]));
            for (char key : step[1].toCharArray()) {
                assertTrue(tap(password.getWindow().getDecorView(), String.valueOf(key)));
            }
        }
        AppTestSupport.waitFor(password::isFinishing);
        // The first function of the wallet grid opens the balance screen, which must show 5000.00.
        functions.performItemClick(functions.getChildAt(0), 0, 0);
        android.app.Activity balance = next(wallet);
        AppTestSupport.waitFor(() -> "5000.00".contentEquals(((android.widget.TextView) balance.findViewById(R.id.tv_money)).getText()));
        // A recharge lists the company's online pay modes; the Alipay stand-in answers unpaid, so nothing is credited.
        Visible.tap(WarehouseHomeJobsTest.find(balance.getWindow().getDecorView(), "充值"));
        WalletRechargeActivity recharge = (WalletRechargeActivity) next(balance);
        View modes = recharge.findViewById(R.id.lv_pay_mode);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(modes).containsAll(java.util.List.of("微信支付", "支付宝支付")));
        recharge.rechargeAmount.setText("100");
        Visible.tap(holder(modes, "支付宝支付"));
        Visible.tap(recharge.findViewById(R.id.btn_commit));
        AppTestSupport.waitFor(() -> lastTip().contains("充值失败"));
        // Only one recharge row exists; its pay_mode is "38" and its status stays unpaid, so the
        // balance is not raised.
        JsonObject order = server.store().rows("recharges").get(0);
        assertEquals("38", order.get("pay_mode").getAsString());
        assertEquals("unpaid", order.get("status").getAsString());
        Visible.tap(WarehouseHomeJobsTest.find(balance.getWindow().getDecorView(), "提现"));
        AccountWithdrawActivity withdraw = (AccountWithdrawActivity) next(balance);
        AppTestSupport.waitFor(() -> withdraw.tvWithdrawLimit.getText().toString().startsWith("可提现余额"));
        EditText amount = (EditText) WarehouseHomeJobsTest.findHint(withdraw, "请输入提现金额");
        // 全部提现 fills in the whole balance as 5000.0; 5000.01 is then refused as above the balance
        // before 100 is sent.
        Visible.tap(WarehouseHomeJobsTest.find(withdraw.getWindow().getDecorView(), "全部提现"));
        assertEquals("5000.0", amount.getText().toString());
        amount.setText("5000.01");
        Visible.tap(withdraw.findViewById(R.id.btn_commit));
        assertTrue(lastTip(), lastTip().contains("提现金额大于余额"));
        amount.setText("100");
        Visible.tap(withdraw.findViewById(R.id.btn_commit));
        // The pay password is typed digit by digit on the dialog's key pad, using the new 654321
        // set above.
        for (char key : "654321".toCharArray()) {
            AppTestSupport.waitFor(() -> clickInDialog(String.valueOf(key)));
        }
        AppTestSupport.waitFor(withdraw::isFinishing);
        // 5000 - 100 - 2.00 = 4898.00; 2.00 is the fee shown for 100 in the fee test.
        assertEquals("4898.00", server.store().find("wallets", "staff_id", "1").get("balance").getAsString());
        // The pay password goes in the request's form body, not its address.
        assertTrue(AppTestSupport.reqInBody(sent, "/api/Trade/Withdraw/cmmWithdraw"));
    }

    /**
     * Depth-first search returning the first RecyclerView at or under the view, or null; when a
     * screen holds several lists, the first in child order is taken.
     */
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

    /** J38: a waybill's open fees are settled once, split over two pay modes, with the typed 结算人; the list shows the bill and opens its detail. */
    @Test
    public void aWaybillsOpenFeesAreSettledOnceInTwoPayModes() {
        // The waybill is made with freight 120 and a cash return of 20, which the settlement nets
        // to 100.
        String num = OrderJobsSupport.create(server, "上海服饰店", form -> {
            consignor(form, "张三");
            ((CreateOrderViewFreightInfo) form.findViewById(R.id.order_freight_info)).getCoteCashreturn().setContent("20");
        });
        JsonObject waybill = server.store().find("orders", "order_num", num);
        home("multi_settle");
        android.app.Activity list = AppTestSupport.openFromHome("运单结算");
        list.findViewById(R.id.tv_settle_new).performClick();
        // Settling with no number typed is refused before the number is entered.
        assertTrue(lastTip().contains("请输入运单号"));
        ((EditText) list.findViewById(R.id.et_settle_order_num)).setText(waybill.get("order_num").getAsString());
        AppTestSupport.settle(50);
        list.findViewById(R.id.tv_settle_new).performClick();
        SettleWaybillConfirmActivity confirm = (SettleWaybillConfirmActivity) next(list);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(confirm.getWindow().getDecorView()).contains("JS000001"));
        // The 120 freight less the 20 cash return shows as 100.0元.
        assertTrue(AppTestSupport.texts(confirm.getWindow().getDecorView()).contains("100.0元"));
        ((EditText) confirm.findViewById(R.id.et_settle_person)).setText("李会计");
        Visible.tap(confirm.mTvPayMode);
        SettleWaybillSelectPayModeActivity modes = (SettleWaybillSelectPayModeActivity) next(confirm);
        // 60 + 40 = 100 split over two pay modes; confirm() ends the picker, and its result is
        // handed back to the confirm screen by hand.
        modes.amounts.get(0).setText("60");
        Visible.field(modes.amounts.get(1)).setText("40");
        modes.confirm();
        shadowOf(confirm).receiveResult(modes.getIntent(), android.app.Activity.RESULT_OK, shadowOf(modes).getResultIntent());
        assertTrue(tap(confirm.getWindow().getDecorView(), "确认结算"));
        AppTestSupport.waitFor(confirm::isFinishing);
        JsonObject bill = server.store().find("settle_bills", "settle_no", "JS000001");
        assertEquals("100.00", bill.get("amount").getAsString());
        // The second pay_info entry is 银行转账; the detail below shows the 60.00 under 现金.
        assertEquals("银行转账", bill.getAsJsonArray("pay_info").get(1).getAsJsonObject().get("pay_mode").getAsString());

        // Settling the same waybill again finds nothing left and shows 没有可结算的费用.
        AppTestSupport.settle(50);
        list.findViewById(R.id.tv_settle_new).performClick();
        AppTestSupport.waitFor(() -> lastTip().contains("没有可结算的费用"));
        android.app.Activity again = AppTestSupport.openFromHome("运单结算");
        RecyclerView rows = list(again.getWindow().getDecorView());
        AppTestSupport.waitFor(() -> rows.getChildCount() > 0 && AppTestSupport.texts(rows).contains("JS000001"));
        rows.getChildAt(0).performClick();
        SettleWaybillDetailActivity detail = (SettleWaybillDetailActivity) AppTestSupport.next(again);
        View shown = detail.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> AppTestSupport.texts(shown).contains("结算单号  JS000001"));
        // 共2种 counts the two pay modes and 共1种 the one waybill.
        assertTrue(AppTestSupport.texts(shown).toString(), AppTestSupport.texts(shown).containsAll(java.util.List.of("已结算", "100.00元", "李会计", "共2种", "共1种")));
        // Tapping both sections shows their rows; the fee line is matched with its trailing space.
        Visible.tap(detail.findViewById(R.id.rl_pay_mode));
        Visible.tap(detail.findViewById(R.id.rl_waybill));
        AppTestSupport.settle(100);
        assertTrue(AppTestSupport.texts(shown).toString(), AppTestSupport.texts(shown).containsAll(java.util.List.of("现金", "60.00元", "银行转账", "40.00元",
                "运单号：" + num, "收款：100.00元", "现付运费：120.00元 现返：-20.00元 ")));
        // The stored bill counts one waybill.
        assertEquals(1, bill.get("count").getAsInt());
    }

    private static String lastTip() {
        // Returns an empty string when no toast has been shown, so contains checks fail instead of
        // throwing; otherwise it returns the toast view's texts in List.toString form.
        Toast tip = ShadowToast.getLatestToast();
        return tip == null ? "" : AppTestSupport.texts(tip.getView()).toString();
    }

    /** J41: the e-bill customers are the consignors of the company's waybills; a consignor's bill lists its waybills made on 开单 today, with their pay
     *  mode; it owes only the one paid 月结, not the one paid 现付. */
    @Test
    public void anEBillListsTheConsignorsWaybills() {
        // Two waybills share the consignor: the first keeps the form's default 现付 and the second
        // is set to 月结. The third sets no consignor and stays off this bill.
        String first = OrderJobsSupport.create(server, "上海服饰店", form -> consignor(form, "杭州制衣厂"));
        String second = OrderJobsSupport.create(server, "苏州家具城", form -> {
            consignor(form, "杭州制衣厂");
            payMode(form, "月结");
        });
        OrderJobsSupport.create(server, "宁波机电");
        home("ebill");
        android.app.Activity activity = AppTestSupport.openFromHome("电子账单");
        RecyclerView rows = list(activity.getWindow().getDecorView());
        AppTestSupport.waitFor(() -> AppTestSupport.texts(rows).contains("杭州制衣厂"));
        assertTrue(tap(rows, "杭州制衣厂"));
        WechatBillActivity bill = (WechatBillActivity) AppTestSupport.next(activity);
        AppTestSupport.waitFor(() -> bill.mTable.getDataSets().size() == 2);
        // Rows keep creation order; column 1 holds the waybill number and column 3 the pay mode.
        assertEquals(first, bill.mTable.getDataSets().get(0).get(1));
        assertEquals(second, bill.mTable.getDataSets().get(1).get(1));
        assertEquals("现付", bill.mTable.getDataSets().get(0).get(3));
        assertEquals("月结", bill.mTable.getDataSets().get(1).get(3));
        // Only the 月结 waybill's 120 freight is owed, so owe and amount both read 120.0, not 240.0.
        assertEquals("120.0", bill.mTvOwe.getText().toString());
        assertEquals("120.0", bill.mTvAmount.getText().toString());
        java.util.List<String> words = AppTestSupport.texts(bill.getWindow().getDecorView());
        assertTrue(words.toString(), words.containsAll(java.util.List.of("待领货款(元)", "欠运费合计(元)", "未结货款(元)", "欠款(元)")));
        // mTvIn opens the full table with both rows; mTvOut there closes it.
        Visible.tap(bill.mTvIn);
        WechatBillDetailActivity table = (WechatBillDetailActivity) AppTestSupport.next(bill);
        assertEquals(2, table.mTable.getDataSets().size());
        Visible.tap(table.mTvOut);
        assertTrue(table.isFinishing());
    }

    /** An e-bill's full table keeps its waybills when the screen is made again, as on rotation. */
    @Test
    public void anEBillsFullTableKeepsItsRowsWhenTheScreenIsMadeAgain() {
        String num = OrderJobsSupport.create(server, "上海服饰店", form -> consignor(form, "杭州制衣厂"));
        OrderJobsSupport.create(server, "苏州家具城", form -> consignor(form, "杭州制衣厂"));
        home("ebill");
        android.app.Activity activity = AppTestSupport.openFromHome("电子账单");
        RecyclerView rows = list(activity.getWindow().getDecorView());
        AppTestSupport.waitFor(() -> AppTestSupport.texts(rows).contains("杭州制衣厂"));
        assertTrue(tap(rows, "杭州制衣厂"));
        WechatBillActivity bill = (WechatBillActivity) AppTestSupport.next(activity);
        AppTestSupport.waitFor(() -> bill.mTable.getDataSets().size() == 2);
        Visible.tap(bill.mTvIn);
        // The table screen is built from the intent the bill screen started, so recreate can be
        // run on its controller.
        org.robolectric.android.controller.ActivityController<WechatBillDetailActivity> table =
                Robolectric.buildActivity(WechatBillDetailActivity.class, shadowOf(bill).getNextStartedActivity()).setup();
        // recreate rebuilds the screen as a rotation would; the table must still hold both
        // waybills, with the first one made in row 0.
        table.recreate();
        assertEquals(2, table.get().mTable.getDataSets().size());
        assertEquals(num, table.get().mTable.getDataSets().get(0).get(1));
    }

    /** The 开单 form's consignor and its freight (120, paid at billing: the form's default pay mode). */
    private static void consignor(android.app.Activity form, String name) {
        ((CreateOrderViewDeliverGoodsInfo) form.findViewById(R.id.order_deliver_goods_info)).getCoteCorName().setContent(name);
        ((CreateOrderViewFreightInfo) form.findViewById(R.id.order_freight_info)).getCoteCoFreightF().setContent("120");
    }

    /** Picks the pay mode in the 开单 form's 付款方式 row, as a user does. */
    private static void payMode(android.app.Activity form, String mode) {
        // The action sheet is a DialogFragment tagged actionSheet; its list is measured and laid
        // out at 480 by 800 by hand so its rows exist to be found and tapped.
        Visible.tap(form.findViewById(R.id.order_pay_info).findViewById(R.id.cott_pay_mode));
        AppTestSupport.settle(100);
        android.app.DialogFragment sheet = (android.app.DialogFragment) form.getFragmentManager().findFragmentByTag("actionSheet");
        RecyclerView modes = list(sheet.getDialog().getWindow().getDecorView());
        modes.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        modes.layout(0, 0, 480, 800);
        assertTrue(tap(modes, mode));
    }

    /** J40: the collection code shows the company, the cashier and the QR image of the collection link. */
    @Test
    public void collectionCodeShowsTheCompanyCashierAndQrCode() {
        home("get_money");
        WalletCollectionCodeActivity activity = (WalletCollectionCodeActivity) AppTestSupport.openFromHome("收款码");
        View root = activity.getWindow().getDecorView();
        // The cashier line names the logged-in admin, 王建国.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(root).contains("收银员：王建国"));
        // The QR image (320 px square) takes the place of the loading picture.
        AppTestSupport.waitFor(() -> activity.codeImg.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) activity.codeImg.getDrawable()).getBitmap().getWidth() == 320);
    }

    /** The permissions the screens check come with the global info, as the main screen loads it. */
    private static void loadPermissions() {
        // A one-element array for the callback to set; the test waits until onSuccess has run.
        boolean[] done = new boolean[1];
        AppSession.getInstance().refreshGlobalInfoWithCallback(true, new AppSession.GlobalInfoCallback() {
            @Override
            public void onSuccess(GlobalInfo globalInfo) {
                done[0] = true;
            }

            @Override
            public void onFailure() {
                // A failed load throws from the callback instead of leaving the flag false.
                throw new AssertionError("global info not loaded");
            }
        });
        AppTestSupport.waitFor(() -> done[0]);
    }

    private static EmployeeACActivity handoverScreen(String mgrId) {
        // Opens the handover screen directly with its arguments under default_bundle_key: type
        // undo, company 1001 and the given mgrId. The tests pass "2" to reopen the clerk's
        // remaining amounts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmployeeACActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", "undo");
        bundle.putString("comId", "1001");
        bundle.putString("mgrId", mgrId);
        return Robolectric.buildActivity(EmployeeACActivity.class, intent.putExtra("default_bundle_key", bundle)).setup().get();
    }

    /** A handover screen's waybill list (运单明细), scrolled through, shows the given texts; with tick, 交账 of no row is refused, then the rows with tick are ticked. */
    private static android.app.Activity listsWaybills(android.app.Activity handover, java.util.List<String> shown, String tick) {
        Visible.tap(handover.findViewById(R.id.order_list));
        android.app.Activity waybills = next(handover);
        RecyclerView rows = list(waybills.getWindow().getDecorView());
        AppTestSupport.waitFor(() -> AppTestSupport.texts(rows).contains(shown.get(0)));
        // With a tick text, pressing choose before any row is ticked must be refused with
        // 没有可交账的款项.
        if (tick != null) {
            Visible.tap(waybills.findViewById(R.id.choose));
            AppTestSupport.waitFor(() -> lastTip().contains("没有可交账的款项"));
        }
        java.util.Set<String> seen = new java.util.HashSet<>();
        // Rows are scrolled one at a time because only laid-out rows have holders. Each row's
        // texts go into seen, and any row holding the tick text has its check box clicked. A null
        // tick matches no row, so nothing is ticked.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            AppTestSupport.settle(50);
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            seen.addAll(AppTestSupport.texts(row));
            if (AppTestSupport.texts(row).contains(tick)) {
                ((com.talritix.assistant.view.view.WaybillCheckItemView) row).checkBox.performClick();
            }
        }
        // seen must hold every expected text across all rows, not only those in the first
        // screenful.
        assertTrue(seen.toString(), seen.containsAll(shown));
        return waybills;
    }

    /**
     * J36: the clerk's handover sums and lists the clerk's own waybills (not the admin's); 交账 of no row is refused; 交账 of
     * the first waybill's ticked rows makes a bill of them that reaches the review tab, lists them, passes review (naming
     * its reviewer) and is settled for its
     * amount; the rest, handed over whole, makes a second bill, once, which the admin refuses.
     */
    @Test
    public void handoverMakesOneBillForTheClerksWaybillsAndOnlyOnce() {
        // The clerk makes two waybills, 120 + 800 = 920 and 80 - 10 = 70, for 990 in all. The
        // admin's 50 waybill is made after logging back in and must not be counted.
        AppTestSupport.login(AppTestSupport.COMPANY, "clerk", "654321");
        JsonObject first = waybill("上海服饰店", w -> {
            w.payBilling = "120";
            w.coDelivery = "800";
        });
        JsonObject second = waybill("苏州家具城", w -> {
            w.payBilling = "80";
            w.cashreturn = "10";
        });
        AppTestSupport.login();
        waybill("宁波机电", w -> w.payBilling = "50");
        home("employeeAccount");
        loadPermissions();
        java.util.List<String> shown = java.util.List.of(first.get("order_num").getAsString(), second.get("order_num").getAsString(),
                "代收货款: 800.00元", "现返: -10.00元");
        android.app.Activity manager = AppTestSupport.openFromHome("员工交账");
        RecyclerView undo = list(manager.getWindow().getDecorView());
        // The clerk's row on the undo list is tapped to open the clerk's handover.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(undo).contains("经办人: 李敏"));
        assertTrue(tap(undo, "经办人: 李敏"));
        EmployeeACActivity activity = (EmployeeACActivity) next(manager);
        AppTestSupport.waitFor(() -> "990.00元".equals(activity.tvTotal.getText().toString()));
        // Ticking the first waybill's rows selects 920 of the 990; choose then submits them and
        // closes both screens.
        android.app.Activity waybills = listsWaybills(activity, shown, first.get("order_num").getAsString());
        waybills.findViewById(R.id.choose).performClick();
        AppTestSupport.waitFor(() -> waybills.isFinishing() || !lastTip().contains("没有可交账的款项"));
        assertTrue(lastTip(), waybills.isFinishing() && activity.isFinishing());
        RecyclerView review = list(manager.getWindow().getDecorView());
        // The review list now holds the 920.00 bill, and its stored audit_status reads "2".
        AppTestSupport.waitFor(() -> AppTestSupport.texts(review).toString().contains("920.00"));
        JsonObject bill = server.store().rows("employee_bills").get(0);
        assertEquals("2", bill.get("audit_status").getAsString());
        review.getChildAt(0).performClick();
        EmployeeACActivity opened = (EmployeeACActivity) next(manager);
        AppTestSupport.waitFor(() -> "920.00元".equals(opened.tvTotal.getText().toString()));
        // Reopened from review, the bill lists only the first waybill's rows; no tick text is
        // passed.
        listsWaybills(opened, java.util.List.of(first.get("order_num").getAsString(), "代收货款: 800.00元", "现付: 120.00元"), null);
        // The review screen offers 审核拒绝 and 审核通过; passing it closes the screen.
        assertEquals(java.util.List.of("审核拒绝", "审核通过"), AppTestSupport.texts(opened.findViewById(R.id.verify_frame)));
        Visible.tap(opened.findViewById(R.id.verify_pass));
        AppTestSupport.waitFor(opened::isFinishing);
        RecyclerView reviewed = list(manager.getWindow().getDecorView());
        // The reviewed list is a new RecyclerView, so the wait asks for a different instance than
        // before, with at least one row.
        AppTestSupport.waitFor(() -> reviewed != review && reviewed.getChildCount() > 0);
        reviewed.getChildAt(0).performClick();
        android.app.Activity approved = next(manager);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(approved.getWindow().getDecorView()).contains("审核人：王建国"));
        Visible.tap(approved.findViewById(R.id.settle));
        android.app.Activity settle = next(approved);
        // The settle screen pays the bill's 920.00 in 现金; after 确认结算 the first bill's audit_status
        // reads "4".
        AppTestSupport.waitFor(() -> AppTestSupport.texts(settle.getWindow().getDecorView()).contains("现金 920.00元"));
        assertTrue(tap(settle.getWindow().getDecorView(), "确认结算"));
        AppTestSupport.waitFor(settle::isFinishing);
        assertEquals("4", bill.get("audit_status").getAsString());

        // The clerk's remaining 70 is handed over whole with submit. A second handover screen then
        // has nothing to hand over and is refused, leaving two bill rows.
        EmployeeACActivity rest = handoverScreen("2");
        AppTestSupport.waitFor(() -> "70.00元".equals(rest.tvTotal.getText().toString()));
        Visible.tap(rest.findViewById(R.id.submit));
        AppTestSupport.waitFor(rest::isFinishing);
        EmployeeACActivity again = handoverScreen("2");
        // 500 ms lets the reopened screen load its amounts before submit is tried.
        AppTestSupport.settle(500);
        again.findViewById(R.id.submit).performClick();
        AppTestSupport.waitFor(() -> lastTip().contains("没有可交账的款项"));
        assertEquals(2, server.store().rows("employee_bills").size());
        RecyclerView toReview = list(manager.getWindow().getDecorView());
        AppTestSupport.waitFor(() -> AppTestSupport.texts(toReview).toString().contains("70.00"));
        toReview.getChildAt(0).performClick();
        EmployeeACActivity refused = (EmployeeACActivity) next(manager);
        AppTestSupport.waitFor(() -> "70.00元".equals(refused.tvTotal.getText().toString()));
        // The 70.00 bill is refused, after which the second bill row's audit_status reads "3".
        Visible.tap(refused.findViewById(R.id.verify_refuse));
        AppTestSupport.waitFor(refused::isFinishing);
        assertEquals("3", server.store().rows("employee_bills").get(1).get("audit_status").getAsString());
    }

    /** J36: 交账 of one ticked amount row of a waybill hands over that amount only; the waybill's other amount stays to hand over. */
    @Test
    public void handoverOfOneTickedAmountLeavesTheWaybillsOtherAmount() {
        // The clerk's one waybill has 120 paid at billing plus 800 collected, so 920 in all.
        AppTestSupport.login(AppTestSupport.COMPANY, "clerk", "654321");
        String num = waybill("上海服饰店", w -> {
            w.payBilling = "120";
            w.coDelivery = "800";
        }).get("order_num").getAsString();
        AppTestSupport.login();
        home("employeeAccount");
        loadPermissions();
        android.app.Activity manager = AppTestSupport.openFromHome("员工交账");
        RecyclerView undo = list(manager.getWindow().getDecorView());
        AppTestSupport.waitFor(() -> tap(undo, "经办人: 李敏"));
        EmployeeACActivity activity = (EmployeeACActivity) next(manager);
        AppTestSupport.waitFor(() -> "920.00元".equals(activity.tvTotal.getText().toString()));
        // Only the 800.00 collection row is ticked, so the bill records 800.00 as account_ac_todo
        // and reopening the clerk's handover shows the 120.00 left.
        android.app.Activity waybills = listsWaybills(activity, java.util.List.of(num, "现付: 120.00元"), "代收货款: 800.00元");
        Visible.tap(waybills.findViewById(R.id.choose));
        AppTestSupport.waitFor(waybills::isFinishing);
        assertEquals("800.00", server.store().rows("employee_bills").get(0).get("account_ac_todo").getAsString());
        EmployeeACActivity rest = handoverScreen("2");
        AppTestSupport.waitFor(() -> "120.00元".equals(rest.tvTotal.getText().toString()));
    }

    /** What a stamp draws (未交账 ...). */
    private static String stamp(View stamp) throws ReflectiveOperationException {
        // StampView keeps the drawn word in a private field named text, read here by reflection
        // because the stamp is not a TextView.
        java.lang.reflect.Field text = com.talritix.library.widget.StampView.class.getDeclaredField("text");
        text.setAccessible(true);
        return (String) text.get(stamp);
    }

    /** J36: a handler's row on 员工交账 takes the list's width, reads its point, amount and handler on one line each, and is stamped 未交账 in its corner. */
    @Test
    public void theHandoverRowTakesTheListsWidthUnderAnUnhandedStamp() throws ReflectiveOperationException {
        AppTestSupport.login(AppTestSupport.COMPANY, "clerk", "654321");
        waybill("上海服饰店", w -> w.payBilling = "120");
        AppTestSupport.login();
        home("employeeAccount");
        RecyclerView undo = list(AppTestSupport.openFromHome("员工交账").getWindow().getDecorView());
        AppTestSupport.waitFor(() -> AppTestSupport.texts(undo).contains("经办人: 李敏"));
        View row = undo.getChildAt(0);
        // The row may not be narrower than the list's inner width, which is the list width minus
        // its left and right padding.
        assertTrue(row.getWidth() + " of " + undo.getWidth(), row.getWidth() >= undo.getWidth() - undo.getPaddingLeft() - undo.getPaddingRight());
        assertEquals(java.util.List.of("网点: 顺达杭州", "金额: 120.00元", "经办人: 李敏"), AppTestSupport.texts(row));
        // Each of the three text views must be shown and fit on one line.
        for (int id : new int[]{R.id.point_name, R.id.freight, R.id.operator}) {
            assertEquals(1, ((android.widget.TextView) Visible.shown(row.findViewById(id))).getLineCount());
        }
        View stamp = Visible.shown(row.findViewById(R.id.stamp));
        assertEquals("未交账", stamp(stamp));
        assertTrue(stamp.getTop() == 0 && stamp.getRight() == row.getWidth());
    }

    /** J37: a waybill of the company with nothing to collect, scanned on 回收, is refused for having no 代收货款 (it exists). */
    @Test
    public void aWaybillWithNothingToCollectIsRefusedForIt() {
        String num = waybill("上海服饰店", w -> w.payBilling = "120").get("order_num").getAsString();
        home("co_delivery");
        loadPermissions();
        android.app.Activity hub = AppTestSupport.openFromHome("代收货款");
        Visible.tap(hub.findViewById(R.id.recycle));
        ScanPaymentGoodsActivity scan = (ScanPaymentGoodsActivity) AppTestSupport.next(hub);
        // Setting the text is the scan; 50 ms on the main looper lets the screen take it before
        // confirm is tapped.
        scan.mTVOrder.setText(num);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        Visible.tap(scan.mTvConfirmBtn);
        // The refusal appears in the result list's rows, not as a tip.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(scan.mRvContent).contains("该运单没有代收货款"));
    }

    /** A waybill as the collection list hands it on: its link id and the amount collected. */
    private static WaybillInfo collected(JsonObject waybill) {
        WaybillInfo w = new WaybillInfo();
        // Built from the stored row's od_link_id and co_delivery fields, as the confirm screen
        // reads them from the intent's list.
        w.orderLinkId = waybill.get("od_link_id").getAsString();
        w.allCoDyPaidSat = waybill.get("co_delivery").getAsString();
        return w;
    }

    @Test
    public void ticketExchangePaysTheCollectedAmountsToOnePayeeOnce() {
        ArrayList<WaybillInfo> chosen = new ArrayList<>();
        chosen.add(collected(waybill("上海服饰店", w -> w.coDelivery = "800")));
        chosen.add(collected(waybill("苏州家具城", w -> w.coDelivery = "1500")));
        // The two waybills go into the intent under list; the form shows 2单 and 800 + 1500 =
        // 2300.0元.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgentCollectionConfirmActivity.class).putExtra("list", chosen);
        AgentCollectionConfirmActivity activity = Robolectric.buildActivity(AgentCollectionConfirmActivity.class, intent).setup().get();
        // The form's layout is the first child of the content frame; its child 1 is the payee
        // field and child 2 the submit button.
        LinearLayout form = (LinearLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(AppTestSupport.texts(form).contains("2单，共2300.0元"));
        // Submitting with no payee is refused with 请填写领款人.
        form.getChildAt(2).performClick();
        assertTrue(lastTip().contains("请填写领款人"));
        ((EditText) form.getChildAt(1)).setText("张三");
        form.getChildAt(2).performClick();
        AppTestSupport.waitFor(activity::isFinishing);
        // The single ticket row holds both amounts, 2300.00, paid to 张三.
        JsonObject batch = server.store().rows("co_dy_tickets").get(0);
        assertEquals("2300.00", batch.get("all_co_dy_paid_sat").getAsString());
        assertEquals("张三", batch.get("payee").getAsString());

        // Built from the same intent again: a second exchange of those waybills is refused with
        // 已换票, the screen stays open, and there is still one ticket row.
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
        // Arguments under default_bundle_key: not a virtual account, user type 1.
        bundle.putBoolean("isVirAccount", false);
        bundle.putInt("userType", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountWithdrawActivity.class).putExtra("default_bundle_key", bundle);
        AccountWithdrawActivity activity = Robolectric.buildActivity(AccountWithdrawActivity.class, intent).setup().get();
        // The withdraw info's answer writes the same line; it comes first, as a user sees it before typing.
        AppTestSupport.waitFor(() -> activity.tvWithdrawLimit.getText().toString().startsWith("可提现余额"));
        activity.withdrawAccount.setText("100");
        // The fee line reads 2.00 for an amount of 100 and 4.00 for 4000.
        AppTestSupport.waitFor(() -> "手续费2.00元".equals(activity.tvWithdrawLimit.getText().toString()));
        activity.withdrawAccount.setText("4000");
        AppTestSupport.waitFor(() -> "手续费4.00元".equals(activity.tvWithdrawLimit.getText().toString()));
    }

    /** A card added for the platform personal account (user type 2) as 对公账户 is sent with that account category, 10. */
    @Test
    public void aCardAddedForThePersonalAccountIsSentWithThePickedAccountCategory() {
        // Taken before the screen is built so that it collects the addBankCard request.
        java.util.List<okhttp3.Request> sent = AppTestSupport.sentRequests();
        Bundle bundle = new Bundle();
        // A virtual account with an empty name and user type 2.
        bundle.putBoolean("isVirAccount", true);
        bundle.putString("name", "");
        bundle.putInt("userType", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountAddBankcardActivity.class).putExtra("default_bundle_key", bundle);
        AccountAddBankcardActivity add = Robolectric.buildActivity(AccountAddBankcardActivity.class, intent).setup().get();
        Visible.tap(WarehouseHomeJobsTest.findHint(add, "请选择卡别类别"));
        AppTestSupport.settle(100);
        android.app.DialogFragment sheet = (android.app.DialogFragment) add.getFragmentManager().findFragmentByTag("actionSheet");
        RecyclerView kinds = list(sheet.getDialog().getWindow().getDecorView());
        // The sheet's list is laid out by hand, as in payMode, so its rows can be tapped.
        kinds.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        kinds.layout(0, 0, 480, 800);
        assertTrue(tap(kinds, "对公账户"));
        ((EditText) WarehouseHomeJobsTest.findHint(add, "请输入持卡人")).setText("王建国");
        ((EditText) WarehouseHomeJobsTest.findHint(add, "请输入银行卡号")).setText("6222020200112233999");
        ((EditText) WarehouseHomeJobsTest.findHint(add, "请输入手机号")).setText("13800000001");
        ((EditText) WarehouseHomeJobsTest.findHint(add, "请输入支付密码")).setText("123456");
        Visible.tap(WarehouseHomeJobsTest.findHint(add, "请选择开户银行"));
        android.app.Activity banks = next(add);
        RecyclerView bankRows = list(banks.getWindow().getDecorView());
        AppTestSupport.waitFor(() -> bankRows.getChildCount() > 0);
        bankRows.getChildAt(0).performClick();
        // The picked bank is handed back to the add screen by hand before commit.
        shadowOf(add).receiveResult(banks.getIntent(), android.app.Activity.RESULT_OK, shadowOf(banks).getResultIntent());
        Visible.tap(add.findViewById(R.id.commit));
        AppTestSupport.waitFor(add::isFinishing);
        // The addBankCard call carries its fields as JSON in the req query parameter;
        // account_category there must be "10" for 对公账户.
        okhttp3.Request request = sent.stream().filter(r -> r.url().encodedPath().equals("/api/Trade/BankCard/addBankCard")).findFirst().get();
        assertEquals("10", com.google.gson.JsonParser.parseString(request.url().queryParameter("req")).getAsJsonObject().get("account_category").getAsString());
    }

    @Test
    public void accountManagementListsVirtualAccountsAndOpensOne() {
        home("vir_acc_mgt");
        android.app.Activity activity = AppTestSupport.openFromHome("账户管理");
        RecyclerView rows = list(activity.getWindow().getDecorView());
        AppTestSupport.waitFor(() -> rows.getChildCount() > 0);
        assertTrue(AppTestSupport.texts(rows).contains("顺达杭州"));
        assertTrue(AppTestSupport.texts(rows).contains("12800.00"));
        // The row's container click starts AccountDetailActivity, read from the started intent
        // without building that screen.
        rows.getChildAt(0).findViewById(R.id.ll_container).performClick();
        assertEquals(AccountDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** J40: the platform account opens with the wallet's balance and transfers to a picked account; its trade records name the transfer, and the
     *  payee account (账户管理) is credited: its records name the payer and its own balance after it. */
    @Test
    public void thePlatformAccountTransfersAndListsTheTrade() {
        // Both functions are put on the grid because the test opens 平台账户 and later 账户管理.
        home("vir_acc_detail", "vir_acc_mgt");
        android.app.Activity platform = AppTestSupport.openFromHome("平台账户");
        assertTrue(String.valueOf(platform), platform instanceof AccountPlatformActivity);
        android.widget.TextView balance = platform.findViewById(R.id.tv_balance);
        AppTestSupport.waitFor(() -> "5000.00".contentEquals(balance.getText()));
        Visible.tap(holder(platform.getWindow().getDecorView(), "转账"));
        AccountTransferActivity transfer = (AccountTransferActivity) next(platform);
        // The transfer hint offers the whole 5000.00 balance.
        AppTestSupport.waitFor(() -> "可转账金额5000.00元".equals(String.valueOf(transfer.mEtMoney.getHint())));
        Visible.tap(transfer.findViewById(R.id.view_net));
        AppTestSupport.settle(200);
        View picker = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) picker.findViewById(R.id.query_edit)).setText("顺达");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        // The picker is filtered by 顺达 and the VA1001 row is tapped once it appears.
        AppTestSupport.waitFor(() -> tap(picker, "收款名称:顺达杭州，收款账号:VA1001"));
        transfer.mEtMoney.setText("100");
        Visible.tap(transfer.findViewById(R.id.btn_commit));
        // The pay password is the unchanged 123456, typed on the dialog key pad.
        for (char key : "123456".toCharArray()) {
            AppTestSupport.waitFor(() -> clickInDialog(String.valueOf(key)));
        }
        AppTestSupport.waitFor(transfer::isFinishing);
        Visible.tap(holder(platform.getWindow().getDecorView(), "交易记录"));
        android.app.Activity trades = next(platform);
        // The platform's records show the 100.00 paid out to VA1001 and the 5000.00 recharge.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(trades.getWindow().getDecorView()).containsAll(java.util.List.of("转账 VA1001 支出-100.00", "充值 收入5000.00")));
        android.app.Activity accounts = AppTestSupport.openFromHome("账户管理");
        // The payee account rises from 12800.00 by 100 to 12900.00.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(accounts.getWindow().getDecorView()).contains("12900.00"));
        AppTestSupport.waitFor(() -> tap(accounts.getWindow().getDecorView(), "顺达杭州"));
        android.app.Activity account = next(accounts);
        Visible.tap(holder(account.getWindow().getDecorView(), "交易记录"));
        android.app.Activity record = next(account);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(record.getWindow().getDecorView()).containsAll(java.util.List.of("转账 王建国", "+100.00", "余额：12900.00")));
        // The payee's records name the payer but list no recharge.
        assertFalse(AppTestSupport.texts(record.getWindow().getDecorView()).contains("充值"));
    }

    /** J40: a waybill settled in the app lists its freight under the platform account's 应收 and its cash return under 应付 (their totals
     *  on the account), and under the account's 结算. */
    @Test
    public void thePlatformAccountListsASettlementsFeesAsReceivableAndPayable() {
        // Freight 120 and cash return 20, as in the settlement test.
        String num = OrderJobsSupport.create(server, "上海服饰店", form -> {
            consignor(form, "张三");
            ((CreateOrderViewFreightInfo) form.findViewById(R.id.order_freight_info)).getCoteCashreturn().setContent("20");
        });
        home("multi_settle", "vir_acc_detail", "vir_acc_mgt");
        android.app.Activity list = AppTestSupport.openFromHome("运单结算");
        ((EditText) list.findViewById(R.id.et_settle_order_num)).setText(num);
        AppTestSupport.settle(50);
        Visible.tap(list.findViewById(R.id.tv_settle_new));
        android.app.Activity confirm = next(list);
        // The confirm screen is settled with its default 现金 once that is shown.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(confirm.getWindow().getDecorView()).contains("现金"));
        assertTrue(tap(confirm.getWindow().getDecorView(), "确认结算"));
        AppTestSupport.waitFor(confirm::isFinishing);
        android.app.Activity platform = AppTestSupport.openFromHome("平台账户");
        AppTestSupport.waitFor(() -> "5000.00".contentEquals(((android.widget.TextView) platform.findViewById(R.id.tv_balance)).getText()));
        // The account's totals are 120.00 receivable and 20.00 payable.
        assertEquals("120.00", ((android.widget.TextView) platform.findViewById(R.id.tv_amount_receivable)).getText().toString());
        assertEquals("20.00", ((android.widget.TextView) platform.findViewById(R.id.tv_amount_payable)).getText().toString());
        // Each side holds its tab label, its expected amount, its expected fee label, and the
        // other side's amount, which must be absent: 应收 lists 120.00 and 现付运费 but not -20.00.
        for (String[] side : new String[][]{{"应收", "120.00", "现付运费", "-20.00"}, {"应付", "-20.00", "现返", "120.00"}}) {
            Visible.tap(holder(platform.getWindow().getDecorView(), side[0]));
            View records = next(platform).getWindow().getDecorView();
            AppTestSupport.waitFor(() -> AppTestSupport.texts(records).containsAll(java.util.List.of(num, side[1], side[2])));
            assertFalse(AppTestSupport.texts(records).contains(side[3]));
        }
        android.app.Activity accounts = AppTestSupport.openFromHome("账户管理");
        AppTestSupport.waitFor(() -> tap(accounts.getWindow().getDecorView(), "顺达杭州"));
        android.app.Activity account = next(accounts);
        // The account's settle list shows the settled waybill with 120.00.
        Visible.tap(account.findViewById(R.id.btn_settle));
        View settled = next(account).getWindow().getDecorView();
        AppTestSupport.waitFor(() -> AppTestSupport.texts(settled).containsAll(java.util.List.of(num, "120.00")));
    }

    private static View settleButton(String billId) {
        // The screen is built with only bill_id; its first content child is the view the tests
        // click to settle.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReimburseSettleActivity.class).putExtra("bill_id", billId);
        ReimburseSettleActivity activity = Robolectric.buildActivity(ReimburseSettleActivity.class, intent).setup().get();
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void aReimbursementIsPaidFromTheWalletOnlyOnceApproved() {
        // Inserted with audit_status "2"; the first settle click is refused with 未审核通过 and the
        // wallet stays at 5000.00.
        JsonObject bill = server.store().insert("reimburse", Store.of("company_id", "1001", "operator", "1", "amount", "300.00",
                "audit_status", "2", "audit_status_disp", "待审核"));
        settleButton(bill.get("id").getAsString()).performClick();
        AppTestSupport.waitFor(() -> lastTip().contains("未审核通过"));
        JsonObject wallet = server.store().find("wallets", "staff_id", "1");
        assertEquals("5000.00", wallet.get("balance").getAsString());

        // The status is set to "1" before a new screen is built; its click settles the bill, the
        // status becomes "5", and the wallet drops 5000 - 300 = 4700.00.
        bill.addProperty("audit_status", "1");
        View settle = settleButton(bill.get("id").getAsString());
        settle.performClick();
        AppTestSupport.waitFor(() -> "5".equals(bill.get("audit_status").getAsString()));
        assertEquals("4700.00", wallet.get("balance").getAsString());
    }

    /** The page of the reimbursement list's tab with the given word, tapped; its texts once it has answered. */
    private static java.util.List<String> reimburseTab(android.app.Activity list, String tab) {
        Visible.tap(holder(list.findViewById(R.id.tl), tab));
        // Gives the tab's page 1500 ms to load its answer before its texts are read.
        AppTestSupport.settle(1500);
        return page(list);
    }

    /** The texts of the reimbursement list's shown page. */
    private static java.util.List<String> page(android.app.Activity list) {
        androidx.viewpager.widget.ViewPager pager = list.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // ViewPager lays pages side by side, so the shown page's left edge equals the current
            // item times the pager width: item 1 of a 480-wide pager sits at 480.
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return AppTestSupport.texts(pager.getChildAt(i));
            }
        }
        // Throws when no child sits at the current offset.
        throw new AssertionError("no page shown");
    }

    /** J35: the requested bill, opened from the list, is approved with the approver's edited line; only then is it listed 待结算. */
    @Test
    public void aRequestedReimbursementIsApprovedWithTheApproversEditedLine() {
        requestTwoLines();
        JsonObject bill = server.store().find("reimburse", "balance_no", "BX000001");
        android.app.Activity list = AppTestSupport.openFromHome("报销");
        AppTestSupport.waitFor(() -> AppTestSupport.texts(list.getWindow().getDecorView()).contains("BX000001"));
        // Before approval, the bill must not be on the 待结算 tab.
        assertFalse(reimburseTab(list, "待结算").contains("BX000001"));
        // The 我提报的 tab lists the bill; its first row opens the detail.
        reimburseTab(list, "我提报的");
        list(list.getWindow().getDecorView()).getChildAt(0).findViewById(R.id.ll_container).performClick();
        android.app.Activity detail = AppTestSupport.next(list);
        android.widget.TextView audit = detail.findViewById(R.id.btn_bottom);
        AppTestSupport.waitFor(() -> "审核".contentEquals(audit.getText()));
        Visible.tap(audit);
        ReimburseApprovalActivity approval = (ReimburseApprovalActivity) AppTestSupport.next(detail);
        RecyclerView rows = approval.findViewById(R.id.rv_expense);
        AppTestSupport.waitFor(() -> rows.getChildCount() > 0);
        assertTrue(AppTestSupport.texts(rows).contains("差旅费"));
        assertTrue(AppTestSupport.texts(rows).contains("120元"));

        // Tapping the first line starts its editor. The test takes the ReInfoBean from that
        // intent's bundle instead of building the screen, sets 100.00, and hands it back for
        // position 0.
        rows.getChildAt(0).findViewById(R.id.ll_item).performClick();
        Intent edit = shadowOf(approval).getNextStartedActivity();
        com.talritix.assistant.model.entity.reimburse.ReInfoBean line = (com.talritix.assistant.model.entity.reimburse.ReInfoBean)
                edit.getBundleExtra("default_bundle_key").getSerializable("reInfo");
        line.amount = "100.00";
        shadowOf(approval).receiveResult(edit, android.app.Activity.RESULT_OK, new Intent().putExtra("reInfo", line).putExtra("position", 0));
        AppTestSupport.waitFor(() -> AppTestSupport.texts(rows).contains("100.00元"));

        Visible.tap(approval.findViewById(R.id.tv_left));
        AppTestSupport.waitFor(() -> clickInDialog("确定"));
        AppTestSupport.waitFor(approval::isFinishing);
        // Approved with 120 lowered to 100: 100 + 35.5 = 135.50, with audit_status "1".
        assertEquals("1", bill.get("audit_status").getAsString());
        assertEquals("135.50", bill.get("amount").getAsString());
        android.app.Activity again = AppTestSupport.openFromHome("报销");
        reimburseTab(again, "待结算");
        // Only now is the bill listed on 待结算.
        AppTestSupport.waitFor(() -> page(again).contains("BX000001"));
    }

    /** J35: an office expense's 费用归属 offers the company's lines, departments, points and subjects; a point picked from the stored ones shows on the line. */
    @Test
    public void anExpenseBelongsToAPointPickedFromTheCompanysPoints() {
        home("reimburs");
        android.app.Activity list = AppTestSupport.openFromHome("报销");
        AppTestSupport.waitFor(() -> AppTestSupport.texts(list.getWindow().getDecorView()).contains("新建报销"));
        Visible.tap(list.findViewById(R.id.btn_bottom));
        ReimburseRequestActivity form = (ReimburseRequestActivity) AppTestSupport.next(list);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(form.getWindow().getDecorView()).contains("BX000001"));
        Visible.tap(form.mLlAddExpense);
        android.app.Activity line = AppTestSupport.next(form);
        Visible.tap(WarehouseHomeJobsTest.findHint(line, "请选择费用类别"));
        AppTestSupport.settle(100);
        View picker = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) picker.findViewById(R.id.query_edit)).setText("办公");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        RecyclerView types = picker.findViewById(R.id.lv_data);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(types).contains("办公费"));
        Visible.tap(holder(types, "办公费"));
        // No consignor is needed here, so 费用归属 opens once 办公费 is picked.
        Visible.tap(WarehouseHomeJobsTest.findHint(line, "请选择费用归属"));
        android.app.Activity belong = AppTestSupport.next(line);
        RecyclerView kinds = list(belong.getWindow().getDecorView());
        AppTestSupport.waitFor(() -> AppTestSupport.texts(kinds).containsAll(java.util.List.of("线路", "部门", "网点", "辅助科目")));
        Visible.tap(holder(kinds, "网点"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        RecyclerView points = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.lv_data);
        // The point list must equal the three stored points, in that order.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(points).equals(java.util.List.of("杭州分公司", "上海分拨中心", "宁波网点")));
        Visible.tap(holder(points, "上海分拨中心"));
        AppTestSupport.waitFor(() -> AppTestSupport.texts(kinds).contains("上海分拨中心"));
        Visible.tap(holder(belong.getWindow().getDecorView(), "确认"));
        // The belong result is handed back by hand, after which the line shows the picked point.
        shadowOf(line).receiveResult(belong.getIntent(), android.app.Activity.RESULT_OK, shadowOf(belong).getResultIntent());
        assertTrue(AppTestSupport.texts(line.getWindow().getDecorView()).contains("上海分拨中心"));
    }

    /** J35: the expense-type picker open when the screen turns is closed with it, not shown again empty over the line; the type is then picked as before. */
    @Test
    public void theTypePickerOpenWhenTheScreenTurnsIsNotShownAgainEmpty() {
        home("reimburs");
        android.app.Activity list = AppTestSupport.openFromHome("报销");
        AppTestSupport.waitFor(() -> AppTestSupport.texts(list.getWindow().getDecorView()).contains("新建报销"));
        Visible.tap(list.findViewById(R.id.btn_bottom));
        ReimburseRequestActivity form = (ReimburseRequestActivity) AppTestSupport.next(list);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(form.getWindow().getDecorView()).contains("BX000001"));
        Visible.tap(form.mLlAddExpense);
        // The line screen is built from the intent the form started; intents without a component
        // are dropped first, as in next.
        Intent open = shadowOf(form).getNextStartedActivity();
        while (open.getComponent() == null) {
            open = shadowOf(form).getNextStartedActivity();
        }
        org.robolectric.android.controller.ActivityController<ReimburseExpenseActivity> line =
                Robolectric.buildActivity(ReimburseExpenseActivity.class, open).setup();
        Visible.tap(WarehouseHomeJobsTest.findHint(line.get(), "请选择费用类别"));
        AppTestSupport.settle(100);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // The screen is recreated while the picker is showing; afterwards the latest dialog must
        // not be showing.
        line.recreate();
        AppTestSupport.settle(100);
        android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertFalse(AppTestSupport.texts(shown.getWindow().getDecorView()).toString(), shown.isShowing());
        // Opening the picker again on the rebuilt screen still filters and picks 办公费.
        Visible.tap(WarehouseHomeJobsTest.findHint(line.get(), "请选择费用类别"));
        AppTestSupport.settle(100);
        View picker = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) picker.findViewById(R.id.query_edit)).setText("办公");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        RecyclerView types = picker.findViewById(R.id.lv_data);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(types).contains("办公费"));
        Visible.tap(holder(types, "办公费"));
        assertTrue(AppTestSupport.texts(line.get().getWindow().getDecorView()).contains("办公费"));
    }
}
