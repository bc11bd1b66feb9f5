/*
 * Adds a drawn clear button in the end compound-drawable slot of an EditText. A text watcher,
 * focus changes and setEnabled all call updateClearIcon, which shows or hides the button from the
 * current focus, enabled state and length. onTouchEvent claims touches that land on the button's
 * strip and empties the text when the finger lifts. That emptying runs the watcher again, so the
 * button hides itself.
 */
package com.talritix.library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.annotation.NonNull;

/**
 * EditText with a clear button at its end, shown while it is focused, enabled and not empty;
 * tapping the button empties the text.
 */
@SuppressLint("AppCompatCustomView")
public class EditCancelText extends EditText {

    /**
     * Compared by identity in isClearIconShown, so only this exact drawable in the end slot counts
     * as the button being shown.
     */
    private final Drawable clearIcon;

    public EditCancelText(Context context) {
        this(context, null);
    }

    public EditCancelText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        // 18dp in pixels; at density 2 the icon is a 36 by 36 pixel square.
        int size = Math.round(18 * getResources().getDisplayMetrics().density);
        // Takes the hint text colour, so the circle matches the hint.
        clearIcon = new ClearIcon(getCurrentHintTextColor());
        clearIcon.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        // Sets the first state once the watcher and the icon exist, covering any text the super
        // constructor applied from attributes.
        updateClearIcon();
    }

    private boolean isClearIconShown() {
        // Index 2 of the compound drawables is the right-hand (end) slot.
        return getCompoundDrawables()[2] == clearIcon;
    }

    private void updateClearIcon() {
        // Built in the constructor after super has already set any text.
        if (clearIcon == null) {
            return;
        }
        boolean show = hasFocus() && isEnabled() && length() > 0;
        // Acts only on a change, and passes the other three drawables back unchanged so any left,
        // top or bottom drawable is kept.
        if (show != isClearIconShown()) {
            Drawable[] drawables = getCompoundDrawables();
            setCompoundDrawables(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateClearIcon();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit strip runs from the icon's left edge to the view's right edge. For a width of
        // 300, right padding 12 and an icon of 36, any x from 252 up counts.
        if (isClearIconShown() && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            // Clears only on ACTION_UP, but still returns true for down and move. The whole
            // gesture is consumed, so a tap on the button does not move the cursor or start a
            // selection.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setText("");
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * A round grey button with a white cross.
     */
    private static class ClearIcon extends Drawable {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int color;

        ClearIcon(int color) {
            this.color = color;
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect b = getBounds();
            // Radius is half the shorter side. For a 36 pixel icon, r is 18, the cross arms reach
            // d = 7.2 from the centre and the stroke is 4.5 wide.
            float r = Math.min(b.width(), b.height()) / 2f;
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            canvas.drawCircle(cx, cy, r, paint);
            // The same paint is reused; only the colour changes for the cross, and drawLine uses
            // the stroke width whatever the style.
            paint.setColor(0xFFFFFFFF);
            paint.setStrokeWidth(r / 4);
            float d = r / 2.5f;
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, paint);
            canvas.drawLine(cx - d, cy + d, cx + d, cy - d, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the corners outside the circle are left transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
