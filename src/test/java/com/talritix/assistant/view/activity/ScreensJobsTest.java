package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.talritix.assistant.R;
import com.talritix.assistant.view.activity.order.CreateOrderSetPersonalActivity;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.manager.AppTestSupport;
import com.talritix.manager.view.LoginActivity;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Screens that had no binding or whose rows sat outside the containers their code toggles. */
@RunWith(RobolectricTestRunner.class)
public class ScreensJobsTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 设置 → 开单设置 → 开单默认值（个人） opens with its rows titled; a declared value saved there is shown when it is reopened. */
    @Test
    public void personalCreateOrderDefaultsOpenFromSettings() {
        AppTestSupport.login();
        Activity settings = AppTestSupport.openFromMe(R.id.system_setting);
        settings.findViewById(R.id.ass_setting_co).performClick();
        Activity list = AppTestSupport.next(settings);
        com.talritix.assistant.view.activity.order.OrderJobsSupport.find(list.getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        Activity personal = AppTestSupport.next(list);
        assertTrue(String.valueOf(personal), personal instanceof CreateOrderSetPersonalActivity);
        assertTrue(AppTestSupport.texts(personal.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("出发地", "声明价值", "保存")));
        // The loading dialog closes once the user's defaults are in.
        AppTestSupport.waitFor(() -> personal.getFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof com.talritix.library.widget.LoadingDialog));
        ((CreateOrderTextEdit) personal.findViewById(R.id.co_te_declared_value)).setContent("500");
        personal.findViewById(R.id.co_sv_save_button).performClick();
        AppTestSupport.waitFor(personal::isFinishing);
        com.talritix.assistant.view.activity.order.OrderJobsSupport.find(list.getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        Activity reopened = AppTestSupport.next(list);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(reopened.getWindow().getDecorView()).contains("500"));
        // The create form takes the user's default.
        Activity form = AppTestSupport.openFromHome("开单");
        AppTestSupport.waitFor(() -> AppTestSupport.texts(form.getWindow().getDecorView()).contains("7366600007"));
        assertTrue(AppTestSupport.texts(form.findViewById(R.id.order_freight_info)).contains("500"));
    }

    /** The start's login screen: account, phone and register each show only their own hinted fields. */
    @Test
    public void loginSwitchesBetweenAccountPhoneAndRegister() {
        AppTestSupport.skipGuide();
        LoginActivity login = (LoginActivity) AppTestSupport.launch();
        View root = login.getWindow().getDecorView();
        assertTrue(AppTestSupport.texts(root).containsAll(java.util.Arrays.asList("企业ID", "用户名", "密码")));
        assertTrue(!AppTestSupport.texts(root).contains("手机号"));
        login.mCbAssPhone.setChecked(true);
        assertTrue(AppTestSupport.texts(root).contains("手机号"));
        assertTrue(!AppTestSupport.texts(root).contains("企业ID"));
        login.findViewById(R.id.tv_label_reg).performClick();
        AppTestSupport.settle(100);
        assertTrue(AppTestSupport.texts(root).containsAll(java.util.Arrays.asList("验证码", "获取验证码")));
        assertEquals(View.GONE, login.findViewById(R.id.assistant).getVisibility());
    }
}
