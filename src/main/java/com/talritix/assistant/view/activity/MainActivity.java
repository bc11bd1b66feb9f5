/*
 * Hosts the app's four main tabs as fragments in one content frame above a row of text tabs, and
 * ties the screen to app-wide RxBus events. onCreate builds the views, registers the listeners and
 * reattaches or adds the tab fragments, marking home or the restored visible tab. It then starts
 * the settings, location, alarm, H5 cache, update and global-info work. selectTab and markTab
 * share currentTab, which onCreate sets before any tab click can happen. The unread, push and
 * account-jump listeners live as long as this instance and are removed in onDestroy.
 */
package com.talritix.assistant.view.activity;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.h5cache.DownLoadIntentService;

import com.talritix.assistant.R;
import com.talritix.assistant.components.settings.presenter.GetSettingPresenterImpl;
import com.talritix.assistant.components.location.service.LocationService;
import com.talritix.assistant.components.services.push.PushService;
import com.talritix.assistant.model.entity.event.EventRoleChange;
import com.talritix.assistant.model.entity.event.EventTotalUnReadMsg;
import com.talritix.assistant.model.entity.common.GlobalInfo;
import com.talritix.assistant.model.entity.user.RxBusEventJumpAccount;
import com.talritix.assistant.model.entity.user.UserInfo;
import com.talritix.assistant.model.entity.settings.FunctionItem;
import com.talritix.assistant.presenter3.OrderSearchPresenter;
import com.talritix.assistant.util.AppSession;
import com.talritix.assistant.util.AutoResumeAlarm;
import com.talritix.assistant.util.HomeFunctionManager;
import com.talritix.assistant.util.AppSession;
import com.talritix.assistant.util.UserSessionStore;
import com.talritix.rxbus.RxBus;

import app.base.BaseActivity;
import app.config.AppConfig;
import app.util.DensityUtils;
import app.util.permission.PermissionDispatcher;

import talritix.update.CheckUpdateHelper;

/**
 * The main screen: home grid, messages, contacts and the user's own page as tabs. A launcher
 * shortcut passes int extra "tag": 0 waybill search, 1 create waybill, 2 load scan, 3 messages.
 */
public class MainActivity extends BaseActivity {

    /**
     * The tab constants index tabs, tabViews and TAB_TITLES alike, and they also form each
     * fragment's tag "tab" + index.
     */
    static final int TAB_HOME = 0;
    static final int TAB_MSG = 1;
    static final int TAB_CONTACT = 2;
    static final int TAB_ME = 3;

    private static final String[] TAB_TITLES = {"首页", "消息", "通讯录", "我的"};

    private final Fragment[] tabs = new Fragment[TAB_TITLES.length];
    private final TextView[] tabViews = new TextView[TAB_TITLES.length];
    /**
     * Stays at -1 until onCreate marks the first tab; while it is -1, markTab has no previous tab
     * to grey out.
     */
    private int currentTab = -1;

    private final RxBus.OnEventListener unreadListener = event -> {
        if (event instanceof EventTotalUnReadMsg) {
            String count = ((EventTotalUnReadMsg) event).mTotalUnRead;
            // An empty, null or "0" count shows the plain title; example: "5" gives "消息(5)".
            boolean none = TextUtils.isEmpty(count) || TextUtils.equals(count, "0");
            tabViews[TAB_MSG].setText(none ? TAB_TITLES[TAB_MSG] : TAB_TITLES[TAB_MSG] + "(" + count + ")");
        }
    };

    /** The user's info (loaded by the "me" tab) names the push server; the push socket then connects. */
    private final RxBus.OnEventListener pushListener = event -> {
        // The cast holds because this listener is registered only for EventRoleChange; without a
        // push server in the user info nothing connects.
        UserInfo.WSServer server = ((EventRoleChange) event).getUserInfo().wsServer;
        if (server != null) {
            PushService.Companion.obtain().of(this, server.domain, server.httpPort)
                    .registerLoginMsg(UserSessionStore.getScreenName()).connect();
        }
    };

    /**
     * A jump to another login or organisation (or back) is a new session: the main screen starts
     * again, as after a login, once the session's global info is in, so its tabs read none of the
     * last session's (the me tab keeps the jump's back-mode flag from it).
     */
    private final RxBus.OnEventListener jumpListener = event ->
            AppSession.getInstance().refreshGlobalInfoWithCallback(true, new AppSession.GlobalInfoCallback() {
                @Override
                public void onSuccess(GlobalInfo globalInfo) {
                    restart();
                }

                @Override
                public void onFailure() {
                    restart();
                }
            });

