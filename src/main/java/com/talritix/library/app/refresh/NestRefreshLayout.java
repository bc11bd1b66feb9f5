/*
 * Tracks a downward drag as a pixel offset and paints a LoadingDrawable over the first child,
 * fading it in as the offset grows. onInterceptTouchEvent takes the gesture once the finger moves
 * down past the touch slop, as long as the layout is not refreshing and the child cannot scroll
 * up. onTouchEvent then turns the distance into offset, and on release either starts refreshing
 * and calls the listener or snaps back. setRefreshing sets the resting offset and starts or stops
 * the spinner, and dispatchDraw positions the spinner from offset after the children are drawn.
 */
package com.talritix.library.app.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Pull-to-refresh container: dragging down while no nested child can scroll up pulls a spinner
 * in; releasing past the trigger distance starts refreshing and notifies the listener.
 */
public class NestRefreshLayout extends FrameLayout {

    public interface OnChildScrollUpCallback {
        boolean canChildScrollUp(@NonNull NestRefreshLayout parent, @Nullable View child);
    }

    private static final float DRAG_RATE = 0.5f;

    private final LoadingDrawable spinner;
    private final int touchSlop;
    /**
     * 64dp in pixels. At density 2 this is 128 px of offset, reached by dragging 256 px past the
     * touch slop because DRAG_RATE halves the movement.
     */
    private final float triggerDistance;

    private RefreshContract.OnRefreshListener onRefreshListener;
    private OnChildScrollUpCallback childScrollUpCallback;
    private boolean refreshing = false;
    private boolean dragging = false;
    private float downY;
    /**
     * How far the spinner is pulled down, in pixels.
     */
    private float offset = 0;

    public NestRefreshLayout(Context context) {
        this(context, null);
    }

    public NestRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 64 * context.getResources().getDisplayMetrics().density;
        spinner = new LoadingDrawable(context, this);
        // With this layout as the callback, the spinner's invalidateSelf reaches this layout, and
        // verifyDrawable accepts the spinner so the invalidation is honoured.
        spinner.setCallback(this);
    }

    public void setOnRefreshListener(RefreshContract.OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnChildScrollUpCallback(@Nullable OnChildScrollUpCallback callback) {
        childScrollUpCallback = callback;
    }

    public void setColorSchemeColors(int... colors) {
        spinner.setColorSchemeColors(colors);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Shows or hides the spinner without notifying the listener.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshing) {
            // While refreshing, the spinner rests at the trigger distance, which dispatchDraw
            // draws at full alpha.
            offset = triggerDistance;
            spinner.start();
        } else {
            offset = 0;
            spinner.stop();
        }
        invalidate();
    }

    public boolean canChildScrollUp() {
        // Only the first child is tested, and a callback that has been set replaces the built-in
        // recursive check.
        View target = getChildCount() > 0 ? getChildAt(0) : null;
        if (childScrollUpCallback != null) {
            return childScrollUpCallback.canChildScrollUp(this, target);
        }
        return target != null && canScrollUp(target);
    }

    private static boolean canScrollUp(View view) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        // Direction -1 asks whether the view can scroll toward its top. If it cannot, any visible
        // descendant that can still counts, which covers lists nested inside wrappers.
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward motion counts, and once dragging is set it stays set until up or
                // cancel.
                if (!dragging && ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Clamped at zero so that moving back above the start point hides the spinner
                // instead of giving a negative offset. For example, 200 px down with a 16 px slop
                // gives (200 - 16) × 0.5 = 92 px.
                offset = Math.max(0, (ev.getY() - downY - touchSlop) * DRAG_RATE);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (offset >= triggerDistance) {
                    // Refreshing is set before the listener runs, so isRefreshing is already true
                    // inside onRefresh.
                    setRefreshing(true);
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                } else {
                    setRefreshing(false);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                setRefreshing(false);
                return true;
            default:
                return true;
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        // A child at its top must not block the pull, so the request only counts while it can
        // still scroll up.
        if (!disallow || canChildScrollUp()) {
            super.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (offset > 0) {
            int size = spinner.getIntrinsicWidth();
            int left = (getWidth() - size) / 2;
            // The spinner's bottom edge follows offset, capped at 1.5 times the trigger distance.
            // With an 80 px spinner and offset 60, its top is -20, so it sits partly above the
            // view.
            int top = Math.round(Math.min(offset, triggerDistance * 1.5f)) - size;
            spinner.setBounds(left, top, left + size, top + size);
            // Fades in with the pull: offset 64 against a 128 px trigger gives round(127.5) = 128,
            // and any offset at or past the trigger is fully opaque.
            spinner.setAlpha(Math.min(255, Math.round(255 * offset / triggerDistance)));
            spinner.draw(canvas);
        }
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        return who == spinner || super.verifyDrawable(who);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (refreshing) {
            spinner.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping on detach cancels the infinite animator; onAttachedToWindow restarts it if the
        // layout is still refreshing.
        spinner.stop();
        super.onDetachedFromWindow();
    }
}
