/*
 * Robolectric tests that start a fresh backend, log in, and check that words, stamps and rows show
 * and can be read. They cover a voided waybill's tag, stamps on the reimbursement and handover
 * lists, the labels beside account figures, BI report text that has to be readable and not cut
 * off, and a Wi-Fi printer row. Data is put into the server's store before the screen that reads
 * it opens. Local helpers find shown text by exact match, tap its nearest clickable ancestor, and
 * compare a word's brightness with the nearest opaque background colour above it.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.view.activity.order.OrderJobsSupport;
import com.talritix.manager.AppTestSupport;
import com.talritix.manager.Visible;

import java.time.Duration;
import java.util.List;

import backend.BackendServer;
import backend.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Screens whose words, stamps and lists showed nothing to a user: each shows them, readable, from the start. */
@RunWith(RobolectricTestRunner.class)
public class ScreensWordsTest {

    /**
     * Each test gets its own server from setUp, and tearDown stops it.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend();
        // Login follows the start, so every test begins signed in as the default account.
        AppTestSupport.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Puts the given functions on the admin's home grid, as the home editor would. */
    private void home(String... keys) {
        // Keys go into a JSON array in the order they are passed.
        com.google.gson.JsonArray home = new com.google.gson.JsonArray();
        for (String key : keys) {
            home.add(key);
        }
        // The list is written on staff record "1" as "home"; it must be set before the screen that
        // reads the home grid is opened.
        server.store().find("staff", "id", "1").add("home", home);
    }

    /** The first shown view holding the text. */
    private static TextView find(View view, String text) {
        // Depth-first, parent before children; the text must equal the whole label, not a part of
        // it, and views that are not shown never match.
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // The loop condition doubles as the type check: a view that is not a group ends the loop
        // at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        // Null when no shown view in the subtree holds exactly this text.
        return null;
    }

    /** Taps the clickable view holding the text, once it shows. */
    private static void tap(Activity screen, String text) {
        // A one-element array lets the wait's lambda keep the view it found.
        View[] view = new View[1];
        AppTestSupport.waitFor(() -> (view[0] = find(screen.getWindow().getDecorView(), text)) != null);
        // Text often sits inside a clickable row, so the climb stops at the first clickable view,
        // which may be the text view itself.
        while (!view[0].isClickable()) {
            view[0] = (View) view[0].getParent();
        }
        Visible.tap(view[0]);
    }

