/*
 * Hosts three fragments switched by a hand-built tab bar: batch detail, loading list and arrival
 * list. onCreate reads the launch bundle, builds the bar above a content frame, and adds or reuses
 * one fragment per tab under the tags "tab0" to "tab2". It then hides them all and shows the
 * requested tab through selectTab, which keeps exactly one tab visible and its label selected. The
 * public getters expose the launch values, and showArrivalTab jumps to the list that fits
 * arriveType.
 */
package com.talritix.assistant.view.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritix.assistant.R;

import app.base.BaseActivity;
import app.route.annotation.RoutePath;

/**
 * One vehicle batch: its detail (with the arrive action), the loaded waybills and the arrived
 * waybills. arriveType 0 is the departing side, 1 the arriving side.
 */
@RoutePath(path = "car/arrive")
public class CarArriveActivity extends BaseActivity {

    /**
     * These indices are positions in TAB_TITLES, tabs and tabViews. They must stay in step with
     * the fragment choice in onCreate.
     */
    public static final int TAB_DETAIL = 0;
    public static final int TAB_LOADING = 1;
    public static final int TAB_ARRIVAL = 2;
    private static final String[] TAB_TITLES = {"批次详情", "装车清单", "到车清单"};

    /**
     * Sized from TAB_TITLES. In onCreate, every index other than TAB_DETAIL and TAB_LOADING
     * receives a CarArrivalListFragment.
     */
    private final Fragment[] tabs = new Fragment[TAB_TITLES.length];
    private final TextView[] tabViews = new TextView[TAB_TITLES.length];
    /**
     * -1 means no tab is shown yet, so the first selectTab has nothing to hide.
     */
    private int currentTab = -1;

    private String batchLinkId;
    private String companyId;
    private int arriveType;
    private boolean passBatch;

    /**
     * Shortcut that launches with passBatch false.
     */
    public static void start(Context context, String linkId, String basicId, String companyId, int arriveType, int tab) {
        start(context, linkId, basicId, companyId, arriveType, tab, false);
    }

    public static void start(Context context, String linkId, String basicId, String companyId, int arriveType, int tab, boolean passBatch) {
        Intent intent = new Intent(context, CarArriveActivity.class);
        Bundle b = new Bundle();
        b.putString("b_link_id", linkId);
        b.putString("b_basic_id", basicId);
        b.putString("company_id", companyId);
        b.putInt("arrive_type", arriveType);
        b.putInt("tab", tab);
        b.putBoolean("pass_batch", passBatch);
        intent.putExtra("default_bundle_key", b);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getBundle();
        // A missing link id becomes "0", a missing company id "", and a missing arrive type 0,
        // which is the departing side.
        batchLinkId = b.getString("b_link_id", "0");
        companyId = b.getString("company_id", "");
        arriveType = b.getInt("arrive_type", 0);
        passBatch = b.getBoolean("pass_batch", false);
        setContentView(createContentView());
        initAppBar(arriveType == 0 ? "车辆发车" : "车辆到达", true);

        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            // After the activity is recreated, the fragment manager already holds fragments under
            // these tags. Looking them up first avoids adding a second copy of each.
            tabs[i] = manager.findFragmentByTag("tab" + i);
            if (tabs[i] == null) {
                tabs[i] = i == TAB_DETAIL ? new CarBatchDetailFragment()
                        : i == TAB_LOADING ? new CarLoadingListFragment() : new CarArrivalListFragment();
                transaction.add(R.id.content, tabs[i], "tab" + i);
            }
            // Every fragment is hidden, including reused ones, so that only the tab chosen by
            // selectTab becomes visible.
            transaction.hide(tabs[i]);
        }
        // commitNow runs the add and hide synchronously, so all fragments exist before selectTab
        // queues its own show transaction.
        transaction.commitNow();
        // An out-of-range "tab" value such as 5 is rejected by selectTab's guard, which leaves
        // every fragment hidden.
        selectTab(b.getInt("tab", TAB_DETAIL));
    }

    private LinearLayout createContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        for (int i = 0; i < TAB_TITLES.length; i++) {
            final int index = i;
            tabViews[i] = new TextView(this);
            tabViews[i].setText(TAB_TITLES[i]);
            tabViews[i].setGravity(Gravity.CENTER);
            tabViews[i].setOnClickListener(v -> selectTab(index));
            // Width 0 with weight 1 splits the bar into three equal labels.
            bar.addView(tabViews[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(bar);
        FrameLayout content = new FrameLayout(this);
        // The frame takes R.id.content, the container id that onCreate's transaction adds the
        // fragments into.
        content.setId(R.id.content);
        // Height 0 with weight 1 lets the fragment area fill everything below the tab bar.
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    void selectTab(int index) {
        // Reselecting the current tab or passing an index outside 0 to 2 does nothing.
        if (index == currentTab || index < 0 || index >= tabs.length) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(tabs[currentTab]);
            tabViews[currentTab].setSelected(false);
        }
        // Hiding the old tab and showing the new one go in one transaction, so both change
        // together.
        transaction.show(tabs[index]).commit();
        tabViews[index].setSelected(true);
        currentTab = index;
    }

    public void showArrivalTab() {
        // arriveType 0 goes to the loading list (1); any other value goes to the arrival list (2).
        selectTab(arriveType == 0 ? TAB_LOADING : TAB_ARRIVAL);
    }

    public String getBatchLinkId() {
        return batchLinkId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public int getArriveType() {
        return arriveType;
    }

    public boolean isPassBatch() {
        return passBatch;
    }
}
