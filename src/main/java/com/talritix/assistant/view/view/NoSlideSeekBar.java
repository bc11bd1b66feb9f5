/*
 * SeekBar whose progress changes only from code, because every touch is refused.
 */
package com.talritix.assistant.view.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * SeekBar that only the code moves; touches do not change its progress.
 */
@SuppressLint("AppCompatCustomView")
public class NoSlideSeekBar extends SeekBar {

    public NoSlideSeekBar(Context context) {
        super(context);
    }

    public NoSlideSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Refusing the down event means no later events of the gesture arrive here, so the thumb
        // never moves and the touch goes on to the parent.
        return false;
    }
}
