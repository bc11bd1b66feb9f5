/*
 * The setters only store values; the track and thumb are built lazily on the first draw after the
 * track is cleared, from the view's current size and those values. applyConfig and a size change
 * both clear the track, so the next onDraw rebuilds it, and touches are ignored until it exists. A
 * released touch snaps to a stop and, if the stop changed, updates track, thumb and listener.
 */
package com.talritix.assistant.components.settings.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Font size slider: a track with evenly spaced stops and a thumb that snaps to the nearest stop.
 * Configure with the setters, then call applyConfig; the listener hears each new stop index.
 */
class FontSliderBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OnSliderBarChangeListener {
        fun onIndexChanged(bar: FontSliderBar?, step: Int)
    }

    private var tickCount = 6
    private var activeTextSize = 40f
    private var inactiveTextSize = 40f
    private var activeTextColor = 0xff666666.toInt()
    private var inactiveTextColor = 0xff777777.toInt()
    private var barColor = 0xff979797.toInt()
    private var labelPadding = 40
    private var thumbIndex = 0
    private var listener: OnSliderBarChangeListener? = null
    private var track: SliderTrack? = null
    private var thumb: DrawThumbView? = null

    fun setTickCount(count: Int) = apply { tickCount = Math.max(2, count) }
    fun setActiveTextSize(size: Float) = apply { activeTextSize = size }
    fun setInactiveTextSize(size: Float) = apply { inactiveTextSize = size }
    fun setActiveTextColor(color: Int) = apply { activeTextColor = color }
    fun setInactiveTextColor(color: Int) = apply { inactiveTextColor = color }
    fun setBarColor(color: Int) = apply { barColor = color }
    fun setLabelPadding(padding: Int) = apply { labelPadding = padding }
    /**
     * Clamps against the tick count at call time, so set the count first: with 6 stops, 9 becomes
     * 5.
     */
    fun setThumbIndex(index: Int) = apply { thumbIndex = Math.min(Math.max(index, 0), tickCount - 1) }
    fun setOnSliderBarChangeListener(l: OnSliderBarChangeListener) = apply { listener = l }

    /** Thumb moves jump straight to the stop; there is no animation to switch on. */
    fun withAnimation(animate: Boolean) = this

    fun applyConfig() = apply {
        track = null
        requestLayout()
        invalidate()
    }

    private fun build() {
        // Before layout the width is 0, so track stays null and the next draw tries again.
        if (width == 0) return
        // Geometry example: width 600, height 120 and no padding give radius 20, start 40, track
        // width 520 and a baseline at y 80.
        val radius = height / 6f
        val start = paddingLeft + radius * 2
        val trackWidth = width - paddingRight - radius * 2 - start
        val y = height * 2f / 3
        track = SliderTrack(start, y, trackWidth, tickCount, radius / 2, 3f, barColor, labelPadding,
                activeTextSize, inactiveTextSize, activeTextColor, inactiveTextColor).also { it.selectedIndex = thumbIndex }
        thumb = DrawThumbView(track!!.indexToX(thumbIndex), y, barColor, barColor, radius)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        track = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (track == null) build()
        track?.draw(canvas)
        thumb?.draw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val t = track ?: return false
        val index = Math.min(Math.max(t.xToIndex(event.x), 0), tickCount - 1)
        // Only the release commits a stop, and releasing on the current stop calls nothing;
        // returning true for the down and move events keeps the gesture coming to this view until
        // then.
        if (event.action == MotionEvent.ACTION_UP && index != thumbIndex) {
            thumbIndex = index
            t.selectedIndex = index
            thumb?.x = t.indexToX(index)
            invalidate()
            listener?.onIndexChanged(this, index)
        }
        return true
    }
}
