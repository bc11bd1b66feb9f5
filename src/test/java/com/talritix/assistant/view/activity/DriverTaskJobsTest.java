package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import backend.BackendServer;
import backend.Store;

import com.talritix.assistant.R;
import com.talritix.assistant.view.activity.order.OrderJobsSupport;
import com.talritix.manager.AppTestSupport;
import com.talritix.manager.Visible;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Driver job J49: the driver's home cells 当前任务 / 历史任务 open the current and past batches and their details. */
@RunWith(RobolectricTestRunner.class)
public class DriverTaskJobsTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend();
        AppTestSupport.login(AppTestSupport.COMPANY, "driver01", AppTestSupport.PASSWORD);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String texts(Activity screen) {
        return AppTestSupport.texts(screen.getWindow().getDecorView()).toString();
    }

    private static Activity open(String label, String expected) {
        Activity screen = AppTestSupport.openFromHome(label);
        AppTestSupport.waitFor(() -> texts(screen).contains(expected));
        return screen;
    }

    /** Taps the batch's row (the view its adapter listens on); returns the detail it opens once it shows the text. */
    private static Activity detail(Activity list, String batch, String expected) {
        View number = OrderJobsSupport.find(list.getWindow().getDecorView(), R.id.tv_batch_num, batch);
        ((View) number.getParent()).findViewById(R.id.ll_content).performClick();
        AppTestSupport.settle(300);
        Activity detail = AppTestSupport.next(list);
        AppTestSupport.waitFor(() -> texts(detail).contains(expected));
        return detail;
    }

    @Test
    public void currentTasksAreTheDriversOpenBatchesAndASpecialLineShowsItsGoods() {
        Activity screen = open("当前任务", "PS20261214001");
        assertTrue(texts(screen).contains("GX20261214001"));
        assertFalse(texts(screen).contains("TH20261210001"));
        Activity goods = detail(screen, "GX20261214001", "1200kg/8方");
        assertTrue(AppTestSupport.texts(goods.getWindow().getDecorView()).contains("20"));
        // The goods summary can be scrolled to; the bottom bar's 添加跟踪 opens the trace upload.
        assertTrue(WarehouseHomeJobsTest.seen(WarehouseHomeJobsTest.waitForView(goods, "1200kg/8方")));
        WarehouseHomeJobsTest.tap(WarehouseHomeJobsTest.waitForView(goods, "添加跟踪"));
        assertEquals(DriverAddPicActivity.class.getName(), shadowOf(goods).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDeliveredWaybillIsMarkedOnTheBatch() {
        Activity batch = detail(open("当前任务", "PS20261214001"), "PS20261214001", "YD2026121401");
        android.widget.TextView delivered = batch.findViewById(R.id.btn_sign);
        assertEquals("送货成功", delivered.getText().toString());
        // The waybill's card shows its filled rows, each title beside its value; rows without a value hide with their title.
        View phone = WarehouseHomeJobsTest.waitForView(batch, "联系电话:");
        assertEquals(R.id.ll_item1, ((View) phone.getParent()).getId());
        assertFalse(texts(batch).contains("到付金额:"));
        Visible.tap(delivered);
        // The steps wait while the answer is shown; the detail reloads 2 s later and the waybill offers no more steps.
        AppTestSupport.waitFor(() -> !delivered.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppTestSupport.waitFor(() -> delivered.getVisibility() == View.GONE);
        assertEquals("30", Store.str(Store.array(server.store().find("dr_batches", "b_basic_id", "9001"),
                "order_info").get(0).getAsJsonObject(), "delivery_st"));
    }

    @Test
    public void historyHoldsTheFinishedPickupBatch() {
        Activity screen = open("历史任务", "TH20261210001");
        assertFalse(texts(screen).contains("PS20261214001"));
        detail(screen, "TH20261210001", "YD2026121001");
    }
}
