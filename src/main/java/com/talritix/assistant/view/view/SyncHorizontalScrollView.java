/*
 * A horizontal scroll view that mirrors its own scroll position onto a list of registered views
 * and then reports each change to one optional listener. Each scroll change first runs the
 * framework handling in super. It then calls scrollTo with the same x and y on every synced view,
 * in the order the views were added, and finally calls the listener.
 */
package com.talritix.assistant.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class SyncHorizontalScrollView  extends HorizontalScrollView {
    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    private List<View> syncViews = new ArrayList<>();

    /**
     * Null views are dropped, but the same view can be added more than once and will then be
     * scrolled once per entry.
     */
    public void addSyncView(View view) {
        if (view != null) syncViews.add(view);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (syncViews != null) {
            for (View v : syncViews) {
                v.scrollTo(l, t);
            }
        }
        if (scrollListener != null) scrollListener.onScrolled(l, t, oldl, oldt);
    }

    private OnScrollChangedListener scrollListener;
    public void setOnScrolledChangedListener(OnScrollChangedListener listener) {
        scrollListener = listener;
    }

    public interface OnScrollChangedListener {
        public void onScrolled(int l, int t, int oldl, int oldt);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
