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

/** J4: pick roles and bind a company login from the "me" tab. */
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
        roles.findViewById(R.id.fl_driver).performClick();
        AppTestSupport.settle(100); // clicks are debounced until the main looper runs
        roles.findViewById(R.id.tv_confirm).performClick();
        AppTestSupport.waitFor(roles::isFinishing);
        assertTrue(staff("admin").get("role").toString().contains("\"2\""));
    }

    @Test
    public void noRoleLeftIsRefusedAndNothingIsSent() {
        AppTestSupport.login();
        SelectRoleActivity roles = openRoles();
        int[][] cards = {{R.id.fl_company, R.id.iv_company}, {R.id.fl_driver, R.id.iv_driver},
                {R.id.fl_send, R.id.iv_send}, {R.id.fl_recv, R.id.iv_recv}};
        for (int[] card : cards) {
            if (roles.findViewById(card[1]).isSelected()) {
                roles.findViewById(card[0]).performClick();
                AppTestSupport.settle(100);
            }
        }
        roles.findViewById(R.id.tv_confirm).performClick();
        AppTestSupport.waitFor(() -> toastShown("至少选择一个角色"));
        assertFalse(roles.isFinishing());
        assertEquals("[\"1\"]", staff("admin").get("role").toString());
    }

    @Test
    public void aPhoneAccountBindsACompanyLoginFromTheMeTab() {
        BindAssAccountActivity bind = openBindAsPhoneAccount();
        bind.mEctPassword.setText("654321");
        bind.findViewById(R.id.tv_next).performClick();
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && AppTestSupport.texts(
                ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("已绑定TMS账号"));
        assertEquals("2", server.store().find("phone_accounts", "telephone", "13700000004").get("bind_staff_id").getAsString());
    }

    @Test
    public void aWrongPasswordBindsNothing() {
        BindAssAccountActivity bind = openBindAsPhoneAccount();
        bind.mEctPassword.setText("000000");
        bind.findViewById(R.id.tv_next).performClick();
        AppTestSupport.waitFor(() -> toastShown("用户名或密码错误"));
        assertEquals("", server.store().find("phone_accounts", "telephone", "13700000004").get("bind_staff_id").getAsString());
    }

    private SelectRoleActivity openRoles() {
        MainActivity main = meTab(org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get());
        main.findViewById(R.id.role).performClick();
        SelectRoleActivity roles = (SelectRoleActivity) AppTestSupport.next(main);
        AppTestSupport.settle(500);
        return roles;
    }

    /** Login screen by phone as the unbound seeded account, then "me" → bind company login, typed in. */
    private BindAssAccountActivity openBindAsPhoneAccount() {
        AppTestSupport.skipGuide();
        LoginActivity login = (LoginActivity) AppTestSupport.launch();
        login.mCbAssPhone.setChecked(true);
        login.mEctAssPhone.setText("13700000004");
        login.mEctAssPhonePassword.setText(AppTestSupport.PASSWORD);
        login.findViewById(R.id.ass_login).performClick();
        AppTestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = meTab((MainActivity) AppTestSupport.next(login));
        main.findViewById(R.id.ll_bind_tms).performClick();
        BindAssAccountActivity bind = (BindAssAccountActivity) AppTestSupport.next(main);
        bind.mEctId.setText(AppTestSupport.COMPANY);
        bind.mEctAccount.setText("clerk");
        return bind;
    }

    private static MainActivity meTab(MainActivity main) {
        main.selectTab(MainActivity.TAB_ME);
        View phone = main.findViewById(R.id.tv_user_phone);
        AppTestSupport.waitFor(() -> ((android.widget.TextView) phone).length() > 0);
        return main;
    }

    private JsonObject staff(String userName) {
        return server.store().find("staff", "user_name", userName);
    }

    private static boolean toastShown(String text) {
        return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .anyMatch(toast -> AppTestSupport.texts(toast.getView()).contains(text));
    }
}
