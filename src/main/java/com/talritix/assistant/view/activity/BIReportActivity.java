/*
 * Shows a swipeable set of BI report pages with a matching tab strip, built from the child items
 * of one FunctionItem passed in the launch bundle. init filters those children in
 * loadVisibleItems, turns each kept item into a page in buildFragments, builds tabs from the same
 * list in refreshTabs, then opens the page whose key came in the bundle. functionItems, fragments
 * and tabItems must stay index-aligned, because tab clicks and page changes map to each other by
 * position. The More button hands functionItems to another screen, whose result replaces the list
 * and rebuilds the tabs before a page is chosen.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.settings.FunctionItem;
import com.talritix.assistant.util.HomeFunctionManager;
import com.talritix.library.widget.TabFragmentPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import app.base.BaseActivity;
import app.router.Router;
import app.route.annotation.RoutePath;
import app.config.AnalyticsUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 智能报表库页面
 */

@RoutePath(path = "report/index")
public class BIReportActivity extends BaseActivity {

    @BindView(R.id.head_frame)
    LinearLayout mHeadFrame;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.tail_frame)
    LinearLayout mTailFrame;
    @BindView(R.id.more_frame)
    LinearLayout mMoreFrame;
    @BindView(R.id.content)
    ViewPager mContent;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Visible child items: filled by loadVisibleItems, pruned by buildFragments and replaced by
     * the More screen's result.
     */
    private ArrayList<FunctionItem> functionItems = new ArrayList<>();
    /**
     * One page per remaining function item, in the same order; the pager adapter serves it by
     * position.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab data rebuilt from functionItems by refreshTabs; a tab's position here is the pager index
     * it opens.
     */
    private List<HomeFunctionManager.NavTarget> tabItems = new ArrayList<>();

    /**
     * Finds the tab whose key equals key and falls back to index 0 when none matches; for example,
     * key "cargo_volume" held by tab 2 opens page 2.
     */
    private void selectPageByKey(String key) {
        int selectIndex = 0;

        for (int i = 0; i < tabItems.size(); i++) {
            HomeFunctionManager.NavTarget item = tabItems.get(i);
            if (TextUtils.equals(item.key, key)) {
                selectIndex = i;
                break;
            }
        }

        // ViewPager clamps this out-of-range index to the last page. For any target other than the
        // last page, the next call is then a real change, which fires onPageSelected and selects
        // the matching tab; neither call animates.
        mContent.setCurrentItem(tabItems.size(), false);
        mContent.setCurrentItem(selectIndex, false);
    }

    /**
     * Builds one page per visible item; an item whose key has no page is dropped from the list.
     */
    private void buildFragments() {
        fragments.clear();
        for (int i = 0; i < functionItems.size(); i++) {
            FunctionItem item = functionItems.get(i);
            HomeFunctionManager.NavTarget navTarget = HomeFunctionManager.getInstance().buildNavTarget(item);

            String id = navTarget.key;
            // A null key becomes an empty string, because a switch on a null String throws; the
            // item then falls to the default branch and is dropped.
            if (TextUtils.isEmpty(id)) {
                id = "";
            }

            Bundle bundle;

            // Only these keys get a page; any other item is removed so tab indexes keep matching
            // fragment indexes.
            switch (id) {
                case "app_tr_card":
                    fragments.add(new BIReportCardFragment());
                    break;
                case "receipt_payment":
                    fragments.add(new BIReportReceiptFragment());
                    break;
                case "cargo_volume":
                    fragments.add(new BIReportVolumeFragment());
                    break;
                case "cor_bi_r":
                    fragments.add(new BIReportCrmFragment());
                    break;

                case "tr_bi_r":
                case "profit_bi_r":
                case "turnover_bi_r":
                    // The three keys share one page class, and each instance gets its own key as
                    // the "biReportType" argument.
                    bundle = new Bundle();
                    bundle.putString("biReportType", id);

                    BIReportCommFragment fragment = new BIReportCommFragment();
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                    break;
                default:
                    // Removing at i shifts the next item into slot i, so i steps back to visit it;
                    // for [card, x, volume], x at 1 is removed and volume is then handled at index
                    // 1.
                    functionItems.remove(i);
                    i--;
                    break;
            }
        }
    }

    private void init() {
        this.setTheme(R.style.AssThemeBlack);

        initAppBar("智能报表库", true);

        //设置头部左侧返回按钮点击事件
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //设置头部左侧返回按钮图标
        mToolbar.setNavigationIcon(R.drawable.address_back_alpha);

        //设置头部和右侧背景色
        int[] colors = {0x3342454F, 0xFF42454F};  //分别为渐变开始颜色和结束颜色
        GradientDrawable gd1 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        mTailFrame.setBackgroundDrawable(gd1);

        GradientDrawable gd2 = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
        mHeadFrame.setBackgroundDrawable(gd2);

        // 本地数据加载
        loadVisibleItems((FunctionItem) getBundle().getSerializable("data"));


        // Must follow loadVisibleItems, because it prunes that list, and must precede the adapter
        // setup, which reads fragments.
        buildFragments();

        ReportPagerAdapter pagerAdapter = new ReportPagerAdapter(getFragmentManager());
        mContent.setAdapter(pagerAdapter);

        mContent.setPageTransformer(true, new ZoomOutPageTransformer());
        pagerAdapter.notifyDataSetChanged();
        // A limit equal to the page count keeps every page alive once created instead of
        // destroying pages far from the current one.
        mContent.setOffscreenPageLimit(fragments.size());

        refreshTabs();

        mContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the page changes by swipe or by setCurrentItem;
                // an index with no tab is skipped.
                TabLayout.Tab tab = mTabs.getTabAt(position);
                if (tab != null) {
                    tab.select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The swapped-in scroller makes each animated page switch last 666 ms.
        PageScroller scroller = new PageScroller(this);
        scroller.setDuration(666).attachToPager(mContent);

        // Runs after the page listener is attached, so the chosen page also selects its tab; an
        // absent or unknown key opens the first page.
        selectPageByKey(getBundle().getString("pageKey", ""));

        // More is shown only for more than three tabs: hidden at 3, shown at 4.
        mMoreFrame.setVisibility(tabItems.size() <= 3 ? View.GONE : View.VISIBLE);
    }

    /**
     * Rebuilds tab data from the visible function items and reuses existing tabs when the count
     * matches, otherwise replaces all tabs with new ones.
     */
    private void refreshTabs() {
        // Only items whose nav target has a main icon become tabs, the same test loadVisibleItems
        // applies.
        tabItems.clear();
        for (int index = 0; index < functionItems.size(); index++) {
            FunctionItem item = functionItems.get(index);
            HomeFunctionManager.NavTarget navTarget = HomeFunctionManager.getInstance().buildNavTarget(item);
            if (navTarget != null && navTarget.mainIconRes != null) {
                tabItems.add(navTarget);
            }
        }

        if (mTabs.getTabCount() != tabItems.size()) {
            mTabs.removeAllTabs();
        }

        for (int index = 0; index < tabItems.size(); index++) {
            HomeFunctionManager.NavTarget item = tabItems.get(index);
            TabLayout.Tab tab;
            // A mismatched count means the old tabs were removed above and tabs are created fresh
            // and appended below.
            if (mTabs.getTabCount() != tabItems.size()) {
                tab = mTabs.newTab();
            } else {
                tab = mTabs.getTabAt(index);
            }
            if (tab == null) {
                continue;
            }

            View tabView;
            // A tab without a custom view gets one inflated from the tab layout, while a reused
            // tab keeps its view and only its icon, title and tag are reset.
            if (tab.getCustomView() == null) {
                tabView = LayoutInflater.from(this).inflate(R.layout.ass_list_item_bi_report, null);
                tab.setCustomView(tabView).select();
            } else {
                tabView = tab.getCustomView();
            }

            if (tabView != null) {
                ImageView ivIco = tabView.findViewById(R.id.iv_icon);
                ivIco.setImageResource(item.mainIconRes);


                TextView tvTitle = tabView.findViewById(R.id.tv_title);
                tvTitle.setText(item.desc);

                // The index is stored in the view's tag and read back on click, so the click opens
                // the page at that same index without animation.
                tabView.setTag(index);
                tabView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContent.setCurrentItem((int) view.getTag(), false);
                    }
                });
            }


            if (mTabs.getTabCount() != tabItems.size()) {
                mTabs.addTab(tab);
            }
        }
    }

    @OnClick(R.id.more_frame)
    void clickMore() {
        AllBIReportActivity.startForResult(BIReportActivity.this, functionItems, 4000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for the More request is handled, and its extras sit under
        // "default_bundle_key".
        if (resultCode == Activity.RESULT_OK && requestCode == 4000) {
            ArrayList<FunctionItem> visibleNewItems = (ArrayList<FunctionItem>) data.getBundleExtra("default_bundle_key").getSerializable("data");
            // A missing list keeps the current items, but the tabs are still rebuilt and a page
            // still chosen.
            if (visibleNewItems != null) {
                functionItems.clear();
                functionItems.addAll(visibleNewItems);
            }
            refreshTabs();

            // An empty or unknown "choose_page" key falls back to the first page.
            selectPageByKey(data.getBundleExtra("default_bundle_key").getString("choose_page", ""));
        }
    }


    /**
     * Scroller whose duration is set by setDuration; both startScroll overloads ignore any
     * duration the caller passes, and it stays 2000 ms until setDuration is called.
     */
    private class PageScroller extends Scroller {

        private int duration = 2000;//滑动速度

        public PageScroller(Context context) {
            super(context);
        }

        public PageScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public PageScroller(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        public PageScroller setDuration(int time) {
            duration = time;
            return this;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }

        // Replaces the pager's internal scroller so page switches use this duration
        public void attachToPager(ViewPager pager) {
            try {
                // The pager's private scroller field is replaced by reflection; if the field can't
                // be found or set, the error is only logged and the pager keeps its own scroller.
                Field mScroller = ViewPager.class.getDeclaredField("mScroller");
                mScroller.setAccessible(true);
                mScroller.set(pager, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Shrinks and fades sliding pages to at least 90% scale and 80% opacity, and hides any page
     * more than one width off center.
     */
    private class ZoomOutPageTransformer implements ViewPager.PageTransformer {

        private static final float MIN_SCALE = 0.9f;
        private static final float MIN_ALPHA = 0.8f;

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 1) { // [-1,1]

                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                // Position 0.05 gives scaleFactor 0.95 and scaleValue 0.05; any |position| of 0.1
                // or more is held at 0.9.
                float scaleValue = 1 - scaleFactor;
                float vertMargin = pageHeight * scaleValue / 2;
                float horzMargin = pageWidth * scaleValue / 2;
                if (position < 0) {
                    // Pulls the shrunken page back toward center; at width 1000, height 2000 and
                    // scale 0.9, the margins are 50 and 100, so the shift is 50 - 50 = 0.
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // The alpha below maps scale 0.9..1 onto 0.8..1; scale 0.95 gives 0.8 + 0.5 * 0.2
                // = 0.9.
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                view.setAlpha(MIN_ALPHA +
                        (scaleFactor - MIN_SCALE) /
                                (1 - MIN_SCALE) * (1 - MIN_ALPHA));

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

    private class ReportPagerAdapter extends TabFragmentPagerAdapter {

        ReportPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ass_activity_bi_report);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsUtils.logEvent(this, "report_003");
    }

    /**
     * Packs the page key and parent item under the keys init reads back, then opens this screen
     * through the route path on the class.
     */
    public static void start(Activity context, String pageKey, FunctionItem item) {
        Bundle bundle = new Bundle();
        bundle.putString("pageKey", pageKey);
        bundle.putSerializable("data", item);

        Router.getInstance().build("report/index").withBundle("default_bundle_key", bundle).navigate();
    }

    /**
     * 展示某一个 item 子项
     *
     * @param navItem 子项
     */
    private void loadVisibleItems(FunctionItem navItem) {
        functionItems.clear();

        // A null item leaves the list empty, so no pages or tabs are built.
        if (navItem == null) {
            return;
        }

        List<FunctionItem> items = navItem.getNodes();

        for (FunctionItem item : items) {

            // Keeps only children with permission "2" and show "1" whose nav target also has a
            // main icon.
            if (TextUtils.equals(item.getPermission(), "2") && TextUtils.equals(item.getShow(), "1")) {
                // 展示的
                HomeFunctionManager.NavTarget navTarget = HomeFunctionManager.getInstance().buildNavTarget(item);

                if (navTarget != null && navTarget.mainIconRes != null) {
                    // 展示
                    functionItems.add(item);
                }
            }
        }
    }
}
