/*
 * Keeps up to six digits in a StringBuilder and draws them as dots in a bordered row of six cells.
 * Every edit that changes the text goes through changed(), which redraws and calls
 * onContentChanged. addChar also calls onInputComplete when the sixth digit lands. append,
 * deleteLast and clear only forward to addChar, removeLastChar and clearPassword. With no listener
 * set, edits still update the view without any report.
 */
package talritix.password;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Six boxes for a numeric payment password, a dot in each filled box. Filling the sixth box
 * reports the password as complete.
 */
public class ViewPassword extends View {

    /**
     * Change reports have two names; overriding either is enough.
     */
    public interface ContentChangeListener {
        void onInputComplete(String content);

        /**
         * The default forwards to onInputChange, so an implementer who overrides only that still
         * hears every change; overriding onContentChanged replaces the forwarding.
         */
        default void onContentChanged(String content) {
            onInputChange(content);
        }

        default void onInputChange(String content) {
        }
    }

    private static final int LENGTH = 6;

    private final StringBuilder password = new StringBuilder();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ContentChangeListener listener;

    public ViewPassword(Context context) {
        this(context, null);
    }

    public ViewPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xFFCCCCCC);
        // The stroke is one dp but at least 1 px, so a density of 3 gives 3 px.
        borderPaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        dotPaint.setColor(0xFF333333);
    }

    public void setContentChangeListener(ContentChangeListener listener) {
        this.listener = listener;
    }

    public String getPassword() {
        return password.toString();
    }

    /**
     * Adds a digit; ignored when the password is full or the character is not a digit.
     */
    public void addChar(char c) {
        // The length check comes first, so a seventh digit is dropped with no change report and no
        // second completion.
        if (password.length() >= LENGTH || c < '0' || c > '9') {
            return;
        }
        password.append(c);
        // The change report comes before the completion, so a listener sees onContentChanged with
        // six digits and then onInputComplete with the same string.
        changed();
        // Completion fires only on the add that reaches six, so deleting one digit and typing
        // another fires it again.
        if (password.length() == LENGTH && listener != null) {
            listener.onInputComplete(getPassword());
        }
    }

    public void append(char c) {
        addChar(c);
    }

    public void removeLastChar() {
        // On an empty password nothing happens and no report is sent.
        if (password.length() > 0) {
            password.deleteCharAt(password.length() - 1);
            changed();
        }
    }

    public void deleteLast() {
        removeLastChar();
    }

    public void clearPassword() {
        // Clearing an empty password sends no report.
        if (password.length() > 0) {
            password.setLength(0);
            changed();
        }
    }

    public void clear() {
        clearPassword();
    }

    private void changed() {
        invalidate();
        if (listener != null) {
            listener.onContentChanged(getPassword());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each cell is a sixth of the width, so a width of 600 gives cells of 100.
        float cell = (float) getWidth() / LENGTH;
        float h = getHeight();
        // Inset by half the stroke so the outer border is not cut off at the view's edges.
        float half = borderPaint.getStrokeWidth() / 2;
        canvas.drawRect(half, half, getWidth() - half, h - half, borderPaint);
        for (int i = 1; i < LENGTH; i++) {
            canvas.drawLine(cell * i, 0, cell * i, h, borderPaint);
        }
        // The radius is an eighth of the cell's shorter side: with a cell of 100 and a height of
        // 80 it is 10.
        float radius = Math.min(cell, h) / 8;
        for (int i = 0; i < password.length(); i++) {
            // Dot i sits at the centre of cell i, so with cells of 100 the first dot is at x 50.
            canvas.drawCircle(cell * i + cell / 2, h / 2, radius, dotPaint);
        }
    }
}
