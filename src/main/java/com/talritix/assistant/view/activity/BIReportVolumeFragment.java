/*
 * Shows a cargo-volume report as a two-pane scroll table, with names on the left and figures on
 * the right, under four filter popups: time range, company, line type and report dimension. Filter
 * handlers write the shared fields startTime, endTime, lineType, timeUnit, showRoute and
 * selectedCompanyIds and call autoRefresh; requestData passes those fields to the report
 * presenter. A loaded report is flattened by buildElementTree into one list in tree order and
 * given to both adapters with only the top-level rows visible. TreeItemClickListener edits both
 * visible lists at the same positions, keeping the panes row-aligned.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.talritix.assistant.R;
import com.talritix.assistant.report.MultiFilterReportApi;
import com.talritix.assistant.api.order.OrgTreeListApi;
import com.talritix.assistant.presenter.bi.BiStatementPresenter;
import com.talritix.assistant.presenter.waybill.ReportFilterPresenter;
import com.talritix.assistant.model.entity.report.VolumeReportBean;
import com.talritix.assistant.model.entity.report.VolumeReportElement;
import com.talritix.assistant.model.entity.waybill.ReportFilterBean;
import com.talritix.assistant.util.HomeFunctionManager;
import com.talritix.assistant.view.view.ScrollTableView;
import com.talritix.assistant.view.view.SmartScrollView;
import com.talritix.assistant.view.widget.filter.FilterItem;
import com.talritix.assistant.view.widget.filter.FilterView;
import com.talritix.library.app.refresh.BaseRefreshFragment;

import app.config.AnalyticsUtils;
import app.util.DateUtils;
import app.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the report result through onMultiFilterReportLoaded or onMultiFilterReportFailure, and
 * the company list through onSuccess or onFailure.
 */
public class BIReportVolumeFragment extends BaseRefreshFragment implements MultiFilterReportApi.Listener, OrgTreeListApi.OrgTreeListListener {

    /**
     * Filled by ButterKnife.bind in onCreateView; this filter bar shows the items collected in
     * filterItems.
     */
    @BindView(3488)
    FilterView fvFilter;
    /**
     * The two-pane table that receives the title views, both adapters and the scroll listeners in
     * initTables.
     */
    @BindView(4683)
    ScrollTableView scrollTable;

    private LayoutInflater inflater;


    /**
     * Created in initTables as a BiStatementPresenter; requestData hands it every filter field.
     */
    private MultiFilterReportApi.Presenter volumePresenter;
    /**
     * Created in onCreateView after the filters exist; its onClear call is repeated from
     * requestData while the company list is still empty.
     */
    private OrgTreeListApi.OrgTreeListCallback filterPresenter;

    /**
     * Both tree adapters hold the same element objects, and TreeItemClickListener keeps their
     * visible lists in step so that left row n and right row n describe one element.
     */
    private LeftTreeListAdapter leftAdapter;
    private RightTreeListAdapter rightAdapter;
    /**
     * Company list shown in the company popup, filled by onSuccess.
     */
    private VolumeAdapter filterAdapter;
    /**
     * The default range runs from the start of today to the current time, the same values the 今天
     * (today) option sets.
     */
    private String startTime = DateUtils.getTodayStart();
    private String endTime = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd HH:mm:ss", 0L);
    /**
     * Line type sent with each request: empty for all lines, "2" for in-province and "1" for
     * out-of-province, as set by initLineFilter.
     */
    private String lineType = "";
    /**
     * Time grouping is "0" for none, or "day" or "month"; the right adapter shows the time column
     * only for day or month.
     */
    private String timeUnit = "0";
    /**
     * "1" shows the route column in the right pane together with its title, and "0" hides both.
     */
    private String showRoute = "0";
    /**
     * Empty unless a company with a non-empty id is picked; then it holds that id followed by its
     * childCode entries.
     */
    private ArrayList<String> selectedCompanyIds = new ArrayList<>();
    // 是否滚动到顶部
    private boolean scrolledToTop;

    // 是否有水平滚动
    private boolean horizontallyScrolling;

    /**
     * Header cells inside the right title row; RightTreeListAdapter.getView shows or hides them
     * together with the matching row cells.
     */
    private View timeTitleView;
    private View routeTitleView;

    /**
     * Kept so that a click in VolumeAdapter can close this popup and show the chosen company name
     * as its title.
     */
    private FilterItem companyFilterItem;

    /**
     * Filled in the order the init methods run in onCreateView (time, company, line, then
     * dimension) and handed to fvFilter once all four are added.
     */
    private List<FilterItem> filterItems = new ArrayList<>();

