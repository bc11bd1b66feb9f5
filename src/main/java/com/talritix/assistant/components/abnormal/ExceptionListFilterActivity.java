/*
 * Shows a filter form for the exception list and hands the chosen criteria back to the activity
 * that opened it. onCreate binds the views, then loadFilterCache reads the option lists stored as
 * JSON in preferences and empties that entry. init then puts an "all" entry with key "0" at the
 * front of each list, and resetFilterDefaults selects those entries and a thirty-day date range.
 * The point, type and status pickers read the shared filterData lists and write the selected
 * fields, and the date picker rewrites the four date strings. confirm packs keys and dates into
 * the result Intent and finishes; callers open the screen through start with
 * startActivityForResult.
 */
package com.talritix.assistant.components.abnormal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import assistant.common.utility.gson.GsonUtil;
import assistant.common.view.time.DateRangeListener;
import assistant.common.view.time.DateRangePickerDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.components.abnormal.f1.detail.AbnormalListResult;
import com.talritix.assistant.model.entity.common.KeyValue;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;
import com.talritix.library.widget.picker.ActionSheet;

import app.base.BaseActivity;
import app.util.DateUtils;
import app.util.PreferenceStore;

import java.util.ArrayList;

/**
 * 异常列表筛选页
 */
public class ExceptionListFilterActivity extends BaseActivity {

    /**
     * Free-text order number; its content is returned as the "orderNum" extra.
     */
    @BindView(R.id.cote_order_number)
    CreateOrderTextEdit mCoteOrderNumber;
    @BindView(R.id.cott_point)
    CreateOrderTextText mCottPoint;
    @BindView(R.id.cott_status)
    CreateOrderTextText mCottStatus;
    @BindView(R.id.cott_time)
    CreateOrderTextText mCottTime;
    @BindView(R.id.cott_type)
    CreateOrderTextText mCottType;

    /**
     * Option lists for the three pickers. This starts empty and is replaced by the cached JSON
     * when one exists; a list that stays null skips both its picker and its default.
     */
    private AbnormalListResult.FilterOptions filterData = new AbnormalListResult.FilterOptions();

    /**
     * Current choice for each picker. applyFilter reads the key of all three, so they must be set
     * before confirm, which resetFilterDefaults does for every list that exists.
     */
    private KeyValue selectedPoint; // 筛选网点 规则返回
    private KeyValue selectedType; // 筛选异常类型 规则返回
    private KeyValue selectedStatus; // 筛选异常状态 规则返回

    /**
     * The default range runs from thirty days back to today. The Time strings carry full-day
     * bounds for the result, and the Date strings carry only the day for display. For today minus
     * 30 and today, they give 00:00:00 on the first day and 23:59:59 on the last.
     */
    private String startTime = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd 00:00:00", -30L); // 筛选开始时间 规则返回
    private String startDate = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", -30L); // 筛选开始日期 展示用
    private String endTime = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd 23:59:59", 0L); // 筛选结束时间 规则返回
    private String endDate = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", 0L); // 筛选结束日期 展示用

    /**
     * 初始化
     */
    private void init() {

        initAppBar("筛选", true);

        // Each "all" entry goes in at index 0 because resetFilterDefaults picks index 0, so every
        // picker starts on "all" with key "0".
        if (filterData != null){
            if (filterData.addCompanyId != null) {
                filterData.addCompanyId.add(0, new KeyValue("0", "全部网点"));
            }

            if (filterData.abnTypes != null) {
                filterData.abnTypes.add(0, new KeyValue("0", "全部类型"));
            }

            if (filterData.state != null) {
                filterData.state.add(0, new KeyValue("0", "全部状态"));
            }

        }

        // Runs after the inserts so that the defaults land on the new first entries rather than on
        // the first real option.
        resetFilterDefaults();
    }

    /**
     * 确根筛选配置
     */
    private void applyFilter(){
        // Extras carry each selection's key, not its display name; the dates go out in their full
        // "yyyy-MM-dd HH:mm:ss" form.
        Intent intent = new Intent();
        intent.putExtra("orderNum", mCoteOrderNumber.getContent()); // 订单编号
        intent.putExtra("startTime", startTime); // 开始时间
        intent.putExtra("endTime", endTime); // 结束时间
        intent.putExtra("point", selectedPoint.key); // 网点
        intent.putExtra("type", selectedType.key); // 类型
        intent.putExtra("status", selectedStatus.key); // 状态

        // RESULT_OK lets the caller tell a confirmed filter apart from leaving with back, which
        // returns RESULT_CANCELED.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 载入上次筛选缓存数据
     */
    private void loadFilterCache(){
        // An empty string means nothing was cached, and filterData keeps its empty default. The
        // entry is blanked right after reading, so a stored set of options is consumed by one
        // opening of this screen.
        String filterJson = PreferenceStore.getString("152e071200d0435c", "filter_exception_list_data", "");
        if (!TextUtils.isEmpty(filterJson)) {
            filterData = GsonUtil.getGson().fromJson(filterJson, AbnormalListResult.FilterOptions.class);
        }
        // 重置筛选
        PreferenceStore.putString("152e071200d0435c", "filter_exception_list_data", "");
    }

    /**
     * 重置筛选
     */
    private void resetFilterDefaults(){
        // Recomputed from the current clock rather than copied from the field initialisers, so a
        // reset always measures thirty days back from the moment of the tap.
        startTime = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd 00:00:00", -30L); // 筛选开始时间 规则返回
        startDate = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", -30L); // 筛选开始日期 展示用
        endTime = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd 23:59:59", 0L); // 筛选结束时间 规则返回
        endDate = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", 0L); // 筛选结束日期 展示用

        // The label joins the two display dates as "yyyy-MM-dd - yyyy-MM-dd".
        mCottTime.setContent(startDate + " - " + endDate);

        // get(0) needs a non-empty list; after init every list that exists holds at least the
        // "all" entry.
        if (filterData.addCompanyId != null) {
            setSelectedPoint(filterData.addCompanyId.get(0));
        }
        if (filterData.abnTypes != null) {
            setSelectedType(filterData.abnTypes.get(0));
        }
        if (filterData.state != null) {
            setSelectedStatus(filterData.state.get(0));
        }
        mCoteOrderNumber.setContent("");
    }

    @OnClick(R.id.tv_confirm)
    void confirm() {
        applyFilter();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come before init, because resetFilterDefaults writes to the bound
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_exception_filter);
        ButterKnife.bind(this);

        // The cache has to load before init so that the "all" entries are added to the cached
        // lists and not to the empty default.
        loadFilterCache();
        init();

    }

