/*
 * Builds a table from a header row and a body, with two lists, ahlvLeft and ahlvRight. initView
 * binds the views and registers each horizontal scroll view with the other through addSyncView. It
 * also reports touches in the content area to an optional ScrollListener. Callers supply the
 * header views, both adapters, and the click and scroll listeners. refreshAdapters redraws
 * whichever adapters have been set.
 */
package com.talritix.assistant.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.library.widget.common.AutoHeightListView;

/**
 * 封装了水平滚动视图的表格控件
 */

public class ScrollTableView extends LinearLayout {

    private Context context;

    /**
     * These fields are filled by ButterKnife.bind in initView and are null before that call.
     */
    @BindView(4130) LinearLayout llRightTitle;
    @BindView(3988) LinearLayout llHeader;
    @BindView(3989) LinearLayout llHeaderTitleContainer;
    @BindView(4841) SmartScrollView svContent;
    @BindView(2677) AutoHeightListView ahlvLeft;
    @BindView(2678) AutoHeightListView ahlvRight;
    @BindView(4752) SyncHorizontalScrollView shsvTitle;
    @BindView(4751) SyncHorizontalScrollView shsvContent;
    private BaseAdapter contentAdapter;
    /**
     * Read on every touch event, so a listener set later still takes effect.
     */
    ScrollListener scrollListener;

    public interface ScrollListener {
        void onHorizontalScroll();

        void onStop();
    }

    public ScrollTableView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // The views must be inflated into this view before bind runs, because each binding is
        // required and fails if its view is absent.
        inflate(context, R.layout.ass_view_scroll_table, this);
        ButterKnife.bind(this, this);
        // Registered in both directions, so either view can pass its scroll to the other.
        shsvTitle.addSyncView(shsvContent);
        shsvContent.addSyncView(shsvTitle);
        shsvContent.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Log.d("shsvContent action", "" + motionEvent.getAction());
                if (scrollListener != null) {
                    // Only UP and MOVE are reported; DOWN and CANCEL are ignored.
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_UP:
                            scrollListener.onStop();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            scrollListener.onHorizontalScroll();
                            break;
                    }
                }
                // Returning false leaves the event to the scroll view, so it still scrolls.
                return false;
            }
        });
    }

    /**
     * Each container is cleared first, so calling this again replaces the header instead of
     * stacking it.
     */
    public void setTitleViews(View titleView, View rightTitleView) {
        llHeaderTitleContainer.removeAllViews();
        llHeaderTitleContainer.addView(titleView);

        llRightTitle.removeAllViews();
        llRightTitle.addView(rightTitleView);
    }

    public void setContentAdapter(BaseAdapter adapter) {
        this.contentAdapter = adapter;
        ahlvRight.setAdapter(adapter);
    }


    public void setHorizontalScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    private BaseAdapter leftAdapter;

    public void setLeftAdapter(BaseAdapter adapter) {
        this.leftAdapter = adapter;
        ahlvLeft.setAdapter(adapter);
    }

    AdapterView.OnItemClickListener itemClickListener;

    /**
     * One listener serves both lists; its parent argument tells which list was clicked.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        ahlvLeft.setOnItemClickListener(itemClickListener);
        ahlvRight.setOnItemClickListener(itemClickListener);
    }

    public void setScrollChangedListener(SmartScrollView.ScrollChangedListener scrollChangedListener) {
        svContent.setOnScrollListener(scrollChangedListener);
    }

    public ScrollTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(attrs);
        initView();
    }

    /**
     * The null checks let this run before either adapter has been set.
     */
    public void refreshAdapters() {
        if (leftAdapter != null) {
            leftAdapter.notifyDataSetChanged();
        }
        if (contentAdapter != null) {
            contentAdapter.notifyDataSetChanged();
        }
    }

    public ScrollTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(attrs);
        initView();
    }

    /**
     * Shows or hides the header title container and the left list together.
     */
    public void setTitleVisible(boolean visible) {
        llHeaderTitleContainer.setVisibility(visible ? VISIBLE : GONE);
        ahlvLeft.setVisibility(visible ? VISIBLE : GONE);
    }

    private void initAttributes(AttributeSet attrs) {
    }
}
