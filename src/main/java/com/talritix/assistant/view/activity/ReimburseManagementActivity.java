/*
 * Hosts four reimbursement tabs, each a ReimburseListFragment given its index, plus a right-hand
 * drawer for editing the selected tab's filters. Each tab owns one FilterItem in filterItems, and
 * the fragments read that list and currentPosition directly when they query. The drawer works on
 * copies of the current tab's statuses. Confirming writes the drawer fields back into that
 * FilterItem and posts EventPagerAdapterScroll with the tab index, so the matching fragment
 * reloads. Branch choices come from presenter suggestions shown in a picker dialog and are stored
 * as soon as one is picked.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import assistant.common.internet.ApiResponse;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.contract2.OrgSuggestApi;
import com.talritix.assistant.presenter3.OrderSearchPresenter;
import com.talritix.assistant.model.entity.event.EventPagerAdapterScroll;
import com.talritix.assistant.model.entity.reimburse.FilterItem;
import com.talritix.assistant.model.entity.reimburse.StatusItem;
import com.talritix.assistant.model.entity.waybill.NetPointBean;
import com.talritix.assistant.view.view.InstantAutoComplete;
import com.talritix.library.widget.PickerDialog;
import com.talritix.library.widget.StatePagerAdapter;
import com.talritix.rxbus.RxBus;
import com.google.android.material.tabs.TabLayout;

import app.config.AnalyticsUtils;

import java.util.ArrayList;
import java.util.Collection;

public class ReimburseManagementActivity extends BaseActivity implements OrgSuggestApi.View2 {
    @BindView(4919)
    TabLayout mTabLayout;
    @BindView(5975)
    ViewPager mPager;
    @BindView(3313)
    InstantAutoComplete etBranch;
    @BindView(3377)
    EditText etWaybill;
    @BindView(4583)
    EditText reimburseType;
    @BindView(4182)
    LinearLayout llStatus;
    @BindView(3538)
    GridView gvReimburseStatus;
    @BindView(5086)
    LinearLayout tvCancel;
    @BindView(5716)
    TextView tvSure;
    @BindView(3232)
    DrawerLayout drawerLayout;
    /**
     * Holds the drawer's working copy of the statuses; filterItems changes only when the confirm
     * button copies it back.
     */
    private StatusAdapter statusAdapter;
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    // 用来记录筛选数据
    public ArrayList<FilterItem> filterItems = new ArrayList<>();
    private final String[] titles = new String[4];
    private OrgSuggestApi.Callback2 presenter;
    private PickerDialog netPointPicker;
    // 当前选中的 tab 位置
    public int currentPosition = 0;

    private void init() {
        initAppBar("报销管理", true);
        showMenu(R.menu.ass_menu_filter);
        titles[0] = "我提报的";
        titles[1] = "待我审核";
        titles[2] = "待结算";
        titles[3] = "全部";
        // Index i is both the fragment's position argument and the index of its FilterItem, so
        // titles, fragments and filterItems stay aligned by position.
        for (int i = 0; i < titles.length; i++) {
            Fragment fragment = new ReimburseListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
            // 每个 tab 独立的筛选条件
            ArrayList<StatusItem> statusItems = new ArrayList<>();
            // Every tab starts with the same six statuses, all off, keyed "1" to "6", the same
            // code strings the list rows turn into stamps.
            statusItems.add(new StatusItem("已通过", false, "1"));
            statusItems.add(new StatusItem("待审核", false, "2"));
            statusItems.add(new StatusItem("已拒绝", false, "3"));
            statusItems.add(new StatusItem("已取消", false, "4"));
            statusItems.add(new StatusItem("已结算", false, "5"));
            statusItems.add(new StatusItem("审核中", false, "6"));
            FilterItem filterItem = new FilterItem("", "", "", statusItems);
            filterItems.add(filterItem);
        }
        presenter = new OrderSearchPresenter(this);
        // Hands out the prebuilt fragments by index instead of creating new ones, so each tab
        // keeps one instance.
        StatePagerAdapter adapter = new StatePagerAdapter(getFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };
        mTabLayout = (TabLayout) findViewById(R.id.tl);
        mPager = (ViewPager) findViewById(R.id.viewpager);
        mPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mPager);
        // Keeps one page on each side of the visible page alive.
        mPager.setOffscreenPageLimit(1);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Posting the new index lets the selected tab reload with its own filters; tabs
                // with other positions ignore the event.
                currentPosition = position;
                RxBus.getDefault().post(new EventPagerAdapterScroll(currentPosition));
                // Hides the status filter for tab 1; toggleFilterDrawer sets this visibility again
                // each time the drawer opens.
                if (position == 1) {
                    llStatus.setVisibility(View.GONE);
                } else {
                    llStatus.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        // 筛选区域
        statusAdapter = new StatusAdapter(this);
        gvReimburseStatus.setAdapter(statusAdapter);
        // 取消
        tvCancel.setOnClickListener(v -> {
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);
            }
        });
        // A touch opens the picker and asks for suggestions with an empty query. The listener
        // reads netPointPicker only when touched, so assigning it below is in time. Returning
        // false lets the field handle the touch as usual.
        etBranch.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                netPointPicker.show(getFragmentManager(), "");
                presenter.requestOrgSuggest("", "", "1", "");
            }
            return false;
        });
        // Each search text typed in the dialog starts a new suggestion request, and the results
        // reach the picker through showOrgSuggest.
        netPointPicker = new PickerDialog()
                .setContext(this)
                .setHint("请输入网点")
                .setOnItemSelectedListener((selectedIndex, item) -> {
                    // A picked branch goes straight into the current tab's FilterItem without
                    // waiting for confirm, and Cancel does not undo it.
                    FilterItem filterItem = filterItems.get(currentPosition);
                    NetPointBean.OrgInfoBean orgInfo = (NetPointBean.OrgInfoBean) item;
                    filterItem.dotKey = orgInfo.key;
                    filterItem.dotName = orgInfo.name;
                    etBranch.setText(orgInfo.toString());
                })
                .setOnSearchListener((PickerDialog.QueryListener) content -> presenter.requestOrgSuggest("", content, "1", ""));

        tvSure.setOnClickListener(v -> {
            FilterItem filterItem = filterItems.get(currentPosition);
            filterItem.waybillNo = etWaybill.getText().toString();
            filterItem.reimburseType = reimburseType.getText().toString();
            // The FilterItem now holds the adapter's StatusItem objects; the next replaceItems
            // copies them again, so drawer taps do not reach it before the next confirm.
            filterItem.reimburseStatus.clear();
            filterItem.reimburseStatus.addAll(statusAdapter.getItems());
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);
            }
            RxBus.getDefault().post(new EventPagerAdapterScroll(currentPosition));
        });
    }


    // 切换右边筛选栏,显示前先填充当前currentPosition的筛选条件
    private void toggleFilterDrawer() {
        // Opening fills every drawer field from the current tab's FilterItem, so unconfirmed edits
        // made on another tab are overwritten.
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        } else {
            if (currentPosition == 0 || currentPosition == 3) {
                llStatus.setVisibility(View.VISIBLE);
            } else {
                llStatus.setVisibility(View.GONE);
            }
            FilterItem filterItem = filterItems.get(currentPosition);
            etBranch.setText(filterItem.dotName);
            etWaybill.setText(filterItem.waybillNo);
            reimburseType.setText(filterItem.reimburseType);
            statusAdapter.replaceItems(filterItem.reimburseStatus);
            // Reads the first status, so this relies on a non-empty list; init gives six, and
            // confirm refills it from the adapter.
            Log.i("TAG", "currentPosition =" + currentPosition + "," + filterItem.reimburseStatus.get(0).toString());
            drawerLayout.openDrawer(Gravity.END);
        }
    }

    @Override
    public void showOrgSuggestError(ApiResponse response) {
        
    }

    @Override
    public void showOrgSuggest(ApiResponse response) {
        // Parses the suggestion payload and gives its org list to the picker as selectable items.
        NetPointBean point = NetPointBean.objectFromData(response.getData());
        netPointPicker.setItems(point.orgInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, and binding must happen before init, which uses
        // the bound views.
        setContentView(R.layout.ass_activity_reimburse_management);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The filter item toggles the drawer; every item, this one included, still goes to the
        // superclass.
        if (item.getItemId() == R.id.item_filter) {
            toggleFilterDrawer();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Grid adapter over its own list of StatusItem copies. Tapping a cell flips that item's status
     * in place and swaps the cell background without notifyDataSetChanged.
     */
    class StatusAdapter extends BaseAdapter {

        private final Context context;
        private final ArrayList<StatusItem> items = new ArrayList<>();

        public StatusAdapter(Context context) {
            this.context = context;
        }

        public ArrayList<StatusItem> getItems() {
            return items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 直接用textview,点击设置当前状态
            if (convertView == null) {
                // Cells are plain TextViews created once and reused; setPadding takes pixels,
                // while the text size is in dp.
                TextView tv = new TextView(context);
                convertView = tv;
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(getResources().getColor(R.color.ass_text_primary));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                convertView.setPadding(30, 15, 30, 15);
            }
            final TextView tv = (TextView) convertView;
            tv.setText(items.get(position).content);
            // 初始状态
            if (items.get(position).status) {
                tv.setBackgroundResource(R.drawable.ass_list_item_rounded_outline_white_pressed);
            } else {
                tv.setBackgroundResource(R.drawable.ass_list_item_rounded_outline_white_normal);
            }
            // 点击切换状态和背景
            convertView.setOnClickListener(v -> {
                if (items.get(position).status) {
                    items.get(position).status = false;
                    tv.setBackgroundResource(R.drawable.ass_list_item_rounded_outline_white_normal);
                } else {
                    items.get(position).status = true;
                    tv.setBackgroundResource(R.drawable.ass_list_item_rounded_outline_white_pressed);
                }
            });
            return convertView;
        }

        public void replaceItems(Collection<StatusItem> statusItems) {
            // Stores new StatusItem objects instead of the caller's, so toggles in the drawer
            // leave the FilterItem untouched until confirm.
            items.clear();
            for (StatusItem statusItem : statusItems) {
                items.add(new StatusItem(statusItem.content, statusItem.status, statusItem.key));
            }
            notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.logEvent(this, "rei_001");
    }

    /**
     * Passes no extras; each new instance builds fresh, empty filters in init.
     */
    public static void start(Activity ac){
        Intent i = new Intent(ac,ReimburseManagementActivity.class);
        ac.startActivity(i);
    }
}
