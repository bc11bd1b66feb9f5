/*
 * Robolectric tests of abnormal-event handling against a local backend, which is started and
 * logged into before each test and stopped after. The class implements OpAbnormalApi.View2 itself,
 * so the presenter reports back through showMessage and onOperateSuccess, which fill the message
 * and answer fields. await clears both fields, runs a call and waits until either is set. The
 * first test drives the list screen opened from the home grid and its filter screen. The second
 * drives the presenter directly and reads the backend's store to see the effect of each step.
 */
package com.talritix.assistant.components.abnormal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import assistant.common.internet.ApiResponse;

import com.google.gson.JsonObject;
import com.talritix.assistant.components.abnormal.api.OpAbnormalApi;
import com.talritix.assistant.components.abnormal.presenter.OpAbnormalPresenterImpl;
import com.talritix.manager.AppTestSupport;
import com.talritix.manager.Visible;

import backend.BackendServer;
import backend.Store;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J33 the abnormal list screen; J34 registering, auditing and dealing with an abnormal event. */
@RunWith(RobolectricTestRunner.class)
public class AbnormalJobTest implements OpAbnormalApi.View2 {

    private BackendServer server;
    /**
     * Set by onOperateSuccess and cleared by await before each call.
     */
    private ApiResponse answer;
    /**
     * Set by showMessage and cleared by await before each call.
     */
    private String message;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend();
        AppTestSupport.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The list's 筛选, left once with back (the list reloads), opens again with its choices, before and after the reload; its 确定 hands back 全部. */
    @Test
    public void abnormalEntryOfTheHomeGridListsTheRegisteredEvent() {
        // The home grid entry opens the list screen, which is why the cast holds.
        ExceptionListActivity list = (ExceptionListActivity) AppTestSupport.openFromHome("异常管理");
        // Waits until the event number YC000001 appears, so the list has loaded before its menu is
        // used.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(list.getWindow().getDecorView()).toString().contains("YC000001"));
        // Menu item 1 opens the filter screen, and next fetches the activity it started.
        org.robolectric.Shadows.shadowOf(list).clickMenuItem(1);
        android.app.Activity left = AppTestSupport.next(list);
        left.onBackPressed();
        // The system hands the list the cancelled result; the list reloads.
        org.robolectric.Shadows.shadowOf(list).receiveResult(left.getIntent(), android.app.Activity.RESULT_CANCELED, null);
        // Opened again straight away, before the reload is answered, it still has its choices and 确定 works.
        org.robolectric.Shadows.shadowOf(list).clickMenuItem(1);
        android.app.Activity early = AppTestSupport.next(list);
        // The filter must still show the three all-choices even though the reload is still
        // pending.
        assertTrue(AppTestSupport.texts(early.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("全部网点", "全部类型", "全部状态")));
        Visible.tap(early.findViewById(com.talritix.assistant.R.id.tv_confirm));
        // Confirming with every choice left at all returns type "0".
        assertEquals("0", org.robolectric.Shadows.shadowOf(early).getResultIntent().getStringExtra("type"));
        org.robolectric.Shadows.shadowOf(list).receiveResult(early.getIntent(), android.app.Activity.RESULT_CANCELED, null);
        // Advances the main looper's clock by one second, so delayed work posted by the reload
        // runs.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Waits until the filter_exception_list_data preference is non-empty before the filter is
        // opened a third time.
        AppTestSupport.waitFor(() -> !app.util.PreferenceStore.getString("152e071200d0435c", "filter_exception_list_data", "").isEmpty());
        org.robolectric.Shadows.shadowOf(list).clickMenuItem(1);
        android.app.Activity filter = AppTestSupport.next(list);
        assertTrue(AppTestSupport.texts(filter.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("全部网点", "全部类型", "全部状态")));
        Visible.tap(filter.findViewById(com.talritix.assistant.R.id.tv_confirm));
        // After the reload, confirming with the defaults returns status "0".
        assertEquals("0", org.robolectric.Shadows.shadowOf(filter).getResultIntent().getStringExtra("status"));
    }

    private void await(Runnable call) {
        answer = null;
        message = null;
        call.run();
        // Both fields are cleared before the call, so a result from an earlier step cannot end the
        // wait.
        AppTestSupport.waitFor(() -> answer != null || message != null);
    }

    @Test
    public void registerAuditAndDealWithAnEvent() {
        OpAbnormalPresenterImpl presenter = new OpAbnormalPresenterImpl(this);
        JsonObject info = new JsonObject();
        info.addProperty("rmk", "少一件");
        // Without a type, operateBatch is expected to answer with the message asking for an
        // abnormal type.
        await(() -> presenter.operateBatch(Collections.singletonList("9001"), "1", info));
        assertEquals("请选择异常类型", message);
        // With type "2" added, the same call is expected to create exactly one abnormal for order
        // link 9001.
        info.addProperty("type", "2");
        await(() -> presenter.operateBatch(Collections.singletonList("9001"), "1", info));
        // Reads the backend's abnormals records directly to check what the call created.
        List<JsonObject> made = server.store().where("abnormals", "od_link_id", "9001");
        assertEquals(1, made.size());
        String id = Store.str(made.get(0), "id");
        // Calling operateState before operate is expected to be refused with a message saying the
        // abnormal cannot be handled.
        await(() -> presenter.operateState("1", id, new JsonObject()));
        assertTrue(message.contains("不能处理异常"));
        // operate is expected to move the state to "2", and operateState afterwards to "3".
        await(() -> presenter.operate("1", id, new JsonObject()));
        assertEquals("2", Store.str(made.get(0), "state"));
        await(() -> presenter.operateState("1", id, new JsonObject()));
        assertEquals("3", Store.str(made.get(0), "state"));
    }

    @Override
    public void showMessage(int type, String message) {
        // Only the message is kept; the type is not used by these tests.
        this.message = message;
    }

    @Override
    public void onOperateSuccess(int type, ApiResponse response) {
        // Any response counts as an answer for await.
        answer = response;
    }
}
