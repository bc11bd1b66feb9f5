/*
 * Declares the calls a refreshable panel takes. Callers start a refresh now, after a delay or by
 * refresh type, then end it with finishRefresh or finishRefreshWithState, which add a success flag
 * and, for the latter, an empty flag and refresh types. Views and layouts go into numbered areas
 * and slots, and showState switches among the four states. The area and slot numbers are those in
 * the type comment.
 */
package com.talritix.library.app.refresh;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A panel with four states (1 loading, 2 content, 3 error, 4 empty) and header/footer slots:
 * area 1 header, 3 footer; slot 2 refresh header/footer, 3 beside the content, 4 outside the
 * refresh layout.
 */
public interface RefreshView {

    void refresh();

    void refreshAfter(long delayMillis);

    void refreshWithType(int refreshType);

    void sendRefreshMessage(int refreshType, long delayMs);

    boolean isRefreshing();

    void finishRefresh(boolean isSuccess);

    void finishRefreshWithState(boolean isSuccess, boolean isEmpty, int... refreshTypes);

    void addView(@NonNull View child);

    void addView(@NonNull View child, int area);

    /**
     * The area and slot values follow the numbering in the interface comment: area 1 header, 3
     * footer; slot 2 refresh header or footer, 3 beside the content, 4 outside the refresh layout.
     */
    void addView(@NonNull View child, int area, int slot);

    void addLayoutToContent(@LayoutRes int layoutRes);

    void addLayoutToSlot(@LayoutRes int layoutRes, int area);

    void addLayoutToSlotAt(@LayoutRes int layoutRes, int area, int slot);

    void showState(int state);

    void setRefreshEnable(boolean enabled);

    void setSlotView(int slot, @NonNull View view);

    void setSlotViewWithListener(int slot, @NonNull View view, @Nullable View.OnClickListener listener);

    void setSlotLayout(int slot, @LayoutRes int layoutRes);

    void setColorSchemeColors(int... colors);

    void setMarginBottom(int marginBottom);
}
