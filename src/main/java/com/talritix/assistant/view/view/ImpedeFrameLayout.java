/*
 * FrameLayout with a switch that, when on, takes every touch for itself, so no child receives it,
 * and consumes it without acting on it. When the switch is off, both touch methods fall back to
 * FrameLayout's usual handling.
 */
package com.talritix.assistant.view.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * FrameLayout that can keep touches from its children, e.g. an input that only a scanner fills.
 */
public class ImpedeFrameLayout extends FrameLayout {

    private boolean impedeChildrenTouch = false;

    public ImpedeFrameLayout(Context context) {
        super(context);
    }

    public ImpedeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImpedeChildrenTouch(boolean impede) {
        impedeChildrenTouch = impede;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true intercepts the gesture, so the children receive none of its events from
        // then on.
        return impedeChildrenTouch || super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming the event while impeded keeps it from passing up to the parent.
        return impedeChildrenTouch || super.onTouchEvent(event);
    }
}
