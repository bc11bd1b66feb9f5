/*
 * Drives the main screen in Robolectric against a local backend. Each test starts the backend and
 * logs in before MainActivity is built, and the backend is stopped after the test. One test
 * scrolls the home grid to its last cell, checks that it reads 全部, and checks that it opens
 * AllFunctionActivity listing 开单. One test edits the 全部 screen and reads the stored home list back
 * from the server. One test logs out from the me tab and checks both the session flag and the
 * LoginActivity start.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.talritix.assistant.R;
import com.talritix.assistant.util.UserSessionStore;
import com.talritix.manager.AppTestSupport;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J6 (logout from the "me" tab) and J7 (the home grid's "all" cell) from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Started fresh in setUp and stopped in tearDown; tests also read its store to see what the
     * screens saved.
     */
    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend();
        // Logging in before the activity is built lets MainActivity open with a session, which the
        // logout test asserts before it does anything.
        AppTestSupport.login();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theAllCellOpensEveryFunctionGroupOfTheServer() {
        RecyclerView grid = main.findViewById(R.id.glrv_main);
        // The grid fills from the backend, so the test waits for more than one cell before it
        // takes the last position as the 全部 cell.
        AppTestSupport.waitFor(() -> grid.getAdapter().getItemCount() > 1);
        AppTestSupport.settle(300);
        int last = grid.getAdapter().getItemCount() - 1;
        // Only laid-out cells have a view holder, so the last cell is scrolled into view and given
        // time to settle before findViewHolderForAdapterPosition is read.
        grid.scrollToPosition(last);
        AppTestSupport.settle(300);
        View all = grid.findViewHolderForAdapterPosition(last).itemView;
        assertTrue(AppTestSupport.texts(all).contains("全部"));
        all.findViewById(R.id.rl_item).performClick();
        AppTestSupport.settle(300);

        // The screen started by the cell's click; its class is printed in the failure message if
        // it is not AllFunctionActivity.
        Activity functions = AppTestSupport.next(main);
        assertTrue(String.valueOf(functions), functions instanceof AllFunctionActivity);
        // The function groups arrive from the server, so the test waits for 开单 to appear before it
        // reads the texts for the assertion.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(functions.getWindow().getDecorView()).contains("开单"));
        List<String> texts = AppTestSupport.texts(functions.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("开单"));
    }

    /** J7: while editing 全部, a function just added to the home group is taken off again by a tap on it there; the save keeps it off. */
    @Test
    public void aFunctionJustAddedToTheHomeGroupCanBeTakenOffAgain() {
        Activity all = AppTestSupport.openFromHome("全部");
        AppTestSupport.waitFor(() -> AppTestSupport.texts(all.getWindow().getDecorView()).contains("开单"));
        // The first menu_edit click enters editing; the matching click after the two taps ends
        // editing and saves, which brings the 操作成功 tip.
        shadowOf(all).clickMenuItem(R.id.menu_edit);
        com.talritix.assistant.view.activity.order.OrderJobsSupport.tap(all, "车辆管理"); // a catalog cell: added
        com.talritix.assistant.view.activity.order.OrderJobsSupport.tap(all, "车辆管理"); // now first in the home group: taken off
        shadowOf(all).clickMenuItem(R.id.menu_edit);
        AppTestSupport.waitFor(() -> com.talritix.assistant.view.activity.order.OrderJobsSupport.shownTips().contains("操作成功"));
        // Staff row 1 is the logged-in admin's; as text, its stored home array must no longer name
        // carMgr after the save.
        assertFalse(server.store().find("staff", "id", "1").get("home").toString(),
                server.store().find("staff", "id", "1").get("home").toString().contains("carMgr"));
    }

    @Test
    public void logoutFromTheMeTabEndsTheSessionAndOpensLogin() {
        assertTrue(UserSessionStore.isLoggedIn());
        main.selectTab(MainActivity.TAB_ME);
        main.findViewById(R.id.logout).performClick();
        // The logout click shows a confirm dialog; the test waits for it, then presses its
        // positive button.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_btn_positive).performClick();

        // The session flag is cleared by the confirm, and the settle lets the LoginActivity start
        // be recorded before the application's next started intent is read.
        AppTestSupport.waitFor(() -> !UserSessionStore.isLoggedIn());
        AppTestSupport.settle(300);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(next), next != null && next.getComponent().getClassName().endsWith("LoginActivity"));
        assertFalse(UserSessionStore.isLoggedIn());
    }
}
