/*
 * Robolectric tests that go from the login screen to the reset-password screen, ask a local
 * backend for an SMS code, then submit a new password with either the code the backend stored or a
 * wrong one. Each test gets a fresh backend from setUp, which tearDown stops. openResetWithCode
 * needs that backend and the telephone setUp reads, because it waits on the code stored for that
 * number.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import backend.BackendServer;

import com.talritix.assistant.R;
import com.talritix.manager.AppTestSupport;
import com.talritix.manager.view.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J3: "forgot password" on the login screen, a company login reset by the SMS code sent to its telephone; the app stays logged in. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    private BackendServer server;
    private String phone;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend();
        // The admin's telephone is the key under which the backend keeps the sent code, read back
        // with smsCode(phone).
        phone = server.store().find("staff", "user_name", AppTestSupport.ADMIN).get("telephone").getAsString();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theSmsCodeSetsTheNewPasswordAndLogsIn() {
        LoginResetPasswordActivity reset = openResetWithCode();
        reset.SMSCode.setText(server.store().smsCode(phone));
        reset.ectNewPassword.setText("654321");
        reset.acceptButton.performClick();
        // The accept click is answered later, so the test polls until the screen finishes before
        // relaunching.
        AppTestSupport.waitFor(reset::isFinishing);
        assertTrue("a restart goes straight to the main screen", AppTestSupport.launch() instanceof MainActivity);

        // Logging in with "654321" shows the backend now holds the new password.
        AppTestSupport.login(AppTestSupport.COMPANY, AppTestSupport.ADMIN, "654321");
    }

    @Test
    public void aWrongSmsCodeKeepsTheOldPassword() {
        LoginResetPasswordActivity reset = openResetWithCode();
        reset.SMSCode.setText("000000");
        reset.ectNewPassword.setText("654321");
        reset.acceptButton.performClick();
        // The wrong-code toast is the only sign of rejection, so the test polls the shown toasts'
        // texts for it.
        AppTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .anyMatch(toast -> AppTestSupport.texts(toast.getView()).contains("验证码错误")));
        assertTrue(!reset.isFinishing());

        // The login with no arguments should still work, since the old password was kept.
        AppTestSupport.login();
    }

    /** Login screen → "forgot password" with company and user typed → "get code". */
    private LoginResetPasswordActivity openResetWithCode() {
        AppTestSupport.skipGuide();
        LoginActivity login = (LoginActivity) AppTestSupport.launch();
        login.mCbAssAccount.setChecked(true);
        login.etAssCompanyID.setText(AppTestSupport.COMPANY);
        login.etAssUserName.setText(AppTestSupport.ADMIN);
        login.findViewById(R.id.ass_forgot_password).performClick();
        LoginResetPasswordActivity reset = (LoginResetPasswordActivity) AppTestSupport.next(login);
        // The screen's own look-up at start shows the telephone; a tap before it answers would send a second code.
        AppTestSupport.waitFor(() -> reset.edTelephone.length() > 0);
        reset.findViewById(R.id.fetch_sms).performClick();
        // Waiting until the backend has a code for this telephone lets the right-code test read
        // it.
        AppTestSupport.waitFor(() -> server.store().smsCode(phone) != null);
        return reset;
    }
}
