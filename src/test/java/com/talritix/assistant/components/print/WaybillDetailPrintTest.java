/*
 * Drives the app under Robolectric against a local backend and a socket printer. A saved waybill
 * is found through the home search, opened on its detail page, and printed from there. The test
 * checks that the bytes the printer receives, decoded as GBK, carry the waybill's number,
 * consignee and route. It also checks that the backend then holds a print log pointing at the
 * saved order's link id. Steps run in order: the backend setting, login, print service and printer
 * connection are all in place before the first page opens.
 */
package com.talritix.assistant.components.print;

import static com.talritix.assistant.view.activity.order.OrderJobsSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;
import backend.Store;

import com.google.gson.JsonParser;
import com.talritix.assistant.R;
import com.talritix.assistant.view.activity.MainActivity;
import com.talritix.assistant.view.activity.order.OrderJobsSupport;
import com.talritix.manager.AppTestSupport;

import java.nio.charset.Charset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import printer.SocketPrinter;
import talritix.mprint.MPCnst;
import talritix.mprint.MPrinter;

/** Printing from another job: a waybill made on 开单, home search → its detail → 打印运单 prints the server's waybill template, filled with that waybill, on the waybill printer, and logs the print where the company asks for it. */
@RunWith(RobolectricTestRunner.class)
public class WaybillDetailPrintTest {

    @Test
    public void printButtonOfWaybillDetailPrintsTheWaybill() throws Exception {
        BackendServer server = AppTestSupport.startBackend();
        // Turns on the company's order_info_show_print_log setting in the backend store before
        // login; the final print_logs assertion depends on it.
        server.store().find("companies", "id", "1001").getAsJsonObject("setting").add("order_info_show_print_log", JsonParser.parseString("{checked: true}"));
        AppTestSupport.login();
        AppTestSupport.bindPrintService();
        OrderJobsSupport.save(OrderJobsSupport.order("YD1214021", "吴九", "13900000011"));
        try (SocketPrinter printer = new SocketPrinter()) {
            // Registers the socket printer as the waybill printer over Wi-Fi with ESC
            // instructions; the next line polls until checkPrinter reports it, so the later print
            // click has a printer to send to.
            MPrinter.getInstance().connectPrinter(MPCnst.PRINTER_WAYBILL, MPCnst.DEVICE_WIFI, "前台", printer.host(), printer.port(), MPCnst.INSTRUCT_ESC_BASE);
            AppTestSupport.waitFor(() -> MPrinter.getInstance().checkPrinter(MPCnst.PRINTER_WAYBILL));

            Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.ll_search).performClick();
            Activity search = AppTestSupport.next(main);
            TextView count = search.findViewById(R.id.tv_num);
            // Waits for the count label to show its first total, so the search typed next is the
            // one whose result is checked.
            AppTestSupport.waitFor(() -> count.getText().toString().startsWith("总计"));
            EditText number = find(search.getWindow().getDecorView(), EditText.class);
            number.setText("YD1214021");
            // IME_ACTION_SEARCH fires the search as the keyboard's search key would.
            number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            ListView list = find(search.getWindow().getDecorView(), ListView.class);
            AppTestSupport.waitFor(() -> "总计1票".contentEquals(count.getText()) && list.getAdapter().getCount() == 1);
            // getView builds a row view to pass as the clicked view for position 0.
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            // Lets the click start the detail page before next() picks it up.
            AppTestSupport.settle(300);
            Activity detail = AppTestSupport.next(search);

            View page = detail.getWindow().getDecorView();
            AppTestSupport.waitFor(() -> page.findViewById(R.id.printWaybill) != null);
            // The consignee's name appearing means the waybill's detail data has arrived, not just
            // the layout.
            AppTestSupport.waitFor(() -> AppTestSupport.texts(page).toString().contains("吴九"));
            detail.findViewById(R.id.printWaybill).performClick();
            // One-element array so the lambda can keep the latest decoded text for the assertion
            // message.
            String[] text = {""};
            AppTestSupport.waitFor(() -> (text[0] = new String(printer.received(), Charset.forName("GBK"))).contains("吴九"));
            assertTrue(text[0], text[0].contains("运单号:YD1214021") && text[0].contains("杭州市->上海市"));
            AppTestSupport.waitFor(() -> !server.store().rows("print_logs").isEmpty());
            // The saved order's od_link_id must equal the first id in the first print log's
            // od_link_ids.
            assertEquals(Store.str(server.store().find("orders", "order_num", "YD1214021"), "od_link_id"),
                    server.store().rows("print_logs").get(0).getAsJsonArray("od_link_ids").get(0).getAsString());
        } finally {
            // Stops the backend even when an assertion fails; the printer closes through
            // try-with-resources.
            server.stop();
        }
    }
}
