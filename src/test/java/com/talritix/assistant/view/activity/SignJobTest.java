package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import assistant.common.internet.webplugin.engine.JsApi;

import com.google.gson.JsonObject;
import com.talritix.assistant.R;
import com.talritix.assistant.components.web.AssBrowserActivity;
import com.talritix.assistant.model.entity.sign.SignResponseModel;
import com.talritix.assistant.presenter.sign.SignUpdatePresenter;
import com.talritix.assistant.sign.SignSubmitApi;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** J31 sign lists from the sign entry of the home grid; J32 signing a waybill. */
@RunWith(RobolectricTestRunner.class)
public class SignJobTest implements SignSubmitApi.Listener {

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
    public void signEntryOfTheHomeGridListsTheUnsignedWaybills() {
        SignManagerActivity manager = (SignManagerActivity) AppTestSupport.openFromHome("签收");
        assertEquals(View.VISIBLE, manager.findViewById(R.id.ll_all_menu).getVisibility());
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

    /** J32: a waybill searched for in the sign list is signed on the batch form after an e-signature on the signature page. */
    @Test
    public void aSearchedWaybillIsSignedWithAnESignature() {
        SignManagerActivity manager = (SignManagerActivity) AppTestSupport.openFromHome("签收");
        manager.findViewById(R.id.ll_sign_menu).performClick();
        SignListBaseActivity list = (SignListBaseActivity) AppTestSupport.next(manager);
        list.findViewById(R.id.fl_search_bar).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(list).peekNextStartedActivityForResult();
        SignFilterActivity filter = Robolectric.buildActivity(SignFilterActivity.class, asked.intent).setup().get();
        ((EditText) filter.findViewById(R.id.et_order_num)).setText("7366600901");
        filter.findViewById(R.id.tv_btn_confirm).performClick();
        shadowOf(list).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        shadowOf(list).getNextStartedActivity();
        AppTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return "总计：1票".contentEquals(((TextView) list.findViewById(R.id.tv_num)).getText());
        });
        list.findViewById(R.id.iv_select_all_btn).performClick();
        assertEquals("7366600901", list.getSelectedItems().get(0).orderNum);
        AppTestSupport.settle(100);
        list.findViewById(R.id.tv_action_btn).performClick();
        SignMultiActivity form = (SignMultiActivity) AppTestSupport.next(list);
        AppTestSupport.settle(500);
        form.findViewById(R.id.ll_sign_multi_add).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String url = page.getBundleExtra("default_bundle_key").getString("url");
        assertTrue(url, url.contains("static/H5Lib/html/signature.html?order_num=7366600901&order_length=1"));
        AssBrowserActivity browser = Robolectric.buildActivity(AssBrowserActivity.class, page).setup().get();
        JsApi js = (JsApi) shadowOf(find(browser.getWindow().getDecorView(), WebView.class)).getJavascriptInterface("JsApi");
        js.exec("UploadImg", "success", "onResult", "{\"type\":\"01\",\"name\":\"esign_9001.png\",\"path\":\"sign\"}");
        AppTestSupport.waitFor(() -> form.findViewById(R.id.iv_sign_multi_add).getVisibility() == View.VISIBLE);

        ((CreateOrderTextEdit) form.findViewById(R.id.cote_sign_name)).setContent("张伟");
        form.findViewById(R.id.tv_action_btn).performClick();
        AppTestSupport.waitFor(form::isFinishing);
        assertEquals("张伟", Store.str(server.store().find("orders", "od_link_id", "9001"), "sign_name"));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
