package com.talritix.assistant.components.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ApiResponse;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.talritix.assistant.components.print.api.PrintInfoContract;
import com.talritix.assistant.components.print.impl.PrintInfoPresenter;
import com.talritix.assistant.components.print.impl.PrintLogPresenter;
import com.talritix.assistant.h.staff.StaffLoginPresenter;
import com.talritix.assistant.login.LoginContract;

import mprintx.MPrintXBridge;
import printer.SocketPrinter;
import talritix.mprint.MPCnst;
import talritix.mprint.MPService;
import talritix.mprint.MPrinter;

import app.util.CryptoUtils;
import app.util.PreferenceStore;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J45: print templates come from the server filled with a stored waybill, print on the printer, and each print is logged there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrintTemplateJobTest {
    private BackendServer server;

    @Before
    public void setUp() {
        app.util.PrinterPrefs.init(RuntimeEnvironment.getApplication());
        server = BackendServer.start(0);
        PreferenceStore.put("152e071200d0435c", "576dcb7fb3090d58", server.url(), new int[0]);
        ApiClient.getInstance().initRetrofit();
        boolean[] done = new boolean[1];
        new StaffLoginPresenter(RuntimeEnvironment.getApplication(), new LoginContract.LoginListener() {
            @Override
            public void onSuccessLogin() {
                done[0] = true;
            }

            @Override
            public void onErrorLogin(ApiResponse apiResponse) {
                throw new AssertionError(apiResponse.getErrmsg());
            }
        }).onSuccess("73666", "admin", CryptoUtils.md5Hex("123456"));
        waitFor(() -> done[0]);
        JsonObject order = new JsonObject();
        order.addProperty("od_link_id", "pt-9001");
        order.addProperty("order_num", "YD1214002");
        order.addProperty("start", "杭州");
        order.addProperty("arr", "上海");
        order.addProperty("cee_name", "李四");
        order.addProperty("company_id", "1001");
        server.store().insert("orders", order);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.yield();
        }
    }

    private Object[] load(String id) {
        Object[] result = new Object[1];
        new PrintInfoPresenter(new PrintInfoContract.PrintInfoCallback() {
            @Override
            public void onError(ApiResponse error) {
                result[0] = error;
            }

            @Override
            public void onLoaded(Map<String, Map<String, String>> templates, Map<String, Map<String, String>> lan) {
                result[0] = templates;
            }
        }).loadTemplates("app_order", "", id);
        waitFor(() -> result[0] != null);
        return result;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void templateFilledWithWaybillAndPrintLogged() {
        Map<String, Map<String, String>> templates = (Map<String, Map<String, String>>) load("pt-9001")[0];
        String waybill = templates.get("pt-9001").get("tpl_waybill_80");
        assertNotNull(waybill);
        assertTrue(waybill, waybill.contains("运单号:YD1214002") && waybill.contains("杭州->上海") && waybill.contains("收货人:李四") && waybill.contains("顺达物流有限公司杭州分公司"));

        try (SocketPrinter printer = new SocketPrinter()) {
            MPrintXBridge.install();
            Application app = RuntimeEnvironment.getApplication();
            MPService service = Robolectric.buildService(MPService.class).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MPService.class), service.onBind(null));
            MPrinter.getInstance().init(app);
            shadowOf(Looper.getMainLooper()).idle();
            MPrinter.getInstance().connectPrinter(MPCnst.PRINTER_WAYBILL, MPCnst.DEVICE_WIFI, "前台", printer.host(), printer.port(), MPCnst.INSTRUCT_ESC_BASE);
            String[] text = {""};
            waitFor(() -> {
                MPrinter.getInstance().print(MPCnst.PRINTER_WAYBILL, waybill);
                text[0] = new String(printer.received(), Charset.forName("GBK"));
                return text[0].contains("运单号:YD1214002");
            });
        } catch (Exception e) {
            throw new AssertionError(e);
        }

        new PrintLogPresenter().logPrint(Collections.singletonList("pt-9001"), "tpl_waybill_80", "运单(80mm)", "1", "app_order");
        waitFor(() -> !server.store().rows("print_logs").isEmpty());
        JsonObject log = server.store().rows("print_logs").get(0);
        assertEquals("pt-9001", log.getAsJsonArray("od_link_ids").get(0).getAsString());
        assertEquals("tpl_waybill_80", log.get("tpl_id").getAsString());
    }

    @Test
    public void unknownWaybillIsRefused() {
        ApiResponse error = (ApiResponse) load("nope")[0];
        assertTrue(error.getErrmsg(), error.getErrmsg().contains("运单不存在"));
    }
}
