package com.talritix.assistant.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that tells a listener whether it rests at the top, at the bottom or in between.
 */
public class SmartScrollView extends ScrollView {

    /**
     * The top and bottom callbacks each have two names; overriding either one is enough.
     */
    public interface ScrollChangedListener {
        default void onScrolling() {
        }

        default void onScrolledToTop() {
            onScrollTop();
        }

        default void onScrollTop() {
        }

        default void onScrolledToBottom() {
            onScrollIdle();
        }

        default void onScrollIdle() {
        }
    }

    private ScrollChangedListener listener;

    public SmartScrollView(Context context) {
        super(context);
    }

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(ScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener == null) {
            return;
        }
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (t <= 0) {
            listener.onScrolledToTop();
        } else if (child != null && t + getHeight() >= child.getHeight() + getPaddingTop() + getPaddingBottom()) {
            listener.onScrolledToBottom();
        } else {
            listener.onScrolling();
        }
    }
}
