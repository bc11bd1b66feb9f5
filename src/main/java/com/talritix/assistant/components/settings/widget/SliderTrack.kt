/*
 * Paints the static part of a stepped slider: a line from startX to endX at thumbY, count evenly
 * spaced ticks, and labels above the first, second and last tick. indexToX and xToIndex convert
 * between tick indices and x positions. getThumbX and getThumbIndex use them to snap a
 * DrawThumbView to a tick. selectedIndex picks the label that gets the active size and colour.
 * draw must not run after release.
 */
package com.talritix.assistant.components.settings.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextUtils

class SliderTrack(// 整个Bar的左右边缘, 停止点turning point x-axis
        val startX: Float, thumbY: Float,// Bar垂直中心的y轴坐标

        private val width: Float, // Bar的宽度 (非控件宽度)
        private val count: Int,// turning total count
        private val tickSpan: Float, // 各个停止点回弹宽度 (垂直方向)
        lineSize: Float, lineColor:Int, // Bar的宽度
        private val labelOffset: Int,// 不同停止点上方的提示文字距离tick的距离
        activeTextSize: Float, inactiveTextSize: Float, activeColor: Int, inactiveColor: Int
) {

    val endX: Float
    private val trackColor = lineColor
    private val trackWidth = lineSize

    private var labels = arrayOf("小", "标准", "特大")

    var activeColor = 0xff666666.toInt()
    var inactiveColor = 0xff777777.toInt()

    private val lastIndex: Int

    private val stepWidth: Float

    private val thumbY: Float //滑块Y start

    var selectedIndex: Int = 0

    private val tickTop: Float
    private val tickBottom: Float

    private var trackPaint: Paint?=null // 轨道

    private var labelPaint: Paint?=null // 上方label

    var activeTextSize = activeTextSize
    var inactiveTextSize = inactiveTextSize


    init {
        endX = startX + width
        this.thumbY = thumbY
        lastIndex = this.count - 1
        // count must be at least 2; six ticks over 500 px sit 100 px apart.
        stepWidth = width / lastIndex

        this.tickTop = this.thumbY - this.tickSpan / 2
        this.tickBottom = this.thumbY + this.tickSpan / 2

        trackPaint = Paint().apply {
            color = trackColor
            strokeWidth = trackWidth
            isAntiAlias = true
        }
        labelPaint = Paint().apply {
            isAntiAlias = true
        }
        this.activeColor = activeColor
        this.inactiveColor = inactiveColor
    }

    fun draw(canvas: Canvas) {
        drawTrack(canvas)

        drawLabels(canvas)
    }

    private fun drawTrack(canvas: Canvas) {
        canvas.drawLine(startX, thumbY, endX, thumbY, trackPaint!!)
    }

    private fun drawLabels(canvas: Canvas) {
        var i = 0
        while (i <= this.lastIndex) {
            val xAtIndex = indexToX(i)
            canvas.drawLine(xAtIndex, tickTop, xAtIndex, tickBottom, this.trackPaint!!)

            var text: String

            // Only indices 0, 1 and lastIndex get text. With count 2, index 1 is also lastIndex,
            // and the earlier branch, labels[1], wins.
            text = when(i) {
                0-> labels[0]
                1-> labels[1]
                lastIndex-> labels[2]
                else -> ""
            }


            this.labelPaint!!.apply {
                if (i == selectedIndex) {
                    textSize = activeTextSize
                    color = activeColor
                } else {
                    textSize = inactiveTextSize
                    color = inactiveColor
                }
            }
            if (!TextUtils.isEmpty(text)) {
                text.run {
                    // Centres the text on the tick and puts its baseline labelOffset pixels above
                    // the tick top.
                    val textX = xAtIndex - measureLabel(this) / 2
                    val textY = tickTop - labelOffset
                    canvas.drawText(this, textX, textY, this@SliderTrack.labelPaint!!)
                }
            }

            i++
        }
    }

    fun getThumbX(thumb: DrawThumbView): Float {
        return indexToX(getThumbIndex(thumb))
    }

    fun getThumbIndex(thumb: DrawThumbView): Int {
        return xToIndex(thumb.x)
    }

    private fun measureLabel(label: String): Float {
        return labelPaint!!.measureText(label)
    }


    fun setLabels(labels: Array<String>?) {
        // Arrays shorter than the current set are ignored, and only the first three entries are
        // drawn.
        if (labels == null || labels.size < this.labels.size) {
            return
        }
        this.labels = labels
    }

    fun indexToX(index: Int): Float {
        return startX + (index * stepWidth)
    }

    /**
     * inverse operation: px - index
     *
     * @param x
     */
    fun xToIndex(x: Float): Int {
        // +stepWidth/2: round to the nearest index
        val index = ((x - startX + stepWidth / 2) / stepWidth).toInt()
        return index
    }


    fun release() {
        if (trackPaint!=null) trackPaint = null
        if (labelPaint!=null) labelPaint = null
    }
}
