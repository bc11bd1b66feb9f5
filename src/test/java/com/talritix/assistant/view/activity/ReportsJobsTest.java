/*
 * Robolectric tests that drive the app's report, message, settings, feedback, update, share and
 * contact screens against a backend started fresh for each test. setUp grants location, starts the
 * backend, logs in and frees the update helper; tearDown resets that helper and stops the server.
 * Most tests reach screens by tapping views found through their exact text, wait on
 * AppTestSupport.waitFor, and pick up the activity each step started with AppTestSupport.next.
 * Many seed rows into server.store() before a screen opens, and then read what the app saved back
 * there. A few call a presenter or model directly with a callback and wait on a flag that the
 * callback sets.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;
import backend.Store;

import assistant.common.internet.ApiResponse;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.report.BIReportBean;
import com.talritix.assistant.model.entity.report.TrBITotalBean;
import com.talritix.assistant.presenter.bi.BiReportPresenter;
import com.talritix.assistant.report.ReportApi;
import com.talritix.assistant.api.contact.ContactListCallbacks;
import com.talritix.assistant.components.settings.FontSettingActivity;
import com.talritix.assistant.contact.impl.ContactListModel;
import com.talritix.assistant.model.entity.contact.ContactForList;
import com.talritix.assistant.util.AppSession;
import com.talritix.assistant.view.activity.order.OrderJobsSupport;
import com.talritix.manager.AppTestSupport;
import com.talritix.manager.Visible;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.ChartColors;
import app.util.PreferenceStore;
import app.util.PrinterPrefs;

import talritix.update.CheckUpdateHelper;
import talritix.update.DownLoadService;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** BI reports and customers (J42), messages (J43), settings (J46), feedback/update/share (J47) and contacts (J48), from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ReportsJobsTest {

    /**
     * Backend for one test, created in setUp and stopped in tearDown; tests insert rows into its
     * store and read back what the app sent.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // Granted on the shadow application before any activity is built, so every test starts
        // with the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The backend starts before the login call, so the session each test uses comes from this
        // test's own server.
        server = AppTestSupport.startBackend();
        AppTestSupport.login();
        // The update helper outlives a test: a check whose answer an earlier test never took would block this test's checks.
        CheckUpdateHelper.getInstance().setCanRetry();
    }

    @After
    public void tearDown() {
        // Resets the update helper singleton with 0 and null before the server stops, because the
        // helper lives on into the next test.
        CheckUpdateHelper.getInstance().setFrom(0, null);
        // Stopping last means the reset above runs while the backend still answers.
        server.stop();
    }

    /**
     * setup() runs the full create, start and resume lifecycle, and each call gives a new
     * MainActivity.
     */
    private static Activity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the view showing the text (or its clickable parent), as a user would. */
    private static void tap(Activity screen, String text) {
        // find walks the view tree depth first and takes the first TextView whose whole text
        // equals the argument; a partial match does not count.
        View view = find(screen.getWindow().getDecorView(), text);
        // On a miss, the message lists every text on screen so a failure shows what was there
        // instead.
        assertTrue(text + " not in " + AppTestSupport.texts(screen.getWindow().getDecorView()), view != null);
        // Climbs from the matched label to its first clickable ancestor, so a tap on a label
        // inside a row reaches the row's click listener.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Lets the work posted by the click run before the caller looks for the next screen or a
        // changed view.
        AppTestSupport.settle(300);
    }

    /** Taps the main screen's tab (1 messages, 2 contacts, 3 me) in its bottom bar. */
    private static void tab(Activity main, int index) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.content).getParent()).getChildAt(1)).getChildAt(index).performClick();
        // The bottom bar is taken to be the second child of the content view's parent, and index
        // picks the tab inside it; the settle lets the chosen tab load before the caller reads it.
        AppTestSupport.settle(300);
    }

    /**
     * True only when some view's whole text equals the argument, so for example "120.00元" does not
     * match "营收 120.00元".
     */
    private static boolean shows(Activity screen, String text) {
        return AppTestSupport.texts(screen.getWindow().getDecorView()).contains(text);
    }

    /**
     * Waits on shows and, on timeout, throws again with the screen's texts so the failure says
     * what was shown.
     */
    private static void waitShows(Activity screen, String text) {
        try {
            AppTestSupport.waitFor(() -> shows(screen, text));
        } catch (AssertionError e) {
            throw new AssertionError(text + " not in " + AppTestSupport.texts(screen.getWindow().getDecorView()));
        }
    }

    private static String toast() {
        // Gives "" when no toast was shown, otherwise the texts of the latest toast's view joined
        // together, so callers can compare with equals.
        return ShadowToast.getLatestToast() == null ? "" : String.join("", AppTestSupport.texts(ShadowToast.getLatestToast().getView()));
    }

    /**
     * Builds the departures detail screen straight from an intent carrying the day in
     * "messageTime" and "1" in "messageID", without going through the message list.
     */
    private MsgStartDetailActivity departures(String day) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgStartDetailActivity.class)
                .putExtra("messageTime", day).putExtra("messageID", "1");
        return Robolectric.buildActivity(MsgStartDetailActivity.class, intent).setup().get();
    }

    @Test
    public void theDailyReportsDeparturesShowCountAndProfitRange() {
        // For this day the screen must show a count of two departures.
        MsgStartDetailActivity screen = departures("2024-05-20");
        waitShows(screen, "2次");
        List<String> texts = AppTestSupport.texts(screen.getWindow().getDecorView());
        // Checks the three amounts together, so a failure prints every text on the screen.
        assertTrue(texts.toString(), texts.contains("500.00") && texts.contains("1400.00") && texts.contains("950.00"));
    }

    /** J43: a waybill made on 开单 today is in today's 运营日报 message, whose row opens the day's report. */
    @Test
    public void messagesTabOpensTheDailyReportOfTodaysWaybills() {
        // Makes a waybill through the create-order form, filling only the freight field, with 120.
        OrderJobsSupport.create(server, "李雷", form -> ((com.talritix.assistant.view.activity.order.view.CreateOrderViewFreightInfo)
                form.findViewById(R.id.order_freight_info)).getCoteCoFreightF().setContent("120"));
        Activity main = main();
        // Index 1 is the messages tab, per the tab helper's comment.
        tab(main, 1);
        // The expected summary: one waybill, freight total 120.00 and no departures, which matches
        // the single waybill made above with nothing departed.
        String report = "开单1票，运费合计120.00元，发车0次";
        waitShows(main, report);
        tap(main, "运营日报");
        Activity list = AppTestSupport.next(main);
        assertTrue(list instanceof MsgListActivity);
        waitShows(list, report);
        assertTrue(shows(list, "1票") && shows(list, "营收 120.00元"));
        // The message text sits two levels below the clickable list row, so the tap goes to its
        // grandparent.
        Visible.tap((View) find(list.getWindow().getDecorView(), report).getParent().getParent());
        Activity daily = AppTestSupport.next(list);
        waitShows(daily, "顺达杭州日报");
        // The daily report must repeat the freight total and the zero departures count.
        assertTrue(AppTestSupport.texts(daily.getWindow().getDecorView()).toString(), shows(daily, "120.00元") && shows(daily, "0次"));
    }

    @Test
    public void aDayWithoutDeparturesShowsNone() {
        // A day with no departures must still show a count, as 0次, not an empty screen.
        MsgStartDetailActivity screen = departures("2024-05-21");
        waitShows(screen, "0次");
    }

    /**
     * Each call opens a new settings screen and a new PDA settings screen, so a second call reads
     * whatever the first one saved.
     */
    private static Activity pdaSettings() {
        Activity settings = AppTestSupport.openFromMe(R.id.system_setting);
        tap(settings, "PDA设置");
        return AppTestSupport.next(settings);
    }

    @Test
    public void pdaPreLoadSettingIsKeptForTheNextVisit() {
        // Starts unticked, so the tick below is a real change.
        CheckBox preLoad = pdaSettings().findViewById(R.id.cb_start_pre_load);
        assertFalse(preLoad.isChecked());
        preLoad.performClick();
        // Read from a newly opened screen, so the tick must have been stored, not just kept on the
        // old view.
        assertTrue(((CheckBox) pdaSettings().findViewById(R.id.cb_start_pre_load)).isChecked());
    }

    @Test
    public void fontSizeChosenOnTheSliderIsSavedForTheApp() {
        Activity settings = AppTestSupport.openFromMe(R.id.system_setting);
        tap(settings, "个性化设置");
        Activity custom = AppTestSupport.next(settings);
        ListView items = OrderJobsSupport.find(custom.getWindow().getDecorView(), ListView.class);
        items.performItemClick(null, 0, 0);
        FontSettingActivity font = (FontSettingActivity) AppTestSupport.next(custom);
        TextView sample = font.findViewById(R.id.temp_txt1);
        // Text size of the sample before any change, in pixels, as the base for the expected
        // scale.
        float before = sample.getTextSize();
        View slider = font.findViewById(R.id.fontSliderBar);
        // The slider is drawn once at its laid-out size onto an offscreen bitmap before it is
        // touched.
        slider.draw(new Canvas(Bitmap.createBitmap(slider.getWidth(), slider.getHeight(), Bitmap.Config.ARGB_8888)));
        // A lift one pixel inside the slider's right end, at half its height, picks the largest
        // step, which the next line expects to be 1.4 times the original size.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, slider.getWidth() - 1, slider.getHeight() / 2f, 0));
        // Allows half a pixel, since the scaled size need not be a whole number.
        assertEquals(before * 1.4f, sample.getTextSize(), 0.5f);
        shadowOf(font).clickMenuItem(R.id.action_btn);
        // The saved factor is read back with 1 as the default, so a missing value fails the check.
        assertEquals(1.4f, PrinterPrefs.getFloat("font_size_setting_ns", "font_size_setting_key", 1f), 0.001f);
        // Saving through the menu also closes the font screen.
        assertTrue(font.isFinishing());
    }

    /** J46: a package name added under 开单设置 → 开单页包装名称 is saved for the company and offered when the list opens again. */
    @Test
    public void packageNameAddedInCreateOrderSettingsIsKept() {
        Activity settings = AppTestSupport.openFromMe(R.id.system_setting);
        tap(settings, "开单设置");
        Activity createOrderSettings = AppTestSupport.next(settings);
        ListView entries = OrderJobsSupport.find(createOrderSettings.getWindow().getDecorView(), ListView.class);
        // Position 1 of the settings list opens the package name list for a result.
        entries.performItemClick(null, 1, 1);
        // Robolectric records the request but does not start the activity, so the test builds it
        // from the recorded intent and hands back results itself.
        ShadowActivity.IntentForResult asked = shadowOf(createOrderSettings).getNextStartedActivityForResult();
        Activity packages = Robolectric.buildActivity(SettingPckListActivity.class, asked.intent).setup().get();
        waitShows(packages, "木箱");
        tap(packages, "添加包装名称");
        ShadowActivity.IntentForResult adding = shadowOf(packages).getNextStartedActivityForResult();
        Activity add = Robolectric.buildActivity(SettingAddGoodsPackageActivity.class, adding.intent).setup().get();
        ((EditText) add.findViewById(R.id.add_goodsname_edittext)).setText("木托盘");
        shadowOf(add).clickMenuItem(R.id.positive_btn);
        // Passes the add screen's result code and intent to the package list, as the system would
        // when that screen finishes.
        shadowOf(packages).receiveResult(adding.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // Backing out makes the package list set its own result, which is then passed on to the
        // settings screen.
        packages.onBackPressed();
        shadowOf(createOrderSettings).receiveResult(asked.intent, shadowOf(packages).getResultCode(), shadowOf(packages).getResultIntent());
        // The settings screen answers the result by saving and toasting 保存成功.
        AppTestSupport.waitFor(() -> "保存成功".equals(toast()));
        // A new package list, built from the same intent, must offer the added name, so it came
        // back from storage.
        waitShows(Robolectric.buildActivity(SettingPckListActivity.class, asked.intent).setup().get(), "木托盘");
    }

    /** J46: the unload scan's menu opens 列表字段设置; a field unticked there is saved on the server and kept for the scan list. */
    @Test
    public void unloadScanFieldUntickedInListSettingsIsSaved() {
        Activity fields = openUnloadListFieldSettings();
        ListView rows = fields.findViewById(R.id.lv_msg_set);
        // getView with no view to reuse builds a new row for position 3; the assertions below take
        // that row to be the g_name field.
        rows.getAdapter().getView(3, null, rows).findViewById(R.id.cb_item_setting_value).performClick();
        // Saving sends the settings to the server and closes the screen.
        fields.findViewById(R.id.tv_edit_save).performClick();
        AppTestSupport.waitFor(fields::isFinishing);
        // The server must hold show false for g_name under unload_scan.
        assertFalse(server.store().object("scan_field_settings").getAsJsonObject("unload_scan")
                .getAsJsonObject("g_name").get("show").getAsBoolean());
        // The session keeps the settings as a JSON string, so the check looks for the exact text
        // of the g_name entry.
        assertTrue(AppSession.getInstance().getUnloadScanFieldSettings().contains("\"g_name\":{\"show\":false}"));
    }

    /** The unload scan (online) → its menu's 列表字段设置, once its six rows are there. */
    private Activity openUnloadListFieldSettings() {
        // Writes 1 under these two preference keys before the scan screen opens, so the scan sees
        // the value from its start.
        PreferenceStore.putInt("152e071200d0435c", "340ed9d23f78b619", 1);
        Activity scan = AppTestSupport.openFromHome("卸车");
        shadowOf(scan).clickMenuItem(R.id.scan_set);
        // The menu's dialog may show before its entries are filled, so the wait also requires the
        // 列表字段设置 entry.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "列表字段设置") != null);
        ((View) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "列表字段设置").getParent()).performClick();
        AppTestSupport.settle(300);
        Activity fields = AppTestSupport.next(scan);
        // Returns only once all six field rows are in the adapter, so callers can index rows or
        // scroll.
        AppTestSupport.waitFor(() -> ((ListView) fields.findViewById(R.id.lv_msg_set)).getAdapter().getCount() == 6);
        return fields;
    }

    /** J46: a field unticked on 列表字段设置 stays unticked when its row is scrolled away and back, and is saved so. */
    @Test
    public void listFieldUntickedThenScrolledAwayAndBackIsSavedUnticked() {
        Activity fields = openUnloadListFieldSettings();
        ListView rows = fields.findViewById(R.id.lv_msg_set);
        // Scrolls one list height down so the 扫描 row comes on screen.
        scroll(rows, rows.getHeight());
        Visible.shown(scanFieldBox(rows)).performClick();
        // Scrolling away and back makes the ListView reuse and rebind row views, so the tick must
        // come from the adapter's data, not from a checkbox that stayed on screen.
        scroll(rows, -rows.getHeight());
        scroll(rows, rows.getHeight());
        // Reads the checkbox of whichever row view now shows 扫描.
        assertFalse(scanFieldBox(rows).isChecked());
        fields.findViewById(R.id.tv_edit_save).performClick();
        AppTestSupport.waitFor(fields::isFinishing);
        // The saved settings must hold show false for the scan field.
        assertFalse(server.store().object("scan_field_settings").getAsJsonObject("unload_scan")
                .getAsJsonObject("scan").get("show").getAsBoolean());
    }

    /** Scrolls the list by dy px, as a finger drags it. */
    private static void scroll(ListView rows, int dy) {
        // scrollListBy moves the list at once; the idle then runs the layout and rebinding it
        // posted.
        rows.scrollListBy(dy);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The tick of the shown row named 扫描. */
    private static CheckBox scanFieldBox(ListView rows) {
        // Only rows that are laid out are searched, so the 扫描 row must be on screen; its checkbox
        // is a sibling of the label.
        return ((View) find(rows, "扫描").getParent()).findViewById(R.id.cb_item_setting_value);
    }

    /**
     * Runs the contact list model directly, without a screen, for consignors matching the search,
     * with the arguments 1 and 20.
     */
    private List<ContactForList> consignors(String search) {
        final List<ContactForList> found = new ArrayList<>();
        // One-element array, so the anonymous callback can set the flag that the wait below reads.
        final boolean[] done = new boolean[1];
        new ContactListModel(new ContactListCallbacks.Callback() {
            @Override
            public void onLoaded(ArrayList<ContactForList> list, boolean over) {
                // Collects what the model delivered before the flag is set, so the list is
                // complete once the wait ends.
                found.addAll(list);
                done[0] = true;
            }

            @Override
            public void onError(String message) {
                // An error also ends the wait, and the list is then left empty.
                done[0] = true;
            }
        }).onQuery("consignor", search, 1, 20);
        AppTestSupport.waitFor(() -> done[0]);
        return found;
    }

    @Test
    public void contactsTabListsTheConsignors() {
        Activity main = main();
        // Index 2 is the contacts tab.
        tab(main, 2);
        tap(main, "发货人");
        Activity list = AppTestSupport.next(main);
        assertTrue(list instanceof ContactListActivity);
        waitShows(list, "宁波海港五金厂");
        assertTrue(shows(list, "杭州宏达电器有限公司") && shows(list, "13600000011"));
        // This name must not appear in the consignor list.
        assertFalse(shows(list, "上海联华超市配送中心"));
        // The search finds a customer by its landline too.
        Visible.tap(list.findViewById(R.id.show_panel));
        Visible.field((TextView) list.findViewById(R.id.query_edit)).setText("0571-86000011");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the list refreshes after a short delay
        AppTestSupport.waitFor(() -> !shows(list, "宁波海港五金厂"));
        // After the refresh, only the customer whose landline matches is left.
        assertTrue(shows(list, "杭州宏达电器有限公司"));
    }

    @Test
    public void consignorContactsAreSearchedByName() {
        List<ContactForList> found = consignors("宏达");
        // The partial name matches exactly one consignor.
        assertEquals(1, found.size());
        assertEquals("杭州宏达电器有限公司", found.get(0).name);
        List<String> all = new ArrayList<>();
        // An empty search returns the consignors unfiltered, so both known names must be in it.
        for (ContactForList c : consignors("")) {
            all.add(c.name);
        }
        assertTrue(all.toString(), all.contains("杭州宏达电器有限公司") && all.contains("宁波海港五金厂"));
    }

    @Test
    public void aSearchMatchingNoContactFindsNothing() {
        assertTrue(consignors("不存在的客户").isEmpty());
    }

    /**
     * Inserts a 300 order for the consignor, dated daysAgo days back; the order number is
     * "73666010" plus daysAgo, so 0 gives 736660100 and 40 gives 7366601040.
     */
    private void shipped(String consignor, int daysAgo) {
        server.store().insert("orders", Store.of("company_id", "1001", "cor_name", consignor, "order_num", "73666010" + daysAgo,
                "billing_date", LocalDate.now().minusDays(daysAgo).toString(), "total_price", "300"));
    }

    @Test
    public void customerListFlagsConsignorsWhoStoppedShipping() {
        // One consignor last shipped 40 days ago and another 2 days ago, so only the first should
        // be flagged as stopped.
        shipped("杭州宏达电器有限公司", 40);
        shipped("宁波海港五金厂", 2);
        Activity bi = AppTestSupport.openFromHome("BI报表");
        tap(bi, "客户分析");
        waitShows(bi, "杭州宏达电器有限公司");
        // The more button on the customer analysis page opens the full customer list.
        bi.findViewById(R.id.cor_more).performClick();
        AppTestSupport.settle(300);
        Activity screen = AppTestSupport.next(bi);
        assertTrue(screen instanceof CrmCorListActivity);
        // The day count in the flag comes from the 40-day-old order.
        waitShows(screen, "40天未发货");
        assertTrue(AppTestSupport.texts(screen.getWindow().getDecorView()).contains("宁波海港五金厂"));
        screen.findViewById(R.id.filter_pre_run_off_cor).performClick();
        // Gives the filter's delayed reload a second of main looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With the filter on, the consignor who shipped two days ago drops out and the stopped one
        // stays.
        AppTestSupport.waitFor(() -> !AppTestSupport.texts(screen.getWindow().getDecorView()).contains("宁波海港五金厂"));
        assertTrue(AppTestSupport.texts(screen.getWindow().getDecorView()).contains("杭州宏达电器有限公司"));
    }

    @Test
    public void aConsignorsDetailListsTodaysWaybills() {
        shipped("宁波海港五金厂", 0);
        // Built directly, without the BI screen, since the list needs no extras here.
        CrmCorListActivity screen = Robolectric.buildActivity(CrmCorListActivity.class).setup().get();
        waitShows(screen, "宁波海港五金厂");
        View row = find(screen.getWindow().getDecorView(), "宁波海港五金厂");
        // Climbs from the name to its clickable row.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity detail = AppTestSupport.next(screen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 736660100 is the order shipped 0 days ago, with its total of 300.
        waitShows(detail, "736660100");
        waitShows(detail, "300.00");
    }

    @Test
    public void receivablesOpenTheConsignorsStatement() {
        // Today's 300 order gives a receivable of 300.
        shipped("宁波海港五金厂", 0);
        Activity bi = AppTestSupport.openFromHome("BI报表");
        tap(bi, "应收应付");
        // 客户 opens the statement of the chart's selected period, which the page's first answer selects.
        waitShows(bi, "总应收（元）");
        // No carrier debt reads as a plain zero, as the other zero amounts.
        waitShows(bi, "欠我300.0元");
        // The exact text, so the carrier amount must read 0.0 and not be blank or a dash.
        assertEquals("欠我0.0元", ((TextView) bi.findViewById(R.id.carrier_account)).getText().toString());
        // The customer area opens the consignor statement.
        bi.findViewById(R.id.ll_cor).performClick();
        AppTestSupport.settle(300);
        Activity statement = AppTestSupport.next(bi);
        assertTrue(statement instanceof BIAccountListActivity);
        waitShows(statement, "宁波海港五金厂(-) 1单");
        // With nothing settled, the total equals the unsettled part: 300.0 = 300.0 + 0.0.
        assertTrue(shows(statement, "对账合计300.0元=未结合计300.0元+已结合计0.0元"));
        tap(statement, "宁波海港五金厂(-) 1单");
        // Tapping the consignor's line opens its waybill, numbered like the order shipped today.
        waitShows(AppTestSupport.next(statement), "运单号：736660100");
    }

    /** J42: a tap on another day's point of 应收应付's period chart shows that day's receivables. */
    @Test
    public void receivablesFollowTheDayTappedOnTheChart() {
        shipped("宁波海港五金厂", 0);
        // A second order dated yesterday for 450, so yesterday's point and today's point have
        // different receivables.
        server.store().insert("orders", Store.of("company_id", "1001", "cor_name", "宁波海港五金厂", "order_num", "736660301",
                "billing_date", LocalDate.now().minusDays(1).toString(), "total_price", "450"));
        Activity bi = AppTestSupport.openFromHome("BI报表");
        tap(bi, "应收应付");
        waitShows(bi, "欠我300.0元");
        // The chart of this page (each BI page has its own line_chart).
        lecho.lib.hellocharts.view.LineChartView chart = Visible.shown(((View) bi.findViewById(R.id.ll_cor).getParent()).findViewById(R.id.line_chart));
        List<lecho.lib.hellocharts.model.PointValue> days = chart.getLineChartData().getLines().get(0).getValues();
        // The second to last point is taken as yesterday, with today as the last point.
        lecho.lib.hellocharts.model.PointValue yesterday = days.get(days.size() - 2);
        // The chart's computator turns the point's chart values into pixel positions inside the
        // view.
        float x = chart.getChartComputator().computeRawX(yesterday.getX()), y = chart.getChartComputator().computeRawY(yesterday.getY());
        // A down and an up at the same spot 50 ms apart form a tap on that point.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the page reloads after a short delay
        // After the tap the page shows yesterday's 450 in place of today's 300.
        waitShows(bi, "欠我450.0元");
    }

    /**
     * J42: a customer added on 通讯录 → 发货人 → 添加 shows its 创建时间 on its detail (BI报表 → 客户分析), the average days between its
     * waybills as 发货周期, the last one's day plus them as 预计发货; 按天展示 → 七天 → 确定 draws its days oldest to newest, and the
     * preselected last point lists the waybills since the point before it.
     */
    @Test
    public void aCustomersDetailForecastsItsNextShipment() {
        // Opens the consignor contacts and their add form through the helpers of AccountJobsTest.
        Activity form = AccountJobsTest.addForm(AccountJobsTest.openContacts(R.id.rl_consignor, "杭州宏达电器有限公司"));
        AccountJobsTest.fill(form, "客户编号", "C0200");
        AccountJobsTest.fill(form, "发货人", "温州新客商贸行");
        AccountJobsTest.fill(form, "发货人手机", "13600000200");
        AccountJobsTest.pick(form, "支付方式", "现付");
        AccountJobsTest.save(form);
        // Orders 6, 3 and 0 days ago leave gaps of 3 and 3 days, so the average cycle is 3 days
        // and the forecast is today plus 3.
        shipped("温州新客商贸行", 6);
        shipped("温州新客商贸行", 3);
        shipped("温州新客商贸行", 0);
        // Each of the three orders gets 300 in pay_arrival, so the unreceived freight adds up to 3
        // × 300 = 900.00元.
        server.store().where("orders", "cor_name", "温州新客商贸行").forEach(o -> o.addProperty("pay_arrival", "300"));
        Activity detail = openCustomer("温州新客商贸行");
        TextView cycle = detail.findViewById(R.id.consignor_cycle);
        // Waits for the cycle, since the detail fills in after its data loads.
        AppTestSupport.waitFor(() -> "3天".contentEquals(cycle.getText()));
        TextView forecast = Visible.shown(detail.findViewById(R.id.expected_delivery));
        assertEquals(LocalDate.now().plusDays(3).toString(), forecast.getText().toString());
        View word = find(detail.getWindow().getDecorView(), "预计发货");
        // The label must share the forecast value's parent, so they show side by side.
        assertTrue("预计发货 shows beside the forecast", word != null && word.getParent() == forecast.getParent());
        Visible.shown(word);
        // The last shipment is the order made 0 days ago.
        assertEquals(LocalDate.now().toString(), ((TextView) Visible.shown(detail.findViewById(R.id.last_consignor))).getText().toString());
        assertEquals("900.00元", ((TextView) Visible.shown(detail.findViewById(R.id.un_recv_freight))).getText().toString());
        // Only the date part is checked, since the creation time may carry a time after it.
        assertTrue("创建时间 is the day it was added", ((TextView) Visible.shown(detail.findViewById(R.id.create_time))).getText().toString().startsWith(LocalDate.now().toString()));

        lecho.lib.hellocharts.view.LineChartView chart = showWeeks(detail);
        // After choosing seven days, the style button's text reads 按周展示.
        assertEquals("按周展示", ((TextView) detail.findViewById(R.id.show_style)).getText().toString());
        // The x axis labels days in the MM月dd日 form.
        java.time.format.DateTimeFormatter label = java.time.format.DateTimeFormatter.ofPattern("MM月dd日");
        List<String> days = new ArrayList<>();
        chart.getLineChartData().getAxisXBottom().getValues().forEach(v -> days.add(new String(v.getLabelAsChars())));
        // The labels run oldest to newest: 6 days ago, 3 days ago, today.
        assertEquals(List.of(LocalDate.now().minusDays(6).format(label), LocalDate.now().minusDays(3).format(label), LocalDate.now().format(label)), days);
        // The preselected point is the third, today's.
        assertEquals(2, chart.getSelectedValue().getSecondIndex());
        // Today's point's label covers from the previous point's day to today, with the freight of
        // the orders in that span, here 300.00.
        assertEquals(days.get(1) + "至" + days.get(2) + "总运费300.00元",
                new String(chart.getLineChartData().getLines().get(0).getValues().get(2).getLabelAsChars()));
        waitShows(detail, "共2单");
        // The list holds the orders from 3 days ago and today, but not the one from 6 days ago.
        assertTrue(shows(detail, "736660103") && shows(detail, "736660100") && !shows(detail, "736660106"));
    }

    /** BI报表 → 客户分析 → the customer's row: its detail. */
    private Activity openCustomer(String name) {
        // Goes from the home screen to the customer analysis page and waits for the customer's
        // row.
        Activity bi = AppTestSupport.openFromHome("BI报表");
        tap(bi, "客户分析");
        waitShows(bi, name);
        View row = find(bi.getWindow().getDecorView(), name);
        // Climbs from the name to the clickable row.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        Visible.tap(row);
        Activity detail = AppTestSupport.next(bi);
        return detail;
    }

    /** The detail's 按天展示 → 七天 → 确定: its chart, once it has three points. */
    private static lecho.lib.hellocharts.view.LineChartView showWeeks(Activity detail) {
        // The style button opens a dialog to choose the span.
        Visible.tap(detail.findViewById(R.id.show_style));
        AppTestSupport.settle(100);
        // The picker is the latest dialog, shown by the tap above.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Visible.tap(picker.findViewById(R.id.tv_seven_day));
        Visible.tap(picker.findViewById(R.id.tv_confirm));
        lecho.lib.hellocharts.view.LineChartView chart = detail.findViewById(R.id.line);
        // Returns once the chart line has three points, so callers can index the points.
        AppTestSupport.waitFor(() -> chart.getLineChartData().getLines().get(0).getValues().size() == 3);
        return chart;
    }

    /** J42: a tap on the first point of a customer's detail chart lists its waybills from the chart's first day to that point. */
    @Test
    public void aCustomersFirstPointListsItsFirstWaybills() {
        // Orders 6, 3 and 0 days ago give the chart three points.
        for (int daysAgo : new int[] {6, 3, 0}) {
            shipped("宁波海港五金厂", daysAgo);
        }
        // Order 736660106 is the one from 6 days ago.
        server.store().find("orders", "order_num", "736660106").addProperty("total_price", "150"); // a line that is not flat
        Activity detail = openCustomer("宁波海港五金厂");
        lecho.lib.hellocharts.view.LineChartView chart = showWeeks(detail);
        // The preselected last point first lists the two most recent orders.
        waitShows(detail, "共2单");
        lecho.lib.hellocharts.model.PointValue first = chart.getLineChartData().getLines().get(0).getValues().get(0);
        // Pixel position of the first point, for a tap there.
        float x = chart.getChartComputator().computeRawX(first.getX()), y = chart.getChartComputator().computeRawY(first.getY());
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // Tapping the first point shows only the oldest order.
        waitShows(detail, "共1单");
        assertTrue(shows(detail, "736660106") && !shows(detail, "736660103"));
    }

    /** J42: each mark of 客户分析's pie legend shows, in its kind's colour. */
    @Test
    public void customerKindsLegendShowsItsColourMarks() {
        // The pie follows the chart's newest day, so a waybill today gives it its kinds.
        shipped("宁波海港五金厂", 0);
        Activity bi = AppTestSupport.openFromHome("BI报表");
        tap(bi, "客户分析");
        // The legend is a RecyclerView whose rows each carry a colour mark.
        androidx.recyclerview.widget.RecyclerView legend = bi.findViewById(R.id.pie_chart_item);
        AppTestSupport.waitFor(() -> legend.getChildCount() > 0);
        View mark = Visible.shown(legend.getChildAt(0).findViewById(R.id.color));
        // The pie is looked up under the legend's parent, so the pie next to this legend is the
        // one compared.
        lecho.lib.hellocharts.view.PieChartView pie = ((View) legend.getParent()).findViewById(R.id.pie_chart);
        // The first legend mark's fill must equal the first slice's colour.
        assertEquals(pie.getPieChartData().getValues().get(0).getColor(),
                ((android.graphics.drawable.GradientDrawable) mark.getBackground()).getColor().getDefaultColor());
    }

    /** J47: a newer version is offered; 立刻升级 downloads the stand-in's package and hands it to the installer. */
    @Test
    public void updateCheckOffersANewerVersionAndOtherwiseSaysLatest() throws ReflectiveOperationException {
        // Index 3 is the me tab.
        Activity main = main();
        tab(main, 3);
        tap(main, "检查更新");
        // The first check runs with the backend's default version and must report the app as
        // current.
        AppTestSupport.waitFor(() -> "您已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // A newer version and its notes on the server make the next check offer an update.
        server.store().object("app").addProperty("latest_version", "99.0.0");
        server.store().object("app").addProperty("update_desc", "修复了打印问题");
        tap(main, "检查更新");
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && AppTestSupport.texts(
                ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("修复了打印问题"));
        // The dialog's ok button starts the download service.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // Other services may have been started earlier, so the loop skips to the first
        // DownLoadService intent.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!download.getComponent().getClassName().equals(DownLoadService.class.getName())) {
            download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // LocalBroadcastManager keeps the first Application of the process (one a device, one a test here).
        java.lang.reflect.Field broadcasts = androidx.localbroadcastmanager.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
        // The private static field is opened so the singleton can be cleared and built again for
        // this test's application.
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        // Robolectric does not run started services, so the service is built from the recorded
        // intent and given start id 1.
        Robolectric.buildService(DownLoadService.class, download).create().startCommand(0, 1);
        Intent[] install = new Intent[1];
        // The assignment inside the lambda keeps the started activity for the checks below.
        AppTestSupport.waitFor(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The installer is asked with ACTION_VIEW on the downloaded file.
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // The file is looked up in the app's external downloads folder by the last segment of the
        // intent's data.
        java.io.File apk = new java.io.File(RuntimeEnvironment.getApplication().getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS),
                install[0].getData().getLastPathSegment());
        // The saved file must be as long as target/resources.ap_.
        assertEquals(new java.io.File("target/resources.ap_").length(), apk.length());
    }

    private Activity feedback() {
        Activity main = main();
        tab(main, 3);
        // The service number comes with the user's info, which the me tab loads (its name shows then).
        waitShows(main, "王建国");
        // The feedback entry opens the customer service screen.
        main.findViewById(R.id.feedback).performClick();
        Activity service = AppTestSupport.next(main);
        // The customer service screen shows the service number from the user's info.
        assertTrue(shows(service, "400-0000000"));
        tap(service, "意见反馈");
        // The feedback screen opens once the update check that the tap starts has answered.
        AppTestSupport.waitFor(() -> shadowOf(service).peekNextStartedActivity() != null);
        Activity feedback = AppTestSupport.next(service);
        assertTrue(feedback instanceof FeedbackActivity);
        // Returns once the update notice is hidden, so tests fill the form as it finally stands.
        AppTestSupport.waitFor(() -> feedback.findViewById(R.id.ll_update_notice).getVisibility() == View.GONE);
        return feedback;
    }

    @Test
    public void feedbackFromCustomerServiceReachesTheServer() {
        Activity feedback = feedback();
        ((EditText) WarehouseHomeJobsTest.findHint(feedback, "请输入您的反馈建议")).setText("  打印机断线后无法重连  ");
        ((EditText) WarehouseHomeJobsTest.findHint(feedback, "请输入联系电话")).setText("13800000001");
        // Submitting sends the feedback and closes the screen.
        shadowOf(feedback).clickMenuItem(R.id.menu_submit);
        AppTestSupport.waitFor(feedback::isFinishing);
        // The server stores the text without the surrounding spaces.
        assertEquals("打印机断线后无法重连", Store.str(server.store().rows("feedback").get(0), "feedback"));
    }

    @Test
    public void blankFeedbackIsNotSent() {
        Activity feedback = feedback();
        ((EditText) feedback.findViewById(R.id.et_content)).setText("   ");
        ((EditText) feedback.findViewById(R.id.et_mobile)).setText("13800000001");
        shadowOf(feedback).clickMenuItem(R.id.menu_submit);
        AppTestSupport.settle(500);
        // The toast asks for feedback text instead of sending.
        assertEquals("请输入您的反馈建议，谢谢！", toast());
        assertFalse(feedback.isFinishing());
        // Nothing reached the server, and the screen stays open.
        assertTrue(server.store().rows("feedback").isEmpty());
    }

    @Test
    public void shareOffersDingTalkAndCopiesTheDownloadLink() {
        Activity main = main();
        tab(main, 3);
        // The share entry first loads the share info and shows a loading dialog.
        tap(main, "分享");
        // The share sheet follows the share info's answer; until then the latest dialog is the loading one.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_com_share_dingding) != null);
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        // The first share option's app is not installed here, so the app answers with a toast.
        sheet.findViewById(R.id.tv_com_share_dingding).performClick();
        AppTestSupport.settle(100);
        assertEquals("请先安装钉钉客户端，再选择分享", toast());
        sheet.findViewById(R.id.tv_com_share_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link option puts the download link on the clipboard as plain text.
        assertEquals("https://download.example/app.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void messagesTabOpensTheWaybillChat() {
        Activity host = main();
        // Index 1 is the messages tab.
        tab(host, 1);
        waitShows(host, "运单HZ20240519001已作废");
        // Climbs from the waybill messages label to its clickable row.
        View chat = find(host.getWindow().getDecorView(), "运单消息");
        while (!chat.isClickable()) {
            chat = (View) chat.getParent();
        }
        chat.performClick();
        Activity list = AppTestSupport.next(host);
        assertTrue(list instanceof MsgListActivity);
        waitShows(list, "运单HZ20240519001已作废");
        // The waybill chat must leave out a notice that belongs to another message type.
        assertFalse(AppTestSupport.texts(list.getWindow().getDecorView()).contains("端午节放假安排通知"));
    }

    /**
     * Runs the BI report presenter directly for today's vehicle report and returns the bean it
     * loaded.
     */
    private BIReportBean vehicleReport(String content) {
        final BIReportBean[] got = new BIReportBean[1];
        final String[] error = new String[1];
        // Today's date, with the range below running from 00:00:00 to 23:59:59 of it.
        String day = LocalDate.now().toString();
        new BiReportPresenter(new ReportApi.Listener() {
            @Override
            public void onReportLoaded(BIReportBean data) {
                got[0] = data;
            }

            @Override
            public void onError(String msg) {
                error[0] = msg;
            }

            @Override
            public void onReportResponse(ApiResponse response) {
            }
        }).onFilterApplied("tr_bi_r", "", day + " 00:00:00", day + " 23:59:59", "day", content);
        // Waits for either answer, then fails if an error came, so a null bean means neither
        // arrived.
        AppTestSupport.waitFor(() -> got[0] != null || error[0] != null);
        assertEquals(null, error[0]);
        return got[0];
    }

    @Test
    public void biReportFromHomeShowsTodaysDeparturesOnTheVehiclePage() {
        String now = LocalDate.now() + " 10:00:00";
        // One departure: income 5000 and truck cost 3000, so the card shows freight 3000.00 and
        // per-vehicle gross profit 5000 − 3000 = 2000.00.
        server.store().insert("car_departures", Store.of("company_id", "1001", "depart_time", now, "income", "5000", "truck_cost", "3000", "weight", "1200"));
        // A 4000 order today, shown among the company rows.
        server.store().insert("orders", Store.of("company_id", "1001", "cor_name", "宁波海港五金厂", "order_num", "736660200",
                "billing_date", LocalDate.now().toString(), "total_price", "4000", "weight", "50"));
        Activity bi = AppTestSupport.openFromHome("BI报表");
        assertTrue(bi instanceof BIReportActivity);
        tap(bi, "车辆统计");
        // The card's texts hold a line break between the word and the amount.
        waitShows(bi, "运费\n3000.00元");
        // The vehicle card holds the departures' figures, the company card the company rows (name and amount), the
        // operation card's summary its counts.
        assertTrue(inside(find(bi.getWindow().getDecorView(), "单车毛利\n2000.00元"), R.id.radar_view));
        waitShows(bi, "1000.0元");
        waitShows(bi, "4000.0元");
        View amount = find(bi.getWindow().getDecorView(), "1000.0元");
        // The 1000.0元 amount belongs to the company list card.
        assertTrue(inside(amount, R.id.company_list_card_view));
        // Its row holds exactly two texts, the name and the amount.
        assertEquals(2, AppTestSupport.texts((View) amount.getParent()).size());
        waitShows(bi, "开单量：1单");
        // The order count sits on the right-hand part of the operation card.
        assertTrue(inside(find(bi.getWindow().getDecorView(), "开单量：1单"), R.id.ll_report_card_right));
        // Each group of the card has its 当日 or 当月 title above it.
        List<String> card = AppTestSupport.texts((View) find(bi.getWindow().getDecorView(), "开单量：1单").getParent());
        // The text just before today's count is its 当日 title.
        assertEquals("当日", card.get(card.indexOf("开单量：1单") - 1));
        String month = ((TextView) bi.findViewById(R.id.tv_report_card_m_order_num)).getText().toString();
        // lastIndexOf is used because the month's count can read the same as the day's, as with
        // one order made today.
        assertEquals("当月", card.get(card.lastIndexOf(month) - 1));
    }

    /** J42: 营业额统计's company amount (today's by default) opens the company's waybills of that day only, not an older one. */
    @Test
    public void turnoverAmountOpensTheWaybillsOfTheReportsDay() {
        // Today's 4000 order and a 700 order from 40 days ago, to check that only the report's day
        // is listed.
        server.store().insert("orders", Store.of("company_id", "1001", "order_num", "736660301",
                "billing_date", LocalDate.now().toString(), "total_price", "4000"));
        server.store().insert("orders", Store.of("company_id", "1001", "order_num", "736660302",
                "billing_date", LocalDate.now().minusDays(40).toString(), "total_price", "700"));
        Activity bi = AppTestSupport.openFromHome("BI报表");
        tap(bi, "营业额统计");
        waitShows(bi, "4000.0元");
        // findShown picks the amount on the current page, since the pages beside it may show the
        // same text.
        Visible.tap(findShown(bi.getWindow().getDecorView(), "4000.0元"));
        Activity list = AppTestSupport.next(bi);
        assertTrue(String.valueOf(list), list instanceof WaybillSearchActivity);
        waitShows(list, "总计1票");
        // Order numbers begin each waybill line, so a prefix match is enough.
        assertTrue(AppTestSupport.texts(list.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("736660301")));
        assertFalse(AppTestSupport.texts(list.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("736660302")));
    }

    /** J42: a waybill made on 开单 (141.5 kg) counts its goods lines' pieces and weight on 货量统计 (under the table's words, right of its
     *  company on the same row) and on the operation card, in tons. */
    @Test
    public void cargoVolumeCountsThePiecesOfNewWaybills() {
        // The form's first goods line gets 141.5 kg, which is 0.1415 t and shows rounded as 0.14吨.
        String num = OrderJobsSupport.create(server, "李雷", form -> ((com.talritix.assistant.view.activity.order.view.CreateOrderViewGoodsInfo)
                form.findViewById(R.id.order_goods_info)).getCovgiiItem1().getCoteWeight().setContent("141.5"));
        com.google.gson.JsonObject waybill = server.store().find("orders", "order_num", num);
        Activity bi = AppTestSupport.openFromHome("BI报表");
        tap(bi, "货量统计");
        // The table fills in after loading, so the wait comes before any layout check.
        waitShows(bi, "0.14吨");
        List<String> texts = AppTestSupport.texts(bi.getWindow().getDecorView());
        // The text just before the weight is the piece count, 3.
        assertEquals("3", texts.get(texts.indexOf("0.14吨") - 1));
        View weight = find(bi.getWindow().getDecorView(), "0.14吨");
        View table = weight;
        // Climbs from the weight to the scroll_table that holds both the headers and the rows.
        while (table.getId() != R.id.scroll_table) {
            table = (View) table.getParent();
        }
        int[] pieces = at(((View) weight.getParent()).findViewById(R.id.tv_goods_count)), tons = at(weight);
        View company = table.findViewById(R.id.tv_company);
        int[] name = at(company);
        // Each value lines up under its header: pieces under 件数 and weight under 重量, with the
        // header above the row.
        assertEquals(pieces[0], at(find(table, "件数"))[0]);
        assertEquals(tons[0], at(find(table, "重量"))[0]);
        assertTrue(at(find(table, "重量"))[1] < tons[1]);
        // Both headers share a top, and the company name shares a top with the weight, so they are
        // on one row.
        assertEquals(at(find(table, "网点"))[1], at(find(table, "件数"))[1]);
        assertEquals(tons[1], name[1]);
        // The company name ends at or before the piece count, so it sits to its left.
        assertTrue(name[0] + company.getWidth() <= pieces[0]);
        // The operation card shows the same figures: 3 pieces and 0.14 tons.
        waitShows(bi, "件数：3件");
        waitShows(bi, "重量：0.14吨");
        // The filter bar's 报表纬度 opens its choices; by day and route, the table shows its 日期 and 线路 columns.
        Visible.tap((View) find(bi.getWindow().getDecorView(), "报表纬度").getParent());
        // The dimension choices open in a popup window, not a dialog.
        View choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Visible.tap(find(choices, "按天"));
        Visible.tap(find(choices, "显示线路"));
        Visible.tap(find(choices, "确定"));
        // A new variable for the lambda, since table is changed in the loop above and so cannot be
        // captured.
        View dated = table;
        AppTestSupport.waitFor(() -> find(dated, "日期").isShown() && find(dated, "线路").isShown());
        // The company's row opens onto its days, each naming its route.
        ListView companies = table.findViewById(R.id.ahlv_left);
        // The first company row is tapped through the list, with its shown view.
        companies.performItemClick(Visible.shown(companies.getChildAt(0)), 0, 0);
        // Each day row names its route from 杭州市 to the city of the waybill's arr_info.
        AppTestSupport.waitFor(() -> find(dated, "杭州市→" + Store.str(waybill.getAsJsonObject("arr_info"), "city")) != null);
    }

    /** J42: a waybill made on 开单 collecting 800 on delivery shows it on 货量统计 under 代收货款 (0.08万), not under 货款扣. */
    @Test
    public void cargoVolumeShowsTheCollectionUnderItsWord() {
        // The form's collection field gets 800, which shows as 800 / 10000 = 0.08万.
        OrderJobsSupport.create(server, "李雷", form -> ((com.talritix.assistant.view.activity.order.view.CreateOrderViewCollection)
                form.findViewById(R.id.order_collection_info)).getCoteCoDelivery().setContent("800"));
        Activity bi = AppTestSupport.openFromHome("BI报表");
        tap(bi, "货量统计");
        waitShows(bi, "0.08万");
        View word = find(bi.getWindow().getDecorView(), "代收货款");
        View cell = Visible.shown(find(bi.getWindow().getDecorView(), "0.08万"));
        // The amount must sit at the same child index in its row as 代收货款 does in the header row,
        // so it falls in that column.
        assertEquals(((ViewGroup) word.getParent()).indexOfChild(word), ((ViewGroup) cell.getParent()).indexOfChild(cell));
    }

    @Test
    public void vehicleReportCountsTodaysDeparturesAndTheirCost() {
        String now = LocalDate.now() + " 10:00:00";
        // Two departures today: incomes 5000 and 2000, truck costs 3000 and 1000, weights 1200 and
        // 800.
        server.store().insert("car_departures", Store.of("company_id", "1001", "depart_time", now, "income", "5000", "truck_cost", "3000", "weight", "1200"));
        server.store().insert("car_departures", Store.of("company_id", "1001", "depart_time", now, "income", "2000", "truck_cost", "1000", "weight", "800"));
        // The "total" content gives a total bean with one summary row and the company list.
        TrBITotalBean total = (TrBITotalBean) vehicleReport("total").mBIReport;
        assertEquals(1, total.list.size());
        assertEquals(2, total.list.get(0).tr_num);
        // Truck costs add to 3000 + 1000 = 4000.00.
        assertEquals("4000.00", total.list.get(0).b_tr_trans_f);
        // Profit per vehicle is (7000 − 4000) / 2 = 1500.00.
        assertEquals("1500.00", total.list.get(0).b_profit);
        // Weights add to 1200 + 800 = 2000.00.
        assertEquals("2000.00", total.list.get(0).g_weight);
        assertEquals("顺达杭州", total.org_list.get(0).name);
    }

    /** J42: a vehicle departed in the app (its waybill's freight 120) counts on 车辆统计, its profit that freight. */
    @Test
    public void vehicleReportCountsAVehicleDepartedInTheApp() {
        String num = OrderJobsSupport.create(server, "李雷", form -> ((com.talritix.assistant.view.activity.order.view.CreateOrderViewFreightInfo)
                form.findViewById(R.id.order_freight_info)).getCoteCoFreightF().setContent("120"));
        // Departs the waybill made above, so the report has one departure from the app.
        OrderJobsSupport.depart(server, num);
        Activity bi = AppTestSupport.openFromHome("BI报表");
        tap(bi, "车辆统计");
        // With no truck cost, the per-vehicle gross profit equals the waybill's freight of 120.00.
        waitShows(bi, "单车毛利\n120.00元");
    }

    /** J42: a waybill made on 开单 (freight 120, 现付) counts on 营业额统计's pie under 现付; the pay modes without waybills read (0). */
    @Test
    public void turnoverSumsTheNewWaybillsByPayMode() {
        OrderJobsSupport.create(server, "李雷", form -> ((com.talritix.assistant.view.activity.order.view.CreateOrderViewFreightInfo)
                form.findViewById(R.id.order_freight_info)).getCoteCoFreightF().setContent("120"));
        Activity bi = AppTestSupport.openFromHome("BI报表");
        tap(bi, "营业额统计");
        // The pie's legend: each pay mode's word, "(0)" after those without an amount.
        waitShows(bi, "现付");
        // The pay mode word's parent is the pie's legend, whose parent is card_circle_view.
        View pie = (View) find(bi.getWindow().getDecorView(), "现付").getParent();
        assertEquals(R.id.card_circle_view, ((View) pie.getParent()).getId());
        // The monthly pay mode has no waybills, so its word carries (0).
        assertEquals("月结(0)", ((TextView) pie.findViewById(R.id.pay_monthly)).getText().toString());
        // Each word carries the colour of its slice.
        Drawable mark = ((TextView) pie.findViewById(R.id.pay_monthly)).getCompoundDrawables()[0];
        // The left compound drawable is a plain colour that must equal the monthly slice's colour.
        assertEquals(ChartColors.COLOR_MONTHLY, ((ColorDrawable) mark).getColor());
    }

    /** Where the view, shown, lies in its window: {left, top}. */
    private static int[] at(View view) {
        // A null view, one not found by text, fails here with a plain message.
        assertTrue("not in the table", view != null);
        int[] xy = new int[2];
        // Visible.shown checks the view is shown before its window position is read.
        Visible.shown(view).getLocationInWindow(xy);
        return xy;
    }

    /** Whether the view lies in the container with the given id (the panel its screen shows or hides). */
    private static boolean inside(View view, int id) {
        // Walks up the parents until one is not a View, as at the window root.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getId() == id) {
                return true;
            }
        }
        return false;
    }

    /** The view showing the text, scrolled onto the screen: the current page's, not one on a page beside it. */
    private static View findShown(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // Asks the scrolling parents to bring the view on screen at once, then runs what that
            // posted.
            view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
            // A view that is still clipped off screen, as on a page beside the current one, gives
            // null here, and the search goes on with later views.
            return view.getGlobalVisibleRect(new android.graphics.Rect()) ? view : null;
        }
        // Depth first, in child order, the same as find.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findShown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        // Compares whole texts with contentEquals, so styled text also matches plain text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Searches children in order and returns the first match, so when a text repeats, the
        // first one in the tree is returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // null when no TextView in the tree holds exactly this text.
        return null;
    }
}
