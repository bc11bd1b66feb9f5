/*
 * Drives BatchSignPresenter's settle and cancel-sign calls against a local backend that is started
 * and logged into before each test. It then checks both the stored order fields and what the
 * presenter reports back. The test class is its own listener: each callback stores its argument in
 * one of two fields. run clears both fields, starts the action and blocks until either one is set,
 * so each check reads the outcome of the one action just run.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;

import com.talritix.assistant.presenter.sign.BatchSignPresenter;
import com.talritix.assistant.sign.SignActionApi;
import com.talritix.manager.AppTestSupport;

import backend.BackendServer;
import backend.Store;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Collection (settle) and cancel-sign of the sign lists: what the stand-in keeps and what the screen is told. */
@RunWith(RobolectricTestRunner.class)
public class SignActionRulesTest implements SignActionApi.Listener {

    private BackendServer server;
    private Integer done;
    private String error;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend();
        AppTestSupport.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Both fields are cleared first because the refusal test calls run three times in a row;
     * without that, each later wait would end at once on the previous call's value.
     */
    private void run(Runnable action) {
        done = null;
        error = null;
        action.run();
        AppTestSupport.waitFor(() -> done != null || error != null);
    }

    @Test
    public void settlingMarksTheWaybillCollected() {
        run(() -> new BatchSignPresenter(this).onSettled(new ArrayList<>(Arrays.asList("9001"))));
        assertEquals(Integer.valueOf(SignActionApi.Listener.ACTION_SETTLE), done);
        assertEquals("1", Store.str(server.store().find("orders", "od_link_id", "9001"), "settle_st"));
    }

    @Test
    public void unknownWaybillOrUnsignedCancelIsRefused() {
        // The first expected message says the waybill does not exist: "nope" matches no
        // od_link_id.
        run(() -> new BatchSignPresenter(this).onSettled(new ArrayList<>(Arrays.asList("nope"))));
        assertEquals("运单不存在", error);
        // Order 9001 is still unsigned here, so cancelling its sign is refused. 9003 is accepted,
        // and its sign_st ends as 未签收.
        run(() -> new BatchSignPresenter(this).onCancelled(new ArrayList<>(Arrays.asList("9001"))));
        assertEquals("所选运单未签收，无法取消签收", error);
        run(() -> new BatchSignPresenter(this).onCancelled(new ArrayList<>(Arrays.asList("9003"))));
        assertEquals(Integer.valueOf(SignActionApi.Listener.ACTION_CANCEL), done);
        assertEquals("未签收", Store.str(server.store().find("orders", "od_link_id", "9003"), "sign_st"));
    }

    @Override
    public void onActionResult(int action, String data) {
        // The text handed to this callback is kept in error, which the refusal checks compare with
        // the expected message.
        error = data;
    }

    @Override
    public void onActionError(int action) {
        // The action code handed here is kept in done, which the success checks compare with
        // ACTION_SETTLE or ACTION_CANCEL.
        done = action;
    }
}
