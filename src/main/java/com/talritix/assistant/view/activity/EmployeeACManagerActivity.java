/*
 * Hosts a screen with four tabs (undo, un_verify, un_settle, ac_list). Each tab is shown by a
 * fresh EmployeeACListFragment in the content frame, and an end-side drawer holds the filters.
 * init builds the picker dialog and item lists, subscribes to three RxBus event types and opens
 * the undo tab. switchTab clears the query parameters, rebuilds the filter lists through
 * setFilterData and replaces the fragment. setFilterData posts setupViews, which resets the filter
 * values and shows only the drawer rows the current tab uses. clickSure maps the drawer's
 * displayed text back to keys, fills queryParams and passes them to the fragment's applyFilter.
 */
package com.talritix.assistant.view.activity;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import assistant.common.view.UnReadView;
import assistant.common.view.time.DateRangePickerDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.util.FilterableList;
import com.talritix.assistant.model.entity.common.KeyValue;
import com.talritix.assistant.model.entity.employee.EventEmployeeAcSettle;
import com.talritix.assistant.model.entity.employee.EventSubmitAccount;
import com.talritix.assistant.model.entity.employee.EventVerify;
import com.talritix.library.widget.EditCancelText;
import com.talritix.library.widget.PickerDialog;
import com.talritix.rxbus.RxBus;

import app.config.AnalyticsUtils;

import app.base.BaseActivity;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as both listeners of its single PickerDialog. pickType decides whether a pick or a typed
 * query applies to the net point list or the employee list.
 */
