/*
 * Runs the fence upload end to end against a real MQTT broker process. setUp picks a free port and
 * starts mosquitto on it with a temporary config. It then connects a watcher client that records
 * every payload on the GPS topic. Next it starts the fake backend with the fence on and pointed at
 * that port, logs in as a driver, and loads the user info so the app knows about the fence.
 * Finally it binds a real Paho MqttService, fixes the device position and connects the app's MQTT
 * manager. The test repeats scan-and-start cycles until the watcher has a message; tearDown closes
 * the manager, watcher, broker and backend in that order.
 */
package com.talritix.assistant.track.upload;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import assistant.common.internet.ApiResponse;

import backend.BackendServer;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.google.zxing.client.android.CaptureActivityHandler;
import com.talritix.assistant.account.UserInfoApi;
import com.talritix.assistant.components.location.service.LocationService;
import com.talritix.assistant.model.entity.user.UserInfo;
import com.talritix.assistant.presenter.account.LogoUploadPresenter;
import com.talritix.assistant.track.upload.manager.LocationTracker;
import com.talritix.assistant.track.upload.manager.MqttManager;
import com.talritix.assistant.view.activity.DriverScanUploadActivity;
import com.talritix.manager.AppTestSupport;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Fence upload: a driver whose login has the fence on scans a code; the fix goes over MQTT (Paho) to the broker (Debian's mosquitto). */
@RunWith(RobolectricTestRunner.class)
public class FenceMqttUploadJobTest {
    private BackendServer server;
    private Process broker;
    private MqttClient watcher;
    /**
     * Written from Paho's callback thread and read by the test thread, hence a thread-safe list.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        int port;
        // Binding port 0 lets the system choose a free port. The socket is closed again so the
        // broker can listen on that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        File conf = File.createTempFile("mosquitto", ".conf");
        // The broker listens only on localhost and accepts clients without credentials; both the
        // watcher and the app's client connect without any.
        Files.write(conf.toPath(), ("listener " + port + " localhost\nallow_anonymous true\n").getBytes(StandardCharsets.UTF_8));
        broker = new ProcessBuilder("/usr/sbin/mosquitto", "-c", conf.getPath()).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        watcher = new MqttClient("tcp://localhost:" + port, "watcher", new MemoryPersistence());
        // The broker needs a moment before it listens, so connect is retried every 100 ms. Once a
        // failure happens with i past 50, about five seconds in, that error is thrown.
        for (int i = 0; !watcher.isConnected(); i++) {
            try {
                watcher.connect();
            } catch (MqttException e) {
                if (i > 50) throw e;
                Thread.sleep(100);
            }
        }
        watcher.subscribe(MqttManager.GPS_TOPIC, (topic, message) -> received.add(new String(message.getPayload(), StandardCharsets.UTF_8)));

        server = AppTestSupport.startBackend();
        server.store().object("fence").addProperty("is_use_fence", true);
        // Points the app's fence environment at the test broker; the port is stored as a string.
        server.store().object("fence").add("g7_env", backend.Store.of("env_ip", "localhost", "env_port", String.valueOf(port)));
        AppTestSupport.login(AppTestSupport.COMPANY, "driver01", AppTestSupport.PASSWORD);
        boolean[] loaded = new boolean[1];
        // Loads the user info through the app's presenter and keeps it with objectFromData. A
        // failure response fails the setup at once.
        new LogoUploadPresenter(new UserInfoApi.Listener() {
            @Override
            public void onUserInfoSuccess(ApiResponse res) {
                UserInfo.objectFromData(res.getData());
                loaded[0] = true;
            }

            @Override
            public void onUserInfoFailure(ApiResponse res) {
                throw new AssertionError(res.getErrmsg());
            }
        }).onResult();
        // The presenter answers asynchronously, so setup waits on the flag that the callback sets.
        AppTestSupport.waitFor(() -> loaded[0]);

        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, MqttService.class);
        MqttService mqtt = Robolectric.buildService(MqttService.class, bind).create().get();
        // Makes bindService for MqttService return this instance's binder, so the Paho Android
        // client works against a real service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), mqtt.onBind(bind));
        BDLocation here = new BDLocation();
        here.setLocType(BDLocation.TypeGpsLocation);
        here.setLatitude(30.2741);
        here.setLongitude(120.1551);
        // Location requests return this GPS point, and the assertion later looks for its latitude
        // in the payload.
        LocationClient.setDevicePosition(here);
        // As LocationService's MQTT check does (every 10 s while the fence is on), now that the fence is known.
        MqttManager.getInstance().connect();
    }

    @After
    public void tearDown() throws Exception {
        // The manager disconnects first, while the broker is still running. The watcher goes next,
        // then the broker process.
        MqttManager.getInstance().disconnect();
        watcher.disconnect();
        broker.destroy();
        server.stop();
    }

    @Test
    public void scannedFixReachesTheBroker() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(DriverScanUploadActivity.class).setup();
        ServiceController<LocationService> service = null;
        long end = System.currentTimeMillis() + 15000;
        // Up to 15 seconds of cycles. Each cycle resets the tracker's last-fix time to 0, so the
        // next scan does not count as too recent to upload.
        while (received.isEmpty() && System.currentTimeMillis() < end) {
            LocationTracker.getInstance().setLastLocationTime(0);
            // Feeds a scanned code straight into the capture handler, as if the camera had read
            // it.
            CaptureActivityHandler.deliver("YD2026121401");
            AppTestSupport.settle(300);
            Intent started;
            // Drains every service start. Only intents with the mqttbundle extra are handed to
            // LocationService, and one controller is reused so the service is created only once.
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                if (!started.hasExtra("mqttbundle")) continue;
                if (service == null) service = Robolectric.buildService(LocationService.class, started).create();
                // Runs onStartCommand with this intent, which is the step that publishes the fix.
                service.withIntent(started).startCommand(0, 1);
            }
            AppTestSupport.settle(700);
        }
        // The received list is used as the failure message, so whatever arrived shows up if the
        // payload is wrong.
        assertTrue(received.toString(), !received.isEmpty() && received.get(0).contains("30.2741"));
    }
}
