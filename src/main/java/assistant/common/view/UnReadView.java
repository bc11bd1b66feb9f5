/*
 * Builds a badge TextView in code: a red rounded background, white centred text without font
 * padding, hidden until a count or a dot is shown. Sizes are in dp, scaled by the display density.
 * setUnRead sets padding, minimum size and text for a count. showDot fixes a small empty square.
 * The methods that return the view let calls chain.
 */
package assistant.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.DimenRes;

/**
 * Red badge with an unread count: hidden at 0 or less, "99+" above 99, or a plain dot.
 */
@SuppressLint("AppCompatCustomView")
public class UnReadView extends TextView {

    private static final int BADGE_COLOR = 0xFFF5222D;
    private static final int MAX_COUNT = 99;

    private final float density;

    public UnReadView(Context context) {
        this(context, null);
    }

    public UnReadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(BADGE_COLOR);
        // A radius far above the badge height rounds the ends fully, giving a pill or a circle.
        background.setCornerRadius(100 * density);
        setBackground(background);
        setTextColor(0xFFFFFFFF);
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
        setVisibility(GONE);
    }

    public UnReadView setBadgeSizeRes(@DimenRes int sizeRes) {
        // getDimension gives pixels, so the size is set in px units to avoid scaling it twice.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(sizeRes));
        return this;
    }

    public UnReadView setUnRead(int count) {
        if (count <= 0) {
            setText("");
            setVisibility(GONE);
        } else {
            // At density 2, the side padding is 8 px and the minimum is 32x32 px, so short counts
            // keep at least that size.
            int pad = Math.round(4 * density);
            setPadding(pad, 0, pad, 0);
            setMinWidth(Math.round(16 * density));
            setMinHeight(Math.round(16 * density));
            // Undo the fixed size a dot may have set.
            setMaxWidth(Integer.MAX_VALUE);
            setMaxHeight(Integer.MAX_VALUE);
            // 5 shows "5" and 100 shows "99+".
            setText(count > MAX_COUNT ? MAX_COUNT + "+" : String.valueOf(count));
            setVisibility(VISIBLE);
        }
        return this;
    }

    /**
     * A count that is empty or not a number counts as 0.
     */
    public UnReadView setUnRead(String count) {
        int value;
        try {
            // Trimming lets " 7 " read as 7; null becomes "", which fails to parse and gives 0.
            value = Integer.parseInt(count == null ? "" : count.trim());
        } catch (NumberFormatException e) {
            value = 0;
        }
        return setUnRead(value);
    }

    public void showDot() {
        // 8 dp, or 16 px at density 2.
        int size = Math.round(8 * density);
        setText("");
        // Padding is cleared so the fixed square stays empty; setUnRead puts side padding back.
        setPadding(0, 0, 0, 0);
        setMinWidth(size);
        setMinHeight(size);
        setWidth(size);
        setHeight(size);
        setVisibility(VISIBLE);
    }
}
