package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.Store;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.common.DBStashInfo;
import com.talritix.assistant.view.activity.order.OrderJobsSupport;
import com.talritix.manager.AppTestSupport;
import com.talritix.manager.Visible;

import app.util.PreferenceStore;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The warehouse and vehicle jobs (J20-J30) from the program's start: log in, tap the job's cell on
 * the home grid (or in the "all" screen), and drive its screens; codes arrive the ways a scanner
 * gives them (the field's burst, a typed code, the camera's result).
 */
@RunWith(RobolectricTestRunner.class)
public class WarehouseHomeJobsTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend();
        AppTestSupport.login();
        DBStashInfo.clearData("key_in_storage");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String order(String num, String key) {
        return Store.str(server.store().find("orders", "order_num", num), key);
    }

    private String batch(String link, String key) {
        return Store.str(server.store().find("batches", "b_link_id", link), key);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** J20: the camera's result reaches the stock-in list; confirming puts the waybill into the warehouse. */
    @Test
    public void scanInByCamera() {
        ScanInStorageActivity screen = (ScanInStorageActivity) AppTestSupport.openFromHome("入库");
        screen.handleDecode(new Result("8800001", null, null, BarcodeFormat.CODE_128), null, 1f);
        assertEquals("8800001", screen.subOrderItems.get(0).orderNum);
        screen.findViewById(R.id.tv_confirm_btn).performClick();
        AppTestSupport.waitFor(() -> screen.isShowingResult);
        assertEquals("成功：1件", screen.tvScanResultSuccessCount.getText().toString());
        assertEquals("1", order("8800001", "wh_st"));
    }

    /** J21: from the "all" screen, a waybill scanned in the warehouse is kept there. */
    @Test
    public void keepInWarehouse() {
        ScanVehicleLeaveOrderActivity screen = (ScanVehicleLeaveOrderActivity) openFromAll("留仓");
        idle(500);
        screen.mTVOrder.setText("8800002");
        idle(100);
        assertEquals(1, screen.scanOrders.size());
        screen.findViewById(R.id.tv_confirm_btn).performClick();
        AppTestSupport.waitFor(() -> "2".equals(order("8800002", "wh_st")));
    }

    /** J22: a new waybill's receipt is taken back, sent on and received, each step from its own function. */
    @Test
    public void receiptSteps() {
        OrderJobsSupport.save(OrderJobsSupport.order("7366600001", "李四商贸", "13900000002"));
        for (String step : new String[] {"回单回收", "回单寄出", "回单接收"}) {
            ScanReceiptActivity screen = (ScanReceiptActivity) openFromAll(step);
            screen.mTVOrder.setText("7366600001");
            idle(100);
            screen.findViewById(R.id.tv_confirm_btn).performClick();
            AppTestSupport.waitFor(() -> screen.tvScanResultSuccessCount.getText().toString().equals("成功：1单"));
        }
        assertEquals("rcp_receive", order("7366600001", "receipt_st"));
    }

    /** J22: 回单回收 names its input mode beside the code field, whose hint follows the mode when it is switched. */
    @Test
    public void receiptScanNamesItsInputMode() {
        ScanReceiptActivity screen = (ScanReceiptActivity) openFromAll("回单回收");
        TextView mode = screen.findViewById(R.id.tv_switch_input_type);
        assertEquals("扫描录入", Visible.shown(mode).getText().toString());
        assertEquals("请扫描运单号", Visible.field(screen.mTVOrder).getHint().toString());
        Visible.tap(mode);
        assertEquals("手动录入", mode.getText().toString());
        assertEquals("请输入运单号", screen.mTVOrder.getHint().toString());
    }

    /** J23: the load cell lists the loading batches; the batch's load scan puts a scanned waybill on it. */
    @Test
    public void loadFromTaskList() {
        Activity tasks = AppTestSupport.openFromHome("装车");
        assertTrue(String.valueOf(tasks), tasks instanceof ScanVehicleTaskListActivity);
        ListView list = waitForList(tasks);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(null, row(list, "HZ20261214-01"), 0);
        ScanVehicleLoadActivity screen = (ScanVehicleLoadActivity) AppTestSupport.next(tasks);
        AppTestSupport.waitFor(() -> screen.scanMap.containsKey("50002"));
        screen.mActvOrder.setText("8800002");
        assertEquals(1, screen.getScanData().size());
        screen.findViewById(R.id.tv_confirm_btn).performClick();
        AppTestSupport.waitFor(() -> "7001".equals(order("8800002", "b_link_id")));
    }

    /** J23: with the company's scan setting by piece only (support_op_type 2), the load scan opens counting by piece. */
    @Test
    public void loadScanTakesTheCompanysCountMode() {
        server.store().find("companies", "id", "1001").getAsJsonObject("setting").add("support_op_type", Store.of("value", 2));
        Activity tasks = AppTestSupport.openFromHome("装车");
        ListView list = waitForList(tasks);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(null, row(list, "HZ20261214-01"), 0);
        ScanVehicleLoadActivity screen = (ScanVehicleLoadActivity) AppTestSupport.next(tasks);
        TextView mode = screen.findViewById(R.id.tv_switch_input_type);
        AppTestSupport.waitFor(() -> "按件扫描".contentEquals(mode.getText()));
        assertEquals("请扫描货物流水号", Visible.field(screen.mActvOrder).getHint().toString());
    }

    /** J24 (unload by task list, mode 1008): the left batch's unload scan puts its waybill into the warehouse. */
    @Test
    public void unloadFromTaskList() {
        PreferenceStore.put("152e071200d0435c", "fa6a89c556acd97f", "1008", new int[0]);
        Activity tasks = AppTestSupport.openFromHome("卸车");
        ListView list = waitForList(tasks);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(null, row(list, "HZ20261213-02"), 0);
        ScanVehicleUnloadActivity screen = (ScanVehicleUnloadActivity) AppTestSupport.next(tasks);
        idle(500);
        AppTestSupport.waitFor(() -> screen.dataCache.containsKey("50003"));
        screen.mActvOrder.setText("8800003");
        idle(100);
        assertEquals(1, screen.getDataList().size());
        screen.findViewById(R.id.tv_confirm_btn).performClick();
        AppTestSupport.waitFor(() -> "1".equals(order("8800003", "wh_st")) && "65".equals(batch("7002", "blk_flag")));
        // On the answer the screen closes and sends its scan record (scan_op 4): no late answer is left for the next test.
        AppTestSupport.waitFor(() -> screen.isFinishing() && server.store().rows("scan_logs").toString().contains("\"scan_op\":\"4\""));
    }

    /** J24: two unload scans of one batch; the second finds one of its waybills already off: it says so and stays open. */
    @Test
    public void anUnloadRefusedForAWaybillIsNotCalledDone() {
        server.store().find("batches", "b_link_id", "7002").getAsJsonArray("od_link_ids").add("50001");
        server.store().find("orders", "id", "50001").addProperty("b_link_id", "7002");
        PreferenceStore.put("152e071200d0435c", "fa6a89c556acd97f", "1008", new int[0]);
        Activity tasks = AppTestSupport.openFromHome("卸车");
        ListView list = waitForList(tasks);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        ScanVehicleUnloadActivity[] screens = new ScanVehicleUnloadActivity[2];
        for (int i = 0; i < 2; i++) {
            list.performItemClick(null, row(list, "HZ20261213-02"), 0);
            ScanVehicleUnloadActivity screen = screens[i] = (ScanVehicleUnloadActivity) AppTestSupport.next(tasks);
            idle(500);
            AppTestSupport.waitFor(() -> screen.dataCache.containsKey("50001"));
            screen.mActvOrder.setText("8800003");
            idle(100);
        }
        screens[1].mActvOrder.setText("8800001");
        idle(100);
        Visible.tap(screens[0].findViewById(R.id.tv_confirm_btn));
        View mismatch = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Visible.tap(find(mismatch, "登记少货异常"));
        Visible.tap(find(mismatch, "按扫描运单卸车"));
        AppTestSupport.waitFor(screens[0]::isFinishing);
        Visible.tap(screens[1].findViewById(R.id.tv_confirm_btn));
        AppTestSupport.waitFor(() -> OrderJobsSupport.shownTips().contains("部分运单卸车失败"));
        assertEquals("", order("8800001", "b_link_id"));
        assertFalse(screens[1].isFinishing());
        assertTrue(screens[1].getDataList().stream().anyMatch(w -> "8800003".equals(w.getOrderNum()) && "运单已卸车".equals(w.getErrorReason())));
    }

    /**
     * J25: the depart list's "新增装车" takes a plate and a route, the load scan then opens a batch
     * with the scanned waybills (made on 开单, in the warehouse), and the depart list departs that
     * batch; its arrival row (its points and load) then opens its 批次详情 (J26), and its 到车清单
     * unloads the ticked waybill and cancels that again from its bottom bar, the rows and the tick staying in order.
     * The loading dialog runs on Robolectric's clock, which stands still, so its millisecond tag
     * repeats: a 确认 that showed it twice would add it twice.
     */
    @Test
    @Config(instrumentedPackages = "com.talritix.library.widget.LoadingDialog")
    public void newLoadThenDepart() {
        newInWarehouse("7366600001", "7366600002");
        Activity depart = AppTestSupport.openFromHome("车辆发车");
        shadowOf(depart).clickMenuItem(R.id.action_btn);
        Activity form = AppTestSupport.next(depart);
        ((EditText) findHint(form, "车牌号")).setText("浙A99999");
        findHint(form, "选择线路").performClick();
        Activity nodes = AppTestSupport.next(form);
        waitForView(nodes, "选择线路").performClick();
        Activity lines = AppTestSupport.next(nodes);
        ((View) waitForView(lines, "杭州-宁波").getParent()).performClick();
        shadowOf(nodes).receiveResult(lines.getIntent(), Activity.RESULT_OK, shadowOf(lines).getResultIntent());
        waitForView(nodes, "宁波网点");
        waitForView(nodes, "确定").performClick();
        shadowOf(form).receiveResult(nodes.getIntent(), Activity.RESULT_OK, shadowOf(nodes).getResultIntent());
        waitForView(form, "开始装车").performClick();
        ScanVehicleLoadActivity load = (ScanVehicleLoadActivity) AppTestSupport.next(form);
        AppTestSupport.waitFor(() -> load.scanMap.containsKey(order("7366600002", "od_link_id")));
        load.mActvOrder.setText("7366600001");
        load.mActvOrder.setText("7366600002");
        load.findViewById(R.id.tv_confirm_btn).performClick();
        AppTestSupport.waitFor(() -> !order("7366600002", "b_link_id").isEmpty());
        String link = order("7366600001", "b_link_id");
        assertEquals("浙A99999", batch(link, "b_tr_num"));

        Activity again = AppTestSupport.openFromHome("车辆发车");
        ListView list = waitForList(again);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && row(list, "浙A99999") >= 0);
        list.performItemClick(null, row(list, "浙A99999"), 0);
        Activity action = AppTestSupport.next(again);
        waitForView(action, "确认发车").performClick();
        AppTestSupport.waitFor(() -> "30".equals(batch(link, "blk_flag")));

        // 车辆到达 lists it on its way, from its first point to its last, with its load; its row opens the vehicle screen,
        // whose 批次详情 shows the batch: number, waybills, pieces, points.
        Activity arrivals = AppTestSupport.openFromHome("车辆到达");
        View row = waitForView(arrivals, "浙A99999");
        while (row.getId() != R.id.ll_item) {
            row = (View) row.getParent();
        }
        assertTrue(AppTestSupport.texts(row).toString(), AppTestSupport.texts(row).containsAll(java.util.Arrays.asList(
                "杭州分公司 - 宁波网点", batch(link, "truck_t") + "发车，装载2单/80KG/0.00方")));
        row.performClick();
        Activity vehicle = AppTestSupport.next(arrivals);
        idle(2000);
        waitForView(vehicle, "2单");
        assertTrue(AppTestSupport.texts(vehicle.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "批次号：" + batch(link, "car_batch"), "6件/80KG/0.0方", "杭州分公司", "宁波网点")));

        // 到车清单: the batch, what it loaded and its waybills with their places; 卸车 takes the ticked one off, 取消卸车 puts it back.
        Visible.tap(waitForView(vehicle, "到车清单"));
        CarArrivalListFragment arrival = (CarArrivalListFragment) vehicle.getFragmentManager().findFragmentByTag("tab2");
        AppTestSupport.waitFor(() -> arrival.tvBatchNum.getText().length() > 0); // the tab's own manifest answer
        assertEquals("车　　次：" + batch(link, "car_batch"), Visible.shown(arrival.tvBatchNum).getText().toString());
        assertEquals("装车重量：80.00KG", Visible.shown(arrival.tvWeight).getText().toString());
        assertEquals("装车体积：0.00方", Visible.shown(arrival.tvVolume).getText().toString());
        assertEquals("浙A99999", arrival.tvDriverNumber.getText().toString());
        Visible.shown(waitForView(vehicle, "杭州市 → 上海市  3件"));
        tick(waitForView(vehicle, "7366600001"));
        assertEquals("已选1单", Visible.shown(arrival.tvSelectCount).getText().toString());
        Visible.tap(arrival.mTvUnload);
        AppTestSupport.waitFor(() -> OrderJobsSupport.shownTips().contains("卸车成功"));
        idle(2500);
        Visible.shown(waitForView(vehicle, "7366600001  已卸车"));
        RecyclerView waybills = first(arrival.getView(), RecyclerView.class);
        String[] titles = new String[2];
        for (int i = titles.length - 1; i >= 0; i--) {
            waybills.scrollToPosition(i);
            idle(50);
            titles[i] = AppTestSupport.texts(waybills.findViewHolderForAdapterPosition(i).itemView).get(0);
        }
        assertEquals("[7366600001  已卸车, 7366600002]", java.util.Arrays.toString(titles));
        assertEquals("", order("7366600001", "b_link_id"));
        assertEquals(link, order("7366600002", "b_link_id"));
        assertTrue(Visible.shown(arrival.mTvUnload).isShown());
        // The tick stays on its row (the list keeps its order), so 取消卸车 puts that waybill back.
        assertEquals("已选1单", Visible.shown(arrival.tvSelectCount).getText().toString());
        Visible.tap(arrival.mTvCancelUnload);
        AppTestSupport.waitFor(() -> OrderJobsSupport.shownTips().contains("[成功]"));
        assertEquals(link, order("7366600001", "b_link_id"));
        idle(2500);
        AppTestSupport.waitFor(() -> find(vehicle.getWindow().getDecorView(), "7366600001  已卸车") == null);
        assertTrue(Visible.shown(arrival.mTvUnload).isShown());
    }

    /** J26: a batch on its way whose payee has an opening bank and a card shows both in its 批次详情, each in its own row. */
    @Test
    public void aBatchDetailShowsThePayeesBankAndCardNumber() {
        com.google.gson.JsonObject seeded = server.store().find("batches", "b_link_id", "7002");
        seeded.addProperty("b_tr_payee_open_bank", "工商银行");
        seeded.addProperty("b_tr_payee_bank_card_num", "6222020200112233445");
        Activity arrivals = AppTestSupport.openFromHome("车辆到达");
        View row = waitForView(arrivals, "浙A67890");
        while (row.getId() != R.id.ll_item) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity vehicle = AppTestSupport.next(arrivals);
        idle(2000);
        waitForView(vehicle, "批次号：HZ20261213-02");
        java.util.List<String> shown = AppTestSupport.texts(vehicle.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("工商银行", "6222020200112233445")));
    }

    /** Ticks the 到车清单 row that shows the view. */
    private static void tick(View inRow) {
        while (!(inRow instanceof com.talritix.assistant.view.view.WaybillArrivalView)) {
            inRow = (View) inRow.getParent();
        }
        Visible.shown(first(inRow, android.widget.CheckBox.class)).performClick();
    }

    /** J27: a vehicle of the list is edited and saved. */
    @Test
    public void editVehicle() {
        Activity cars = openFromAll("车辆管理");
        ListView list = waitForList(cars);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        VehicleOperateActivity form = (VehicleOperateActivity) AppTestSupport.next(cars);
        AppTestSupport.waitFor(() -> form.etNumberPlate.getText().length() > 0);
        String plate = form.etNumberPlate.getText().toString();
        // The owner's fields wait behind 填写更多信息, which opens them and then reads 收起更多信息.
        assertFalse(form.etCarOwnerName.isShown());
        Visible.tap(waitForView(form, "填写更多信息"));
        Visible.shown(form.etCarOwnerName);
        Visible.shown(form.etCarAffiliatedUnits);
        assertEquals("收起更多信息", form.mTvMore.getText().toString());
        Visible.shown(form.etCarDriverName);
        form.etCarDriverName.setText("孙师傅");
        Visible.tap(form.findViewById(R.id.btn_bottom));
        AppTestSupport.waitFor(() -> "孙师傅".equals(Store.str(server.store().find("vehicles", "tr_num", plate), "dr_name")));
    }

    /** J29 (delivery scan): the delivery form's batch number and car, then the scan screen puts the scanned waybill out for delivery on that batch. */
    @Test
    public void deliveryScan() {
        DeliveryModifyActivity form = (DeliveryModifyActivity) openFromAll("派送扫描");
        ScanDeliveryActivity scan = startDeliveryScan(form);
        scan.mActvOrder.setText("8800002");
        // A code the screen doesn't hold: after the screen's refresh delay the list loads again, then lists the code as not found.
        scan.mActvOrder.setText("8800099");
        idle(100);
        AppTestSupport.waitFor(() -> !scan.isRefreshing() && AppTestSupport.texts(scan.getWindow().getDecorView()).contains("2单"));
        idle(100);
        assertTrue(AppTestSupport.texts(scan.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("8800002", "8800099", "运单号不存在")));
        assertTrue(scan.findViewById(R.id.tv_confirm_btn).isShown());
        scan.findViewById(R.id.tv_confirm_btn).performClick();
        AppTestSupport.waitFor(() -> !order("8800002", "b_delivery_batch_id").isEmpty());
        assertEquals("10", order("8800002", "delivery_st"));
        assertEquals(form.tvCatBatch.getText().toString(), batch(order("8800002", "b_delivery_batch_id"), "car_batch"));
    }

    /** J29: 列表字段设置 caches the server's field settings; one the server leaves out (库存) hides its column when the delivery scan comes back. */
    @Test
    public void deliveryFieldTheSettingsLeaveOutHidesItsColumn() {
        JsonObject fields = server.store().object("scan_field_settings").getAsJsonObject("default").deepCopy();
        fields.remove("wh");
        server.store().object("scan_field_settings").add("delivery_scan", fields);
        DeliveryModifyActivity form = (DeliveryModifyActivity) openFromAll("派送扫描");
        AppTestSupport.waitFor(() -> form.tvCatBatch.getText().length() > 0);
        form.cottTrNum.setContent("浙A12345");
        form.cottDrName.setContent("李师傅");
        form.cottDrPhone.setContent("13900000001");
        Visible.tap(waitForView(form, "开始扫描"));
        ActivityController<ScanDeliveryActivity> controller = Robolectric.buildActivity(ScanDeliveryActivity.class, shadowOf(form).getNextStartedActivity()).setup();
        ScanDeliveryActivity scan = controller.get();
        AppTestSupport.waitFor(() -> scan.dataByOdLinkId.containsKey("50002"));
        OrderJobsSupport.viewFieldSettings(scan);
        controller.pause().resume();
        assertEquals(View.GONE, scan.findViewById(R.id.ll_item4_title).getVisibility());
        assertEquals(View.VISIBLE, scan.findViewById(R.id.ll_item3_title).getVisibility());
    }

    /** Fills the delivery form's car and driver, taps 开始扫描 and waits for the scan screen's waybills. */
    private static ScanDeliveryActivity startDeliveryScan(DeliveryModifyActivity form) {
        AppTestSupport.waitFor(() -> form.tvCatBatch.getText().length() > 0);
        form.cottTrNum.setContent("浙A12345");
        form.cottDrName.setContent("李师傅");
        form.cottDrPhone.setContent("13900000001");
        Visible.tap(waitForView(form, "开始扫描"));
        ScanDeliveryActivity scan = (ScanDeliveryActivity) AppTestSupport.next(form);
        AppTestSupport.waitFor(() -> scan.dataByOdLinkId.containsKey("50002"));
        return scan;
    }

    /** J29: each mode picked from the popup is named on the screen in the popup's word; a 自提 waybill's refused row reads whole. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void deliveryScanModesAndARefusedRowReadWhole() {
        server.store().find("orders", "order_num", "8800002").addProperty("delivery_mode", "self_pick");
        DeliveryModifyActivity form = (DeliveryModifyActivity) openFromAll("派送扫描");
        ScanDeliveryActivity scan = startDeliveryScan(form);
        for (int id : new int[] {R.id.ll_scan_by_number, R.id.tv_input_by_number, R.id.ll_input_by_order, R.id.ll_scan_by_order}) {
            Visible.tap(scan.mTvSwitchInputType);
            TextView row = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
            Visible.tap(row);
            assertEquals(row.getText().toString(), scan.mTvSwitchInputType.getText().toString());
        }
        scan.mActvOrder.setText("8800002");
        TextView reason = (TextView) waitForView(scan, "送货方式是自提");
        idle(100);
        assertTrue(reason.getLineCount() > 1);
        assertTrue(reason.getHeight() >= reason.getLayout().getHeight() + reason.getTotalPaddingTop() + reason.getTotalPaddingBottom());
    }

    /**
     * J29 (delivery orders): two new waybills in the warehouse, their cards showing pieces and weight, are ticked (8800003,
     * on a vehicle on its way, is not offered; the seeded 8800002's card shows its pieces); with
     * a car from the list they become one delivery batch, its fee split by pieces, which 送货批次 then lists.
     */
    @Test
    public void deliveryOrdersMakeABatch() {
        String[] nums = {"7366600001", "7366600002"};
        newInWarehouse(nums);
        Activity manager = AppTestSupport.openFromHome("派送");
        manager.findViewById(R.id.tv_delivery_order).performClick();
        Activity orders = AppTestSupport.next(manager);
        RecyclerView cards = first(orders.getWindow().getDecorView(), RecyclerView.class);
        AppTestSupport.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            cards.scrollToPosition(i);
            AppTestSupport.settle(50);
            View card = cards.findViewHolderForAdapterPosition(i).itemView;
            TextView waybill = card.findViewById(R.id.waybill);
            assertFalse(waybill != null && "8800003".contentEquals(waybill.getText()));
            if (waybill != null && "8800002".contentEquals(waybill.getText())) {
                assertTrue(AppTestSupport.texts(card).toString(), AppTestSupport.texts(card).contains("2件，0KG"));
            }
            if (waybill != null && java.util.Arrays.asList(nums).contains(waybill.getText().toString())) {
                assertTrue(AppTestSupport.texts(card).toString(), AppTestSupport.texts(card).contains("日用品：3件，40KG"));
                card.findViewById(R.id.choose_check_box).performClick();
            }
        }
        orders.findViewById(R.id.tv_confirm).performClick();
        AppTestSupport.settle(300);
        DeliveryModifyActivity form = (DeliveryModifyActivity) AppTestSupport.next(orders);
        AppTestSupport.waitFor(() -> form.tvCatBatch.getText().length() > 0);
        // The split row offers the picker of how the fee is shared: by pieces here.
        Visible.tap((View) waitForView(form, "分摊方式").getParent());
        RecyclerView[] sheet = new RecyclerView[1];
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && (sheet[0] = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class)) != null);
        RecyclerView splits = sheet[0];
        splits.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        splits.layout(0, 0, 480, 800);
        itemOf(splits, find(splits, "按件数分摊")).performClick();
        assertEquals("按件数分摊", form.fenceTxt.getText().toString());
        Visible.tap(form.cottTrNum);
        Activity cars = AppTestSupport.next(form);
        ListView list = waitForList(cars);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && row(list, "浙A12345") >= 0);
        list.performItemClick(null, row(list, "浙A12345"), 0);
        shadowOf(form).receiveResult(cars.getIntent(), Activity.RESULT_OK, shadowOf(cars).getResultIntent());
        form.coteBDeliveryF.setContent("30");
        Visible.tap(form.mBtConfirm);
        AppTestSupport.waitFor(() -> form.mBtConfirm.isEnabled());
        assertEquals("10", order(nums[1], "delivery_st"));
        String link = order(nums[0], "b_delivery_batch_id");
        assertEquals(link, order(nums[1], "b_delivery_batch_id"));
        assertEquals(form.tvCatBatch.getText().toString(), batch(link, "car_batch"));
        assertEquals("浙A12345", batch(link, "b_tr_num"));
        assertEquals("num", batch(link, "fee_ave_type"));
        assertEquals("15.0", order(nums[0], "b_delivery_f"));
        assertEquals("15.0", order(nums[1], "b_delivery_f"));
        // The form closes; the orders screen, in front again, opens 送货批次 with the new batch and its two waybills.
        idle(1000);
        assertTrue(form.isFinishing());
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(orders);
        Activity batches = AppTestSupport.next(orders);
        waitForView(batches, "批次号：" + form.tvCatBatch.getText());
        waitForView(batches, "包含货物信息：2票");
        // The batch's row opens its waybills.
        View row = waitForView(batches, "批次号：");
        while (row.getId() != R.id.ll_item) {
            row = (View) row.getParent();
        }
        Visible.tap(row);
        Activity detail = AppTestSupport.next(batches);
        waitForView(detail, nums[0]);
        waitForView(detail, nums[1]);
    }

    /** J26, J24: the arrival list's "到达" on the batch on its way marks it arrived; its "卸车" then unloads its waybill. */
    @Test
    public void arriveThenUnloadFromList() {
        Activity screen = AppTestSupport.openFromHome("车辆到达");
        View arrive = waitForView(screen, "到达");
        arrive.performClick();
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_btn_positive).performClick();
        AppTestSupport.waitFor(() -> OrderJobsSupport.shownTips().contains("成功到达"));
        assertEquals("60", batch("7002", "blk_flag"));
        idle(2500);
        waitForView(screen, "卸车").performClick();
        AppTestSupport.waitFor(() -> OrderJobsSupport.shownTips().contains("卸车成功"));
        assertEquals("65", batch("7002", "blk_flag"));
        assertEquals("1", order("8800003", "wh_st"));
        assertEquals("", order("8800003", "b_link_id"));
    }

    /** J28: the monitor lists the vehicles; a vehicle opens its track replay, which loads its points. */
    @Test
    public void monitorOpensTrackReplay() {
        // Two points within the replay's first window (the last hour).
        java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA);
        for (long ago : new long[] {1800_000L, 600_000L}) {
            server.store().insert("tracks", Store.of("tr_num", "浙A67890", "lat", 30.2, "lng", 120.1,
                    "time", time.format(new java.util.Date(System.currentTimeMillis() - ago))));
        }
        Activity monitor = openFromAll("运力监控");
        View moving = waitForView(monitor, "浙A67890");
        ((View) moving.getParent()).performClick();
        TrackPlayActivity track = (TrackPlayActivity) AppTestSupport.next(monitor);
        AppTestSupport.waitFor(() -> track.mLlHint.getVisibility() == View.VISIBLE);
        assertTrue(track.mTvStartTime.getText().length() > 0);
        // The hint closes with its button; a speed is chosen; play turns into pause and back.
        Visible.shown(track.mTvHint);
        Visible.tap(track.mIvCloseHint);
        assertFalse(track.mTvHint.isShown());
        Visible.tap(waitForView(track, "2倍"));
        Visible.tap(track.mIvPlay);
        assertFalse(track.mIvPlay.isShown());
        Visible.tap(track.mIvPaste);
        Visible.shown(track.mIvPlay);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(track);
    }

    /**
     * J30: the transfer menu's list offers a new waybill put into the warehouse, with its places (not 8800003, on a vehicle on
     * its way); it goes out to the carrier picked on its form.
     */
    @Test
    public void transferFromHome() {
        newInWarehouse("7366600001");
        Activity menu = AppTestSupport.openFromHome("中转");
        assertTrue(String.valueOf(menu), menu instanceof TransferMenuActivity && !menu.isFinishing());
        menu.findViewById(R.id.ass_trans_to_trans).performClick();
        Activity list = AppTestSupport.next(menu);
        View row = waitForView(list, "7366600001");
        assertEquals("7366600001  杭州市 → 上海市", ((TextView) row).getText().toString());
        assertEquals(null, find(list.getWindow().getDecorView(), "8800003"));
        ((View) row.getParent()).performClick();
        Activity form = AppTestSupport.next(list);
        assertTrue(String.valueOf(form), form instanceof TransferOutActivity);
        AppTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && !server.store().rows("trans_batches").isEmpty());
        findHint(form, "请选择承运公司").performClick();
        View[] carrier = new View[1];
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && (carrier[0] = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "安达快运")) != null);
        ((View) carrier[0].getParent()).performClick();
        form.findViewById(R.id.submit_trans).performClick();
        AppTestSupport.waitFor(form::isFinishing);
        assertEquals("5", order("7366600001", "trans_carrier_id"));
    }

    /** New waybills saved as the create screen saves them, then scanned into the warehouse from the home grid's 入库. */
    private void newInWarehouse(String... nums) {
        for (String num : nums) {
            OrderJobsSupport.save(OrderJobsSupport.order(num, "李四商贸", "13900000002"));
        }
        scanIn(server, nums);
    }

    /** Scans the waybills into the warehouse from the home grid's 入库. */
    static void scanIn(BackendServer server, String... nums) {
        ScanInStorageActivity screen = (ScanInStorageActivity) AppTestSupport.openFromHome("入库");
        for (String num : nums) {
            screen.handleDecode(new Result(num, null, null, BarcodeFormat.CODE_128), null, 1f);
        }
        screen.findViewById(R.id.tv_confirm_btn).performClick();
        AppTestSupport.waitFor(() -> "1".equals(Store.str(server.store().find("orders", "order_num", nums[nums.length - 1]), "wh_st")));
    }

    /** Opens the home grid's "all" cell and taps the function with the given label there. */
    static Activity openFromAll(String label) {
        Activity all = AppTestSupport.openFromHome("全部");
        RecyclerView groups = all.findViewById(R.id.llrv);
        AppTestSupport.waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() > 1);
        for (int i = 0; i < groups.getAdapter().getItemCount(); i++) {
            groups.scrollToPosition(i);
            AppTestSupport.settle(50);
            RecyclerView.ViewHolder holder = groups.findViewHolderForAdapterPosition(i);
            View cell = holder == null ? null : find(holder.itemView, label);
            while (cell != null && cell.getId() != R.id.rl_item) {
                cell = (View) cell.getParent();
            }
            if (cell != null) {
                cell.performClick();
                AppTestSupport.settle(300);
                return AppTestSupport.next(all);
            }
        }
        throw new AssertionError("no function " + label);
    }

    /** The list's row that holds the view. */
    private static View itemOf(ViewGroup list, View inner) {
        while (inner.getParent() != list) {
            inner = (View) inner.getParent();
        }
        return inner;
    }

    /** The first row of the list whose text holds the given text, or -1. */
    static int row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().contains(text)) {
                return i;
            }
        }
        return -1;
    }

    static ListView waitForList(Activity activity) {
        ListView[] found = new ListView[1];
        AppTestSupport.waitFor(() -> (found[0] = first(activity.getWindow().getDecorView(), ListView.class)) != null);
        return found[0];
    }

    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View findHint(Activity activity, String hint) {
        View[] found = new View[1];
        AppTestSupport.waitFor(() -> (found[0] = hint(activity.getWindow().getDecorView(), hint)) != null);
        return found[0];
    }

    private static View hint(View view, String hint) {
        if (view instanceof TextView && hint.contentEquals(String.valueOf(((TextView) view).getHint()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = hint(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View waitForView(Activity activity, String prefix) {
        View[] found = new View[1];
        AppTestSupport.waitFor(() -> (found[0] = find(activity.getWindow().getDecorView(), prefix)) != null);
        return found[0];
    }

    static View find(View view, String prefix) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
