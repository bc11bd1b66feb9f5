package com.talritix.assistant.view.activity.order.create;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a screen when the soft keyboard opens or closes, from how much of the window it covers
 * (more than a quarter of the screen counts as open). A null listener stops listening.
 */
public class KeyboardVisibilityHelper {

    public interface OnKeyboardChangedListener {
        void onKeyboardChanged(boolean isShowKeyboard, int keyboardHeight);
    }

    private View root;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private boolean shown;

    public void listenKeyboard(Activity activity, OnKeyboardChangedListener listener) {
        if (root != null && layoutListener != null) {
            root.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
        if (listener == null) {
            return;
        }
        root = activity.getWindow().getDecorView();
        layoutListener = () -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int height = root.getRootView().getHeight() - visible.bottom;
            boolean now = height > root.getRootView().getHeight() / 4;
            if (now != shown) {
                shown = now;
                listener.onKeyboardChanged(now, now ? height : 0);
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }
}
