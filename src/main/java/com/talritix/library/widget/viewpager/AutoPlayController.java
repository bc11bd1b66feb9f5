package com.talritix.library.widget.viewpager;

import android.os.Handler;
import android.os.Looper;

/**
 * Turns an ImageIndicatorView's pages on a timer, wrapping from the last page to the first, for
 * a given number of turns.
 */
public class AutoPlayController {

    private final ImageIndicatorView indicatorView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean autoPlay = false;
    private int playTimes = Integer.MAX_VALUE;
    private int played = 0;
    private long delayMillis = 3000;
    private long periodMillis = 3000;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int total = indicatorView.getTotalCount();
            if (!autoPlay || played >= playTimes) {
                return;
            }
            if (total > 1) {
                indicatorView.setCurrentItem((indicatorView.getCurrentIndex() + 1) % total);
                played++;
            }
            handler.postDelayed(this, periodMillis);
        }
    };

    public AutoPlayController(ImageIndicatorView indicatorView) {
        this.indicatorView = indicatorView;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setPlayTimes(int playTimes) {
        this.playTimes = playTimes;
    }

    /**
     * @param delayMillis  wait before the first turn
     * @param periodMillis wait between turns
     */
    public void setInterval(long delayMillis, long periodMillis) {
        this.delayMillis = delayMillis;
        this.periodMillis = periodMillis;
    }

    /**
     * Starts over: a call while playing restarts the timer and the turn count.
     */
    public void start() {
        handler.removeCallbacks(turn);
        played = 0;
        if (autoPlay) {
            handler.postDelayed(turn, delayMillis);
        }
    }
}
