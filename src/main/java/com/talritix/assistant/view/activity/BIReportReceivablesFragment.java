/*
 * Shows a receivables report as a two-part scrolling table: a left tree column of names and a
 * right set of amount columns, both fed from one flattened tree of report nodes. Three filter
 * dropdowns (time range, unit, route display) write startDate/endDate, selectedCompanyIds and
 * routeDisplayMode, and requestData sends all of them to the summary presenter. onSummaryLoaded
 * parses the reply, flattens it with flattenTree and gives the same element objects to both
 * adapters. TreeItemClickListener then expands or collapses rows by editing both adapters' visible
 * lists together, and onSuccess fills the unit list from the filter presenter.
 */
package com.talritix.assistant.view.activity;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonUtil;
import assistant.common.view.time.DateRangeListener;
import assistant.common.view.time.DateRangePickerDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.report.FilteredReportApi;
import com.talritix.assistant.api.order.OrgTreeListApi;
import com.talritix.assistant.model.entity.report.ReceivableReportBean;
import com.talritix.assistant.model.entity.report.ReceivableReportElement;
import com.talritix.assistant.model.entity.waybill.ReportFilterBean;
import com.talritix.assistant.presenter.bi.BiSummaryPresenter;
import com.talritix.assistant.presenter.waybill.ReportFilterPresenter;
import com.talritix.assistant.view.view.ScrollTableView;
import com.talritix.assistant.view.view.SmartScrollView;
import com.talritix.assistant.view.widget.filter.FilterItem;
import com.talritix.assistant.view.widget.filter.FilterView;
import com.talritix.library.app.refresh.BaseRefreshFragment;

import app.config.AnalyticsUtils;
import app.util.DateUtils;
import app.util.NumberUtils;

