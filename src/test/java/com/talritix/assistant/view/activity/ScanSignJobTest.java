package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;


import com.google.gson.JsonObject;
import com.google.zxing.client.android.CaptureActivityHandler;
import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.view.activity.order.OrderJobsSupport;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.manager.AppTestSupport;
import com.talritix.manager.Visible;

import app.util.PreferenceStore;
import backend.BackendServer;
import backend.Store;

import java.nio.charset.Charset;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import printer.SocketPrinter;
import talritix.mprint.MPCnst;
import talritix.mprint.MPrinter;

/** J32 by scanning (签收扫描 from the all-functions screen): scanned numbers are checked, the good waybill goes on to the sign form and is signed. */
@RunWith(RobolectricTestRunner.class)
public class ScanSignJobTest {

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

    private static void scan(ScanSignActivity screen, String code) {
        ((TextView) screen.findViewById(R.id.actv_order)).setText(code);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The sign scan, online and counted by piece, once its load on opening (its list shows) has ended, as a user types then. */
    private static ScanSignActivity openOnlineByPiece() {
        PreferenceStore.put("152e071200d0435c", "3ffd5d02c86f661e", 1, new int[0]);
        PreferenceStore.put("152e071200d0435c", "key_scan_sign", 3, new int[0]);
        ScanSignActivity screen = Robolectric.buildActivity(ScanSignActivity.class).setup().get();
        AppTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !screen.isRefreshing();
        });
        return screen;
    }

    /** A waybill made on 开单 is read by the camera (an unknown one typed), signed with its pickup note printed, and stays signed. */
    @Test
    public void scannedWaybillIsSignedOnTheSignForm() throws Exception {
        OrderJobsSupport.save(OrderJobsSupport.order("7366600100", "钱七", "13900000010"));
        AppTestSupport.bindPrintService();
        SocketPrinter printer = new SocketPrinter();
        MPrinter.getInstance().connectPrinter(MPCnst.PRINTER_DELIVERY, MPCnst.DEVICE_WIFI, "前台", printer.host(), printer.port(), MPCnst.INSTRUCT_ESC_BASE);
        AppTestSupport.waitFor(() -> MPrinter.getInstance().checkPrinter(MPCnst.PRINTER_DELIVERY));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanSignActivity screen = (ScanSignActivity) OrderJobsSupport.openFromAll("签收扫描");
        scan(screen, "7366600999");
        shadowOf(screen).clickMenuItem(R.id.menu_open_camera);
        // The system creates the camera preview's surface once its frame shows.
        SurfaceHolder holder = ((SurfaceView) screen.findViewById(R.id.preview_view)).getHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        assertTrue(CaptureActivityHandler.deliver("7366600100"));
        assertTrue(CaptureActivityHandler.deliver("7366600100"));
        shadowOf(screen).clickMenuItem(R.id.menu_open_pda);
        assertEquals(2, screen.subOrderItems.size());
        screen.findViewById(R.id.tv_confirm_btn).performClick();
        AppTestSupport.waitFor(() -> "运单不存在".equals(screen.subOrderItems.get(0).errMsg));
        assertEquals("继续签收", ((TextView) screen.findViewById(R.id.tv_confirm_btn)).getText().toString());

        screen.findViewById(R.id.tv_confirm_btn).performClick();
        AppTestSupport.waitFor(() -> click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续"));
        SignMultiActivity form = (SignMultiActivity) AppTestSupport.next(screen);
        AppTestSupport.settle(500);
        ((CreateOrderTextEdit) form.findViewById(R.id.cote_sign_name)).setContent("钱七");
        form.findViewById(R.id.cb_print_pick).performClick();
        form.findViewById(R.id.tv_action_btn).performClick();
        AppTestSupport.waitFor(() -> new String(printer.received(), Charset.forName("GBK")).contains("运单号:7366600100"));
        printer.close();
        Supplier<JsonObject> order = () -> server.store().find("orders", "order_num", "7366600100");
        AppTestSupport.waitFor(() -> "1".equals(Store.str(order.get(), "print_pickorder_flag")));
        assertEquals("已签收", Store.str(order.get(), "sign_st"));
        assertEquals("钱七", Store.str(order.get(), "sign_name"));
    }

    /** Online scanning by piece: a typed number is looked up on the server; a minus tap in its detail drops one piece, not the row,
     *  and the row, its last piece taken, is still drawn. */
    @Test
    public void typedPieceIsTakenBackInTheWaybillsDetail() {
        ScanSignActivity screen = openOnlineByPiece();
        TextView input = screen.findViewById(R.id.actv_order);
        input.setText("7366600901");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return screen.scanOrders.size() == 1;
        });
        assertEquals(1, screen.scanOrders.get(0).getScanCount());

        Visible.tap(screen.mRvContent.getChildAt(0).findViewById(R.id.tv_order_num));
        Visible.tap(screen.noSnCurtainHolder.mIvMinus);
        assertEquals(1, screen.scanOrders.size());
        assertEquals(0, screen.scanOrders.get(0).getScanCount());
        assertEquals(0, screen.subOrderItems.size());
        // The row, at count 0, is still drawn in each column.
        AppTestSupport.settle(300);
        assertEquals(1, screen.mRvTopScanCount.getChildCount());
    }

    /** A number stashed on leaving (暂存) is listed again when the sign scan opens next. */
    @Test
    public void aNumberStashedComesBack() {
        ScanSignActivity screen = Robolectric.buildActivity(ScanSignActivity.class).setup().get();
        scan(screen, "7366600901");
        AppTestSupport.waitFor(() -> screen.subOrderItems.size() == 1);
        screen.findViewById(R.id.tv_cancel_btn).performClick();
        AppTestSupport.waitFor(screen::isFinishing);

        ScanSignActivity again = Robolectric.buildActivity(ScanSignActivity.class).setup().get();
        AppTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return again.subOrderItems.size() == 1;
        });
        assertEquals("7366600901", again.subOrderItems.get(0).orderNum);
    }

    /** Online: a waybill stashed on leaving (暂存) is listed again, with its piece, when the sign scan opens next. */
    @Test
    public void aWaybillStashedOnlineComesBack() {
        ScanSignActivity screen = openOnlineByPiece();
        TextView input = screen.findViewById(R.id.actv_order);
        input.setText("7366600901");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return screen.scanOrders.size() == 1;
        });
        screen.findViewById(R.id.tv_cancel_btn).performClick();
        AppTestSupport.waitFor(screen::isFinishing);

        ScanSignActivity again = Robolectric.buildActivity(ScanSignActivity.class).setup().get();
        AppTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return again.scanOrders.size() == 1 && again.subOrderItems.size() == 1;
        });
        assertEquals("7366600901", again.subOrderItems.get(0).orderNum);
    }

    /** Online, 列表字段设置 caches the server's field settings; one the server leaves out (库存) hides its column when the scan screen comes back. */
    @Test
    public void aFieldTheSettingsLeaveOutHidesItsColumn() {
        JsonObject fields = server.store().object("scan_field_settings").getAsJsonObject("default").deepCopy();
        fields.remove("wh");
        server.store().object("scan_field_settings").add("sign_scan", fields);
        PreferenceStore.put("152e071200d0435c", "3ffd5d02c86f661e", 1, new int[0]);
        ActivityController<ScanSignActivity> controller = Robolectric.buildActivity(ScanSignActivity.class).setup();
        ScanSignActivity screen = controller.get();
        OrderJobsSupport.viewFieldSettings(screen);
        controller.pause().resume();
        assertEquals(View.GONE, screen.findViewById(R.id.ll_item4_title).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_item3_title).getVisibility());
    }

    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** After 继续签收 hands the good waybill on, a number scanned next on the same page is submitted, not the old waybill again. */
    @Test
    @SuppressWarnings("unchecked")
    public void aNumberScannedAfterContinuingIsSubmitted() {
        OrderJobsSupport.save(OrderJobsSupport.order("7366600100", "钱七", "13900000010"));
        OrderJobsSupport.save(OrderJobsSupport.order("7366600101", "孙八", "13900000011"));
        ScanSignActivity screen = Robolectric.buildActivity(ScanSignActivity.class).setup().get();
        TextView confirm = screen.findViewById(R.id.tv_confirm_btn);
        scan(screen, "7366600100");
        scan(screen, "7366600999");
        Visible.tap(confirm);
        AppTestSupport.waitFor(() -> "继续签收".contentEquals(confirm.getText()));
        Visible.tap(confirm);
        AppTestSupport.waitFor(() -> click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续"));
        shadowOf(screen).getNextStartedActivity();

        scan(screen, "7366600101");
        Visible.tap(confirm);
        // The sign form's start, not the system's permission request (no component) made on opening.
        AppTestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null
                && shadowOf(screen).peekNextStartedActivity().getComponent() != null);
        ArrayList<WaybillInfo> sent = (ArrayList<WaybillInfo>) shadowOf(screen).getNextStartedActivity()
                .getBundleExtra("default_bundle_key").getSerializable("order_list");
        assertEquals("7366600101", sent.get(0).orderNum);
    }

    /** Online by piece: a waybill taken off the list (移除) starts afresh, so its pieces scanned again are taken, not refused as repeats. */
    @Test
    public void piecesOfARemovedWaybillAreTakenAgain() {
        ScanSignActivity screen = openOnlineByPiece();
        TextView input = screen.findViewById(R.id.actv_order);
        input.setText("7366600901-1");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppTestSupport.waitFor(() -> screen.scanOrders.size() == 1);
        Visible.tap(screen.mRvTopOrderResult.getChildAt(0).findViewById(R.id.iv_action));
        assertEquals(0, screen.scanOrders.size());

        input.setText("7366600901-2");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        input.setText("7366600901-1");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppTestSupport.settle(300);
        assertEquals(2, screen.subOrderItems.size());
        assertEquals(2, screen.scanOrders.get(0).getScanCount());
    }

    /** With 倒序 kept from an earlier session, the number scanned last shows on top, as the sort icon says. */
    @Test
    public void reverseOrderKeptFromBeforeShowsTheLastScanOnTop() {
        PreferenceStore.put("152e071200d0435c", "2bb1bec258c5466e", 1, new int[0]);
        ScanSignActivity screen = Robolectric.buildActivity(ScanSignActivity.class).setup().get();
        scan(screen, "7366600901");
        scan(screen, "7366600902");
        AppTestSupport.waitFor(() -> screen.mRvContent.getChildCount() == 2);
        assertEquals("7366600902", ((TextView) screen.mRvContent.getChildAt(0).findViewById(R.id.tv_order_num)).getText().toString());
    }
}
