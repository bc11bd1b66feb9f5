/*
 * Vertical wheel that draws the selected PickerItem at the center with its neighbours above and
 * below, shrinking and fading each by its distance from the center. Dragging moves scrollOffset
 * and steps selectedIndex whenever the offset passes half an item spacing. On release, a Timer
 * task fires every 10 ms and posts to ScrollHandler, which eases the offset back toward zero on
 * the handler's thread and then reports the selection. setData and setSelected only redraw, so the
 * listener is called only when that easing ends.
 */
package assistant.common.view.time;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PickerView extends View {

    public static final String TAG = "PickerView";
    public static final float STROKE_WIDTH = 2f;
    /**
     * Serves both as the easing step in pixels per tick and as the offset below which the wheel
     * snaps to rest.
     */
    public static final float SCROLL_THRESHOLD = 10;
    private Paint textPaint;
    private Paint linePaint;
    private List<PickerItem> items;
    private int viewHeight, viewWidth;
    private int selectedIndex;
    /**
     * These defaults apply until onMeasure derives both sizes from the view height.
     */
    private float textSizeMax = 80f;
    private float textSizeMin = 40f;
    private float alphaMax = 0xff;
    private float alphaMin = 0x78;
    private int selectedColor = 0xff333333;
    private int normalColor = 0xff666666;
    private int lineColor = 0xff6199f3;
    /**
     * Pixel shift of the wheel from rest; a positive value moves the items down.
     */
    private float scrollOffset = 0f;
    private OnSelectListener selectListener;
    private float lastTouchY;
    private boolean measured = false;
    private Timer timer;
    private ScrollTask scrollTask;
    private ScrollHandler scrollHandler;
    private float linePadding = 8f;

    public PickerView(Context context) {
        super(context);
        initPaints();
    }


    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //上方的线
        float lineY = viewHeight / 2f - textSizeMax / 2 - 22f;
        // Two guide lines sit textSizeMax/2 + 22 px above and below the center, inset 16 px from
        // each side. For example, with height 850 and textSizeMax 100 they sit at y 353 and 497.
        canvas.drawLine(0 + linePadding * 2, lineY, viewWidth - linePadding * 2, lineY, linePaint);
        lineY = viewHeight / 2f + textSizeMax / 2 + 22f;
        canvas.drawLine(0 + linePadding * 2, lineY, viewWidth - linePadding * 2, lineY, linePaint);

        if (measured) {
            drawCenterItem(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // Text sizes follow the height. For example, 850 px gives textSizeMax 100 and textSizeMin
        // 80, so items are spaced 2 × 80 = 160 px apart.
        textSizeMax = viewHeight / 8.5f;
        textSizeMin = textSizeMax * 0.8f;
        measured = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty wheel returns false, so it does not take the touch stream.
        if (items.size() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onActionDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onActionMove(event);
                break;
            case MotionEvent.ACTION_UP:
                startFling(event);
                break;
        }
        return true;
    }

    public void setData(List<PickerItem> items) {
        this.items = items;
        // Every new list starts at its first entry without calling the listener.
        setSelected(0);
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setSelected(int index) {
        this.selectedIndex = index;
        invalidate();
    }

    private void notifySelected() {
        if (selectListener != null) {
            OnSelectListener listener = selectListener;
            listener.onSelect(items.get(selectedIndex));
        }
    }

    private void startFling(MotionEvent event) {
        // A release at rest needs no easing and schedules nothing, so no selection callback
        // follows it.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
            return;
        }
        // Cancels any easing still running, so only one task posts ticks.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new ScrollTask(scrollHandler);
        // Ticks start at once and repeat every 10 ms on the Timer's thread.
        timer.schedule(scrollTask, 0, 10);
    }


    private void onActionMove(MotionEvent event) {
        scrollOffset += (event.getY() - lastTouchY);

        // The threshold is textSizeMin, half the 160 px spacing at height 850. Dragging 90 px down
        // passes it: the previous item is selected and the offset becomes -70, so the drawn text
        // stays under the finger. At either end the index stays put, but the offset is still
        // shifted.
        if (scrollOffset > textSizeMin * 2 / 2) {
            if (selectedIndex > 0) {
                selectedIndex = (selectedIndex - 1);
            }
            scrollOffset -= textSizeMin * 2;
        } else if (scrollOffset < -textSizeMin * 2 / 2) {
            if (selectedIndex < items.size() - 1) {
                selectedIndex = (selectedIndex + 1);
            }
            scrollOffset += textSizeMin * 2;
        }

        lastTouchY = event.getY();
        invalidate();
    }

    private void onActionDown(MotionEvent event) {
        // Touching again stops a running ease where it is. lastTouchY anchors the delta for the
        // next move.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    private void drawCenterItem(Canvas canvas) {
        // Scale falls off with distance from the center over viewHeight/5, for example 170 px at
        // height 850.
        float ratio = computeScale(viewHeight / 5f, scrollOffset);
        textPaint.setTextSize(textSizeMin + (textSizeMax - textSizeMin) * ratio);
        textPaint.setColor(selectedColor);
        textPaint.setAlpha((int) (alphaMin + (alphaMax - alphaMin) * ratio));
        float textX = viewWidth / 2f;
        float textY = viewHeight / 2f + scrollOffset;
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Subtracting the midpoint of the top and bottom font metrics centers the glyphs
        // vertically on textY.
        float baseline = textY - (fontMetrics.bottom / 2f + fontMetrics.top / 2f);
        if (items.size() != 0) {
            canvas.drawText(items.get(selectedIndex).toString(), textX, baseline, textPaint);
            //上边
            for (int i = 1; selectedIndex - i >= 0; i++) {
                drawItem(canvas, i, -1);
            }

            // Every remaining entry is drawn, not only the visible ones. Entries past the fade
            // distance are drawn at minimum size and alpha.
            for (int i = 1; selectedIndex + i < items.size(); i++) {
                drawItem(canvas, i, 1);
            }
        }
    }

    private void drawItem(Canvas canvas, int i, int up) {
        // Distance from the center for the i-th neighbour. For up = -1, i = 1 and scrollOffset 30
        // it is 160 - 30 = 130, so that item sits 130 px above the center and follows the drag
        // downward.
        float offset = textSizeMin * 2 * i + up * scrollOffset;
        float s = computeScale(viewHeight / 5f, offset);
        textPaint.setTextSize(textSizeMin + (textSizeMax - textSizeMin) * s);
        textPaint.setColor(normalColor);
        textPaint.setAlpha((int) (alphaMin + (alphaMax - alphaMin) * s));
        float textY = viewHeight / 2f + up * offset;
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        float baseline = textY - (fontMetrics.bottom / 2f + fontMetrics.top / 2f);
        canvas.drawText(items.get(selectedIndex + up * i).toString(), viewWidth / 2f, baseline, textPaint);
    }

    private float computeScale(float maxLine, float distance) {
        // Parabolic falloff clamped at 0. A distance of 160 over 170 gives about 0.11, so a first
        // neighbour at rest is drawn near size 82 and alpha 135. A distance of 320 gives 0.
        float s = (float) (1 - Math.pow((distance / maxLine), 2));
        s = s < 0 ? 0 : s;
        return s;
    }

    private void initPaints() {
        timer = new Timer();

        items = new ArrayList<>();

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG)
        ;
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(selectedColor);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(1.5f);

        // Handler() binds to the looper of the constructing thread, so the easing ticks are
        // handled there.
        scrollHandler = new ScrollHandler(this);
    }

    public int indexOf(int value) {
        return indexOfValue(value);
    }

    public int indexOfValue(int value) {
        // Linear search that returns the first matching position, or -1 when the value is absent
        // or the list is empty.
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            if (value == items.get(i).value) {
                index = i;
                break;
            }
        }
        return index;
    }

    public interface OnSelectListener {
        void onSelect(PickerItem item);
    }

    static class ScrollHandler extends Handler {
        /**
         * Holds the view weakly so that queued tick messages do not keep it reachable; ticks for a
         * collected view are ignored.
         */
        private WeakReference<PickerView> viewRef;

        ScrollHandler(PickerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            PickerView view = viewRef != null ? viewRef.get() : null;
            if (view != null) {
                // Once within 10 px, the offset snaps to 0. The task is cancelled and the listener
                // called only while scrollTask is set, so ticks already queued before the
                // cancellation do not notify again.
                if (Math.abs(view.scrollOffset) < SCROLL_THRESHOLD) {
                    if (view.scrollTask != null) {
                        view.scrollTask.cancel();
                        view.scrollTask = null;
                        view.notifySelected();
                    }
                    view.scrollOffset = 0;
                } else {
                    // Steps 10 px toward zero. From -70 it takes seven ticks to reach 0, and the
                    // eighth tick snaps, cancels and notifies.
                    float speed = -view.scrollOffset / Math.abs(view.scrollOffset) * SCROLL_THRESHOLD;
                    view.scrollOffset += speed;
                }
                view.invalidate();
            }
        }
    }

    class ScrollTask extends TimerTask {
        Handler handler = null;

        ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            // Runs on the Timer thread and only posts a message, leaving every view change to the
            // handler's thread.
            handler.sendMessage(handler.obtainMessage());
        }
    }
}