    /**
     * Builds the company popup: a vertical list with a one-pixel divider between rows, backed by
     * filterAdapter, which stays empty until onSuccess delivers the companies.
     */
    private void initCompanyFilter() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.ass_filter_volume, null);
        companyFilterItem = new FilterItem("单位", "1", view);
        RecyclerView rlv = companyFilterItem.itemView.findViewById(R.id.rlv_list);
        rlv.setHasFixedSize(true);
        rlv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Reserves dividerHeight pixels below each item and paints that gap in the ass_split_line
        // colour; the paint is created in getItemOffsets, which runs during layout before onDraw
        // draws.
        rlv.addItemDecoration(new RecyclerView.ItemDecoration() {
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
                final int childCount = parent.getChildCount();
                final int left = parent.getPaddingLeft();
                final int right = parent.getWidth() - parent.getPaddingRight();

                // Stops one short of the last child, so no divider is drawn below the last visible
                // row; with zero or one child nothing is drawn.
                for (int i = 0; i < childCount - 1; i++) {
                    final View child = parent.getChildAt(i);
                    c.drawRect(left, child.getBottom(), right,
                            child.getBottom() + dividerHeight, paint);
                }
            }
        });
        filterAdapter = new VolumeAdapter();
        rlv.setAdapter(filterAdapter);
        filterItems.add(companyFilterItem);
    }

    /**
     * Refresh is allowed only when both conditions hold. For example, at the top but in the middle
     * of a horizontal drag, it stays off until the horizontal listener reports onStop.
     */
    private void updateRefreshEnable() {
        setRefreshEnable(scrolledToTop && !horizontallyScrolling);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setContentLayout(R.layout.ass_fragment_bi_report_volume);
        ButterKnife.bind(this, view);

        // 初始化表格
        initTables();
        initTimeFilter();
        initCompanyFilter();
        initLineFilter();
        initLatitudeFilter();

        // Must follow all four init calls, since each one appends its FilterItem to filterItems.
        fvFilter.setItems(filterItems);

        // The presenter reports the company list back to this fragment's onSuccess and onFailure;
        // onClear is issued here, before the first autoRefresh.
        filterPresenter = new ReportFilterPresenter(getActivity(), this);
        filterPresenter.onClear();

        autoRefresh();

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Logs the report_001 analytics event each time the fragment is shown again after
            // being hidden.
            AnalyticsUtils.logEvent(getActivity(),"report_001");
        }
    }

    /**
     * Creates the report presenter and wires the table: both title rows, both tree adapters, one
     * shared row-click listener, and the two scroll listeners that decide whether pull-to-refresh
     * is enabled.
     */
    private void initTables() {
        volumePresenter = new BiStatementPresenter(this);

        inflater = LayoutInflater.from(getActivity());
        // title
        View leftTitle = inflater.inflate(R.layout.ass_view_table_left_title, null);
        View rightTitle = inflater.inflate(R.layout.ass_view_table_right_title, null);
        // Looked up once here and then toggled by the right adapter on every row bind.
        routeTitleView = rightTitle.findViewById(R.id.tv_route_title);
        timeTitleView = rightTitle.findViewById(R.id.tv_time_title);
        scrollTable.setTitleViews(leftTitle, rightTitle);

        // left and right
        leftAdapter = new LeftTreeListAdapter(inflater);
        rightAdapter = new RightTreeListAdapter(inflater);

        // One listener holds both adapters, so expanding or collapsing a row changes both panes at
        // once.
        TreeItemClickListener treeListener = new TreeItemClickListener(leftAdapter, rightAdapter);

        scrollTable.setLeftAdapter(leftAdapter);
        scrollTable.setContentAdapter(rightAdapter);

        // onItemClick reads the clicked position from the left adapter; this works for either pane
        // because both visible lists are kept identical in order.
        scrollTable.setOnItemClickListener(treeListener);

        // A horizontal drag disables refresh until onStop reports that the drag is over.
        scrollTable.setHorizontalScrollListener(new ScrollTableView.ScrollListener() {
            @Override
            public void onHorizontalScroll() {
                horizontallyScrolling = true;
                updateRefreshEnable();
            }

            @Override
            public void onStop() {
                horizontallyScrolling = false;
                updateRefreshEnable();
            }
        });

        // Only onScrolledToTop sets scrolledToTop; any scrolling, or reaching the bottom, clears
        // it and disables refresh.
        scrollTable.setScrollChangedListener(new SmartScrollView.ScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {
                scrolledToTop = false;
                updateRefreshEnable();
            }

            @Override
            public void onScrolling() {
                scrolledToTop = false;
                updateRefreshEnable();
            }

            @Override
            public void onScrolledToTop() {
                scrolledToTop = true;
                updateRefreshEnable();
            }
        });
    }

    /**
     * Builds the report-dimension popup. The time-grouping options set timeUnit and the route
     * options set showRoute, but only the confirm button closes the popup and refreshes, so
     * several choices can be made before one request.
     */
    private void initLatitudeFilter() {
        View timeView = LayoutInflater.from(getActivity()).inflate(R.layout.ass_filter_latitude, null);
        final FilterItem item = new FilterItem("报表纬度", "3", timeView);
        filterItems.add(item);
        TextView confirm = timeView.findViewById(R.id.tv_final);

        TextView tvTimeNo = timeView.findViewById(R.id.tv_time_no);
        TextView tvTimeDay = timeView.findViewById(R.id.tv_time_day);
        TextView tvTimeMonth = timeView.findViewById(R.id.tv_time_month);

        TextView tvRouteShow = timeView.findViewById(R.id.tv_time_show);
        TextView tvRouteNoShow = timeView.findViewById(R.id.tv_time_no_show);

        confirm.setOnClickListener(v -> {
            item.popupWindow.dismiss();
            autoRefresh();
        });

        // Each option sets timeUnit on every tap and clears the other two highlights; a tap on the
        // option that is already highlighted removes its highlight, while timeUnit keeps that
        // option's value.
        tvTimeNo.setOnClickListener(v -> {
            boolean select = tvTimeNo.isSelected();
            tvTimeNo.setSelected(!select);

            tvTimeDay.setSelected(false);
            tvTimeMonth.setSelected(false);

            timeUnit = "0";
        });

        tvTimeDay.setOnClickListener(v -> {
            tvTimeNo.setSelected(false);
            tvTimeDay.setSelected(!tvTimeDay.isSelected());
            tvTimeMonth.setSelected(false);

            timeUnit = "day";
        });

        tvTimeMonth.setOnClickListener(v -> {
            tvTimeNo.setSelected(false);
            tvTimeDay.setSelected(false);
            tvTimeMonth.setSelected(!tvTimeMonth.isSelected());

            timeUnit = "month";
        });

        // The route options follow the same pattern: showRoute takes the value of the last option
        // tapped, and the right adapter reads it on the next bind.
        tvRouteShow.setOnClickListener(v -> {
            tvRouteShow.setSelected(!tvRouteShow.isSelected());
            tvRouteNoShow.setSelected(false);

            showRoute = "1";
        });

        tvRouteNoShow.setOnClickListener(v -> {
            tvRouteShow.setSelected(false);
            tvRouteNoShow.setSelected(!tvRouteNoShow.isSelected());

            showRoute = "0";
        });
    }

    /**
     * Builds the line-type popup. Unlike the dimension popup, each option closes it, sets lineType
     * and the title, and refreshes at once.
     */
    private void initLineFilter() {
        View lineView = LayoutInflater.from(getActivity()).inflate(R.layout.ass_filter_line, null);
        final FilterItem item = new FilterItem("全部", "2", lineView);
        TextView all = item.itemView.findViewById(R.id.tv_all);
        TextView in = item.itemView.findViewById(R.id.tv_in);
        TextView out = item.itemView.findViewById(R.id.tv_out);

        all.setOnClickListener(v -> {
            item.popupWindow.dismiss();
            all.setSelected(!all.isSelected());
            in.setSelected(false);
            out.setSelected(false);

            lineType = "";
            item.titleView.setText("全部");
            autoRefresh();
        });

        in.setOnClickListener(v -> {
            item.popupWindow.dismiss();
            all.setSelected(false);
            in.setSelected(!in.isSelected());
            out.setSelected(false);

            lineType = "2";
            item.titleView.setText("省内线");
            autoRefresh();
        });

        out.setOnClickListener(v -> {
            item.popupWindow.dismiss();
            all.setSelected(false);
            in.setSelected(false);
            out.setSelected(!out.isSelected());

            lineType = "1";
            item.titleView.setText("省外线");
            autoRefresh();
        });

        filterItems.add(item);
    }

    /**
     * Builds the time popup. Today and this month set the range and refresh at once, while custom
     * opens a date range dialog and waits for its callback.
     */
    private void initTimeFilter() {
        View timeView = LayoutInflater.from(getActivity()).inflate(R.layout.ass_filter_report_center, null);
        final FilterItem item = new FilterItem("时间", "0", timeView);
        final TextView tvToday = item.itemView.findViewById(R.id.tv_today);
        final TextView tvMonth = item.itemView.findViewById(R.id.tv_month);
        final TextView tvCustom = item.itemView.findViewById(R.id.tv_custom);

        tvToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.popupWindow.dismiss();
                tvToday.setSelected(!tvToday.isSelected());
                tvMonth.setSelected(false);
                tvCustom.setSelected(false);

                // From the start of today to now, formatted as yyyy-MM-dd HH:mm:ss.
                startTime = DateUtils.getTodayStart();
                endTime = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd HH:mm:ss", 0L);

                item.titleView.setText("今天");

                autoRefresh();
            }
        });

        tvMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.popupWindow.dismiss();
                tvToday.setSelected(false);
                tvMonth.setSelected(!tvMonth.isSelected());
                tvCustom.setSelected(false);

                // Covers the current month from its start to its end, as DateUtils computes them.
                startTime = DateUtils.getMonthStartTime();
                endTime = DateUtils.getMonthEnd();

                item.titleView.setText("本月");

                autoRefresh();
            }
        });

        // startTime and endTime change only inside the dialog callback, so until a range arrives
        // the previous range stays in force, although the today and month highlights are already
        // cleared.
        tvCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.popupWindow.dismiss();
                tvToday.setSelected(false);
                tvMonth.setSelected(false);

                DateRangePickerDialog.newInstance(2001, 0L, 0L).show(getFragmentManager(), new DateRangeListener() {
                    @Override
                    public void onDateRangeSelected(int beginYear, int beginMonth, int beginDate, int endYear, int endMonth, int endDate, long beginTimestamp, long endTimestamp) {
                        // Zero-pads year, month and day into yyyy-MM-dd, starting at 00:00:00 and
                        // ending at 23:59:59, so both end days are included in full.
                        startTime = String.format("%1$4d-%2$02d-%3$02d 00:00:00", beginYear, beginMonth, beginDate);
                        endTime = String.format("%1$4d-%2$02d-%3$02d 23:59:59", endYear, endMonth, endDate);
                        Log.i("yyy", "start = " + startTime);
                        Log.i("yyy", "end = " + endTime);
                        // The popup label uses the unpadded numbers joined with 年, 月 and 日, with a
                        // dash between the two dates.
                        StringBuilder until = new StringBuilder().append(beginYear).append("年").append(beginMonth).append("月").append(beginDate).append("日").append("-").append(endYear).append("年").append(endMonth).append("月").append(endDate).append("日");
                        tvCustom.setText(until.toString());

                        item.titleView.setText(until.toString());

                        tvCustom.setSelected(true);

                        autoRefresh();
                    }
                });
            }
        });

        filterItems.add(item);
    }

    @Override
    public void requestData() {
        // Sends all six filter fields to the report presenter; while the company list is still
        // empty it asks for that list again, so a failed company request is retried on the next
        // refresh.
        volumePresenter.onFilterChanged(showRoute, timeUnit, selectedCompanyIds, lineType, startTime, endTime);
        if (filterAdapter.getItemCount() == 0) {
            filterPresenter.onClear();
        }
    }

    public static void start(Activity activity) {
        // Opens BIReportActivity with the CARGO_VOLUME key and the BI report home function.
        BIReportActivity.start(activity, HomeFunctionManager.CARGO_VOLUME, HomeFunctionManager.findFunctionByKey(HomeFunctionManager.BI_REPORT));
    }

    @Override
    public void onMultiFilterReportFailure(ApiResponse response) {
        // Shows the server's error message and ends the refresh as failed, leaving the tables as
        // they were.
        showTips(response.getErrmsg());
        finishRefresh(false);
    }

    @Override
    public void onSuccess(List<ReportFilterBean> filterList) {
        // Replaces the company popup list; requestData stops asking again once this list is
        // non-empty.
        filterAdapter.replaceFilters(filterList);
    }

    @Override
    public void onMultiFilterReportLoaded(ApiResponse response) {
        // Expects the response data to be a JSON object whose "data" array holds one report row
        // per element; each element is turned back into a string and parsed by Gson into a
        // VolumeReportBean. A missing array yields an empty list, which clears both tables.
        Log.i("TAG", response.getData());
        ArrayList<VolumeReportBean> volumeList = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(response.getData());
            JSONArray array = object.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    volumeList.add(GsonUtil.getGson().fromJson(array.getString(i), VolumeReportBean.class));
                }
            }
        } catch (JSONException e) {
            // Beans parsed before the exception are still bound below.
            e.printStackTrace();
            finishRefresh(false);
        }
        bindVolumeData(volumeList);
        finishRefresh(true);
    }

    /**
     * Passes the full tree-ordered list as all elements and only the top-level rows as the visible
     * ones, so each load starts with every branch collapsed.
     */
    private void bindVolumeData(ArrayList<VolumeReportBean> volumes) {
        ArrayList<VolumeReportElement> totalLeftList = new ArrayList<>();
        ArrayList<VolumeReportElement> result = buildElementTree(volumes, 0, -1, totalLeftList, 0);
        leftAdapter.replaceElements(result, totalLeftList);
        rightAdapter.replaceElements(result, totalLeftList);
    }

    /**
     * Flattens the beans into a depth-first list in which each element comes before its
     * descendants, level counts depth from 0, and index is the next serial number to give out.
     * Example: A with children B and C, then D, gives A sn 0, B sn 1 and C sn 2 with parent sn 0,
     * and D sn 3; the list is A, B, C, D and totalLeftList gets A and D.
     */
    private ArrayList<VolumeReportElement> buildElementTree(ArrayList<VolumeReportBean> dataList, int level, int parentId, ArrayList<VolumeReportElement> totalLeftList, int index) {
        ArrayList<VolumeReportElement> treeItemList = new ArrayList<>();
        // A null child list ends the recursion with an empty list.
        if (dataList == null) {
            return treeItemList;
        }
        for (int i = 0; i < dataList.size(); i++) {
            // A null and an empty children list both count as a leaf, so no disclosure icon is
            // shown and clicks on the row do nothing.
            boolean hasChildren = dataList.get(i).children != null && dataList.get(i).children.size() != 0;
            // The third argument is the parent's sn, or -1 for top-level rows; every row starts
            // collapsed.
            VolumeReportElement current = new VolumeReportElement(level, dataList.get(i).id, parentId, hasChildren, false);
            current.sn = index++;
            current.name = dataList.get(i).name;

            current.billingMonth = dataList.get(i).billingMonth;
            current.billingDay = dataList.get(i).billingDay;
            current.billingMonth = dataList.get(i).billingMonth;

            current.route = dataList.get(i).route;
            current.comId = dataList.get(i).comId;
            current.goodsCount = dataList.get(i).goodsCount;
            current.gWeight = dataList.get(i).gWeight;
            current.gVolume = dataList.get(i).gVolume;
            current.totalPrice = dataList.get(i).totalPrice;
            current.cashreturn = dataList.get(i).cashreturn;
            current.discount = dataList.get(i).discount;
            current.coDelivery = dataList.get(i).coDelivery;

            current.payCoDelivery = dataList.get(i).payCoDelivery;
            current.payCredit = dataList.get(i).payCredit;
            current.payOwed = dataList.get(i).payOwed;
            current.payMonthly = dataList.get(i).payMonthly;
            current.payReceipt = dataList.get(i).payReceipt;

            current.owedMonthlyReceipt = dataList.get(i).owedMonthlyReceipt;
            current.cashreturnDiscount = dataList.get(i).cashreturnDiscount;

            treeItemList.add(current);

            // Only top-level rows go into totalLeftList, which becomes the initial visible list.
            if (level == 0) {
                totalLeftList.add(current);
            }

            // the subtree takes the following serial numbers, so every element keeps a unique sn
            ArrayList<VolumeReportElement> childItemList = buildElementTree(dataList.get(i).children, level + 1, current.sn, totalLeftList, index);
            // childItemList holds the whole subtree, grandchildren included, so adding its size
            // moves index past every sn the recursion used.
            index += childItemList.size();
            treeItemList.addAll(childItemList);
        }
        return treeItemList;
    }


    /**
     * Left pane: company names with indentation and an expand icon. allElements is the whole
     * flattened tree and visibleElements the rows currently shown; TreeItemClickListener edits
     * both directly through the getters.
     */
    class LeftTreeListAdapter extends BaseAdapter {
        private ArrayList<VolumeReportElement> allElements = new ArrayList<>();
        private ArrayList<VolumeReportElement> visibleElements = new ArrayList<>();
        private int indentDp;
        private LayoutInflater inflater;


        public LeftTreeListAdapter(LayoutInflater inflater) {
            this.inflater = inflater;

            // Passed to setPadding, which takes pixels, multiplied by level + 1: level 0 is padded
            // by 40 and level 1 by 80.
            indentDp = 40;
        }

        /**
         * Appends to both lists without clearing them, unlike replaceElements.
         */
        public void addElements(List<VolumeReportElement> all, List<VolumeReportElement> visible) {
            allElements.addAll(all);
            visibleElements.addAll(visible);
            notifyDataSetChanged();
        }

        public void replaceElements(List<VolumeReportElement> all, List<VolumeReportElement> visible) {
            allElements.clear();
            allElements.addAll(all);
            visibleElements.clear();
            visibleElements.addAll(visible);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return visibleElements.size();
        }

        @Override
        public Object getItem(int position) {
            return visibleElements.get(position);
        }

        /**
         * The row id is just its position.
         */
        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LeftViewHolder holder;
            View temp;
            // A new row is inflated only when there is no view to reuse; the holder is stored in
            // the view tag so reused rows skip the lookups.
            if (convertView == null) {
                holder = new LeftViewHolder();
                temp = inflater.inflate(R.layout.ass_view_table_left_content, null);
                holder.disclosure = temp.findViewById(R.id.iv_disclosure);
                holder.companyName = temp.findViewById(R.id.tv_company);
                temp.setTag(holder);
            } else {
                temp = convertView;
                holder = (LeftViewHolder) temp.getTag();
            }

            VolumeReportElement current = visibleElements.get(position);
            int level = current.getLevel();
            holder.disclosure.setPadding(indentDp * (level + 1), holder.disclosure.getPaddingTop(), holder.disclosure.getPaddingRight(), holder.disclosure.getPaddingBottom());
            holder.companyName.setText(current.name);
            // Top-level rows get a white background and nested rows a light grey one; both
            // branches set it because a reused view may carry either colour.
            if (level == 0) {
                temp.setBackgroundColor(getResources().getColor(R.color.ass_background_white));
            } else {
                temp.setBackgroundColor(getResources().getColor(R.color.ass_color_f5f5f5));
            }

            // Collapsed parents show the closed icon and expanded parents the open icon, in grey
            // below level 0. Leaves keep the icon but make it invisible, so it still takes space
            // and names at the same level line up.
            if (current.isHasChildren() && !current.isExpanded()) {
                if (level == 0) {
                    holder.disclosure.setImageResource(R.mipmap.ass_expand_close);
                    holder.disclosure.setVisibility(View.VISIBLE);
                } else {
                    holder.disclosure.setImageResource(R.mipmap.ass_expand_close_gray);
                    holder.disclosure.setVisibility(View.VISIBLE);
                }
            } else if (current.isHasChildren() && current.isExpanded()) {
                if (level == 0) {
                    holder.disclosure.setImageResource(R.mipmap.ass_expand);
                    holder.disclosure.setVisibility(View.VISIBLE);
                } else {
                    holder.disclosure.setImageResource(R.mipmap.ass_expand_gray);
                    holder.disclosure.setVisibility(View.VISIBLE);
                }
            } else if (!current.isHasChildren()) {
                if (level == 0) {
                    holder.disclosure.setImageResource(R.mipmap.ass_expand_close);
                    holder.disclosure.setVisibility(View.INVISIBLE);
                } else {
                    holder.disclosure.setImageResource(R.mipmap.ass_expand_close_gray);
                    holder.disclosure.setVisibility(View.INVISIBLE);
                }
            }
            return temp;
        }

        public ArrayList<VolumeReportElement> getVisibleElements() {
            return visibleElements;
        }

        public ArrayList<VolumeReportElement> getAllElements() {
            return allElements;
        }

        class LeftViewHolder {
            ImageView disclosure;
            TextView companyName;
        }
    }

    /**
     * Right pane: one row of figures per visible element, with the same all and visible lists as
     * the left adapter.
     */
    class RightTreeListAdapter extends BaseAdapter {
        private ArrayList<VolumeReportElement> allElements = new ArrayList<>();
        private ArrayList<VolumeReportElement> visibleElements = new ArrayList<>();
        private int indentDp;
        private LayoutInflater inflater;

        public RightTreeListAdapter(LayoutInflater inflater) {
            this.inflater = inflater;

            indentDp = 20;
        }

        public void addElements(List<VolumeReportElement> all, List<VolumeReportElement> visible) {
            allElements.addAll(all);
            visibleElements.addAll(visible);
            notifyDataSetChanged();
        }

        public void replaceElements(List<VolumeReportElement> all, List<VolumeReportElement> visible) {
            allElements.clear();
            allElements.addAll(all);
            visibleElements.clear();
            visibleElements.addAll(visible);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return visibleElements.size();
        }

        @Override
        public Object getItem(int position) {
            return visibleElements.get(position);
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View temp;
            ViewHolder holder;

            if (convertView == null) {
                temp = inflater.inflate(R.layout.ass_view_table_right_content, null);
                holder = new ViewHolder(temp);
                temp.setTag(holder);
            } else {
                temp = convertView;
                holder = (ViewHolder) temp.getTag();
            }

            VolumeReportElement current = visibleElements.get(position);

            // Header visibility is set from the row being bound, so it follows the current
            // showRoute and timeUnit once any row is drawn; with no rows the headers keep their
            // last state.
            if ("0".equals(showRoute)) {
                holder.tvRoute.setVisibility(View.GONE);
                routeTitleView.setVisibility(View.GONE);
            } else {
                holder.tvRoute.setVisibility(View.VISIBLE);
                routeTitleView.setVisibility(View.VISIBLE);
                holder.tvRoute.setText(current.route);
            }

            // Any timeUnit other than month or day, including the default "0", hides the time
            // column.
            if ("month".equals(timeUnit)) {
                timeTitleView.setVisibility(View.VISIBLE);
                holder.tvTime.setVisibility(View.VISIBLE);
                holder.tvTime.setText(current.billingMonth);
            } else if ("day".equals(timeUnit)) {
                timeTitleView.setVisibility(View.VISIBLE);
                holder.tvTime.setVisibility(View.VISIBLE);
                holder.tvTime.setText(current.billingDay);
            } else {
                timeTitleView.setVisibility(View.GONE);
                holder.tvTime.setVisibility(View.GONE);
            }

            // An empty count or volume shows as 0. Weight is converted by formatTonnage into
            // tonnes (吨), volume is shown as sent with 方, and every money column goes through
            // formatWanAmount into units of ten thousand (万).
            holder.tvGoodsCount.setText(!TextUtils.isEmpty(current.goodsCount) ? current.goodsCount : "0");
            holder.tvWeight.setText(formatTonnage(current.gWeight) + "吨");
            holder.tvVolume.setText(TextUtils.isEmpty(current.gVolume) ? "0方" : current.gVolume + "方");
            holder.tvTotalPrice.setText(formatWanAmount(current.totalPrice) + "万");

            holder.tvPayBack.setText(formatWanAmount(current.payReceipt) + "万");
            holder.tvPayment.setText(formatWanAmount(current.coDelivery) + "万");
            holder.tvCashReturn.setText(formatWanAmount(current.cashreturn) + "万");
            holder.tvOweFee.setText(formatWanAmount(current.discount) + "万");
            holder.tvMonthOwe.setText(formatWanAmount(current.owedMonthlyReceipt) + "万");
            holder.tvGoodsPayment.setText(formatWanAmount(current.payCoDelivery) + "万");
            holder.tvCredit.setText(formatWanAmount(current.payCredit) + "万");

            if (current.getLevel() == 0) {
                temp.setBackgroundColor(getResources().getColor(R.color.ass_background_white));
            } else {
                temp.setBackgroundColor(getResources().getColor(R.color.ass_color_f5f5f5));
            }
            return temp;
        }


        public ArrayList<VolumeReportElement> getVisibleElements() {
            return visibleElements;
        }

        public ArrayList<VolumeReportElement> getAllElements() {
            return allElements;
        }


        /**
         * Fields are filled through ButterKnife.bind in the constructor, which uses the generated
         * binding class for this holder.
         */
        class ViewHolder {

            @BindView(R.id.tv_route)
            TextView tvRoute;
            @BindView(R.id.tv_time)
            TextView tvTime;
            @BindView(R.id.tv_goods_count)
            TextView tvGoodsCount;
            @BindView(R.id.tv_weight)
            TextView tvWeight;
            @BindView(R.id.tv_volume)
            TextView tvVolume;
            @BindView(R.id.tv_total_price)
            TextView tvTotalPrice;
            @BindView(R.id.tv_pay_back)
            TextView tvPayBack;
            @BindView(R.id.tv_payment)
            TextView tvPayment;
            @BindView(R.id.tv_cash_return)
            TextView tvCashReturn;
            @BindView(R.id.tv_owe_fee)
            TextView tvOweFee;
            @BindView(R.id.tv_month_owe)
            TextView tvMonthOwe;
            @BindView(R.id.tv_goods_payment)
            TextView tvGoodsPayment;
            @BindView(R.id.tv_credit)
            TextView tvCredit;

            ViewHolder(View temp) {
                ButterKnife.bind(this, temp);
            }
        }
    }

    /**
     * Expands or collapses a parent row by editing the visible lists of both adapters in the same
     * way, keeping left and right rows paired.
     */
    class TreeItemClickListener implements AdapterView.OnItemClickListener {
        private LeftTreeListAdapter leftAdapter;
        private RightTreeListAdapter rightAdapter;

        public TreeItemClickListener(LeftTreeListAdapter leftAdapter, RightTreeListAdapter rightAdapter) {
            this.leftAdapter = leftAdapter;
            this.rightAdapter = rightAdapter;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int index, long id) {

            // The position is looked up in the left adapter's visible list, which is in the same
            // order as the right one.
            VolumeReportElement item = (VolumeReportElement) leftAdapter.getItem(index);

            ArrayList<VolumeReportElement> allLeftItemList = leftAdapter.getVisibleElements();
            ArrayList<VolumeReportElement> mTotalLeftList = leftAdapter.getAllElements();
            ArrayList<VolumeReportElement> allRightItemList = rightAdapter.getVisibleElements();
            ArrayList<VolumeReportElement> mTotalRightList = rightAdapter.getAllElements();

            // Leaf rows have nothing to show or hide.
            if (!item.isHasChildren())
                return;

            // Collapsing removes every following visible row that is deeper than the clicked one
            // and stops at the first row at the same or a shallower level, so expanded
            // grandchildren go too. Example: with A(0), B(1), B1(2), C(1), D(0) visible,
            // collapsing A removes B, B1 and C and stops at D.
            if (item.isExpanded()) {
                item.setExpanded(false);
                ArrayList<VolumeReportElement> tempList = new ArrayList<>();
                for (int i = index + 1; i < allLeftItemList.size(); i++) {
                    if (item.getLevel() < allLeftItemList.get(i).getLevel()) {
                        tempList.add(allLeftItemList.get(i));
                    } else {
                        break;
                    }
                }
                allLeftItemList.removeAll(tempList);
                // The same elements are removed from the right list, which holds the same objects.
                allRightItemList.removeAll(tempList);
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();

            } else {
                // Expanding scans the full list in tree order for direct children only and inserts
                // each one after the clicked row at rising offsets, so the children keep their
                // tree order.
                item.setExpanded(true);
                int offset = 1;
                for (VolumeReportElement element : mTotalLeftList) {
                    if (element.getParentSn() == item.sn) {
                        // Children come back collapsed, so grandchildren removed by an earlier
                        // collapse stay hidden even if their parent had been expanded before.
                        element.setExpanded(false);
                        allLeftItemList.add(index + offset, element);
                        allRightItemList.add(index + offset, element);
                        offset++;
                    }
                }
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Company list inside the company popup; an entry whose flag is true is shown selected.
     */
    public class VolumeAdapter extends RecyclerView.Adapter<VolumeAdapter.ViewHolder> {
        private List<ReportFilterBean> filters;

        public VolumeAdapter() {
            filters = new ArrayList<>();
        }

        /**
         * Unmarks every company before a click marks the new one, so afterwards only the clicked
         * entry carries the flag.
         */
        private void clearSelection() {
            for (int i = 0; i < filters.size(); i++) {
                ReportFilterBean filter = filters.get(i);
                filter.flag = false;
            }
        }

        public List<ReportFilterBean> getFilters() {
            return filters;
        }

        @Override
        public int getItemCount() {
            return filters.size();
        }

        /**
         * Copies into the adapter's own list, so the list returned by getFilters stays the same
         * object; a null argument makes addAll throw.
         */
        public void replaceFilters(List<ReportFilterBean> filters) {
            this.filters.clear();
            this.filters.addAll(filters);
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ass_list_item_textview, parent, false));
        }

        public void addFilter(ReportFilterBean filter) {
            filters.add(filter);
            notifyDataSetChanged();

        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final ReportFilterBean filter = filters.get(position);

            holder.tvContent.setText(filter.companyName);
            holder.tvContent.setSelected(filter.flag);
            // A fresh listener is set on each bind, capturing the bean for this position.
            holder.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearSelection();
                    filter.flag = true;

                    companyFilterItem.popupWindow.dismiss();
                    companyFilterItem.titleView.setText(filter.companyName);

                    // The ids are rebuilt from scratch. An entry with an empty id leaves the list
                    // empty; otherwise its id comes first and its childCode entries follow.
                    selectedCompanyIds.clear();

                    if (!TextUtils.isEmpty(filter.id)) {
                        selectedCompanyIds.add(filter.id);
                        selectedCompanyIds.addAll(filter.childCode);
                    }

                    // Rebinds every row so the old highlight clears and the new one shows, then
                    // reloads the report.
                    notifyDataSetChanged();
                    autoRefresh();
                }
            });
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_content)
            TextView tvContent;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

        }
    }

    /**
     * A failed company request is ignored here; requestData asks again while the list is empty.
     */
    @Override
    public void onFailure(ApiResponse response) {}


    /**
     * Converts a weight string to tonnes by dividing by 1000 and rounding to two places; an empty
     * string or "0" returns "0.00" without parsing. Example: "1500" becomes 1.5 before rounding.
     */
    private String formatTonnage(String bwFormat) {
        if (TextUtils.isEmpty(bwFormat) || "0".equals(bwFormat)) {
            return "0.00";
        }
        Double bwDouble = NumberUtils.parseDoubleSafe(bwFormat);
        Double bwTonnage = bwDouble / 1000;
        String result = String.valueOf(NumberUtils.roundDoubleToScale(bwTonnage, 2));
        // A tiny value that rounds to zero prints as "0.0" and is shown as "0.00", like an empty
        // one.
        if ("0.0".equals(result)) {
            result = "0.00";
        }
        return result;
    }

    /**
     * Works like formatTonnage but divides by 10000 for units of ten thousand: "25000" becomes 2.5
     * before rounding.
     */
    private String formatWanAmount(String amountFormat) {
        if (TextUtils.isEmpty(amountFormat) || "0".equals(amountFormat)) {
            return "0.00";
        }
        Double amountDouble = NumberUtils.parseDoubleSafe(amountFormat);
        Double amountWan = amountDouble / 10000;
        String result = String.valueOf(NumberUtils.roundDoubleToScale(amountWan, 2));
        if ("0.0".equals(result)) {
            result = "0.00";
        }
        return result;
    }
}
