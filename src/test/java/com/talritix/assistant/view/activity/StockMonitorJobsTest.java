/*
 * Robolectric tests that start a local backend and log in before each test, then drive the
 * stock-in scan screen, the capacity monitor with its track replay, the vehicle list and the
 * delivery orders. Each test checks what the screens show and, where it matters, what the
 * backend's store holds afterwards. Codes reach ScanInStorageActivity through scan, and scanIn
 * chains scan for each code before confirming. Store rows a test changes are set before its
 * screens load, and view lookups reuse the static helpers of TransferJobsTest and
 * WarehouseHomeJobsTest.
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.common.DBStashInfo;
import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarInfo;
import com.talritix.assistant.view.activity.order.OrderJobsSupport;
import com.talritix.manager.AppTestSupport;
import com.talritix.manager.Visible;

import backend.BackendServer;
import backend.Store;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J20 scanning waybills into the warehouse; J27 the vehicle list; J28 the capacity monitor; J29 the delivery orders. */
@RunWith(RobolectricTestRunner.class)
public class StockMonitorJobsTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend();
        AppTestSupport.login();
        // The scan screen restores stashed scans when it opens, as the stash test shows, so scans
        // left by an earlier test would otherwise make the item counts here wrong.
        DBStashInfo.clearData("key_in_storage");
    }

    @After
    public void tearDown() {
        // Stopping the server after each test lets the next setUp start a fresh one.
        server.stop();
    }

    /** The scanner types the code into the order field as one burst, taken once input pauses. */
    private static void scan(ScanInStorageActivity screen, String burst) {
        screen.mTVOrder.setText(burst);
        // Robolectric's main looper does not advance by itself, so the screen's delayed handling
        // of the field's text runs only once 100 ms are idled here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Scans the codes, then confirming submits the list. */
    private static ScanInStorageActivity scanIn(String... codes) {
        ScanInStorageActivity screen = Robolectric.buildActivity(ScanInStorageActivity.class).setup().get();
        for (String code : codes) {
            // The count before each scan tells the wait below when this code has landed, so the
            // next code is never set before the previous one has been taken.
            int before = screen.subOrderItems.size();
            scan(screen, code + "\n");
            AppTestSupport.waitFor(() -> screen.subOrderItems.size() > before);
        }
        screen.findViewById(R.id.tv_confirm_btn).performClick();
        // The confirm answers asynchronously; the counts are only read once the result view is up.
        AppTestSupport.waitFor(() -> screen.isShowingResult);
        return screen;
    }

    @Test
    public void scannedWaybillGoesIntoTheWarehouse() {
        ScanInStorageActivity screen = scanIn("8800001");
        assertEquals("成功：1件", screen.tvScanResultSuccessCount.getText().toString());
        assertEquals("1", Store.str(server.store().find("orders", "order_num", "8800001"), "wh_st"));
    }

    @Test
    public void unknownCodeFailsAndARepeatedScanIsTakenOnce() {
        ScanInStorageActivity screen = Robolectric.buildActivity(ScanInStorageActivity.class).setup().get();
        scan(screen, "9999999");
        AppTestSupport.waitFor(() -> screen.subOrderItems.size() == 1);
        // The same code again leaves the list at one item, so the count is checked straight after
        // scan's idle with no wait.
        scan(screen, "9999999");
        assertEquals(1, screen.subOrderItems.size());
        screen.findViewById(R.id.tv_confirm_btn).performClick();
        AppTestSupport.waitFor(() -> screen.isShowingResult);
        assertEquals("失败：1件", screen.tvScanResultErrorCount.getText().toString());
        assertEquals("运单不存在", screen.subOrderItems.get(0).msg);
    }

    @Test
    public void monitorListsVehiclesAtTheirLastPositionAndOpensTheTrack() throws Exception {
        CapacityMonitorMoreActivity monitor = Robolectric.buildActivity(CapacityMonitorMoreActivity.class).setup().get();
        View moving = TransferJobsTest.waitForView(monitor, "浙A67890");
        // The plate and its position are sibling views, so the row is reached through the plate
        // view's parent and its text2 is read.
        String position = ((TextView) ((ViewGroup) moving.getParent()).findViewById(android.R.id.text2)).getText().toString();
        // The seeded track's last point is 10 minutes old.
        assertTrue(position, position.startsWith("121.54000,29.87000  "));
        // The fixed prefix is 9 + 1 + 8 characters plus two spaces, 20 in all, so substring(20)
        // leaves just the timestamp, parsed in the same pattern and locale as the seeded time.
        long at = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).parse(position.substring(20)).getTime();
        // 600_000 ms is the 10 minutes of age, and the 60_000 ms tolerance absorbs the time
        // between seeding and this check.
        assertTrue(position, Math.abs(System.currentTimeMillis() - 600_000 - at) < 60_000);
        View idle = TransferJobsTest.waitForView(monitor, "浙A12345");
        // A vehicle with no track shows a placeholder in place of a position.
        assertEquals("暂无定位", ((TextView) ((ViewGroup) idle.getParent()).findViewById(android.R.id.text2)).getText().toString());
        ((View) moving.getParent()).performClick();
        // Robolectric only records the started intent and does not launch it, so the test reads
        // the intent directly.
        Intent track = shadowOf(monitor).getNextStartedActivity();
        assertEquals(TrackPlayActivity.class.getName(), track.getComponent().getClassName());
        // The car info travels as a Serializable named car_info inside the bundle stored under
        // default_bundle_key.
        TransMonitorCarInfo car = (TransMonitorCarInfo) track.getBundleExtra("default_bundle_key").getSerializable("car_info");
        assertEquals("浙A67890", car.carNum);
    }

    /** J28 from the all-functions screen: the seeded vehicle's track replays in the first range (the last hour), on any day. */
    @Test
    public void seededTrackReplaysInTheFirstRange() {
        Activity monitor = OrderJobsSupport.openFromAll("运力监控");
        View moving = TransferJobsTest.waitForView(monitor, "浙A67890");
        Visible.tap((View) moving.getParent());
        TrackPlayActivity track = (TrackPlayActivity) AppTestSupport.next(monitor);
        // The hint row becoming visible is what the test waits for before it checks the range
        // label and the play button.
        AppTestSupport.waitFor(() -> track.mLlHint.getVisibility() == View.VISIBLE);
        assertFalse(track.isFinishing());
        assertEquals("1小时", Visible.shown(track.mTvOneDayBefore).getText().toString());
        Visible.shown(track.mIvPlay);
    }

    @Test
    public void abnormalIconLooksTheWaybillUpAndOpensAbnormalCreate() throws Exception {
        // The router keeps the first test's application (it initialises once per process): point it at this one.
        java.lang.reflect.Method init = Class.forName("app.router.Navigator").getDeclaredMethod("init", android.content.Context.class);
        // The method is looked up with getDeclaredMethod, so access is forced; invoking it with a
        // null receiver calls it as a static method.
        init.setAccessible(true);
        init.invoke(null, org.robolectric.RuntimeEnvironment.getApplication());
        // The abnormal-register screen is registered so that the router can resolve it when the
        // icon is tapped.
        app.router.Router.getInstance().register(com.talritix.assistant.components.abnormal.ExceptionRegisterActivity.class);
        ScanInStorageActivity screen = Robolectric.buildActivity(ScanInStorageActivity.class).setup().get();
        scan(screen, "8800001");
        AppTestSupport.waitFor(() -> screen.subOrderItems.size() == 1);
        // A RecyclerView binds no rows until it is measured and laid out; an exact 480 by 800
        // gives it room for row 0, so getChildAt(0) below is not null.
        screen.mRvContent.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.mRvContent.layout(0, 0, 480, 800);
        screen.mRvContent.getChildAt(0).findViewById(R.id.iv_scan_add_abnormal).performClick();
        // A one-element array lets the lambda hand back the intent it found.
        Intent[] next = new Intent[1];
        // The wait keeps polling the application's recorded intents until one that names a
        // component comes up.
        AppTestSupport.waitFor(() -> (next[0] = shadowOf(screen.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null);
        assertEquals(com.talritix.assistant.components.abnormal.ExceptionRegisterActivity.class.getName(),
                next[0].getComponent().getClassName());
    }

    @Test
    public void vehicleListShowsTheVehiclesAndSearchNarrowsIt() {
        CarListActivity cars = Robolectric.buildActivity(CarListActivity.class).setup().get();
        TransferJobsTest.waitForView(cars, "浙A12345");
        // The search field is found by its hint, since its text is still empty.
        EditText search = (EditText) TransferJobsTest.waitForView(cars, "车牌号/司机/电话");
        search.setText("沪B");
        ListView list = (ListView) WarehouseHomeJobsTest.waitForList(cars);
        // Typing narrows the adapter asynchronously, so the wait expects exactly one row, and that
        // row must start with the searched plate.
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1
                && list.getAdapter().getItem(0).toString().startsWith("沪B33221"));
        list.performItemClick(null, 0, 0);
        assertEquals(VehicleOperateActivity.class.getName(), shadowOf(cars).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stashedScansComeBackWhenTheScreenOpensAgain() {
        ScanInStorageActivity screen = Robolectric.buildActivity(ScanInStorageActivity.class).setup().get();
        scan(screen, "8800001");
        AppTestSupport.waitFor(() -> screen.subOrderItems.size() == 1);
        // Cancel leaves the scanned code stashed instead of submitting it.
        screen.findViewById(R.id.tv_cancel_btn).performClick();
        AppTestSupport.settle(300);
        // A fresh instance of the screen must restore the stashed code by itself.
        ScanInStorageActivity again = Robolectric.buildActivity(ScanInStorageActivity.class).setup().get();
        AppTestSupport.waitFor(() -> again.subOrderItems.size() == 1);
        assertEquals("8800001", again.subOrderItems.get(0).orderNum);
    }

    @Test
    public void deliveryOrdersListTheWarehouseWaybillsNotYetOutForDelivery() {
        // 8800003 gets a delivery_st of 10 before the screen loads, and the list below must leave
        // it out.
        server.store().find("orders", "order_num", "8800003").addProperty("delivery_st", "10");
        DeliveryManagerActivity manager = Robolectric.buildActivity(DeliveryManagerActivity.class).setup().get();
        manager.findViewById(R.id.tv_delivery_order).performClick();
        Activity orders = AppTestSupport.next(manager);
        assertTrue(orders instanceof DeliveryOrderActivity);
        TransferJobsTest.waitForView(orders, "8800002");
        // Null from find means no view in the window starts with that number.
        assertTrue(TransferJobsTest.find(orders.getWindow().getDecorView(), "8800003") == null);
        assertTrue(TransferJobsTest.find(orders.getWindow().getDecorView(), "8800001") == null);
    }

    /** The delivery orders' filter, made again (as on rotation), still opens its 网点 picker. */
    @Test
    public void deliveryOrderFilterMadeAgainStillPicksThePoint() {
        DeliveryManagerActivity manager = Robolectric.buildActivity(DeliveryManagerActivity.class).setup().get();
        manager.findViewById(R.id.tv_delivery_order).performClick();
        Activity orders = AppTestSupport.next(manager);
        TransferJobsTest.waitForView(orders, "8800002");
        orders.findViewById(R.id.fl_search_bar).performClick();
        // The filter is built from the intent the search bar recorded for a result, because
        // Robolectric does not launch it.
        ActivityController<DeliveryFilterOrderActivity> filter = Robolectric.buildActivity(DeliveryFilterOrderActivity.class,
                shadowOf(orders).getNextStartedActivityForResult().intent).setup();
        // Recreating the filter replays the configuration-change path before the company row is
        // tapped.
        filter.recreate();
        filter.get().findViewById(R.id.tv_company).performClick();
        AppTestSupport.settle(100);
        assertTrue(filter.get().getFragmentManager().findFragmentByTag("") instanceof com.talritix.library.widget.PickerDialog);
    }
}
