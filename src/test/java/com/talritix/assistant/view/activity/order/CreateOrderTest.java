/*
 * Robolectric tests that drive the create-waybill screen opened from the home grid's 开单 cell
 * against a local backend, checking what the backend stores. Before each test a backend starts and
 * the user logs in; after it the backend stops. Each test fills the form through its custom views,
 * taps save, then polls the backend's store for the order under its number and checks the saved
 * fields. The sw600dp qualifier switches a test to the pad form. The private helpers shrink the
 * display to mimic a soft keyboard and send down/up touch pairs to a view or a list row. The tests
 * expect the backend's first number to be 7366600007 and the next 7366600008.
 */
package com.talritix.assistant.view.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.view.activity.CreateWaybillForPadActivity;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewDeliverGoodsInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewFreightInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewGoodsInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewReceiptGoodsInfo;
import com.talritix.assistant.view.view.CreateWaybillItemViewForPad;
import com.talritix.manager.AppTestSupport;
import com.talritix.manager.Visible;

import backend.BackendServer;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowInstrumentation;

/** J8 from the home grid: the form loads its settings and number, takes its arrival from the 到达地 picker (and its 线路 from the price line), refuses a missing consignee, totals the listed fees, then saves. */
@RunWith(RobolectricTestRunner.class)
public class CreateOrderTest {

