/*
 * Detects the soft keyboard opening and closing by listening to every global layout of an
 * activity's decor view. On each layout it treats the gap between the view's height and the
 * visible display frame as the keyboard height. The first nonzero gap becomes the baseline without
 * a callback, and each later change in the gap is reported to the listener, with show true when
 * the gap grew.
 */
package app.config;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardObserver implements ViewTreeObserver.OnGlobalLayoutListener {

    private View rootView;

    public interface OnKeyboardListener {
        void onKeyboardChanged(boolean show, int height);
    }

    private int previousHeight;

    private boolean hasBaseline;

    private OnKeyboardListener listener;

    public KeyboardObserver(Activity activity) {
        // A null activity leaves rootView null and registers no listener, so no callbacks ever
        // arrive.
        if (activity == null)
            return;
        rootView = activity.getWindow().getDecorView();
        addLayoutListener();
    }

    public void setKeyboardListener(OnKeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        // Example: a root height of 2000 px with a visible frame 1200 px tall gives keyboardHeight
        // 800.
        int currentHeight = r.bottom - r.top;
        int keyboardHeight = rootView.getHeight() - currentHeight;

        boolean show = false;
        boolean change = false;

        // While the gap stays 0, no baseline is set and nothing is reported. Example: gaps 0, 100
        // and 900 report nothing for 0 or 100, then show true with height 900.
        if (!hasBaseline) {
            previousHeight = keyboardHeight;
            hasBaseline = keyboardHeight != 0;
        } else {
            if (previousHeight != keyboardHeight) {
                change = true;
                // A shrinking gap reports show false with the new, smaller height, for example 900
                // then 100.
                if (keyboardHeight > previousHeight) {
                    show = true;
                }
                previousHeight = keyboardHeight;
            }
        }
        if (change) {
            if (listener != null) {
                listener.onKeyboardChanged(show, keyboardHeight);
            }
        }
    }

    private void addLayoutListener() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }
}
