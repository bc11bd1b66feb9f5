/*
 * Exercises ScanStockOpActivity's stock-in by scan against a local backend. Local saved orders and
 * scan logs for "-1", "1" are cleared first, so no earlier scans remain. Each test waits until the
 * screen's waiting list is loaded (mOrderMap holds 50001), then types a waybill number into the
 * scan field and waits on getScanOrders.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.pda.LocalSaveOrder;
import com.talritix.assistant.model.entity.pda.LocalSaveScanLog;
import com.talritix.manager.AppTestSupport;

import backend.BackendServer;
import backend.Store;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J20 stock-in by scan: the waybills waiting are listed, a scanned one goes into the warehouse. */
@RunWith(RobolectricTestRunner.class)
public class StockInScanJobTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend();
        AppTestSupport.login();
        LocalSaveOrder.clearData("-1", "1");
        LocalSaveScanLog.clearData("-1", "1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void scannedWaitingWaybillGoesIntoTheWarehouse() {
        ScanStockOpActivity screen = Robolectric.buildActivity(ScanStockOpActivity.class).setup().get();
        AppTestSupport.waitFor(() -> screen.mOrderMap.containsKey("50001"));
        screen.mActvOrder.setText("8800001");
        // 8800001 is on the waiting list, so typing it adds one scan row. Confirming sets its
        // wh_st to "1" in the store and empties the scanned rows.
        AppTestSupport.waitFor(() -> screen.getScanOrders().size() == 1);
        screen.findViewById(R.id.tv_confirm_btn).performClick();
        AppTestSupport.waitFor(() -> "1".equals(Store.str(server.store().find("orders", "order_num", "8800001"), "wh_st")));
        AppTestSupport.waitFor(() -> screen.getScanOrders().isEmpty());
    }

    @Test
    public void aWaybillAlreadyInTheWarehouseIsNotOffered() {
        ScanStockOpActivity screen = Robolectric.buildActivity(ScanStockOpActivity.class).setup().get();
        AppTestSupport.waitFor(() -> screen.mOrderMap.containsKey("50001"));
        screen.mActvOrder.setText("8800002");
        // Not on the list: it is looked up alone, and listed as an error row when still not found.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppTestSupport.waitFor(() -> screen.getScanOrders().size() == 1);
        // The single row for 8800002 carries errType 1, so it is shown as an error.
        assertEquals(1, screen.getScanOrders().get(0).errType);
    }
}