    @OnClick(R.id.cott_point)
    void point() {
        // The sheet lists names in the same order as addCompanyId, so the tapped index maps
        // straight back to the entry in the list.
        if (filterData != null && filterData.addCompanyId != null) {
            showOptionDialog(this, filterData.addCompanyId, new ActionSheet.ActionSheetListener() {
                @Override
                public void onItemClick(ActionSheet actionSheet, int which) {
                    selectedPoint = filterData.addCompanyId.get(which);
                    setSelectedPoint(selectedPoint);
                }

                @Override
                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                }
            });
        }

    }

    @OnClick(R.id.tv_reset)
    void reset() {
        // Reset keeps the loaded option lists and restores only the selections, the dates and the
        // order number.
        resetFilterDefaults();
    }

    @OnClick(R.id.cott_status)
    void status() {
        if (filterData != null && filterData.state != null) {
            showOptionDialog(this, filterData.state, new ActionSheet.ActionSheetListener() {
                @Override
                public void onItemClick(ActionSheet actionSheet, int which) {
                    selectedStatus = filterData.state.get(which);
                    setSelectedStatus(selectedStatus);
                }

                @Override
                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                }
            });
        }

    }

    @OnClick(R.id.cott_time)
    void time() {
        DateRangePickerDialog.newInstance(2004, 0L, 0L).show(getFragmentManager(), new DateRangeListener() {
            @Override
            public void onDateRangeSelected(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay, long startUtdTime, long endUtdTime) {
                // Each part is zero-padded to four, two and two digits, matching the "yyyy-MM-dd"
                // form of the defaults.
                ExceptionListFilterActivity.this.startDate = String.format("%04d-%02d-%02d", startYear, startMonth, startDay);
                ExceptionListFilterActivity.this.endDate = String.format("%04d-%02d-%02d", endYear, endMonth, endDay);

                // Widens the picked days to full-day bounds, in the same format as the initial
                // startTime and endTime.
                startTime = startDate + " 00:00:00" ;
                endTime = endDate + " 23:59:59" ;
                mCottTime.setContent(startDate + " - " + endDate);
            }
        });
    }

    @OnClick(R.id.cott_type)
    void type() {
        if (filterData != null && filterData.abnTypes != null) {
            showOptionDialog(this, filterData.abnTypes, new ActionSheet.ActionSheetListener() {
                @Override
                public void onItemClick(ActionSheet actionSheet, int which) {
                    selectedType = filterData.abnTypes.get(which);
                    setSelectedType(selectedType);
                }

                @Override
                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                }
            });
        }
    }

    // --- actions --- //

    public static void start(Activity aty, int requestCode) {
        // The result comes back through the caller's onActivityResult with the given requestCode.
        Intent intent = new Intent();
        intent.setClass(aty, ExceptionListFilterActivity.class);
        aty.startActivityForResult(intent, requestCode);
    }

    // --- misc --- //

    /**
     * 设置选择的状态
     */
    private void setSelectedStatus(KeyValue status){
        // A null value clears the label instead of leaving the previous name on screen.
        this.selectedStatus = status;
        if (selectedStatus != null) {
            mCottStatus.setContent(status.name);
        } else {
            mCottStatus.setContent("");
        }
    }

    /**
     * 设置选择的类型
     */
    private void setSelectedType(KeyValue type) {
        this.selectedType = type;
        if (selectedType != null) {
            mCottType.setContent(type.name);
        } else {
            mCottType.setContent("");
        }
    }

    /**
     * 设置选择的网点
     */
    private void setSelectedPoint(KeyValue point) {
        this.selectedPoint = point;
        if (selectedPoint != null) {
            mCottPoint.setContent(point.name);
        } else {
            mCottPoint.setContent("");
        }
    }

    /**
     * 筛选项自定义弹窗
     */
    public static void showOptionDialog(Activity activity, ArrayList<KeyValue> list, ActionSheet.ActionSheetListener listener) {

        // Names are copied in list order, so the index that ActionSheet reports equals the
        // position in the caller's list. The sheet adds a "取消" cancel button and closes on an
        // outside touch.
        ArrayList<String> mDialogList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            mDialogList.add(list.get(i).name);
        }

        ActionSheet.create(activity, activity.getFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(mDialogList.toArray(new String[0]))
                .setCancelableOnTouchOutside(true)
                .setListener(listener)
                .show();

    }
}