    /**
     * A fresh server for every test, set in setUp; its store() is what each test reads to prove a
     * save happened, instead of trusting the screen.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // The backend is started before login, and a new one is made per test, so orders saved by
        // one test never reach another.
        server = AppTestSupport.startBackend();
        AppTestSupport.login();
    }

    @After
    public void tearDown() {
        // JUnit runs this even after a failed assertion, so a failing test still releases its
        // server.
        server.stop();
    }

    @Test
    public void createFromHomeNeedsAConsigneeThenSaves() {
        // The home grid label 开单 opens the phone form here; the pad test opens the same label and
        // gets the pad activity.
        Activity form = AppTestSupport.openFromHome("开单");
        assertTrue(String.valueOf(form), form instanceof CreateOrderActivity);
        // The number 7366600007 appearing anywhere in the window marks that the form's settings
        // and number have loaded, so the fields filled below are not set on a half-loaded form.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(form.getWindow().getDecorView()).contains("7366600007"));
        // The picker runs as its own activity; picking there also drives the 线路 row checked next.
        OrderJobsSupport.pickArrival(form);
        // 线路: the price line from the form's start to the picked arrival.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(Visible.shown(form.findViewById(R.id.cott_line))).contains("杭州-上海"));
        ((CreateOrderViewDeliverGoodsInfo) form.findViewById(R.id.order_deliver_goods_info)).getCoteCorName().setContent("张三");
        // The form starts with one goods line; item 1 needs a name and a count before a save.
        CreateOrderViewGoodsInfo goods = form.findViewById(R.id.order_goods_info);
        goods.getCovgiiItem1().getCoteName().setContent("日用品");
        goods.getCovgiiItem1().getCoteNum().setContent("3");
        // First save with the consignee still empty: it must be refused.
        form.findViewById(R.id.tv_save).performClick();
        // Gives the click's handling time to show its tip before the tips are read.
        AppTestSupport.settle(300);
        // The assertion message is the tips text itself, so a failure shows what was actually
        // shown.
        assertTrue(OrderJobsSupport.shownTips(), OrderJobsSupport.shownTips().contains("请填写收货人"));
        // The refusal must also keep the order out of the backend: nothing is stored under the
        // number yet.
        assertNull(server.store().find("orders", "order_num", "7366600007"));

        ((CreateOrderViewReceiptGoodsInfo) form.findViewById(R.id.order_receipt_goods_info)).getCoteCeeName().setContent("李四商贸");
        // The total sums the fees the company lists (freight, packing, ...), not the transfer fee.
        CreateOrderViewFreightInfo fees = form.findViewById(R.id.order_freight_info);
        // Worked total: freight 120 plus packing 10.5 gives 130.5; the transfer fee of 30 typed
        // below stays out of it.
        fees.getCoteCoFreightF().setContent("120");
        fees.getCoteCoPkgF().setContent("10.5");
        fees.getCoteCoTransF().setContent("30");
        // Lets the total recompute after the three fee edits before it is read.
        AppTestSupport.settle(100);
        assertEquals("130.5", fees.getCottTotal().getContent());
        form.findViewById(R.id.tv_save).performClick();
        // The lambda's lookup is thrown away, so the stored order is fetched again below once it
        // exists.
        AppTestSupport.waitFor(() -> server.store().find("orders", "order_num", "7366600007") != null);
        JsonObject saved = server.store().find("orders", "order_num", "7366600007");
        assertEquals("李四商贸", saved.get("cee_name").getAsString());
        assertEquals("130.5", saved.get("total_price").getAsString());
        // The arrival saved is the one taken from the picker's first station.
        assertEquals("上海市", saved.getAsJsonObject("arr_info").get("show_val").getAsString());
        // product_line is an array; its first entry carries the 线路 name shown on the form.
        assertEquals("杭州-上海", saved.getAsJsonArray("product_line").get(0).getAsJsonObject().get("name").getAsString());
    }

    /** J8: after a waybill with two goods lines, the reset form keeps one line, so the next waybill is saved with one. */
    @Test
    public void nextWaybillAfterTwoGoodsLinesHasOne() {
        Activity form = AppTestSupport.openFromHome("开单");
        AppTestSupport.waitFor(() -> AppTestSupport.texts(form.getWindow().getDecorView()).contains("7366600007"));
        CreateOrderViewGoodsInfo goods = form.findViewById(R.id.order_goods_info);
        goods.getCovgiiItem1().findViewById(R.id.coitti_title).performClick();
        goods.getCovgiiItem2().getCoteName().setContent("建材");
        goods.getCovgiiItem2().getCoteNum().setContent("2");
        for (String num : new String[]{"7366600007", "7366600008"}) {
            OrderJobsSupport.pickArrival(form);
            ((CreateOrderViewDeliverGoodsInfo) form.findViewById(R.id.order_deliver_goods_info)).getCoteCorName().setContent("张三");
            ((CreateOrderViewReceiptGoodsInfo) form.findViewById(R.id.order_receipt_goods_info)).getCoteCeeName().setContent("李四商贸");
            goods.getCovgiiItem1().getCoteName().setContent("日用品");
            goods.getCovgiiItem1().getCoteNum().setContent("3");
            form.findViewById(R.id.tv_save).performClick();
            AppTestSupport.waitFor(() -> server.store().find("orders", "order_num", num) != null);
            // The next number is the saved one plus one, e.g. 7366600007 + 1 = 7366600008; waiting
            // for it to show means the reset has finished before the next pass fills fields.
            String next = String.valueOf(Long.parseLong(num) + 1);
            AppTestSupport.waitFor(() -> AppTestSupport.texts(form.getWindow().getDecorView()).contains(next));
        }
        // The first waybill keeps both lines.
        assertEquals(2, server.store().find("orders", "order_num", "7366600007").getAsJsonArray("goods").size());
        assertEquals(1, server.store().find("orders", "order_num", "7366600008").getAsJsonArray("goods").size());
    }

    /** J8: a second goods line added, then the 货物信息 section folded by its title, is still saved with the waybill. */
    @Test
    public void foldedGoodsSectionStillSavesItsSecondLine() {
        String num = OrderJobsSupport.create(server, "李四商贸", form -> {
            CreateOrderViewGoodsInfo goods = form.findViewById(R.id.order_goods_info);
            Visible.tap(goods.getCovgiiItem1().findViewById(R.id.coitti_title));
            goods.getCovgiiItem2().getCoteName().setContent("建材");
            goods.getCovgiiItem2().getCoteNum().setContent("2");
            Visible.tap(goods.findViewById(R.id.coitti_title));
            assertTrue(!goods.getCovgiiItem2().isShown());
            // Gives the fold time to settle before create taps save.
            AppTestSupport.settle(1000);
        });
        // Looked up without waiting: create has already waited until the order is stored.
        com.google.gson.JsonArray saved = server.store().find("orders", "order_num", num).getAsJsonArray("goods");
        assertEquals(saved.toString(), 2, saved.size());
        assertEquals("建材", saved.get(1).getAsJsonObject().get("name").getAsString());
    }

