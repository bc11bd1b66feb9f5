/*
 * Drives account and home jobs through real screens, against a fake backend started before and
 * stopped after each test. Most tests log in, build the main screen, tap tabs or rows, and follow
 * the chain of started activities with AppTestSupport.next. Each step waits on shown texts,
 * preference values or backend store records. Shared helpers cover three areas: the jump flow
 * (openJumpFromMe, jumpTo, restarted), the contact forms (openContacts, addForm, formField, fill,
 * pick, save, openFound), and clicking by text. noRequestRunning reads the API client's OkHttp
 * dispatcher through reflection, so a jump is only started when no call is in flight.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.talritix.assistant.R;
import com.talritix.manager.AppTestSupport;
import com.talritix.manager.view.LoginActivity;
import com.talritix.manager.Visible;

import app.util.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Account and home jobs (J1, J3, J5, J43) driven from the main screen or the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The phone used for registration; smsCode looks up the code the backend issued for it.
     */
    private static final String PHONE = "13711112222";

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aboutPageOfTheMeTabOpensThePermissionsExplained() {
        AppTestSupport.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(MainActivity.TAB_ME);
        // isShown requires the view and all its ancestors to be visible, so the row is really on
        // the selected tab.
        assertTrue(main.findViewById(R.id.ll_about).isShown());
        main.findViewById(R.id.ll_about).performClick();
        AboutUsActivity about = (AboutUsActivity) AppTestSupport.next(main);
        about.findViewById(R.id.quanxian).performClick();
        Activity authority = AppTestSupport.next(about);
        assertTrue(authority instanceof AuthorityActivity);
        assertTrue(AppTestSupport.texts(authority.getWindow().getDecorView()).toString().contains("【存储】"));
    }

    @Test
    public void phoneRegistrationChecksTheCodeThenSetsPasswordAndRole() {
        // Taken before registration starts, so the register request ends up among the recorded
        // requests.
        java.util.List<okhttp3.Request> sent = AppTestSupport.sentRequests();
        LoginActivity login = openRegistration();
        // Types the exact code the backend issued, read from its store.
        login.mEctVerificationCode.setText(server.store().smsCode(PHONE));
        login.findViewById(R.id.btn_reg).performClick();
        AppTestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        AssSetPasswordActivity setPassword = (AssSetPasswordActivity) AppTestSupport.next(login);
        setPassword.mEctPassword.setText("abc123");
        setPassword.mEctRepassword.setText("abc123");
        // The driver card selects role "2", which the stored account then holds.
        setPassword.findViewById(R.id.ll_driver).performClick();
        AppTestSupport.settle(100);
        setPassword.findViewById(R.id.ass_login).performClick();
        AppTestSupport.waitFor(setPassword::isFinishing);
        JsonObject account = server.store().find("phone_accounts", "telephone", PHONE);
        assertNotNull(account);
        assertEquals("[\"2\"]", account.get("role").toString());
        // The passwords go in the request's form body, not its address.
        assertTrue(AppTestSupport.reqInBody(sent, "/api/Login/AccountLogin/register"));
    }

    @Test
    public void aWrongSmsCodeRegistersNothing() {
        LoginActivity login = openRegistration();
        String code = server.store().smsCode(PHONE);
        // Picks a code that surely differs from the issued one: 654321 if the issued code is
        // 123456, otherwise 123456.
        login.mEctVerificationCode.setText(code.equals("123456") ? "654321" : "123456");
        login.findViewById(R.id.btn_reg).performClick();
        AppTestSupport.settle(500);
        // No password screen was started and no account was created.
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertNull(server.store().find("phone_accounts", "telephone", PHONE));
    }

    @Test
    public void switchingOrganisationFromHomeMovesTheSessionThere() {
        AppTestSupport.login();
        org.robolectric.android.controller.ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // The home tab shows the switch row on resume once the global info (permissions) has loaded.
        AppTestSupport.waitFor(() -> com.talritix.assistant.util.AppSession.getInstance().hasPermission("switch_account"));
        // Pausing and resuming runs the home tab's resume again, and this time it sees the loaded
        // switch permission.
        MainActivity main = home.pause().resume().get();
        AppTestSupport.waitFor(() -> main.findViewById(R.id.ll_switch_account).isShown());
        main.findViewById(R.id.ll_switch_account).performClick();
        SwitchAccountActivity screen = (SwitchAccountActivity) AppTestSupport.next(main);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(screen.getWindow().getDecorView()).contains("上海分拨中心"));
        // clickText climbs from the matched text to its clickable row before clicking.
        clickText(screen, "上海分拨中心");
        Visible.tap(screen.findViewById(R.id.btn_print_pickup));
        AppTestSupport.waitFor(screen::isFinishing);
        // The session's company id moves to 1002, while the switch record keeps 1001, the
        // organisation the user switched away from.
        assertEquals("1002", PreferenceStore.get("152e071200d0435c", "company_id_true", ""));
        assertEquals("1001", PreferenceStore.get("152e071200d0435c", "ass_switch_account_company_id", ""));
        // The old main screen finishes and a new one starts; restarted waits for both.
        restarted(main); // the main screen starts again in the new organisation

        // The server now answers for the new organisation, with the group's settings: a waybill made there on 开单 is the only one of its list.
        com.talritix.assistant.view.activity.order.OrderJobsSupport.create(server, "李四");
        Activity list = AppTestSupport.openFromHome("我的运单");
        AppTestSupport.waitFor(() -> AppTestSupport.texts(list.getWindow().getDecorView()).contains("总计1票"));
        // The store holds exactly one order under company 1002, the one just made.
        assertEquals(1, server.store().where("orders", "company_id", "1002").size());
    }

    @Test
    public void jumpingToAnotherLoginOfTheGroupFromTheMeTab() {
        AppTestSupport.login();
        org.robolectric.android.controller.ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for the jump right to arrive in the global info before the resume that shows the
        // jump entry.
        AppTestSupport.waitFor(() -> com.talritix.assistant.util.AppSession.getInstance().isJumpAuth());
        MainActivity main = home.pause().resume().get();
        JumpAccountActivity jump = openJumpFromMe(main, "王建国");
        // Before any jump, the screen offers only the forward jump.
        assertFalse(jump.findViewById(R.id.tv_jump_back).isShown());
        jump.mEtId.setText(AppTestSupport.COMPANY);
        jump.findViewById(R.id.tv_jump).performClick();
        // Jumping with a company but no account is refused with a toast. The settle lets the click
        // debounce pass before the next tap.
        AppTestSupport.waitFor(() -> toastShown("请输入账号"));
        AppTestSupport.settle(100);

        jumpTo(jump, "clerk");
        // After the jump to the clerk login, this preference holds "2"; after the return below it
        // holds "1" again.
        assertEquals("2", PreferenceStore.get("152e071200d0435c", "c4f4f7f60079691e", ""));

        // The main screen starts again as the jumped login; its me tab's jump screen offers the way back.
        MainActivity jumped = restarted(main);
        JumpAccountActivity back = openJumpFromMe(jumped, "李敏");
        // The jumped session shows only the way back, not a further jump.
        assertTrue(back.findViewById(R.id.tv_jump_back).isShown());
        assertFalse(back.findViewById(R.id.tv_jump).isShown());
        back.findViewById(R.id.tv_jump_back).performClick();
        AppTestSupport.waitFor(back::isFinishing);
        MainActivity home2 = restarted(jumped);
        JumpAccountActivity again = openJumpFromMe(home2, "王建国");
        assertTrue(again.findViewById(R.id.tv_jump).isShown());
        // After the return, the forward jump is back and the button row holding the way back is
        // hidden.
        assertFalse(again.findViewById(R.id.ll_btn).isShown());
        assertEquals("1", PreferenceStore.get("152e071200d0435c", "c4f4f7f60079691e", ""));

        // A second jump's way back also lands in the account the first jump left.
        again.mEtId.setText(AppTestSupport.COMPANY);
        // A second jump, started from the account the first return restored.
        jumpTo(again, "driver01");
        MainActivity jumped2 = restarted(home2);
        JumpAccountActivity back2 = openJumpFromMe(jumped2, "赵强");
        Visible.tap(back2.findViewById(R.id.tv_jump_back));
        AppTestSupport.waitFor(back2::isFinishing);
        // The second return lands on the original login's name, not on the clerk login.
        openJumpFromMe(restarted(jumped2), "王建国");
    }

    /** Picks the login from the jump screen's account picker and jumps to it. */
    private static void jumpTo(JumpAccountActivity jump, String user) {
        // Opens the account picker dialog.
        jump.findViewById(R.id.ll_account).performClick();
        AppTestSupport.settle(200);
        // Advancing the looper clock by 60 ms passes the picker's 50 ms search delay, so its
        // results load.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(60)); // the picker searches 50 ms after it opens
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), user));
        AppTestSupport.settle(100);
        jump.findViewById(R.id.tv_jump).performClick();
        AppTestSupport.waitFor(jump::isFinishing);
    }

    /** The main screen that the given one starts in its place once a jump is done. */
    private static MainActivity restarted(Activity main) {
        // A jump or a switch finishes the old main screen and starts a new one. Waiting for the
        // finish first makes next return that new screen.
        AppTestSupport.waitFor(main::isFinishing);
        return (MainActivity) AppTestSupport.next(main);
    }

    /** Taps the main screen's 我的 tab, waits for the login's name there and opens the jump screen. */
    private static JumpAccountActivity openJumpFromMe(MainActivity fresh, String name) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        fresh.getWindow().getDecorView().findViewsWithText(found, "我的", android.view.View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches substrings regardless of case, so the exact-text filter picks
        // the tab label itself and not longer texts that contain it.
        android.view.View tab = found.stream().filter(v -> "我的".contentEquals(((android.widget.TextView) v).getText())).findFirst().get();
        // A non-zero width shows the tab has been laid out, not merely added to the tree.
        assertTrue(tab.isShown() && tab.getWidth() > 0);
        tab.performClick();
        // The main screen's other loads answer first: a jump ends their session, and their late answers would log the user out.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(fresh.findViewById(R.id.user_name)).contains(name)
                && fresh.findViewById(R.id.iv_switch_account).isShown() && noRequestRunning());
        fresh.findViewById(R.id.iv_switch_account).performClick();
        return (JumpAccountActivity) AppTestSupport.next(fresh);
    }

    @Test
    public void aChatOfTheMessageTabListsItsMessagesAndMarksThemRead() {
        AppTestSupport.login();
        // chat_type 0 opens that chat's message list directly, without going through the message
        // tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgListActivity.class).putExtra("chat_type", 0);
        MsgListActivity list = Robolectric.buildActivity(MsgListActivity.class, intent).setup().get();
        // The newest daily report: the seeded batch that departed on 2026-12-13.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(list.getWindow().getDecorView()).contains("开单0票，运费合计0.00元，发车1次"));
        // Opening the list marks the seeded report as read, so the record now lists this staff
        // among its readers.
        JsonObject message = server.store().find("messages", "message_id", "daily-1001-2026-12-13");
        assertTrue(message.get("read_by").toString().contains("staff:1"));
    }

    @Test
    public void theContactsTabListsColleaguesCarriersAndDriversAndOpensEach() {
        AppTestSupport.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        java.util.ArrayList<android.view.View> tab = new java.util.ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(tab, "通讯录", android.view.View.FIND_VIEWS_WITH_TEXT);
        Visible.tap(tab.get(0));
        AppTestSupport.settle(300);
        // Each row holds the contacts row's id name, a seeded contact's name, and the phone that
        // both the list and the detail show.
        String[][] lists = {{"rl_employee", "李敏", "13800000002"}, {"rl_company", "安达快运", "0571-86000005"}, {"rl_driver", "钱伟", "13900000005"}};
        for (String[] list : lists) {
            // The row ids are held as strings, so each is resolved to a resource id at run time.
            Visible.tap(main.findViewById(main.getResources().getIdentifier(list[0], "id", main.getPackageName())));
            Activity contacts = AppTestSupport.next(main);
            AppTestSupport.waitFor(() -> AppTestSupport.texts(contacts.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(list[1], list[2])));
            java.util.ArrayList<android.view.View> row = new java.util.ArrayList<>();
            contacts.getWindow().getDecorView().findViewsWithText(row, list[1], android.view.View.FIND_VIEWS_WITH_TEXT);
            // The row's click listener sits on the parent of the name text.
            Visible.tap((android.view.View) row.get(0).getParent());
            Activity detail = AppTestSupport.next(contacts);
            AppTestSupport.waitFor(() -> AppTestSupport.texts(detail.getWindow().getDecorView()).contains(list[2]));
        }
    }

    /** J48: the contacts tab's 发货人 and 收货人 list the stored customers; a row opens the customer's detail. */
    @Test
    public void theContactsTabOpensAConsignorAndAConsignee() {
        AppTestSupport.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        java.util.ArrayList<android.view.View> tab = new java.util.ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(tab, "通讯录", android.view.View.FIND_VIEWS_WITH_TEXT);
        Visible.tap(tab.get(0));
        // Each row holds the list id, the customer name, the mobile and the landline; the detail
        // shows each after its label.
        String[][] lists = {{"rl_consignor", "杭州宏达电器有限公司", "13600000011", "0571-86000011"},
                {"rl_consignee", "上海联华超市配送中心", "13600000012", "021-56000012"}};
        for (String[] list : lists) {
            Visible.tap(main.findViewById(main.getResources().getIdentifier(list[0], "id", main.getPackageName())));
            Activity contacts = AppTestSupport.next(main);
            AppTestSupport.waitFor(() -> AppTestSupport.texts(contacts.getWindow().getDecorView()).contains(list[1]));
            java.util.ArrayList<android.view.View> row = new java.util.ArrayList<>();
            contacts.getWindow().getDecorView().findViewsWithText(row, list[1], android.view.View.FIND_VIEWS_WITH_TEXT);
            Visible.tap((android.view.View) row.get(0).getParent());
            Activity detail = AppTestSupport.next(contacts);
            AppTestSupport.waitFor(() -> AppTestSupport.texts(detail.getWindow().getDecorView())
                    .containsAll(java.util.Arrays.asList("客户名称：" + list[1], "手机号：" + list[2], "固话：" + list[3])));
            // The detail screen stays open once it has loaded.
            assertFalse(detail.isFinishing());
        }
    }

    /** J48: 通讯录 → 发货人 → 添加 offers the company and the pay modes; the saved consignor is found by the list's search and opens. */
    @Test
    public void aConsignorAddedFromTheContactsTabIsFoundInItsListAndOpens() {
        AppTestSupport.login();
        Activity list = openContacts(R.id.rl_consignor, "杭州宏达电器有限公司");
        Activity form = addForm(list);
        fill(form, "客户编号", "C0100");
        fill(form, "发货人", "温州新达鞋业");
        fill(form, "发货人手机", "13600000100");
        // The pay mode is a picker row, not a text field; 月结 is chosen in the dialog it opens.
        Visible.tap(formField(form, "支付方式"));
        AppTestSupport.settle(100);
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "月结"));
        save(form);
        // Searches by the new mobile number, then checks that the detail shows the typed name and
        // mobile.
        openFound(list, "13600000100", "温州新达鞋业", "客户名称：温州新达鞋业", "手机号：13600000100");
    }

    /**
     * J48: 添加 on 承运公司, 同事 and 熟车司机 saves the contact in the company; the list's search finds it and its
     * detail shows what was typed and the names of what was picked.
     */
    @Test
    public void aCarrierAColleagueAndADriverAddedFromTheContactsTabOpenFromTheirLists() {
        AppTestSupport.login();
        // list, a seeded contact, the search typed, the new contact's name, the form's fields, its picks, the detail's texts
        Object[][] forms = {{R.id.rl_company, "安达快运", "快线", "温州快线", new String[]{"编号", "CY01", "承运商名称", "温州快线"},
                new String[]{"使用组织", "全部组织", "支付方式", "月结"}, new String[]{"承运商编号：CY01", "所属组织：顺达杭州",
                        "使用组织：全部组织", "付款方式：月结", "月结承运商：是"}},
                {R.id.rl_employee, "李敏", "13800000100", "孙丽", new String[]{"员工编号", "E100", "姓名", "孙丽", "手机号", "13800000100",
                        "登录账号", "sunli", "密码", "123456"}, new String[]{"在职状态", "正式员工", "账号状态", "启用"},
                        new String[]{"员工编号：E100", "所属组织：顺达杭州", "在职状态：正式员工", "登录号：sunli", "账号状态：启用"}},
                {R.id.rl_driver, "钱伟", "13900000100", "周杰", new String[]{"姓名", "周杰", "手机号", "13900000100"}, new String[0],
                        new String[]{"周杰"}}};
        // Fields and picks are flat label/value pairs, so both loops step by two. The driver
        // form's empty pick array skips the pick loop.
        for (Object[] f : forms) {
            String[] fields = (String[]) f[4];
            String[] picks = (String[]) f[5];
            // Each form opens a fresh main screen and list, so one entry's screens don't carry
            // over to the next.
            Activity list = openContacts((Integer) f[0], (String) f[1]);
            Activity form = addForm(list);
            for (int i = 0; i < fields.length; i += 2) {
                fill(form, fields[i], fields[i + 1]);
            }
            for (int i = 0; i < picks.length; i += 2) {
                pick(form, picks[i], picks[i + 1]);
            }
            save(form);
            openFound(list, (String) f[2], (String) f[3], (String[]) f[6]);
        }
        // Uses the login and password typed into the employee form.
        AppTestSupport.login(AppTestSupport.COMPANY, "sunli", "123456"); // the new colleague logs in with the password set
    }

    /** Opens 通讯录 and the list under rowId, and waits for a seeded contact of it. */
    static Activity openContacts(int rowId, String seeded) {
        // Builds a new main screen on every call, so a test can open several lists in turn.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        java.util.ArrayList<android.view.View> tab = new java.util.ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(tab, "通讯录", android.view.View.FIND_VIEWS_WITH_TEXT);
        Visible.tap(tab.get(0));
        Visible.tap(main.findViewById(rowId));
        Activity list = AppTestSupport.next(main);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(list.getWindow().getDecorView()).contains(seeded));
        return list;
    }

    /** Taps the list's 添加 and waits until the form has its company (所属组织) from the server. */
    static Activity addForm(Activity list) {
        // 添加 is the list's action-bar menu item, tapped through the activity shadow.
        shadowOf(list).clickMenuItem(R.id.action_btn);
        Activity form = AppTestSupport.next(list);
        // The organisation name arrives from the backend; once it shows, the form is ready to
        // fill.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(form.getWindow().getDecorView()).contains("顺达杭州"));
        return form;
    }

    /** The value view of the form row whose label is exactly that text. */
    private static android.widget.TextView formField(Activity form, String label) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        form.getWindow().getDecorView().findViewsWithText(found, label, android.view.View.FIND_VIEWS_WITH_TEXT);
        for (android.view.View v : found) {
            if (label.equals(((android.widget.TextView) v).getText().toString())) {
                // Relies on the form row's layout: the label comes first, and child 1 is a
                // container whose first child is the value view. Changing that layout affects
                // fill, pick and the pay-mode tap alike.
                android.view.ViewGroup value = (android.view.ViewGroup) ((android.view.ViewGroup) v.getParent()).getChildAt(1);
                return (android.widget.TextView) value.getChildAt(0);
            }
        }
        // With no exact-label match, the test fails with the label named in the message.
        throw new AssertionError("no row " + label);
    }

    /** Taps the form row's value and, in the sheet it opens, the choice. */
    static void pick(Activity form, String label, String choice) {
        Visible.tap(formField(form, label));
        AppTestSupport.settle(100);
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        // Searches the most recent dialog, which is the sheet the tap just opened.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, choice, android.view.View.FIND_VIEWS_WITH_TEXT);
        android.view.View choiceView = found.get(0);
        // Climbs to the first clickable ancestor, since the matched view may be a plain text
        // inside a clickable row.
        while (!choiceView.isClickable()) {
            choiceView = (android.view.View) choiceView.getParent();
        }
        Visible.tap(choiceView);
        AppTestSupport.settle(100);
    }

    static void fill(Activity form, String label, String text) {
        Visible.field(formField(form, label)).setText(text);
    }

    static void save(Activity form) {
        Visible.tap(form.findViewById(R.id.tv_btn_confirm));
        // The form finishes only after the save, and then the success toast must already have been
        // shown.
        AppTestSupport.waitFor(form::isFinishing);
        assertTrue(toastShown("操作成功"));
    }

    /** Types the search in the list's panel, waits for the row, taps it and waits for the detail's texts. */
    private static void openFound(Activity list, String search, String name, String... detailTexts) {
        // The search field sits in a panel that has to be opened first.
        Visible.tap(list.findViewById(R.id.show_panel));
        Visible.field((android.widget.TextView) list.findViewById(R.id.query_edit)).setText(search);
        // Advancing the clock by 100 ms runs the list's delayed refresh after typing.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the list refreshes after a short delay
        AppTestSupport.waitFor(() -> AppTestSupport.texts(list.getWindow().getDecorView()).contains(name));
        java.util.ArrayList<android.view.View> row = new java.util.ArrayList<>();
        list.getWindow().getDecorView().findViewsWithText(row, name, android.view.View.FIND_VIEWS_WITH_TEXT);
        Visible.tap((android.view.View) row.get(0).getParent());
        Activity detail = AppTestSupport.next(list);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(detail.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(detailTexts)));
    }

    @Test
    public void theSecuritySettingNamesTheAutoLockAndKeepsThePickedInterval() {
        AppTestSupport.login();
        Activity security = AppTestSupport.openFromMe(R.id.security_setting);
        android.widget.TextView interval = security.findViewById(R.id.tv_auto_lock_interval);
        // Before anything is picked, the row shows its label and the default "不开启".
        assertEquals(java.util.Arrays.asList("自动锁定", "不开启"), AppTestSupport.texts((android.view.View) interval.getParent()));
        Visible.tap(interval);
        AppTestSupport.settle(100);
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "4小时"));
        AppTestSupport.settle(100);
        // The pick is saved through the menu. Reopening the screen then reads it back, proving it
        // was stored.
        shadowOf(security).clickMenuItem(R.id.item_save);
        assertEquals("4小时", ((android.widget.TextView) AppTestSupport.openFromMe(R.id.security_setting).findViewById(R.id.tv_auto_lock_interval)).getText().toString());
    }

    private LoginActivity openRegistration() {
        AppTestSupport.skipGuide();
        LoginActivity login = (LoginActivity) AppTestSupport.launch();
        // Switches the login screen to its registration form.
        login.findViewById(R.id.tv_label_reg).performClick();
        AppTestSupport.settle(100); // clicks are debounced until the main looper runs
        login.mEctRegPhone.setText(PHONE);
        login.findViewById(R.id.fetch_verification_code).performClick();
        // Waits until the backend has issued a code for the phone, so the caller can read it from
        // the store.
        AppTestSupport.waitFor(() -> server.store().smsCode(PHONE) != null);
        return login;
    }

    private static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    private static boolean clickText(android.view.View root, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) {
            return false;
        }
        android.view.View view = found.get(0);
        // The climb ends at a clickable view or at a parent that is not a View, such as the view
        // root; in the latter case the topmost view's click is tried.
        while (!view.isClickable() && view.getParent() instanceof android.view.View) {
            view = (android.view.View) view.getParent();
        }
        // Returns whether a click listener ran, so callers can retry or assert on the result.
        return view.performClick();
    }

    /** Whether the app's requests to the backend have all answered. */
    private static boolean noRequestRunning() {
        try {
            // The client field is private, so it is read by reflection. A missing field becomes an
            // assertion failure rather than a silent pass.
            java.lang.reflect.Field client = assistant.common.internet.ApiClient.class.getDeclaredField("httpClient");
            client.setAccessible(true);
            // runningCallsCount counts the calls currently executing, both synchronous and
            // asynchronous.
            return ((okhttp3.OkHttpClient) client.get(assistant.common.internet.ApiClient.getInstance())).dispatcher().runningCallsCount() == 0;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean toastShown(String text) {
        return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .anyMatch(toast -> AppTestSupport.texts(toast.getView()).contains(text));
    }

    /** A jump takes on the jumped login's rights: 李敏, who has no wallet, finds no 钱包 row on her me tab. */
    @Test
    public void aJumpedLoginKeepsItsOwnRightsNotThoseItLeft() {
        AppTestSupport.login();
        org.robolectric.android.controller.ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.waitFor(() -> com.talritix.assistant.util.AppSession.getInstance().isJumpAuth());
        MainActivity main = home.pause().resume().get();
        JumpAccountActivity jump = openJumpFromMe(main, "王建国");
        // The wallet row is visible on the original login's me tab before the jump.
        assertTrue(main.findViewById(R.id.ll_wallet).isShown());
        jump.mEtId.setText(AppTestSupport.COMPANY);
        jumpTo(jump, "clerk");
        MainActivity jumped = restarted(main);
        openJumpFromMe(jumped, "李敏");
        // On the restarted main screen, the jumped login's me tab has no visible wallet row.
        assertFalse(jumped.findViewById(R.id.ll_wallet).isShown());
    }
}
