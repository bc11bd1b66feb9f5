/*
 * Shows a screen explaining, in Chinese, why the app asks for storage, phone, contacts, location
 * and camera permissions, each heading in a stress color and its explanation in the primary text
 * color.
 */
package com.talritix.assistant.view.activity

import android.os.Bundle
import android.widget.TextView
import com.talritix.assistant.R
import app.base.BaseActivity
import app.util.ColoredSpan

class AuthorityActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first, or the findViewById lookup below finds no view.
        setContentView(R.layout.activity_authority)
        initAppBar("权限说明", true)

        // The !! makes a layout without a TextView with id detail fail here with a
        // NullPointerException.
        val mTvDetail = findViewById<TextView>(R.id.detail)!!
        // Segments are appended in display order, each heading then its explanation, and the
        // newline ending each string supplies the line breaks.
        mTvDetail.text = ColoredSpan.SpanBuilder()
                .append(ColoredSpan(this, "【存储】\n", R.color.ass_text_primary_stress))
                .append(ColoredSpan(this, "    开启存储权限，存储应用资源文件，方便使用保存运单等相关信息。\n", R.color.ass_text_primary))
                .append(ColoredSpan(this, "【电话】\n", R.color.ass_text_primary_stress))
                .append(ColoredSpan(this, "    开启电话权限，可以方便在APP直接对收发货人等用户直接拨号。\n", R.color.ass_text_primary))
                .append(ColoredSpan(this, "【通讯录】\n", R.color.ass_text_primary_stress))
                .append(ColoredSpan(this, "    开启通讯录权限，可以方便在软件内直接选择联系人信息从而进行快捷操作。\n", R.color.ass_text_primary))
                .append(ColoredSpan(this, "【位置信息】\n", R.color.ass_text_primary_stress))
                .append(ColoredSpan(this, "    开启定位权限，可以方便司机上传位置进行车辆轨迹跟踪、方便连接蓝牙打印机外设等。\n", R.color.ass_text_primary))
                .append(ColoredSpan(this, "【相机】\n", R.color.ass_text_primary_stress))
                .append(ColoredSpan(this, "    开启相机权限，方便使用扫描条码直接查单、拍照上传运单相关附件信息等。\n", R.color.ass_text_primary))
                .build()
    }
}
