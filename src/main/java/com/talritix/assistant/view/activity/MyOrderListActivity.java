/*
 * Shows orders in swipeable tabs. onCreate sets a no-action-bar theme, inflates the layout and
 * binds views, then initTabs fills two parallel lists of titles and fragments and hands them to a
 * pager adapter linked to the tab layout. The two middle tabs appear only when the session grants
 * their permission.
 */
package com.talritix.assistant.view.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.util.AppSession;
import com.talritix.assistant.view.widget.NoScrollViewPager;
import com.talritix.library.widget.TabFragmentPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;
import app.route.annotation.RoutePath;

@RoutePath(path = "order/list")
public class MyOrderListActivity extends BaseActivity {


    @BindView(R.id.viewpager)
    NoScrollViewPager mViewpager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;


    /**
     * Index i holds the title of page i in fragments, so both lists are appended together.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    class MyOrderPagerAdapter extends TabFragmentPagerAdapter {
        public MyOrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from fragments only, while getPageTitle indexes titles with the same
            // position, so the two lists must stay equal in length.
            return fragments.size();
        }
    }

    private void initTabs() {
        // 设置一个Toolbar代替原有的ActionBar
        setAppBar(mToolbar);
        initAppBar("", true);
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());

        // 开单记录
        titles.add("开单记录");
        fragments.add(new OrderCoFragment());
        // 有权限时显示预到运单
        if (AppSession.getInstance().hasPermission("viewPreArrivalOrder")) {
            titles.add("预到运单");
            fragments.add(new PreArrivalFragment());
        }
        // 有权限时显示到货运单
        if (AppSession.getInstance().hasPermission("viewAOG")) {
            titles.add("到货运单");
            fragments.add(new OrderGoodsArrFragment());
        }
        // 全部运单
        titles.add("全部运单");
        fragments.add(new AllOrderListFragment());


        MyOrderPagerAdapter adapter = new MyOrderPagerAdapter(getFragmentManager());
        mViewpager.setAdapter(adapter);
        // A limit equal to the page count keeps every tab's fragment loaded while swiping between
        // them.
        mViewpager.setOffscreenPageLimit(fragments.size());
        mTabLayout.setupWithViewPager(mViewpager);

        // 设置默认的显示页
        mViewpager.setCurrentItem(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the window is built with it.
        setTheme(R.style.AssTheme_NoActionBar);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ass_activity_stock);
        ButterKnife.bind(this);

        initTabs();
    }
}
