/*
 * Robolectric tests drive the order screens against a backend server that each test starts in
 * setUp and stops in tearDown, after logging in. Most tests open a screen from the home or
 * all-functions grid and act on its views. They then poll with AppTestSupport.waitFor until the
 * shown texts or the server's store reach the expected state. The private helpers read private
 * fields by reflection, build offline records, fill the pad offline form, find a screen's first
 * list or search field, and drive the detail's 更多 sheet. The scan tests reach the scan page's
 * WebView bridge through reflection and call its exec method as the page's script would.
 */
package com.talritix.assistant.view.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.api.order.CoHandleBatchApi;
import com.talritix.assistant.model.entity.waybill.OfflineCreateOrderInfo;
import com.talritix.assistant.presenter.waybill.OfflineImportPresenter;
import com.talritix.assistant.util.OfflineOrderUploader;
import com.talritix.assistant.view.activity.CreateWaybillForPadOfflineActivity;
import com.talritix.assistant.view.activity.MainActivity;
import com.talritix.assistant.view.activity.ScanCreateOrderActivity;
import com.talritix.assistant.view.activity.ShipperWaybillDetailActivity;
import com.talritix.assistant.view.activity.ShipperWaybillSearchActivity;
import com.talritix.assistant.view.activity.WaybillSearchActivity;
import com.talritix.assistant.view.activity.netorder.NetOrderDetailActivity;
import com.talritix.assistant.view.activity.netorder.NetOrderListActivity;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewFreightInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewPayInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewTransport;
import com.talritix.assistant.view.view.CreateWaybillItemViewForPad;
import com.talritix.manager.AppTestSupport;
import com.talritix.manager.Visible;

