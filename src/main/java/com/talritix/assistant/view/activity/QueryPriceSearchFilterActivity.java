/*
 * Shows a searchable list of places for a price query and returns the chosen one to the calling
 * activity. The "type" extra picks the mode. For "1" the typed keyword drives an AMap POI search
 * and rows show the POI address. Any other value hands the keyword to the presenter, and lists
 * arriving in onSuccess fill rows with city and route. Text changes pass through searchHandler
 * into scheduleRefresh, loadData picks the data source by mode, and a tapped row ends the activity
 * with its data under result code 555 or 6666.
 */
package com.talritix.assistant.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.talritix.assistant.R;
import com.talritix.assistant.api.order.BasicSuggestApi;
import com.talritix.assistant.model.entity.waybill.PreSugBean;
import com.talritix.assistant.presenter.waybill.PreSugPresenter;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.common.SearchPanelView;

import java.util.ArrayList;

/**
 * 查价站点搜索选择页
 */

public class QueryPriceSearchFilterActivity extends BaseRecyclerRefreshActivity implements BasicSuggestApi.BasicSuggestListener {

    private SearchPanelView searchPanel;
    /**
     * Static, so it is shared by every instance and read by ViewHolder.bind as well as loadData;
     * onCreate overwrites it from the intent.
     */
    private static String queryType = "";
    /**
     * Current search text, set by both query callbacks and by searchHandler and cleared on close.
     */
    private String keyword = "";
    private final int searchMode = 1;
    private BasicSuggestApi.BasicSuggestCallback presenter;


    private void initSearchPanel() {
        // Passes this activity, which is the BasicSuggestListener, to the presenter that loadData
        // uses for types other than "1".
        presenter = new PreSugPresenter(this);

        searchPanel = new SearchPanelView(QueryPriceSearchFilterActivity.this, 2);
        int index = 1;
        int h = 4;
        addView(searchPanel, index, h);

        searchPanel.collapse();
        searchPanel.setOnQueryTextListener(new SearchPanelView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                keyword = newText;

                // A text change is posted to searchHandler instead of calling search() here, so the
                // search runs on a later main-looper pass after this callback returns.
                Message m = searchHandler.obtainMessage(1, newText);
                searchHandler.sendMessage(m);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                keyword = query;
                // Submit refreshes at once with the submitted text instead of going through
                // searchHandler.
                scheduleRefresh();

                // The keyboard is hidden only when there is text; an empty submit still refreshes
                // but leaves the keyboard up.
                if (!TextUtils.isEmpty(keyword)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchPanel.getWindowToken(), 0);
                }
                return true;
            }
        });

        searchPanel.setOnCloseListener(new SearchPanelView.OnCloseListener() {
            @Override
            public boolean onClose() {
                if (!TextUtils.isEmpty(keyword)) {
                    keyword = "";
                }
                // Closing the panel ends the activity whatever the text was.
                finish();
                return false;
            }
        });

        searchPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchPanel.collapse();
            }
        });

        // "1" gets the departure-station hint, anything else the arrival-station hint.
        if (queryType.equals("1"))
            searchPanel.setHint("填写发站");
        else
            searchPanel.setHint("填写到站");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initSearchPanel because the hint and every later branch in loadData and bind
        // depend on it.
        queryType = getIntent().getStringExtra("type");
        initSearchPanel();

        initRecyclerView();
        // Starts the list empty; keyword is still "" here, so a type "1" load at this point takes
        // the empty-keyword branch.
        setListData(null, false);
        scheduleRefresh();
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(QueryPriceSearchFilterActivity.this).inflate(R.layout.ass_list_item_query_price, null));
            }
        };
    }


    @Override
    public void loadData(final ArrayList<?> data, final int maxCount) {
        // Example: type "1" with keyword "" calls setListData(null, true); with any text it starts
        // an async POI search limited to the listed category codes; other types go to the
        // presenter.
        if (queryType.equals("1")) {
            if (!TextUtils.isEmpty(keyword)) {
                PoiSearch.Query query = new PoiSearch.Query(keyword, "190102|190103|190104|190105|190106|190107");
                try {
                    PoiSearch poiSearch = new PoiSearch(this, query);
                    poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                        @Override
                        public void onPoiSearched(PoiResult poiResult, int i) {
                            // A null result becomes a null list instead of failing on getPois.
                            setListData(poiResult == null ? null : poiResult.getPois(), false);
                        }

                        @Override
                        public void onPoiItemSearched(PoiItem poiItem, int i) {

                        }
                    });
                    poiSearch.searchPOIAsyn();
                } catch (AMapException e) {
                    // If the search cannot be created, the error is only printed and setListData
                    // is not called for this load.
                    e.printStackTrace();
                }

            } else {
                setListData(null, true);
            }
        } else {
            // For other types the keyword goes to the presenter through onError, and the list for
            // this mode is shown by onSuccess.
            presenter.onError(keyword);
        }
    }

    private Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled, matching obtainMessage(1, newText); the text in obj
            // overwrites keyword before the refresh, so each text change triggers its own refresh.
            if (msg.what == 1) {
                keyword = (String) msg.obj;
                scheduleRefresh();
            }
        }
    };

    @Override
    public void onSuccess(Object o) {
        // The cast is unchecked, so the presenter must deliver an ArrayList of PreSugBean for the
        // cast in bind to hold.
        setListData((ArrayList<?>) o, false);
    }

    @Override
    public void onFailure(String rspMsg) {
    }

    class ViewHolder extends RefreshViewHolder {

        @BindView(R.id.pos)
        TextView pos;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.route)
        TextView route;
        @BindView(R.id.line_margin)
        View lineMargin;
        @BindView(R.id.content_view)
        View contentView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bind(RefreshViewHolder holder, Object o, int position, int totalCount) {

            // Both tests hold only for a one-row list. With totalCount 1 and position 0 the full
            // line shows and the margin hides; with totalCount 3 every row, the first included,
            // shows lineMargin.
            if (position == 0 && position == totalCount - 1) {
                line.setVisibility(View.VISIBLE);
                lineMargin.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.GONE);
                lineMargin.setVisibility(View.VISIBLE);
            }
            // The cast depends on queryType: type "1" lists hold PoiItem, others hold PreSugBean.
            // The row text joins province, city, ad name and title with no separator.
            if (queryType.equals("1")) {
                final PoiItem a = (PoiItem) o;
                route.setVisibility(View.GONE);
                pos.setText(a.getProvinceName() + a.getCityName() + a.getAdName() + a.getTitle());
                contentView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Only the POI's city name is returned, not the full text shown in the
                        // row.
                        finishWithCity(a);
                    }
                });
            } else {
                final PreSugBean a = (PreSugBean) o;
                route.setVisibility(View.VISIBLE);
                pos.setText(a.city);
                route.setText(a.route_nick);
                contentView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finishWithRoute(a);
                    }
                });
            }
        }
    }

    private void finishWithCity(PoiItem item) {
        Intent intent = new Intent();
        intent.putExtra("name", item.getCityName());
        // Result code 555 marks a city pick and finishWithRoute uses 6666, so the caller can tell
        // the two apart.
        setResult(555, intent);
        finish();
    }

    private void finishWithRoute(PreSugBean item) {
        Intent intent = new Intent();
        // Returns the city under "name", the same key finishWithCity uses, plus the route fields
        // from the chosen bean.
        intent.putExtra("name", item.city);
        intent.putExtra("route_nick", item.route_nick);
        intent.putExtra("route_id", item.route_id);
        intent.putExtra("route_time", item.route_time);
        intent.putExtra("mile", item.mile);
        setResult(6666, intent);
        finish();
    }
}
