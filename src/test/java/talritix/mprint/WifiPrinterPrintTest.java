/*
 * Drives the print library end to end under Robolectric. The first test builds an MPService, has
 * binds to it return that instance's binder, and connects the waybill printer over Wi-Fi to a
 * SocketPrinter. It then prints a waybill and checks the GBK-decoded bytes the socket received.
 * The second test connects a LAN printer by MAC, host and port, and checks the script its WebView
 * last evaluated. In both, the MPrinter singleton is given the app through init before any
 * connectPrinter call.
 */
package talritix.mprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.talritix.assistant.model.entity.waybill.WaybillInfo;

import java.nio.charset.Charset;

import mprintx.MPrintXBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import printer.SocketPrinter;

/** A waybill printed on a Wi-Fi receipt printer reaches the printer as ESC/POS text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiPrinterPrintTest {

    @Test
    public void waybillTextReachesWifiPrinter() throws Exception {
        MPrintXBridge.install();
        Application app = RuntimeEnvironment.getApplication();
        MPService service = Robolectric.buildService(MPService.class).create().get();
        // Any bindService to MPService from the app gets this instance's binder, so the status
        // read through service.binder below is the same one the app sees.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MPService.class), service.onBind(null));
        try (SocketPrinter printer = new SocketPrinter()) {
            MPrinter mp = MPrinter.getInstance();
            mp.init(app);
            // Robolectric delivers the bind's connection callback on the main looper, so idling it
            // here lets that run before connectPrinter.
            shadowOf(Looper.getMainLooper()).idle();
            mp.connectPrinter(MPCnst.PRINTER_WAYBILL, MPCnst.DEVICE_WIFI, "前台", printer.host(), printer.port(), MPCnst.INSTRUCT_ESC_BASE);
            // Polls up to 100 times, 50 ms apart, idling the looper each time, so it waits at most
            // about 5 s for the printer to report available. A timeout ends the loop without
            // failing, and the print call below shows the result.
            for (int i = 0; i < 100 && service.binder.getPrinterStatus(MPCnst.PRINTER_WAYBILL, "") != MPCnst.PRINTER_STATUS_AVAILABLE; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            WaybillInfo waybill = new WaybillInfo();
            waybill.orderNum = "YD1214001";
            waybill.start = "杭州";
            waybill.arr = "上海";
            waybill.corName = "王五";
            waybill.ceeName = "李四";
            assertEquals(MPCnst.PRINT_RESULT_SUCCESS, mp.print(MPCnst.PRINTER_WAYBILL, MPCnst.TPL_ASS_WAYBILL_W80, waybill, null));
            String text = "";
            // Rereads everything the socket has received, up to 60 times 50 ms apart (about 3 s),
            // until the consignee's name appears. The bytes are decoded as GBK, the charset the
            // Chinese text is checked in.
            for (int i = 0; i < 60 && !text.contains("李四"); i++) {
                Thread.sleep(50);
                text = new String(printer.received(), Charset.forName("GBK"));
            }
            // ESC @ (0x1B 0x40) is the ESC/POS initialize command, so the output must open with a
            // printer reset.
            assertTrue(text, text.startsWith("\u001b@"));
            assertTrue(text, text.contains("运单号:YD1214001"));
            assertTrue(text, text.contains("杭州->上海"));
            assertTrue(text, text.contains("李四"));
        }
    }

    @Test
    public void lanPrinterRunsLodopScriptOfTheTemplate() {
        MPrinter mp = MPrinter.getInstance();
        mp.init(RuntimeEnvironment.getApplication());
        // This overload takes MAC, host and port instead of a device type, and returns the
        // LanPrinter whose webView is inspected below.
        MPrinter.LanPrinter lan = mp.connectPrinter(MPCnst.PRINTER_DELIVERY, "00-1A-2B-3C-4D-5E", "print-pc.lan", "8000");
        assertTrue(mp.isLanPrinter(MPCnst.PRINTER_DELIVERY));
        assertEquals(0, mp.print(MPCnst.PRINTER_DELIVERY, "LODOP.ADD_PRINT_TEXT(10,10,200,20,'运单号:YD1214005')"));
        // Idled so that any script evaluation posted to the main looper has run before the WebView
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(lan.webView).getLastEvaluatedJavascript();
        // The template's text must pass through unchanged, and the script must end with
        // LODOP.PRINT(), which starts the print.
        assertTrue(script, script.contains("运单号:YD1214005") && script.endsWith("LODOP.PRINT();"));
    }
}