    /** J8: a goods line's 小计 follows a unit price typed after its count (3 件 at 2.5 元/件), and the waybill keeps it. */
    @Test
    public void subtotalFollowsTheUnitPriceTyped() {
        String num = OrderJobsSupport.create(server, "李四商贸", form -> {
            CreateOrderViewGoodsInfo goods = form.findViewById(R.id.order_goods_info);
            // Typed into the field's own EditText, as a keyboard would; worked value: 3 件 × 2.5
            // 元/件 = 7.5.
            Visible.field((EditText) goods.getCovgiiItem1().getCoteUnitP().findViewById(R.id.tv_right)).setText("2.5");
            assertEquals("7.5", Visible.shown(goods.getCovgiiItem1().getCoteSubtotalPrice()).getContent());
        });
        JsonObject line = server.store().find("orders", "order_num", num).getAsJsonArray("goods").get(0).getAsJsonObject();
        // The stored subtotal is the same 7.5 the form showed.
        assertEquals("7.5", line.get("subtotal_price").getAsString());
    }

    /**
     * J8 on a pad (the client type the company's login answer gives the pad form): its fields are titled and reached
     * by scrolling; a waybill with one goods line saves; 添加货物 shows line 2, which then needs its name.
     */
    @Test
    @Config(qualifiers = "sw600dp-w600dp")
    public void padFormSavesOneGoodsLineThenAsksForAnAddedOne() {
        Activity form = AppTestSupport.openFromHome("开单");
        // With the sw600dp qualifier the same home cell opens the pad activity.
        assertTrue(String.valueOf(form), form instanceof CreateWaybillForPadActivity);
        EditText number = form.findViewById(R.id.order_num);
        // The pad form's number is read from its field instead of assumed, so the checks below use
        // whatever number was given.
        AppTestSupport.waitFor(() -> number.length() > 0);
        String num = number.getText().toString();
        // One containment check over the whole window: every listed title and the default pay word
        // must be present.
        assertTrue(AppTestSupport.texts(form.getWindow().getDecorView()).toString(), AppTestSupport.texts(form.getWindow().getDecorView())
                .containsAll(Arrays.asList("运单号", "到站", "收货人", "发货人", "货物名称", "件数", "重量/kg", "付款方式", "现付", "保存")));
        // A fee's word stands before its own field.
        android.view.View fee = ((androidx.recyclerview.widget.RecyclerView) form.findViewById(R.id.fee_list)).getChildAt(0);
        // The title's right edge must not pass the edit field's left edge, i.e. the word sits to
        // the left of its own field.
        assertTrue(Visible.shown((TextView) fee.findViewById(R.id.title)).getRight() <= Visible.shown(fee.findViewById(R.id.edit_content)).getLeft());
        fillPad(form);
        Visible.shown(form.findViewById(R.id.save)).performClick();
        AppTestSupport.waitFor(() -> server.store().find("orders", "order_num", num) != null);
        // Only the one goods line filled by fillPad is saved.
        assertEquals(1, server.store().find("orders", "order_num", num).getAsJsonArray("goods").size());
        assertEquals("李四商贸", server.store().find("orders", "order_num", num).get("cee_name").getAsString());

        // Waits until the form shows a new, non-empty number, so the refill below goes into the
        // reset form.
        AppTestSupport.waitFor(() -> number.length() > 0 && !num.contentEquals(number.getText()));
        fillPad(form);
        Visible.shown(form.findViewById(R.id.iv_goods_info_add)).performClick();
        Visible.shown(form.findViewById(R.id.goods_name_1));
        Visible.shown(form.findViewById(R.id.save)).performClick();
        AppTestSupport.settle(200);
        assertTrue(OrderJobsSupport.shownTips(), OrderJobsSupport.shownTips().contains("请填货物2名称"));
    }

