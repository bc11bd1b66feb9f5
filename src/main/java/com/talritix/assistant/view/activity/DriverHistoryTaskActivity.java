/*
 * Shows a driver's past tasks as three swipeable tabs, each backed by a DriverTaskFragment built
 * with its own code string. onCreate inflates the layout and binds the tab strip and pager through
 * ButterKnife. initViews then builds the titles and fragments and links them through
 * TabPagerAdapter.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.view.adapter.TabPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import app.base.BaseActivity;
import app.router.Router;
import app.route.annotation.RoutePath;

import java.util.ArrayList;

/**
 * 司机历史任务
 */
@RoutePath(path = "driver/dr_his_job")
public class DriverHistoryTaskActivity extends BaseActivity {
    @BindView(R.id.tl_tab) TabLayout mTlTab;
    @BindView(R.id.vp_view) ViewPager mVpView;

    private String[] tabTitles = new String[3];
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private TabPagerAdapter pagerAdapter;

    public static void start(Activity activity) {
        Router.getInstance().build("driver/dr_his_job").navigation();
    }

    private void initViews() {
        initAppBar("历史任务", true);

        tabTitles[0] = "送货";
        tabTitles[1] = "提货";
        tabTitles[2] = "干线";

        // Fragments are added in the same order as tabTitles, so each index pairs a title with its
        // fragment.
        fragments.add(DriverTaskFragment.newInstance("5"));
        fragments.add(DriverTaskFragment.newInstance("7"));
        fragments.add(DriverTaskFragment.newInstance("1"));

        pagerAdapter = new TabPagerAdapter(getFragmentManager(), tabTitles, fragments);
        mVpView.setAdapter(pagerAdapter);
        mTlTab.setupWithViewPager(mVpView);
        // A limit equal to the fragment count (3) keeps every page alive while swiping, so no tab
        // is rebuilt on return.
        mVpView.setOffscreenPageLimit(fragments.size());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_driver_history_task);
        ButterKnife.bind(this);

        initViews();
    }
}
