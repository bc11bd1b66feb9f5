package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;


import assistant.common.internet.ApiResponse;

import backend.BackendServer;
import backend.Store;

import com.google.gson.JsonObject;
import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.pda.CarInfoModel;
import com.talritix.assistant.model.entity.pda.LoadManifestResponse;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.ScanVehicleResponse;
import com.talritix.assistant.presenter.scan.LoadManifestLoader;
import com.talritix.assistant.presenter.scan.ScanBatchPresenter;
import com.talritix.assistant.presenter.scan.ScanLoadPresenter;
import com.talritix.assistant.receipt.contract.ScanUnload;
import com.talritix.assistant.receipt.contract.ScanVehicle;
import com.talritix.assistant.receipt.contract.TrLoadingList;
import com.talritix.assistant.view.activity.order.OrderJobsSupport;
import com.talritix.manager.AppTestSupport;
import com.talritix.manager.Visible;

import app.util.PreferenceStore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Keep-in-warehouse and unload scans, driven on their screens: codes arrive as the scanner types them into the field.
 */
@RunWith(RobolectricTestRunner.class)
public class WarehouseScanJobsTest {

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

    private String field(String table, String id, String key) {
        return Store.str(server.store().find(table, table.equals("batches") ? "b_link_id" : "id", id), key);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** J21: a waybill not in the warehouse cannot be kept; the reason is shown and the scan stays listed. */
    @Test
    public void keepRefusesWaybillNotInWarehouse() {
        ScanVehicleLeaveOrderActivity screen = Robolectric.buildActivity(ScanVehicleLeaveOrderActivity.class).setup().get();
        idle(500);
        screen.mTVOrder.setText("8800001");
        idle(100);
        screen.findViewById(R.id.tv_confirm_btn).performClick();
        AppTestSupport.waitFor(() -> OrderJobsSupport.shownTips().contains("运单未入库或不存在"));
        assertEquals("", field("orders", "50001", "wh_st"));
        assertEquals(1, screen.scanOrders.size());
    }

    /** J24: scans unload a departed batch, an order on no batch goes straight into the warehouse, an unknown code is refused. */
    @Test
    public void unloadScan() {
        ScanUnloadActivity screen = Robolectric.buildActivity(ScanUnloadActivity.class).setup().get();
        idle(500);
        for (String code : new String[]{"8800003", "8800001", "0000000"}) {
            screen.mTVOrder.setText(code);
            idle(100);
        }
        assertEquals(3, screen.subOrderItems.size());
        screen.findViewById(R.id.tv_confirm_btn).performClick();
        AppTestSupport.waitFor(() -> "1".equals(field("orders", "50001", "wh_st")));
        assertEquals("1", field("orders", "50003", "wh_st"));
        assertEquals("65", field("batches", "7002", "blk_flag"));
        assertTrue(screen.isResultMode);
        assertEquals("运单不存在", screen.resultList.get(screen.resultList.size() - 1).childModelList.get(1).errorMsg);
        AppTestSupport.waitFor(() -> "成功：2件".contentEquals(screen.tvSuccessCount.getText()));
        assertEquals("失败：1件", screen.tvErrorCount.getText().toString());
    }

    /** Opens the unload scan online (scan setting 1) and waits until its batches and its stash are read. */
    private ScanUnloadActivity openUnloadOnline() {
        PreferenceStore.putInt("152e071200d0435c", "340a2ec83f1c8b5c", 1);
        ScanUnloadActivity screen = Robolectric.buildActivity(ScanUnloadActivity.class).setup().get();
        idle(500);
        // The screen's load ends once its stash is read too: a code typed before then asks for no look-up.
        AppTestSupport.waitFor(() -> screen.vehicleDataMap.containsKey("50003") && !screen.isRefreshing());
        return screen;
    }

    /** J24 online (scan setting 1): codes are matched against the waybills of left batches; an unlisted code is not taken. */
    @Test
    public void unloadScanOnline() {
        ScanUnloadActivity screen = openUnloadOnline();
        screen.mTVOrder.setText("8800003");
        idle(100);
        screen.mTVOrder.setText("8800009");
        idle(100);
        AppTestSupport.waitFor(() -> OrderJobsSupport.shownTips().contains("运单不存在"));
        assertEquals(1, screen.vehicleDataList.size());
        screen.findViewById(R.id.tv_confirm_btn).performClick();
        AppTestSupport.waitFor(() -> "65".equals(field("batches", "7002", "blk_flag")));
        assertEquals("1", field("orders", "50003", "wh_st"));
    }

    /** J24 online: scans stashed on leaving (暂存数据) are listed again when the unload scan opens next. */
    @Test
    public void unloadScansStashedOnlineComeBack() {
        ScanUnloadActivity screen = openUnloadOnline();
        screen.mTVOrder.setText("8800003");
        idle(100);
        screen.onBackPressed();
        idle(100);
        Visible.tap(WarehouseHomeJobsTest.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "暂存数据"));
        AppTestSupport.waitFor(screen::isFinishing);
        ScanUnloadActivity again = Robolectric.buildActivity(ScanUnloadActivity.class).setup().get();
        idle(500);
        AppTestSupport.waitFor(() -> again.vehicleDataList.size() == 1 && again.subOrderItems.size() == 1);
    }