    /** J8 on a pad: a name typed into 发货人 or 收货人 (then the field touched) opens its suggestions, the stored customers it matches. */
    @Test
    @Config(qualifiers = "sw600dp-w600dp")
    public void padPartySuggestionsListTheStoredCustomers() {
        Activity form = AppTestSupport.openFromHome("开单");
        AppTestSupport.waitFor(() -> ((EditText) form.findViewById(R.id.order_num)).length() > 0);
        // fields[i] pairs with parties[i]: the typed fragment and the one suggestion row it should
        // produce, written as name--mobile.
        int[] fields = {R.id.consignor_name, R.id.consignee_name};
        String[][] parties = {{"宏达", "杭州宏达电器有限公司--13600000011"}, {"联华", "上海联华超市配送中心--13600000012"}};
        for (int i = 0; i < fields.length; i++) {
            String[] party = parties[i];
            AutoCompleteTextView field = Visible.field(form.findViewById(fields[i]));
            // Touching before and after the text is set follows a user who focuses the field,
            // types, then touches it again.
            touch(field);
            field.setText(party[0]);
            touch(field);
            // The form looks the text up once typing pauses (50 ms).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Exactly one matching customer must be offered, with the popup open.
            AppTestSupport.waitFor(() -> field.isPopupShowing() && field.getAdapter().getCount() == 1);
            // Row 0 is built through the adapter, using the field's parent as the row's parent,
            // and its texts compared as a one-item list.
            assertEquals(Arrays.asList(party[1]), AppTestSupport.texts(field.getAdapter().getView(0, null, (android.view.ViewGroup) field.getParent())));
            // Closed so the next field's popup check is not confused with this one.
            field.dismissDropDown();
        }
    }

    /** J8 on the phone: with the keyboard up, touching 发货人 opens the party panel; it lists the stored customers the typed name matches, and the picked one goes on the waybill with the pay mode its answer gives. */
    @Test
    public void partyPanelListsStoredCustomersAndFillsThePickedOne() {
        // A finger's taps keep a phone's window in touch mode.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        Activity form = AppTestSupport.openFromHome("开单");
        AppTestSupport.waitFor(() -> AppTestSupport.texts(form.getWindow().getDecorView()).contains("7366600007"));
        OrderJobsSupport.pickArrival(form);
        ((CreateOrderViewReceiptGoodsInfo) form.findViewById(R.id.order_receipt_goods_info)).getCoteCeeName().setContent("李四商贸");
        CreateOrderViewGoodsInfo goods = form.findViewById(R.id.order_goods_info);
        goods.getCovgiiItem1().getCoteName().setContent("日用品");
        goods.getCovgiiItem1().getCoteNum().setContent("3");
        CreateOrderTextEdit corName = ((CreateOrderViewDeliverGoodsInfo) form.findViewById(R.id.order_deliver_goods_info)).getCoteCorName();
        // The touch lands on the name's inner text field, so the window gets a real touch event
        // instead of a click.
        touch(Visible.shown(corName.findViewById(R.id.tv_right)));
        // With the visible frame halved, the form shows its party panel, a second name field used
        // while typing.
        keyboard(form, true);
        // The panel holds its own tv_right field, where the name is typed below.
        CreateOrderTextEdit panel = Visible.shown(form.findViewById(R.id.order_tool_panel));
        // The panel hides the rows beneath it.
        assertEquals(android.graphics.PixelFormat.OPAQUE, panel.getBackground().getOpacity());
        ((EditText) panel.findViewById(R.id.tv_right)).setText("宏达");
        // The suggestions are the content view of the last popup window the application opened.
        android.widget.ListView rows = (android.widget.ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Both the adapter count and the laid-out child count must be 1, so touchRow has a row
        // with real bounds to hit.
        AppTestSupport.waitFor(() -> rows.getAdapter().getCount() == 1 && rows.getChildCount() == 1);
        assertEquals(Arrays.asList("杭州宏达电器有限公司"), AppTestSupport.texts(rows));
        touchRow(rows, 0);
        // Bringing the keyboard down returns the form to its full rows before the pay info is
        // read.
        keyboard(form, false);
        // The picked customer's answer switches the shown pay mode to 月结.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(form.findViewById(R.id.order_pay_info)).contains("月结"));
        Visible.tap(form.findViewById(R.id.tv_save));
        AppTestSupport.waitFor(() -> server.store().find("orders", "order_num", "7366600007") != null);
        JsonObject saved = server.store().find("orders", "order_num", "7366600007");
        assertEquals("杭州宏达电器有限公司", saved.get("cor_name").getAsString());
        // The mobile comes from the picked customer (the number after -- in its suggestion), not
        // from typing.
        assertEquals("13600000011", saved.get("cor_mobile").getAsString());
        // The stored code for 月结 is pay_monthly.
        assertEquals("pay_monthly", saved.get("pay_mode").getAsString());
    }

    /** J8, J14: the receipt type shows beside 回单份数; a tap lists the types, and the one picked is the 回单类型 of the saved waybill's detail. */
    @Test
    public void receiptTypePickedBesideItsCountShowsInTheDetail() {
        Activity form = AppTestSupport.openFromHome("开单");
        AppTestSupport.waitFor(() -> AppTestSupport.texts(form.getWindow().getDecorView()).contains("7366600007"));
        OrderJobsSupport.pickArrival(form);
        ((CreateOrderViewDeliverGoodsInfo) form.findViewById(R.id.order_deliver_goods_info)).getCoteCorName().setContent("张三");
        ((CreateOrderViewReceiptGoodsInfo) form.findViewById(R.id.order_receipt_goods_info)).getCoteCeeName().setContent("李四商贸");
        CreateOrderViewGoodsInfo goods = form.findViewById(R.id.order_goods_info);
        goods.getCovgiiItem1().getCoteName().setContent("日用品");
        goods.getCovgiiItem1().getCoteNum().setContent("3");
        // The receipt count field of the transport section; its sub-left label holds the receipt
        // type.
        CreateOrderTextEdit count = ((com.talritix.assistant.view.activity.order.view.CreateOrderViewTransport) form.findViewById(R.id.order_transport_info)).getCoteReceiptInfo();
        TextView type = Visible.shown((TextView) count.findViewById(R.id.tv_sub_left));
        // The default type shown before any pick is 回单.
        assertEquals("回单", type.getText().toString());
        Visible.tap(type);
        AppTestSupport.settle(300);
        // The type list opens as a dialog; the latest one is read.
        View sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppTestSupport.texts(sheet).containsAll(Arrays.asList("回单", "电子回单", "回执", "原单", "收条", "信封")));
        // The tap goes to the parent of the menu text, the row around it.
        Visible.tap((View) OrderJobsSupport.find(sheet, R.id.actionsheet_menu_tv, "电子回单").getParent());
        AppTestSupport.settle(300);
        assertEquals("电子回单", type.getText().toString());
        Visible.tap(form.findViewById(R.id.tv_save));
        AppTestSupport.waitFor(() -> server.store().find("orders", "order_num", "7366600007") != null);

        // The detail is reached through the home search, so the saved order is read back by the
        // app, not only from the store.
        Activity detail = OrderJobsSupport.openDetail("7366600007");
        java.util.List<String> shown = AppTestSupport.texts(OrderJobsSupport.openGroup(detail, "运输信息"));
        // Texts come in screen order, so the value is the text right after its label 回单类型.
        assertEquals(shown.toString(), "电子回单", shown.get(shown.indexOf("回单类型") + 1));
    }

