/*
 * Base screen for waybill sign-off lists, with one tab state per subclass (unsign, unprint,
 * unreceipt, signed or all). The state sets the action button, the visible bars and the query sent
 * to the server. Rows can be shown as a card list or as a table, and both views share one
 * selection flag, WaybillInfo.isSelected, which every path copies between them before reading
 * totals. Filter, sort and tab type all live in queryBundle, which loadData passes to the list
 * presenter for each page. onCreate adds the bars and binds views, and only after that may a
 * subclass call applyState and load rows.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;

import assistant.common.utility.gson.GsonUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.api.order.PayOptionsApi;
import com.talritix.assistant.sign.OrderListApi;
import com.talritix.assistant.sign.SignActionApi;
import com.talritix.assistant.components.print.dispatch.model.PrintSettings;
import com.talritix.assistant.model.entity.sign.SignBusEvent;
import com.talritix.assistant.model.entity.stock.StockListResponse;
import com.talritix.assistant.model.entity.user.CompanyModel;
import com.talritix.assistant.model.entity.waybill.GetPayoptionsInfo;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.presenter.waybill.DetailPresenter2;
import com.talritix.assistant.presenter.sign.BatchSignPresenter;
import com.talritix.assistant.presenter.sign.SignListPresenter;
import com.talritix.assistant.util.AppSession;
import com.talritix.assistant.util.HomeFunctionManager;
import com.talritix.assistant.view.adapter.TruckLoadViewHolder;
import com.talritix.library.app.refresh.BaseTableRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.MTable;
import com.talritix.library.widget.alert.CustomDialog;
import com.talritix.rxbus.RxBus;

import app.router.Router;
import app.util.DateUtils;
import app.util.NumberUtils;

import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 签收列表基类
 * 包含顶部筛选区和底部操作区
 */
public abstract class SignListBaseActivity extends BaseTableRefreshActivity implements SignActionApi.Listener, RxBus.OnEventListener, PayOptionsApi.PayOptionsFailureListener {
    /**
     * Tab state keys. The current one is sent as the "type" query value and also ends the
     * preference key under which each tab keeps its own sort order.
     */
    public static final String UNSIGN_STATE = "unsign";// 未完成签收
    public static final String UNPRINT_STATE = "unprint";// 未完成接货打印
    public static final String UNRECEIPT_STATE = "unreceipt";// 未完成收款
    public static final String SIGNED_STATE = "signed";
    public static final String ALL_STATE = "all";
    // 签收时间倒序
    public static final String SORT_SIGN_TIME_DESC = "sign_t desc";
    // 签收时间正序
    public static final String SORT_SIGN_TIME_ASC = "sign_t asc";
    // 开单时间倒序
    public static final String SORT_BILLING_DATE_DESC = "billing_date desc";
    // 开单时间正序
    public static final String SORT_BILLING_DATE_ASC = "billing_date asc";
    // 运单倒序
    public static final String SORT_ORDER_NUM_DESC = "order_num desc";
    // 运单正序
    public static final String SORT_ORDER_NUM_ASC = "order_num asc";
    /**
     * Request code used to match the filter screen's result in onActivityResult.
     */
    private static final int REQUEST_CODE_FILTER = 1000;
    @BindView(R.id.btn_search)
    TextView mTvSearchBtn;// 搜索
    @BindView(R.id.ll_switch_mode)
    LinearLayout mLlSwitchMode;// 模式切换 图标
    @BindView(R.id.ll_curve)
    LinearLayout mLlBottomBar;// 批量操作
    @BindView(R.id.tv_switch_mode)
    TextView mTvSwitchMode;// 模式切换 图标
    @BindView(R.id.iv_select_all)
    ImageView mIvSelectAllBtn;// 全选
    @BindView(R.id.tv_action)
    TextView mTvActionBtn;// 操作按钮
    @BindView(R.id.fl_search_bar)
    FrameLayout mFlSearchBar;// 日期 筛选区容器
    @BindView(R.id.btn_sort)
    TextView mTvSortBtn;//排序
    @BindView(R.id.tv_total_money)
    TextView mTvTotalMoney;//总金额
    @BindView(R.id.tv_total_order)
    TextView mTvTotalOrderCount;//合计运单数量
    /**
     * Loads list pages. Its listener fills the list, re-applies table check marks and renders the
     * server totals.
     */
    private SignListPresenter stockPresenter;
    protected BatchSignPresenter batchSignPresenter;
    private RefreshAdapter listAdapter;
    protected String pageType;// h5 跳转需要的 pageType
    protected DetailPresenter2 detailPresenter;
    private TextView tvNum, tvCount, tvTransPrice, tvWeight, tvCoDelivery, tvVolume;
    private PopupWindow sortPopup;// 排序
    private LinearLayout llSortSign;// 按签收排序
    private TextView tvSortBySignTimeDesc;// 签收时间倒序
    private TextView tvSortBySignTimeAsc;// 签收时间正序
    private TextView tvSortByDateAsc;// 开单时间正序
    private TextView tvSortByDateDesc;// 开单时间倒序
    private TextView tvSortByOrderAsc;// 运单正序
    private TextView tvSortByOrderDesc;// 运单倒序
    private View signBottomView;// 签收bottom
    private View bottomStatsView;// table bottom stats
    private CompanyModel companyModel;// 所属公司
    /**
     * 当前Tab
     */
    private String currentState = "unsign";
    /**
     * True only when at least one row exists and every row is selected. updateTotals recomputes
     * it, and it decides whether the select-all button selects or clears.
     */
    private boolean allSelected = false;
    /**
     * Holds one of the SORT_* strings, or whatever applyState reads back from the per-tab
     * preference.
     */
    private String sortOrder = "";// 排序字段
    /**
     * The filter screen's result replaces this bundle as a whole, so keys set by applyState last
     * only until a filter is applied.
     */
    private Bundle queryBundle = new Bundle();// 筛选条件
    /**
     * 打印设置
     */
    protected PrintSettings printSettings = AppSession.getInstance().getPrintSettings();
    // 签收时间筛选信息
    private String startSignTime = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", -7L) + " 00:00";
    /**
     * These strings are computed once when the activity is built. The sign window runs from 7 days
     * ago at 00:00 to today at 23:59, and the billing window runs from 30 days ago to today.
     */
    private String endSignTime = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", 0L) + " 23:59";
    // 开单时间筛选信息
    private String startBillingTime = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", -30L) + " 00:00";
    private String endBillingTime = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", 0L) + " 23:59";