public class EmployeeACManagerActivity extends BaseActivity implements PickerDialog.ItemClickListener,
        PickerDialog.QueryListener{
    @BindView(R.id.employee_ac_undo)
    TextView tvUndo;
    @BindView(R.id.employee_ac_undo_indicator)
    View vUndoIndicator;
    @BindView(R.id.employee_ac_unverify)
    TextView tvUnVerify;
    @BindView(R.id.employee_ac_unverify_indicator)
    View vUnVerifyIndicator;
    @BindView(R.id.employee_ac_unverify_unread)
    UnReadView mUrvUnVerify;
    @BindView(R.id.employee_ac_unsettle)
    TextView tvUnsettle;
    @BindView(R.id.employee_ac_unsettle_indicator)
    View vUnsettleIndicator;
    @BindView(R.id.employee_ac_unsettle_unread)
    UnReadView mUrvUnsettle;
    @BindView(R.id.employee_ac_list)
    TextView tvList;
    @BindView(R.id.employee_ac_list_indicator)
    View vListIndicator;
    @BindView(R.id.content)
    FrameLayout flContent;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.net_point_ll)
    LinearLayout llNetPoint;
    @BindView(R.id.net_point)
    AutoCompleteTextView etNetPoint;
    @BindView(R.id.employee_ll)
    LinearLayout llEmployee;
    @BindView(R.id.employee)
    AutoCompleteTextView etEmployee;
    @BindView(R.id.date_ll)
    LinearLayout llDate;
    @BindView(R.id.date)
    TextView tvDate;
    @BindView(R.id.account_ll)
    LinearLayout llAccount;
    @BindView(R.id.account)
    EditCancelText etAccount;
    @BindView(R.id.audit_ll)
    LinearLayout llAudit;
    @BindView(R.id.audit)
    Spinner spAudit;

    /**
     * Set to 0 for the net point picker and 1 for the employee picker. It is set on touch-down
     * before the dialog shows, and read by onItemClick and onQuery.
     */
    private int pickType;
    
    /**
     * Default query window runs from 30 days before today to today, as yyyy-MM-dd text. setupViews
     * restores it each time it runs, and clickSure may replace it with a picked range.
     */
    private String startDate = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", -30L);
    private String endDate = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", 0L);

    /**
     * Holds one of undo, un_verify, un_settle or ac_list. setupViews switches on it to choose the
     * visible filter rows.
     */
    private String currentTab = "undo";
    private ArrayAdapter<String> auditAdapter;

    /**
     * Each filter map goes from key to display text. The drawer shows the values, and clickSure or
     * the spinner listener searches for the key whose value matches. auditMap stays null until
     * setFilterData receives one.
     */
    private HashMap<String, String> auditMap;
    private HashMap<String, String> employeeMap = new HashMap<>();
    private HashMap<String, String> netPointMap = new HashMap<>();
    private List<KeyValue> netPointItems;
    private List<KeyValue> employeeItems;
    private FilterableList<KeyValue> netPointAdapter;
    private FilterableList<KeyValue> employeeAdapter;
    private PickerDialog selectorDialog;
    /**
     * Replaced on every switchTab, so it is null only before the first switch.
     */
    private EmployeeACListFragment listFragment = null;

    /**
     * Reused across clickSure calls and emptied by switchTab, so a new tab starts with no
     * parameters from the previous one.
     */
    private HashMap<String, String> queryParams = new HashMap<>();

    private String netPointId = "";
    private String userName = "";
    private String acNo = "";
    private String acStatus = "";
    /**
     * Stay empty until the date range dialog returns. clickSure uses them only when non-empty and
     * otherwise keeps startDate/endDate.
     */
    private String pickedStartDate = "";
    private String pickedEndDate = "";

    /**
     * Created while the activity is constructed, so delayed refreshes and the posted setupViews
     * run on that thread's looper.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_employee_ac_manager);
        // Must run before init, which touches bound views such as the badges straight away.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in init, so events no longer switch tabs once the activity is
        // gone.
        RxBus.getDefault().unregister(eventListener);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The filter menu item toggles the end-side drawer. Every item, this one included, is
        // still passed to the base class.
        if (item.getItemId() == R.id.filter) {
            if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
                mDrawerLayout.closeDrawer(Gravity.END);
            } else {
                mDrawerLayout.openDrawer(Gravity.END);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the current list 300 ms after each resume, including the first one right after
        // init added the fragment.
        handler.postDelayed(() -> {
            if (null != listFragment) {
                listFragment.refresh();
            }
        }, 300L);
    }

    private void init() {
        initAppBar(R.string.ass_employee_ac_manager, true);

        // One dialog instance serves both pickers. Its hint and items are swapped on each touch.
        selectorDialog = new PickerDialog()
                .setContext(this)
                .setQueryListener(this)
                .setItemClickListener(this);

        mUrvUnVerify.setBadgeSizeRes(R.dimen.ass_text_min_size).setUnRead("");
        mUrvUnsettle.setBadgeSizeRes(R.dimen.ass_text_min_size).setUnRead("");

        // These lists must exist before switchTab below, because setFilterData clears them.
        netPointItems = new ArrayList<>();
        employeeItems = new ArrayList<>();

        showMenu(R.menu.ass_menu_employee_ac_manager);
        // Only these three event types reach eventListener. Each one moves the screen to the tab
        // that follows the step just completed.
        RxBus.getDefault().register(eventListener, new Class[]{
                EventSubmitAccount.class,
                EventEmployeeAcSettle.class,
                EventVerify.class
        });

        // Opening the first tab also builds the filterable lists through setFilterData. The touch
        // listeners installed by setupViews therefore always find them.
        switchTab("undo");
    }

    /**
     * Every event recreates the list fragment through switchTab, except a failed verification,
     * which refreshes the current fragment in place.
     */
    private RxBus.OnEventListener eventListener = new RxBus.OnEventListener() {
        @Override
        public void onEvent(Object event) {
            if (event instanceof EventEmployeeAcSettle) {
                switchTab("ac_list");
            } else if (event instanceof EventSubmitAccount) {
                switchTab("un_verify");
            } else if (event instanceof EventVerify) {
                // 审核结果更新
                if (((EventVerify) event).hasPass) {
                    switchTab("un_settle");
                } else {
                    listFragment.refresh();
                }
            }
        }
    };

    /**
     * Runs posted from setFilterData, so it runs after switchTab returns. It hides every row
     * first, and the switch at the end reveals the rows for currentTab. It resets the stored net
     * point id, user name, dates, account text and status. The text already in the net point and
     * employee fields is left as it is.
     */
    private void setupViews() {
        llNetPoint.setVisibility(View.GONE);
        llEmployee.setVisibility(View.GONE);
        llDate.setVisibility(View.GONE);
        llAccount.setVisibility(View.GONE);
        llAudit.setVisibility(View.GONE);

        netPointId = "";
        List<String> netPointList = new ArrayList<>();
        if (null != netPointMap) {
            netPointList.addAll(netPointMap.values());
        }
        // Touch-down opens the picker for net points. Returning false leaves the event to the text
        // view's own handling.
        etNetPoint.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                pickType = 0;
                selectorDialog.setHint("请输入网点");
                selectorDialog.show(getFragmentManager(), "");
                // Supplies the items 10 ms after show() rather than in the same call, using the
                // list returned by resetFilter.
                handler.postDelayed(() -> selectorDialog.setItems(netPointAdapter.resetFilter()), 10L);
            }
            return false;
        });

        userName = "";
        etEmployee.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                pickType = 1;
                selectorDialog.setHint("请输入员工");
                selectorDialog.show(getFragmentManager(), "");
                handler.postDelayed(() -> selectorDialog.setItems(employeeAdapter.resetFilter()), 10L);
            }
            return false;
        });

        // Returns to the default 30-day window and drops an earlier picked range.
        startDate = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", -30L);
        endDate = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", 0L);
        pickedStartDate = "";
        pickedEndDate = "";
        // The label shows the window clickSure would send if no new range is picked.
        tvDate.setText(String.format("%s至%s", startDate, endDate));
        tvDate.setOnClickListener(v -> {
            // The dialog opens on the current start and end dates, parsed from yyyy-MM-dd into
            // milliseconds.
            DateRangePickerDialog.newInstance(2005,
                    DateUtils.parseMillisWithPattern("yyyy-MM-dd", startDate),
                    DateUtils.parseMillisWithPattern("yyyy-MM-dd", endDate))
                    .show(EmployeeACManagerActivity.this.getFragmentManager(),
                            (startYear,
                             startMonthOfYear,
                             startDayOfMonth,
                             endYear,
                             endMonthOfYear,
                             endDayOfMonth,
                             dialogFrom,
                             extra) -> {
                        // Zero-padded into the same yyyy-MM-dd shape that startDate and endDate
                        // use. The picked values stay separate until clickSure adopts them, so
                        // cancelling the drawer leaves the query window unchanged.
                        pickedStartDate = String.format("%04d-%02d-%02d", startYear, startMonthOfYear, startDayOfMonth);
                        pickedEndDate = String.format("%04d-%02d-%02d", endYear, endMonthOfYear, endDayOfMonth);
                        tvDate.setText(String.format("%s至%s", pickedStartDate, pickedEndDate));
                    });
        });

        acNo = "";
        acStatus = "";
        etAccount.setText("");

        List<String> auditList = new ArrayList<>();
        if (null != auditMap) {
            auditList.addAll(auditMap.values());
        }
        // Adds an extra first entry for "no status filter". Unless auditMap holds the same text,
        // it matches no entry, so selecting it leaves acStatus empty.
        auditList.add(0, "全部");
        auditAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, auditList);
        spAudit.setAdapter(auditAdapter);
        spAudit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (null != auditAdapter) {
                    // Reverse lookup from display text to key, where the first matching entry
                    // wins. With duplicate values, HashMap iteration order decides. Example: with
                    // auditMap {"1" -> "Passed"}, picking "Passed" sets acStatus to "1".
                    String value = auditAdapter.getItem(position);
                    acStatus = "";
                    if (null != auditMap) {
                        for (Map.Entry<String, String> entry : auditMap.entrySet()) {
                            if (TextUtils.equals(entry.getValue(), value)) {
                                acStatus = entry.getKey();
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // ac_list shows all five rows, un_verify and un_settle show all but audit status, and undo
        // shows only net point and employee. An unknown tab leaves every row hidden.
        switch (currentTab) {
            case "ac_list":
                llNetPoint.setVisibility(View.VISIBLE);
                llEmployee.setVisibility(View.VISIBLE);
                llDate.setVisibility(View.VISIBLE);
                llAccount.setVisibility(View.VISIBLE);
                llAudit.setVisibility(View.VISIBLE);
                break;
            case "un_settle":
            case "un_verify":
                llNetPoint.setVisibility(View.VISIBLE);
                llEmployee.setVisibility(View.VISIBLE);
                llDate.setVisibility(View.VISIBLE);
                llAccount.setVisibility(View.VISIBLE);
                break;
            case "undo":
                llNetPoint.setVisibility(View.VISIBLE);
                llEmployee.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.sure)
    void clickSure() {
        mDrawerLayout.closeDrawer(Gravity.END);

        String netPoint = etNetPoint.getText().toString();
        netPointId = "";
        // Maps the net point text back to its key. Empty text never matches, so an empty field
        // sends an empty comId. Example: with {"N01" -> "Central"}, the text "Central" gives comId
        // "N01".
        if (null != netPointMap) {
            for (Map.Entry<String, String> entry : netPointMap.entrySet()) {
                if (TextUtils.equals(entry.getValue(), netPoint) && !TextUtils.isEmpty(netPoint)) {
                    netPointId = entry.getKey();
                    break;
                }
            }
        }

        String employee = etEmployee.getText().toString();
        userName = "";
        if (null != employeeMap) {
            for (Map.Entry<String, String> entry : employeeMap.entrySet()) {
                if (TextUtils.equals(entry.getValue(), employee) && !TextUtils.isEmpty(employee)) {
                    userName = entry.getKey();
                    break;
                }
            }
        }

        // The account number is sent as typed, with no lookup.
        acNo = etAccount.getText().toString();

        // A picked range replaces the stored window only when one was chosen. It then stays in
        // startDate/endDate until setupViews runs again.
        startDate = TextUtils.isEmpty(pickedStartDate) ? startDate : pickedStartDate;
        endDate = TextUtils.isEmpty(pickedEndDate) ? endDate : pickedEndDate;

        // Every key is written on each confirm, with empty strings for unset filters, so the
        // fragment gets a complete parameter set.
        queryParams.put("comId", netPointId);
        queryParams.put("userName", userName);
        queryParams.put("acNo", acNo);
        queryParams.put("acStatus", acStatus);
        queryParams.put("startTime", startDate);
        queryParams.put("endTime", endDate);

        if (null != listFragment) {
            listFragment.applyFilter(queryParams);
        }
    }

    @OnClick(R.id.cancel)
    void clickCancel() {
        mDrawerLayout.closeDrawer(Gravity.END);
    }

    /**
     * Each tab click logs its own analytics event before switching.
     */
    @OnClick(R.id.employee_ac_undo_frame)
    void clickUndo() {
        AnalyticsUtils.logEvent(this,"eaccount_001");
        switchTab("undo");
    }

    @OnClick(R.id.employee_ac_unverify_frame)
    void clickUnVerify() {
        AnalyticsUtils.logEvent(this,"eaccount_003");
        switchTab("un_verify");
    }

    @OnClick(R.id.employee_ac_unsettle_frame)
    void clickUnSettle() {
        AnalyticsUtils.logEvent(this,"eaccount_004");
        switchTab("un_settle");
    }

    @OnClick(R.id.employee_ac_list_frame)
    void clickAcList() {
        AnalyticsUtils.logEvent(this,"eaccount_006");
        switchTab("ac_list");
    }

    /**
     * Public entry for new filter maps, and also called by switchTab with the current maps. Each
     * map entry becomes one KeyValue(key, value), the filterable lists are rebuilt from them, and
     * setupViews is posted. The net point and employee maps are iterated directly, so they must be
     * non-null here. auditMap may be null.
     */
    public void setFilterData(HashMap<String, String> netPointMap, HashMap<String, String> auditMap, HashMap<String, String> employeeMap) {
        this.netPointMap = netPointMap;
        this.auditMap = auditMap;
        this.employeeMap = employeeMap;

        // Clearing first means repeated calls, one per tab switch, do not pile up duplicate items.
        netPointItems.clear();
        employeeItems.clear();

        for (Map.Entry<String, String> entry : this.netPointMap.entrySet()) {
            KeyValue keyValue = new KeyValue(entry.getKey(), entry.getValue());
            netPointItems.add(keyValue);
        }

        for (Map.Entry<String, String> entry : this.employeeMap.entrySet()) {
            KeyValue keyValue = new KeyValue(entry.getKey(), entry.getValue());
            employeeItems.add(keyValue);
        }

        netPointAdapter = new FilterableList<>(netPointItems);
        employeeAdapter = new FilterableList<>(employeeItems);

        // Posted rather than called, so it runs after the caller, such as switchTab, has finished.
        handler.post(this::setupViews);
    }

    private void switchTab(String tab) {
        // Set before setFilterData so the posted setupViews sees the new tab.
        currentTab = tab;
        queryParams.clear();
        setFilterData(netPointMap, auditMap, employeeMap);

        // All four tabs are reset to the plain colour, then only the chosen one is highlighted. An
        // unknown tab stays unhighlighted.
        tvUndo.setTextColor(getResources().getColor(R.color.ass_text_primary));
        vUndoIndicator.setBackgroundColor(getResources().getColor(R.color.ass_transparent));
        tvUnVerify.setTextColor(getResources().getColor(R.color.ass_text_primary));
        vUnVerifyIndicator.setBackgroundColor(getResources().getColor(R.color.ass_transparent));
        tvUnsettle.setTextColor(getResources().getColor(R.color.ass_text_primary));
        vUnsettleIndicator.setBackgroundColor(getResources().getColor(R.color.ass_transparent));
        tvList.setTextColor(getResources().getColor(R.color.ass_text_primary));
        vListIndicator.setBackgroundColor(getResources().getColor(R.color.ass_transparent));

        switch (tab) {
            case "undo":
                tvUndo.setTextColor(getResources().getColor(R.color.ass_text_primary_stress));
                vUndoIndicator.setBackgroundColor(getResources().getColor(R.color.ass_text_primary_stress));
                break;
            case "un_verify":
                tvUnVerify.setTextColor(getResources().getColor(R.color.ass_text_primary_stress));
                vUnVerifyIndicator.setBackgroundColor(getResources().getColor(R.color.ass_text_primary_stress));
                break;
            case "un_settle":
                tvUnsettle.setTextColor(getResources().getColor(R.color.ass_text_primary_stress));
                vUnsettleIndicator.setBackgroundColor(getResources().getColor(R.color.ass_text_primary_stress));
                break;
            case "ac_list":
                tvList.setTextColor(getResources().getColor(R.color.ass_text_primary_stress));
                vListIndicator.setBackgroundColor(getResources().getColor(R.color.ass_text_primary_stress));
                break;
            default:
                break;
        }

        // The old fragment is removed and the new one added in one transaction, so the content
        // frame holds a single list.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (null != listFragment) {
            ft.remove(listFragment);
        }

        listFragment = new EmployeeACListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("flag", tab);
        // The bundle carries the window as it stands now, which can be a range adopted by
        // clickSure. setupViews, posted earlier by setFilterData, resets startDate/endDate to the
        // default only after this.
        bundle.putString("startTime", startDate);
        bundle.putString("endTime", endDate);
        listFragment.setArguments(bundle);
        ft.add(R.id.content, listFragment);
        // Allowing state loss lets a switch that arrives after the activity state was saved go
        // ahead, for example one from an RxBus event. The cost is that the change may not survive
        // a restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onItemClick(int position, Object item) {
        switch (pickType) {
            case 0:
                KeyValue netPointKV = (KeyValue) item;
                etNetPoint.setText(netPointKV.toString());
                break;
            case 1:
                KeyValue employeeKV = (KeyValue) item;
                etEmployee.setText(employeeKV.toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void onQuery(String key) {
        // Narrows the open picker's items to those matching the typed key. An unknown pickType
        // leaves the items unchanged.
        switch (pickType) {
            case 0:
                selectorDialog.setItems(netPointAdapter.filter(key));
                break;
            case 1:
                selectorDialog.setItems(employeeAdapter.filter(key));
                break;
            default:
                break;
        }

    }
}
