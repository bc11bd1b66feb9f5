/*
 * Drives warehouse and vehicle jobs end to end against a local BackendServer. Some tests feed a
 * JSON request or a list straight into a presenter and catch its listener callback in a
 * one-element array. Others open a screen and type or tap into it. Each then polls with
 * AppTestSupport.waitFor until the answer or tip appears, and reads the changed row back from the
 * server's store through field to check the side effect. A backend is started and logged in to
 * before every test and stopped after it.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import assistant.common.internet.ApiResponse;

import backend.BackendServer;
import backend.Store;

import com.google.gson.JsonObject;
import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.pda.CarInfoModel;
import com.talritix.assistant.model.entity.pda.ScanInStorageInfo;
import com.talritix.assistant.model.entity.pda.ScanReceiptData;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.ScanVehicleResponse;
import com.talritix.assistant.presenter.scan.DetailPresenter;
import com.talritix.assistant.presenter.scan.LoadingOrderPresenter;
import com.talritix.assistant.presenter.scan.PageListPresenter;
import com.talritix.assistant.presenter.scan.ScanLoader;
import com.talritix.assistant.receipt.contract.BatchInwh;
import com.talritix.assistant.receipt.contract.OrderListToLoading;
import com.talritix.assistant.receipt.contract.ReceiptOp;
import com.talritix.assistant.receipt.contract.TruckList;
import com.talritix.assistant.view.activity.order.OrderJobsSupport;
import com.talritix.manager.AppTestSupport;
import com.talritix.manager.Visible;

import assistant.common.utility.gson.GsonUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Warehouse and vehicle jobs against the backend stand-in, through the app's presenters and screens.
 */
@RunWith(RobolectricTestRunner.class)
public class WarehouseJobsTest {

    /**
     * The presenters and screens talk to this server, and its store is read directly to see what
     * each job changed.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend();
        AppTestSupport.login();
    }

    @After
    public void tearDown() {
        // Stopped after every test, so each test runs against the server its own setUp started.
        server.stop();
    }

    /**
     * Reads one column of one row as a string. Rows in batches are found by b_link_id and rows in
     * every other table by id, so field("batches", "7001", "blk_flag") finds the batch whose
     * b_link_id is 7001.
     */
    private String field(String table, String id, String key) {
        JsonObject row = server.store().find(table, table.equals("batches") ? "b_link_id" : "id", id);
        return Store.str(row, key);
    }

    /** J20: scanned pieces go into the warehouse; an unknown code comes back failed. */
    @Test
    public void scanIntoWarehouse() {
        // A one-element array lets the anonymous listener hand its answer to the test thread that
        // polls it. The success and failure callbacks both store here, so the assertions tell them
        // apart by the parsed data.
        final ApiResponse[] result = new ApiResponse[1];
        new DetailPresenter(new BatchInwh.Listener() {
            @Override
            public void onStockedIn(ApiResponse response) {
                result[0] = response;
            }

            @Override
            public void onStockInFailed(ApiResponse response) {
                result[0] = response;
            }
        }).onSuccess("{\"is_check\":1,\"scan_type\":1,\"scan_op\":5,\"scan_num\":[\"8800001-2\",\"0000000\"]}");
        AppTestSupport.waitFor(() -> result[0] != null);

        // The data is parsed as ScanInStorageInfo. The assertions expect od in request order:
        // index 0 for 8800001-2 and index 1 for the unknown 0000000.
        ScanInStorageInfo info = GsonUtil.getGson().fromJson(result[0].getData(), ScanInStorageInfo.class);
        assertEquals(1, info.od.get(0).st);
        assertEquals(0, info.od.get(1).st);
        assertEquals("运单不存在", info.od.get(1).msg);
        // The stocked-in piece belongs to order 50001, whose wh_st the job set to 1.
        assertEquals("1", field("orders", "50001", "wh_st"));
    }

    /** J21 from the all-functions screen: of two waybills scanned, one kept and one not in the warehouse, the refusal names the refused one. */
    @Test
    public void keepNamesTheRefusedWaybill() {
        // The screen is opened by its label on the all-functions screen, so the cast holds only if
        // that label leads to this activity.
        ScanVehicleLeaveOrderActivity screen = (ScanVehicleLeaveOrderActivity) OrderJobsSupport.openFromAll("留仓");
        for (String code : new String[]{"8800002", "8800001"}) {
            // The size is taken before typing, so the wait below ends only once this code has been
            // added to the scan list.
            int before = screen.scanOrders.size();
            Visible.field(screen.mTVOrder).setText(code);
            // The screen takes a code once input pauses (30 ms).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            AppTestSupport.waitFor(() -> screen.scanOrders.size() > before);
        }
        Visible.tap(screen.findViewById(R.id.tv_confirm_btn));
        // Only 8800001 is kept out of the warehouse, so only it is named. 8800002 is accepted, and
        // order 50002 gets wh_st 2.
        AppTestSupport.waitFor(() -> OrderJobsSupport.shownTips().contains("8800001：运单未入库"));
        assertFalse(OrderJobsSupport.shownTips().contains("8800002"));
        assertEquals("2", field("orders", "50002", "wh_st"));
    }