    @Override
    public RefreshAdapter createAdapter() {
        // The adapter is kept in a field because selection, totals and onResume all read its data
        // directly.
        listAdapter = new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                // The last argument is 1 for the action tabs (unsign, unprint, unreceipt) and 2
                // for the all and signed tabs. It is read from currentState each time a holder is
                // created, so applyState must run before the list inflates rows.
                TruckLoadViewHolder holder = new TruckLoadViewHolder(LayoutInflater.from(SignListBaseActivity.this).inflate(R.layout.ass_list_item_waybill, null), SignListBaseActivity.this, !TextUtils.equals(ALL_STATE, currentState) && !TextUtils.equals(SIGNED_STATE, currentState) ? 1 : 2);
                // Each row reports checkbox changes through this callback, so the footer count and
                // amount follow single-row taps as well as select-all.
                holder.setListener(SignListBaseActivity.this::updateTotals);
                return holder;
            }
        };
        return listAdapter;
    }

    /**
     * 获取标题文本
     *
     * @return 标题文本
     */
    protected abstract String getTitleText();

    /**
     * 全选或取消全选
     */
    private void selectAll(boolean selected) {
        // Without an adapter or data there is nothing to change, and the footer is left as it is.
        if (listAdapter == null || listAdapter.getData() == null) return;

        // Adapter data is untyped, and every row in this screen is a WaybillInfo, so the double
        // cast only changes the static type.
        ArrayList<WaybillInfo> list = (ArrayList<WaybillInfo>) (ArrayList) listAdapter.getData();
        for (WaybillInfo info : list) {
            info.isSelected = selected;
        }
        listAdapter.notifyDataSetChanged();
        // 表格模式下，同步到表格的勾选状态
        if (getCurrentState() == 2) {
            syncSelectionToList();
        }
        // The footer is recomputed after the flags change, which also resets the select-all icon
        // and allSelected.
        updateTotals();
    }

    /**
     * 更新合计金额和单量文本
     */
    private void updateTotals() {
        // Totals are based only on the selected rows, not on the whole page.
        ArrayList<WaybillInfo> selected = getSelectedItems();
        // An empty list gives false here, so tapping select-all on an empty page tries to select
        // and ends with nothing selected.
        allSelected = selected.size() > 0 && selected.size() == listAdapter.getDataSize();
        double totalAmount = 0;
        int num = 0;
        if (!selected.isEmpty()) {
            for (WaybillInfo info : selected) {
                num++;
                try {
                    // Each selected row adds its shouldReceivable. For example, two rows with "10"
                    // and "20.5" give 30.5, which is then formatted for display. A row whose value
                    // throws while parsing is skipped, so it still counts toward the number of
                    // waybills.
                    totalAmount += NumberUtils.parseDoubleSafe(info.shouldReceivable);
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        // 已签收tab隐藏合计金额
        if (!"signed".equals(currentState)) {
            mTvTotalMoney.setVisibility(View.VISIBLE);
            // The amount label is shown on every tab except signed, and it always uses the sum of
            // the selected rows.
            mTvTotalMoney.setText("应收款: " + NumberUtils.formatTwoDecimalsIfNeeded("" + totalAmount) + "元");
        } else {
            mTvTotalMoney.setVisibility(View.GONE);
        }
        // The count is the number of selected waybills, not the page size.
        mTvTotalOrderCount.setText("共" + num + "票");
        mIvSelectAllBtn.setImageResource(allSelected ? R.drawable.lib_check_box_selected : R.drawable.lib_check_box_normal);
    }

    /**
     * 将适配器数据的勾选状态同步到表格的勾选状态
     */
    private void syncSelectionToList() {
        // Table rows are checked by index, which assumes the table list and the adapter data are
        // in the same order and hold the same objects.
        ArrayList<Object> tableList = getDataList();
        if (tableList == null) return;
        // The WaybillInfo flag is the source of truth, and the table check marks are rewritten
        // from it.
        for (int i = 0; i < tableList.size(); i++) {
            WaybillInfo tl = (WaybillInfo) tableList.get(i);
            getTable().setItemChecked(i, tl.isSelected);
        }
    }

    @OnClick(R.id.fl_search_bar)
    void clickSearch() {
        // The filter screen receives the current bundle so it can start from the active
        // conditions. Its answer comes back in onActivityResult.
        SignFilterActivity.start(this, queryBundle, REQUEST_CODE_FILTER);
    }

    @OnClick(R.id.iv_select_all)
    void clickSelectAll() {
        // The button is disabled while selectAll runs and re-enabled right after.
        mIvSelectAllBtn.setEnabled(false);
        selectAll(!allSelected);
        mIvSelectAllBtn.setEnabled(true);
    }

    /**
     * Tab 状态变化，应用配置
     *
     * @param state Tab对应的状态字符串
     */
    protected void applyState(String state) {
        // Call this after onCreate. It uses views bound there and signBottomView, and row holders
        // created later read currentState for their layout mode.
        this.currentState = state;
        companyModel = new CompanyModel();
        // The company id and name are read from stored preferences. The unprint tab uses them to
        // limit the query to the user's own arrival point.
        companyModel.companyId = PreferenceStore.getString("152e071200d0435c", "5359ddd2099fd5c2", "", new int[0]);
        companyModel.companyName = PreferenceStore.getString("152e071200d0435c", "f9f64a2ee2d4ba99", "", new int[0]);
        companyModel.groupId = PreferenceStore.getValue("152e071200d0435c", "fa2de97d8556e955", new int[0]);
        // 复选框根据状态显示（ALL_STATE 不显示）
        TruckLoadViewHolder.checkboxVisible = !TextUtils.equals(state, ALL_STATE);
        // 默认不显示签收时间
        TruckLoadViewHolder.useSignTime = false;
        // Each call inflates a new stats bar and adds it to the layout, then the bar's six labels
        // are looked up from it.
        bottomStatsView = View.inflate(this, R.layout.ass_view_stock_bottom, null);
        addView(bottomStatsView, 3);
        tvNum = (TextView) bottomStatsView.findViewById(R.id.tv_num);
        tvCount = (TextView) bottomStatsView.findViewById(R.id.tv_count);
        tvTransPrice = (TextView) bottomStatsView.findViewById(R.id.tv_trans_price);
        tvWeight = (TextView) bottomStatsView.findViewById(R.id.tv_weight);
        tvCoDelivery = (TextView) bottomStatsView.findViewById(R.id.tv_co_delivery);
        tvVolume = (TextView) bottomStatsView.findViewById(R.id.tv_volume);
        // Zero placeholders show until renderTotalInfo fills in the server totals.
        tvNum.setText("总计：0" + "票");
        tvCount.setText("合计运费：0.00元");
        tvTransPrice.setText("到付：0.00元");
        tvWeight.setText("垫付费：0.00元");
        tvCoDelivery.setText("代收货款：0.00元");
        tvVolume.setText("送货费：0.00元");
        // The stored times have minutes only, so seconds are appended. The billing window becomes
        // "… 00:00:00" through "… 23:59:59".
        queryBundle.putString("start_time", startBillingTime + ":00");
        queryBundle.putString("end_time", endBillingTime + ":59");
        // 操作按钮
        switch (currentState) {
            case ALL_STATE:
                mTvActionBtn.setVisibility(View.GONE);
                mLlSwitchMode.setVisibility(View.GONE);
                bottomStatsView.setVisibility(View.VISIBLE);
                break;
            case UNSIGN_STATE:
                mTvActionBtn.setText("签收");
                mTvActionBtn.setVisibility(View.VISIBLE);
                bottomStatsView.setVisibility(View.GONE);
                break;
            case UNPRINT_STATE:
                // Only unprint adds the arrival point filter, using the company read above.
                queryBundle.putString("arr_point_id", companyModel.companyId);
                queryBundle.putString("local_arr_point_name", companyModel.companyName);
                mTvActionBtn.setText("打印");
                mTvActionBtn.setVisibility(View.VISIBLE);
                bottomStatsView.setVisibility(View.GONE);
                break;
            case UNRECEIPT_STATE:
                mTvActionBtn.setText("收款");
                mTvActionBtn.setVisibility(View.VISIBLE);
                bottomStatsView.setVisibility(View.GONE);
                break;
            case SIGNED_STATE:
                // Only the signed tab adds the sign-time window, built the same way as the billing
                // window.
                queryBundle.putString("start_sign_time", startSignTime + ":00");
                queryBundle.putString("end_sign_time", endSignTime + ":59");
                mTvActionBtn.setText("取消签收");
                mTvActionBtn.setVisibility(View.VISIBLE);
                mLlSwitchMode.setVisibility(View.GONE);
                bottomStatsView.setVisibility(View.VISIBLE);
                // Without the cancel_sign permission, the signed tab hides the bottom action bar
                // and row checkboxes, so no rows can be picked for cancel.
                if (!HomeFunctionManager.hasPermission("cancel_sign")) {
                    signBottomView.setVisibility(View.GONE);
                    TruckLoadViewHolder.checkboxVisible = false;// 无取消签收权限 取消checkbox绘制
                }
                // 在已签收界面显示签收时间
                TruckLoadViewHolder.useSignTime = true;
                break;
        }
        // The tab type is set last, so it overrides any "type" left from earlier.
        queryBundle.putString("type", state);
        // The sort saved for this tab is restored into both the field and the query. Each tab
        // keeps its own value because the state string ends the preference key.
        sortOrder = PreferenceStore.getValue("152e071200d0435c", "c7e5af1fa22e0df5" + state, new int[0]);
        queryBundle.putString("sort", sortOrder);
        updateTotals();
    }

    @OnClick(R.id.btn_sort)
    void clickSort() {
        // The popup is built on first use and then reused, so the sign-time options get click
        // handlers only if the tab was signed when the popup was first opened.
        if (sortPopup == null) {
            View sortContentView = LayoutInflater.from(this).inflate(R.layout.ass_popup_sign_sort_type, null);
            llSortSign = (LinearLayout) sortContentView.findViewById(R.id.ll_sort_sign);
            tvSortBySignTimeDesc = (TextView) sortContentView.findViewById(R.id.tv_sort_by_sign_time_desc);
            tvSortBySignTimeAsc = (TextView) sortContentView.findViewById(R.id.tv_sort_by_sign_time_asc);
            // The sign-time group is made visible only on the signed tab.
            if (TextUtils.equals(currentState, SIGNED_STATE)) {
                llSortSign.setVisibility(View.VISIBLE);
                tvSortBySignTimeDesc.setOnClickListener(v -> {
                    sortOrder = SORT_SIGN_TIME_DESC;
                    queryBundle.putString("sort", sortOrder);
                    // Each choice updates the field, the query and the per-tab preference, then
                    // reloads and closes the popup. Each of the six handlers repeats these steps
                    // with its own constant.
                    PreferenceStore.putString("152e071200d0435c", "c7e5af1fa22e0df5" + currentState, sortOrder, new int[0]);
                    refreshList();
                    sortPopup.dismiss();
                });
                tvSortBySignTimeAsc.setOnClickListener(v -> {
                    sortOrder = SORT_SIGN_TIME_ASC;
                    queryBundle.putString("sort", sortOrder);
                    PreferenceStore.putString("152e071200d0435c", "c7e5af1fa22e0df5" + currentState, sortOrder, new int[0]);
                    refreshList();
                    sortPopup.dismiss();
                });
            }
            tvSortByDateDesc = (TextView) sortContentView.findViewById(R.id.tv_sort_by_date_desc);
            tvSortByDateDesc.setOnClickListener(v -> {
                sortOrder = SORT_BILLING_DATE_DESC;
                queryBundle.putString("sort", sortOrder);
                PreferenceStore.putString("152e071200d0435c", "c7e5af1fa22e0df5" + currentState, sortOrder, new int[0]);
                refreshList();
                sortPopup.dismiss();
            });
            tvSortByOrderDesc = (TextView) sortContentView.findViewById(R.id.tv_sort_by_order_desc);
            tvSortByOrderDesc.setOnClickListener(v -> {
                sortOrder = SORT_ORDER_NUM_DESC;
                queryBundle.putString("sort", sortOrder);
                PreferenceStore.putString("152e071200d0435c", "c7e5af1fa22e0df5" + currentState, sortOrder, new int[0]);
                refreshList();
                sortPopup.dismiss();
            });
            tvSortByDateAsc = (TextView) sortContentView.findViewById(R.id.tv_sort_by_date_asc);
            tvSortByDateAsc.setOnClickListener(v -> {
                sortOrder = SORT_BILLING_DATE_ASC;
                queryBundle.putString("sort", sortOrder);
                PreferenceStore.putString("152e071200d0435c", "c7e5af1fa22e0df5" + currentState, sortOrder, new int[0]);
                refreshList();
                sortPopup.dismiss();
            });
            tvSortByOrderAsc = (TextView) sortContentView.findViewById(R.id.tv_sort_by_order_asc);
            tvSortByOrderAsc.setOnClickListener(v -> {
                sortOrder = SORT_ORDER_NUM_ASC;
                queryBundle.putString("sort", sortOrder);
                PreferenceStore.putString("152e071200d0435c", "c7e5af1fa22e0df5" + currentState, sortOrder, new int[0]);
                refreshList();
                sortPopup.dismiss();
            });
            // The popup is focusable, with wrap-content size.
            sortPopup = new PopupWindow(sortContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A background drawable is set together with outside-touchable so a tap outside the
            // popup closes it.
            sortPopup.setBackgroundDrawable(new BitmapDrawable());
            sortPopup.setOutsideTouchable(true);
        }
        // 签收时间-降序
        if (SORT_SIGN_TIME_DESC.equals(sortOrder)) {
            // On every open, the option that matches sortOrder is drawn in the stress color and
            // the others in grey, so the highlight follows a sort restored from preferences.
            tvSortBySignTimeDesc.setTextColor(getResources().getColor(R.color.ass_text_primary_stress));
        } else {
            tvSortBySignTimeDesc.setTextColor(getResources().getColor(R.color.ass_color_777777));
        }
        // 签收时间-升序
        if (SORT_SIGN_TIME_ASC.equals(sortOrder)) {
            tvSortBySignTimeAsc.setTextColor(getResources().getColor(R.color.ass_text_primary_stress));
        } else {
            tvSortBySignTimeAsc.setTextColor(getResources().getColor(R.color.ass_color_777777));
        }
        // 开单时间-升序
        if (SORT_BILLING_DATE_ASC.equals(sortOrder)) {
            tvSortByDateAsc.setTextColor(getResources().getColor(R.color.ass_text_primary_stress));
        } else {
            tvSortByDateAsc.setTextColor(getResources().getColor(R.color.ass_color_777777));
        }
        // 开单时间-降序
        if (SORT_BILLING_DATE_DESC.equals(sortOrder)) {
            tvSortByDateDesc.setTextColor(getResources().getColor(R.color.ass_text_primary_stress));
        } else {
            tvSortByDateDesc.setTextColor(getResources().getColor(R.color.ass_color_777777));
        }
        // 运单-升序
        if (SORT_ORDER_NUM_ASC.equals(sortOrder)) {
            tvSortByOrderAsc.setTextColor(getResources().getColor(R.color.ass_text_primary_stress));
        } else {
            tvSortByOrderAsc.setTextColor(getResources().getColor(R.color.ass_color_777777));
        }
        // 运单-降序
        if (SORT_ORDER_NUM_DESC.equals(sortOrder)) {
            tvSortByOrderDesc.setTextColor(getResources().getColor(R.color.ass_text_primary_stress));
        } else {
            tvSortByOrderDesc.setTextColor(getResources().getColor(R.color.ass_color_777777));
        }
        // The popup is shown below the sort button unless it is already visible.
        if (!sortPopup.isShowing()) {
            sortPopup.showAsDropDown(mTvSortBtn);
        }
    }

    @OnClick(R.id.tv_action)
    abstract void clickActionBtn();

    @OnClick(R.id.ll_switch_mode)
    void clickSwitchMode() {
        mLlSwitchMode.setEnabled(false);
        // Mode 1 is the card list and mode 2 is the table. The label shows the mode a tap will
        // switch to.
        if (getCurrentState() == 1) {
            setTableState(2);
            mTvSwitchMode.setText("标准");
        } else {
            setTableState(1);
            mTvSwitchMode.setText("列表");
            // 切换回列表模式时，拿到表格最新状态并记录，更新适配器
            SparseBooleanArray checkedArray = getTable().getCheckedItemPositions();
            // 手动更新adapter的选中状态
            ArrayList<Object> tableList = getDataList();
            // When going back to the list, table check marks are copied into the row flags by
            // index, so taps made in the table carry over. The other direction relies on selection
            // calls syncing the table as they happen.
            if (tableList != null) {
                for (int i = 0; i < tableList.size(); i++) {
                    WaybillInfo tl = (WaybillInfo) tableList.get(i);
                    tl.isSelected = checkedArray.get(i);
                }
                listAdapter.notifyDataSetChanged();
            }
        }
        mLlSwitchMode.setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful filter result that carries a bundle replaces the query and reloads. A
        // cancelled filter keeps the old conditions.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_FILTER) {
                if (data != null && data.getBundleExtra("default_bundle_key") != null) {
                    queryBundle = data.getBundleExtra("default_bundle_key");
                    refreshList();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The table is set up before the extra bars are added around it, and the numeric arguments
        // to addView are slots defined by the base class.
        initTable();
        signBottomView = LayoutInflater.from(this).inflate(R.layout.ass_view_sign_fragment_bottom, null);
        addView(LayoutInflater.from(this).inflate(R.layout.ass_view_sign_fragment_top, null), 1, 4);
        addView(signBottomView, 3, 4);
        addView(LayoutInflater.from(this).inflate(R.layout.ass_view_sign_switch_mode, null), 3, 3);
        // Binding must come after the three layouts are added, because the bound views live inside
        // them.
        ButterKnife.bind(this);
        initAppBar(getTitleText(), true);
        // The presenter's listener is where loaded pages enter the screen.
        stockPresenter = new SignListPresenter(new OrderListApi.Listener() {
            @Override
            public void onStockListLoaded(StockListResponse data) {
                // A new page starts with allSelected reset, and its totals are recomputed when row
                // flags change.
                allSelected = false;
                setListData(data.wayBillInfos, data.hasMore, new int[0]);
                // After data is set, the table check marks are rebuilt from the row flags, so any
                // pre-selected rows show as checked.
                syncSelectionToList();
                renderTotalInfo(data.totalInfo);
            }

            @Override
            public void onError(String errorMsg) {
                // On error the refresh ends unsuccessfully and the current rows keep their check
                // marks.
                finishRefresh(false);
                syncSelectionToList();
            }
        });
        batchSignPresenter = new BatchSignPresenter(this);
        detailPresenter = new DetailPresenter2(this);
        // Listens only for SignBusEvent, and onDestroy removes the registration.
        RxBus.getDefault().register(this, new Class[]{SignBusEvent.class});
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed activity.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onEvent(Object o) {
        if (o instanceof SignBusEvent) {
            // Any sign event, wherever it comes from, hands a refresh to the base class with the
            // arguments 1 and 2000L.
            scheduleRefresh(1, 2000L);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rows are loaded only when the list is empty, so returning to the screen keeps the
        // current page and selection.
        if (listAdapter.getDataSize() == 0) {
            refreshList();
        }
    }

    /**
     * 获取所有选中的运单数据列表
     *
     * @return 选中的运单列表
     */
    public ArrayList<WaybillInfo> getSelectedItems() {
        // Returns a new list, which is empty when there is no adapter or no data. Callers can
        // change it without affecting the adapter.
        ArrayList<WaybillInfo> selected = new ArrayList<>();
        if (listAdapter == null || listAdapter.getData() == null) return selected;

        ArrayList<WaybillInfo> list = (ArrayList<WaybillInfo>) (ArrayList) listAdapter.getData();
        for (WaybillInfo info : list) {
            if (info.isSelected) {
                selected.add(info);
            }
        }
        return selected;
    }


    @Override
    public void onPayOptionsLoaded(ApiResponse response) {
        mTvActionBtn.setEnabled(true);

        // 收款，若有错误信息 弹出信息框
        GetPayoptionsInfo getPayoptionsInfo;

        // The response data is parsed into the failed and successful id lists that decide between
        // the dialog and direct navigation.
        getPayoptionsInfo = GsonUtil.getGson().fromJson(response.getData(), GetPayoptionsInfo.class);
        List<GetPayoptionsInfo.FailedDetail> FailedDetailList = getPayoptionsInfo.mFailedDetail;

        // If any item failed, the user must confirm before going on with only the successful ids.
        // Otherwise navigation happens at once.
        if (FailedDetailList != null && FailedDetailList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("以下运单或费用项不可收款，是否继续操作可收款运单或费用项");
            // Each failure adds one line made of the label, the waybill number and the server
            // message.
            for (GetPayoptionsInfo.FailedDetail detail : getPayoptionsInfo.mFailedDetail) {
                sb.append("\n");
                sb.append("运单");
                sb.append(detail.number);
                sb.append(detail.msg);
            }
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.title("操作确认")
                    .message(sb.toString())
                    .positive("继续", (dialog, which) -> {
                        // 调用收款接口
                        if (getPayoptionsInfo.mSuccessId != null) {
                            // The ids are joined with a trailing comma, so ids 11 and 12 become
                            // "11,12,". The string is stored in preferences and also passed to the
                            // scan-pay route with pageType.
                            StringBuilder orderIds = new StringBuilder();
                            for (GetPayoptionsInfo.Success success : getPayoptionsInfo.mSuccessId) {
                                orderIds.append(success.id);
                                orderIds.append(",");
                            }
                            PreferenceStore.putString("152e071200d0435c", "9266b4d8594aa9bd", orderIds.toString(), new int[0]);
                            PreferenceStore.putString("152e071200d0435c", "f3f2732a32c032c7", pageType, new int[0]);
                            Router.getInstance()
                                    .build("order/scan/pay")
                                    .withBundleKey("default_bundle_key")
                                    .withString("order_ids", orderIds.toString())
                                    .withString("page_type", pageType)
                                    .withUrl(AppSession.getInstance().getGlobalInfo().mH5UriSet.scanPay)
                                    .navigate();
                        }
                    }).negative("取消", (dialog, which) -> {

            }).create().show();
        } else {
            // This path has no failures and sends the success ids straight to the same scan-pay
            // route.
            if (getPayoptionsInfo.mSuccessId != null) {
                StringBuilder sb = new StringBuilder();
                for (GetPayoptionsInfo.Success success : getPayoptionsInfo.mSuccessId) {
                    sb.append(success.id);
                    sb.append(",");
                }
                PreferenceStore.putString("152e071200d0435c", "9266b4d8594aa9bd", sb.toString(), new int[0]);
                PreferenceStore.putString("152e071200d0435c", "f3f2732a32c032c7", pageType, new int[0]);
                Router.getInstance()
                        .build("order/scan/pay")
                        .withBundleKey("default_bundle_key")
                        .withString("order_ids", sb.toString())
                        .withString("page_type", pageType)
                        .withUrl(AppSession.getInstance().getGlobalInfo().mH5UriSet.scanPay)
                        .navigate();
            } else {
                // A response with neither failures nor success ids only shows a tip.
                showTips("收款数据异常");
            }
        }
    }

    @Override
    protected MTable.Builder createTableBuilder(MTable table) {
        // The table allows multiple checks and keeps the first column, the waybill number, fixed.
        // The header order must match the eleven values from buildRowTexts.
        return table.builder
                .setChoiceMode(ListView.CHOICE_MODE_MULTIPLE)
                .setUncheckedIcon(R.drawable.lib_check_box_normal)
                .setCheckedIcon(R.drawable.lib_check_box_selected)
                .setOnCheckChangeListener((position, isChecked) -> {
                    // 同步到适配器数据
                    ArrayList<Object> tableList = getDataList();
                    // Positions outside the loaded rows are ignored. A valid check updates the row
                    // flag, the card list and the footer together.
                    if (tableList != null && position >= 0 && position < tableList.size()) {
                        WaybillInfo tl = (WaybillInfo) tableList.get(position);
                        tl.isSelected = isChecked;
                        listAdapter.notifyDataSetChanged();
                        updateTotals();
                    }
                })
                .setHeaders(new String[]{"运单号", "发货人", "发货单位", "收货人", "应收款", "件数", "货名", "发站", "到站", "开单时间", "委托单号"})
                .setFixedColumns(1);
    }

    /**
     * 渲染底部合计栏数据
     *
     * @param data 合计数据
     */
    private void renderTotalInfo(StockListResponse.StockTotalInfo data) {
        // These totals come from the server for the whole query, not from the selection, and they
        // fill the stats bar shown on the all and signed tabs.
        tvNum.setText("总计：" + data.count + "票");
        tvCount.setText("合计运费：" + data.fee + "元");
        tvTransPrice.setText("到付：" + data.payArrival + "元");
        tvWeight.setText("垫付费：" + data.coPayAdv + "元");
        tvCoDelivery.setText("代收货款：" + data.coDelivery + "元");
        tvVolume.setText("送货费：" + data.coDeliveryF + "元");
    }

    /**
     * 操作成功回调：1 收款，3 取消签收（并刷新列表）
     */
    @Override
    public void onActionError(int errorCode) {
        // Every code re-enables the action button and closes the progress dialog. Codes 1 and 3
        // show a tip, and code 3 also reloads the list.
        mTvActionBtn.setEnabled(true);
        dismissProgressDialog();
        // Codes 0 and 2, and any other code, need nothing beyond re-enabling the button.
        switch (errorCode) {
            case 0:
                break;
            case 1:
                showTips("收款成功");
                break;
            case 2:
                break;
            case 3:
                refreshList();
                showTips("取消签收成功");
                break;
            default:
                break;
        }
    }

    /**
     * 操作失败回调：1 收款，3 取消签收时提示错误信息
     *
     * @param errorCode 操作类型
     * @param errMsg    错误信息
     */
    @Override
    public void onActionResult(int errorCode, String errMsg) {
        // Here codes 1 and 3 show the server message, and the other codes only re-enable the
        // button and close the progress dialog.
        mTvActionBtn.setEnabled(true);
        dismissProgressDialog();
        switch (errorCode) {
            case 0:
                break;
            case 1:
                showTips(errMsg);
                break;
            case 2:
                break;
            case 3:
                showTips(errMsg);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailed(ApiResponse response) {
        // The button is re-enabled so the user can retry after the message is shown.
        mTvActionBtn.setEnabled(true);
        showTips(response.getErrmsg());
    }

    @Override
    protected ArrayList<String> buildRowTexts(int position, Object data) {
        // Values are added in the same order as the table headers, one per column.
        ArrayList<String> rowTexts = new ArrayList<>();
        WaybillInfo info = (WaybillInfo) data;
        String goodName = info.listToString(info.gName);
        String goodNum = info.listToString(info.gN);
        rowTexts.add(info.orderNum);
        rowTexts.add(info.corName);
        rowTexts.add(info.corCom);
        rowTexts.add(info.ceeName);
        rowTexts.add(info.accountReceivable);
        // An empty goods count shows as "0" and an empty goods name shows as "-".
        rowTexts.add(TextUtils.isEmpty(goodNum) ? "0" : goodNum);
        rowTexts.add(TextUtils.isEmpty(goodName) ? "-" : goodName);
        rowTexts.add(info.start);
        rowTexts.add(info.arr);
        rowTexts.add(info.billingDate);
        rowTexts.add(info.entrustNum);
        return rowTexts;
    }

    /**
     * 通过请求加载数据，调用到加载数据接口 stockPresenter.onListRequested() 。
     *
     * @param listInfo 数据列表
     * @param maxRows  每页行数
     */
    @Override
    public void loadData(ArrayList<?> listInfo, int maxRows) {
        // The page number comes from the rows already loaded. With 40 rows at 20 per page, it
        // requests page 3, and an empty list requests page 1. maxRows must not be zero, because
        // the integer division would throw.
        stockPresenter.onListRequested(listInfo.size() / maxRows + 1, maxRows, queryBundle);
    }
}
