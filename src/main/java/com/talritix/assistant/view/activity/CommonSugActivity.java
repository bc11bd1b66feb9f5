/*
 * Generic picker that lists SugItem rows as a list or a three-column grid, optionally with a
 * search panel, and returns the tapped item. start() puts the options in a Bundle but keeps the
 * Searcher in a static field, which lives until finishWithResult clears it. Rows come from
 * loadData, which either filters the initial items by equalTo or asks the Searcher. The Searcher
 * answers through searchCallback, which replaces items. The result goes back as an activity result
 * when launched with a request code, and through RxBus otherwise.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.common.SearchPanelView;
import com.talritix.rxbus.RxBus;

import java.io.Serializable;
import java.util.ArrayList;

public class CommonSugActivity extends BaseRecyclerRefreshActivity {
    public static final int STYLE_LIST = 0;
    public static final int STYLE_GRID = 1;
    public static final int SEARCH_TYPE_LOCAL = 0;
    public static final int SEARCH_TYPE_REMOTE = 1;

    /**
     * Serializable, yet handed over through a static field rather than the Bundle; search must
     * eventually call back on the given ResultCallback.
     */
    public interface Searcher extends Serializable {
        void search(String key, ResultCallback callback);
    }

    public interface ResultCallback {
        void onResult(ArrayList<? extends SugItem> items);

        void onError(String errorMsg);
    }

    /**
     * Items are Serializable because they travel in the "init_data" Bundle entry and the "result"
     * Intent extra. equalTo decides which items pass the local keyword filter.
     */
    public interface SugItem extends Serializable {
        String getTitle();

        String getContent();

        boolean equalTo(String query);
    }

    /**
     * Without a request code the chosen item is posted on RxBus instead of returned as a result.
     */
    public static void start(Activity activity, String title, ArrayList<? extends SugItem> items, int styleType, boolean needSearch, int searchType, Searcher searcher) {

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putSerializable("init_data", items);
        bundle.putInt("style_type", styleType);
        bundle.putBoolean("need_search", needSearch);
        bundle.putInt("search_type", searchType);
        // Each start overwrites the shared static searcher, so the most recent launch decides
        // which Searcher the screen uses.
        CommonSugActivity.searcher = searcher;
        Intent intent = new Intent(activity, CommonSugActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, String title, ArrayList<? extends SugItem> items, int styleType, boolean needSearch, int searchType, Searcher searcher, int requestCode) {

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putSerializable("init_data", items);
        bundle.putInt("style_type", styleType);
        bundle.putBoolean("need_search", needSearch);
        bundle.putInt("search_type", searchType);
        // This flag is what makes finishWithResult call setResult instead of posting on RxBus.
        bundle.putBoolean("is_for_result", true);
        CommonSugActivity.searcher = searcher;
        Intent intent = new Intent(activity, CommonSugActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    private static Searcher searcher;
    private SearchPanelView searchPanel;

    private int styleType = STYLE_LIST;
    private ArrayList<SugItem> items;
    private boolean needSearch = false;
    private int searchType = SEARCH_TYPE_LOCAL;
    /**
     * Results replace items, so a later local filter works on the last search results. For
     * example, with SEARCH_TYPE_LOCAL and no initial items, the first loadData asks the searcher;
     * once onResult fills items, later keystrokes filter that list locally.
     */
    private ResultCallback searchCallback = new ResultCallback() {
        @Override
        public void onResult(ArrayList<? extends SugItem> results) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.clear();
            items.addAll(results);
            setListData(items, false);
        }

        @Override
        public void onError(String errorMsg) {
            showTips(errorMsg);
            finishRefresh(false);
        }
    };

    /**
     * Returns null when there are no items; otherwise a new list, in the original order, of items
     * whose equalTo accepts the keyword.
     */
    private ArrayList<SugItem> filterItems(String keyword) {
        if (items == null) {
            return null;
        }
        ArrayList<SugItem> result = new ArrayList<>();
        for (SugItem item : items) {
            if (item.equalTo(keyword)) {
                result.add(item);
            }
        }
        return result;
    }

    private String keyword = "";

    private void initSearchPanel() {
        searchPanel = new SearchPanelView(this, 2);
        addView(searchPanel, 1, 4);
        searchPanel.collapse();

        searchPanel.setOnQueryTextListener(new SearchPanelView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning true here does nothing further on submit; filtering already happens on
                // every text change.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                keyword = s;
                reload();
                return false;
            }
        });
        searchPanel.setOnCloseListener(new SearchPanelView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the panel clears the keyword and reloads, which brings back the
                // unfiltered rows.
                if (!TextUtils.isEmpty(keyword)) {
                    keyword = "";
                }
                reload();
                return false;
            }
        });
        searchPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchPanel.collapse();
            }
        });
        searchPanel.setHint("搜索");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // styleType is not read here; createLayoutManager reads it, and createAdapter's holders
        // choose their layout from it.
        items = (ArrayList<SugItem>) getBundle().getSerializable("init_data");
        needSearch = getBundle().getBoolean("need_search", false);
        searchType = getBundle().getInt("search_type", SEARCH_TYPE_LOCAL);
        // The "is_for_result" flag is set only by the start overload that takes a request code.
        isForResult = getBundle().getBoolean("is_for_result", false);
        initAppBar(getBundle().getString("title"), true);
        if (needSearch) {
            initSearchPanel();
        }

        setRefreshEnabled(false);
        initRecyclerView();
        setRefreshEnable(false);
        reload();

    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
                // Any styleType other than STYLE_GRID gets the list row layout.
                if (styleType == STYLE_GRID) {
                    return new GridViewHolder(LayoutInflater.from(CommonSugActivity.this)
                            .inflate(R.layout.ass_list_item_co_general_end_station, viewGroup, false));
                } else {
                    return new ListViewHolder(LayoutInflater.from(CommonSugActivity.this)
                            .inflate(R.layout.ass_list_item_pre_co_sug, viewGroup, false));
                }
            }

        };
    }

    @NonNull
    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        styleType = getBundle().getInt("style_type", STYLE_LIST);
        RecyclerView.LayoutManager manager =   new GridLayoutManager(this, 3);;
        // Only STYLE_LIST uses the base class's manager; every other value gets the three-column
        // grid.
        return styleType == STYLE_LIST ? super.createLayoutManager() : manager ;
    }

    @Override
    public void loadData(ArrayList<?> objects, int page) {
        // objects and page are ignored. With SEARCH_TYPE_LOCAL and items present, rows are
        // filtered in memory: an empty keyword shows all items, and "x" shows only items whose
        // equalTo("x") is true. Otherwise the searcher is asked each time, and an empty list is
        // set when there is none.
        if (items == null || searchType != SEARCH_TYPE_LOCAL) {
            if (searcher != null) {
                searcher.search(keyword, searchCallback);
            } else {
                setListData(null, false);
            }
        } else {
            setListData(TextUtils.isEmpty(keyword) ? items : filterItems(keyword), false);
        }
    }

    /**
     * Its fields are filled by ButterKnife.bind through the generated ListViewHolder binding.
     */
    class ListViewHolder extends RefreshViewHolder {
        @BindView(R.id.city)
        TextView mTvTitle;
        @BindView(R.id.router)
        TextView mTvContent;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(RefreshViewHolder viewHolder, Object data, int pos, int itemCount) {
            final SugItem item = (SugItem) data;
            mTvTitle.setText(item.getTitle());
            mTvContent.setText(item.getContent());
            // The click listener is reset on each bind, so a recycled row returns its current
            // item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishWithResult(item);
                }
            });
        }
    }

    class GridViewHolder extends RefreshViewHolder {
        @BindView(R.id.tv_city)
        TextView mTvCity;
        @BindView(R.id.tv_point)
        TextView mTvPoint;

        public GridViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(RefreshViewHolder viewHolder, Object data, int pos, int itemCount) {
            final SugItem item = (SugItem) data;
            mTvCity.setText(item.getTitle());
            // An item without content hides the second line, so the grid cell shows only the
            // title.
            if (TextUtils.isEmpty(item.getContent())) {
                mTvPoint.setVisibility(View.GONE);
            } else {
                mTvPoint.setVisibility(View.VISIBLE);
                mTvPoint.setText(item.getContent());
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishWithResult(item);
                }
            });
        }
    }

    private boolean isForResult = false;

    /**
     * With isForResult the item goes back in the "result" extra with RESULT_OK; otherwise it is
     * posted on RxBus.
     */
    private void finishWithResult(SugItem item) {
        if (isForResult) {
            Intent intent = new Intent();
            intent.putExtra("result", item);
            setResult(Activity.RESULT_OK, intent);
        } else {
            RxBus.getDefault().post(item);
        }
        // Clearing the static field keeps it from holding this Searcher after the screen closes;
        // the next start sets a new one.
        searcher = null;
        finish();
    }
}
