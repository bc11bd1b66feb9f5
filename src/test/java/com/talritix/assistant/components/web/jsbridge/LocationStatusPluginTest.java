/*
 * Drives the location-status plugin through a real bridge, the same way a page's script would.
 * setUp attaches a bridge to a WebView, registers the plugin on it and wraps the bridge in the
 * page-side JsApi. Each test then calls exec with a service, an action, a callback name and a JSON
 * argument. One test checks the upload interval that the plugin writes to the preference store for
 * status "1" and then status "7". The other polls the WebView's last evaluated script for the
 * error answers to an unknown service and to an unknown action.
 */
package com.talritix.assistant.components.web.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import assistant.common.internet.webplugin.engine.JsApi;
import assistant.common.internet.webplugin.engine.WebPluginBridge;

import com.talritix.assistant.components.location.service.LocationService;

import app.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J51: a page calls the JS bridge as it would through JsApi.exec; the project's plugin answers. */
@RunWith(RobolectricTestRunner.class)
public class LocationStatusPluginTest {

    /**
     * The WebView on which the bridge evaluates its callback scripts; answer reads those scripts
     * back from its shadow.
     */
    private WebView web;
    private JsApi page;

    @Before
    public void setUp() {
        web = new WebView(RuntimeEnvironment.getApplication());
        WebPluginBridge bridge = new WebPluginBridge(web);
        bridge.registerPlugin(new LocationStatusPlugin(null));
        page = new JsApi(bridge);
    }

    private int interval() {
        // The default is -1, so a missing value fails the equality checks instead of matching a
        // real interval.
        return PreferenceStore.getInt("152e071200d0435c", "ass_location_upload_interval_time", -1);
    }

    @Test
    public void pageSwitchesLocationUploadToHighThenLowFrequency() {
        // The status travels as a JSON string. "1" is expected to switch to the busy interval and
        // also to store 20 under a second key.
        page.exec("LocationStatus", "change", "onStatus", "{\"status\":\"1\"}");
        assertEquals(LocationService.busyIntervalSeconds, interval());
        assertEquals(20, (int) PreferenceStore.getInt("152e071200d0435c", "4d07ae236e33c139", -1));
        page.exec("LocationStatus", "change", "onStatus", "{\"status\":\"7\"}");
        assertEquals(LocationService.uploadIntervalSeconds, interval());
    }

    /** The answer the page's callback got (the bridge calls back from a background task). */
    private String answer(String expected) throws InterruptedException {
        // Polls for up to five seconds, idling the main looper each round so that work posted
        // there runs. It stops early once the expected text appears; on timeout it returns
        // whatever script was evaluated last.
        long end = System.currentTimeMillis() + 5000;
        String js = null;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            js = shadowOf(web).getLastEvaluatedJavascript();
            if (js != null && js.contains(expected)) {
                break;
            }
            Thread.sleep(20);
        }
        return js;
    }

    @Test
    public void anUnknownServiceOrActionIsAnsweredWithAnError() throws InterruptedException {
        page.exec("Nope", "change", "onResult", "{}");
        // The error text shows "+" in place of a space because the callback argument is
        // URL-encoded.
        String js = answer("invalid+service");
        assertTrue(js, js.startsWith("onResult(") && js.contains("invalid+service"));
        // The service is known but the action "fly" is not, so the second error comes from the
        // action check.
        page.exec("LocationStatus", "fly", "onResult", "{}");
        assertTrue(answer("invalid+action").contains("invalid+action"));
    }
}