    /** J24 online: 列表字段设置 caches the server's field settings; one the server leaves out (库存) hides its column when the unload scan comes back. */
    @Test
    public void unloadFieldTheSettingsLeaveOutHidesItsColumn() {
        JsonObject fields = server.store().object("scan_field_settings").getAsJsonObject("default").deepCopy();
        fields.remove("wh");
        server.store().object("scan_field_settings").add("unload_scan", fields);
        PreferenceStore.putInt("152e071200d0435c", "340a2ec83f1c8b5c", 1);
        ActivityController<ScanUnloadActivity> controller = Robolectric.buildActivity(ScanUnloadActivity.class).setup();
        ScanUnloadActivity screen = controller.get();
        idle(500);
        OrderJobsSupport.viewFieldSettings(screen);
        controller.pause().resume();
        assertEquals(View.GONE, screen.findViewById(R.id.ll_item4_title).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_item3_title).getVisibility());
    }

    /** J23, the load screen's presenter: the batch's loadable waybills are listed and a scan-complete submit loads one; a left batch refuses. */
    @Test
    public void loadScanSubmit() {
        final List<ArrayList<ScanVehicleData>> lists = new ArrayList<>();
        final Object[] answer = new Object[1];
        ScanLoadPresenter presenter = new ScanLoadPresenter(new ScanVehicle.Listener() {
            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onVehicleResponse(ScanVehicleResponse response, boolean isSpType) {
                answer[0] = response;
            }

            @Override
            public void onVehicleScanFailed(ApiResponse response) {
                answer[0] = response;
            }

            @Override
            public void onVehicleData(ArrayList<ScanVehicleData> list, String queryNum, int scanType) {
                lists.add(list);
            }
        });
        presenter.onSuccess("{\"tab\":\"app_tr_list\",\"b_link_id\":\"7001\"}");
        AppTestSupport.waitFor(() -> lists.size() == 1);
        assertEquals(1, lists.get(0).size());
        assertEquals("50002", lists.get(0).get(0).getOdLinkId());

        CarInfoModel car = new CarInfoModel("浙A12345", "", "", "李师傅", "13900000001");
        presenter.onVehicleSubmit("7002", lists.get(0), "", "HZ20261213-02", new ArrayList<>(), car, 0, true, false);
        AppTestSupport.waitFor(() -> answer[0] != null);
        assertEquals("批次已发车，不能装车", ((ApiResponse) answer[0]).getErrmsg());

        answer[0] = null;
        presenter.onVehicleSubmit("7001", lists.get(0), "", "HZ20261214-01", new ArrayList<>(), car, 0, true, false);
        AppTestSupport.waitFor(() -> answer[0] != null);
        assertTrue(((ScanVehicleResponse) answer[0]).getSuccessOpIds().contains("50002"));
        assertEquals("7001", field("orders", "50002", "b_link_id"));
    }

    /** J24 by batch, the unload screen's presenters: the left batch's manifest is read and its waybill unloaded into the warehouse. */
    @Test
    public void unloadBatchManifest() {
        final LoadManifestResponse[] manifest = new LoadManifestResponse[1];
        new LoadManifestLoader(new TrLoadingList.Listener() {
            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onLoadManifest(LoadManifestResponse response, int op) {
                manifest[0] = response;
            }
        }).onResult("7002", "7002", "", 2);
        AppTestSupport.waitFor(() -> manifest[0] != null);
        ArrayList<ScanVehicleData> rows = new ArrayList<>();
        for (LoadManifestResponse.OdInfoModel od : manifest[0].getOdInfo()) {
            rows.add(od.toScanVehicleData());
        }
        assertEquals("50003", rows.get(0).getOdLinkId());

        final ScanVehicleResponse[] done = new ScanVehicleResponse[1];
        new ScanBatchPresenter(new ScanUnload.Listener() {
            @Override
            public void onVehicleResponse(ScanVehicleResponse response) {
                done[0] = response;
            }

            @Override
            public void onUnloadFailed(ApiResponse response) {
            }
        }).onUnloadList("7002", rows, true);
        AppTestSupport.waitFor(() -> done[0] != null);
        assertTrue(done[0].getSuccessOpIds().contains("50003"));
        assertEquals("1", field("orders", "50003", "wh_st"));
        assertEquals("65", field("batches", "7002", "blk_flag"));
    }

    /** J29 after J24 and back: 派送扫描 opened after 卸车扫描 names its bottom button 清空, and 卸车扫描 after it 暂存: what each tap does. */
    @Test
    public void deliveryScanAfterUnloadOffersClear() {
        PreferenceStore.put("152e071200d0435c", "fa6a89c556acd97f", "1008", new int[0]);
        android.app.Activity tasks = AppTestSupport.openFromHome("卸车");
        android.widget.ListView list = WarehouseHomeJobsTest.waitForList(tasks);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(null, WarehouseHomeJobsTest.row(list, "HZ20261213-02"), 0);
        assertTrue(AppTestSupport.next(tasks) instanceof ScanVehicleUnloadActivity);
        DeliveryModifyActivity form = (DeliveryModifyActivity) WarehouseHomeJobsTest.openFromAll("派送扫描");
        AppTestSupport.waitFor(() -> form.tvCatBatch.getText().length() > 0);
        form.cottTrNum.setContent("浙A12345");
        form.cottDrName.setContent("李师傅");
        form.cottDrPhone.setContent("13900000001");
        Visible.tap(WarehouseHomeJobsTest.waitForView(form, "开始扫描"));
        ScanDeliveryActivity scan = (ScanDeliveryActivity) AppTestSupport.next(form);
        AppTestSupport.waitFor(() -> scan.dataByOdLinkId.containsKey("50002"));
        assertEquals("清空", Visible.shown((android.widget.TextView) scan.findViewById(R.id.tv_cancel_btn)).getText().toString());
        // 卸车扫描 opened again after 派送扫描 names its button 暂存 (its tap saves), not 派送's 清空.
        list.performItemClick(null, WarehouseHomeJobsTest.row(list, "HZ20261213-02"), 0);
        android.app.Activity unload = AppTestSupport.next(tasks);
        assertEquals("暂存", Visible.shown((android.widget.TextView) unload.findViewById(R.id.tv_cancel_btn)).getText().toString());
    }
}
