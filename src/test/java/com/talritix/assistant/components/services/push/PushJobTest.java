/*
 * Starts a Node push stub as a child process, reads the port it prints, and points the backend's
 * ws_server at it before logging in as driver01. connect() loads the user info through
 * LogoUploadPresenter and starts PushService with the domain and port found in that info. It then
 * polls the stub's /push endpoint until the stub no longer answers "0". Each test then pushes a
 * message through the stub's HTTP endpoint or inserts a scheduled row into the backend store, and
 * waits for a notification whose content text must match. tearDown destroys the PushService
 * instance, the stub process and the backend.
 */
package com.talritix.assistant.components.services.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import assistant.common.internet.ApiResponse;

import backend.BackendServer;
import backend.Store;

import com.talritix.assistant.account.UserInfoApi;
import com.talritix.assistant.model.entity.user.UserInfo;
import com.talritix.assistant.presenter.account.LogoUploadPresenter;
import com.talritix.assistant.util.UserSessionStore;
import com.talritix.manager.AppTestSupport;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push: once the user info names the push server, PushService logs in over socket.io; a "new_msg" or a polled scheduled message becomes a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {
    private BackendServer server;
    private Process push;
    private int port;

    @Before
    public void setUp() throws Exception {
        // The script gets "0" as its argument; its stderr is passed through to the test's own
        // output.
        push = new ProcessBuilder("node", "stubs/server/push/server.js", "0").redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // Blocks until the stub prints its first line, which must be the port number alone.
        port = Integer.parseInt(new BufferedReader(new InputStreamReader(push.getInputStream())).readLine().trim());
        server = AppTestSupport.startBackend();
        server.store().object("ws_server").addProperty("domain", "localhost");
        // The port is stored as a string, the form the user info hands back as httpPort.
        server.store().object("ws_server").addProperty("http_port", String.valueOf(port));
        AppTestSupport.login(AppTestSupport.COMPANY, "driver01", AppTestSupport.PASSWORD);
    }

    @After
    public void tearDown() {
        PushService.Companion.obtain().destroy();
        push.destroy();
        server.stop();
    }

    private String send(String user, String msg) throws Exception {
        // POSTs {user, msg} as UTF-8 JSON to the stub's /push; a null msg is sent as an empty
        // string. Only the first line of the answer is returned.
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + port + "/push").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(new org.json.JSONObject().put("user", user).put("msg", msg == null ? "" : msg).toString().getBytes(StandardCharsets.UTF_8));
        }
        try (BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream()))) {
            return in.readLine();
        }
    }

    /** Loads the user info and starts push the way the main screen does; answers the user the socket logged in as. */
    private String connect() {
        UserInfo[] info = new UserInfo[1];
        // The listener fills the array on success; a failure throws AssertionError inside the
        // callback, and onResult() starts the load.
        new LogoUploadPresenter(new UserInfoApi.Listener() {
            @Override
            public void onUserInfoSuccess(ApiResponse res) {
                info[0] = UserInfo.objectFromData(res.getData());
            }

            @Override
            public void onUserInfoFailure(ApiResponse res) {
                throw new AssertionError(res.getErrmsg());
            }
        }).onResult();
        AppTestSupport.waitFor(() -> info[0] != null);
        String user = UserSessionStore.getScreenName();
        // The domain and port come from the loaded info, not from the test fields; the login
        // message is registered before connect().
        PushService.Companion.obtain().of(RuntimeEnvironment.getApplication(), info[0].wsServer.domain, info[0].wsServer.httpPort)
                .registerLoginMsg(user).connect();
        AppTestSupport.waitFor(() -> {
            try {
                // An empty message is the probe: the wait ends once the stub answers anything
                // other than "0". Checked exceptions are rethrown as AssertionError because the
                // lambda cannot throw them.
                return !"0".equals(send(user, null));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        return user;
    }

    private CharSequence notified() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        AppTestSupport.waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        // Returns the content text of the first notification, after waiting until at least one
        // exists.
        return shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentText();
    }

    @Test
    public void pushedMessageIsNotified() throws Exception {
        // The inner msg field is the text the notification must show.
        send(connect(), "{\"action\":\"100000\",\"id\":\"m1\",\"title\":\"新任务\",\"msg\":\"批次PS20261214001已派给您\",\"version\":\"pro\"}");
        assertEquals("批次PS20261214001已派给您", notified().toString());
    }

    @Test
    public void scheduledMessageIsPolledOnceConnected() {
        connect();
        // The schedule row holds user_id "3" and a nested message object, inserted only after
        // connect() has returned.
        server.store().insert("push_schedule", Store.of("user_id", "3", "msg",
                Store.of("action", "100000", "id", "m2", "title", "提醒", "msg", "请按时到达上海", "version", "pro")));
        // The poll is timed on the socket's thread just after the login that connect() waits for: time goes on until it has run.
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        AppTestSupport.waitFor(() -> {
            // Each poll advances the main looper by six seconds of virtual time before checking
            // for a notification.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            return !shadowOf(manager).getAllNotifications().isEmpty();
        });
        assertEquals("请按时到达上海", notified().toString());
    }
}
