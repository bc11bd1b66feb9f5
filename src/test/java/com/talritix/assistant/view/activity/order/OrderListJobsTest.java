package com.talritix.assistant.view.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.talritix.assistant.R;
import com.talritix.assistant.view.activity.AddTransactionActivity;
import com.talritix.assistant.view.activity.MyOrderListActivity;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewDeliverGoodsInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewGoodsInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewReceiptGoodsInfo;
import com.talritix.library.widget.FilterMenu;
import com.talritix.library.widget.MTable;
import com.talritix.manager.AppTestSupport;
import com.talritix.manager.Visible;

import backend.BackendServer;


import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J13 from the home grid, J17 from the all-functions screen. */
@RunWith(RobolectricTestRunner.class)
public class OrderListJobsTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend();
        AppTestSupport.login();
        OrderJobsSupport.save(OrderJobsSupport.order("7366600001", "李四商贸", "13900000002"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * J13 from the home grid: 开单记录 counts today's waybills of this user (one made on the create screen among
     * them; not the clerk's, nor the seed's of other days) with their freight, 全部运单 the company's of today, 预到运单
     * and 到货运单 none bound here; the new waybill opens with its billing info (points, pay mode, goods) and its
     * handling records; 昨天 has none.
     */
    @Test
    public void myWaybillsListTheSavedOne() {
        AppTestSupport.login(AppTestSupport.COMPANY, "clerk", "654321");
        OrderJobsSupport.save(OrderJobsSupport.order("7366600002", "赵六", "13900000003"));
        AppTestSupport.login();
        Activity form = AppTestSupport.openFromHome("开单");
        AppTestSupport.waitFor(() -> AppTestSupport.texts(form.getWindow().getDecorView()).contains("7366600009"));
        OrderJobsSupport.pickArrival(form);
        ((CreateOrderViewDeliverGoodsInfo) form.findViewById(R.id.order_deliver_goods_info)).getCoteCorName().setContent("张三");
        ((CreateOrderViewReceiptGoodsInfo) form.findViewById(R.id.order_receipt_goods_info)).getCoteCeeName().setContent("王五商行");
        ((CreateOrderViewGoodsInfo) form.findViewById(R.id.order_goods_info)).getCovgiiItem1().getCoteName().setContent("日用品");
        ((CreateOrderViewGoodsInfo) form.findViewById(R.id.order_goods_info)).getCovgiiItem1().getCoteNum().setContent("3");
        form.findViewById(R.id.tv_save).performClick();
        AppTestSupport.waitFor(() -> server.store().find("orders", "order_num", "7366600009") != null);

        Activity list = AppTestSupport.openFromHome("我的运单");
        assertTrue(String.valueOf(list), list instanceof MyOrderListActivity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the pages load 70 ms after they open
        AppTestSupport.waitFor(() -> AppTestSupport.texts(list.getWindow().getDecorView()).containsAll(Arrays.asList("总计2票", "总计3票")));
        OrderJobsSupport.routeFromThisApplication();
        View number = OrderJobsSupport.find(list.getWindow().getDecorView(), R.id.waybill, "7366600009");
        View waybillRow = number;
        while (!(waybillRow.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            waybillRow = (View) waybillRow.getParent();
        }
        assertEquals(((View) waybillRow.getParent()).getWidth(), waybillRow.getWidth()); // the row takes the list's width
        Visible.shown(((View) number.getParent()).findViewById(R.id.waybill_content)).performClick();
        Activity detail = AppTestSupport.next(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AppTestSupport.waitFor(() -> AppTestSupport.texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("王五商行", "改单记录")));
        // 预到运单 and 到货运单 hold none (nothing is bound for this point); 开单记录 sums its freight.
        java.util.List<String> pages = AppTestSupport.texts(list.getWindow().getDecorView());
        assertEquals(pages.toString(), 2, java.util.Collections.frequency(pages, "暂无数据"));
        assertTrue(pages.toString(), pages.contains("运费120元(实际120元)"));
        // The billing info names the points and the pay mode, and lists the goods.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(detail.getWindow().getDecorView())
                .containsAll(Arrays.asList("开单网点: 顺达杭州", "目的网点: 顺达上海", "付款方式: 现付")));
        View goods = OrderJobsSupport.openGroup(detail, "货物信息");
        assertTrue(AppTestSupport.texts(goods).toString(), AppTestSupport.texts(goods).containsAll(Arrays.asList("货物名称", "日用品", "件数", "3")));

        // 今天 → 昨天 in the date menu of 开单记录 (the first page).
        FilterMenu dates = OrderJobsSupport.find(list.getWindow().getDecorView(), FilterMenu.class);
        ((ViewGroup) dates.getChildAt(0)).getChildAt(0).performClick();
        AppTestSupport.settle(100);
        View row = OrderJobsSupport.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.label, "昨天");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        Visible.tap(row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AppTestSupport.waitFor(() -> AppTestSupport.texts(list.getWindow().getDecorView()).contains("昨天")
                && java.util.Collections.frequency(AppTestSupport.texts(list.getWindow().getDecorView()), "暂无数据") == 3);
    }

    /**
     * J13: a waybill made on 开单 to 顺达宁波 names that point in its detail; scanned in, loaded on the loading batch and
     * departed, it reads 在途 at 顺达杭州, and its 运单轨迹 lists those steps, newest first.
     */
    @Test
    public void detailNamesThePointTheStateAndTheSteps() {
        String num = OrderJobsSupport.create(server, "王五商行", form -> OrderJobsSupport.pickArrival(form, "顺达宁波"));
        OrderJobsSupport.depart(server, num);

        Activity list = AppTestSupport.openFromHome("我的运单");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The shown page (开单记录) lists it: 全部运单, the page beside it, may answer first.
        androidx.viewpager.widget.ViewPager pages = list.findViewById(R.id.viewpager);
        AppTestSupport.waitFor(() -> OrderJobsSupport.find(pages.getChildAt(pages.getCurrentItem()), R.id.waybill, num) != null);
        OrderJobsSupport.routeFromThisApplication();
        View number = OrderJobsSupport.find(list.getWindow().getDecorView(), R.id.waybill, num);
        Visible.tap(((View) number.getParent()).findViewById(R.id.waybill_content));
        Activity detail = AppTestSupport.next(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AppTestSupport.waitFor(() -> AppTestSupport.texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("目的网点: 顺达宁波", "在途【顺达杭州】")));
        View tab = OrderJobsSupport.word(detail, "运单轨迹");
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        Visible.tap(tab);
        String batch = "批次HZ20261214-01 浙A12345 李师傅";
        List<String> steps = Arrays.asList("发车 顺达杭州 " + batch, "装车 顺达杭州 " + batch, "入库 顺达杭州", "已开单 杭州市 → 宁波市");
        AppTestSupport.waitFor(() -> steps.equals(AppTestSupport.texts(detail.getWindow().getDecorView()).stream()
                .filter(t -> t.contains("\n")).map(t -> t.substring(t.indexOf('\n') + 1)).collect(Collectors.toList())));
    }

    /**
     * J13: in 我的运单's table (切换模式 → 标准) a sideways drag along a row scrolls the table and opens nothing; a tap
     * on the row opens its waybill.
     */
    @Test
    public void tableRowDragOpensNothingAndATapOpensTheWaybill() {
        Activity list = AppTestSupport.openFromHome("我的运单");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        androidx.viewpager.widget.ViewPager pages = list.findViewById(R.id.viewpager);
        AppTestSupport.waitFor(() -> OrderJobsSupport.find(pages.getChildAt(pages.getCurrentItem()), R.id.waybill, "7366600001") != null);
        View page = pages.getChildAt(pages.getCurrentItem());
        Visible.tap(page.findViewById(R.id.ll_switch_mode));
        AppTestSupport.settle(100);
        OrderJobsSupport.routeFromThisApplication();
        androidx.recyclerview.widget.RecyclerView rows = OrderJobsSupport.find(page, MTable.class).getRecyclerView();
        View row = Visible.shown(rows.findViewHolderForAdapterPosition(0).itemView);
        float x = rows.getWidth() * 3 / 4f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x - 200, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x - 200, y, 0));
        AppTestSupport.settle(100);
        assertNull(AppTestSupport.next(list)); // the drag scrolled the table's columns
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        AppTestSupport.settle(100);
        Activity detail = AppTestSupport.next(list);
        assertNotNull(detail);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(detail.getWindow().getDecorView()).contains("李四商贸"));
    }

    /** J17 from the all-functions screen: a transaction without a waybill is refused; one on the saved waybill with a billing fee is kept. */
    @Test
    public void transactionFromTheAllScreen() {
        Activity form = OrderJobsSupport.openFromAll("添加异动");
        assertTrue(String.valueOf(form), form instanceof AddTransactionActivity);
        assertFalse(form.findViewById(R.id.tv_add_transaction_cor_name).isShown()); // the waybill's values show once one is chosen
        Visible.shown(form.findViewById(R.id.tv_add_move_submit)).performClick();
        AppTestSupport.settle(200);
        assertTrue(OrderJobsSupport.shownTips(), OrderJobsSupport.shownTips().contains("运单号不能为空"));
        Visible.shown(form.findViewById(R.id.cott_add_transaction_order)).performClick();
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null // the screen's waybill list has answered
                && OrderJobsSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.ll_container, "7366600001") != null);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View row = OrderJobsSupport.find(picker, R.id.ll_container, "7366600001");
        row.performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.texts(form.getWindow().getDecorView()).contains("顺达杭州"));
        assertTrue(AppTestSupport.texts(form.getWindow().getDecorView()).toString(), AppTestSupport.texts(form.getWindow().getDecorView())
                .containsAll(Arrays.asList("发货人", "张三", "收货人", "李四商贸", "现付", "现付增款")));
        Visible.shown((EditText) form.findViewById(R.id.et_add_transaction_move_pay_billing)).setText("10");
        Visible.shown(form.findViewById(R.id.tv_add_move_submit)).performClick();
        AppTestSupport.waitFor(() -> server.store().rows("moves").size() == 1);
        assertEquals("10", server.store().rows("moves").get(0).get("move_pay_billing").getAsString());
    }
}