    /** J22: a receipt step is done once; the next step is refused before the earlier one. */
    @Test
    public void receiptSteps() {
        final ApiResponse[] result = new ApiResponse[1];
        // The error and warning callbacks both land in result. The st of the first scanNum entry
        // tells a refusal ("0") from a done step ("1").
        ReceiptOp.Listener view = new ReceiptOp.Listener() {
            @Override
            public void onError(ApiResponse response) {
                result[0] = response;
            }

            @Override
            public void onWarning(ApiResponse response) {
                result[0] = response;
            }
        };
        // rcp_send is asked before rcp_receipt has been done on 8800002, so the step is refused.
        new PageListPresenter(view).onSuccess("{\"rcp_type\":\"rcp_send\",\"scan_num\":[\"8800002\"]}");
        AppTestSupport.waitFor(() -> result[0] != null);
        ScanReceiptData refused = GsonUtil.getGson().fromJson(result[0].getData(), ScanReceiptData.class);
        assertEquals("0", refused.scanNum.get(0).st);

        // Cleared so the next wait cannot end on the earlier answer.
        result[0] = null;
        new PageListPresenter(view).onSuccess("{\"rcp_type\":\"rcp_receipt\",\"scan_num\":[\"8800002\"]}");
        AppTestSupport.waitFor(() -> result[0] != null);
        ScanReceiptData done = GsonUtil.getGson().fromJson(result[0].getData(), ScanReceiptData.class);
        assertEquals("1", done.scanNum.get(0).st);
        // The order's receipt_st now holds the step just done.
        assertEquals("rcp_receipt", field("orders", "50002", "receipt_st"));
    }

    /** J23 and J25: an empty batch cannot depart; once a waybill is loaded it departs. */
    @Test
    public void loadThenDepart() {
        // The extras for batch 7001 travel inside one Bundle under default_bundle_key, with
        // order_count starting at 0.
        Bundle b = new Bundle();
        b.putString("car_batch", "HZ20261214-01");
        b.putString("b_link_id", "7001");
        b.putString("order_count", "0");
        b.putString("company_id", "1001");
        Intent intent = new Intent().putExtra("default_bundle_key", b);
        CarDepartActionActivity depart = Robolectric.buildActivity(CarDepartActionActivity.class, intent).setup().get();
        // The form is the content view's first child. Its last child is the depart button, which
        // is tapped here and again below.
        LinearLayout form = (LinearLayout) ((ViewGroup) depart.findViewById(android.R.id.content)).getChildAt(0);
        form.getChildAt(form.getChildCount() - 1).performClick();
        AppTestSupport.waitFor(() -> OrderJobsSupport.shownTips().contains("不能发车"));
        // After the refusal, blk_flag stays 10 and the screen stays open.
        assertEquals("10", field("batches", "7001", "blk_flag"));
        assertFalse(depart.isFinishing());

        final ScanVehicleResponse[] loaded = new ScanVehicleResponse[1];
        ScanVehicleData waybill = new ScanVehicleData();
        // Waybill 50002, with scan count 2, is loaded onto batch 7001 so the second depart tap
        // finds a non-empty batch.
        waybill.setOdLinkId("50002");
        waybill.setScanCount(2);
        ArrayList<ScanVehicleData> list = new ArrayList<>();
        list.add(waybill);
        new LoadingOrderPresenter(new OrderListToLoading.Listener() {
            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onVehicleResponse(ScanVehicleResponse response, boolean isCheck) {
                loaded[0] = response;
            }

            @Override
            public void onWarning(String message) {
            }

            @Override
            public void onOrderList(ArrayList<ScanVehicleData> orders) {
            }
        }).onLoading("7001", true, list);
        AppTestSupport.waitFor(() -> loaded[0] != null);
        assertTrue(loaded[0].getSuccessOpIds().contains("50002"));

        // This is the same button as before. Now that the batch holds a waybill, the screen
        // finishes and blk_flag moves from 10 to 30.
        form.getChildAt(form.getChildCount() - 1).performClick();
        AppTestSupport.waitFor(depart::isFinishing);
        assertEquals("30", field("batches", "7001", "blk_flag"));
    }

    /** J27: the company's vehicles, narrowed by a typed plate. */
    @Test
    public void vehicleListSearch() {
        // Each onTruckList call appends one page, so pages.size() counts the answers received so
        // far.
        final List<ArrayList<CarInfoModel>> pages = new ArrayList<>();
        TruckList.Listener view = new TruckList.Listener() {
            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onTruckList(ArrayList<CarInfoModel> list, boolean hasMore) {
                pages.add(list);
            }
        };
        // Offset 0 and page size 50 with an empty plate filter are expected to return all three of
        // the company's vehicles.
        new ScanLoader(view).onQuery(0, 50, "");
        AppTestSupport.waitFor(() -> pages.size() == 1);
        assertEquals(3, pages.get(0).size());

        // The filter 67890 is expected to leave one vehicle, the plate 浙A67890.
        new ScanLoader(view).onQuery(0, 50, "67890");
        AppTestSupport.waitFor(() -> pages.size() == 2);
        assertEquals(1, pages.get(1).size());
        assertEquals("浙A67890", pages.get(1).get(0).trNum);
    }
}
