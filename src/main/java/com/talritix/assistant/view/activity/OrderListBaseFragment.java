/*
 * Shows a paged, filterable list of waybills as either cards or a table, with a footer of query
 * totals. A date filter and a separate filter screen write into startTime, endTime and the shared
 * queryParams bundle. Each refresh sends that bundle through the presenter via loadData, and the
 * presenter answers with showStockList or showError. Subclasses supply the order type, which is
 * stored in queryParams and also decides which totals the footer shows. onViewCreated must build
 * the table and extra views before creating the presenter and starting the first load, because
 * loadData and the result callbacks use both.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import assistant.common.view.time.DateRangePickerDialog;
import assistant.common.view.time.DateTimeUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.stock.list.StockListContract;
import com.talritix.assistant.presenter.stock.StockListPresenter;
import com.talritix.assistant.util.PayTypeConverter;
import com.talritix.assistant.util.WeightUtils;
import com.talritix.assistant.model.entity.stock.StockListResponse;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.library.app.refresh.BaseTableRefreshFragment;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.FilterMenu;
import com.talritix.library.widget.MTable;

import app.router.Router;
import app.util.DateUtils;
import app.util.NumberParser;
import app.util.NumberUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class OrderListBaseFragment extends BaseTableRefreshFragment implements StockListContract.View2 {

    /**
     * Request code that onActivityResult uses to recognise results coming back from the filter
     * screen.
     */
    private static final int REQUEST_CODE_ORDER_FILTER = 1001;

    /**
     * These footer fields live inside bottomView and are bound only when setupSwitchModeView calls
     * ButterKnife.bind on it, so they are null before that.
     */
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_trans_price)
    TextView mTvTransPrice;
    @BindView(R.id.tv_weight)
    TextView mTvWeight;
    @BindView(R.id.tv_co_delivery)
    TextView mTvCoDelivery;
    @BindView(R.id.tv_volume)
    TextView mTvVolume;
    @BindView(R.id.tv_count)
    TextView mTvCount;

    private FilterMenu filterMenu;
    private TextView switchModeText;
    private LinearLayout switchModeLayout;
    /**
     * Query sent on every load; it collects filter values and keeps them between refreshes, and
     * keys are replaced but never removed.
     */
    private Bundle queryParams = new Bundle();
    /**
     * Both bounds start as today's full day, from midnight to the last second, in the same text
     * form that the date filter writes later.
     */
    private String startTime = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd 00:00:00", 0L);
    private String endTime = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd 23:59:59", 0L);
    private StockListContract.Listener presenter;
    private View bottomView;
    /**
     * Order state choices handed to the filter screen; filled once, from the first response that
     * carries them.
     */
    private ArrayList<StockListResponse.PointSug> orderStateList = new ArrayList<>();

    /**
     * Adds the mode switch, the filter menu and the hidden totals footer to the layout, and tags
     * queryParams with the subclass's order type. It must run before any load, because loadData,
     * showError and showStockList rely on this state.
     */
    private void setupSwitchModeView() {
        View switchView = LayoutInflater.from(getActivity()).inflate(R.layout.ass_view_sign_switch_mode, null);
        addView(switchView, 3, 3);

        switchModeText = (TextView) switchView.findViewById(R.id.tv_switch_mode);
        switchModeLayout = (LinearLayout) switchView.findViewById(R.id.ll_switch_mode);
        switchModeLayout.setOnClickListener((v) -> {
            // The switch is disabled while it works, so a second tap cannot toggle again in the
            // middle of the change.
            switchModeLayout.setEnabled(false);
            /* 切换显示模式，切回列表时同步表格的勾选状态 */
            if (getCurrentState() == 1) {
                setTableState(2);
                switchModeText.setText("标准");
            } else {
                setTableState(1);
                switchModeText.setText("列表");
                // Table check marks are copied by position, so index i in the table must match
                // index i in getItems(). Positions that were never checked read as false.
                SparseBooleanArray booleanArray =  getTable().getCheckedItemPositions();
                ArrayList<Object> data = getItems();
                if(data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        WaybillInfo info = (WaybillInfo)data.get(i);
                        info.isSelected = booleanArray.get(i);
                    }
                    // Redraws the rows so the card view shows the copied selection.
                    notifyAdapterChanged();
                }
            }
            switchModeLayout.setEnabled(true);
        });

        /**
         * 搜索
         */
        setupFilterMenu();

        // The footer starts hidden and is shown only when data arrives in showStockList.
        bottomView = View.inflate(getActivity(), R.layout.ass_view_stock_bottom, null);
        bottomView.setVisibility(View.GONE);
        addView(bottomView, 3);
        ButterKnife.bind(this, bottomView);

        // The order type goes into queryParams before the first load, so every query carries it.
        queryParams.putString("orderType", getOrderType());
    }

    /**
     * Value sent as orderType; showTotalInfo treats "co" and "od_all" differently from the others.
     */
    protected abstract String getOrderType();

    /**
     * Builds two filter tabs: a date tab with preset ranges plus a custom range, and a plain tab
     * that opens the separate filter screen.
     */
    private void setupFilterMenu() {
        View fileView = LayoutInflater.from(getActivity()).inflate(R.layout.ass_layout_common_filter_menu, null);
        filterMenu = (FilterMenu) fileView.findViewById(R.id.filter);
        addView(fileView, 1, 4);

        ArrayList<FilterMenu.FilterGroup> filterGroupList = new ArrayList<>();

        FilterMenu.FilterGroup dateGroup = new FilterMenu.FilterGroup()
                .setTitle("今天").setType(2);

        // Preset item values are day offsets that the change listener below reads back: "0" is
        // today, "1" yesterday, "7" and "30" reach back seven and thirty days.
        dateGroup.addItem(new FilterMenu.FilterItem(getString(R.string.ass_today), "0"));
        dateGroup.addItem(new FilterMenu.FilterItem(getString(R.string.ass_yesterday), "1"));
        dateGroup.addItem(new FilterMenu.FilterItem(getString(R.string.ass_last_seven_day), "7"));
        dateGroup.addItem(new FilterMenu.FilterItem(getString(R.string.ass_last_one_month), "30"));
        // The custom item has two text views, and each one opens a date picker. A picked day only
        // updates a bound and the shown text; the reload comes from the change listener below.
        dateGroup.addItem(new FilterMenu.FilterItem(2, "自定义", new FilterMenu.OnTextViewClickListener() {
            @Override
            public <T extends TextView> void onTextViewClick(int i, T tv) {
                DateRangePickerDialog
                        .newInstance(DateTimeUtils.currentTimeMillis())
                        .show(getFragmentManager(), (year, monthOfYear, dayOfMonth, extra) -> {
                            // Pads the year to four digits and the month and day to two, matching
                            // the other date strings here.
                            String ymd = String.format("%04d-%02d-%02d", year, monthOfYear, dayOfMonth);
                            // Index 0 is the start field and gets the start of the day; any other
                            // index sets the end to the last second of the day.
                            if (i == 0) {
                                startTime = ymd + " 00:00:00";
                            } else {
                                endTime = ymd + " 23:59:59";
                            }
                            tv.setText(ymd);
                        });
            }
        }));

        filterGroupList.add(dateGroup);
        filterGroupList.add(new FilterMenu.FilterGroup()
                .setTitle("筛选").setType(0));

        filterMenu.setOptions(filterGroupList);
        // Position 0 is the date tab and position 1 the filter tab, in the order the groups were
        // added.
        filterMenu.setOnFilterChangeListener((position, values) -> {
            switch (position) {
                case 0:
                    if (values != null && values.size() > 0) {
                        String value;
                        // For any preset, the end bound is first reset to the end of today, and
                        // only "1" then overrides it. For example, "7" gives a range from the
                        // start of the day seven days ago to the end of today. A value outside the
                        // four cases changes the end bound but does not reload.
                        if (values.get(0).getType() == 0) {
                            endTime = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd 23:59:59", 0L);
                            value = values.get(0).getValue();
                            switch (value) {
                                case "0":
                                    startTime = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd 00:00:00", 0L);
                                    refresh();
                                    break;
                                case "1":
                                    startTime = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd 00:00:00", -1L);
                                    endTime = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd 23:59:59", -1L);
                                    refresh();
                                    break;
                                case "7":
                                    startTime = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd 00:00:00", -7L);
                                    refresh();
                                    break;
                                case "30":
                                    startTime = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd 00:00:00", -30L);
                                    refresh();
                                    break;
                            }
                        } else if (values.get(0).getType() == 2) {
                            startTime = values.get(0).getRangeStart() + " 00:00:00";
                            endTime = values.get(0).getRangeEnd() + " 23:59:59";
                            refresh();
                        }
                    }
                    break;
                case 1:
                    // The filter screen receives the current query and state list so it can show
                    // the active filters; its answer arrives in onActivityResult.
                    OrderFilterActivity.startForResult(this, queryParams, orderStateList, REQUEST_CODE_ORDER_FILTER);
                    break;
            }
        });
    }

    /**
     * In card mode, each row uses the waybill item layout wrapped in the ViewHolder below.
     */
    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(getActivity()) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.ass_list_item_waybill, parent, false));
            }
        };
    }

    /**
     * Loads only when nothing is shown yet, so coming back to a list that already has data keeps
     * it.
     */
    public void loadIfEmpty() {
        if(getItems().size() == 0){
            refresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the query unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ORDER_FILTER:
                    Bundle bundle = data.getBundleExtra("search_bundle");
                    if (bundle != null) {
                        // Each key is overwritten from the filter screen's bundle, so a value
                        // missing there becomes null here instead of keeping the old filter.
                        queryParams.putString("order_num", bundle.getString("order_num"));
                        queryParams.putString("co_point_id", bundle.getString("co_point_id"));
                        // The arrival point is sent as a one-element list. A missing value becomes
                        // an empty string, so the list always has exactly one entry.
                        ArrayList<String> arr = new ArrayList<>();
                        arr.add(bundle.getString("arr_point_id", ""));
                        queryParams.putStringArrayList("arr_point_id", arr);
                        queryParams.putString("order_state", bundle.getString("order_state"));
                        queryParams.putString("local_co_point_name", bundle.getString("local_co_point_name"));
                        queryParams.putString("local_arr_point_name", bundle.getString("local_arr_point_name"));
                        queryParams.putString("local_order_state", bundle.getString("local_order_state"));

                        queryParams.putString("mgr_id", bundle.getString("mgr_id"));
                        queryParams.putString("mgr_name", bundle.getString("mgr_name"));

                        queryParams.putString("cor_com", bundle.getString("cor_com"));

                        queryParams.putString("arr", bundle.getString("arr"));
                        queryParams.putString("route", bundle.getString("route"));
                        // Reloads only when the bundle was present.
                        refresh();
                    }
                    break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: the table and extra views must exist before the presenter, and the
        // presenter before loadIfEmpty may call refresh and so loadData.
        initTable();
        setupSwitchModeView();

        presenter = new StockListPresenter(this);

        loadIfEmpty();
    }

    @Override
    protected MTable.Builder createTableBuilder(MTable table) {
        // Header order must match the value order in buildRowTexts, twenty columns each. The first
        // column, the waybill number, stays fixed while the others scroll.
        return table.builder.setChoiceMode(ListView.CHOICE_MODE_NONE)
                .setHeaders(new String[] { "运单号", "发站", "到站", "开单网点", "目的网点", "路由", "合计运费", "实际运费", "发货人", "发货单位", "收货人", "货物名称", "件数", "重量(" + WeightUtils.currentUnitLabel() + ")", "体积", "包装", "到付", "货款扣", "代收货款", "内部备注" }).setFixedColumns(1)
                .setOnItemClickListener(position -> {
                    // Clicks at or beyond the item count are ignored, so a row without a backing
                    // item never opens details.
                    if (position < getItems().size()) {
                        WaybillInfo info = (WaybillInfo) getItems().get(position);
                        Router.getInstance()
                                .build("order/detail")
                                .withBundleKey("default_bundle_key")
                                .withString("order_id",info.orderLinkId)
                                .navigate();
                    }
                });
    }

    /**
     * The footer is hidden only when there is nothing to total; if a later page fails while items
     * are shown, the footer stays visible.
     */
    @Override
    public void showError(String message) {
        showTips(message);
        if (getItems().isEmpty()) {
            bottomView.setVisibility(View.GONE);
        }
        finishRefresh(false);
    }

    @Override
    protected ArrayList<String> buildRowTexts(int index, Object data) {
        ArrayList<String> values = new ArrayList<>();
        WaybillInfo info = (WaybillInfo) data;
        String goodsNames = info.listToString(info.gName);
        String goodsCount = info.listToString(info.gN);
        List<String> weightStrings = new ArrayList<>();
        // The weights list is looped over only when present, like the card view. A row whose
        // weight list is null leaves the weight text empty.
        if (info.gWeight != null) {
            for (String weight : info.gWeight) {
                weightStrings.add(WeightUtils.formatCurrentWeight(weight));
            }
        }
        String weights = info.listToString(weightStrings);
        String gVolume = info.volume;
        String gPkg = info.listToString(info.gPkg);

        Collections.addAll(values, new String[]{
                info.orderNum,
                (TextUtils.isEmpty(info.start) ? "-" : info.start),
                (TextUtils.isEmpty(info.arr) ? "-" : info.arr),
                (TextUtils.isEmpty(info.coPointName) ? "-" : info.coPointName),
                (TextUtils.isEmpty(info.arrPointName) ? "-" : info.arrPointName),
                (TextUtils.isEmpty(info.route) ? "-" : info.route),
                (TextUtils.isEmpty(info.totalPrice) ? "-" : info.totalPrice),
                (TextUtils.isEmpty(info.actualPrice) ? "-" : info.actualPrice),
                (TextUtils.isEmpty(info.corName) ? "-" : info.corName),
                (TextUtils.isEmpty(info.corCom) ? "-" : info.corCom),
                (TextUtils.isEmpty(info.ceeName) ? "-" : info.ceeName),
                (TextUtils.isEmpty(goodsNames) ? "-" : goodsNames),
                (TextUtils.isEmpty(goodsCount) ? "0" : goodsCount),
                (TextUtils.isEmpty(weights) ? "0" : weights),
                (TextUtils.isEmpty(gVolume) ? "0" : gVolume),
                (TextUtils.isEmpty(gPkg) ? "-" : gPkg),
                (TextUtils.isEmpty(info.payArrival) ? "0" : info.payArrival),
                (TextUtils.isEmpty(info.payCoDelivery) ? "0" : info.payCoDelivery),
                (TextUtils.isEmpty(info.coDelivery) ? "0" : info.coDelivery),
                (TextUtils.isEmpty(info.innerRemark) ? "-" : info.innerRemark)
        });

        return values;
    }

    @Override
    public void loadData(ArrayList<?> currentData, int state) {
        // The time bounds are copied in at each load, so the latest date choice is always sent.
        queryParams.putString("start_time", startTime);
        queryParams.putString("end_time", endTime);
        presenter.loadList(currentData.size() / 20 + 1, 20, queryParams);
    }

    @Override
    public void showStockList(StockListResponse response) {
        // Totals describe the whole query, so they are updated only on a refresh and not when a
        // further page is appended.
        if(isRefreshing()) {
            showTotalInfo(response.totalInfo);
        }
        bottomView.setVisibility(View.VISIBLE);

        // State choices are taken from the first response that has them and kept for later
        // responses.
        if (orderStateList.isEmpty()) {
            ArrayList<StockListResponse.PointSug> state = response.enumData.orderState;
            if (state != null) {
                orderStateList.addAll(state);
            }
        }

        setData(response.wayBillInfos, response.hasMore);
    }

    /**
     * Fills the footer from the query totals. Order types "co" and "od_all" show total freight
     * together with actual freight; other types show only the pay-on-arrival sum. Weight,
     * collection amount and volume are parsed as floats and passed through NumberUtils.roundFloat
     * before display.
     */
    private void showTotalInfo(StockListResponse.StockTotalInfo totalInfo) {
        mTvNum.setText("总计" + totalInfo.count + "票");
        mTvCount.setText("件数" + totalInfo.num + "件");
        if (TextUtils.equals(getOrderType(), "co") || TextUtils.equals(getOrderType(), "od_all")) {
            mTvTransPrice.setText("运费" + NumberUtils.formatWithThousands(NumberParser.parse(totalInfo.fee)) + "元(实际"
                    + NumberUtils.formatWithThousands(NumberParser.parse(totalInfo.actualPrice)) + "元)");
        } else {
            mTvTransPrice.setText("到付" + NumberUtils.formatWithThousands(NumberParser.parse(totalInfo.payArrival)) + "元");
        }

        float weight = NumberUtils.roundFloat(NumberParser.toFloat(totalInfo.weight));
        mTvWeight.setText("重量"+ WeightUtils.formatWeightWithUnit(String.valueOf(weight)));
        float coDelivery = NumberUtils.roundFloat(NumberParser.toFloat(totalInfo.coDelivery));
        mTvCoDelivery.setText("代收货款"+ coDelivery + "元");
        float volume = NumberUtils.roundFloat(NumberParser.toFloat(totalInfo.volume));
        mTvVolume.setText("体积"+ volume + "方");
    }

    /**
     * Card view of one waybill; the ViewBinding class fills its fields from the row layout.
     */
    class ViewHolder extends RefreshViewHolder {

        @BindView(R.id.checkbox)
        CheckBox checkbox;
        @BindView(R.id.ll_tag)
        LinearLayout llTag;
        @BindView(R.id.option_label)
        FrameLayout optionLable;
        @BindView(R.id.waybill)
        TextView waybill;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.from_city)
        TextView fromCity;
        @BindView(R.id.to_city)
        TextView toCity;
        @BindView(R.id.freight_info)
        TextView freightInfo;
        @BindView(R.id.freight)
        TextView freight;
        @BindView(R.id.freight_type)
        TextView freightType;
        @BindView(R.id.consignor)
        TextView consignor;
        @BindView(R.id.consignee)
        TextView consignee;
        @BindView(R.id.info)
        TextView info;
        @BindView(R.id.tag)
        LinearLayout tag;
        @BindView(R.id.tag_fragment)
        HorizontalScrollView tagFragment;
        @BindView(R.id.waybill_content)
        LinearLayout waybillContent;
        @BindView(R.id.split)
        View split;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bind(RefreshViewHolder holder, Object item, final int position, int viewType) {
            final WaybillInfo info = (WaybillInfo) item;
            waybill.setText(info.orderNum);
            // If the billing date cannot be converted, the raw value is shown instead of failing
            // the row.
            try {
                time.setText(DateUtils.toDayString(info.billingDate));
            } catch (Exception e) {
                time.setText(info.billingDate);
            }
            fromCity.setText(info.start);
            toCity.setText(info.arr);
            StringBuilder totalPrice = new StringBuilder();
            totalPrice.append("合计运费：");
            // An empty total shows as 0. The pay type goes in brackets, and an empty pay type
            // leaves a single space before any actual freight text.
            totalPrice.append(!TextUtils.isEmpty(info.totalPrice) ? String.format("%s元", info.totalPrice) : "0元");
            String payType = new PayTypeConverter().convertPayType(info.payMode);
            totalPrice.append(!TextUtils.isEmpty(payType) ? String.format(" (%s)", payType) : " ");
            totalPrice.append(!TextUtils.isEmpty(info.actualPrice) ? String.format("实际运费: %s元", info.actualPrice) : "");
            freightInfo.setText(totalPrice.toString());
            consignor.setText(info.corName);
            consignee.setText(info.ceeName);
            tagFragment.setVisibility(View.GONE);

            // Goods summary: optional name, a count that shows 0 when empty, weights in the
            // current unit with its label, then optional volume and packaging, joined by commas.
            // Weights are always appended, so the unit label appears even when there are no
            // weights.
            StringBuilder goodsInfo = new StringBuilder();
            String gName = info.listToString(info.gName);
            if (!TextUtils.isEmpty(gName)) {
                goodsInfo.append(gName);
                goodsInfo.append("：");
            }

            String gN = info.listToString(info.gN);
            if (TextUtils.isEmpty(gN)) {
                goodsInfo.append("0件,");
            } else {
                goodsInfo.append(gN);
                goodsInfo.append("件,");
            }

            List<String> weightStrings = new ArrayList<>();
            List<String> gWeight = info.gWeight;
            if (gWeight != null) {
                for (String weight : gWeight) {
                    weightStrings.add(WeightUtils.formatCurrentWeight(weight));
                }
            }
            goodsInfo.append(info.listToString(weightStrings));
            goodsInfo.append(WeightUtils.currentUnitLabel());

            String volume = info.listToString(info.gVolume);
            if (!TextUtils.isEmpty(volume)) {
                goodsInfo.append(",");
                goodsInfo.append(volume);
                goodsInfo.append("方");
            }

            String pkg = info.listToString(info.gPkg);
            if (!TextUtils.isEmpty(pkg)) {
                goodsInfo.append(",");
                goodsInfo.append(pkg);
            }
            this.info.setText(goodsInfo.toString());

            // Tapping the card body opens the same order detail screen as a table row click, keyed
            // by the order link id.
            waybillContent.setOnClickListener(v -> {
                Router.getInstance()
                        .build("order/detail")
                        .withBundleKey("default_bundle_key")
                        .withString("order_id",info.orderLinkId)
                        .navigate();
            });
            optionLable.setVisibility(View.GONE);

            // Without tags, the tag row and divider are hidden. tagFragment was already hidden
            // earlier in bind, and setTags shows it again.
            if (info.appTags != null && !info.appTags.isEmpty()) {
                setTags(info.appTags);
            } else {
                llTag.setVisibility(View.GONE);
                split.setVisibility(View.GONE);
            }
        }

        void setTags(ArrayList<String> tags) {

            // Old chips are removed first so that binding the holder again does not stack tags
            // from an earlier item.
            tag.removeAllViews();
            if (tags == null || tags.isEmpty()) {
                split.setVisibility(View.GONE);
                tagFragment.setVisibility(View.GONE);
                return;
            }
            for (String item : tags) {
                TextView textView = new TextView(getActivity());
                textView.setText(item);
                textView.setTextColor(getActivity().getResources().getColor(R.color.ass_color_728cb4));
                textView.setBackgroundResource(R.drawable.ass_label_tag_default);
                // setPadding and setMargins take pixels, while setTextSize takes scaled pixels.
                // Chip spacing therefore varies with screen density, while the text size follows
                // the user's font scale.
                textView.setPadding(14, 6, 14, 6);
                textView.setTextSize(12f);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 20, 20, 20);
                tag.addView(textView, layoutParams);
            }
            llTag.setVisibility(View.VISIBLE);
            split.setVisibility(View.VISIBLE);
            tagFragment.setVisibility(View.VISIBLE);
        }
    }
}
