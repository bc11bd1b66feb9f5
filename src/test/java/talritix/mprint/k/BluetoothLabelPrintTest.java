/*
 * Walks the app's own screens under Robolectric to connect a paired Bluetooth label printer, then
 * checks what the app sends to it. Each test starts the backend, logs in and binds the print
 * service, and stops the backend in finally. choosePairedLabelPrinter bonds a shadow device named
 * HM-A300 and taps 选择打印 on its row in the printer settings. Bytes sent to that printer are read
 * back through sink, which reaches into MPService's private map for the device's Bluetooth socket.
 * read appends whatever bytes are available and decodes all of them as GBK. tap searches a view
 * tree for a TextView with exactly the given text and clicks it.
 */
package talritix.mprint.k;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.talritix.assistant.R;
import com.talritix.assistant.components.print.SettingMultiPrinterActivity;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewDeliverGoodsInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewGoodsInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewReceiptGoodsInfo;
import com.talritix.manager.AppTestSupport;
import com.talritix.manager.Visible;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import printer.SocketPrinter;
import talritix.mprint.MPCnst;
import talritix.mprint.MPService;
import talritix.mprint.MPrinter;

/**
 * J44: me → settings → printer settings → label printer: the paired Bluetooth printer's row offers 选择, which
 * connects it (its model speaks CPCL); a waybill saved on 开单 with 打印标签 and 打印运单 ticked then prints its
 * label there and the waybill on the waybill printer.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothLabelPrintTest {

    @Test
    public void pairedPrinterChosenFromItsRowPrintsTheLabelOfAWaybillSavedOnCreate() throws Exception {
        BackendServer server = AppTestSupport.startBackend();
        AppTestSupport.login();
        MPService service = AppTestSupport.bindPrintService();
        String mac = "00:11:22:33:44:55";
        try (SocketPrinter waybillPrinter = new SocketPrinter()) {
            choosePairedLabelPrinter(mac);
            // The waybill printer goes to a SocketPrinter over Wi-Fi with ESC commands, so the
            // waybill and the label arrive at separate sinks and can be checked apart.
            MPrinter.getInstance().connectPrinter(MPCnst.PRINTER_WAYBILL, MPCnst.DEVICE_WIFI, "前台", waybillPrinter.host(), waybillPrinter.port(), MPCnst.INSTRUCT_ESC_BASE);
            AppTestSupport.waitFor(() -> MPrinter.getInstance().checkPrinter(MPCnst.PRINTER_WAYBILL));

            Activity form = AppTestSupport.openFromHome("开单");
            // The form counts as ready once 7366600007 shows; the same number is later looked for
            // in both printers' output.
            AppTestSupport.waitFor(() -> AppTestSupport.texts(form.getWindow().getDecorView()).contains("7366600007"));
            com.talritix.assistant.view.activity.order.OrderJobsSupport.pickArrival(form);
            ((CreateOrderViewDeliverGoodsInfo) form.findViewById(R.id.order_deliver_goods_info)).getCoteCorName().setContent("张三");
            ((CreateOrderViewReceiptGoodsInfo) form.findViewById(R.id.order_receipt_goods_info)).getCoteCeeName().setContent("李四商贸");
            CreateOrderViewGoodsInfo goods = form.findViewById(R.id.order_goods_info);
            goods.getCovgiiItem1().getCoteName().setContent("日用品");
            goods.getCovgiiItem1().getCoteNum().setContent("1");
            // performClick toggles a check box, so these two clicks assume both boxes start
            // unticked.
            form.findViewById(R.id.cb_label).performClick();
            form.findViewById(R.id.cb_order).performClick();
            AppTestSupport.settle(100);
            form.findViewById(R.id.tv_save).performClick();
            // The waybill must reach the Wi-Fi printer before the label step is checked.
            AppTestSupport.waitFor(() -> new String(waybillPrinter.received(), Charset.forName("GBK")).contains("运单号:7366600007"));

            InputStream sink = sink(service, mac);
            ByteArrayOutputStream label = new ByteArrayOutputStream();
            // The label step asks how many copies ("共打印1份") before it prints.
            // Its fields say what they take (打印份数 is the copies field).
            AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("打印份数")
                    && tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
            // Each poll advances the main looper's clock by 100 ms so delayed sends run. It then
            // appends the newly available bytes to label and checks the whole text for the waybill
            // number.
            AppTestSupport.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return read(sink, label).contains("7366600007");
            });
            // A CPCL label header starts "! offset horizontal-dpi vertical-dpi height quantity",
            // so this prefix means the label went out as CPCL at 200 dpi.
            assertTrue(label.toString("GBK"), label.toString("GBK").startsWith("! 0 200 200 "));
        } finally {
            // Stopped in finally so a failed assertion does not leave the backend running.
            server.stop();
        }
    }

    /** 高级设置 → 自定义模式: the connected printer's 配置, then a mode's 测试打印, prints that mode's test page on it. */
    @Test
    public void customModeTestPrintsOnTheConnectedPrinter() throws Exception {
        BackendServer server = AppTestSupport.startBackend();
        AppTestSupport.login();
        MPService service = AppTestSupport.bindPrintService();
        String mac = "00:11:22:33:44:66";
        try {
            SettingMultiPrinterActivity printers = choosePairedLabelPrinter(mac);
            // Back from the chooser, the printer page's bar offers 高级设置.
            printers.onBackPressed();
            // Opens 高级设置 from the printer page's bar, as the comment above says it offers.
            shadowOf(printers).clickMenuItem(R.id.item_advance);
            Activity advanced = AppTestSupport.next(printers);
            Visible.tap(advanced.findViewById(R.id.bt_printer_custom_mode));
            ListView list = AppTestSupport.next(advanced).findViewById(R.id.content_list);
            // Taps the first row's 配置 and idles the looper so its effect has run before 测试打印 is
            // tapped.
            Visible.tap(list.getChildAt(0).findViewById(R.id.config));
            shadowOf(Looper.getMainLooper()).idle();
            Visible.tap(list.getChildAt(0).findViewById(R.id.test));
            InputStream sink = sink(service, mac);
            ByteArrayOutputStream page = new ByteArrayOutputStream();
            // 1234567890 is the only marker checked for the test page; no other byte of it is
            // asserted.
            AppTestSupport.waitFor(() -> read(sink, page).contains("1234567890"));
        } finally {
            server.stop();
        }
    }

    /** 自定义模式: the printer's mode (CPCL, 模式三) shows ticked; another mode ticked and its question closed unanswered keeps it, and 保存 saves it. */
    @Test
    public void closingTheQuestionOfAnotherModeKeepsThePrintersMode() throws Exception {
        BackendServer server = AppTestSupport.startBackend();
        AppTestSupport.login();
        AppTestSupport.bindPrintService();
        try {
            SettingMultiPrinterActivity printers = choosePairedLabelPrinter("00:11:22:33:44:77");
            printers.onBackPressed();
            shadowOf(printers).clickMenuItem(R.id.item_advance);
            Activity advanced = AppTestSupport.next(printers);
            Visible.tap(advanced.findViewById(R.id.bt_printer_custom_mode));
            Activity modes = AppTestSupport.next(advanced);
            ListView list = modes.findViewById(R.id.content_list);
            Visible.tap(list.getChildAt(0).findViewById(R.id.config));
            // Position 2 is the third mode row, which the doc names 模式三 (CPCL), the mode this
            // printer model starts in.
            assertTrue(((CheckBox) modeBox(list, 2)).isChecked());
            // Ticking mode 0 opens a question, and cancel() closes it the way the back key would,
            // without pressing any of its buttons.
            Visible.shown(modeBox(list, 0)).performClick();
            ShadowDialog.getLatestDialog().cancel();
            shadowOf(Looper.getMainLooper()).idle();
            // After the unanswered question, the original mode must still be ticked.
            assertTrue(((CheckBox) modeBox(list, 2)).isChecked());
            Visible.tap(modes.findViewById(R.id.save));
            // tap returns false when no view with exactly 保存设置 clicks, which fails the test here.
            assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存设置"));
            shadowOf(Looper.getMainLooper()).idle();
            // get(0) is taken to be the printer chosen above, and its stored mode must still be
            // CPCL after saving.
            assertEquals(MPCnst.PRINTER_MODE_CPCL, MPrinter.getInstance().getAllConnectedBTDevices().get(0).mode);
        } finally {
            server.stop();
        }
    }

    /** The tick box of the mode row at the position, the list scrolled to it. */
    private static View modeBox(ListView list, int position) {
        // getChildAt only counts rows that are laid out, so after scrolling the child index is the
        // position minus the first visible position. For example, position 2 with row 1 first
        // visible gives child 1.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.checkbox);
    }

    /** Pairs a printer with the given address, then me → settings → printer settings → label printer → Bluetooth: its row's 选择打印 connects it. */
    private static SettingMultiPrinterActivity choosePairedLabelPrinter(String mac) {
        // BLUETOOTH_CONNECT is the permission newer Android releases require before bonded devices
        // can be listed or connected.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.BLUETOOTH,
                android.Manifest.permission.BLUETOOTH_ADMIN, android.Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(mac);
        // The model name is what the class doc ties to CPCL, so the label output is expected to be
        // CPCL.
        shadowOf(device).setName("HM-A300");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        // The adapter is enabled after the bonded set is given, and before any screen asks for it.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Activity settings = AppTestSupport.openFromMe(R.id.system_setting);
        settings.findViewById(R.id.ass_setting_printer).performClick();
        SettingMultiPrinterActivity printers = (SettingMultiPrinterActivity) AppTestSupport.next(settings);
        assertTrue(AppTestSupport.texts(printers.findViewById(R.id.mp_label_print)).contains("标签打印"));
        Visible.tap(printers.findViewById(R.id.mp_label_print));
        // The chooser shows once the printer page's switch has run (50 ms on).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Visible.tap(printers.findViewById(R.id.checkbox_bt));
        ListView rows = printers.findViewById(R.id.list_view_devices);
        // Rows come in asynchronously, so the test waits for the first row before reading it.
        AppTestSupport.waitFor(() -> rows.getChildCount() > 0);
        View row = rows.getChildAt(0);
        assertTrue(AppTestSupport.texts(row).toString(), AppTestSupport.texts(row).containsAll(java.util.Arrays.asList(mac, "选择打印")));
        // The paired printer's row offers 选择打印 beside its name, a tap target a user can reach.
        Visible.tap(row.findViewById(R.id.choose_print));
        // Returns only after the label printer reports connected, so callers can send to it right
        // away.
        AppTestSupport.waitFor(() -> MPrinter.getInstance().checkPrinter(MPCnst.PRINTER_LABEL));
        return printers;
    }

    /** What the app has sent to the printer with the given address (the SPP socket's output). */
    @SuppressWarnings("unchecked")
    private static InputStream sink(MPService service, String mac) throws Exception {
        // The private map is read by reflection. If no entry exists for mac, get gives null and
        // the chained btSocket access throws a NullPointerException. Robolectric's shadow socket
        // exposes as an InputStream everything the app has written to it.
        Field field = MPService.class.getDeclaredField("printersByAddress");
        field.setAccessible(true);
        return shadowOf(((Map<String, PrinterConnection>) field.get(service)).get(mac).btSocket).getOutputStreamSink();
    }

    private static boolean tap(View view, String text) {
        // Button extends TextView, so buttons match too. contentEquals compares characters only,
        // so styled text still matches. The matching view's performClick result is returned, so a
        // view with no click listener gives false and the search continues with its siblings.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        // Children are tried depth-first in order, and the first successful click ends the search.
        // A view that is not a group and does not match gives false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static String read(InputStream sink, ByteArrayOutputStream into) {
        try {
            // Reads only what is available now. With nothing available, buf is empty, read returns
            // 0 and nothing is appended. The write uses read's count in case fewer bytes arrive
            // than available() reported.
            byte[] buf = new byte[sink.available()];
            into.write(buf, 0, sink.read(buf));
            // Everything gathered so far is decoded each time, so a GBK character split across two
            // reads comes out whole on a later call.
            return into.toString("GBK");
        } catch (java.io.IOException e) {
            // Rethrown unchecked so the lambdas passed to waitFor can call read.
            throw new AssertionError(e);
        }
    }
}
