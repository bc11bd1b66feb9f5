/*
 * Shows the wallet income and expense reports as two swipeable tabs. onCreate sets the theme,
 * inflates the layout and binds the views; initViews then sets up the toolbar, fills the shared
 * titles and fragments, wires a pager adapter that reads both, and links the tabs to the pager.
 * Last, adjustTabStripPadding reaches a private TabLayout field by reflection to give each tab an
 * equal width and fixed side margins.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.library.widget.TabFragmentPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import app.base.BaseActivity;
import app.util.DensityUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 钱包 - 收支报表
 */
public class WalletReportActivity extends BaseActivity {


    /**
     * Serves tabs from the outer titles array and fragments list; the count comes from fragments,
     * so titles needs at least as many entries.
     */
    class ReportPagerAdapter extends TabFragmentPagerAdapter {

        public ReportPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getTabTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getTabCount() {
            return fragments.size();
        }
    }

    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Fixed at two entries, matching the two fragments added in initViews.
     */
    private String[] titles = new String[2];
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Page shown first; 0 selects the income tab.
     */
    private int currentPage = 0;

    private void initViews() {
        setAppBar(mToolbar);
        initAppBar("", true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        titles[0] = "收入报表";
        titles[1] = "支出报表";
        fragments.add(new WalletReportIncomeFragment());
        fragments.add(new WalletReportExpandFragment());

        ReportPagerAdapter adapter = new ReportPagerAdapter(getFragmentManager());
        mTabLayout.setTabsFromPagerAdapter(adapter);
        mViewpager.setAdapter(adapter);
        // A limit equal to the page count, 2 here, keeps both report fragments alive instead of
        // rebuilding them on swipe.
        mViewpager.setOffscreenPageLimit(fragments.size());
        // Linking after the adapter is set lets the tabs take their titles; adjustTabStripPadding
        // must run after this so the tab views exist.
        mTabLayout.setupWithViewPager(mViewpager);
        mViewpager.setCurrentItem(currentPage);

        adjustTabStripPadding();
    }

    /**
     * 调整tab的padding
     */
    private void adjustTabStripPadding() {
        // 获得mTabStrip属性
        Field tabStrip = null;
        try {
            // getDeclaredField searches only the runtime class of the TabLayout, so a renamed
            // field or a subclass leaves tabStrip null and the method then does nothing.
            tabStrip = mTabLayout.getClass().getDeclaredField("mTabStrip");// 此字段名称写错就不会得到mTabStrip属性
            tabStrip.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        LinearLayout llTab = null;// 获取到tab的内容
        try {
            if (tabStrip != null) {
                llTab = (LinearLayout) tabStrip.get(mTabLayout);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (llTab != null) {// 修改Linearlayout相关属性
            for (int i = 0; i < llTab.getChildCount(); i++) {
                View child = llTab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                // A width of 0 with weight 1 splits the strip equally among the tabs.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                // setMarginStart and setMarginEnd exist from API 17, so older devices get equal
                // widths with no margins.
                if (Build.VERSION.SDK_INT >= 17) {
                    layoutParams.setMarginStart(DensityUtils.dp2px(this, 18));
                    layoutParams.setMarginEnd(DensityUtils.dp2px(this, 18));
                }
                child.setLayoutParams(layoutParams);
                child.invalidate();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that the inflated views use it.
        setTheme(R.style.AssTheme_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_wallet_report);

        ButterKnife.bind(this);
        initViews();

    }

    public static void start(Activity activity){
        Intent intent = new Intent();
        intent.setClass(activity,WalletReportActivity.class);
        activity.startActivity(intent);
    }

}