    /** The colour the word is drawn on: its nearest coloured ancestor's, else the dark window of the BI theme. */
    private static int ground(View view) {
        // Climbs while the parent is a View, so the walk ends at the window's root.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // Colour backgrounds with alpha 0 are passed over, so a transparent layer does not
            // hide the colour drawn beneath it.
            if (v.getBackground() instanceof ColorDrawable && Color.alpha(((ColorDrawable) v.getBackground()).getColor()) > 0) {
                return ((ColorDrawable) v.getBackground()).getColor();
            }
        }
        // When no ancestor has an opaque colour, black is taken as the ground.
        return Color.BLACK;
    }

    private static boolean readable(TextView word) {
        // Same luma weights as in ScreensJobsTest: red 0.299, green 0.587, blue 0.114, on a 0–255
        // scale.
        double text = 0.299 * Color.red(word.getCurrentTextColor()) + 0.587 * Color.green(word.getCurrentTextColor()) + 0.114 * Color.blue(word.getCurrentTextColor());
        int g = ground(word);
        // The difference is absolute, so dark on light and light on dark both pass; e.g. black
        // text (0) on white (255) gives 255 > 100.
        return Math.abs(text - (0.299 * Color.red(g) + 0.587 * Color.green(g) + 0.114 * Color.blue(g))) > 100;
    }

    /** J14: a deserted waybill, found by the home search, shows the word 作废 on its detail, and no blank tags. */
    @Test
    public void aDesertedWaybillsDetailShowsItsTag() {
        String num = OrderJobsSupport.create(server, "李四商贸");
        // The order is marked voided in the store before any screen loads it.
        server.store().find("orders", "order_num", num).addProperty("deserted_flag", "1");
        Activity main = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        Visible.tap(main.findViewById(R.id.ll_search));
        Activity screen = AppTestSupport.next(main);
        // The screen's first load (all waybills) answers before the search is typed, or it may list after it.
        TextView count = screen.findViewById(R.id.tv_num);
        AppTestSupport.waitFor(() -> count.getText().toString().startsWith("总计"));
        EditText search = OrderJobsSupport.find(screen.getWindow().getDecorView(), EditText.class);
        search.setText(num);
        // Fires the editor's search action, as the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView rows = OrderJobsSupport.find(screen.getWindow().getDecorView(), ListView.class);
        // Exactly one match must be counted and exactly one row listed before the row is clicked.
        AppTestSupport.waitFor(() -> "总计1票".contentEquals(count.getText()) && rows.getChildCount() == 1);
        OrderJobsSupport.routeFromThisApplication();
        rows.performItemClick(Visible.shown(rows.getChildAt(0)), 0, 0);
        AppTestSupport.settle(300);
        Activity detail = AppTestSupport.next(screen);
        TextView deserted = detail.findViewById(R.id.tv_tag_deserted);
        // The detail has loaded once the order's customer name appears; only then are the tags
        // read.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(detail.getWindow().getDecorView()).contains("李四商贸"));
        assertEquals("作废", Visible.shown(deserted).getText().toString());
        // Every other tag must be GONE, not merely empty, so that no blank tag takes up room.
        for (int id : new int[]{R.id.tv_tag_back, R.id.tv_tag_abnormal, R.id.tv_tag_notice_delivery, R.id.tv_tag_modify, R.id.tv_tag_insurance, R.id.tv_tag_online_pay}) {
            assertEquals(View.GONE, detail.findViewById(id).getVisibility());
        }
    }

    /** J35: an approved bill on the reimbursement list shows its stamp. */
    @Test
    public void theReimbursementListStampsABillsStatus() {
        // An approved bill in the admin's company, with the number searched for below.
        server.store().insert("reimburse", Store.of("company_id", "1001", "operator", "1", "operator_disp", "王建国", "create_by", "1",
                "amount", "300.00", "audit_status", "1", "audit_status_disp", "1", "balance_no", "BX000009"));
        // Puts reimbursement on the home grid so openFromHome can find its entry.
        home("reimburs");
        Activity list = AppTestSupport.openFromHome("报销");
        TextView[] no = new TextView[1];
        AppTestSupport.waitFor(() -> (no[0] = find(list.getWindow().getDecorView(), "BX000009")) != null);
        // The stamp is looked up in the grandparent of the bill number's text, the row that holds
        // both.
        Visible.shown(((View) no[0].getParent().getParent()).findViewById(R.id.stamp));
    }

    /** J36: the clerk's handover, once made, is listed for review with its stamp. */
    @Test
    public void theHandoverBillShowsItsStamp() {
        // The order is saved as the clerk so it falls into that clerk's handover.
        AppTestSupport.login(AppTestSupport.COMPANY, "clerk", "654321");
        com.talritix.assistant.view.activity.order.data.CreateOrderData data = OrderJobsSupport.order("", "上海服饰店", "13900000009");
        // 120 is the figure the handover total and the list amount are checked against below.
        data.payBilling = "120";
        OrderJobsSupport.save(data);
        // Back to the admin, who reviews handovers.
        AppTestSupport.login();
        home("employeeAccount");
        Activity manager = AppTestSupport.openFromHome("员工交账");
        tap(manager, "经办人: 李敏");
        EmployeeACActivity handover = (EmployeeACActivity) AppTestSupport.next(manager);
        // Waits for the handover screen to total the clerk's 120 as "120.00元".
        AppTestSupport.waitFor(() -> "120.00元".equals(handover.tvTotal.getText().toString()));
        Visible.tap(handover.findViewById(R.id.submit));
        // Submitting ends the handover screen; the manager list is checked after that.
        AppTestSupport.waitFor(handover::isFinishing);
        AppTestSupport.waitFor(() -> find(manager.getWindow().getDecorView(), "金额: 120.00元") != null);
        // The stamp has to sit in the same container as the amount text.
        Visible.shown(((View) find(manager.getWindow().getDecorView(), "金额: 120.00元").getParent()).findViewById(R.id.stamp));
    }

    /** J40: 账户管理's account names each figure, and 平台账户 its balance. */
    @Test
    public void accountFiguresHaveTheirWords() {
        home("vir_acc_detail", "vir_acc_mgt");
        Activity accounts = AppTestSupport.openFromHome("账户管理");
        tap(accounts, "顺达杭州");
        Activity account = AppTestSupport.next(accounts);
        // ids[i] is expected to be labelled words.get(i); both lists have six entries in the same
        // order.
        int[] ids = {R.id.tv_balance, R.id.tv_amount_receivable, R.id.tv_amount_payable, R.id.tv_amount_lock, R.id.tv_amount_alarm, R.id.tv_withdraw_limit};
        List<String> words = List.of("余额", "应收", "应付", "锁定金额", "告警金额", "可提现余额");
        for (int i = 0; i < ids.length; i++) {
            View figure = Visible.shown(account.findViewById(ids[i]));
            // The first text under each figure's parent must be its label.
            assertEquals(words.get(i), AppTestSupport.texts((View) figure.getParent()).get(0));
        }
        Activity platform = AppTestSupport.openFromHome("平台账户");
        TextView balance = platform.findViewById(R.id.tv_balance);
        AppTestSupport.waitFor(() -> "5000.00".contentEquals(balance.getText()));
        // The balance's parent holds exactly the label and then the figure, nothing else.
        assertEquals(List.of("可用余额", "5000.00"), AppTestSupport.texts((View) Visible.shown(balance).getParent()));
    }

    /** J42: 货量统计's filter words read whole on their bar; 运营卡片's company names read on their white rows. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void biReportWordsAreReadable() {
        // Native graphics mode gives text real measured widths, so the ellipsis counts below
        // reflect actual truncation.
        Activity bi = AppTestSupport.openFromHome("BI报表");
        tap(bi, "货量统计");
        for (String word : List.of("时间", "单位", "全部", "报表纬度")) {
            // Searches only within the filter bar, so the same words elsewhere on the page are not
            // matched.
            TextView name = Visible.shown(find(bi.findViewById(R.id.fv_filter), word));
            assertTrue(word, readable(name));
            // No characters ellipsised on the first line means the word shows whole.
            assertEquals(word, 0, name.getLayout().getEllipsisCount(0));
        }
        tap(bi, "运营卡片");
        // The pager's shown page holds the card's company list (other pages have lists of that id too).
        ViewGroup pager = bi.findViewById(R.id.content);
        View[] company = new View[1];
        AppTestSupport.waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                // The shown page is the child whose left edge equals the pager's scroll offset;
                // e.g. with 1080 px pages and scrollX 1080, the second child is taken.
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                    company[0] = find(pager.getChildAt(i).findViewById(R.id.lv_company), "顺达杭州");
                }
            }
            return company[0] != null;
        });
        assertTrue(readable(Visible.shown((TextView) company[0])));
    }

    /** J44: on the host's short screen, a Wi-Fi printer added under 连接 is listed whole (the page scrolls to it). */
    @Test
    public void anAddedWifiPrinterIsListedWhole() throws Exception {
        // Bluetooth permissions are granted before the printer settings open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.BLUETOOTH, android.Manifest.permission.BLUETOOTH_ADMIN);
        AppTestSupport.bindPrintService();
        Activity settings = AppTestSupport.openFromMe(R.id.system_setting);
        Visible.tap(settings.findViewById(R.id.ass_setting_printer));
        Activity printers = AppTestSupport.next(settings);
        Visible.tap(printers.findViewById(R.id.mp_waybill_print));
        // Runs main-looper tasks queued within 100 ms so the waybill printer page is up before the
        // Wi-Fi box is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Visible.tap(printers.findViewById(R.id.checkbox_wifi));
        // try-with-resources closes the test socket printer when the test ends.
        try (printer.SocketPrinter device = new printer.SocketPrinter()) {
            AppTestSupport.waitFor(() -> printers.findViewById(R.id.wifi_add) != null);
            ViewGroup form = printers.findViewById(R.id.wifi_add);
            // The host goes into the form's child 3 and the port into child 5, chosen by position.
            Visible.shown((EditText) form.getChildAt(3)).setText(device.host());
            Visible.shown((EditText) form.getChildAt(5)).setText(String.valueOf(device.port()));
            tap(printers, "连接");
            ListView list = printers.findViewById(R.id.list_view_devices);
            AppTestSupport.waitFor(() -> {
                // The looper is advanced on every poll so the connection's results, posted to the
                // main thread, can fill the list.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return list.getChildCount() > 0;
            });
            TextView row = (TextView) Visible.shown(list.getChildAt(0));
            assertTrue(row.getText().toString().contains(device.host()));
            // A list shorter than its own row would show the row cut off; the message reports the
            // height.
            assertTrue(list.getHeight() + " px", list.getHeight() >= row.getHeight());
        }
    }
}
