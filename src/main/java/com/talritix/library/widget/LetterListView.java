/*
 * Draws a column of 27 index labels, each in an equal slice of the view's height, and highlights
 * the one under the finger. onTouchEvent turns the touch y into a slice index. It reports and
 * shows a letter only when that index changes, and clears the highlight and hides the letter
 * TextView on lift or cancel. It returns true for every event, so the view keeps the whole
 * gesture.
 */
package com.talritix.library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical index bar of the letters A to Z and #; touching or dragging over it reports the letter
 * under the finger and shows it in the given TextView until the finger lifts.
 */
public class LetterListView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * 27 entries; drawing and hit testing both divide the height by this length, so adding an
     * entry changes every slice.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView letterDialog;
    /**
     * -1 means no letter is highlighted.
     */
    private int choose = -1;

    public LetterListView(Context context) {
        this(context, null);
    }

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView letterDialog) {
        this.letterDialog = letterDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? 0xFF3399FF : 0xFF666666);
            paint.setFakeBoldText(i == choose);
            // Centres the glyph vertically in its slice. Ascent is negative, so subtracting half
            // of ascent plus descent moves the baseline down from the slice centre.
            float y = cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps y to a slice. With height 540 each slice is 20, so y = 45 gives 45 / 540 * 27 =
        // 2.25, truncated to 2, "C". A y at or past the bottom gives 27 or more.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (letterDialog != null) {
                    letterDialog.setVisibility(INVISIBLE);
                }
                invalidate();
                break;
            default:
                // Repeated moves inside one slice report nothing. The range check drops indexes
                // off the end, such as when the finger is dragged below the view.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (letterDialog != null) {
                        letterDialog.setText(LETTERS[index]);
                        letterDialog.setVisibility(VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        return true;
    }
}
