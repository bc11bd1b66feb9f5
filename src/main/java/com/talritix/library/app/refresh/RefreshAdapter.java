/*
 * Adapts a list of arbitrary objects to a RecyclerView and appends one load-more footer row after
 * the data while the footer is enabled. For every other row, view types and holders come first
 * from an optional ExtraItemProvider and otherwise from the subclass's createItemViewHolder. The
 * footer holder reads the adapter's loading and footerVisible flags to show either a spinner or a
 * retry row. It asks its listener for the next page whenever it is bound while loading.
 */
package com.talritix.library.app.refresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;
import com.talritix.assistant.R;

import java.util.ArrayList;
import java.util.List;

public abstract class RefreshAdapter extends RecyclerView.Adapter<RefreshViewHolder> {
    /**
     * onCreateViewHolder checks this value first, so a provider or subclass type equal to
     * Integer.MAX_VALUE would be built as a footer.
     */
    protected static final int LOAD_MORE_VIEW_TYPE = Integer.MAX_VALUE;

    private LoadMoreListener loadMoreListener = null;
    private ExtraItemProvider extraItemProvider = null;
    private ArrayList<?> data = null;

    private boolean footerEnabled = true;
    private boolean footerVisible = true;
    /**
     * Starts true, so a footer bound before any setLoadingState call shows the spinner and
     * requests a page.
     */
    private boolean loading = true;
    private Context context;

    public RefreshAdapter(Context context) {
        this.context = context;
    }

    public int getDataSize() {
        return data != null ? data.size() : 0;
    }

    protected boolean isFooterEnabled() {
        return footerEnabled;
    }

    public void clearExtraItemProvider() {
        extraItemProvider = null;
    }

    @Override
    public int getItemCount() {
        // Null or empty data gives zero rows, so the footer never appears on its own; with 3 items
        // and the footer enabled the count is 4 and position 3 is the footer.
        return data != null && data.size() > 0 ? (data.size() + (isFooterEnabled() ? 1 : 0)) : 0;
    }

    @Override
    @CallSuper
    public int getItemViewType(int position) {
        // The last position is the footer only while it is enabled; other positions go to the
        // provider, and a negative answer falls back to the default type 0.
        if (position == getItemCount() - 1 && isFooterEnabled()) {
            return LOAD_MORE_VIEW_TYPE;
        } else if (this.extraItemProvider != null) {
            int viewType = this.extraItemProvider.getItemViewType(position);
            return viewType < 0 ? super.getItemViewType(position) : viewType;
        } else {
            return super.getItemViewType(position);
        }
    }

    public ArrayList<?> getData() {
        return data;
    }

    @CallSuper
    @NonNull
    @Override
    public RefreshViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == LOAD_MORE_VIEW_TYPE) {
            // attachToRoot is false because RecyclerView attaches row views itself.
            View view = LayoutInflater.from(context).inflate(R.layout.lib_layout_load_more, parent, false);
            return new LoadMoreViewHolder(view).setListener(loadMoreListener);
        } else if (this.extraItemProvider != null) {
            RefreshViewHolder holder = this.extraItemProvider.createViewHolder(parent, viewType);
            // A null holder from the provider means the type is not one of its own, so the
            // subclass builds it.
            return holder == null ? createItemViewHolder(parent, viewType) : holder;
        } else {
            return createItemViewHolder(parent, viewType);
        }
    }

    public void setFooterEnabled(boolean footerEnabled) {
        this.footerEnabled = footerEnabled;
        // Toggling the footer changes getItemCount by one, so the whole list is rebound.
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        // For the footer, position equals data.size(), so holders receive null as the footer's
        // item.
        return data != null && position < data.size() ? data.get(position) : null;
    }

    public abstract RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public void setLoadingState(boolean loading, boolean footerVisible) {
        // loading picks spinner versus retry and footerVisible hides both; the rebind re-runs the
        // footer's bind, which may ask for another page.
        this.loading = loading;
        this.footerVisible = footerVisible;
        notifyDataSetChanged();
    }

    public void setData(ArrayList<?> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setExtraItemProvider(ExtraItemProvider extraItemProvider) {
        this.extraItemProvider = extraItemProvider;
    }

    @Override
    @CallSuper
    public void onBindViewHolder(@NonNull RefreshViewHolder holder, int position) {
        // Both bind paths ignore payloads and do a full bind with the item, its position and the
        // current row count.
        holder.bind(holder, getItem(position), position, getItemCount());
    }

    @Override
    @CallSuper
    public void onBindViewHolder(@NonNull RefreshViewHolder holder, int position, @NonNull List<Object> payloads) {
        holder.bind(holder, getItem(position), position, getItemCount());
    }

    interface LoadMoreListener {
        void onLoadMore();
    }

    public interface ExtraItemProvider {
        int getItemViewType(int position);
        RefreshViewHolder createViewHolder(ViewGroup parent, int viewType);
    }

    private class LoadMoreViewHolder extends RefreshViewHolder {

        private LinearLayout loadingView;
        private LinearLayout retryView;

        LoadMoreViewHolder(View view) {
            super(view);
            loadingView = view.findViewById(R.id.lib_load_more_loading);
            retryView = view.findViewById(R.id.lib_load_more_retry);
            // Applied at creation too, so a new footer shows the current state before its first
            // bind.
            updateFooterVisibility();
        }

        @Override
        public void bind(RefreshViewHolder holder, Object object, int position, int itemCount) {
            updateFooterVisibility();
            // With loading false the retry row stays up and no request is made until it is tapped.
            if (loading && footerVisible && listener != null) {
                listener.onLoadMore();
            }
        }

        @UiThread
        private void updateFooterVisibility() {
            if (footerVisible) {
                loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
                retryView.setVisibility(loading ? View.GONE : View.VISIBLE);
            } else {
                loadingView.setVisibility(View.GONE);
                retryView.setVisibility(View.GONE);
            }
        }

        private LoadMoreListener listener = null;

        LoadMoreViewHolder setListener(LoadMoreListener listener) {
            this.listener = listener;
            if (this.listener != null) {
                retryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Writes the adapter's loading flag so the footer switches from retry to
                        // spinner before the listener is called.
                        loading = true;
                        updateFooterVisibility();
                        LoadMoreViewHolder.this.listener.onLoadMore();
                    }
                });
            }
            return this;
        }
    }

    ;

}
