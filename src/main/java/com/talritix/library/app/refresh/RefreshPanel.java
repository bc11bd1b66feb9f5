/*
 * A FrameLayout that inflates a panel with loading, empty, error and swipe-refresh areas plus
 * header, footer and content slots, and switches among four states: 1 loading, 2 content, 3 error,
 * 4 empty. Refresh requests from any thread, the swipe gesture and retry clicks are all posted as
 * MSG_REFRESH to a main-looper Handler. The Handler drops them while a refresh is running and
 * otherwise calls performRefresh, which marks refreshing, picks the visible state and calls the
 * OnRefreshListener. The listener's owner ends each refresh with finishRefresh or
 * finishRefreshWithState, which clears refreshing and chooses content, empty or error. The addView
 * overloads route children into the inner content area or named slots rather than the panel
 * itself.
 */
package com.talritix.library.app.refresh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talritix.assistant.R;

public class RefreshPanel extends FrameLayout implements RefreshView {

    private String logTag = RefreshPanel.class.getSimpleName();

    /**
     * Delay for messages posted by refresh, refreshWithType and the swipe listener; the retry
     * listener uses the same value as a literal 20.
     */
    private static final int REFRESH_DELAY_MS = 20;
    private static final int MSG_REFRESH = 2016;

    private static final int MAX_ALPHA = 255;

    /**
     * True until the first successful finish; it decides whether a type-1 refresh shows the full
     * loading layout or keeps the content visible with the swipe spinner.
     */
    private boolean isFirstPage = true;

    private FrameLayout headerContainer;
    private RelativeLayout loadingLayout;
    private RelativeLayout emptyLayout;
    private RelativeLayout errorLayout;
    private NestRefreshLayout refreshLayout;

    private LoadingDrawable loadingDrawable;

    private FrameLayout refreshHeader;
    private FrameLayout refreshContentHeader;
    private FrameLayout refreshContent;
    private FrameLayout refreshContentFooter;
    private FrameLayout refreshFooter;
    private FrameLayout footer;

    private int[] colorSchemeColors;

