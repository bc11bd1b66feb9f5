package com.talritix.assistant.components.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.manager.AppTestSupport;
import com.talritix.manager.Visible;

import java.nio.charset.Charset;

import backend.BackendServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import printer.SocketPrinter;
import talritix.mprint.MPCnst;
import talritix.mprint.MPrinter;

/** J44: from the "me" tab → settings → printer settings the user opens the waybill printer, picks Wi-Fi, types its address, connects, and a waybill prints there. */
@RunWith(RobolectricTestRunner.class)
public class WifiPrinterSettingJobTest {
    private BackendServer server;
    private SettingMultiPrinterActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startBackend();
        AppTestSupport.login();
        AppTestSupport.bindPrintService();
    }

    private void openWifi(boolean bluetoothAllowed) {
        openWifi(bluetoothAllowed, false);
    }

    /** Opens the waybill printer's page, Bluetooth allowed or refused when it asks (then maybe allowed in the system settings), and picks Wi-Fi. */
    private void openWifi(boolean bluetoothAllowed, boolean allowedInSettings) {
        openWaybillPrinter(bluetoothAllowed, allowedInSettings);
        Visible.tap(activity.findViewById(R.id.checkbox_wifi));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the waybill printer's page, Bluetooth allowed or refused when it asks (then maybe allowed in the system settings). */
    private void openWaybillPrinter(boolean bluetoothAllowed, boolean allowedInSettings) {
        if (bluetoothAllowed) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.BLUETOOTH, android.Manifest.permission.BLUETOOTH_ADMIN);
        }
        Activity settings = AppTestSupport.openFromMe(R.id.system_setting);
        settings.findViewById(R.id.ass_setting_printer).performClick();
        activity = (SettingMultiPrinterActivity) AppTestSupport.next(settings);
        Visible.tap(activity.findViewById(R.id.mp_waybill_print));
        // The chooser shows once the printer page's switch has run (50 ms on).
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        if (!bluetoothAllowed) {
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (allowedInSettings) {
            android.app.Instrumentation system = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
            system.callActivityOnPause(activity);
            system.callActivityOnStop(activity);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.BLUETOOTH, android.Manifest.permission.BLUETOOTH_ADMIN);
            system.callActivityOnRestart(activity);
            system.callActivityOnStart(activity);
            system.callActivityOnResume(activity);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void tearDown() {
        // The printer engine is one for the whole run: the next test starts with no Wi-Fi printers.
        java.util.List<MPrinter.PrinterConfig> added = MPrinter.getInstance().getWiFiPrinters(MPCnst.PRINTER_WAYBILL);
        if (added != null) {
            added.clear();
        }
        server.stop();
    }

    private void connect(String ip, String port) {
        PrinterWiFiAddView form = activity.findViewById(R.id.wifi_add);
        // Each field follows its word; the port comes filled (9100) and still says what it holds.
        assertTrue(AppTestSupport.texts(form).containsAll(java.util.List.of("IP地址", "端口", "9100")));
        ((EditText) form.getChildAt(3)).setText(ip);
        ((EditText) form.getChildAt(5)).setText(port);
        ((ViewGroup) form.getParent()).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wifiPrinterAddedAndWaybillPrinted() throws Exception {
        openWifi(true);
        try (SocketPrinter printer = new SocketPrinter()) {
            connect(printer.host(), String.valueOf(printer.port()));
            assertEquals(printer.host(), MPrinter.getInstance().getWiFiPrinters(MPCnst.PRINTER_WAYBILL).get(0).address);
            WaybillInfo waybill = new WaybillInfo();
            waybill.orderNum = "YD1214004";
            waybill.ceeName = "赵六";
            String text = "";
            for (int i = 0; i < 50 && !text.contains("赵六"); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                if (text.isEmpty()) {
                    MPrinter.getInstance().print(MPCnst.PRINTER_WAYBILL, MPCnst.TPL_ASS_WAYBILL_W80, waybill, null);
                }
                text = new String(printer.received(), Charset.forName("GBK"));
            }
            assertTrue(text, text.contains("运单号:YD1214004") && text.contains("收货人:赵六"));
        }
    }

    @Test
    public void badAddressIsRefused() {
        openWifi(true);
        connect("printer", "9100");
        assertEquals("请输入正确的IP地址", ShadowToast.getTextOfLatestToast());
        java.util.List<MPrinter.PrinterConfig> added = MPrinter.getInstance().getWiFiPrinters(MPCnst.PRINTER_WAYBILL);
        assertTrue(added == null || added.stream().noneMatch(c -> "printer".equals(c.address)));
    }

    /** With Bluetooth refused, the Bluetooth list that the page shows first gives way to Wi-Fi's address form. */
    @Test
    public void wifiOpensWithBluetoothRefused() {
        openWifi(false);
        Visible.shown(activity.findViewById(R.id.wifi_add));
    }

    /** Bluetooth refused, then allowed in the system settings: back on the page, Wi-Fi still opens its address form. */
    @Test
    public void wifiOpensWithBluetoothAllowedAfterRefusal() {
        openWifi(false, true);
        Visible.shown(activity.findViewById(R.id.wifi_add));
    }

    /** Three printers added: dragging the page up brings each one on screen, and the third opens to be edited. */
    @Test
    public void everyAddedPrinterIsReachedAndOpens() {
        openWifi(true);
        for (int i = 1; i <= 3; i++) {
            connect("127.0.0." + i, "9100");
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        ListView list = activity.findViewById(R.id.list_view_devices);
        for (int row = 0; row < 3; row++) {
            for (int drag = 0; drag < 5 && onScreen(list, row) == null; drag++) {
                dragUp();
            }
            assertNotNull("printer " + (row + 1) + " is not on the screen", onScreen(list, row));
        }
        list.performItemClick(Visible.shown(onScreen(list, 2)), 2, 0);
        Activity edit = AppTestSupport.next(activity);
        assertTrue(AppTestSupport.texts(edit.findViewById(R.id.wifi_add)).contains("127.0.0.3"));
    }

    /** Saves a printer at 127.0.0.9:9100 on the Wi-Fi page and opens it from the list; returns its edit page. */
    private Activity openSavedPrinter() {
        openWifi(true);
        connect("127.0.0.9", "9100");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        ListView list = activity.findViewById(R.id.list_view_devices);
        list.performItemClick(Visible.shown(list.getChildAt(0)), 0, 0);
        return AppTestSupport.next(activity);
    }

    /** A printer opened, renamed and moved to another port, then saved: back on the list it shows as stored, and opens with the new port. */
    @Test
    public void editedPrinterShowsOnTheListAsSaved() {
        Activity edit = openSavedPrinter();
        ListView list = activity.findViewById(R.id.list_view_devices);
        PrinterWiFiAddView form = edit.findViewById(R.id.wifi_add);
        ((EditText) Visible.field((EditText) form.getChildAt(1))).setText("前台");
        ((EditText) Visible.field((EditText) form.getChildAt(5))).setText("9101");
        Visible.tap(edit.findViewById(R.id.save));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        edit.onBackPressed();
        shadowOf(activity).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.List.of("前台  127.0.0.9:9101"), AppTestSupport.texts(list));
        list.performItemClick(Visible.shown(list.getChildAt(0)), 0, 0);
        assertTrue(AppTestSupport.texts(AppTestSupport.next(activity).findViewById(R.id.wifi_add)).contains("9101"));
    }

    /** A printer moved to another address and then deleted leaves the list. */
    @Test
    public void movedPrinterIsDeleted() {
        Activity edit = openSavedPrinter();
        ListView list = activity.findViewById(R.id.list_view_devices);
        ((EditText) Visible.field((EditText) ((ViewGroup) edit.findViewById(R.id.wifi_add)).getChildAt(3))).setText("127.0.0.8");
        Visible.tap(edit.findViewById(R.id.save));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        shadowOf(edit).clickMenuItem(R.id.item_delete);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        shadowOf(activity).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.List.of(), AppTestSupport.texts(list));
    }

    /** Eight PCs of the company run the print client: 局域网 lists every one of them. */
    @Test
    public void lanPageListsEveryPrintPcOfTheCompany() {
        com.google.gson.JsonArray pcs = new com.google.gson.JsonArray();
        for (int i = 1; i <= 8; i++) {
            pcs.add(com.google.gson.JsonParser.parseString("{ip: 'localhost', lodop_port: '8000', mac: '00-1A-2B-3C-4D-0" + i
                    + "', pc_name: '电脑" + i + "', last_op_time: '2026-12-01 09:00:0" + i + "'}"));
        }
        server.store().root().add("print_lan", pcs);
        openWaybillPrinter(true, false);
        Visible.tap(activity.findViewById(R.id.checkbox_lan));
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.list_view_devices);
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 8);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int row = 0; row < 8; row++) {
            names.addAll(AppTestSupport.texts(list.getAdapter().getView(row, null, list)));
        }
        for (int i = 1; i <= 8; i++) {
            assertTrue(names.toString(), names.contains("电脑" + i));
        }
    }

    /** USB picked and the page left at once: back on it, the device search ends and offers 重新加载设备. */
    @Test
    public void usbSearchEndsAfterThePageIsLeft() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.BLUETOOTH, android.Manifest.permission.BLUETOOTH_ADMIN);
        Activity settings = AppTestSupport.openFromMe(R.id.system_setting);
        settings.findViewById(R.id.ass_setting_printer).performClick();
        org.robolectric.android.controller.ActivityController<SettingMultiPrinterActivity> page = org.robolectric.Robolectric
                .buildActivity(SettingMultiPrinterActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        activity = page.get();
        Visible.tap(activity.findViewById(R.id.mp_waybill_print));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        Visible.tap(activity.findViewById(R.id.checkbox_usb));
        shadowOf(Looper.getMainLooper()).idle();
        page.pause().saveInstanceState(new android.os.Bundle()).stop();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        page.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        Visible.shown(activity.findViewById(R.id.reload_device));
    }

    /** The list's row for the printer, if some of it shows on the screen. */
    private View onScreen(ListView list, int row) {
        View item = list.getChildAt(row - list.getFirstVisiblePosition());
        return item != null && item.getGlobalVisibleRect(new Rect()) ? item : null;
    }

    /** A finger drags up the middle of the screen, as a user scrolls the page. */
    private void dragUp() {
        View screen = activity.getWindow().getDecorView();
        float x = screen.getWidth() / 2f, from = screen.getHeight() * 0.8f;
        long t = SystemClock.uptimeMillis();
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, action, x, from - step * screen.getHeight() / 20f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
