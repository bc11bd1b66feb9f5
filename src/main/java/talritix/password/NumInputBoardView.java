/*
 * Builds a number pad in code: a title row above four rows of three equal-width keys, where a
 * click on a key forwards its value to one listener. The constructor walks ROWS and turns every
 * value into a TextView. Digits show their number on white, KEY_DELETE shows the delete label, and
 * the Integer.MIN_VALUE cell stays blank, grey and unclickable. The click handlers read the
 * listener field only when tapped, so the listener and the title's visibility can be set at any
 * time after construction.
 */
package talritix.password;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * On-screen number pad: keys 0 to 9 report their digit, the delete key reports -1.
 */
public class NumInputBoardView extends LinearLayout {

    public interface KeyEventListener {
        void onKey(int key);
    }

    public static final int KEY_DELETE = -1;

    /**
     * Integer.MIN_VALUE marks the blank bottom-left cell; the constructor gives it a grey
     * background, no text and no click handler.
     */
    private static final int[][] ROWS = {{1, 2, 3}, {4, 5, 6}, {7, 8, 9}, {Integer.MIN_VALUE, 0, KEY_DELETE}};

    private final TextView titleView;
    private KeyEventListener keyEventListener;

    public NumInputBoardView(Context context) {
        this(context, null);
    }

    public NumInputBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFD2D5DB);
        // Key height is 52 dp turned into pixels, so a density of 2.0 gives 104 px.
        int keyHeight = Math.round(52 * getResources().getDisplayMetrics().density);
        // One dp rounded, but never under 1 px: a density of 0.4 rounds to 0 and is raised to 1,
        // so the grid lines never vanish.
        int gap = Math.max(1, Math.round(getResources().getDisplayMetrics().density));

        titleView = new TextView(context);
        titleView.setText("安全键盘");
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setPadding(0, gap * 6, 0, gap * 6);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int[] row : ROWS) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (final int key : row) {
                TextView button = new TextView(context);
                button.setGravity(Gravity.CENTER);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                // Only digits (key >= 0) are white, so the delete key and the blank cell blend
                // with the grey background.
                button.setBackgroundColor(key >= 0 ? 0xFFFFFFFF : 0xFFD2D5DB);
                if (key == KEY_DELETE) {
                    button.setText("删除");
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                } else if (key >= 0) {
                    button.setText(String.valueOf(key));
                }
                // The blank cell gets no handler, so taps on it report nothing.
                if (key != Integer.MIN_VALUE) {
                    button.setOnClickListener(v -> {
                        // With no listener set, taps are dropped rather than queued.
                        if (keyEventListener != null) {
                            keyEventListener.onKey(key);
                        }
                    });
                }
                // Width 0 with weight 1 splits each row evenly in three. Margins on every side but
                // the bottom let the grey background show between keys as lines.
                LayoutParams lp = new LayoutParams(0, keyHeight, 1);
                lp.setMargins(gap, gap, gap, 0);
                line.addView(button, lp);
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * @param hide true hides the keyboard's title bar
     */
    public void setTitle(boolean hide) {
        // GONE, not INVISIBLE, so the keyboard also gives up the title's height.
        titleView.setVisibility(hide ? GONE : VISIBLE);
    }

    public void setKeyEventListener(KeyEventListener listener) {
        keyEventListener = listener;
    }
}