import assistant.common.internet.ApiResponse;
import app.util.PreferenceStore;
import com.activeandroid.query.Select;
import backend.BackendServer;
import backend.Store;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J9, J14, J18, J19 from the home screen, and the batch upload that offline and scan creation share (J11). */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {

    /**
     * Holds the backend for the running test; assertions read its store to check what the screens
     * actually submitted or deleted.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // Started before login, and replaced by a new server in every setUp, so each test begins
        // from the store's own seed plus whatever that test saves.
        server = AppTestSupport.startBackend();
        AppTestSupport.login();
    }

    @After
    public void tearDown() {
        // Stopped after every test, so the next setUp can start its own server.
        server.stop();
    }

    /** J18 from the all-functions screen: the booking is found by its number, its 开单 fills the form with its parties and goods, and the saved waybill is linked to it. */
    @Test
    public void netOrdersListAndOpen() {
        Activity list = OrderJobsSupport.openFromAll("网络订单");
        assertTrue(String.valueOf(list), list instanceof NetOrderListActivity);
        // toString over the whole text list is used because the count may sit inside a longer
        // label; one booking is expected before any search.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(list.getWindow().getDecorView()).toString().contains("共1单"));
        EditText search = findEdit(list);
        // A number with no booking must leave the list with its empty placeholder, which proves
        // the search filters rather than just reloading.
        search.setText("YY0002");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(list.getWindow().getDecorView()).contains("暂无网络订单"));
        search.setText("YY0001");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(list.getWindow().getDecorView()).toString().contains("YY0001  张三"));
        ListView rows = findList(list);
        // The click only records an Intent under Robolectric; the detail is then built from that
        // recorded Intent so it gets the booking's extras.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(NetOrderDetailActivity.class, open).setup().get();
        assertTrue(AppTestSupport.texts(detail.getWindow().getDecorView()).toString().contains("李四商贸"));
        OrderJobsSupport.routeFromThisApplication();
        // The first Button in the detail's views is taken as its 开单 action, which opens the
        // prefilled create form.
        OrderJobsSupport.find(detail.getWindow().getDecorView(), android.widget.Button.class).performClick();
        AppTestSupport.settle(300);
        Activity form = AppTestSupport.next(detail);
        assertTrue(String.valueOf(form), form instanceof CreateOrderActivity);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(form.getWindow().getDecorView()).containsAll(Arrays.asList("张三", "李四商贸", "日用品")));
        OrderJobsSupport.pickArrival(form);
        form.findViewById(R.id.tv_save).performClick();
        // The booking row starts with an empty order_num; this waits until saving the form has
        // written the new waybill's number into it.
        AppTestSupport.waitFor(() -> !server.store().find("net_orders", "reservation_num", "YY0001").get("order_num").getAsString().isEmpty());
        // Both rows are looked up by the same reservation number, so equality shows the saved
        // waybill and the booking point at each other.
        assertEquals(server.store().find("orders", "reservation_num", "YY0001").get("order_num").getAsString(),
                server.store().find("net_orders", "reservation_num", "YY0001").get("order_num").getAsString());
    }

    /** J19: an empty query asks for input; a consignee phone finds the waybill, whose row opens its detail with its values. */
    @Test
    public void shipperFindsWaybillByPhone() {
        // Seeds a waybill whose consignee phone is the one searched below.
        OrderJobsSupport.save(OrderJobsSupport.order("7366600001", "李四商贸", "13900000088"));
        Activity screen = OrderJobsSupport.openFromAll("客户查单");
        assertTrue(String.valueOf(screen), screen instanceof ShipperWaybillSearchActivity);
        EditText search = findEdit(screen);
        // Action code 0 with an empty field: after 200 ms no waybill number may appear, because
        // the screen asks for input instead of querying.
        search.onEditorAction(0);
        AppTestSupport.settle(200);
        assertFalse(AppTestSupport.texts(screen.getWindow().getDecorView()).toString().contains("7366600001"));
        search.setText("13900000088");
        search.onEditorAction(0);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(screen.getWindow().getDecorView()).toString().contains("7366600001"));
        ListView rows = findList(screen);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity detail = AppTestSupport.next(screen);
        assertTrue(String.valueOf(detail), detail instanceof ShipperWaybillDetailActivity);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(detail.getWindow().getDecorView()).contains("7366600001"));
        // The expected date is today's, formatted yyyy-MM-dd in the US locale, so the detail must
        // show the day the waybill was saved during this run.
        assertTrue(AppTestSupport.texts(detail.getWindow().getDecorView()).containsAll(
                Arrays.asList("已开单", "张三", "李四商贸", "13900000088", "顺达杭州", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date()), "日用品", "40kg", "120元")));
        assertEquals("120元", Visible.shown((TextView) detail.findViewById(R.id.tv_freight_sum)).getText().toString()); // the foot of the detail, reached by scrolling
    }

    /** J14: the home search finds a waybill made on the create screen by number, with its totals, and opens its detail, whose 更多 deserts and deletes it. */
    @Test
    public void homeSearchFindsTheSavedWaybill() {
        // create saves a waybill through the create screen and returns its number.
        String num = OrderJobsSupport.create(server, "李四商贸");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_search).performClick();
        Activity screen = AppTestSupport.next(main);
        assertTrue(String.valueOf(screen), screen instanceof WaybillSearchActivity);
        TextView count = screen.findViewById(R.id.tv_num);
        // Waits for the initial count first, so the later wait for 总计1票 cannot pass on a count
        // that loaded before the search.
        AppTestSupport.waitFor(() -> count.getText().toString().startsWith("总计"));
        EditText search = findEdit(screen);
        search.setText(num);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // contentEquals compares against the CharSequence that getText returns, whatever its
        // concrete type.
        AppTestSupport.waitFor(() -> "总计1票".contentEquals(count.getText()));
        assertTrue(AppTestSupport.texts(screen.getWindow().getDecorView()).toString().contains(num));
        OrderJobsSupport.routeFromThisApplication();
        ListView rows = findList(screen);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        AppTestSupport.settle(300);
        Activity detail = AppTestSupport.next(screen);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(detail.getWindow().getDecorView()).contains("李四商贸"));
        assertTrue(AppTestSupport.texts(detail.getWindow().getDecorView()).contains("已开单【顺达杭州】"));
        // 更多 → 作废 with a reason; opened again, 更多 offers 取消作废; 删除, confirmed, leaves the search nothing to find.
        more(detail, "作废");
        // Choosing 作废 opens a screen that asks for a reason before the waybill is deserted.
        Activity obsolete = AppTestSupport.next(detail);
        Visible.shown((EditText) obsolete.findViewById(R.id.et_reason)).setText("客户取消");
        Visible.tap(obsolete.findViewById(R.id.btn_bottom));
        // The app's answer closes the open details (EventWaybillDelete): waited for, or it closes the one opened next.
        AppTestSupport.waitFor(() -> detail.isFinishing() && "1".equals(Store.str(server.store().find("orders", "order_num", num), "deserted_flag")));
        // Row 0 is reused without a new search; the list still holds the deserted waybill, so its
        // detail opens again.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity again = AppTestSupport.next(screen);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(again.getWindow().getDecorView()).contains("李四商贸"));
        // more returns the sheet's texts read before its tap, so this checks that a deserted
        // waybill now offers 取消作废 as well.
        assertTrue(more(again, "删除").contains("取消作废"));
        // The confirm dialog, not a loading dialog that may have come after it.
        AppTestSupport.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.tv_btn_negative) != null));
        // Of the showing dialogs with a negative button, the reduce keeps the last, which is the
        // newest confirm dialog.
        Visible.tap(ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.tv_btn_negative) != null)
                .reduce((first, last) -> last).get().findViewById(R.id.tv_btn_negative)); // 确定
        AppTestSupport.waitFor(again::isFinishing);
        // After the delete the store finds no row for the number, so find returns null.
        assertEquals(null, server.store().find("orders", "order_num", num));
        // Repeats the same query; with the row gone the count must fall to 总计0票.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.waitFor(() -> "总计0票".contentEquals(count.getText()));
    }

    /** J14, J15: a waybill asking a receipt and 等通知放货, changed from its detail's 修改, shows the tags 回单, 等通知放货 and 已改单, its 控货 and 回单类型 in words. */
    @Test
    public void detailShowsTheWaybillsTagsInWords() {
        String num = OrderJobsSupport.create(server, "李四商贸", form -> {
            CreateOrderViewTransport transport = form.findViewById(R.id.order_transport_info);
            // A receipt count of one and the ticked notice-delivery box are what make the detail
            // show the 回单 and 等通知放货 tags.
            transport.getCoteReceiptInfo().setContent("1");
            Visible.shown(OrderJobsSupport.find(transport.getCotcbNoticeDelivery(), CheckBox.class)).performClick();
        });
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Visible.tap(main.findViewById(R.id.ll_search));
        Activity screen = AppTestSupport.next(main);
        findEdit(screen).setText(num);
        findEdit(screen).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView rows = findList(screen);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(rows).toString().contains(num));
        OrderJobsSupport.routeFromThisApplication();
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity detail = AppTestSupport.next(screen);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(detail.getWindow().getDecorView()).contains("李四商贸"));
        more(detail, "修改");
        Activity edit = AppTestSupport.next(detail);
        // Waits until the edit form has loaded the waybill, shown by its billing pay mode being
        // checked, before changing the freight; an earlier change could be overwritten by that
        // load.
        AppTestSupport.waitFor(() -> ((CreateOrderViewPayInfo) edit.findViewById(R.id.order_pay_info)).getCotePayBilling().getChecked());
        ((CreateOrderViewFreightInfo) edit.findViewById(R.id.order_freight_info)).getCoteCoFreightF().setContent("150");
        Visible.tap(edit.findViewById(R.id.tv_edit_save));
        // Saving an edit from the detail opens a reason screen, reached only after the settle.
        AppTestSupport.settle(300);
        Activity commit = AppTestSupport.next(edit); // 改单 from the detail applies once its reason is given
        Visible.field((EditText) commit.findViewById(R.id.et_reason)).setText("运费调整");
        Visible.tap(commit.findViewById(R.id.btn_bottom));
        AppTestSupport.waitFor(commit::isFinishing);
        // The detail opened before the edit is no longer trusted, so the waybill is opened again
        // from the same search row.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity again = AppTestSupport.next(screen);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(again.getWindow().getDecorView()).contains("李四商贸"));
        for (int tag : new int[]{R.id.tv_tag_back, R.id.tv_tag_notice_delivery, R.id.tv_tag_modify}) {
            // Each of the three tag views must be on screen in the reopened detail.
            Visible.shown(again.findViewById(tag));
        }
        java.util.List<String> shown = AppTestSupport.texts(OrderJobsSupport.openGroup(again, "运输信息【未发未收】"));
        // The group's texts come in label and value order, so the entry after a label is its
        // value, for example 是 after 控货.
        assertEquals(shown.toString(), "是", shown.get(shown.indexOf("控货") + 1));
        assertEquals("回单", shown.get(shown.indexOf("回单类型") + 1));
    }

    /** J14: a 现付 waybill that 开单 marks as received (the company has no cashier to take it) reads 现付 …(已付) in its detail. */
    @Test
    public void detailReadsCashReceivedOnCreateAsPaid() {
        String num = OrderJobsSupport.create(server, "李四商贸",
                form -> ((CreateOrderViewFreightInfo) form.findViewById(R.id.order_freight_info)).getCoteCoFreightF().setContent("120"));
        // Store.str reads the stored flag as a string, so a boolean true compares as "true".
        assertEquals("true", Store.str(server.store().find("orders", "order_num", num), "pay_billing_paid"));
        java.util.List<String> shown = AppTestSupport.texts(OrderJobsSupport.openGroup(OrderJobsSupport.openDetail(num), "付款信息"));
        // 付款方式 现付, then the 现付 amount as the form keeps it
        assertEquals(shown.toString(), "120.0(已付)", shown.get(shown.lastIndexOf("现付") + 1));
    }

    /** J14, J22: once the waybill's receipt is taken back on 回单回收, its detail's 运输信息 reads 【已收未发】. */
    @Test
    public void detailHeadingShowsTheReceiptTakenBack() {
        String num = OrderJobsSupport.create(server, "李四商贸",
                form -> ((CreateOrderViewTransport) form.findViewById(R.id.order_transport_info)).getCoteReceiptInfo().setContent("1"));
        Activity scan = OrderJobsSupport.openFromAll("回单回收");
        Visible.shown((EditText) scan.findViewById(R.id.actv_order)).setText(num);
        // Idles 100 ms after typing so the screen has handled the number before confirm is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Visible.tap(scan.findViewById(R.id.tv_confirm_btn));
        // The receipt is taken back once the stored receipt_st becomes rcp_receipt.
        AppTestSupport.waitFor(() -> "rcp_receipt".equals(Store.str(server.store().find("orders", "order_num", num), "receipt_st")));
        // openGroup looks the group up by its full heading, so finding the heading with 【已收未发】 is
        // the check itself.
        OrderJobsSupport.openGroup(OrderJobsSupport.openDetail(num), "运输信息【已收未发】");
    }

    /** Taps the detail's 更多 and the sheet's action; returns the sheet's actions. */
    private static java.util.List<String> more(Activity detail, String action) {
        // The sheet is read from ShadowDialog's latest dialog, so it must be the most recent
        // dialog once the 300 ms settle ends.
        Visible.tap(detail.findViewById(R.id.item_more));
        AppTestSupport.settle(300);
        android.view.View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The texts are captured before the tap, since the tap may close the sheet.
        java.util.List<String> actions = AppTestSupport.texts(sheet);
        // The parent of the label is tapped, because the label's container row carries the
        // action's click.
        Visible.tap((android.view.View) OrderJobsSupport.find(sheet, R.id.actionsheet_menu_tv, action).getParent());
        AppTestSupport.settle(300);
        return actions;
    }

    /**
     * J9 on a pad (the client type the company's login answer turns offline creation on for): the form keeps a
     * complete waybill on the device, refuses one without a number or with a kept number, and its list uploads it.
     */
    @Test
    @Config(qualifiers = "sw600dp-w600dp")
    public void offlineWaybillIsKeptListedAndUploaded() {
        // Runs on a smallest-width-600dp configuration; before the setting is turned on, 离线开单 only
        // shows a dialog asking to enable it.
        Activity all = AppTestSupport.openFromHome("全部");
        OrderJobsSupport.tap(all, "离线开单");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(AppTestSupport.texts(ask.getWindow().getDecorView()).contains("请开启离线开单"));
        ask.findViewById(R.id.tv_btn_positive).performClick();
        Activity setting = AppTestSupport.next(all);
        // The download button stays hidden until offline creation is switched on.
        assertFalse(setting.findViewById(R.id.download).isShown()); // offline data is for offline creation only
        Visible.shown((CheckBox) setting.findViewById(R.id.cb_offline_co)).performClick();
        // Waits until the preference read here holds "1" and the tip for a successful offline data
        // update has shown.
        AppTestSupport.waitFor(() -> "1".equals(PreferenceStore.getString("152e071200d0435c", "d8ac61e2dbe79c2a", "2", new int[0]))
                && OrderJobsSupport.shownTips().contains("更新离线开单数据成功"));
        Visible.shown(setting.findViewById(R.id.download));
        OrderJobsSupport.tap(all, "离线开单");
        Activity form = AppTestSupport.next(all);
        assertTrue(String.valueOf(form), form instanceof CreateWaybillForPadOfflineActivity);
        assertTrue(AppTestSupport.texts(form.getWindow().getDecorView()).containsAll(Arrays.asList("运单号", "到站", "发货人", "收货人", "货物名称", "件数")));
        assertFalse(form.findViewById(R.id.goods_name_1).isShown());
        // An empty number must not be kept, so nothing is pending after the save.
        fill(form, "");
        Visible.shown(form.findViewById(R.id.save)).performClick();
        AppTestSupport.settle(100);
        assertFalse(OfflineOrderUploader.getInstance().hasPendingOrders());
        fill(form, "7366690001");
        // A complete form is kept at once, so the pending check runs before any settle.
        Visible.shown(form.findViewById(R.id.save)).performClick();
        assertTrue(OfflineOrderUploader.getInstance().hasPendingOrders());
        AppTestSupport.settle(100);
        // Saving the same number a second time is refused with a tip naming that number.
        fill(form, "7366690001");
        Visible.shown(form.findViewById(R.id.save)).performClick();
        AppTestSupport.settle(100);
        assertTrue(OrderJobsSupport.shownTips(), OrderJobsSupport.shownTips().contains("运单号7366690001已存在"));

        OrderJobsSupport.routeFromThisApplication();
        // The form's menu action opens the offline list screen.
        shadowOf(form).clickMenuItem(R.id.action_btn);
        Activity list = AppTestSupport.next(form);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the list loads 70 ms after it opens or a tab is tapped
        // The first tab lists uploaded waybills and shows none yet; the list loads 70 ms after it
        // opens, so the idle comes first.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(list.getWindow().getDecorView()).contains("暂无数据")); // none uploaded yet
        // Switches to the not-uploaded tab, which must list the kept number after its own delayed
        // load.
        list.findViewById(R.id.tv_upload_no).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AppTestSupport.waitFor(() -> AppTestSupport.texts(list.getWindow().getDecorView()).contains("7366690001"));
        // The bottom button uploads the listed waybills; the server row and its consignee prove
        // the upload.
        list.findViewById(R.id.btn_bottom).performClick();
        AppTestSupport.waitFor(() -> server.store().find("orders", "order_num", "7366690001") != null);
        assertEquals("李四商贸", server.store().find("orders", "order_num", "7366690001").get("cee_name").getAsString());
    }

    /** J9 upload: of two kept waybills with one number, the one the server refuses stays, failed with its reason. */
    @Test
    public void refusedDuplicateIsKeptAfterUpload() {
        OfflineOrderUploader uploader = OfflineOrderUploader.getInstance();
        // Two records are kept under one number; only the second has a changed consignor name, so
        // the assertions can tell which one the server took.
        uploader.saveOfflineOrder("7366690002", offline("7366690002").content, "2026-12-14");
        uploader.saveOfflineOrder("7366690002", offline("7366690002").content.replace("张三", "张三丰"), "2026-12-14");
        // A one-element array lets the anonymous listener set a flag that the waiting lambda can
        // read.
        final boolean[] done = new boolean[1];
        uploader.setListener(new OfflineOrderUploader.OfflineUploadListener() {
            @Override
            public void onOrdersLoaded(java.util.List<OfflineCreateOrderInfo> infoList) {
            }

            @Override
            public void onUploadCounted(int successCount, int failCount, boolean isAuto) {
                // Only the count callback ends the wait; the other two callbacks are ignored.
                done[0] = true;
            }

            @Override
            public void onQueueEmpty() {
            }
        });
        // The wait below depends on onUploadCounted being called after this call.
        uploader.setAutoUpload(false);
        AppTestSupport.waitFor(() -> done[0]);
        // Drops the listener so it does not outlive this test.
        uploader.setListener(null);
        // Reads back through ActiveAndroid the single record still kept under the number.
        OfflineCreateOrderInfo kept = new Select().from(OfflineCreateOrderInfo.class).where("order_num = ?", "7366690002").executeSingle();
        assertTrue(kept.content.contains("张三丰"));
        // The kept record is the second one, marked with the server's refusal reason, while the
        // store holds the first one's consignor.
        assertEquals("运单号7366690002已存在", kept.reason);
        assertEquals("张三", server.store().find("orders", "order_num", "7366690002").get("cor_name").getAsString());
    }

    /** J11: waybills uploaded together are saved one by one; a number already used fails alone. */
    @Test
    public void batchUploadAnswersEachWaybill() {
        // Seeds the first batch number so the batch below contains one duplicate and one new
        // waybill.
        OrderJobsSupport.save(OrderJobsSupport.order("7366600001", "李四商贸", "13900000002"));
        // The holder array takes either the message or the failure text, whichever callback fires.
        final String[] out = new String[1];
        new OfflineImportPresenter(new CoHandleBatchApi.CoHandleBatchFailureListener() {
            @Override
            public void onMessage(String data) {
                out[0] = data;
            }

            @Override
            public void onFailed(ApiResponse response) {
                out[0] = response.getErrmsg();
            }
        }).onResult(Arrays.asList(offline("7366600001"), offline("7366600002")));
        AppTestSupport.waitFor(() -> out[0] != null);
        // The answer text must name the failure before the success.
        assertTrue(out[0], out[0].indexOf("失败") < out[0].indexOf("成功"));
    }

    /**
     * J11 from the all-functions screen: without the company's scan page (setting bill_scan_code) the screen says
     * so and closes; with the page the stand-in serves, the waybills the page decodes from the typed codes are submitted and stored.
     */
    @Test
    public void scanCreateSubmitsWhatThePageDecodes() throws Exception {
        // The company's setting object is edited in the server's store, and the removed scan-page
        // entry is kept for putting back later.
        com.google.gson.JsonObject setting = server.store().find("companies", "id", "1001").getAsJsonObject("setting");
        com.google.gson.JsonElement scanPage = setting.remove("bill_scan_code");
        Activity scan = OrderJobsSupport.openFromAll("扫码开单");
        assertTrue(String.valueOf(scan), scan instanceof ScanCreateOrderActivity);
        // Without that setting the scan screen shows a tip and finishes on its own.
        AppTestSupport.waitFor(scan::isFinishing);
        assertTrue(OrderJobsSupport.shownTips(), OrderJobsSupport.shownTips().contains("扫码开单获取设置信息失败"));

        // Restores the entry so the next opening gets the scan page.
        setting.add("bill_scan_code", scanPage);
        Activity page = OrderJobsSupport.openFromAll("扫码开单");
        // Polls private fields by reflection until stashLoaded is true and the presenter has
        // created its WebView; the bridge can only be reached once it exists.
        AppTestSupport.waitFor(() -> (Boolean) field(page, "stashLoaded") && field(page, "subOrderScanPresenter") != null
                && field(field(page, "subOrderScanPresenter"), "webView") != null);
        WebView web = (WebView) field(field(page, "subOrderScanPresenter"), "webView");
        // The page must have been loaded as data with a base URL and contain the scanCo function.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("function scanCo"));
        for (String num : new String[]{"7366600101", "7366600102"}) {
            EditText code = page.findViewById(R.id.actv_order);
            // The typed code is QR plus the number, and the bridge answer below carries the same
            // qrcode so the screen can match the answer to the code.
            Visible.field(code).setText("QR" + num);
            code.onEditorAction(EditorInfo.IME_ACTION_DONE);
            // The page's script answers through the bridge the screen gave it, as its scanCo does.
            Object js = shadowOf((WebView) field(field(page, "subOrderScanPresenter"), "webView")).getJavascriptInterface("AppJSBridge");
            // exec takes four strings: module, action, a third argument left empty here, and a
            // JSON payload; setAccessible allows the call even if the bridge class is not public.
            Method exec = js.getClass().getMethod("exec", String.class, String.class, String.class, String.class);
            exec.setAccessible(true);
            // errno 0 marks success, and result is the waybill JSON encoded as a string inside the
            // payload.
            exec.invoke(js, "scan", "scanCoResult", "", new JSONObject().put("errno", 0).put("data", new JSONObject().put("qrcode", "QR" + num)
                    .put("result", "{\"order_num\":\"" + num + "\",\"cor_name\":\"张三\",\"cee_name\":\"李四商贸\"}")).toString());
            AppTestSupport.settle(100);
        }
        Visible.tap(page.findViewById(R.id.tv_confirm_btn));
        // Two typed codes, each answered as a waybill, must give a success count of two after
        // submit.
        AppTestSupport.waitFor(() -> "成功：2单".contentEquals(((TextView) page.findViewById(R.id.tv_scan_result_success_count)).getText()));
        assertEquals("李四商贸", server.store().find("orders", "order_num", "7366600101").get("cee_name").getAsString());
        assertEquals("张三", server.store().find("orders", "order_num", "7366600102").get("cor_name").getAsString());
    }

    /**
     * Looks the field up only on the owner's own runtime class, so a field declared in a
     * superclass is not found; any reflection error becomes an AssertionError that fails the test.
     */
    private static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static OfflineCreateOrderInfo offline(String num) {
        // Builds an unsaved record whose number and JSON content carry the same order_num, with
        // fixed consignor and consignee names.
        OfflineCreateOrderInfo info = new OfflineCreateOrderInfo();
        info.orderNum = num;
        info.content = "{\"order_num\":\"" + num + "\",\"cor_name\":\"张三\",\"cee_name\":\"李四商贸\"}";
        return info;
    }

    /**
     * Fills every field the pad offline form needs; an empty num tests the refusal of a waybill
     * without a number.
     */
    private static void fill(Activity form, String num) {
        Visible.shown((EditText) form.findViewById(R.id.order_num)).setText(num);
        Visible.shown((TextView) form.findViewById(R.id.end_station)).setText("上海市");
        Visible.shown((TextView) form.findViewById(R.id.consignor_name)).setText("张三");
        Visible.shown((TextView) form.findViewById(R.id.consignee_name)).setText("李四商贸");
        Visible.shown((TextView) form.findViewById(R.id.goods_name)).setText("日用品");
        // The piece count is a custom item view, so it is set through setContent rather than
        // setText.
        Visible.shown((CreateWaybillItemViewForPad) form.findViewById(R.id.goods_num)).setContent("3");
    }

    private static ListView findList(Activity activity) {
        // Takes the first ListView in the screen's views; the screens tested here show their
        // results in it.
        return OrderJobsSupport.find(activity.getWindow().getDecorView(), ListView.class);
    }

    private static EditText findEdit(Activity activity) {
        // Takes the first EditText, which on these screens is the search field.
        return OrderJobsSupport.find(activity.getWindow().getDecorView(), EditText.class);
    }

    /** J11: a readable and an unreadable code scanned, 提交开单 saves the readable waybill once and its 成功 count stops. */
    @Test
    public void scanCreateWithAnUnreadableCodeStops() throws Exception {
        // The same page setup as above, but the setting is left in place, so the scan page loads.
        Activity page = OrderJobsSupport.openFromAll("扫码开单");
        AppTestSupport.waitFor(() -> (Boolean) field(page, "stashLoaded") && field(page, "subOrderScanPresenter") != null
                && field(field(page, "subOrderScanPresenter"), "webView") != null);
        Object js = shadowOf((WebView) field(field(page, "subOrderScanPresenter"), "webView")).getJavascriptInterface("AppJSBridge");
        Method exec = js.getClass().getMethod("exec", String.class, String.class, String.class, String.class);
        exec.setAccessible(true);
        // As the page's scanCo answers: the first code read as its waybill, the other unread.
        for (String od : new String[]{"{\"order_num\":\"7366600101\",\"cor_name\":\"张三\",\"cee_name\":\"李四商贸\"}", "{}"}) {
            EditText field = page.findViewById(R.id.actv_order);
            // The code is QR plus the length of the answer text, which gives the two scans
            // different codes; the empty object has length 2.
            Visible.field(field).setText("QR" + od.length());
            field.onEditorAction(EditorInfo.IME_ACTION_DONE);
            // Only the answer longer than two characters, the readable waybill, gets an empty
            // errmsg; the empty object gets an unreadable-code message.
            exec.invoke(js, "scan", "scanCoResult", "", new JSONObject().put("errno", 0).put("errmsg", od.length() > 2 ? "" : "无法识别的运单码")
                    .put("data", new JSONObject().put("qrcode", "QR" + od.length()).put("result", od)).toString());
            AppTestSupport.settle(100);
        }
        Visible.tap(page.findViewById(R.id.tv_confirm_btn));
        TextView success = page.findViewById(R.id.tv_scan_result_success_count);
        // Waits until the readable waybill is stored and the success count has moved off zero.
        AppTestSupport.waitFor(() -> server.store().find("orders", "order_num", "7366600101") != null && !"成功：0单".contentEquals(success.getText()));
        String first = success.getText().toString();
        // The count is read, then checked again after a further second; any change would mean the
        // submit kept counting.
        AppTestSupport.settle(1000);
        assertEquals(first, success.getText().toString());
    }

    /**
     * J11: the scan page's script asks through the bridge for a file with no header of its own; its callback gets the
     * file with the status the stand-in gave, a missing file's 404 too. A request that is no JSON is dropped.
     */
    @Test
    public void scanPageScriptRequestsReachTheirCallback() throws Exception {
        Activity page = OrderJobsSupport.openFromAll("扫码开单");
        AppTestSupport.waitFor(() -> (Boolean) field(page, "stashLoaded") && field(page, "subOrderScanPresenter") != null
                && field(field(page, "subOrderScanPresenter"), "webView") != null);
        WebView web = (WebView) field(field(page, "subOrderScanPresenter"), "webView");
        Object js = shadowOf(web).getJavascriptInterface("AppJSBridge");
        Method exec = js.getClass().getMethod("exec", String.class, String.class, String.class, String.class);
        exec.setAccessible(true);
        // One file that exists and one that does not, to see both statuses passed to the callback.
        for (String file : new String[]{"scan_co.js", "missing.js"}) {
            // A GET request through the bridge with only a URL, a method and a callback name, and
            // no headers.
            exec.invoke(js, "http", "request", "", new JSONObject().put("data", new JSONObject().put("url", server.url() + "static/scan/" + file)
                    .put("method", "GET").put("callback", "onFile")).toString());
            AppTestSupport.settle(100);
            // The script the bridge evaluated last is URL-decoded before checking, since its
            // argument is passed encoded.
            String answer = java.net.URLDecoder.decode(shadowOf(web).getLastEvaluatedJavascript(), "UTF-8");
            // The callback must be called by name with status 200 for the existing file and 404
            // for the missing one.
            assertTrue(answer, answer.startsWith("onFile(") && answer.contains("scan_co.js".equals(file)
                    ? "\"http_status_code\":200" : "\"http_status_code\":404"));
        }
        // A POST sends the request's body: the stand-in answers the waybill number it read from it.
        exec.invoke(js, "http", "request", "", new JSONObject().put("data", new JSONObject().put("url", server.url() + "api/Order/Order/checkOrderExisted")
                .put("method", "POST").put("body", new JSONObject().put("order_num", "YD2026121499")).put("callback", "onCheck")).toString());
        AppTestSupport.settle(100);
        String checked = java.net.URLDecoder.decode(shadowOf(web).getLastEvaluatedJavascript(), "UTF-8");
        // The response body is nested as an escaped string in the callback's JSON, which is why
        // the number is matched with backslash-escaped quotes.
        assertTrue(checked, checked.startsWith("onCheck(") && checked.contains("\"http_status_code\":200")
                && checked.contains("next_order_num\\\":\\\"YD2026121499"));
        // A payload that is not JSON must be dropped without an exception reaching the test.
        exec.invoke(js, "http", "request", "", "{");
    }
}
