/*
 * Exercises the in-app browser's JS plugins and its WebView clients under Robolectric. setUp
 * starts the browser through its own start helper and builds the activity from the intent that was
 * started. It then finds the activity's WebView and takes the object injected as "JsApi", so tests
 * call plugins through the same entry point page script uses. Plugins answer by evaluating an
 * onResult("...") script on the WebView from a background task; answer polls for that script and
 * decodes it into JSON. The loan test moves the web and page fields to the activities it opens,
 * because answer always reads the current web field.
 */
package com.talritix.assistant.components.web.jsbridge;

import static com.talritix.assistant.view.activity.order.OrderJobsSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import assistant.common.internet.webplugin.engine.JsApi;

import backend.BackendServer;

import com.talritix.assistant.components.web.AssBrowserActivity;
import com.talritix.manager.AppTestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;

/** J51: the home grid's web cells open H5 pages in the app's browser, whose pages call the plugins through window.JsApi. */
@RunWith(RobolectricTestRunner.class)
public class PagePluginsTest {

    private AssBrowserActivity browser;
    private WebView web;
    private JsApi page;

    @Before
    public void setUp() {
        // start only fires an intent. The intent is captured from the application shadow and
        // replayed into buildActivity, so the activity receives the same extras.
        AssBrowserActivity.start(RuntimeEnvironment.getApplication(), "https://h5.example.test/loan");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        browser = Robolectric.buildActivity(AssBrowserActivity.class, intent).setup().get();
        web = find(browser.getWindow().getDecorView(), WebView.class);
        // The object the browser added as a JavaScript interface named "JsApi", cast back to JsApi
        // so the test can call exec on it directly.
        page = (JsApi) shadowOf(web).getJavascriptInterface("JsApi");
    }

    /** The result object the page's callback got (the bridge answers from a background task). */
    private JSONObject answer() throws Exception {
        long end = System.currentTimeMillis() + 5000;
        String js = null;
        // Stops at the first non-null script. This assumes nothing else was evaluated on this
        // WebView before the plugin's answer.
        while (js == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            js = shadowOf(web).getLastEvaluatedJavascript();
            Thread.sleep(20);
        }
        assertNotNull("no answer", js);
        assertTrue(js, js.startsWith("onResult(\""));
        // Strips the 10-character prefix onResult(" and the two closing characters "), then
        // URL-decodes the rest. For example, onResult("%7B%22code%22%3A3%7D") becomes {"code":3}.
        return new JSONObject(URLDecoder.decode(js.substring(10, js.length() - 2), "UTF-8"));
    }

    private JsApi bridgeOf(Activity activity) {
        // Also repoints the shared web field, so a later answer call reads this activity's
        // WebView.
        web = find(activity.getWindow().getDecorView(), WebView.class);
        return (JsApi) shadowOf(web).getJavascriptInterface("JsApi");
    }

    @Test
    public void theLoanCellOpensItsPageWhichOpensAnother() throws Exception {
        BackendServer server = AppTestSupport.startBackend();
        try {
            AppTestSupport.login();
            // Adds "loan" to admin's home cells in the backend store before the home screen opens,
            // so the grid offers the 贷款 cell.
            server.store().find("staff", "user_name", "admin").getAsJsonArray("home").add("loan");
            Activity loan = AppTestSupport.openFromHome("贷款");
            // From here on, page is the loan page's bridge. bridgeOf(apply) below only moves web
            // and its result is dropped, so the later empty-URL call still goes through the loan
            // page.
            page = bridgeOf(loan);
            assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("https://h5.example/loan/index.html"));
            page.exec("JumpPage", "jumpNewWeb", "onResult", "https://h5.example/loan/apply.html");
            Activity apply = AppTestSupport.next(loan);
            bridgeOf(apply);
            assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://h5.example/loan/apply.html"));
            // The empty URL is refused, and the refusal is evaluated on the loan page's WebView.
            // That is why web is pointed back at the loan page before answer reads it.
            page.exec("JumpPage", "jumpNewWeb", "onResult", "");
            web = find(loan.getWindow().getDecorView(), WebView.class);
            JSONObject refused = answer();
            assertEquals(3, refused.getInt("code"));
            assertEquals("url 不能为空", refused.getString("msg"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aPagePicksOneEntryFromTheSheet() throws Exception {
        page.exec("SelectAction", "singleMore", "onResult",
                "{\"showList\":[{\"key\":\"sh\",\"value\":\"上海\"},{\"key\":\"bj\",\"value\":\"北京\"}]}");
        // Runs the plugin's posted work so the sheet exists before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) browser.getFragmentManager().findFragmentByTag("multiSelectActionSheet");
        RecyclerView list = find(sheet.getDialog().getWindow().getDecorView(), RecyclerView.class);
        // The list is measured and laid out by hand so that its adapter binds rows. After that,
        // child 1 is the second entry, "bj".
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 800);
        list.getChildAt(1).performClick();
        // data holds the selection as a JSON string, so it is parsed a second time before reading
        // the first element of result.
        JSONObject chosen = new JSONObject(answer().getString("data")).getJSONArray("result").getJSONObject(0);
        assertEquals("bj", chosen.getString("key"));
        assertEquals("北京", chosen.getString("value"));
    }

    /** A page saving an image whose link can't be reached is told the save failed. */
    @Test
    public void savingAnImageThatCantBeFetchedFails() throws Exception {
        // The permission is granted first so the plugin gets as far as fetching the image. Port 1
        // on localhost is not expected to answer, so the fetch fails.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.exec("Image", "saveLocal", "onResult", "{\"imageUrl\":\"http://localhost:1/poster.png\"}");
        JSONObject refused = answer();
        assertEquals(3, refused.getInt("code"));
        assertEquals("参数错误", refused.getString("msg"));
    }

    @Test
    public void aSheetWithoutEntriesIsRefused() throws Exception {
        page.exec("SelectAction", "singleMore", "onResult", "{\"showList\":[]}");
        JSONObject refused = answer();
        assertEquals(3, refused.getInt("code"));
        assertEquals("显示列表不能为空", refused.getString("msg"));
    }

    /** A page the WebView has finished loading stays on the screen (not the error layout). */
    @Test
    public void aLoadedPageStaysShown() {
        // Calls the client's finish hook directly, because no page actually loads in the test.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.isShown());
    }

    /** A page's file field opens 拍照/选择照片; backing out of that sheet hands the page no file, so its field works again. */
    @Test
    public void backingOutOfTheFileSheetHandsThePageNoFile() {
        // Records every value handed to the page's file callback, so the test can tell "no call"
        // apart from "a call with null".
        java.util.List<android.net.Uri[]> handed = new java.util.ArrayList<>();
        // The WebView's step when the user taps the page's file field.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, handed::add, new android.webkit.WebChromeClient.FileChooserParams() {
            // Only the mode and the accept types carry meaning here: a single image file. The
            // other overrides return neutral values.
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        });
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog sheet = ((DialogFragment) browser.getFragmentManager().findFragmentByTag("actionSheet")).getDialog();
        assertTrue(AppTestSupport.texts(sheet.getWindow().getDecorView()).contains("选择照片"));
        // The key goes down and then up, as a real press does; a dialog cancels on the key's
        // release.
        sheet.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        sheet.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        // Exactly one call is expected, carrying null rather than an empty array.
        assertEquals(1, handed.size());
        assertNull(handed.get(0));
    }
}
