package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.JsonObject;
import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.settings.FunctionItem;
import com.talritix.assistant.model.entity.sign.SignResponseModel;
import com.talritix.assistant.presenter.sign.SignUpdatePresenter;
import com.talritix.assistant.sign.SignSubmitApi;
import com.talritix.manager.AppTestSupport;

import backend.BackendServer;
import backend.Store;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J31 sign lists from the sign entry of the home grid; J32 signing a waybill. */
@RunWith(RobolectricTestRunner.class)
public class SignJobTest implements SignSubmitApi.Listener {

    private static final String SIGN_ENTRY = "{\"key\":\"signMgr\",\"permission\":\"2\",\"nodes\":["
            + "{\"key\":\"sign_print_bill\",\"permission\":\"2\"},{\"key\":\"sign\",\"permission\":\"2\"},"
            + "{\"key\":\"gather\",\"permission\":\"2\"},{\"key\":\"signed_order\",\"permission\":\"1\"}]}";

    private BackendServer server;
    private SignResponseModel signed;
    private SignResponseModel refused;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend();
        AppTestSupport.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signEntryShowsPermittedMenusAndListsTheUnsignedWaybills() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", GsonUtil.getGson().fromJson(SIGN_ENTRY, FunctionItem.class));
        SignManagerActivity manager = Robolectric.buildActivity(SignManagerActivity.class,
                new Intent().putExtra("default_bundle_key", bundle)).setup().get();
        assertEquals(8, manager.findViewById(R.id.ll_signed_menu).getVisibility());
        manager.findViewById(R.id.ll_sign_menu).performClick();
        SignListBaseActivity list = (SignListBaseActivity) AppTestSupport.next(manager);
        assertTrue(list instanceof SignListUnsignActivity);
        AppTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            list.findViewById(R.id.iv_select_all_btn).performClick();
            return list.getSelectedItems().size() > 0;
        });
        long unsigned = server.store().where("orders", "company_id", "1001").stream()
                .filter(o -> !"已签收".equals(Store.str(o, "sign_st"))).count();
        assertEquals(unsigned, list.getSelectedItems().size());
        assertTrue(list.getSelectedItems().stream().noneMatch(w -> "7366600903".equals(w.orderNum)));
    }

    @Test
    public void withoutMenusTheSignEntryCloses() {
        SignManagerActivity manager = Robolectric.buildActivity(SignManagerActivity.class).setup().get();
        assertTrue(manager.isFinishing());
    }

    @Test
    public void signingAWaybillOnceOnly() {
        JsonObject detail = new JsonObject();
        detail.addProperty("od_link_id", "9001");
        detail.addProperty("sign_name", "张伟");
        new SignUpdatePresenter(this).onSignPrepared(detail, new JsonObject(), false);
        AppTestSupport.waitFor(() -> signed != null || refused != null);
        assertEquals("9001", signed.successIds.get(0));
        assertEquals("已签收", Store.str(server.store().find("orders", "od_link_id", "9001"), "sign_st"));
        new SignUpdatePresenter(this).onSignPrepared(detail, new JsonObject(), false);
        AppTestSupport.waitFor(() -> refused != null);
        assertEquals("运单已签收", refused.failedDetail.get(0).msg);
    }

    @Override
    public void onSignSuccess(SignResponseModel data) {
        signed = data;
    }

    @Override
    public void onSignFailed(SignResponseModel data) {
        refused = data;
    }
}