    /** J8 on the phone: after a waybill for a picked monthly (月结) customer, the next one's typed consignor keeps the default pay mode. */
    @Test
    public void consignorTypedAfterAMonthlyCustomersWaybillIsNotMonthly() {
        // Touch mode must be set before the screen opens, as in the panel test.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        Activity form = AppTestSupport.openFromHome("开单");
        AppTestSupport.waitFor(() -> AppTestSupport.texts(form.getWindow().getDecorView()).contains("7366600007"));
        CreateOrderViewReceiptGoodsInfo consignee = form.findViewById(R.id.order_receipt_goods_info);
        CreateOrderViewGoodsInfo goods = form.findViewById(R.id.order_goods_info);
        CreateOrderTextEdit corName = ((CreateOrderViewDeliverGoodsInfo) form.findViewById(R.id.order_deliver_goods_info)).getCoteCorName();
        // Kept across both waybills: the same form is reset, not reopened, so these views stay
        // valid.
        View payInfo = form.findViewById(R.id.order_pay_info);
        OrderJobsSupport.pickArrival(form);
        consignee.getCoteCeeName().setContent("李四商贸");
        goods.getCovgiiItem1().getCoteName().setContent("日用品");
        goods.getCovgiiItem1().getCoteNum().setContent("3");
        touch(Visible.shown(corName.findViewById(R.id.tv_right)));
        keyboard(form, true);
        ((EditText) Visible.shown(form.findViewById(R.id.order_tool_panel)).findViewById(R.id.tv_right)).setText("宏达");
        android.widget.ListView customers = (android.widget.ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppTestSupport.waitFor(() -> customers.getAdapter().getCount() == 1 && customers.getChildCount() == 1);
        touchRow(customers, 0);
        keyboard(form, false);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(payInfo).contains("月结"));
        Visible.tap(form.findViewById(R.id.tv_save));
        AppTestSupport.waitFor(() -> server.store().find("orders", "order_num", "7366600007") != null);
        // The fresh form: its number is the next one, and any answer still under way has come.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(form.getWindow().getDecorView()).contains("7366600008"));
        // Leaves time for any reply still arriving from the first waybill before the second is
        // filled.
        AppTestSupport.settle(500);

        OrderJobsSupport.pickArrival(form);
        consignee.getCoteCeeName().setContent("王五");
        goods.getCovgiiItem1().getCoteName().setContent("建材");
        goods.getCovgiiItem1().getCoteNum().setContent("2");
        // Typed straight into the consignor field, with no panel and no pick, so no customer
        // answer should set the pay mode.
        Visible.field((EditText) corName.findViewById(R.id.tv_right)).setText("赵六");
        AppTestSupport.settle(500);
        // Default 现付 must show and 月结 must not remain from the previous waybill.
        assertTrue(AppTestSupport.texts(payInfo).toString(), AppTestSupport.texts(payInfo).contains("现付") && !AppTestSupport.texts(payInfo).contains("月结"));
        Visible.tap(form.findViewById(R.id.tv_save));
        AppTestSupport.waitFor(() -> server.store().find("orders", "order_num", "7366600008") != null);
        JsonObject saved = server.store().find("orders", "order_num", "7366600008");
        assertEquals("赵六", saved.get("cor_name").getAsString());
        // The default 现付 is stored as pay_billing.
        assertEquals("pay_billing", saved.get("pay_mode").getAsString());
    }