import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BIReportReceivablesFragment extends BaseRefreshFragment implements FilteredReportApi.Listener, OrgTreeListApi.OrgTreeListListener {

    @BindView(3488)
    FilterView fvFilter;

    @BindView(4683)
    ScrollTableView scrollTable;

    private LeftTreeListAdapter leftAdapter;
    private RightTreeListAdapter rightAdapter;
    private LayoutInflater inflater;
    /**
     * Read together with isScrollTop by updateRefreshEnable to decide whether pull-to-refresh is
     * allowed.
     */
    private boolean isHorizontalScrolling;
    private boolean isScrollTop;
    /**
     * Route column header in the right title row; the right adapter shows or hides it on each row
     * bind, following routeDisplayMode.
     */
    private View routeTitleView;
    private List<FilterItem> filterItems = new ArrayList<>();
    private FilterItem volumeFilterItem;
    private FilteredReportApi.Presenter reportModel;
    private VolumeAdapter volumeAdapter;

    /**
     * The default range is today, from the start of today to the current moment, the same values
     * the time filter's today option sets.
     */
    private String startDate = DateUtils.getTodayStart();
    private String endDate = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd HH:mm:ss", 0L);
    /**
     * "0" hides the route column and any other value shows it; the dimension filter sets it and
     * every request sends it.
     */
    private String routeDisplayMode = "0";
    /**
     * Holds the chosen unit's id followed by its child codes; stays empty until a unit with a
     * non-empty id is picked.
     */
    private ArrayList<String> selectedCompanyIds = new ArrayList<>();
    private OrgTreeListApi.OrgTreeListCallback presenter;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setContentLayout(R.layout.ass_fragment_bi_report_receivables);
        // Binding must come before initTableViews, which uses scrollTable. Each init step appends
        // its filter to filterItems, so the list is in the order time, unit, dimension when
        // setItems receives it.
        ButterKnife.bind(this, view);
        initTableViews();
        initTimeFilter();
        initVolumeFilter();
        initLatitudeFilter();

        // The presenter must exist before refreshData, because requestData calls presenter.onClear
        // while the unit list is still empty; volumeAdapter, also read there, is created in
        // initVolumeFilter above.
        presenter = new ReportFilterPresenter(getActivity(), this);
        presenter.onClear();

        fvFilter.setItems(filterItems);

        refreshData();

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Only the change to visible is logged; hiding the fragment logs nothing.
            AnalyticsUtils.logEvent(getActivity(), "report_002");
        }
    }

    private void initVolumeFilter() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.ass_filter_volume, null);

        // The popup's RecyclerView starts empty and is filled later through onSuccess.
        volumeFilterItem = new FilterItem("单位", "1", view);

        RecyclerView rlvList = volumeFilterItem.itemView.findViewById(R.id.rlv_list);
        rlvList.setHasFixedSize(true);
        rlvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The decoration reserves a 1 px gap under every item in getItemOffsets and paints a line
        // into that gap in onDraw. The loop stops at childCount - 1, so the last visible child
        // gets no line.
        rlvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            private Paint paint;
            private int dividerHeight = 1;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                paint = new Paint();
                paint.setColor(getResources().getColor(R.color.ass_split_line));
                outRect.bottom = dividerHeight;
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                int childCount = parent.getChildCount();
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                for (int i = 0; i < childCount - 1; i++) {
                    View child = parent.getChildAt(i);
                    c.drawRect(left, child.getBottom(), right, child.getBottom() + dividerHeight, paint);
                }
            }
        });
        volumeAdapter = new VolumeAdapter();
        rlvList.setAdapter(volumeAdapter);
        filterItems.add(volumeFilterItem);
    }

    private void initLatitudeFilter() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.ass_filter_latitude_receivables, null);

        // The two route toggles only change routeDisplayMode; nothing is requested until the
        // confirm view tvFinal is clicked, which closes the popup and refreshes.
        final FilterItem item = new FilterItem("报表纬度", "2", view);
        filterItems.add(item);

        final TextView tvFinal = view.findViewById(R.id.tv_final);
        final TextView tvTimeShow = view.findViewById(R.id.tv_time_show);
        final TextView tvTimeNoShow = view.findViewById(R.id.tv_time_no_show);

        tvFinal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.popupWindow.dismiss();
                refreshData();
            }
        });
        tvTimeShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode becomes "1" on every click here, even when the click clears this
                // option's selection; the other toggle is cleared so at most one shows as
                // selected.
                tvTimeShow.setSelected(!tvTimeShow.isSelected());
                tvTimeNoShow.setSelected(false);
                routeDisplayMode = "1";
            }
        });
        tvTimeNoShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvTimeShow.setSelected(false);
                tvTimeNoShow.setSelected(!tvTimeNoShow.isSelected());
                routeDisplayMode = "0";
            }
        });
    }

    private void initTimeFilter() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.ass_filter_report_center, null);

        // Today and this month apply and refresh at once, while the custom option waits for the
        // date range dialog to report a range.
        final FilterItem item = new FilterItem("时间", "0", view);

        final TextView tvToday = item.itemView.findViewById(R.id.tv_today);
        final TextView tvMonth = item.itemView.findViewById(R.id.tv_month);
        final TextView tvCustom = item.itemView.findViewById(R.id.tv_custom);

        tvToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.popupWindow.dismiss();
                // The option is toggled, so a second click on an already selected today shows it
                // unselected, yet the dates are still reset to today and a refresh runs.
                tvToday.setSelected(!tvToday.isSelected());
                tvMonth.setSelected(false);
                tvCustom.setSelected(false);
                startDate = DateUtils.getTodayStart();
                endDate = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd HH:mm:ss", 0L);
                item.titleView.setText("今天");

                refreshData();
            }
        });
        tvMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.popupWindow.dismiss();
                tvToday.setSelected(false);
                tvMonth.setSelected(!tvMonth.isSelected());
                tvCustom.setSelected(false);
                startDate = DateUtils.getMonthStartTime();
                endDate = DateUtils.getMonthEnd();
                item.titleView.setText("本月");

                refreshData();
            }
        });
        tvCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.popupWindow.dismiss();
                tvToday.setSelected(false);
                tvMonth.setSelected(false);

                // The custom option stays unselected until a range is picked; if the dialog never
                // reports a range, the previous dates stay in place.
                DateRangePickerDialog.newInstance(2001, 0L, 0L).show(getFragmentManager(), new DateRangeListener() {
                    @Override
                    public void onDateRangeSelected(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay, long startTime, long endTime) {
                        // The label joins both dates with year, month and day marks and a dash,
                        // and is shown both on the custom option and as the dropdown title.
                        final StringBuilder builder = new StringBuilder();
                        builder.append(startYear).append("年").append(startMonth)
                                .append("月").append(startDay).append("日").append("-")
                                .append(endYear).append("年").append(endMonth)
                                .append("月").append(endDay).append("日");
                        // The start is the first second of the start day and the end the last
                        // second of the end day, with month and day padded to two digits, so a
                        // month of 3 and a day of 7 give "-03-07".
                        startDate = String.format("%1$4d-%2$02d-%3$02d 00:00:00", startYear, startMonth, startDay);
                        endDate = String.format("%1$4d-%2$02d-%3$02d 23:59:59", endYear, endMonth, endDay);
                        Log.i("yyy", "start = " + startDate);
                        Log.i("yyy", "end = " + endDate);
                        tvCustom.setText(builder.toString());
                        item.titleView.setText(builder.toString());
                        tvCustom.setSelected(true);

                        refreshData();
                    }
                });
            }
        });

        filterItems.add(item);
    }

    private void initTableViews() {
        // The presenter reports back to this fragment through onSummaryLoaded or onTimeout.
        reportModel = new BiSummaryPresenter(this);

        inflater = LayoutInflater.from(getActivity());
        // The right title row is inflated here and its route header kept, so row binding can hide
        // that header along with the route cells.
        View rightTitle = inflater.inflate(R.layout.ass_view_receivable_table_right_title, null);
        routeTitleView = rightTitle.findViewById(R.id.tv_route_title);
        scrollTable.setTitleViews(inflater.inflate(R.layout.ass_view_receivable_table_left_title, null), rightTitle);

        leftAdapter = new LeftTreeListAdapter(inflater);
        rightAdapter = new RightTreeListAdapter(inflater);
        // One listener holds both adapters, so a click on the left column expands or collapses the
        // matching rows on the right as well.
        TreeItemClickListener clickListener = new TreeItemClickListener(leftAdapter, rightAdapter);

        scrollTable.setLeftAdapter(leftAdapter);
        scrollTable.setContentAdapter(rightAdapter);
        scrollTable.setOnItemClickListener(clickListener);

        scrollTable.setHorizontalScrollListener(new ScrollTableView.ScrollListener() {
            @Override
            public void onHorizontalScroll() {
                isHorizontalScrolling = true;
                updateRefreshEnable();
            }

            @Override
            public void onStop() {
                isHorizontalScrolling = false;
                updateRefreshEnable();
            }
        });

        scrollTable.setScrollChangedListener(new SmartScrollView.ScrollChangedListener() {
            @Override
            public void onScrolling() {
                // onScrolling and onScrollIdle both clear isScrollTop; only onScrollTop sets it,
                // so refresh is allowed only while the list rests at its top.
                isScrollTop = false;
                updateRefreshEnable();
            }

            @Override
            public void onScrollIdle() {
                isScrollTop = false;
                updateRefreshEnable();
            }

            @Override
            public void onScrollTop() {
                isScrollTop = true;
                updateRefreshEnable();
            }
        });
    }

    private void updateRefreshEnable() {
        // Each scroll callback recomputes this: refresh is on only when the vertical list is at
        // its top and no horizontal scroll is in progress.
        setRefreshEnable(isScrollTop && !isHorizontalScrolling);
    }

    @Override
    public void requestData() {
        // Sends a value read from PreferenceStore (an empty int array by default) together with
        // the route mode, unit ids and date range; the reply comes back through onSummaryLoaded or
        // onTimeout.
        reportModel.onFilterChanged(
                PreferenceStore.getValue("152e071200d0435c", "5359ddd2099fd5c2", new int[0]),
                routeDisplayMode,
                selectedCompanyIds,
                startDate,
                endDate
        );

        // Only onSuccess fills the unit list, so while it is empty each request also asks the
        // filter presenter again through onClear.
        if (volumeAdapter.getItemCount() == 0) {
            presenter.onClear();
        }
    }

    /**
     * A click position comes from the left column and is used unchanged on the right list, so both
     * visible lists must hold the same elements in the same order. bindReportData and this
     * listener keep that rule by always changing both lists together.
     */
    class TreeItemClickListener implements AdapterView.OnItemClickListener {
        private LeftTreeListAdapter leftAdapter;
        private RightTreeListAdapter rightAdapter;

        public TreeItemClickListener(LeftTreeListAdapter leftAdapter, RightTreeListAdapter rightAdapter) {
            this.leftAdapter = leftAdapter;
            this.rightAdapter = rightAdapter;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // getItem reads the left visible list, so position is an index into the shown rows,
            // not into allElements.
            final ReceivableReportElement ele = (ReceivableReportElement) leftAdapter.getItem(position);

            ArrayList<ReceivableReportElement> leftVisibleElements = leftAdapter.getVisibleElements();
            ArrayList<ReceivableReportElement> leftAllElements = leftAdapter.getAllElements();

            ArrayList<ReceivableReportElement> RightVisibleElements = rightAdapter.getVisibleElements();
            ArrayList<ReceivableReportElement> rightAllElements = rightAdapter.getAllElements();

            // Leaf rows ignore clicks.
            if (!ele.isHasChildren()) {
                return;
            }
            if (ele.isExpanded()) {
                // Collapse: drop every following row that sits deeper than the clicked one
                ele.setExpanded(false);
                ArrayList<ReceivableReportElement> temp = new ArrayList<ReceivableReportElement>();
                // The loop collects the run of following rows with a deeper level and stops at the
                // first row at the same or a higher level. With visible levels 0,1,2,1,0, a click
                // on position 0 removes positions 1 to 3 and keeps the last root, so grandchildren
                // go too and the whole subtree disappears at once.
                for (int i = position + 1; i < leftVisibleElements.size() && ele.getLevel() < leftVisibleElements.get(i).getLevel(); i++) {
                    temp.add(leftVisibleElements.get(i));
                }
                leftVisibleElements.removeAll(temp);
                // The right list drops the same element objects, because both adapters were filled
                // with the same instances.
                RightVisibleElements.removeAll(temp);
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
            } else {
                // Expand: insert the direct children right after the clicked row
                ele.setExpanded(true);
                int count = 0;
                // Children are found by matching their parent id against the clicked row's id
                // across allElements, which flattenTree fills depth-first, so direct children keep
                // their source order. For a parent at position 2, two children land at positions 3
                // and 4. Each child is reset to collapsed, so its own subtree stays hidden until
                // it is clicked.
                for (ReceivableReportElement cannotExpandele : leftAllElements) {
                    if (cannotExpandele.getParendId().equals(ele.getId())) {
                        cannotExpandele.setExpanded(false);
                        leftVisibleElements.add(position + 1 + count, cannotExpandele);
                        RightVisibleElements.add(position + 1 + count, cannotExpandele);
                        count++;
                    }
                }
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * allElements holds the whole flattened tree, used to look up children, and visibleElements
     * holds the rows the list shows. Each row draws the element's name, indented by its level,
     * with a disclosure icon that reflects whether it has children and is expanded.
     */
    class LeftTreeListAdapter extends BaseAdapter {
        private ArrayList<ReceivableReportElement> allElements = new ArrayList<ReceivableReportElement>();
        private ArrayList<ReceivableReportElement> visibleElements = new ArrayList<ReceivableReportElement>();

        private int indentPerLevel;
        private LayoutInflater inflater;

        public LeftTreeListAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
            // The indent is in pixels because it is passed to setPadding; see the worked value in
            // getView.
            indentPerLevel = 40;
        }

        /**
         * Appends to both lists without clearing, while setData below replaces them.
         */
        public void addData(List<ReceivableReportElement> allEles, List<ReceivableReportElement> canShowEles) {
            allElements.addAll(allEles);
            visibleElements.addAll(canShowEles);
            notifyDataSetChanged();
        }

        public void setData(List<ReceivableReportElement> allEles, List<ReceivableReportElement> canShowEles) {
            allElements.clear();
            allElements.addAll(allEles);
            visibleElements.clear();
            visibleElements.addAll(canShowEles);
            notifyDataSetChanged();
        }

        public int getCount() {
            return visibleElements.size();
        }

        public Object getItem(int position) {
            return visibleElements.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int pos, View v, ViewGroup parent) {
            final LeftViewHolder holder;
            // Rows are recycled through the tag: a new row inflates the left content layout and
            // caches its icon and name views in the holder, and a recycled row reuses them.
            if (v == null) {
                holder = new LeftViewHolder();
                v = inflater.inflate(R.layout.ass_view_receivable_table_left_content, null);
                holder.disclosureIcon = v.findViewById(R.id.iv_disclosure);
                holder.companyView = v.findViewById(R.id.tv_company);

                v.setTag(holder);
            } else {
                holder = (LeftViewHolder) v.getTag();
            }

            ReceivableReportElement ele = visibleElements.get(pos);

            // Level 0 gives 40 px of left padding on the icon and level 2 gives 120 px, so deeper
            // rows shift right by 40 px per level.
            int paddingPix = indentPerLevel * (ele.getLevel() + 1);
            holder.disclosureIcon.setPadding(paddingPix, holder.disclosureIcon.getPaddingTop(), holder.disclosureIcon.getPaddingRight(), holder.disclosureIcon.getPaddingBottom());

            holder.companyView.setText(ele.name);

            // Roots get a white background and deeper rows a grey one; the right adapter applies
            // the same rule, so both halves of a row match.
            if (ele.getLevel() == 0) {
                v.setBackgroundColor(getResources().getColor(R.color.ass_background_white));
            } else {
                v.setBackgroundColor(getResources().getColor(R.color.ass_color_f5f5f5));
            }

            // Collapsed and expanded parents get different icons, dark for roots and grey for
            // deeper levels. Leaves get an INVISIBLE icon, which still takes its space, so names
            // stay aligned with those of their siblings.
            if (ele.isHasChildren() && !ele.isExpanded()) {
                //关闭
                if (ele.getLevel() == 0) {
                    holder.disclosureIcon.setImageResource(R.drawable.ass_expand_close);
                    holder.disclosureIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.disclosureIcon.setImageResource(R.drawable.ass_expand_close_gray);
                    holder.disclosureIcon.setVisibility(View.VISIBLE);
                }
            } else if (ele.isHasChildren() && ele.isExpanded()) {
                //展开
                if (ele.getLevel() == 0) {
                    holder.disclosureIcon.setImageResource(R.drawable.ass_expand);
                    holder.disclosureIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.disclosureIcon.setImageResource(R.drawable.ass_expand_gray);
                    holder.disclosureIcon.setVisibility(View.VISIBLE);
                }
            } else if (!ele.isHasChildren()) {
                //不可点击展开
                if (ele.getLevel() == 0) {
                    holder.disclosureIcon.setImageResource(R.drawable.ass_expand_close);
                    holder.disclosureIcon.setVisibility(View.INVISIBLE);
                } else {
                    holder.disclosureIcon.setImageResource(R.drawable.ass_expand_close_gray);
                    holder.disclosureIcon.setVisibility(View.INVISIBLE);
                }
            }

            return v;
        }

        /**
         * Returns the live list, not a copy; TreeItemClickListener edits it directly and then
         * calls notifyDataSetChanged.
         */
        public ArrayList<ReceivableReportElement> getVisibleElements() {
            return visibleElements;
        }

        public ArrayList<ReceivableReportElement> getAllElements() {
            return allElements;
        }

        class LeftViewHolder {
            ImageView disclosureIcon;
            TextView companyView;
        }
    }

    /**
     * Draws the amount columns for the same visible elements as the left adapter, converted to
     * units of ten thousand, and shows or hides the route column.
     */
    class RightTreeListAdapter extends BaseAdapter {

        private ArrayList<ReceivableReportElement> allElements = new ArrayList<>();
        private ArrayList<ReceivableReportElement> visibleElements = new ArrayList<>();

        private int indentPerLevel;
        private LayoutInflater inflater;

        public RightTreeListAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
            indentPerLevel = 20;
        }

        public void addData(List<ReceivableReportElement> allEles, List<ReceivableReportElement> canShowEles) {
            allElements.addAll(allEles);
            visibleElements.addAll(canShowEles);
            notifyDataSetChanged();
        }

        public void setData(List<ReceivableReportElement> allEles, List<ReceivableReportElement> canShowEles) {
            allElements.clear();
            allElements.addAll(allEles);
            visibleElements.clear();
            visibleElements.addAll(canShowEles);
            notifyDataSetChanged();
        }

        public int getCount() {
            return visibleElements.size();
        }

        public Object getItem(int position) {
            return visibleElements.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int pos, View v, ViewGroup parent) {
            final ViewHolder holder;
            if (v == null) {
                v = inflater.inflate(R.layout.ass_view_receivable_table_right_content, null);
                holder = new ViewHolder(v);

                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            ReceivableReportElement ele = visibleElements.get(pos);

            // The shared header routeTitleView is set on every row bind, so it matches
            // routeDisplayMode only once rows are drawn again; with no rows it keeps its last
            // state.
            if ("0".equals(routeDisplayMode)) {
                // 线路去掉
                holder.tvRoute.setVisibility(View.GONE);
                routeTitleView.setVisibility(View.GONE);
            } else {
                // 线路加上，并显示
                holder.tvRoute.setVisibility(View.VISIBLE);
                routeTitleView.setVisibility(View.VISIBLE);
                holder.tvRoute.setText(ele.route);
            }

            // Every amount goes through formatWanAmount and gets the ten-thousand unit mark
            // appended.
            holder.tvTotal.setText(formatWanAmount(ele.totalReceivable) + "万");
            holder.tvNoPayCrash.setText(formatWanAmount(ele.payBilling) + "万");
            holder.tvNoPayArrival.setText(formatWanAmount(ele.payArrival) + "万");
            holder.tvNoPayMonth.setText(formatWanAmount(ele.owedMonthlyReceipt) + "万");
            holder.tvNoPayCredit.setText(formatWanAmount(ele.payCredit) + "万");
            holder.tvNoPayPayment.setText(formatWanAmount(ele.payCoDelivery) + "万");

            if (ele.getLevel() == 0) {
                v.setBackgroundColor(getResources().getColor(R.color.ass_background_white));
            } else {
                v.setBackgroundColor(getResources().getColor(R.color.ass_color_f5f5f5));
            }

            return v;
        }

        public ArrayList<ReceivableReportElement> getVisibleElements() {
            return visibleElements;
        }

        public ArrayList<ReceivableReportElement> getAllElements() {
            return allElements;
        }

        /**
         * The fields are filled in the constructor through ButterKnife by the matching binding
         * class, which throws if the row layout lacks any of these views.
         */
        class ViewHolder {
            @BindView(5614)
            TextView tvRoute;
            @BindView(5779)
            TextView tvTotal;
            @BindView(5439)
            TextView tvNoPayCrash;
            @BindView(5438)
            TextView tvNoPayArrival;
            @BindView(5441)
            TextView tvNoPayMonth;
            @BindView(5440)
            TextView tvNoPayCredit;
            @BindView(5442)
            TextView tvNoPayPayment;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Replaces the whole unit list with the received records.
     */
    @Override
    public void onSuccess(List<ReportFilterBean> records) {
        //数据处理
        volumeAdapter.setVolumes(records);
    }

    /**
     * On failure the unit list stays as it was.
     */
    @Override
    public void onFailure(ApiResponse response) {
    }

    @Override
    public void onSummaryLoaded(ApiResponse response) {
        Log.i("TAG", response.getData());
        ArrayList<ReceivableReportBean> records = new ArrayList<>();
        try {
            // The reply body is a JSON object whose "data" array holds the top-level nodes. Each
            // item is turned back into a string and read by Gson into a ReceivableReportBean with
            // its nested children. A missing "data" array leaves records empty, which clears both
            // tables.
            final JSONArray jsonArray = new JSONObject(response.getData()).optJSONArray("data");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    records.add(GsonUtil.getGson().fromJson(jsonArray.getString(i), ReceivableReportBean.class));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            setRefreshFinished(false);
        }

        bindReportData(records);
        setRefreshFinished(true);
    }

    @Override
    public void onTimeout(ApiResponse response) {
        // Shows the response's error message and ends the refresh as failed.
        showTips(response.getErrmsg());
        setRefreshFinished(false);
    }

    /**
     * allEles holds every node of the tree, while canShowEles holds only the roots as new
     * collapsed elements with parent "-1", so the table starts with just the top-level rows. These
     * root objects are separate from the roots in allEles, but expanding finds children by id, so
     * the lookup still works.
     */
    private void bindReportData(ArrayList<ReceivableReportBean> beans) {
        final ArrayList<ReceivableReportElement> allEles = flattenTree(beans, 0, "-1");

        Log.i("TAG", "TEST=" + allEles.toString());
        final ArrayList<ReceivableReportElement> canShowEles = new ArrayList<ReceivableReportElement>();

        for (int i = 0; i < beans.size(); i++) {
            // hasChildren is true only for a non-null, non-empty children list.
            final ReceivableReportElement element = new ReceivableReportElement(0, beans.get(i).id, "-1", (beans.get(i).children != null && beans.get(i).children.size() != 0), false);
            element.name = beans.get(i).name;
            element.route = beans.get(i).route;
            element.comId = beans.get(i).comId;
            element.totalReceivable = beans.get(i).totalReceivable;
            element.payBilling = beans.get(i).payBilling;
            element.payArrival = beans.get(i).payArrival;
            element.payCredit = beans.get(i).payCredit;
            element.payCoDelivery = beans.get(i).payCoDelivery;
            element.owedMonthlyReceipt = beans.get(i).owedMonthlyReceipt;
            canShowEles.add(element);
        }

        leftAdapter.setData(allEles, canShowEles);
        rightAdapter.setData(allEles, canShowEles);
    }

    /**
     * Flattens depth-first, each node followed by its whole subtree: a root R with children A
     * (which has child A1) and B gives R at level 0, A at 1, A1 at 2, then B at 1, with each
     * parent id taken from the node above. A null list, including a leaf's null children, gives an
     * empty result and ends that branch.
     */
    private ArrayList<ReceivableReportElement> flattenTree(ArrayList<ReceivableReportBean> beans, int level, String parentId) {
        ArrayList<ReceivableReportElement> ret = new ArrayList<>();
        if (beans == null) {
            return ret;
        }
        for (int i = 0; i < beans.size(); i++) {
            final ReceivableReportElement element = new ReceivableReportElement(level, beans.get(i).id, parentId, (beans.get(i).children != null && beans.get(i).children.size() != 0), false);
            element.name = beans.get(i).name;
            element.route = beans.get(i).route;
            element.comId = beans.get(i).comId;
            element.totalReceivable = beans.get(i).totalReceivable;
            element.payBilling = beans.get(i).payBilling;
            element.payArrival = beans.get(i).payArrival;
            element.payCredit = beans.get(i).payCredit;
            element.payCoDelivery = beans.get(i).payCoDelivery;
            element.owedMonthlyReceipt = beans.get(i).owedMonthlyReceipt;
            ret.add(element);
            ArrayList<ReceivableReportElement> eles = flattenTree(beans.get(i).children, level + 1, beans.get(i).id);
            ret.addAll(eles);
        }
        return ret;
    }

    /**
     * Converts a raw amount to units of ten thousand rounded to two places: empty or "0" gives
     * "0.00", "125000" gives 12.5 and is shown as "12.5", since String.valueOf drops trailing
     * zeros.
     */
    private String formatWanAmount(String amount) {
        if (TextUtils.isEmpty(amount) || "0".equals(amount)) {
            return "0.00";
        }
        Double dAmount = NumberUtils.parseDoubleSafe(amount);
        Double ret = NumberUtils.roundDoubleToScale(dAmount / 10000.0, 2);
        final String formatAmount = String.valueOf(ret);
        // Small amounts that round to zero come back as "0.0" and are shown as "0.00", the same as
        // an empty or zero input.
        if ("0.0".equals(formatAmount)) {
            return "0.00";
        }
        return formatAmount;
    }

    /**
     * Single-choice list of units for the unit filter; each ReportFilterBean's flag marks the
     * chosen entry.
     */
    public class VolumeAdapter extends RecyclerView.Adapter<VolumeAdapter.ViewHolder> {

        private List<ReportFilterBean> volumes = new ArrayList<>();

        @Override
        public VolumeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ass_list_item_textview, parent, false);
            return new ViewHolder(view);
        }

        private void clearSelection() {
            for (int i = 0; i < volumes.size(); i++) {
                volumes.get(i).flag = false;
            }
        }

        public List<ReportFilterBean> getVolumes() {
            return volumes;
        }

        public void addVolume(ReportFilterBean volume) {
            volumes.add(volume);
            notifyDataSetChanged();
        }

        public void setVolumes(List<ReportFilterBean> volumes) {
            this.volumes.clear();
            this.volumes.addAll(volumes);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return volumes.size();
        }

        @Override
        public void onBindViewHolder(VolumeAdapter.ViewHolder holder, final int position) {
            final ReportFilterBean volume = volumes.get(position);
            holder.tvContent.setText(volume.companyName);
            holder.tvContent.setSelected(volume.flag);
            holder.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every flag before setting this one keeps exactly one unit marked.
                    clearSelection();
                    volume.flag = true;

                    volumeFilterItem.popupWindow.dismiss();
                    volumeFilterItem.titleView.setText(volume.companyName);
                    // The ids become the unit's own id followed by its childCode entries; an entry
                    // with an empty id leaves the list empty. The list is redrawn to show the new
                    // selection, then the report is requested again.
                    selectedCompanyIds.clear();
                    if (!TextUtils.isEmpty(volume.id)) {
                        selectedCompanyIds.add(volume.id);
                        selectedCompanyIds.addAll(volume.childCode);
                    }

                    notifyDataSetChanged();
                    refreshData();
                }
            });
        }

        /**
         * tvContent is filled by ButterKnife in the constructor; binding throws if the row layout
         * lacks that view.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(5166)
            TextView tvContent;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
