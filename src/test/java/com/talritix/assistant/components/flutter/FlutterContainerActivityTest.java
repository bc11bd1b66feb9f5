/*
 * Tests FlutterContainerActivity through the engine's DartExecutor double. `open` builds the
 * activity from an intent carrying the initial route and a bundle holding the params string. The
 * tests then call channel methods on the executor, read what it sent, or fetch a registered
 * handler by reflection and call it directly. Only the home-cell test starts a backend and logs
 * in, and it stops the backend in a finally block; the others open the page directly. Covered: the
 * key-value channel's set/get round trip, an RxBus ScanEvent forwarded to the page, an unknown
 * method answering NOT_IMPLEMENTED, and the single-select sheet's reply.
 */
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
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Collections;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J52: a Flutter page's channel calls reach the project's own handlers (the logged-in user's ids among them); native events reach the page. */
@RunWith(RobolectricTestRunner.class)
public class FlutterContainerActivityTest {

    /**
     * Channel on which the page's key-value store handler answers.
     */
    private static final String KV = "com.talritix.storage/kv";

    private FlutterContainerActivity open(String route, String params) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlutterContainerActivity.class);
        // The activity reads its initial route and its params from these two extras.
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
            // Adding serial_num_scan to admin's home list in the store makes the home screen show
            // the 序列号扫描 cell.
            server.store().find("staff", "user_name", "admin").getAsJsonArray("home").add("serial_num_scan");
            Activity page = AppTestSupport.openFromHome("序列号扫描");
            assertTrue(String.valueOf(page), page instanceof FlutterContainerActivity);
            assertEquals("scan/serialNum", ((FlutterContainerActivity) page).getInitialRoute());
            // The reply is read as a string; its quotes appear escaped, so the assertions look for
            // escaped uid, pid and gid pairs with the logged-in user's values.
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
        // The page's params are the one message sent on its route's channel.
        assertEquals(Collections.singletonList("{\"batch\":\"PS20261214001\"}"), dart.listen("scan/serialNum"));

        Map<String, Object> args = new HashMap<>();
        args.put("namespace", "scan");
        args.put("name", "last_code");
        args.put("value", "YD2026121401");
        dart.call(KV, "setItem", args);
        // Dropping the value turns the same map into the getItem arguments for the same namespace
        // and name.
        args.remove("value");
        assertTrue(dart.call(KV, "getItem", args).toString().contains("\"value\":\"YD2026121401\""));

        ScanEvent scan = new ScanEvent();
        scan.setContent("YD2026121401");
        RxBus.getDefault().post(scan);
        // The scan reaches the page as a scanResult call on the scan channel, recorded in the
        // executor's sent list as channel#method:argument.
        assertTrue(dart.getSent().contains("com.talritix.scan/scan#scanResult:YD2026121401"));
    }

    @Test
    public void anUnknownMethodIsNotImplemented() {
        FlutterContainerActivity page = open("test/flutter", "{}");
        // The page's handlers do not answer clear, so the executor returns its NOT_IMPLEMENTED
        // marker.
        assertSame(DartExecutor.NOT_IMPLEMENTED, page.getFlutterEngine().getDartExecutor().call(KV, "clear", null));
    }

    /** The page's single-select sheet with an entry that has no key: it shows every entry, and a tapped row answers its own key and words. */
    @Test
    public void aSingleSelectAnswersTheTappedRowWhenAnEntryHasNoKey() throws Exception {
        FlutterContainerActivity page = open("test/flutter", "{}");
        Map<String, String> truck = new HashMap<>();
        truck.put("show", "整车");
        truck.put("key", "1");
        Map<String, String> express = new HashMap<>();
        express.put("show", "快递");
        express.put("key", "3");
        Map<String, Object> args = new HashMap<>();
        args.put("has_cancel", "1");
        args.put("default_key", "3");
        // The middle entry has no key, and default_key "3" points at 快递.
        args.put("select_list", Arrays.asList(truck, Collections.singletonMap("show", "零担"), express));
        String[] answer = new String[1];
        // The handler is called as Dart would call it; only success records an answer, so an error
        // leaves answer[0] null and the wait below times out.
        handler(page, "com.talritix.view/single_select").onMethodCall(new MethodCall("select", args), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer[0] = String.valueOf(result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
            }

            @Override
            public void notImplemented() {
            }
        });
        AppTestSupport.settle(100);
        android.view.View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Measuring and laying out the sheet's window makes its RecyclerView bind the three rows.
        sheet.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.AT_MOST));
        sheet.layout(0, 0, sheet.getMeasuredWidth(), sheet.getMeasuredHeight());
        List<String> rows = AppTestSupport.texts(sheet.findViewById(com.talritix.assistant.R.id.recycler_view));
        assertEquals(Arrays.asList("整车", "零担", "快递"), rows);
        ((android.view.ViewGroup) sheet.findViewById(com.talritix.assistant.R.id.recycler_view)).getChildAt(2).performClick();
        AppTestSupport.waitFor(() -> answer[0] != null);
        assertTrue(answer[0], answer[0].contains("\"key\":\"3\"") && answer[0].contains("快递"));
    }

    /** The handler the page registered on the channel, as the Dart side reaches it. */
    @SuppressWarnings("unchecked")
    private static MethodChannel.MethodCallHandler handler(FlutterContainerActivity page, String channel) throws ReflectiveOperationException {
        // Reads the executor's private handlers map, keyed by channel name; a channel with no
        // handler gives null.
        java.lang.reflect.Field handlers = DartExecutor.class.getDeclaredField("handlers");
        handlers.setAccessible(true);
        return ((Map<String, MethodChannel.MethodCallHandler>) handlers.get(page.getFlutterEngine().getDartExecutor())).get(channel);
    }
}