    /** The soft keyboard shows (or hides) as a device's does: the window's visible frame loses (or regains) its lower half. */
    private static void keyboard(Activity form, boolean up) {
        // The default display's height is what the window's visible frame follows here.
        android.view.Display display = ShadowDisplay.getDefaultDisplay();
        View decor = form.getWindow().getDecorView();
        // Up: display height becomes half the decor's current height, e.g. 800 → 400; down: it is
        // set back to the decor's height.
        shadowOf(display).setHeight(up ? decor.getHeight() / 2 : decor.getHeight());
        // A new layout pass is needed for the form to see the changed frame; idling the main
        // looper runs it now.
        decor.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's touch on the view's middle, as the screen receives it. */
    private static void touch(android.view.View view) {
        // Down and up share one down time and event time, so the pair reads as a tap rather than a
        // long press.
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // Coordinates are in the view's own space, its centre; meta state 0 means no modifier
            // keys.
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        }
    }

    /** A finger's touch on a row of the list, as the list receives it. */
    private static void touchRow(android.widget.ListView list, int row) {
        // The row index counts the list's laid-out children, not adapter positions.
        View v = list.getChildAt(row);
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // The events go to the list, so y is offset by the row's top: row top 96 and height 48
            // give y = 120.
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, v.getWidth() / 2f, v.getTop() + v.getHeight() / 2f, 0));
        }
        // The list takes the tap once its pressed state has shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getPressedStateDuration()));
    }

    /**
     * Fills the pad form's required fields with one goods line: station 上海市, consignee, consignor,
     * goods name and a count of 3.
     */
    private static void fillPad(Activity form) {
        Visible.shown((TextView) form.findViewById(R.id.end_station)).setText("上海市");
        Visible.shown((TextView) form.findViewById(R.id.consignee_name)).setText("李四商贸");
        Visible.shown((TextView) form.findViewById(R.id.consignor_name)).setText("张三");
        Visible.shown((TextView) form.findViewById(R.id.goods_name)).setText("日用品");
        // The count is set through the pad item view's own setter, not a plain text view.
        Visible.shown((CreateWaybillItemViewForPad) form.findViewById(R.id.goods_num)).setContent("3");
    }
}
