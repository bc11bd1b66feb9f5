/*
 * Shows a search box over a list of suggestions and hands the chosen SugBean to RxBus subscribers
 * before closing. Callers launch it through start(), which packs the search parameters into a
 * Bundle that init() reads back with the same keys. Each text change or submit sends the keyword
 * and six search parameters to one of two presenters, chosen by fromType. Both presenters are
 * built with this activity as their listener and answer through onSuccess or onError. Closing the
 * box, pressing back and tapping a row all end in finishWithResult, which posts exactly one bean
 * and finishes.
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

import androidx.annotation.Nullable;

import app.base.BaseActivity;
import app.util.NumberParser;
import app.config.AnalyticsUtils;

import com.talritix.assistant.R;
import com.talritix.assistant.api.order.NsugSuggestApi;
import com.talritix.assistant.api.order.PointSugApi;
import com.talritix.assistant.presenter.waybill.SugSearchPresenter;
import com.talritix.assistant.presenter.waybill.SuggestPresenter;
import com.talritix.assistant.model.entity.waybill.SugBean;
import com.talritix.library.widget.common.SearchPanelView;
import com.talritix.rxbus.RxBus;

import java.util.ArrayList;

public class CoSugActivity extends BaseActivity implements NsugSuggestApi.NsugSuggestListener,
        PointSugApi.PointSugFailureListener {
    private SugAdapter adapter;
    private NsugSuggestApi.NsugSuggestCallback stationPresenter;
    private PointSugApi.PointSugCallback routePresenter;
    /**
     * Suggestion passed in by the caller, possibly null; finishWithResult may replace it with a
     * bean built from the typed keyword.
     */
    private SugBean query;
    /**
     * Latest text in the search box; onSuccess and finishWithResult both read it, so it must be
     * updated before search() runs.
     */
    private String keyword = "";
    private String startPid = "";
    /**
     * showDst and showRoute are compared with "0" and "1" in getView to pick which bean fields
     * fill each row.
     */
    private String showDst = "";
    private String showRoute = "";
    //搜索参数
    private String startInDivi = "";
    private String arrOnlyRoute = "";
    private String destDropHideUpperRoute = "";
    //页面参数
    private String fromType = "";//endStation:到站,route:路由,其他:目的网点

    private void init() {
        query = (SugBean) getBundle().getSerializable("query");
        startPid = getBundle().getString("start_pid","");
        showDst = getBundle().getString("show_dst","");
        showRoute = getBundle().getString("show_route","");
        startInDivi = getBundle().getString("start_in_divi","");
        arrOnlyRoute = getBundle().getString("arr_only_route","");
        destDropHideUpperRoute = getBundle().getString("dest_drop_hide_upper_route","");
        fromType = getBundle().getString("from_type", "");

        // getString with a default gives "" when the key is absent or null, so fromType can be
        // compared without a null check.
        if (fromType.equals("endStation")) {
            initAppBar("选择到站", true);
        } else if(fromType.equals("route")) {
            initAppBar("选择路由", true);
        } else {
            initAppBar("选择目的网点", true);
        }

        // Despite their names, stationPresenter serves the endStation and route modes and
        // routePresenter serves every other fromType; see search() below.
        stationPresenter = new SuggestPresenter(this);
        routePresenter = new SugSearchPresenter(this);
        
        SearchPanelView searchView = findViewById(R.id.search_view);
        searchView.setMode(2);
        searchView.collapse();

        searchView.setOnCloseListener(new SearchPanelView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Passing null tells finishWithResult that nothing was picked, so it decides
                // between the original query and the typed keyword.
                finishWithResult(null);
                return false;
            }
        });

        searchView.setOnQueryTextListener(new SearchPanelView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                keyword = text;
                search(text);
                // The progress dialog is shown only on submit, not while typing; onSuccess and
                // onError both dismiss it.
                showProgressDialog("");
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                keyword = newText;
                search(keyword);
                return false;
            }

            private void search(String text) {
                if (fromType.equals("endStation") || fromType.equals("route")) {
                    stationPresenter.onSelect(text, startPid, showDst, showRoute, startInDivi, arrOnlyRoute, destDropHideUpperRoute);
                } else {
                    // keyword was set to the same text just before this call; the ternary turns a
                    // null or empty keyword into "".
                    routePresenter.onResult(!TextUtils.isEmpty(keyword) ? keyword : "", startPid, showDst, showRoute, startInDivi, arrOnlyRoute, destDropHideUpperRoute);
                }
            }
        });

        adapter = new SugAdapter();
        ListView lv = findViewById(R.id.list_view);
        lv.setAdapter(adapter);

        // With an existing query, its text becomes the keyword and is put into the box; otherwise
        // the box starts empty.
        if (query != null) {
            keyword = query.show_val;
            searchView.setText(keyword);
        } else {
            searchView.setText("");
        }
    }

    @Override
    public void onError(String msg) {
        dismissProgressDialog();
        showTips(msg);
    }

    @Override
    public void onSuccess(Object data) {
        dismissProgressDialog();

        // The unchecked cast assumes the presenters deliver an ArrayList of SugBean.
        ArrayList<SugBean> sugBeanList = (ArrayList) data;
        // The typed text is inserted as row 0, with only show_val set, so the user can pick
        // exactly what they typed. For example, keyword "abc" with three results gives four rows,
        // "abc" first.
        if (!TextUtils.isEmpty(keyword)) {
            SugBean own = new SugBean();
            own.show_val = keyword;
            sugBeanList.add(0, own);
        }
        if (sugBeanList != null && sugBeanList.size() > 0) {
            for (SugBean bean : sugBeanList) {
                // Every row, including the typed-text row, carries fromType, so the RxBus receiver
                // can tell which mode produced it.
                bean.fromType = fromType;
            }
        }

        adapter.setItems(sugBeanList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_co_sug);
        init();
    }

    /**
     * q may be null. Every argument is stored under the key that init() reads back, and the Bundle
     * travels under "default_bundle_key".
     */
    public static void start(Activity activity,
                             @Nullable SugBean q,
                             String pid, String showDst, String showRoute, String startInDivi, String arrOnlyRoute, String destDropHideUpperRoute, String fromType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("query", q);
        bundle.putString("start_pid",pid);
        bundle.putString("show_dst",showDst);
        bundle.putString("show_route", showRoute);
        bundle.putString("start_in_divi", startInDivi);
        bundle.putString("arr_only_route", arrOnlyRoute);
        bundle.putString("dest_drop_hide_upper_route", destDropHideUpperRoute);
        bundle.putString("from_type", fromType);
        activity.startActivity(new Intent(activity, CoSugActivity.class).putExtra("default_bundle_key", bundle));
    }

    /**
     * Keeps its own list and uses the row position as the item id.
     */
    private class SugAdapter extends BaseAdapter {
        private ArrayList<SugBean> items;

        public SugAdapter() {
            items = new ArrayList<>();
        }

        public void setItems(ArrayList<SugBean> items) {
            // The incoming rows are copied into the adapter's list, so later changes to the
            // caller's list do not show until setItems is called again.
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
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
            SugBean item = (SugBean) getItem(position);
            if (convertView == null) {
                // Recycled rows keep the text and visibility from their last use. This is why the
                // block below sets the visibility of ll_bottom, router and time_range on every
                // call.
                convertView = LayoutInflater.from(CoSugActivity.this).inflate(R.layout.ass_list_item_co_sug, null);
            }
            TextView city = convertView.findViewById(R.id.city);
            TextView router = convertView.findViewById(R.id.router);
            TextView net_point = convertView.findViewById(R.id.net_point);
            TextView time_range = convertView.findViewById(R.id.time_range);
            LinearLayout sug_fragment = convertView.findViewById(R.id.sug_fragment);

            LinearLayout ll_bottom = convertView.findViewById(R.id.ll_bottom);
            // Rows for endStation or route are laid out by the showDst/showRoute pair. For
            // example, showDst "1" with showRoute "0" shows show_val (or "-" when empty) plus
            // short_name. The final else covers "1"/"1" and any other values.
            if (fromType.equals("endStation") || fromType.equals("route")) {
                if (TextUtils.equals(showDst, "0") && TextUtils.equals(showRoute, "0")) {
                    city.setText(TextUtils.isEmpty(item.name) ? item.show_val : item.name);
                    net_point.setText(item.showpname);
                } else if (TextUtils.equals(showDst, "1") && TextUtils.equals(showRoute, "0")) {
                    city.setText(TextUtils.isEmpty(item.show_val) ? "-" : item.show_val);
                    net_point.setText(item.short_name);
                } else if (TextUtils.equals(showDst, "0") && TextUtils.equals(showRoute, "1")) {
                    city.setText(item.show_val);
                    router.setText(item.route_nick);
                    // mile and route_time each pass through NumberParser.format with "" as the
                    // fallback and are joined into one "km, h" line.
                    time_range.setText(NumberParser.format(item.mile, "") + "km, " + NumberParser.format(item.route_time, "") + "h");
                } else {
                    city.setText(item.show_val);
                    router.setText(item.route_nick);
                    time_range.setText(NumberParser.format(item.mile, "") + "km, " + NumberParser.format(item.route_time, "") + "h");
                    net_point.setText(item.short_name);
                }
            } else {
                // Every other fromType shows short_name and company_code, plus route details only
                // when showRoute is "1".
                if (TextUtils.equals(showRoute, "1")) {
                    city.setText(item.short_name);
                    router.setText(item.route_nick);
                    time_range.setText(NumberParser.format(item.mile, "") + "km, " + NumberParser.format(item.route_time, "") + "h");
                    net_point.setText(item.company_code);
                } else {
                    city.setText(item.short_name);
                    net_point.setText(item.company_code);
                }
            }
            //判断如果里程、时间、路由都是空，就不显示，如果不全部为空，就根据情况显示不同的布局
            if (TextUtils.isEmpty(item.mile) && TextUtils.isEmpty(item.route_time) && TextUtils.isEmpty(router.getText())) {
                ll_bottom.setVisibility(View.GONE);
            } else {
                ll_bottom.setVisibility(View.VISIBLE);
                // Here mile and route_time are both empty but the router has text, so only the
                // router line remains.
                if (TextUtils.isEmpty(item.mile) && TextUtils.isEmpty(item.route_time)) {
                    time_range.setVisibility(View.GONE);
                    router.setVisibility(View.VISIBLE);
                }else {
                    // Mile or time is present, so time_range always shows; the router line is
                    // hidden only when its text is empty.
                    if (TextUtils.isEmpty(router.getText())) {
                        router.setVisibility(View.GONE);
                        time_range.setVisibility(View.VISIBLE);
                    } else {
                        time_range.setVisibility(View.VISIBLE);
                        router.setVisibility(View.VISIBLE);
                    }
                }
            }
            // The listener is replaced on every bind, so a recycled row returns the bean for its
            // current position.
            sug_fragment.setOnClickListener(v -> {
                // A tap on the last row logs the "co_018" analytics event before returning the
                // bean.
                if(position == getCount() - 1) {
                    AnalyticsUtils.logEvent(CoSugActivity.this, "co_018");
                }
                finishWithResult(item);
            });
            return convertView;
        }
    }

    /**
     * A non-null bean is posted as is. With null, the original query is posted, unless the keyword
     * differs from its show_val; then a new bean holding only that keyword is posted. For example,
     * query "A" and typed "B" posts "B"; typing back "A" posts the original query.
     */
    private void finishWithResult(SugBean sugBean) {
        if (sugBean == null) {
            final String oldKeyword = query != null ? query.show_val : "";
            if (!TextUtils.equals(keyword, oldKeyword)) {
                query = new SugBean();
                query.show_val = keyword;
            }
        }
        RxBus.getDefault().post(sugBean == null ? query : sugBean);
        finish();
    }

    @Override
    public void onBackPressed() {
        // When a query was passed in, it is posted unchanged and the typed text is ignored.
        // Without one, the null branch posts a bean for the keyword if anything was typed.
        finishWithResult(query);
    }
}
