/*
 * Models a round slider thumb with a movable x and a fixed y. It answers touch hit tests and draws
 * itself as a white disc with a coloured ring. press and release only toggle isPressed, which draw
 * reads to pick a paint.
 */
package com.talritix.assistant.components.settings.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

class DrawThumbView(
        var x: Float, y: Float, private val mColorNormal: Int, private val mColorPressed: Int, private val mRadius: Float) {

    companion object {

        // 触摸最小间距
        private val defaultTouchZone = 50.0f
    }

    private val mTouchZone: Float
    private val mY: Float = y
    var isPressed: Boolean = false
        private set

    // 正常显示的画笔
    private var mPaintNormal: Paint? = null

    // 按下后的画笔
    private var mPaintPressed: Paint? = null

    init {
        // The hit zone reaches at least 50 px from the centre on each axis, and reaches further
        // when the radius is larger.
        this.mTouchZone = defaultTouchZone.coerceAtLeast(mRadius)
        this.mPaintNormal = Paint().apply {
            color = mColorNormal
            isAntiAlias = true
            setShadowLayer(15f, 2f, 2f, -0x3e3838)
        }
        this.mPaintPressed = Paint().apply {
            color = mColorPressed
            isAntiAlias = true
            setShadowLayer(15f, 2f, 2f, -0x3e3838)
        }
    }

    fun press() {
        this.isPressed = true
    }

    fun release() {
        this.isPressed = false
    }

    // 是否在区域内
    fun isInTargetZone(x: Float, y: Float): Boolean {
        // This is a square test, not a circle, so a touch 50 px off in both x and y still counts.
        return Math.abs(x - this.x) <= this.mTouchZone && Math.abs(y - this.mY) <= this.mTouchZone
    }

    /**
     * Fills a white disc, then strokes a ring one pixel inside its edge.
     */
    fun draw(canvas: Canvas) {
        if (isPressed) {
            mPaintPressed!!.apply {
                color = Color.WHITE
                style = Paint.Style.FILL
                canvas.drawCircle(x, mY, mRadius, this)
                color = mColorPressed
                style = Paint.Style.STROKE
                canvas.drawCircle(x, mY, mRadius - 1, this)
            }
        } else {
            mPaintNormal!!.apply {
                color = Color.WHITE
                style = Paint.Style.FILL
                canvas.drawCircle(x, mY, mRadius, this)
                color = mColorPressed
                style = Paint.Style.STROKE
                canvas.drawCircle(x, mY, mRadius - 1, this)
            }
        }
    }

    /**
     * After this call, draw throws on the null paint.
     */
    fun destroyResources() {
        if (mPaintNormal != null) {
            mPaintNormal = null
        }
        if (mPaintPressed != null) {
            mPaintPressed = null
        }
    }
}