    /**
     * Set in performRefresh and cleared only in finishRefreshWithState; while it is true, incoming
     * MSG_REFRESH messages are dropped.
     */
    private boolean refreshing = false;
    /**
     * Retry action for the loading, empty and error views; the message it posts has no obj, so the
     * handler treats it as refresh type 1.
     */
    private View.OnClickListener retryClickListener = view -> RefreshPanel.this.refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, 20);
    private Handler refreshHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive during a refresh are discarded, not kept for later.
            if (msg.what == MSG_REFRESH && !refreshing) {
                synchronized (RefreshPanel.this) {
                    if (!refreshing) {
                        // msg.obj carries the boxed refresh type from sendRefreshMessage; null
                        // stands for type 1.
                        performRefresh(msg.obj != null ? (int) msg.obj : 1);
                    }
                }
            }
        }
    };
    private RefreshContract.OnRefreshListener onRefreshListener = null;
    private LayoutInflater inflater;

    public RefreshPanel(Context context) {
        this(context, null);
    }

    public RefreshPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    @WorkerThread
    public void refresh() {
        sendRefreshMessage(1, REFRESH_DELAY_MS);
    }

    @Override
    @WorkerThread
    public void refreshAfter(long delayMillis) {
        sendRefreshMessage(1, delayMillis);
    }

    @Override
    @WorkerThread
    public void refreshWithType(int refreshType) {
        sendRefreshMessage(refreshType, REFRESH_DELAY_MS);
    }

    @Override
    @WorkerThread
    public void sendRefreshMessage(int refreshType, long delayMs) {
        if (refreshHandler != null) {
            // The refresh type is boxed into obj; posting through the handler runs performRefresh
            // on the main thread, whichever thread calls this.
            Message msg = refreshHandler.obtainMessage(MSG_REFRESH, refreshType);
            refreshHandler.sendMessageDelayed(msg, delayMs);
        }
    }

    private void performRefresh(int refreshType) {
        // With no listener nothing changes and refreshing stays false, so a later message can try
        // again.
        if (onRefreshListener != null) {
            if (refreshing) {
                Log.e(logTag, "repeated refresh !");
            }
            refreshing = true;
            // Other refresh types keep whatever state is showing and only call the listener.
            if (refreshType == 1) {
                //只有下拉刷新的时候处理,其他不处理
                if (isFirstPage) {
                    // The first page gets the full loading layout; later type-1 refreshes keep the
                    // content visible and turn on the swipe spinner instead.
                    showState(1);
                } else {
                    showState(2);
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(refreshing);
                    }
                }
            }
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        } else {
            Log.e(logTag, "mOnRefreshListener is null !");
        }
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    @UiThread
    public void finishRefresh(boolean isSuccess) {
        finishRefreshWithState(isSuccess, false);
    }

    @Override
    @UiThread
    public void finishRefreshWithState(boolean isSuccess, boolean isEmpty, int... refreshTypes) {
        // Only the first type counts; finishRefresh passes none, so it is never treated as a pull
        // refresh.
        boolean isPullRefresh = (refreshTypes != null && refreshTypes.length > 0 && refreshTypes[0] == 1);
        refreshing = false;
        // refreshLayout is read without a null check, so this relies on init having found it.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // Outcome: a pull refresh always shows content; otherwise an empty result shows state 4, a
        // non-empty success shows content and a non-empty failure shows the error layout. For
        // example, isSuccess false, isEmpty false, type 2 gives state 3.
        if (isSuccess) {
            // Only a success clears isFirstPage, so after a failed first load the next type-1
            // refresh shows the full loading layout again.
            isFirstPage = false;
            if (isPullRefresh) {
                //刷新成功,下拉刷新无论是否为空,都显示内容
                showState(2);
            } else if (isEmpty) {
                //其他刷新方式,如果为空,显示空布局
                showState(4);
            } else {
                //刷新成功,显示内容
                showState(2);
            }
        } else {
            if (isPullRefresh) {
                //刷新失败,如果是下拉刷新,显示内容
                showState(2);
            } else {
                if (isEmpty) {
                    //刷新失败,如果是其他刷新方式,空的情况显示空布局
                    showState(4);
                } else {
                    //刷新失败,如果是其他刷新方式,显示错误布局
                    showState(3);
                }
            }
        }
    }

    private void init() {

        inflater = LayoutInflater.from(getContext());
        // The inflater attaches views through addView with LayoutParams, which this class does not
        // override, so the panel's own views land in the FrameLayout itself.
        inflater.inflate(R.layout.lib_layout_refresh_panel, this);

        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Runs from the constructor; a setColorSchemeColors call made later reapplies the colours
        // to the drawable and the swipe spinner.
        if (colorSchemeColors == null || colorSchemeColors.length == 0) {
            colorSchemeColors = new int[]{resolveThemeColor(getContext(), R.attr.colorAccent)};
        }

        headerContainer = (FrameLayout) this.findViewById(R.id.lib_base_panel_header);

        loadingLayout = (RelativeLayout) this.findViewById(R.id.lib_base_panel_loading_layout);
        // Tapping the loading layout also posts a type-1 refresh.
        loadingLayout.setOnClickListener(retryClickListener);

        emptyLayout = (RelativeLayout) this.findViewById(R.id.lib_base_panel_empty_layout);
        emptyLayout.setVisibility(GONE);
        // Default empty and error views; setSlotLayout needs inflater, which is assigned first,
        // and the target layout looked up just above.
        setSlotLayout(4, R.layout.lib_layout_refresh_empty);

        errorLayout = (RelativeLayout) this.findViewById(R.id.lib_base_panel_error_layout);
        errorLayout.setVisibility(GONE);
        setSlotLayout(3, R.layout.lib_layout_refresh_error);

        refreshLayout = (NestRefreshLayout) this.findViewById(R.id.lib_base_panel_refresh_layout);
        refreshHeader = (FrameLayout) this.findViewById(R.id.lib_base_panel_refresh_header);
        refreshContentHeader = (FrameLayout) this.findViewById(R.id.lib_base_panel_refresh_content_header);
        refreshContent = (FrameLayout) this.findViewById(R.id.lib_base_panel_refresh_content);
        refreshContentFooter = (FrameLayout) this.findViewById(R.id.lib_base_panel_refresh_content_footer);
        refreshFooter = (FrameLayout) this.findViewById(R.id.lib_base_panel_refresh_footer);
        footer = (FrameLayout) this.findViewById(R.id.lib_base_panel_footer);

        // The swipe spinner and the loading drawable get the same colours.
        refreshLayout.setColorSchemeColors(colorSchemeColors);
        ImageView iv = (ImageView) this.findViewById(R.id.lib_base_panel_loading_layout_image);
        loadingDrawable = new LoadingDrawable(getContext(), this);
        loadingDrawable.setColorSchemeColors(colorSchemeColors);
        loadingDrawable.setSize(0);
        loadingDrawable.setAlpha(MAX_ALPHA);
        iv.setImageDrawable(loadingDrawable);

        // A swipe posts an empty message, so it is handled as refresh type 1.
        refreshLayout.setOnRefreshListener(() -> refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_DELAY_MS));

    }

    private
    @androidx.annotation.ColorInt
    int resolveThemeColor(@NonNull Context context, @androidx.annotation.AttrRes int attr) {
        TypedValue typedValue = new TypedValue();
        // With true, resolveAttribute follows references to the final value, whose data field is
        // returned as the colour.
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }

    @Override
    @UiThread
    public void addView(@NonNull View child) {
        // Plain addView goes into the inner content area, not into the panel; if refreshContent
        // has not been found yet the child is dropped.
        if (refreshContent != null) {
            refreshContent.addView(child);
        }
    }

    @Override
    @UiThread
    public void addView(@NonNull View child, int area) {
        // This overrides ViewGroup's addView(View, int index), so the int is read as an area and
        // the child goes to slot 2; areas other than 1 and 3 add nothing.
        addView(child, area, 2);
    }

    @Override
    @UiThread
    public void addView(@NonNull View child, int area, int slot) {
        // Unknown area or slot values add nothing.
        if (child == null) {
            return;
        }
        //area:1头部 3尾部; slot:4整个 2刷新 3刷新内容
        switch (area) {
            case 1:
                if (slot == 4) {
                    //整个头部
                    if (headerContainer != null) {
                        headerContainer.addView(child);
                    }
                } else if (slot == 2) {
                    //刷新头部
                    if (refreshHeader != null) {
                        refreshHeader.addView(child);
                    }
                } else if (slot == 3) {
                    //刷新内容头部
                    if (refreshContentHeader != null) {
                        refreshContentHeader.addView(child);
                    }
                }
                break;
            case 3:
                if (slot == 4) {
                    //整个尾部
                    if (footer != null) {
                        footer.addView(child);
                    }
                } else if (slot == 2) {
                    //刷新尾部
                    if (refreshFooter != null) {
                        refreshFooter.addView(child);
                    }
                } else if (slot == 3) {
                    //刷新内容尾部
                    if (refreshContentFooter != null) {
                        refreshContentFooter.addView(child);
                    }
                }
                break;
        }
    }

    @Override
    @UiThread
    public void addLayoutToContent(@LayoutRes int layoutRes) {
        if (inflater != null) {
            // Inflated with a null root, so the layout's root layout_ attributes are not turned
            // into layout params.
            addView(inflater.inflate(layoutRes, null));
        }
    }

    @Override
    @UiThread
    public void addLayoutToSlot(@LayoutRes int layoutRes, int area) {
        addLayoutToSlotAt(layoutRes, area, 2);
    }

    @Override
    @UiThread
    public void addLayoutToSlotAt(@LayoutRes int layoutRes, int area, int slot) {
        if (inflater != null) {
            addView(inflater.inflate(layoutRes, null), area, slot);
        }
    }

    @Override
    @UiThread
    public void showState(int state) {
        //1:加载中 2:内容 3:错误 4:空
        if (refreshLayout != null && loadingDrawable != null) {
            // For states 1 to 4 exactly one of the four areas is visible; any other value hides
            // all four.
            loadingLayout.setVisibility(state == 1 ? VISIBLE : GONE);
            emptyLayout.setVisibility(state == 4 ? VISIBLE : GONE);
            errorLayout.setVisibility(state == 3 ? VISIBLE : GONE);
            refreshLayout.setVisibility(state == 2 ? VISIBLE : GONE);
            // The drawable animates only in the loading state.
            if (state == 1) {
                loadingDrawable.start();
            } else {
                loadingDrawable.stop();
            }
        }
    }

    @Override
    @UiThread
    public void setRefreshEnable(boolean enabled) {
        if (refreshLayout != null) {
            refreshLayout.setEnabled(enabled);
        }
    }

    @Override
    @UiThread
    public void setSlotView(int slot, @NonNull View view) {
        setSlotViewWithListener(slot, view, null);
    }

    @Override
    @UiThread
    public void setSlotViewWithListener(int slot, @NonNull View view, @Nullable View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        switch (slot) {
            case 3:
                // Slot numbers match the states of showState, 3 for error and 4 for empty; without
                // a listener the view retries on click.
                view.setOnClickListener(listener == null ? retryClickListener : listener);
                // Previous content is removed, so each slot holds one view.
                errorLayout.removeAllViews();
                errorLayout.addView(view);
                break;
            case 4:
                view.setOnClickListener(listener == null ? retryClickListener : listener);
                emptyLayout.removeAllViews();
                emptyLayout.addView(view);
                break;
            // Other slots are ignored.
            default:
                break;
        }
    }

    @Override
    @UiThread
    public void setSlotLayout(int slot, @LayoutRes int layoutRes) {
        if (inflater != null) {
            // Inflated with a null root, as in addLayoutToContent.
            setSlotView(slot, inflater.inflate(layoutRes, null));
        }
    }

    @Override
    public void setColorSchemeColors(@androidx.annotation.ColorInt int... colors) {
        // Stores the array and applies it to the swipe spinner and the loading drawable.
        this.colorSchemeColors = colors;
        if (refreshLayout != null) {
            refreshLayout.setColorSchemeColors(colors);
        }
        if (loadingDrawable != null) {
            loadingDrawable.setColorSchemeColors(colors);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // State 1 shows the loading layout alone, with its drawable spinning.
        if (loadingLayout.getVisibility() == VISIBLE && refreshLayout.getVisibility() == GONE) {
            loadingDrawable.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animation when the panel leaves the window; onAttachedToWindow restarts it
        // only in the loading state.
        loadingDrawable.stop();
        super.onDetachedFromWindow();
    }

    public void setOnRefreshListener(RefreshContract.OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnChildScrollUpCallback(@Nullable NestRefreshLayout.OnChildScrollUpCallback callback) {
        if (refreshLayout != null) {
            refreshLayout.setOnChildScrollUpCallback(callback);
        }
    }

    @Override
    @UiThread
    public void setMarginBottom(int marginBottom) {
        if (refreshContent != null) {
            // Setting the changed params back on refreshContent triggers a new layout of the
            // content area.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) refreshContent.getLayoutParams();
            lp.bottomMargin = marginBottom;
            refreshContent.setLayoutParams(lp);
        }
    }

}
