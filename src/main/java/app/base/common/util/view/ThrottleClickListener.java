package app.base.common.util.view;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on only when the previous one passed at least 500 ms earlier.
 */
public class ThrottleClickListener implements View.OnClickListener {
    private static final long INTERVAL = 500L;
    private final View.OnClickListener listener;
    private long lastClick;

    public ThrottleClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick == 0L || now - lastClick >= INTERVAL) {
            lastClick = now;
            listener.onClick(v);
        }
    }
}
