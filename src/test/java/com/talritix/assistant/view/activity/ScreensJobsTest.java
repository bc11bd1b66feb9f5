/*
 * Runs Robolectric journeys against a local backend that each test starts and stops. One test
 * saves a personal create-order default from settings, then checks it on reopening and on the
 * create form. Another switches the login screen between account, phone and register, and others
 * check that toolbars sit above their tabs, that BI labels contrast with their page, and that the
 * wallet report sums its trades. Screens are reached through AppTestSupport helpers that log in,
 * open screens, wait for conditions and pick up the next started activity.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.talritix.assistant.R;
import com.talritix.assistant.components.web.AssBrowserActivity;
import com.talritix.assistant.view.activity.order.CreateOrderSetPersonalActivity;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.manager.AppTestSupport;
import com.talritix.manager.Visible;
import com.talritix.manager.view.LoginActivity;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Screens that had no binding or whose rows sat outside the containers their code toggles. */
@RunWith(RobolectricTestRunner.class)
public class ScreensJobsTest {

    /**
     * A new server is assigned before each test and stopped after it, so no test reuses another
     * test's server.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 设置 → 开单设置 → 开单默认值（个人） opens with its rows titled; a declared value saved there is shown when it is reopened. */
    @Test
    public void personalCreateOrderDefaultsOpenFromSettings() {
        AppTestSupport.login();
        Activity settings = AppTestSupport.openFromMe(R.id.system_setting);
        settings.findViewById(R.id.ass_setting_co).performClick();
        Activity list = AppTestSupport.next(settings);
        // The test relies on row 0 of the create-order settings list being the personal defaults
        // entry; the click passes a null view, position 0 and id 0.
        com.talritix.assistant.view.activity.order.OrderJobsSupport.find(list.getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        Activity personal = AppTestSupport.next(list);
        // The activity's string is the failure message, so a wrong screen is named in the report.
        assertTrue(String.valueOf(personal), personal instanceof CreateOrderSetPersonalActivity);
        assertTrue(AppTestSupport.texts(personal.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("出发地", "声明价值", "保存")));
        // The loading dialog closes once the user's defaults are in.
        AppTestSupport.waitFor(() -> personal.getFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof com.talritix.library.widget.LoadingDialog));
        ((CreateOrderTextEdit) personal.findViewById(R.id.co_te_declared_value)).setContent("500");
        // The value is typed only after the wait above, so the screen's loading of saved defaults
        // has already finished.
        personal.findViewById(R.id.co_sv_save_button).performClick();
        // Saving ends the screen; waiting for it to finish means the save has run before the list
        // row is clicked again.
        AppTestSupport.waitFor(personal::isFinishing);
        // Clicking the same row opens a fresh personal screen, which has to show "500" from what
        // was saved rather than from the closed screen.
        com.talritix.assistant.view.activity.order.OrderJobsSupport.find(list.getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        Activity reopened = AppTestSupport.next(list);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(reopened.getWindow().getDecorView()).contains("500"));
        // The create form takes the user's default.
        Activity form = AppTestSupport.openFromHome("开单");
        // Waits until the form shows 7366600007 before reading the freight section, so the check
        // does not run against a form that has not loaded.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(form.getWindow().getDecorView()).contains("7366600007"));
        // The default must appear inside the freight info block itself, not just anywhere on the
        // form.
        assertTrue(AppTestSupport.texts(form.findViewById(R.id.order_freight_info)).contains("500"));
    }

    /** The start's login screen: account, phone and register each show only their own hinted fields. */
    @Test
    public void loginSwitchesBetweenAccountPhoneAndRegister() {
        AppTestSupport.skipGuide();
        // The cast throws ClassCastException if launch does not land on the login screen.
        LoginActivity login = (LoginActivity) AppTestSupport.launch();
        View root = login.getWindow().getDecorView();
        assertTrue(AppTestSupport.texts(root).containsAll(java.util.Arrays.asList("企业ID", "用户名", "密码")));
        assertTrue(!AppTestSupport.texts(root).contains("手机号"));
        // The phone-mode checks follow with no wait, so checking the box must swap the fields at
        // once.
        login.mCbAssPhone.setChecked(true);
        assertTrue(AppTestSupport.texts(root).contains("手机号"));
        assertTrue(!AppTestSupport.texts(root).contains("企业ID"));
        login.findViewById(R.id.tv_label_reg).performClick();
        // Gives the switch to register mode a moment before its words are read.
        AppTestSupport.settle(100);
        assertTrue(AppTestSupport.texts(root).containsAll(java.util.Arrays.asList("验证码", "获取验证码")));
        assertEquals(View.GONE, login.findViewById(R.id.assistant).getVisibility());
    }

