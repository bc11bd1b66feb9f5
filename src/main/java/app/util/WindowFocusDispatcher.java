package app.util;

import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Remembers the activity whose window holds focus, so dialogs shown over it can take the same
 * system bar state (a full-screen screen keeps its dialogs full screen).
 */
public class WindowFocusDispatcher {

    private static final WindowFocusDispatcher INSTANCE = new WindowFocusDispatcher();

    private WeakReference<Activity> focused = new WeakReference<>(null);

    public static WindowFocusDispatcher getInstance() {
        return INSTANCE;
    }

    /** Called on each focus change of an activity window; only a gain of focus is kept. */
    public void dispatch(Activity activity) {
        if (activity.hasWindowFocus()) {
            focused = new WeakReference<>(activity);
        }
    }

    /** Gives the view the system bar flags of the focused activity's window. */
    public void apply(View decorView) {
        Activity activity = focused.get();
        if (activity != null && !activity.isFinishing() && activity.getWindow() != null) {
            decorView.setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
        }
    }
}