    /**
     * Starting a fresh MainActivity and finishing this one rebuilds every tab from scratch, and
     * this instance's onDestroy then drops its listeners.
     */
    private void restart() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createContentView());
        // The listeners are registered before the tab fragments are added, so events the tabs post
        // while loading already have a receiver.
        RxBus.getDefault().register(unreadListener, EventTotalUnReadMsg.class);
        RxBus.getDefault().register(pushListener, EventRoleChange.class);
        RxBus.getDefault().register(jumpListener, RxBusEventJumpAccount.class);

        // The tabs have no views until onCreate returns, so none may be shown before: new ones are
        // added hidden except home, restored ones keep their state.
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        int shown = TAB_HOME;
        for (int i = 0; i < tabs.length; i++) {
            // A fragment the manager already holds under this tag was restored after recreation;
            // reusing it avoids stacking a second copy in the same frame.
            tabs[i] = manager.findFragmentByTag("tab" + i);
            if (tabs[i] == null) {
                tabs[i] = newTab(i);
                transaction.add(R.id.content, tabs[i], "tab" + i);
                if (i != TAB_HOME) {
                    transaction.hide(tabs[i]);
                }
            } else if (!tabs[i].isHidden()) {
                // A restored fragment that is not hidden was the visible tab, so it is marked
                // instead of home; if more than one is visible, the last one wins.
                shown = i;
            }
        }
        // commitNow applies the adds and hides at once, so tabs[] and the manager agree before
        // markTab and before any tab click.
        transaction.commitNow();
        markTab(shown);

        new GetSettingPresenterImpl(this, new SupportOpTypeCallback(this)).load("support_op_type");
        new OrderSearchPresenter(new MainActivityUpdateCallback(this)).clearOrgSuggest();
        // Location permission is asked for only while it is not granted;
        // LocationPermissionCallback handles the answer.
        if (!PermissionDispatcher.getInstance().hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionDispatcher.getInstance().requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new LocationPermissionCallback(this));
        }
        LocationService.setOperation(this, 1);
        AutoResumeAlarm.getInstance().startAutoAlarm(this);
        // The H5 cache: the manifest beside the H5 pages lists the files to keep.
        DownLoadIntentService.startManifestDownload(this, AppConfig.getBaseUrl() + "static/h5/manifest.json");
        CheckUpdateHelper.getInstance().checkUpdate(this, false);
        AppSession.getInstance().refreshGlobalInfo(true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Only a fresh start opens the shortcut, so a restore after recreation keeps whichever
            // tab was showing. onPostCreate runs after onStart, by which point the tabs added in
            // onCreate have their views.
            openShortcut(getIntent().getIntExtra("tag", -1));
        }
    }

    /**
     * The default branch covers TAB_ME, and any index outside 0 to 2 also gets a UserInfoFragment.
     */
    private Fragment newTab(int index) {
        switch (index) {
            case TAB_HOME:
                return new HeadFragment();
            case TAB_MSG:
                return new MsgFragment();
            case TAB_CONTACT:
                return new ContactFragment();
            default:
                return new UserInfoFragment();
        }
    }

    private View createContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.content);
        // A height of 0 with weight 1 lets the content frame take all the height the tab bar
        // leaves.
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(this);
        int padding = DensityUtils.dp2px(this, 12);
        for (int i = 0; i < TAB_TITLES.length; i++) {
            final int index = i;
            tabViews[i] = new TextView(this);
            tabViews[i].setText(TAB_TITLES[i]);
            tabViews[i].setGravity(Gravity.CENTER);
            tabViews[i].setPadding(0, padding, 0, padding);
            tabViews[i].setOnClickListener(v -> selectTab(index));
            // Width 0 with weight 1 gives each tab an equal share of the bar.
            bar.addView(tabViews[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(bar);
        return root;
    }

    void selectTab(int index) {
        // Clicking the tab already shown does nothing.
        if (index == currentTab) {
            return;
        }
        // This needs currentTab to be 0 or more, which markTab in onCreate ensures before any
        // click.
        getFragmentManager().beginTransaction().hide(tabs[currentTab]).show(tabs[index]).commitNow();
        markTab(index);
    }

    private void markTab(int index) {
        if (currentTab >= 0) {
            tabViews[currentTab].setTextColor(getResources().getColor(R.color.ass_color_999999));
        }
        tabViews[index].setTextColor(getResources().getColor(R.color.ass_text_primary_stress));
        currentTab = index;
    }

    private void openShortcut(int tag) {
        switch (tag) {
            // On a fresh start tabs[TAB_HOME] is the HeadFragment that newTab made for index 0, so
            // the cast holds.
            case 0:
                ((HeadFragment) tabs[TAB_HOME]).clickSearch();
                break;
            case 1:
                openFunction(HomeFunctionManager.CO_ORDER);
                break;
            case 2:
                openFunction(HomeFunctionManager.SCAN_FOR_LOAD);
                break;
            case 3:
                selectTab(TAB_MSG);
                break;
            // Any other tag, including the -1 default when no extra was passed, leaves the home
            // tab showing.
            default:
                break;
        }
    }

    /**
     * Opens a home function the way its grid cell does, so the server's permission still applies.
     */
    private void openFunction(String key) {
        FunctionItem item = HomeFunctionManager.findFunctionByKey(key);
        // A key with no matching function opens nothing.
        if (item != null) {
            HomeFunctionManager.getInstance().showFunctionNotice(this, HomeFunctionManager.getInstance().buildNavTarget(item));
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering keeps the bus from calling into a destroyed activity, which matters
        // because restart() leaves a new instance listening as well.
        RxBus.getDefault().unregister(unreadListener);
        RxBus.getDefault().unregister(pushListener);
        RxBus.getDefault().unregister(jumpListener);
        super.onDestroy();
    }
}
