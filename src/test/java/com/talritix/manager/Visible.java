package com.talritix.manager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/**
 * What a user can see and tap: a control is scrolled into view (as the user scrolls its page), must then lie on
 * the screen with a non-zero size, and a tapped word must show its text.
 */
public final class Visible {

    private Visible() {
    }

    /** The view, scrolled into view; fails unless it shows on the screen with a non-zero size. */
    public static <T extends View> T shown(T view) {
        shadowOf(Looper.getMainLooper()).idle();
        String name = view.getResources().getResourceEntryName(view.getId() == View.NO_ID ? android.R.id.empty : view.getId());
        assertTrue(name + " is not shown", view.isShown());
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect onScreen = new Rect();
        assertTrue(name + " is " + view.getWidth() + "x" + view.getHeight() + " px, not on the screen",
                view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(onScreen) && !onScreen.isEmpty());
        return view;
    }

    /** The field, shown, with a hint saying what it takes. */
    public static <T extends TextView> T field(T view) {
        shown(view);
        assertTrue("the field says nothing of what it takes", view.getHint() != null && view.getHint().length() > 0);
        return view;
    }

    /** Taps the view as a user does: it must be shown (and, being a word or a field, say something: its text or hint) first. */
    public static void tap(View view) {
        shown(view);
        if (view instanceof TextView) {
            TextView word = (TextView) view;
            assertTrue("the tapped word is empty", word.getText().length() > 0 || (word.getHint() != null && word.getHint().length() > 0));
        }
        view.performClick();
    }
}
