/*
 * Lets the user pick a text scale on a six-step slider, previews it live on sample TextViews, and
 * saves it in PrinterPrefs. initView reads the stored scale and records each preview's original
 * pixel size, then sets up the slider. Slider steps go through calculateScale into
 * currentFontScale and showChangedTextView. The save item writes the scale back under the same
 * namespace and key, posts FlagHolder(true) on RxBus and closes the screen.
 */
package com.talritix.assistant.components.settings

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.widget.SeekBar
import android.widget.TextView
import com.talritix.assistant.R
import com.talritix.assistant.components.settings.widget.FontSliderBar
import com.talritix.assistant.components.web.photo.FlagHolder
import app.base.BaseActivity
import app.util.DensityUtils
import app.util.PrinterPrefs
import com.talritix.rxbus.RxBus

class FontSettingActivity: BaseActivity(), SeekBar.OnSeekBarChangeListener {
    var currentFontScale = 1.0f // 1.0 为基准 原尺寸
    lateinit var textList: List<TextView>

    lateinit var textSizeList: ArrayList<Float>
    /**
     * Snaps a 0–100 value to a multiple of 20 and maps it linearly to a scale from 0.9 to 1.4,
     * e.g. 37 → 40 → 0.9 + 0.5 × 0.4 = 1.1. Values 21–30 fall to 20 and 41–50 to 40, so only
     * values above 90 reach 100. It returns the bucket and updates the previews.
     */
    private fun calculateScale(value: Int): Int {
        var current = 0
        when {
            value <= 10 -> current = 0
            value <= 20 -> current = 20
            value <= 30 -> current = 20 //default
            value <= 40 -> current = 40
            value <= 50 -> current = 40
            value <= 60 -> current = 60
            value <= 70 -> current = 60
            value <= 80 -> current = 80
            value <= 90 -> current = 80
            else -> current = 100
        }
        currentFontScale = 0.9f + 0.5f * current.toFloat() / 100
        showChangedTextView()
        return current
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ass_activity_fontsize_set)
        initAppBar("字体大小", true)
        initView()
    }

    private fun initView() {
        //1.初始化原始大小和当前比例大小
        currentFontScale = PrinterPrefs.getFloat("font_size_setting_ns", "font_size_setting_key", 1.0.toFloat())
        // listOfNotNull drops any id missing from the layout, so the lists stay index-aligned but
        // may hold fewer than eight views.
        textList = listOfNotNull(findViewById(R.id.temp_txt1), findViewById(R.id.temp_txt2), findViewById(R.id.temp_txt3), findViewById(R.id.temp_txt4), findViewById(R.id.temp_txt5),
                findViewById(R.id.temp_txt6), findViewById(R.id.temp_txt7), findViewById(R.id.temp_txt8))
        textSizeList = arrayListOf()
        // Base sizes are read in pixels before any scaling, so each update multiplies the
        // originals and the factor never compounds.
        textList.forEach {
            textSizeList.add(it.textSize)
        }
        //consider default index
        val defaultIndex: Int = ((currentFontScale - 0.9f) * 100 * 2).toInt() / 20
        showChangedTextView()

        //2.初始化滑动条
        findViewById<FontSliderBar>(R.id.fontSliderBar)!!
                .setTickCount(6)
                .setActiveTextSize(DensityUtils.dp2px(this@FontSettingActivity, 15f).toFloat())
                .setBarColor(Color.parseColor("#ff979797"))
                .setLabelPadding(DensityUtils.dp2px(this@FontSettingActivity, 20f))
                .setInactiveTextSize(DensityUtils.dp2px(this@FontSettingActivity, 15f).toFloat())
                .setActiveTextColor(Color.GRAY)
                .setInactiveTextColor(Color.GRAY)
                .setOnSliderBarChangeListener(object : FontSliderBar.OnSliderBarChangeListener {
                    override fun onIndexChanged(bar: FontSliderBar?, step: Int) {
                        // Each valid step becomes a multiple of 20, e.g. step 2 → 40 → scale 1.1;
                        // steps past the sixth tick are ignored.
                        if (step > 5) return
                        val progress = (step * 0.2f * 100).toInt()
                        calculateScale(progress)
                    }
                })
                .setThumbIndex(defaultIndex)
                .withAnimation(false)
                .applyConfig()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_btn) {
            saveConfig()
            RxBus.getDefault().post(FlagHolder(true))
            finish()
        }
        return super.onOptionsItemSelected(item)

    }

    private fun saveConfig() {
        PrinterPrefs.putFloat("font_size_setting_ns", "font_size_setting_key", currentFontScale)
        showCompatTips("保存成功", 0)
    }

    // 更新显示
    private fun showChangedTextView() {
        textList.forEachIndexed { index, textView ->
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,currentFontScale * textSizeList[index])
        }
    }

    /**
     * useFontSet is cleared here and in getResources before delegating, so it is false whenever
     * the base class handles either call.
     */
    override fun attachBaseContext(newBase: Context) {
        useFontSet = false
        super.attachBaseContext(newBase)
    }

    override fun getResources(): Resources? {
        useFontSet = false
        return super.getResources()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(com.talritix.assistant.R.menu.ass_common_menu, menu)
        val item = menu.findItem(com.talritix.assistant.R.id.action_btn)
        item.title = "保存"
        return true
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    /**
     * Snaps the released SeekBar to the bucket chosen by calculateScale, which also rescales the
     * previews.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        val c = seekBar!!.progress
        seekBar.progress = calculateScale(c)
    }
}
