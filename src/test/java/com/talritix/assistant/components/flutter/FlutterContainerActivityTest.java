package com.talritix.assistant.components.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import backend.BackendServer;

import com.talritix.assistant.components.common.event.ScanEvent;
import com.talritix.manager.AppTestSupport;
import com.talritix.rxbus.RxBus;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J52: a Flutter page's channel calls reach the project's own handlers (the logged-in user's ids among them); native events reach the page. */
@RunWith(RobolectricTestRunner.class)
public class FlutterContainerActivityTest {

    private static final String KV = "com.talritix.storage/kv";

    private FlutterContainerActivity open(String route, String params) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlutterContainerActivity.class);
        intent.putExtra("_extra_initial_route", route);
        Bundle bundle = new Bundle();
        bundle.putString("params", params);
        intent.putExtra("default_bundle_key", bundle);
        return Robolectric.buildActivity(FlutterContainerActivity.class, intent).setup().get();
    }

    @Test
    public void aHomeCellWithAScanRouteOpensItsFlutterPage() {
        BackendServer server = AppTestSupport.startBackend();
        try {
            AppTestSupport.login();
            server.store().find("staff", "user_name", "admin").getAsJsonArray("home").add("serial_num_scan");
            Activity page = AppTestSupport.openFromHome("序列号扫描");
            assertTrue(String.valueOf(page), page instanceof FlutterContainerActivity);
            assertEquals("scan/serialNum", ((FlutterContainerActivity) page).getInitialRoute());
            String user = String.valueOf(((FlutterContainerActivity) page).getFlutterEngine().getDartExecutor()
                    .call("com.talritix.user/userInfo", "getUserInfo", null));
            assertTrue(user, user.contains("\\\"uid\\\":\\\"1\\\"") && user.contains("\\\"pid\\\":\\\"1001\\\"")
                    && user.contains("\\\"gid\\\":\\\"73666\\\""));
        } finally {
            server.stop();
        }
    }

    @Test
    public void scanPageStoresAndReadsValuesAndGetsScanResults() {
        FlutterContainerActivity page = open("scan/serialNum", "{\"batch\":\"PS20261214001\"}");
        DartExecutor dart = page.getFlutterEngine().getDartExecutor();
        assertEquals(Collections.singletonList("{\"batch\":\"PS20261214001\"}"), dart.listen("scan/serialNum"));

        Map<String, Object> args = new HashMap<>();
        args.put("namespace", "scan");
        args.put("name", "last_code");
        args.put("value", "YD2026121401");
        dart.call(KV, "setItem", args);
        args.remove("value");
        assertTrue(dart.call(KV, "getItem", args).toString().contains("\"value\":\"YD2026121401\""));

        ScanEvent scan = new ScanEvent();
        scan.setContent("YD2026121401");
        RxBus.getDefault().post(scan);
        assertTrue(dart.getSent().contains("com.talritix.scan/scan#scanResult:YD2026121401"));
    }

    @Test
    public void anUnknownMethodIsNotImplemented() {
        FlutterContainerActivity page = open("test/flutter", "{}");
        assertSame(DartExecutor.NOT_IMPLEMENTED, page.getFlutterEngine().getDartExecutor().call(KV, "clear", null));
    }
}
