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

import com.google.gson.JsonObject;
import com.google.zxing.client.android.CaptureActivityHandler;
import com.talritix.assistant.R;
import com.talritix.assistant.view.activity.order.OrderJobsSupport;
import com.talritix.library.widget.StampView;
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
        Visible.shown(WarehouseHomeJobsTest.waitForView(goods, "1200kg/8方"));
        Visible.tap(WarehouseHomeJobsTest.waitForView(goods, "添加跟踪"));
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

    /**
     * A waybill made on 开单 (送货), put into the warehouse, goes out on 派送扫描 with 赵强's phone: driver01 uploads
     * where he is for it (扫码POI) and finds the batch among his tasks. His company has driver sign on, so once he
     * takes it and starts, the waybill offers 签收 and 未签收: reported not signed it stays open, signed it is kept
     * signed; his 送货完成 then finishes the company's batch, which 送货批次 shows 已完成.
     */
    @Test
    public void theDriverSignsAndDeliversAWaybillMadeOnCreate() {
        String[] made = deliveryBatchForTheDriver();
        String num = made[0], carBatch = made[1];
        JsonObject waybill = server.store().find("orders", "order_num", num);
        DriverJobsTest.standAt(30.27, 120.15);
        assertTrue(OrderJobsSupport.openFromAll("扫码POI") instanceof DriverScanUploadActivity);
        assertTrue(CaptureActivityHandler.deliver(num));
        AppTestSupport.waitFor(() -> Store.str(waybill, "poi").contains("30.27"));
        Activity batch = detail(lastTasks(), carBatch, num);
        assertTrue(texts(batch).contains("3件"));
        android.widget.TextView step = batch.findViewById(R.id.btn_print_pickup);
        for (String text : new String[] {"接单", "开始送货"}) {
            AppTestSupport.waitFor(() -> step.isEnabled() && text.equals(step.getText().toString()));
            Visible.tap(step);
            AppTestSupport.waitFor(() -> !step.isEnabled());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        android.widget.TextView sign = batch.findViewById(R.id.btn_sign);
        android.widget.TextView unsign = batch.findViewById(R.id.btn_collection);
        AppTestSupport.waitFor(() -> sign.isEnabled() && "签收".equals(sign.getText().toString()));
        assertEquals("未签收", stamp(batch));

        // 未签收 takes the driver's remark; the form closes and the waybill still waits for its sign.
        Visible.tap(unsign);
        DriverUnSignActivity remark = (DriverUnSignActivity) AppTestSupport.next(batch);
        Visible.field(remark.mEtRemark).setText("收货人不在");
        Visible.tap(remark.mBtSign);
        AppTestSupport.waitFor(remark::isFinishing);
        assertEquals("收货人不在", Store.str(waybill, "unsign_remark"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppTestSupport.waitFor(() -> sign.isEnabled());
        assertEquals("未签收", stamp(batch));

        Visible.tap(sign);
        DriverSignOrderActivity signForm = (DriverSignOrderActivity) AppTestSupport.next(batch);
        Visible.field(signForm.mEtSign).setText("上海商贸");
        Visible.tap(signForm.mBtSign);
        AppTestSupport.waitFor(signForm::isFinishing);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppTestSupport.waitFor(() -> sign.getVisibility() == View.GONE);
        assertEquals("已签收", stamp(batch));
        assertEquals("已签收", Store.str(waybill, "sign_st"));
        assertEquals("上海商贸", Store.str(waybill, "sign_name"));

        AppTestSupport.waitFor(() -> step.isEnabled() && "送货完成".equals(step.getText().toString()));
        Visible.tap(step);
        AppTestSupport.waitFor(batch::isFinishing);
        assertEquals("30", Store.str(waybill, "delivery_st"));
        AppTestSupport.login();
        Activity manager = AppTestSupport.openFromHome("派送");
        Visible.tap(manager.findViewById(R.id.tv_delivery_batch));
        Activity batches = AppTestSupport.next(manager);
        View row = (View) WarehouseHomeJobsTest.waitForView(batches, "批次号：" + carBatch).getParent();
        assertEquals("已完成", stamp(row.findViewById(R.id.tv_status)));
    }

    /** J49: the card of a waybill made on 开单 with 送货 names its 送货方式 in the word 开单 shows, not its key. */
    @Test
    public void aTaskCardNamesTheDeliveryModeInWords() {
        String[] made = deliveryBatchForTheDriver();
        Activity batch = detail(lastTasks(), made[1], made[0]);
        View title = WarehouseHomeJobsTest.waitForView(batch, "送货方式:");
        assertEquals("送货", ((android.widget.TextView) ((View) title.getParent()).findViewById(R.id.tv_item2_value)).getText().toString());
    }

    /**
     * A waybill made on 开单 (送货), put into the warehouse, goes out on 派送扫描 with 赵强's phone (driver01's);
     * driver01 is then logged in. Returns the waybill's number and the batch's.
     */
    private String[] deliveryBatchForTheDriver() {
        AppTestSupport.login();
        String num = OrderJobsSupport.create(server, "上海商贸", DriverTaskJobsTest::pickDelivery);
        WarehouseHomeJobsTest.scanIn(server, num);
        JsonObject waybill = server.store().find("orders", "order_num", num);
        DeliveryModifyActivity form = (DeliveryModifyActivity) WarehouseHomeJobsTest.openFromAll("派送扫描");
        AppTestSupport.waitFor(() -> form.tvCatBatch.getText().length() > 0);
        String carBatch = form.tvCatBatch.getText().toString();
        form.cottTrNum.setContent("浙A12345");
        form.cottDrName.setContent("赵强");
        form.cottDrPhone.setContent("13900000003");
        Visible.tap(WarehouseHomeJobsTest.waitForView(form, "开始扫描"));
        ScanDeliveryActivity scan = (ScanDeliveryActivity) AppTestSupport.next(form);
        AppTestSupport.waitFor(() -> scan.dataByOdLinkId.containsKey(Store.str(waybill, "od_link_id")));
        scan.mActvOrder.setText(num);
        scan.findViewById(R.id.tv_confirm_btn).performClick();
        AppTestSupport.waitFor(() -> "10".equals(Store.str(waybill, "delivery_st")));
        AppTestSupport.login(AppTestSupport.COMPANY, "driver01", AppTestSupport.PASSWORD);
        return new String[] {num, carBatch};
    }

    /** 当前任务, scrolled to its end: a batch made in the app follows the seeded ones. */
    private static Activity lastTasks() {
        Activity tasks = open("当前任务", "PS20261214001");
        androidx.recyclerview.widget.RecyclerView list = OrderJobsSupport.find(tasks.getWindow().getDecorView(), androidx.recyclerview.widget.RecyclerView.class);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppTestSupport.settle(50);
        return tasks;
    }

    /** Picks 送货 in the create form's 送货方式 row, as a user does. */
    private static void pickDelivery(Activity form) {
        Visible.tap(form.findViewById(R.id.order_transport_info).findViewById(R.id.cott_delivery_mode));
        AppTestSupport.settle(100);
        android.app.DialogFragment sheet = (android.app.DialogFragment) form.getFragmentManager().findFragmentByTag("actionSheet");
        androidx.recyclerview.widget.RecyclerView modes = OrderJobsSupport.find(sheet.getDialog().getWindow().getDecorView(), androidx.recyclerview.widget.RecyclerView.class);
        modes.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        modes.layout(0, 0, 480, 800);
        for (int i = 0; i < modes.getChildCount(); i++) {
            if (AppTestSupport.texts(modes.getChildAt(i)).contains("送货")) {
                modes.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no 送货 among the delivery modes");
    }

    /** What the stamp draws (未签收, 已签收 ...). */
    private static String stamp(View stamp) {
        try {
            java.lang.reflect.Field text = StampView.class.getDeclaredField("text");
            text.setAccessible(true);
            return (String) text.get(stamp);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** What the waybill card's stamp draws. */
    private static String stamp(Activity batch) {
        return stamp(batch.findViewById(R.id.stamp_view));
    }

    @Test
    public void historyHoldsTheFinishedPickupBatch() {
        Activity screen = open("历史任务", "TH20261210001");
        assertFalse(texts(screen).contains("PS20261214001"));
        detail(screen, "TH20261210001", "YD2026121001");
    }
}
