/*
 * Checks print templates and settings against a test backend that is started and logged into
 * before each test, with one waybill, od_link_id pt-9001, inserted. `load` asks PrintInfoPresenter
 * for the app_order templates of an id and returns whichever of the error or the template map the
 * callback delivers first. The template test fills a waybill template, prints it to a local socket
 * printer and logs the print. The settings tests reach the print settings screen from the me tab
 * and work its template lists and save button.
 */
package com.talritix.assistant.components.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import android.widget.ListView;
import android.view.View;
import android.app.Activity;
import android.app.DialogFragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import assistant.common.internet.ApiResponse;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.talritix.manager.AppTestSupport;
import com.talritix.manager.Visible;
import com.talritix.assistant.R;
import com.talritix.assistant.components.print.api.PrintInfoContract;
import com.talritix.assistant.components.print.impl.PrintInfoPresenter;
import com.talritix.assistant.components.print.impl.PrintLogPresenter;

import printer.SocketPrinter;
import talritix.mprint.MPCnst;
import talritix.mprint.MPrinter;


import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J45: the waybill template chosen in the print settings (me → settings) is kept; templates come from the server filled with a stored waybill, print, and each print is logged. */
@RunWith(RobolectricTestRunner.class)
public class PrintTemplateJobTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend();
        AppTestSupport.login();
        JsonObject order = new JsonObject();
        // These fields are what the waybill template shows: number, start and arrival cities, and
        // consignee.
        order.addProperty("od_link_id", "pt-9001");
        order.addProperty("order_num", "YD1214002");
        order.add("start_info", backend.Store.of("city", "杭州"));
        order.add("arr_info", backend.Store.of("city", "上海"));
        order.addProperty("cee_name", "李四");
        order.addProperty("company_id", "1001");
        server.store().insert("orders", order);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Object[] load(String id) {
        // A one-element array lets the anonymous callback hand its result out; the poll ends on
        // either an error or templates.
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
        AppTestSupport.waitFor(() -> result[0] != null);
        return result;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void templateFilledWithWaybillAndPrintLogged() {
        Map<String, Map<String, String>> templates = (Map<String, Map<String, String>>) load("pt-9001")[0];
        // Templates are keyed first by od_link_id and then by template id.
        String waybill = templates.get("pt-9001").get("tpl_waybill_80");
        assertNotNull(waybill);
        // The company name is not in the inserted order, so it comes from elsewhere in the backend
        // data.
        assertTrue(waybill, waybill.contains("运单号:YD1214002") && waybill.contains("杭州->上海") && waybill.contains("收货人:李四") && waybill.contains("顺达物流有限公司杭州分公司"));

        // The socket printer is closed by try-with-resources; any failure in this block is
        // rethrown as an AssertionError.
        try (SocketPrinter printer = new SocketPrinter()) {
            AppTestSupport.bindPrintService();
            // Connects the waybill printer over Wi-Fi to the local socket's host and port, using
            // ESC base instructions.
            MPrinter.getInstance().connectPrinter(MPCnst.PRINTER_WAYBILL, MPCnst.DEVICE_WIFI, "前台", printer.host(), printer.port(), MPCnst.INSTRUCT_ESC_BASE);
            String[] text = {""};
            // Each retry prints again and decodes everything received as GBK, so the check passes
            // once any print has arrived whole.
            AppTestSupport.waitFor(() -> {
                MPrinter.getInstance().print(MPCnst.PRINTER_WAYBILL, waybill);
                text[0] = new String(printer.received(), Charset.forName("GBK"));
                return text[0].contains("运单号:YD1214002");
            });
        } catch (Exception e) {
            throw new AssertionError(e);
        }

        // Logs one print of tpl_waybill_80 for pt-9001 under the app_order type.
        new PrintLogPresenter().logPrint(Collections.singletonList("pt-9001"), "tpl_waybill_80", "运单(80mm)", "1", "app_order");
        AppTestSupport.waitFor(() -> !server.store().rows("print_logs").isEmpty());
        JsonObject log = server.store().rows("print_logs").get(0);
        assertEquals("pt-9001", log.getAsJsonArray("od_link_ids").get(0).getAsString());
        assertEquals("tpl_waybill_80", log.get("tpl_id").getAsString());
    }

    @Test
    public void unknownWaybillIsRefused() {
        // An id with no stored waybill reaches onError, carrying the server's 运单不存在 message.
        ApiResponse error = (ApiResponse) load("nope")[0];
        assertTrue(error.getErrmsg(), error.getErrmsg().contains("运单不存在"));
    }

    /** From the "me" tab → settings → 设置打印: the print settings screen with the server's settings loaded. */
    private static Activity printSettings() {
        Activity settings = AppTestSupport.openFromMe(R.id.system_setting);
        settings.findViewById(R.id.ass_setting_print).performClick();
        AppTestSupport.settle(300);
        // The screen started by the 设置打印 row is built and returned.
        return AppTestSupport.next(settings);
    }

    /** The list's row at the position, as the shown list lays it out. */
    private static View tplRow(Activity print, int list, int position) {
        ListView view = Visible.shown(print.findViewById(list));
        // The wait lasts until the list has laid out at least position + 1 rows; getChildAt counts
        // shown rows only.
        AppTestSupport.waitFor(() -> view.getChildCount() > position);
        return view.getChildAt(position);
    }

    @Test
    public void waybillTemplateChosenInPrintSettingsIsSavedAndShown() {
        Activity print = printSettings();
        TextView chosen = print.findViewById(R.id.setting_waybill_tpl_text);
        // Before any change, the waybill template shown is the 80mm one.
        AppTestSupport.waitFor(() -> "运单(80mm)".contentEquals(chosen.getText()));
        assertTrue(AppTestSupport.texts(print.findViewById(R.id.setting_waybill_tpl_fragment)).contains("运单模板"));
        Visible.tap(print.findViewById(R.id.setting_waybill_tpl_fragment));
        // Row 1 is the 58mm template, which is ticked next.
        View row = tplRow(print, R.id.waybill_tpl_list_view, 1);
        assertEquals("运单(58mm)", ((TextView) row.findViewById(R.id.text)).getText().toString());
        Visible.tap(row.findViewById(R.id.check_frame));
        // Back closes the template list and returns to the settings page, where the save button
        // is.
        print.onBackPressed();
        AppTestSupport.settle(100);
        // Saving finishes the screen; reopening it below checks the choice came back from the
        // server.
        Visible.tap(print.findViewById(R.id.save));
        AppTestSupport.waitFor(print::isFinishing);

        // A fresh settings screen must show the saved 58mm choice.
        TextView shown = printSettings().findViewById(R.id.setting_waybill_tpl_text);
        AppTestSupport.waitFor(() -> "运单(58mm)".contentEquals(shown.getText()));
    }

    /** A waybill template's 支持的机型 lists the printer models for it, and still does once the screen is made again (as on rotation). */
    @Test
    public void printerModelsOfATemplateStayListedWhenTheScreenIsMadeAgain() {
        Activity settings = AppTestSupport.openFromMe(R.id.system_setting);
        settings.findViewById(R.id.ass_setting_print).performClick();
        AppTestSupport.settle(300);
        // The screen is built through a controller so that the test can recreate it later.
        ActivityController<SettingPrintActivity> controller = Robolectric.buildActivity(SettingPrintActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        Activity print = controller.get();
        AppTestSupport.waitFor(() -> "运单(80mm)".contentEquals(((TextView) print.findViewById(R.id.setting_waybill_tpl_text)).getText()));
        Visible.tap(print.findViewById(R.id.setting_waybill_tpl_fragment));
        TextView subtitle = tplRow(print, R.id.waybill_tpl_list_view, 0).findViewById(R.id.subtitle);
        assertTrue(subtitle.getText().toString().endsWith("支持的机型"));
        ((Spanned) subtitle.getText()).getSpans(subtitle.length() - 1, subtitle.length(), ClickableSpan.class)[0].onClick(subtitle);
        AppTestSupport.settle(100);
        assertEquals(View.VISIBLE, introList(print).getVisibility());

        // Recreating the activity rebuilds the screen; the intro dialog fragment must come back
        // still visible and still listing one model.
        Activity again = controller.recreate().get();
        AppTestSupport.settle(100);
        assertEquals(View.VISIBLE, introList(again).getVisibility());
        assertEquals(1, introList(again).getAdapter().getCount());
    }

    private static ListView introList(Activity activity) {
        // The intro dialog is found by its tag, the dialog class's simple name.
        DialogFragment intro = (DialogFragment) activity.getFragmentManager().findFragmentByTag(PrinterIntroDialog.class.getSimpleName());
        return intro.getDialog().findViewById(R.id.printer_list);
    }

    @Test
    public void deliveryAndLoadListTemplatePagesOpen() {
        Activity print = printSettings();
        TextView delivery = print.findViewById(R.id.setting_delivery_tpl_text);
        // The delivery template's name must load before its list is opened.
        AppTestSupport.waitFor(() -> "提货单(80mm)".contentEquals(delivery.getText()));
        Visible.tap(print.findViewById(R.id.setting_delivery_tpl_fragment));
        assertEquals("提货单(80mm)", ((TextView) tplRow(print, R.id.delivery_tpl_list_view, 0).findViewById(R.id.text)).getText().toString());
        print.onBackPressed();
        AppTestSupport.settle(100);
        Visible.tap(print.findViewById(R.id.setting_load_list_tpl_fragment));
        assertEquals("装车清单(80mm)", ((TextView) tplRow(print, R.id.load_list_tpl_list_view, 0).findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void savingWithoutLabelTemplateIsRefused() {
        Activity print = printSettings();
        // The label template's name must load before its list is opened.
        AppTestSupport.waitFor(() -> ((TextView) print.findViewById(R.id.setting_label_tpl_text)).length() > 0);
        Visible.tap(print.findViewById(R.id.setting_label_tpl_fragment));
        // Ticking off row 0 of the label list is meant to leave no label template chosen.
        Visible.tap(tplRow(print, R.id.label_tpl_list_view, 0).findViewById(R.id.check_frame));
        print.onBackPressed();
        AppTestSupport.settle(100);
        Visible.tap(print.findViewById(R.id.save));
        AppTestSupport.settle(300);
        // Saving is refused with a dialog, and the screen stays open.
        assertTrue(AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("标签模板至少需要勾选一个"));
        assertFalse(print.isFinishing());
    }
}
