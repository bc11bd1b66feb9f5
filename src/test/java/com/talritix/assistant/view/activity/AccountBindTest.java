/*
 * Covers the "me" tab's role picker, binding a phone account to a company login, and the
 * logistics-company picker, against a fake backend started before and stopped after each test. The
 * helpers chain screens: meTab selects the tab and waits until the user's phone number shows.
 * openRoles and openBindAsPhoneAccount tap a row and take the next started activity, and
 * phoneLogin logs in by phone from the launch screen. Outcomes are checked in the backend store,
 * in preference values, and in the toasts and dialogs shown.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.talritix.assistant.R;
import com.talritix.manager.AppTestSupport;
import com.talritix.manager.view.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J4: pick roles and bind a company login from the "me" tab; a phone account's logistics company (J5). */
@RunWith(RobolectricTestRunner.class)
public class AccountBindTest {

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
    public void theRoleRowOfTheMeTabAddsTheDriverRole() {
        AppTestSupport.login();
        SelectRoleActivity roles = openRoles();
        // Tapping the driver card turns that role on, and confirm sends the chosen set; afterwards
        // the stored roles include "2".
        roles.findViewById(R.id.fl_driver).performClick();
        AppTestSupport.settle(100); // clicks are debounced until the main looper runs
        roles.findViewById(R.id.tv_confirm).performClick();
        AppTestSupport.waitFor(roles::isFinishing);
        // Roles are stored as a JSON array of strings, so the check looks for the quoted "2".
        assertTrue(staff("admin").get("role").toString().contains("\"2\""));
    }

    @Test
    public void noRoleLeftIsRefusedAndNothingIsSent() {
        AppTestSupport.login();
        SelectRoleActivity roles = openRoles();
        // Each pair is a card's clickable frame and its check image. The image's selected state
        // tells whether that role is currently on.
        int[][] cards = {{R.id.fl_company, R.id.iv_company}, {R.id.fl_driver, R.id.iv_driver},
                {R.id.fl_send, R.id.iv_send}, {R.id.fl_recv, R.id.iv_recv}};
        // Taps only the selected cards, which turns every role off, and settles after each tap
        // because clicks are debounced.
        for (int[] card : cards) {
            if (roles.findViewById(card[1]).isSelected()) {
                roles.findViewById(card[0]).performClick();
                AppTestSupport.settle(100);
            }
        }
        roles.findViewById(R.id.tv_confirm).performClick();
        AppTestSupport.waitFor(() -> toastShown("至少选择一个角色"));
        assertFalse(roles.isFinishing());
        // The stored roles are still ["1"], so the refused confirm changed nothing on the server.
        assertEquals("[\"1\"]", staff("admin").get("role").toString());
    }

    @Test
    public void aPhoneAccountBindsACompanyLoginFromTheMeTab() {
        BindAssAccountActivity bind = openBindAsPhoneAccount();
        bind.mEctPassword.setText("654321");
        bind.findViewById(R.id.tv_next).performClick();
        // The success is announced in a dialog rather than a toast. Its text is read from the
        // dialog's whole view tree.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && AppTestSupport.texts(
                ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("已绑定TMS账号"));
        // The seeded phone account now points at staff id 2, the clerk login typed in
        // openBindAsPhoneAccount.
        assertEquals("2", server.store().find("phone_accounts", "telephone", "13700000004").get("bind_staff_id").getAsString());

