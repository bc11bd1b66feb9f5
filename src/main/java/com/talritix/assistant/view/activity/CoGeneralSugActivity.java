/*
 * Lets the user pick an arrival station and sends the choice back over the RxBus. Launch packs the
 * caller's options into a bundle, and init reads them back. Init rejects any from_type other than
 * endStation, then builds a search box, a history list and a three-column general grid. Typing and
 * the history tab request suggestions, and lists arriving in onSuccess fill the history list. The
 * general tab asks the other presenter, and lists arriving in onData fill the grid. A row tap,
 * closing the search or pressing back all go through returnResult, which posts one bean and
 * finishes.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.api.order.ArrivalListApi;
import com.talritix.assistant.api.order.NsugSuggestApi;
import com.talritix.assistant.api.order.PointSugApi;
import com.talritix.assistant.model.entity.waybill.SugBean;
import com.talritix.assistant.presenter.waybill.SuggestPresenter;
import com.talritix.assistant.presenter.waybill.SugPresenter;
import com.talritix.library.widget.common.SearchPanelView;
import com.talritix.rxbus.RxBus;

import app.base.BaseActivity;
import app.util.PreferenceStore;
import app.config.AnalyticsUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The presenters report results and errors back through the listener methods on this activity:
 * onSuccess, onData, onError and onMessage.
 */
public class CoGeneralSugActivity extends BaseActivity implements NsugSuggestApi.NsugSuggestListener, PointSugApi.PointSugFailureListener, ArrivalListApi.ArrivalListFailureListener {

    /**
     * These are the tab names switchTab acts on. Any other value only resets both tabs to
     * unhighlighted and loads nothing.
     */
    public static final String TAB_HISTORY = "history";
    public static final String TAB_GENERAL = "general";
    @BindView(2669)
    LinearLayout addGeneralLy;
    private NsugSuggestApi.NsugSuggestCallback endStationPresenter;
    private GeneralAdapter generalAdapter;
    private ArrivalListApi.ArrivalListCallback generalPresenter;
    /**
     * Copied from the launch bundle and stamped onto every bean that this screen lists or returns.
     */
    private String fromType = "";
    private HistoryAdapter historyAdapter;
    /**
     * Holds the current search text. It starts empty, is seeded from the query's show_val when a
     * query was passed, and changes on every edit or submit. When non-empty, it adds an extra row
     * at the end of the lists.
     */
    private String keyword = "";
    @BindView(3836)
    ListView lvHistory;
    /**
     * The bean passed in by the caller. When the typed text differs from it, returnResult replaces
     * it with a fresh bean that holds the keyword.
     */
    private SugBean query;
    @BindView(4651)
    RecyclerView rvGeneralEndStation;
    /**
     * These option strings come from the launch bundle and default to empty. Several are compared
     * with "1" to turn features on; the rest are only passed on to the presenters and the edit
     * screen.
     */
    private String startInDivi = "";
    private String arrOnlyRoute = "";
    private String destDropHideUpperRoute = "";
    private String showDst = "";
    private String showRoute = "";
    private String startPid = "";
    @BindView(4848)
    LinearLayout tabLy;
    @BindView(5295)
    TextView tvGeneral;
    @BindView(5311)
    TextView tvHistory;
    @BindView(5951)
    View viewGeneral;
    @BindView(5952)
    View viewHistory;
    /**
     * Set to the tab last shown, and reset to history on any search edit or submit.
     */
    private String currentTab = TAB_HISTORY;
    // Reloads the general end stations whenever a String event is posted on the bus
    private RxBus.OnEventListener eventListener = new RxBus.OnEventListener() {

        @Override
        public void onEvent(Object event) {
            // Because of the type check, SugBean posts, such as the one returnResult makes, never
            // trigger a reload. Each of the four stored values falls back to "0" when absent.
            if (event != null && (event instanceof String)) {
                CoGeneralSugActivity.this.generalPresenter.onResult(PreferenceStore.get("152e071200d0435c", "fa2de97d8556e955", "0", new int[0]), PreferenceStore.get("152e071200d0435c", "company_id_true", "0", new int[0]), PreferenceStore.get("152e071200d0435c", "department_id", "0", new int[0]), PreferenceStore.get("152e071200d0435c", "c4f4f7f60079691e", "0", new int[0]));
            }
        }
    };

