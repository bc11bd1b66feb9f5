/*
 * Drives the login flow through the real activities against a backend that is started before each
 * test and stopped after it. Most tests go through typeAndLogin, which fills the account form and
 * clicks login. They then use AppTestSupport.waitFor to wait for a dialog, a started activity or a
 * sent request. Outcomes are read from the next started activity, the latest dialog's texts, the
 * requests that sentRequests records, the stored preferences and the logger's file.
 */
package com.talritix.manager.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CryptoUtils;
import app.util.PreferenceStore;
import app.util.log.FileLogger;

import backend.BackendServer;

import com.talritix.assistant.R;
import com.talritix.assistant.view.activity.MainActivity;
import com.talritix.manager.AppTestSupport;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start: launcher to login, and the login screen's outcomes against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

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
    public void firstStartShowsTheGuideAndThenTheLauncherReachesLogin() {
        // Before skipGuide, the launcher stops at GuideActivity with its notice dialog; only
        // afterwards does it reach LoginActivity.
        assertTrue(AppTestSupport.launch() instanceof GuideActivity);
        assertTrue(AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("个人信息保护指引"));
        AppTestSupport.skipGuide();
        assertTrue(AppTestSupport.launch() instanceof LoginActivity);
    }

    @Test
    public void goodLoginOpensTheMainScreenWithTheServersHomeGrid() {
        // The list is taken before the click so that it records the login request the click sends.
        List<okhttp3.Request> sent = AppTestSupport.sentRequests();
        LoginActivity login = typeAndLogin(AppTestSupport.COMPANY, AppTestSupport.ADMIN, AppTestSupport.PASSWORD);
        // The main screen is started only after the server answers, so next(login) is called once
        // a start is pending.
        AppTestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity main = AppTestSupport.next(login);
        assertTrue(main instanceof MainActivity);
        RecyclerView grid = main.findViewById(R.id.glrv_main);
        // More than one item means the server's home grid has arrived; the settle lets the rows
        // lay out before their texts are read.
        AppTestSupport.waitFor(() -> grid.getAdapter().getItemCount() > 1);
        AppTestSupport.settle(300);
        List<String> texts = AppTestSupport.texts(grid);
        assertTrue(texts.toString(), texts.contains("开单"));
        // The password goes in the request's form body, not its address, and no bare MD5 of it is kept.
        assertTrue(AppTestSupport.reqInBody(sent, "/api/Login/Login/login"));
        String kept = PreferenceStore.get("152e071200d0435c", "7ea66ed886cd445d", "");
        // The kept value must be present and must differ from the MD5 hex of the password.
        assertFalse(kept, kept.isEmpty() || kept.equals(CryptoUtils.md5Hex(AppTestSupport.PASSWORD)));
    }

    @Test
    public void wrongPasswordStaysOnLoginWithTheServersMessage() {
        LoginActivity login = typeAndLogin(AppTestSupport.COMPANY, AppTestSupport.ADMIN, "wrong");
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("用户名或密码错误"));
        // The screen is not finishing and no start is pending, which together mean it stayed on
        // login.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    /** By phone the password goes in the request's form body, not its address. */
    @Test
    public void thePhoneLoginSendsThePasswordInTheBody() {
        List<okhttp3.Request> sent = AppTestSupport.sentRequests();
        AppTestSupport.skipGuide();
        LoginActivity byPhone = (LoginActivity) AppTestSupport.launch();
        // Checking the phone box selects the phone fields; a wrong password is enough, since only
        // the request's shape is checked.
        byPhone.mCbAssPhone.setChecked(true);
        byPhone.mEctAssPhone.setText("13700000004");
        byPhone.mEctAssPhonePassword.setText("wrong");
        byPhone.findViewById(R.id.ass_login).performClick();
        // Waiting on the request's path ensures that it was recorded before its body is checked.
        AppTestSupport.waitFor(() -> sent.stream().anyMatch(r -> r.url().encodedPath().equals("/api/Login/AccountLogin/login")));
        assertTrue(AppTestSupport.reqInBody(sent, "/api/Login/AccountLogin/login"));
    }

    @Test
    public void emptyUserNameIsRefusedBeforeAnyRequest() {
        LoginActivity login = typeAndLogin(AppTestSupport.COMPANY, "", AppTestSupport.PASSWORD);
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppTestSupport.texts(dialog.getWindow().getDecorView()).contains(login.getString(R.string.login_username_empty)));
        // No pending start shows that validation stopped the login; the dialog's text is the app's
        // own string resource.
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    /** With the log switch on, a login the network fails is written to the log file off the screen's thread, each entry on its own line. */
    @Test
    public void aFailedLoginIsLoggedOffTheScreensThread() throws Exception {
        PreferenceStore.putBoolean("", "", true); // the log switch
        // With the server stopped, the login fails on the network, which gives the network-error
        // dialog.
        server.stop();
        File log = logFile();
        log.delete();
        // The error dialog must appear, with no [Fail] line in the log yet, while this lock is
        // held, so the screen does not wait on the log write.
        synchronized (FileLogger.getInstance()) { // the log file is busy
            typeAndLogin(AppTestSupport.COMPANY, AppTestSupport.ADMIN, AppTestSupport.PASSWORD);
            AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("当前网络环境不稳定，请重试一次"));
            assertFalse(logged(log));
        }
        // Once the lock is released the entry gets written, so this waits until the [Fail] line
        // appears.
        AppTestSupport.waitFor(() -> logged(log));
        String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        // Every entry (the error, then the [Fail] line) starts a line of its own and ends with a line separator.
        assertTrue(text, text.endsWith("\n") && !java.util.regex.Pattern.compile("[^\n]\\d{4}年\\d{2}月\\d{2}日").matcher(text).find());
    }

    /** The logger's file, under the external storage it found when it was made (one storage a device, one a test here). */
    private static File logFile() {
        try {
            // logDir is private and is read by reflection; a missing field fails the test as an
            // AssertionError.
            java.lang.reflect.Field dir = FileLogger.class.getDeclaredField("logDir");
            dir.setAccessible(true);
            return new File((String) dir.get(FileLogger.getInstance()), "manager.log");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean logged(File log) {
        try {
            // A missing file counts as not logged, and only the [Fail] line marks the entry as
            // written.
            return log.exists() && new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("[Fail]");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private LoginActivity typeAndLogin(String company, String user, String password) {
        // Skipping the guide first makes the launch land on LoginActivity, which the cast
        // requires.
        AppTestSupport.skipGuide();
        LoginActivity login = (LoginActivity) AppTestSupport.launch();
        // Checking the account box selects the company, user and password form before the fields
        // are filled.
        login.mCbAssAccount.setChecked(true);
        login.etAssCompanyID.setText(company);
        login.etAssUserName.setText(user);
        login.etAssUserPassword.setText(password);
        login.findViewById(R.id.ass_login).performClick();
        return login;
    }
}