    /** Whether the first view lies wholly above the second on the screen. */
    private static boolean above(View top, View below) {
        int[] a = new int[2], b = new int[2];
        top.getLocationOnScreen(a);
        below.getLocationOnScreen(b);
        // Example: a toolbar at y=0 with height 56 over tabs at y=56 passes (56 <= 56); touching
        // edges count as above, and any overlap fails.
        return a[1] + top.getHeight() <= b[1];
    }

    private static double brightness(int color) {
        // Weighted luma on a 0–255 scale: white gives 255 and black gives 0, so the contrast check
        // below needs more than 100 between these values.
        return 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
    }

    /** The me tab shows the admin's role icon; BI reports and 我的运单 keep their bar above their tabs, BI's labels light on its dark page; a browser page fills the screen. */
    @Test
    public void barsSitAboveTheirTabsAndTheMeTabShowsTheRoles() {
        AppTestSupport.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(MainActivity.TAB_ME);
        // The role icons settle asynchronously; waits until the company icon shows and the driver
        // icon is gone before asserting both.
        AppTestSupport.waitFor(() -> main.findViewById(R.id.iv_company).isShown() && main.findViewById(R.id.iv_driver).getVisibility() == View.GONE);
        Visible.shown(main.findViewById(R.id.iv_company));
        assertEquals(View.GONE, main.findViewById(R.id.iv_driver).getVisibility());

        Activity bi = AppTestSupport.openFromHome("BI报表");
        TabLayout tabs = bi.findViewById(R.id.tabs);
        assertTrue(above(Visible.shown(bi.findViewById(R.id.toolbar)), Visible.shown(tabs)));
        TextView label = Visible.shown((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_title));
        // The ground is the ColorDrawable background of the tab layout's parent; any other
        // drawable type throws ClassCastException here.
        int ground = ((ColorDrawable) ((View) tabs.getParent()).getBackground()).getColor();
        // The difference is signed, so the label must be brighter than its ground, light on dark;
        // a dark label on the dark page gives a negative value and fails.
        assertTrue(brightness(label.getCurrentTextColor()) - brightness(ground) > 100);

        Activity stock = AppTestSupport.openFromHome("我的运单");
        assertTrue(above(Visible.shown(stock.findViewById(R.id.toolbar)), Visible.shown(stock.findViewById(R.id.tab_layout))));

        // Starts the browser from the application context on a page served by the test backend;
        // next(stock) then yields the activity started after the stock screen.
        AssBrowserActivity.start(RuntimeEnvironment.getApplication(), server.url() + "static/login/i/term.html");
        Activity browser = AppTestSupport.next(stock);
        // The content view must be taller than half the window, e.g. over 960 px in a 1920 px
        // window.
        assertTrue(Visible.shown(browser.findViewById(R.id.content)).getHeight() > browser.getWindow().getDecorView().getHeight() / 2);
    }

    /** 我的 → 系统钱包 → 收支报表: the bar above the tabs, the income page sums the wallet's trades by kind. */
    @Test
    public void walletReportSumsTheTradesUnderItsBar() {
        AppTestSupport.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(MainActivity.TAB_ME);
        Visible.tap(main.findViewById(R.id.system_wallet));
        Activity wallet = AppTestSupport.next(main);
        GridView functions = wallet.findViewById(R.id.gv);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(functions).contains("收支报表"));
        // Index of the grid child whose texts include the report label; getAsInt would throw if
        // none matched, but the wait above has already seen one.
        int cell = java.util.stream.IntStream.range(0, functions.getChildCount())
                .filter(i -> AppTestSupport.texts(functions.getChildAt(i)).contains("收支报表")).findFirst().getAsInt();
        // The child index is passed as the adapter position, which matches only while the grid's
        // first child is at position 0.
        functions.performItemClick(Visible.shown(functions.getChildAt(cell)), cell, 0);
        Activity report = AppTestSupport.next(wallet);
        assertTrue(above(Visible.shown(report.findViewById(R.id.toolbar)), Visible.shown(report.findViewById(R.id.tab_layout))));
        // A single recharge of 5000.00 has to show as one trade of 5000.00 both in the total and
        // in the recharge line.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(report.getWindow().getDecorView()).containsAll(java.util.List.of("合计：1笔 5000.00元", "充值：1笔 5000.00元")));
    }
}
