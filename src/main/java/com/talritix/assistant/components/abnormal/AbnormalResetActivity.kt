package com.talritix.assistant.components.abnormal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import assistant.common.internet.ApiResponse
import assistant.common.internet.JsonBuilder
import assistant.common.internet.ResponseListener

import com.talritix.assistant.components.abnormal.model.AbnormalApiClient
import com.talritix.assistant.components.abnormal.model.detail.AbnormalRefreshEvent
import com.talritix.rxbus.RxBus

import app.base.BaseActivity

/**
 * Sends an audited abnormal record back for a new audit: through the approval flow when the
 * record is under approval (bms check), otherwise by cancelling its audit.
 */
class AbnormalResetActivity : BaseActivity() {

    private var bmsCheck = false
    private var abnormalId: String? = null
    private lateinit var remark: EditText
    private lateinit var confirm: Button

    companion object {
        fun start(activity: Activity, bmsCheck: Boolean, abnormalId: String?, number: String?) {
            val intent = Intent(activity, AbnormalResetActivity::class.java)
            intent.putExtra("bmsCheck", bmsCheck)
            intent.putExtra("abnormalId", abnormalId)
            intent.putExtra("number", number)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bmsCheck = intent.getBooleanExtra("bmsCheck", false)
        abnormalId = intent.getStringExtra("abnormalId")
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val number = TextView(this)
        number.text = "异常编号：" + (intent.getStringExtra("number") ?: "")
        remark = EditText(this)
        remark.hint = "请输入重新审核原因"
        confirm = Button(this)
        confirm.text = "重新审核"
        confirm.setOnClickListener { submit() }
        root.addView(number)
        root.addView(remark)
        root.addView(confirm)
        setContentView(root)
        initAppBar("重新审核", true)
    }

    private fun submit() {
        confirm.isEnabled = false
        val req = JsonBuilder().put("abnormal_id", abnormalId)
            .put("remark", remark.text.toString().trim()).toJsonString()
        val listener = object : ResponseListener {
            override fun onFailure(response: ApiResponse) {
                confirm.isEnabled = true
                showTips(response.errmsg)
            }

            override fun onSuccess(response: ApiResponse) {
                showTips("已重新提交审核")
                RxBus.getDefault().post(AbnormalRefreshEvent())
                finish()
            }
        }
        if (bmsCheck) {
            AbnormalApiClient().submitReset(req, listener)
        } else {
            AbnormalApiClient().submitCancel(req, listener)
        }
    }
}