        // "取消" (log in again later) keeps the bound login for the login screen, which a logout then shows filled in.
        android.app.Dialog asked = ShadowDialog.getLatestDialog();
        // The negative button finishes the bind screen without logging in again.
        asked.findViewById(R.id.tv_btn_negative).performClick();
        AppTestSupport.waitFor(bind::isFinishing);
        MainActivity main = meTab(org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get());
        main.findViewById(R.id.logout).performClick();
        // Logout asks for confirmation in a new dialog, which is told apart from the bind dialog
        // by identity.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != asked);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_positive).performClick();
        AppTestSupport.waitFor(() -> !com.talritix.assistant.util.UserSessionStore.isLoggedIn());
        AppTestSupport.settle(300);
        // The next activity after logout is the login screen, whose company and user fields are
        // filled from the kept binding.
        LoginActivity login = (LoginActivity) AppTestSupport.next(main);
        assertEquals(AppTestSupport.COMPANY, login.etAssCompanyID.getText().toString());
        assertEquals("clerk", login.etAssUserName.getText().toString());
    }

    @Test
    public void aWrongPasswordBindsNothing() {
        BindAssAccountActivity bind = openBindAsPhoneAccount();
        bind.mEctPassword.setText("000000");
        bind.findViewById(R.id.tv_next).performClick();
        AppTestSupport.waitFor(() -> toastShown("用户名或密码错误"));
        // A wrong password leaves bind_staff_id as an empty string.
        assertEquals("", server.store().find("phone_accounts", "telephone", "13700000004").get("bind_staff_id").getAsString());
    }

    /** Nothing in the app opens this screen (see the report); it is built as its start() would. */
    @Test
    public void theChosenLogisticsCompanyIsKeptAndListedFirstNextTime() {
        meTab(phoneLogin());
        // Built directly, without a start intent.
        SwitchNetPointActivity pick = org.robolectric.Robolectric.buildActivity(SwitchNetPointActivity.class).setup().get();
        AppTestSupport.waitFor(() -> AppTestSupport.texts(pick.getWindow().getDecorView()).contains("远航快运有限公司宁波分公司"));
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        pick.getWindow().getDecorView().findViewsWithText(found, "远航快运有限公司宁波分公司", View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        // The matched view is a text label; the loop climbs to the row that holds the click
        // listener.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The choice is written to the preference store before the confirmation. Waiting for it
        // there keeps the later dialog check from running ahead of the save.
        AppTestSupport.waitFor(() -> app.util.PreferenceStore.get("152e071200d0435c", "ass_phone_account_company_info", "").contains("80512"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)); // the screen confirms after 500 ms
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("切换成功"));

        // A second picker reads the stored choice and lists it right after the 最近使用 heading.
        SwitchNetPointActivity again = org.robolectric.Robolectric.buildActivity(SwitchNetPointActivity.class).setup().get();
        AppTestSupport.waitFor(() -> AppTestSupport.texts(again.getWindow().getDecorView()).contains("最近使用"));
        java.util.List<String> texts = AppTestSupport.texts(again.getWindow().getDecorView());
        // texts flattens the screen in view order, so the entry right after the heading is the
        // first recent one.
        assertEquals("远航快运有限公司宁波分公司", texts.get(texts.indexOf("最近使用") + 1));
    }

    private SelectRoleActivity openRoles() {
        MainActivity main = meTab(org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get());
        main.findViewById(R.id.role).performClick();
        SelectRoleActivity roles = (SelectRoleActivity) AppTestSupport.next(main);
        AppTestSupport.waitFor(() -> roles.findViewById(R.id.iv_company).isSelected()); // the cards show the roles once its look-up answers
        return roles;
    }

    /** "me" tab → bind company login, with company and user typed in. */
    private BindAssAccountActivity openBindAsPhoneAccount() {
        MainActivity main = meTab(phoneLogin());
        assertEquals("孙丽", ((android.widget.TextView) main.findViewById(R.id.user_name)).getText().toString()); // named, bound or not
        main.findViewById(R.id.ll_bind_tms).performClick();
        BindAssAccountActivity bind = (BindAssAccountActivity) AppTestSupport.next(main);
        bind.mEctId.setText(AppTestSupport.COMPANY);
        bind.mEctAccount.setText("clerk");
        return bind;
    }

    /** The login screen, by phone, as the seeded account bound to no company login. */
    private static MainActivity phoneLogin() {
        AppTestSupport.skipGuide();
        LoginActivity login = (LoginActivity) AppTestSupport.launch();
        // Checking this box switches the login form to its phone and password fields.
        login.mCbAssPhone.setChecked(true);
        login.mEctAssPhone.setText("13700000004");
        login.mEctAssPhonePassword.setText(AppTestSupport.PASSWORD);
        login.findViewById(R.id.ass_login).performClick();
        // The main screen's start (on a slow machine other starts may be queued before it).
        android.content.Intent[] main = new android.content.Intent[1];
        // Each poll takes one started activity and keeps the intent once it targets MainActivity.
        // Intents queued ahead of it are consumed and ignored.
        AppTestSupport.waitFor(() -> {
            android.content.Intent next = shadowOf(login).getNextStartedActivity();
            if (next != null && next.getComponent() != null && MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                main[0] = next;
            }
            return main[0] != null;
        });
        // Builds the main screen from that captured intent, so it receives the extras the login
        // passed.
        return org.robolectric.Robolectric.buildActivity(MainActivity.class, main[0]).setup().get();
    }

    private static MainActivity meTab(MainActivity main) {
        // Waiting for a non-empty phone number means the user info has loaded and the tab's rows
        // are filled in.
        main.selectTab(MainActivity.TAB_ME);
        View phone = main.findViewById(R.id.tv_user_phone);
        AppTestSupport.waitFor(() -> ((android.widget.TextView) phone).length() > 0);
        return main;
    }

    private JsonObject staff(String userName) {
        return server.store().find("staff", "user_name", userName);
    }

    private static boolean toastShown(String text) {
        // Checks every toast shown in the application so far, not only the latest, by the texts
        // inside its view.
        return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .anyMatch(toast -> AppTestSupport.texts(toast.getView()).contains(text));
    }
}
