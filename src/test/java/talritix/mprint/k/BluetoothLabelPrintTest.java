package talritix.mprint.k;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.talritix.assistant.model.entity.waybill.WaybillInfo;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.Map;

import mprintx.MPrintXBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import talritix.mprint.MPCnst;
import talritix.mprint.MPService;
import talritix.mprint.MPrinter;

/** A label printed on a Bluetooth printer whose model speaks CPCL leaves as CPCL over the SPP socket. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BluetoothLabelPrintTest {

    @Test
    public void cpclLabelReachesBluetoothSocket() throws Exception {
        MPrintXBridge.install();
        Application app = RuntimeEnvironment.getApplication();
        MPService service = Robolectric.buildService(MPService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MPService.class), service.onBind(null));
        MPrinter mp = MPrinter.getInstance();
        mp.init(app);
        shadowOf(Looper.getMainLooper()).idle();
        String mac = "00:11:22:33:44:55";
        mp.connectPrinter(MPCnst.PRINTER_LABEL, MPCnst.DEVICE_BT, "HM-A300", "仓库标签机", mac, false);
        assertEquals(0x40000, mp.getPrinterIns(MPCnst.PRINTER_LABEL));
        Field field = MPService.class.getDeclaredField("printersByAddress");
        field.setAccessible(true);
        PrinterConnection connection = ((Map<String, PrinterConnection>) field.get(service)).get(mac);
        for (int i = 0; i < 100 && connection.getStatus() != MPCnst.PRINTER_STATUS_AVAILABLE; i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mp.checkPrinter(MPCnst.PRINTER_LABEL));

        WaybillInfo waybill = new WaybillInfo();
        waybill.orderNum = "YD1214003";
        assertEquals(MPCnst.PRINT_RESULT_SUCCESS, mp.print(MPCnst.PRINTER_LABEL, MPCnst.TPL_ASS_LABEL_H60, waybill, null));
        InputStream sink = shadowOf(connection.btSocket).getOutputStreamSink();
        byte[] buf = new byte[sink.available()];
        sink.read(buf);
        String text = new String(buf, Charset.forName("GBK"));
        assertTrue(text, text.startsWith("! 0 200 200 "));
        assertTrue(text, text.contains("运单号:YD1214003"));
        assertTrue(text, text.trim().endsWith("PRINT"));
    }
}
