/*
 * Counts down from a start time to an end time, showing a progress ring that fills as time passes
 * and a number with a unit in days, hours, minutes or seconds. startCountDown cuts the span to
 * whole seconds and runs an Android CountDownTimer that ticks each second, and each tick updates
 * the ring and the text. The end is kept as an elapsedRealtime value, so a timer cancelled on
 * detach resumes on attach with the time that is really left.
 */
package com.talritix.library.widget.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.NumberUtils;
import com.talritix.assistant.R;

/**
 * 倒计时控件
 */

public class CircularCountDownView extends LinearLayout {

    private CircularProgressView progressView;

    private TextView timeText;

    private TextView timeUnitText;

    /**
     * 倒计时总时长（毫秒，取整到秒）
     */
    private long totalMillis = 0;

    private CountDownTimer timer;

    /**
     * SystemClock.elapsedRealtime() at which the running count ends; 0 when none runs.
     */
    private long finishAt = 0;

    public CircularCountDownView(Context context) {
        super(context);

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_circular_count_down, this);
        progressView = (CircularProgressView) findViewById(R.id.progress);
        timeText = (TextView) findViewById(R.id.time);
        timeUnitText = (TextView) findViewById(R.id.time_unit);
    }

    public CircularCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public CircularCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    @TargetApi(21)
    public CircularCountDownView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView();
    }

    public void startCountDown(long startMillis, long endMillis) {

        // A running count is cancelled, and its onFinish resets the ring and the text and clears
        // finishAt before the new count starts.
        if (timer != null) {
            timer.cancel();
            timer.onFinish();
        }

        // The span is cut to whole seconds, e.g. 90 500 ms gives 90 000 ms.
        totalMillis = (endMillis - startMillis) / 1000;
        totalMillis *= 1000;

        // A span under one second, or an end that is not after the start, shows the finished state
        // at once and starts no timer.
        if (totalMillis > 0) {

            startTimer(totalMillis);
        } else {
            progressView.setProgress(100);
            timeText.setText("0");
            timeUnitText.setText("秒");
        }
    }

    private void startTimer(long millisInFuture) {
        // Stored so that onAttachedToWindow can work out the time left after a detach.
        finishAt = SystemClock.elapsedRealtime() + millisInFuture;
        timer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;

                // Percent of whole seconds gone: for a 90 000 ms span with 45 s left, 100000 * (90
                // - 45) / 90000 gives 50.
                int seq = (int) (100000 * (((totalMillis / 1000) - seconds)) / (totalMillis));
                progressView.setProgress(seq);

                // The bounds are strict: exactly 3600 s left is not above an hour, so it shows as
                // 60 minutes, while 5400 s gives 5400 / 3600.0 = 1.5 hours.
                if (seconds > 60 * 60 * 24) {
                    timeText.setText(String.valueOf(NumberUtils.roundDoubleToScale(seconds / 86400.0,1)));
                    timeUnitText.setText("天");
                } else if (seconds > 60 * 60) {
                    timeText.setText(String.valueOf(NumberUtils.roundDoubleToScale(seconds / 3600.0,1)));
                    timeUnitText.setText("小时");
                } else if (seconds > 60) {
                    timeText.setText(String.valueOf(NumberUtils.roundDoubleToScale(seconds / 60.0,1)));
                    timeUnitText.setText("分");
                } else {
                    timeText.setText(String.valueOf(NumberUtils.roundDoubleToScale(seconds / 1.0,1)));
                    timeUnitText.setText("秒");
                }
            }

            @Override
            public void onFinish() {
                // Clearing finishAt stops onAttachedToWindow from restarting a count that has
                // finished.
                finishAt = 0;
                progressView.setProgress(100);
                timeText.setText("0");
                timeUnitText.setText("秒");
            }
        };

        timer.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A count stopped on detach goes on with the time left to its end.
        if (timer != null && finishAt > 0) {
            timer.cancel();
            long left = finishAt - SystemClock.elapsedRealtime();
            // If the end passed while the view was detached, onFinish shows the finished state
            // instead of starting a new timer.
            if (left > 0) {
                startTimer(left);
            } else {
                timer.onFinish();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels without calling onFinish, so finishAt keeps the end time for the next attach.
        if (timer != null) {
            timer.cancel();
        }
    }
}