    /**
     * Sends the keyword together with the six launch options. The history tab calls this with an
     * empty keyword.
     */
    private void loadSuggestions(String keyword) {
        this.endStationPresenter.onSelect(keyword, this.startPid, this.showDst, this.showRoute, this.startInDivi, this.arrOnlyRoute, this.destDropHideUpperRoute);
    }

    @OnClick({2668})
    void addGeneralEndStation() {
        // A null bean opens the edit screen to add a new station. The long-press path passes the
        // pressed bean instead, so it can be edited.
        EditEndStationActivity.start(this, null, this.startPid, this.showDst, this.showRoute, this.startInDivi, this.arrOnlyRoute, this.destDropHideUpperRoute);
    }

    @OnClick({4614})
    void clickGeneral() {
        switchTab(TAB_GENERAL);
    }

    @OnClick({4616})
    void clickHistory() {
        switchTab(TAB_HISTORY);
    }

    /**
     * Back passes the incoming query as the picked bean, so a picked station is kept and a typed
     * keyword is dropped; with no query the typed keyword is posted.
     */
    @Override
    public void onBackPressed() {
        returnResult(this.query);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ass_activity_co_general_sug);
        // Binding has to happen before init, because init uses the bound list, grid and tab views.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops bus events from reaching this activity and its
        // presenter once it is destroyed.
        RxBus.getDefault().unregister(this.eventListener);
        super.onDestroy();
    }

    @Override
    public void onError(String msg) {
        // Both failure paths close any progress dialog a request opened, then show the message
        // text.
        dismissProgressDialog();
        showTips(msg);
    }

    @Override
    public void onMessage(String msg) {
        dismissProgressDialog();
        showTips(msg);
    }

    /**
     * Row holder for the general grid; its two text views are filled in by its binding class.
     */
    static class GeneralViewHolder extends RecyclerView.ViewHolder {
        @BindView(5129)
        TextView mTvCity;
        @BindView(5531)
        TextView mTvPoint;

        public GeneralViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private class GeneralAdapter extends RecyclerView.Adapter<GeneralViewHolder> {
        private final Activity context;
        /**
         * The adapter keeps its own list. updateItems copies the given beans into it, so later
         * changes to the caller's list stay hidden until the next update.
         */
        private ArrayList<SugBean> items = new ArrayList<>();

        public GeneralAdapter(Activity activity) {
            this.context = activity;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        /**
         * Replaces the whole content and redraws every row.
         */
        public void updateItems(ArrayList<SugBean> newItems) {
            this.items.clear();
            this.items.addAll(newItems);
            notifyDataSetChanged();
        }

        @Override
        public GeneralViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GeneralViewHolder(LayoutInflater.from(this.context).inflate(R.layout.ass_list_item_co_general_end_station, parent, false));
        }

        @Override
        public void onBindViewHolder(GeneralViewHolder holder, int position) {
            // A click returns this bean as the pick. A long press opens the edit screen for it,
            // with the same launch options.
            final SugBean sugBean = this.items.get(position);
            holder.mTvCity.setText(sugBean.show_val);
            holder.mTvPoint.setText(sugBean.short_name);
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CoGeneralSugActivity.this.returnResult(sugBean);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View view) {
                    EditEndStationActivity.start(CoGeneralSugActivity.this, sugBean, CoGeneralSugActivity.this.startPid, CoGeneralSugActivity.this.showDst, CoGeneralSugActivity.this.showRoute, CoGeneralSugActivity.this.startInDivi, CoGeneralSugActivity.this.arrOnlyRoute, CoGeneralSugActivity.this.destDropHideUpperRoute);
                    return true;
                }
            });
        }
    }

    @Override
    public void onData(Object data) {
        dismissProgressDialog();
        // The incoming list is changed in place. With keyword "abc", a bean whose show_val is
        // "abc" is appended last. Then every bean, the appended one included, gets this screen's
        // fromType.
        ArrayList<SugBean> arrayList = (ArrayList) data;
        if (!TextUtils.isEmpty(this.keyword)) {
            SugBean sugBean = new SugBean();
            sugBean.show_val = this.keyword;
            arrayList.add(sugBean);
        }
        if (arrayList != null && arrayList.size() > 0) {
            Iterator<SugBean> it = arrayList.iterator();
            while (it.hasNext()) {
                it.next().fromType = this.fromType;
            }
        }
        this.generalAdapter.updateItems(arrayList);
    }

    @Override
    public void onSuccess(Object obj) {
        dismissProgressDialog();
        ArrayList<SugBean> arrayList = (ArrayList) obj;
        // The keyword row is added only when the keyword is non-empty and neither startInDivi nor
        // arrOnlyRoute is "1". For example, keyword "abc" with startInDivi "1" adds nothing, so
        // the list holds only the presenter's matches.
        if (!TextUtils.isEmpty(this.keyword) && !TextUtils.equals("1", this.startInDivi) && !TextUtils.equals(this.arrOnlyRoute, "1")) {
            SugBean sugBean = new SugBean();
            sugBean.show_val = this.keyword;
            arrayList.add(sugBean);
        }
        if (arrayList != null && arrayList.size() > 0) {
            Iterator<SugBean> it = arrayList.iterator();
            while (it.hasNext()) {
                it.next().fromType = this.fromType;
            }
        }
        this.historyAdapter.updateItems(arrayList);
    }

    private class HistoryAdapter extends BaseAdapter {
        /**
         * Owns its list the same way GeneralAdapter does: contents are replaced only through
         * updateItems.
         */
        private ArrayList<SugBean> items = new ArrayList<>();

        public void updateItems(ArrayList<SugBean> newItems) {
            this.items.clear();
            this.items.addAll(newItems);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, so an id names a slot rather than a particular bean.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final SugBean sugBean = (SugBean) getItem(position);
            if (convertView == null) {
                // Rows are reused through convertView. All three text views and the click listener
                // are set again below, so a recycled row keeps nothing from its earlier bean.
                convertView = LayoutInflater.from(CoGeneralSugActivity.this).inflate(R.layout.ass_list_item_co_end_station_history, null);
            }
            TextView tvCity = convertView.findViewById(R.id.tv_city);
            TextView tvPoint = convertView.findViewById(R.id.tv_point);
            TextView tvRoute = convertView.findViewById(R.id.tv_route);
            // A bean without show_val shows its name and showpname. Otherwise it shows show_val
            // plus short_name after a fixed label, or an empty line when short_name is empty.
            if (TextUtils.isEmpty(sugBean.show_val)) {
                tvCity.setText(sugBean.name);
                tvPoint.setText(sugBean.showpname);
            } else {
                tvCity.setText(sugBean.show_val);
                tvPoint.setText(TextUtils.isEmpty(sugBean.short_name) ? "" : "目的网点：" + sugBean.short_name);
            }
            // The route line shows only when showRoute is "1" and the bean has a route_nick. For
            // example, showRoute "0" hides the line on every row.
            if (!TextUtils.equals("1", CoGeneralSugActivity.this.showRoute) || TextUtils.isEmpty(sugBean.route_nick)) {
                tvRoute.setVisibility(View.GONE);
            } else {
                tvRoute.setVisibility(View.VISIBLE);
                tvRoute.setText("路由：" + sugBean.route_nick);
            }
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The last row is the typed-keyword row whenever onSuccess appended one.
                    // Tapping the last row logs an analytics event first, even when no keyword row
                    // was added.
                    if (position == HistoryAdapter.this.getCount() - 1) {
                        AnalyticsUtils.logEvent(CoGeneralSugActivity.this, "co_018");
                    }
                    CoGeneralSugActivity.this.returnResult(sugBean);
                }
            });
            return convertView;
        }
    }

    private void init() {
        // These keys match the ones launch writes. A missing string comes back as the given empty
        // default.
        this.query = (SugBean) getBundle().getSerializable("query");
        this.startPid = getBundle().getString("start_pid", "");
        this.showDst = getBundle().getString("show_dst", "");
        this.showRoute = getBundle().getString("show_route", "");
        this.startInDivi = getBundle().getString("start_in_divi", "");
        this.arrOnlyRoute = getBundle().getString("arr_only_route", "");
        this.destDropHideUpperRoute = getBundle().getString("dest_drop_hide_upper_route", "");
        this.fromType = getBundle().getString("from_type", "");
        // Registration happens for every from_type, and onDestroy removes it in all cases.
        RxBus.getDefault().register(this.eventListener, String.class);
        // Any from_type other than endStation skips all of the setup below, shows a tip and
        // finishes the screen.
        if (this.fromType.equals("endStation")) {
            initAppBar("选择到站", true);
            this.endStationPresenter = new SuggestPresenter(this);
            this.generalPresenter = new SugPresenter(this);
            SearchPanelView searchPanelView = findViewById(R.id.search_view);
            searchPanelView.setMode(2);
            searchPanelView.setHint("请录入到站名称搜索");
            searchPanelView.setOnCloseListener(new SearchPanelView.OnCloseListener() {

                @Override
                public boolean onClose() {
                    // Closing posts the original query, or a new bean holding the keyword when the
                    // text was changed, and then finishes. The tab row is made visible again after
                    // that.
                    CoGeneralSugActivity.this.returnResult(null);
                    CoGeneralSugActivity.this.tabLy.setVisibility(View.VISIBLE);
                    return false;
                }
            });
            // When a query was passed in, keyword starts from its text and the box shows it.
            if (this.query != null) {
                this.keyword = this.query.show_val;
                searchPanelView.setText(this.keyword);
            } else {
                searchPanelView.setText("");
            }
            searchPanelView.setOnQueryTextListener(new SearchPanelView.OnQueryTextListener() {

                public boolean onQueryTextSubmit(String text) {
                    // Submit reloads for the final text and shows a progress dialog, which the
                    // result or error callback dismisses.
                    CoGeneralSugActivity.this.keyword = text;
                    CoGeneralSugActivity.this.currentTab = "history";
                    CoGeneralSugActivity.this.loadSuggestions(text);
                    CoGeneralSugActivity.this.showProgressDialog("");
                    return false;
                }

                public boolean onQueryTextChange(String newText) {
                    CoGeneralSugActivity.this.keyword = newText;
                    // Empty text brings back the tab row, and any text hides it. The history list
                    // is forced visible, so typing while on the general tab switches to
                    // suggestions without recoloring the tabs.
                    if (TextUtils.isEmpty(CoGeneralSugActivity.this.keyword)) {
                        CoGeneralSugActivity.this.tabLy.setVisibility(View.VISIBLE);
                    } else {
                        CoGeneralSugActivity.this.tabLy.setVisibility(View.GONE);
                    }
                    CoGeneralSugActivity.this.currentTab = "history";
                    CoGeneralSugActivity.this.addGeneralLy.setVisibility(View.GONE);
                    CoGeneralSugActivity.this.rvGeneralEndStation.setVisibility(View.GONE);
                    CoGeneralSugActivity.this.lvHistory.setVisibility(View.VISIBLE);
                    CoGeneralSugActivity.this.loadSuggestions(CoGeneralSugActivity.this.keyword);
                    return false;
                }
            });
            this.historyAdapter = new HistoryAdapter();
            this.lvHistory.setAdapter(this.historyAdapter);
            // The general grid lays out three stations per row.
            this.rvGeneralEndStation.setLayoutManager(new GridLayoutManager(this, 3));
            this.generalAdapter = new GeneralAdapter(this);
            this.rvGeneralEndStation.setAdapter(this.generalAdapter);
            // The first load passes an empty keyword to loadSuggestions, even when a passed query
            // has already seeded the keyword.
            switchTab(TAB_HISTORY);
            return;
        }
        showTips("只能用于选到站");
        finish();
    }

    // Resets both tabs, then highlights the selected one and loads its data
    private void switchTab(String tab) {
        this.tvGeneral.setTextColor(getResources().getColor(R.color.ass_text_primary));
        this.viewGeneral.setBackgroundColor(getResources().getColor(R.color.ass_transparent));
        this.tvHistory.setTextColor(getResources().getColor(R.color.ass_text_primary));
        this.viewHistory.setBackgroundColor(getResources().getColor(R.color.ass_transparent));
        switch (tab) {
            case TAB_HISTORY:
                this.tvHistory.setTextColor(getResources().getColor(R.color.ass_text_primary_stress));
                this.viewHistory.setBackgroundColor(getResources().getColor(R.color.ass_text_primary_stress));
                // Both branches open a progress dialog that the matching data or error callback
                // closes.
                showProgressDialog("");
                this.currentTab = TAB_HISTORY;
                this.addGeneralLy.setVisibility(View.GONE);
                this.rvGeneralEndStation.setVisibility(View.GONE);
                this.lvHistory.setVisibility(View.VISIBLE);
                loadSuggestions("");
                break;
            case TAB_GENERAL:
                this.tvGeneral.setTextColor(getResources().getColor(R.color.ass_text_primary_stress));
                this.viewGeneral.setBackgroundColor(getResources().getColor(R.color.ass_text_primary_stress));
                showProgressDialog("");
                this.currentTab = TAB_GENERAL;
                this.addGeneralLy.setVisibility(View.VISIBLE);
                this.rvGeneralEndStation.setVisibility(View.VISIBLE);
                this.lvHistory.setVisibility(View.GONE);
                // The same four stored values as in the bus listener are passed here, each
                // defaulting to "0".
                this.generalPresenter.onResult(PreferenceStore.get("152e071200d0435c", "fa2de97d8556e955", "0", new int[0]), PreferenceStore.get("152e071200d0435c", "company_id_true", "0", new int[0]), PreferenceStore.get("152e071200d0435c", "department_id", "0", new int[0]), PreferenceStore.get("152e071200d0435c", "c4f4f7f60079691e", "0", new int[0]));
                break;
            default:
                break;
        }
    }

    private void returnResult(SugBean sugBean) {
        // Case with no picked bean: keyword "abc" and no query makes a new query with show_val
        // "abc". A keyword equal to query.show_val keeps the query as it is. With no query and an
        // empty keyword, the query stays null.
        if (sugBean == null && !TextUtils.equals(this.keyword, this.query != null ? this.query.show_val : "")) {
            this.query = new SugBean();
            this.query.show_val = this.keyword;
        }
        if (sugBean != null) {
            sugBean.fromType = this.fromType;
            // A picked bean without show_val takes its name. For example, name "X" with an empty
            // show_val is posted with show_val "X".
            if (TextUtils.isEmpty(sugBean.show_val)) {
                sugBean.show_val = sugBean.name;
            }
        }
        // Exactly one value is posted: the picked bean, or else the query. The post goes out
        // before finish.
        RxBus.getDefault().post(sugBean == null ? this.query : sugBean);
        finish();
    }

    /**
     * The bean becomes the initial query. All the strings are stored under the keys init reads,
     * inside a bundle that travels under default_bundle_key.
     */
    public static void launch(Activity activity, @NonNull SugBean sugBean, String startPid, String showDst, String showRoute, String startInDivi, String arrOnlyRoute, String destDropHideUpperRoute, String fromType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("query", sugBean);
        bundle.putString("start_pid", startPid);
        bundle.putString("show_dst", showDst);
        bundle.putString("show_route", showRoute);
        bundle.putString("start_in_divi", startInDivi);
        bundle.putString("arr_only_route", arrOnlyRoute);
        bundle.putString("dest_drop_hide_upper_route", destDropHideUpperRoute);
        bundle.putString("from_type", fromType);
        activity.startActivity(new Intent(activity, CoGeneralSugActivity.class).putExtra("default_bundle_key", bundle));
    }
}
