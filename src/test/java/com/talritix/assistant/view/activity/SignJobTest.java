/*
 * Runs the sign screens end to end under Robolectric against a local backend started, logged into
 * and stopped around each test. The tests reach SignManagerActivity from the home grid, follow its
 * menus into SignListBaseActivity lists, pick rows with the select-all button and move on to
 * SignMultiActivity or SignDetailActivity forms. They then read the order rows from the backend
 * store. Lists load asynchronously, so most steps poll with waitFor while idling the main looper
 * in 100 ms slices. Activities started for a result, such as the filter and the browser page, are
 * built by hand from the captured intent, and their results are fed back with receiveResult.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import assistant.common.internet.webplugin.engine.JsApi;

import app.util.PreferenceStore;

import com.google.gson.JsonObject;
import com.talritix.assistant.R;
import com.talritix.assistant.components.web.AssBrowserActivity;
import com.talritix.assistant.view.activity.order.OrderJobsSupport;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.manager.AppTestSupport;
import com.talritix.manager.Visible;

import backend.BackendServer;
import backend.Store;

import java.nio.charset.Charset;
import java.time.Duration;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import printer.SocketPrinter;
import talritix.mprint.MPCnst;
import talritix.mprint.MPrinter;

/** J31 sign lists from the sign entry of the home grid, with a waybill made on 开单; J32 signing a waybill. */
@RunWith(RobolectricTestRunner.class)
public class SignJobTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend();
        AppTestSupport.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** J31: 签收 lists the unsigned waybills, a new one among them; 全部 sums the waybills' freight, advances and delivery fees. */
    @Test
    public void signEntryOfTheHomeGridListsTheUnsignedWaybills() {
        // The saved waybill carries an advance of 15 and a delivery fee of 20, so the 全部 totals
        // include non-zero values in the advance and delivery columns.
        com.talritix.assistant.view.activity.order.data.CreateOrderData made = OrderJobsSupport.order("7366600100", "钱七", "13900000010");
        made.coPayAdv = "15";
        made.coDeliveryF = "20";
        OrderJobsSupport.save(made);
        SignManagerActivity manager = (SignManagerActivity) AppTestSupport.openFromHome("签收");
        assertEquals(View.VISIBLE, manager.findViewById(R.id.ll_all_menu).getVisibility());
        manager.findViewById(R.id.ll_sign_menu).performClick();
        SignListBaseActivity list = (SignListBaseActivity) AppTestSupport.next(manager);
        assertTrue(list instanceof SignListUnsignActivity);
        // Select-all is clicked again on every poll because the list may still be empty on early
        // tries; the loop ends once the selection holds any row.
        AppTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            list.findViewById(R.id.iv_select_all_btn).performClick();
            return list.getSelectedItems().size() > 0;
        });
        // The expected count is every order of company 1001 whose sign_st is not 已签收. The
        // selection must match it exactly, so the list may neither drop nor add rows.
        long unsigned = server.store().where("orders", "company_id", "1001").stream()
                .filter(o -> !"已签收".equals(Store.str(o, "sign_st"))).count();
        assertEquals(unsigned, list.getSelectedItems().size());
        // 7366600903 must not be selected, while the freshly saved 7366600100 must be.
        assertTrue(list.getSelectedItems().stream().noneMatch(w -> "7366600903".equals(w.orderNum)));
        assertTrue(list.getSelectedItems().stream().anyMatch(w -> "7366600100".equals(w.orderNum)));
        // 全部 sums the freight, advances and delivery fees of all the company's waybills.
        double[] sums = new double[3];
        java.util.List<JsonObject> all = server.store().where("orders", "company_id", "1001");
        for (JsonObject o : all) {
            String[] keys = {"total_price", "co_pay_adv", "co_delivery_f"};
            for (int k = 0; k < keys.length; k++) {
                // An empty field counts as 0 instead of reaching parseDouble. For example, an
                // order with total_price "50" and an empty co_pay_adv adds 50 to sums[0] and
                // nothing to sums[1].
                sums[k] += Store.str(o, keys[k]).isEmpty() ? 0 : Double.parseDouble(Store.str(o, keys[k]));
            }
        }
        SignManagerActivity again = (SignManagerActivity) AppTestSupport.openFromHome("签收");
        again.findViewById(R.id.ll_all_menu).performClick();
        SignListBaseActivity every = (SignListBaseActivity) AppTestSupport.next(again);
        // The summary line 总计：N票 uses the number of all the company's orders, so the poll ends
        // once the page shows that full count.
        AppTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return AppTestSupport.texts(every.getWindow().getDecorView()).contains("总计：" + all.size() + "票");
        });
        // The totals are formatted with Locale.US and two decimals, so a sum of 35.0 must appear
        // as 35.00. The failure message lists every text found on the page.
        assertTrue(AppTestSupport.texts(every.getWindow().getDecorView()).toString(), AppTestSupport.texts(every.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList(String.format(java.util.Locale.US, "合计运费：%.2f元", sums[0]),
                String.format(java.util.Locale.US, "垫付费：%.2f元", sums[1]), String.format(java.util.Locale.US, "送货费：%.2f元", sums[2]))));
    }

    /**
     * J32: a waybill made on 开单, searched for in the sign list, is signed on the batch form after an e-signature
     * on the signature page, with 打印提货 ticked: the pickup note prints, the waybill stays signed and its detail
     * shows the sign.
     */
    @Test
    public void aSearchedWaybillIsSignedWithAnESignatureAndItsPickupNotePrinted() throws Exception {
        OrderJobsSupport.save(OrderJobsSupport.order("7366600100", "钱七", "13900000010"));
        AppTestSupport.bindPrintService();
        // A local socket printer is registered as the delivery printer over WiFi with ESC base
        // commands. The wait below holds until MPrinter.checkPrinter reports it.
        SocketPrinter printer = new SocketPrinter();
        MPrinter.getInstance().connectPrinter(MPCnst.PRINTER_DELIVERY, MPCnst.DEVICE_WIFI, "前台", printer.host(), printer.port(), MPCnst.INSTRUCT_ESC_BASE);
        AppTestSupport.waitFor(() -> MPrinter.getInstance().checkPrinter(MPCnst.PRINTER_DELIVERY));
        SignManagerActivity manager = (SignManagerActivity) AppTestSupport.openFromHome("签收");
        manager.findViewById(R.id.ll_sign_menu).performClick();
        SignListBaseActivity list = (SignListBaseActivity) AppTestSupport.next(manager);
        // As a user does, the search waits for the list's own first answer (a later one would drop or undo it).
        AppTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !"总计：0票".contentEquals(((TextView) list.findViewById(R.id.tv_num)).getText());
        });
        list.findViewById(R.id.fl_search_bar).performClick();
        // The search bar starts SignFilterActivity for a result. peek leaves that launch queued,
        // and the filter is built by hand from its intent.
        ShadowActivity.IntentForResult asked = shadowOf(list).peekNextStartedActivityForResult();
        SignFilterActivity filter = Robolectric.buildActivity(SignFilterActivity.class, asked.intent).setup().get();
        // The unsigned list's filter shows neither the print-state nor the sites rows that other lists' filters use.
        assertFalse(AppTestSupport.texts(filter.getWindow().getDecorView()).contains("开单网点"));
        Visible.field((EditText) filter.findViewById(R.id.et_order_num)).setText("7366600100");
        Visible.tap(filter.findViewById(R.id.tv_btn_confirm));
        // The filter's result intent goes back to the list as the reply to the same request. The
        // next line pops the filter launch that peek left queued, so later next calls see only new
        // launches.
        shadowOf(list).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        shadowOf(list).getNextStartedActivity();
        AppTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Exactly one row must remain after filtering by 7366600100 before it is selected and
            // sent to the batch form.
            return "总计：1票".contentEquals(((TextView) list.findViewById(R.id.tv_num)).getText());
        });
        list.findViewById(R.id.iv_select_all_btn).performClick();
        assertEquals("7366600100", list.getSelectedItems().get(0).orderNum);
        AppTestSupport.settle(100);
        list.findViewById(R.id.tv_action_btn).performClick();
        SignMultiActivity form = (SignMultiActivity) AppTestSupport.next(list);
        AppTestSupport.settle(500);
        form.findViewById(R.id.ll_sign_multi_add).performClick();
        // Tapping the add cell launches the browser page. Its URL carries the order number and the
        // count of selected waybills, here 1.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String url = page.getBundleExtra("default_bundle_key").getString("url");
        assertTrue(url, url.contains("static/H5Lib/html/signature.html?order_num=7366600100&order_length=1"));
        AssBrowserActivity browser = Robolectric.buildActivity(AssBrowserActivity.class, page).setup().get();
        // The page's JsApi bridge is taken from the shadow WebView, and UploadImg's callback is
        // called directly with a signature image result, as the page would do after signing. The
        // form then shows its sign image.
        JsApi js = (JsApi) shadowOf(com.talritix.assistant.view.activity.order.OrderJobsSupport.find(browser.getWindow().getDecorView(), WebView.class)).getJavascriptInterface("JsApi");
        js.exec("UploadImg", "success", "onResult", "{\"type\":\"01\",\"name\":\"esign_100.png\",\"path\":\"sign\"}");
        AppTestSupport.waitFor(() -> form.findViewById(R.id.iv_sign_multi_add).getVisibility() == View.VISIBLE);

        ((CreateOrderTextEdit) form.findViewById(R.id.cote_sign_name)).setContent("钱七");
        form.findViewById(R.id.cb_print_pick).performClick();
        form.findViewById(R.id.tv_action_btn).performClick();
        // The printer's received bytes are decoded as GBK, and the wait ends once the pickup
        // note's waybill number line appears.
        AppTestSupport.waitFor(() -> new String(printer.received(), Charset.forName("GBK")).contains("运单号:7366600100"));
        printer.close();
        // The Supplier rereads the order from the store on each call, so each wait and check below
        // looks the row up again.
        Supplier<JsonObject> order = () -> server.store().find("orders", "order_num", "7366600100");
        // print_pickorder_flag turning "1" shows that the printed pickup note was reported to the
        // backend.
        AppTestSupport.waitFor(() -> "1".equals(Store.str(order.get(), "print_pickorder_flag")));
        assertEquals("已签收", Store.str(order.get(), "sign_st"));
        assertEquals("钱七", Store.str(order.get(), "sign_name"));

        // Looked up from the home search, its detail shows who signed it and when.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_search).performClick();
        Activity search = AppTestSupport.next(main);
        TextView count = search.findViewById(R.id.tv_num);
        // The search screen is ready once its count line starts with 总计. The number is then typed
        // and submitted with the IME search action.
        AppTestSupport.waitFor(() -> count.getText().toString().startsWith("总计"));
        EditText number = OrderJobsSupport.find(search.getWindow().getDecorView(), EditText.class);
        number.setText("7366600100");
        number.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // This screen writes its total without the colon (总计1票), unlike the sign lists' 总计：1票.
        AppTestSupport.waitFor(() -> "总计1票".contentEquals(count.getText()));
        OrderJobsSupport.routeFromThisApplication();
        android.widget.ListView rows = OrderJobsSupport.find(search.getWindow().getDecorView(), android.widget.ListView.class);
        // Clicking the only row opens the waybill detail. Its header text joins the sign state
        // with a site name in brackets.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        AppTestSupport.settle(300);
        Activity detail = AppTestSupport.next(search);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(detail.getWindow().getDecorView()).contains("已签收【顺达杭州】"));
        View signed = OrderJobsSupport.openGroup(detail, "签收信息");
        // The sign time is compared with the store's sign_t, so the detail must show the value the
        // backend recorded.
        assertTrue(AppTestSupport.texts(signed).toString(), AppTestSupport.texts(signed).containsAll(java.util.Arrays.asList(
                "签收人", "钱七", "签收时间", Store.str(order.get(), "sign_t"))));
    }

    /** The unprinted list's filter picks its 开单网点 from the points the server suggests. */
    @Test
    public void theUnprintedFilterOffersThePointsAsBillingSites() {
        SignManagerActivity manager = (SignManagerActivity) AppTestSupport.openFromHome("签收");
        // The print menu leads to the unprinted list, whose filter has the 开单网点 row that the
        // unsigned list's filter lacks.
        Visible.tap(manager.findViewById(R.id.ll_print_menu));
        SignListBaseActivity list = (SignListBaseActivity) AppTestSupport.next(manager);
        Visible.tap(list.findViewById(R.id.fl_search_bar));
        ShadowActivity.IntentForResult asked = shadowOf(list).peekNextStartedActivityForResult();
        SignFilterActivity filter = Robolectric.buildActivity(SignFilterActivity.class, asked.intent).setup().get();
        Visible.tap(filter.findViewById(R.id.ll_billing_site));
        Activity sites = AppTestSupport.next(filter);
        // The site picker fills from the backend's answer, so the poll waits until both site names
        // are shown.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(sites.getWindow().getDecorView()).containsAll(java.util.List.of("顺达上海", "顺达宁波")));
    }

    @Test
    public void withoutMenusTheSignEntryCloses() {
        // Built directly instead of from the home grid, the manager receives no menus and finishes
        // itself during setup.
        SignManagerActivity manager = Robolectric.buildActivity(SignManagerActivity.class).setup().get();
        assertTrue(manager.isFinishing());
    }

    /**
     * 收款 on the sign list: the stand-in's pay options for the chosen waybills (one made on 开单 with 800 to collect on
     * delivery) are what the list keeps, and the route order/scan/pay opens the scan-pay page with them, which lists
     * them and stays unpaid.
     */
    @Test
    public void collectingOnTheSignListOpensThePayOptions() throws Exception {
        // create fills the order form with 800 as the collect-on-delivery amount and returns the
        // new waybill number. Its od_link_id is what the pay flow passes along.
        String num = OrderJobsSupport.create(server, "钱七", form -> ((com.talritix.assistant.view.activity.order.view.CreateOrderViewCollection)
                form.findViewById(R.id.order_collection_info)).getCoteCoDelivery().setContent("800"));
        String link = Store.str(server.store().find("orders", "order_num", num), "od_link_id");
        SignManagerActivity manager = (SignManagerActivity) AppTestSupport.openFromHome("签收");
        manager.findViewById(R.id.ll_receipt_menu).performClick();
        SignListBaseActivity list = (SignListBaseActivity) AppTestSupport.next(manager);
        AppTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            list.findViewById(R.id.iv_select_all_btn).performClick();
            return list.getSelectedItems().size() > 0;
        });
        AppTestSupport.settle(100);
        list.findViewById(R.id.tv_action_btn).performClick();
        // The chosen waybills' link ids are kept in preferences, each followed by a comma. The
        // wait ends once this waybill's id and its comma are stored.
        AppTestSupport.waitFor(() -> PreferenceStore.getString("152e071200d0435c", "9266b4d8594aa9bd", "").contains(link + ","));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AssBrowserActivity.class.getName(), opened.getComponent().getClassName());
        AssBrowserActivity page = Robolectric.buildActivity(AssBrowserActivity.class, opened).setup().get();
        String url = shadowOf(OrderJobsSupport.find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        // The scan-pay page is served by the local backend, and its order_ids parameter carries
        // the same link ids.
        assertTrue(url, url.startsWith(server.url() + "h5/scan_pay.html?order_ids=") && url.contains(link + ","));
        // The host's WebView draws no page: it is read as the WebView would load it.
        String html = new String(new java.net.URL(url).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        // The row shows the number, the consignee and 800 formatted to two decimals. The pay state
        // stays 未支付.
        assertTrue(html, html.contains("<td>" + num + "</td><td>钱七</td><td>800.00</td>") && html.contains("支付状态：未支付"));
    }

    /** Two sign forms of one waybill open at once: the first sign is accepted, says so and closes; the second is refused and says why. */
    @Test
    public void theSignFormTellsAnAcceptedSignFromARefusedOne() {
        // Both forms for 9001 finish loading before either submits, so the second is submitted
        // only after the first sign has been accepted.
        SignDetailActivity first = signForm();
        SignDetailActivity second = signForm();
        first.findViewById(R.id.tv_action_btn).performClick();
        AppTestSupport.waitFor(first::isFinishing);
        assertTrue(OrderJobsSupport.shownTips(), OrderJobsSupport.shownTips().contains("签收成功"));
        second.findViewById(R.id.tv_action_btn).performClick();
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("运单已签收,不能签收"));
        // A refused sign leaves the form open, unlike the accepted one, which finished.
        assertTrue(!second.isFinishing());
    }

    /** J32: a waybill signed on its sign form is listed under 已签收, whose 取消签收 (once confirmed) makes it unsigned again. */
    @Test
    public void aSignIsCancelledFromTheSignedList() {
        // signForm fills 张伟 as signer. Once the form finishes, 9001 is stored as signed and should
        // appear in the 已签收 list.
        SignDetailActivity form = signForm();
        form.findViewById(R.id.tv_action_btn).performClick();
        AppTestSupport.waitFor(form::isFinishing);
        SignManagerActivity manager = (SignManagerActivity) AppTestSupport.openFromHome("签收");
        Visible.tap(manager.findViewById(R.id.ll_signed_menu));
        SignListBaseActivity list = (SignListBaseActivity) AppTestSupport.next(manager);
        AppTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            list.findViewById(R.id.iv_select_all_btn).performClick();
            // Polling until 9001 itself is selected, not just any row, makes the list reflect the
            // sign stored above.
            return list.getSelectedItems().stream().anyMatch(w -> "9001".equals(w.orderLinkId));
        });
        AppTestSupport.settle(100);
        Visible.tap(list.findViewById(R.id.tv_action_btn));
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Cancelling asks for confirmation in a dialog. Only after 确认 is tapped does the success
        // tip appear and sign_st return to 未签收.
        Visible.tap(WarehouseHomeJobsTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"));
        AppTestSupport.waitFor(() -> OrderJobsSupport.shownTips().contains("取消签收成功"));
        assertEquals("未签收", Store.str(server.store().find("orders", "od_link_id", "9001"), "sign_st"));
    }

    /** J32: a batch whose waybill 9001 is signed meanwhile on its own form: only 9001 is refused, and 继续 signs the others; the
     *  company has no sign message template, and the form opens without a load error. */
    @Test
    public void aBatchSignRefusesOnlyTheWaybillSignedMeanwhile() {
        SignManagerActivity manager = (SignManagerActivity) AppTestSupport.openFromHome("签收");
        manager.findViewById(R.id.ll_sign_menu).performClick();
        SignListBaseActivity list = (SignListBaseActivity) AppTestSupport.next(manager);
        AppTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            list.findViewById(R.id.iv_select_all_btn).performClick();
            return list.getSelectedItems().size() > 1 && list.getSelectedItems().stream().anyMatch(w -> "9001".equals(w.orderLinkId));
        });
        // others holds every selected number except 9001's own waybill number, looked up through
        // its od_link_id. These are the waybills that 继续 must sign with 钱七.
        java.util.List<String> others = list.getSelectedItems().stream().map(w -> w.orderNum)
                .filter(n -> !n.equals(Store.str(server.store().find("orders", "od_link_id", "9001"), "order_num"))).collect(java.util.stream.Collectors.toList());
        // The same request list is polled below until the form's showTemplate request appears.
        java.util.List<okhttp3.Request> sent = AppTestSupport.sentRequests();
        AppTestSupport.settle(100);
        Visible.tap(list.findViewById(R.id.tv_action_btn));
        SignMultiActivity form = (SignMultiActivity) AppTestSupport.next(list);
        // The form loads its sign message template on opening; the company has none (BUS_SIGN_SEND), which is no load error.
        AppTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return sent.stream().anyMatch(r -> r.url().encodedPath().endsWith("ShortMessage/showTemplate"));
        });
        AppTestSupport.settle(500);
        assertFalse(OrderJobsSupport.shownTips().contains("短信模板加载错误"));
        // While the batch form is open, 9001 is signed on its own form by 张伟, so the batch submit
        // later finds it already signed.
        SignDetailActivity single = signForm();
        single.findViewById(R.id.tv_action_btn).performClick();
        AppTestSupport.waitFor(single::isFinishing);

        ((CreateOrderTextEdit) form.findViewById(R.id.cote_sign_name)).setContent("钱七");
        form.findViewById(R.id.tv_action_btn).performClick();
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("点击继续，签收剩余可签收运单"));
        Visible.tap(WarehouseHomeJobsTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续"));
        AppTestSupport.waitFor(() -> others.stream().allMatch(n -> "钱七".equals(Store.str(server.store().find("orders", "order_num", n), "sign_name"))));
        assertEquals("张伟", Store.str(server.store().find("orders", "od_link_id", "9001"), "sign_name"));
    }

    /**
     * Opens SignDetailActivity for od_link_id 9001 through the default_bundle_key bundle. It waits
     * for the loading panel to go, checks that the sign bar is shown and types 张伟 as signer. The
     * form is returned unsubmitted, so each caller chooses when to sign.
     */
    private static SignDetailActivity signForm() {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("order_id", "9001");
        SignDetailActivity form = Robolectric.buildActivity(SignDetailActivity.class,
                new Intent().putExtra("default_bundle_key", bundle)).setup().get();
        // The form's sign info answer fills its signer field and is needed to sign: the form shows it before the signer is typed.
        AppTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return form.findViewById(R.id.lib_base_panel_loading_layout).getVisibility() == View.GONE;
        });
        assertEquals(View.VISIBLE, form.findViewById(R.id.v_sign_op_bar).getVisibility());
        ((CreateOrderTextEdit) form.findViewById(R.id.cote_sign_name)).setContent("张伟");
        return form;
    }
}
