/*
 * Shows a form for entering or editing one reimbursement expense line and hands the filled
 * ReInfoBean back to the caller through setResult. The companion launchers put a "type" of 1
 * (create) or 2 (modify) and a ReimburseReqInfo into a Bundle. In onCreate, getArgs reads them,
 * initView builds one MultiInput item per shown field, and initModifyData then fills those items
 * from the existing record. Every lookup field shares one PickerDialog: a click sets flag, typed
 * queries go to the presenter chosen by flag, that presenter's callbacks on this activity fill the
 * dialog, and a pick copies the selection into mReInfoBean. Amount and payment-standard edits pass
 * through mHandler to setBalanceFlag, and onClickBottomBtn checks required fields before
 * finishing.
 */
package com.talritix.assistant.view.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import assistant.common.internet.ApiResponse
import assistant.common.utility.gson.GsonUtil
import app.util.NumberParser
import com.talritix.assistant.R
import com.talritix.assistant.contract2.TruckSuggestApi
import com.talritix.assistant.api.reimburse.CommonSugApi
import com.talritix.assistant.api.reimburse.CustomerSugApi
import com.talritix.assistant.api.reimburse.DriverSugApi
import com.talritix.assistant.api.reimburse.FeeSugApi
import com.talritix.assistant.api.reimburse.ProjectSugApi
import com.talritix.assistant.receipt.contract.LineSuggest
import com.talritix.assistant.receipt.contract.TruckPayeeSuggest
import com.talritix.assistant.model.entity.pda.LineSugInfo
import com.talritix.assistant.model.entity.pda.TruckPayeeSugModel
import com.talritix.assistant.model.entity.reimburse.BatchSugBean
import com.talritix.assistant.model.entity.reimburse.BelongInfo
import com.talritix.assistant.model.entity.reimburse.FeeTypeInfo
import com.talritix.assistant.model.entity.reimburse.OrderNumSugBean
import com.talritix.assistant.model.entity.reimburse.ProjectSugBean
import com.talritix.assistant.model.entity.reimburse.ReInfoBean
import com.talritix.assistant.model.entity.reimburse.ReimburseReqInfo
import com.talritix.assistant.model.entity.reimburse.SfhSugBean
import com.talritix.assistant.model.entity.vehicle.DriverSugInfo
import com.talritix.assistant.model.entity.vehicle.VehicleInfo
import com.talritix.assistant.presenter3.RouteQueryPresenter
import com.talritix.assistant.presenter.reimburse.FeeTypePresenter
import com.talritix.assistant.presenter.reimburse.OrderSuggestPresenter
import com.talritix.assistant.presenter.reimburse.ProjectSuggestPresenter
import com.talritix.assistant.presenter.reimburse.ReimburseRemovePresenter
import com.talritix.assistant.presenter.reimburse.SfhSuggestPresenter
import com.talritix.assistant.presenter.scan.LineSuggestLoader
import com.talritix.assistant.presenter.scan.TruckPayeeSugLoader
import com.talritix.library.app.refresh.BaseRefreshActivity
import com.talritix.library.widget.MultiInput
import com.talritix.library.widget.NoEmojiEditText
import com.talritix.library.widget.PickerDialog
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the view for eight suggestion presenters, each constructed with this activity in
 * onCreate. Their success callbacks put their lists into mSugDialog, and their failure callbacks
 * empty it.
 */
class ReimburseExpenseActivity : BaseRefreshActivity(),
        FeeSugApi.View,
        CommonSugApi.View,
        TruckSuggestApi.View2,
        DriverSugApi.View,
        TruckPayeeSuggest.Listener,
        LineSuggest.Listener,
        CustomerSugApi.View,
        ProjectSugApi.View {
    /**
     * Launch mode read from the Bundle: 1 starts a blank record, 2 edits a record passed in by the
     * caller. Only 2 triggers initModifyData.
     */
    private var mType = 0
    /**
     * Server-side form description holding which fields to show, which are required and which are
     * editable, plus the company info. Most methods dereference it with !!, so both launchers must
     * supply it.
     */
    private var mReimburseReqInfo: ReimburseReqInfo? = null

    /**
     * The record being built. Every listener and picker writes into it, and onClickBottomBtn
     * returns it under "reInfo". In create mode it starts empty; in modify mode it is the caller's
     * object as deserialized from the Bundle.
     */
    private var mReInfoBean: ReInfoBean? = null

    lateinit var mBtnBottom: TextView

    /**
     * The eight presenter references below stay null until onCreate assigns them. Every use goes
     * through !!, so they must not be touched before onCreate runs.
     */
    private var mFeeTypePresenter: FeeSugApi.Listener? = null
    private var mCommonSugPresenter: CommonSugApi.Listener? = null
    private var mCarNumPresenter: TruckSuggestApi.Callback2? = null
    private var mDriverSugPresenter: DriverSugApi.Listener? = null
    private var mTruckPayeeSugPresenter: TruckPayeeSuggest.Callback2? = null
    private var mLineSugPresenter: LineSuggest.Callback2? = null
    private var mCustomerProjectProjectSugPresenter: ProjectSugApi.Listener? = null
    private var mCustomerProjSfhSugPresenter: CustomerSugApi.Listener? = null

    /**
     * Single picker shared by every lookup field. flag decides which presenter a query goes to and
     * how a pick is stored. It is created at the end of initView, and the click listeners read it
     * only when tapped, which is after that.
     */
    private var mSugDialog: PickerDialog? = null

    /**
     * Set only when setFields contains a shown "balance_flag" field. Without it setBalanceFlag
     * does nothing, so there is never an attempt to write a marker into an item that does not
     * exist.
     */
    private var isBalanceFlag = false

    /**
     * Last parsed reimbursement amount, updated through mHandler message 1 and compared with
     * mPaymentStandard in setBalanceFlag.
     */
    private var mAmount = 0.0

    /**
     * Last parsed payment standard, updated through mHandler message 2. It stays 0.0 until the
     * "payment_standard" field is shown and edited, so no marker is set before then.
     */
    private var mPaymentStandard = 0.0

    /**
     * Index of the edited record in the caller's list, sent back with the result. It stays -1 in
     * create mode because getArgs only reads "position" for type 2.
     */
    private var mPosition = -1

    /**
     * Company passed to every suggestion query and to the belong picker. Create mode takes it from
     * the Bundle's "company_id"; modify mode takes it from mReimburseReqInfo.loadInfo.comID.
     */
    private var companyId: String? = ""

    // Suggestion source the dialog is querying (1..9), -1 when the dialog is closed
    private var flag = -1

    /**
     * Value listeners post messages here instead of calling setBalanceFlag directly. what 1
     * carries the amount text and what 2 the payment-standard text, and each is parsed to a double
     * before the marker is recomputed.
     */
    private var mHandler = Handler(object : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            when (msg.what) {
                1 -> {
                    mAmount = NumberParser.parseDouble(msg.obj as String).toDouble()
                    setBalanceFlag()
                }
                2 -> {
                    mPaymentStandard = NumberParser.parseDouble(msg.obj as String).toDouble()
                    setBalanceFlag()
                }
            }
            // Returning false lets the Handler's own handleMessage run after this callback as
            // well.
            return false
        }
    })

    /**
     * Must run before initView, because initView reads mReimburseReqInfo and mReInfoBean. "bundle"
     * is the Bundle the launchers store under "default_bundle_key".
     */
    private fun getArgs() {
        mType = bundle.getInt("type")

        mReimburseReqInfo = bundle.getSerializable("reimburseReqInfo") as ReimburseReqInfo?

        if (mType == 1) {
            mReInfoBean = ReInfoBean()
            companyId = bundle.getString("company_id")
        } else {
            // Modify mode casts without a null check, so startForModify must always put a
            // ReInfoBean under "reInfo".
            mReInfoBean = bundle.getSerializable("reInfo") as ReInfoBean
            mPosition = bundle.getInt("position")
            companyId = mReimburseReqInfo!!.loadInfo.comID
        }
    }

    /**
     * Pre-fills the form from mReInfoBean and applies the per-field editable flags from
     * mEditableField. It must run after initView so the items already exist.
     */
    private fun initModifyData() {
        if (mType == 2) {
            // The amount is shown but always locked when modifying, whatever mEditableField says.
            // The other fields follow their own editable flag.
            findViewById<MultiInput>(R.id.multi_input)!!
                    .setValue("amount", mReInfoBean?.amount)
                    .setItemEnabled("amount", false)
            findViewById<MultiInput>(R.id.multi_input)!!
                    .setValue("order_num", mReInfoBean?.orderNum)
                    .setItemEnabled("order_num", mReimburseReqInfo?.mEditableField?.orderNum)
            findViewById<MultiInput>(R.id.multi_input)!!
                    .setValue("batch_num", mReInfoBean?.batchNum)
                    .setItemEnabled("batch_num", mReimburseReqInfo?.mEditableField?.batchNum)
            findViewById<MultiInput>(R.id.multi_input)!!
                    .setValue("truck_num", mReInfoBean?.truckNum)
                    .setItemEnabled("truck_num", mReimburseReqInfo?.mEditableField?.truckNum)
            findViewById<MultiInput>(R.id.multi_input)!!
                    .setValue("driver_name", mReInfoBean?.driverName)
                    .setItemEnabled("driver_name", mReimburseReqInfo?.mEditableField?.driverName)
            findViewById<MultiInput>(R.id.multi_input)!!
                    .setValue("expense", mReInfoBean?.expense)
                    .setItemEnabled("expense", mReimburseReqInfo?.mEditableField?.expense)
            findViewById<MultiInput>(R.id.multi_input)!!
                    .setValue("belong", mReInfoBean?.belongStr)
                    .setItemEnabled("belong", mReimburseReqInfo?.mEditableField?.belong)
            findViewById<MultiInput>(R.id.multi_input)!!
                    .setValue("project_id", mReInfoBean?.projectName)
                    .setItemEnabled("project_id", mReimburseReqInfo?.mEditableField?.projectId)
            findViewById<MultiInput>(R.id.multi_input)!!
                    .setValue("customer_id", mReInfoBean?.customerName)
                    .setItemEnabled("customer_id", mReimburseReqInfo?.mEditableField?.customerId)
            findViewById<MultiInput>(R.id.multi_input)!!
                    .setValue("line_id", mReInfoBean?.lineName)
                    .setItemEnabled("line_id", mReimburseReqInfo?.mEditableField?.lineId)
            findViewById<MultiInput>(R.id.multi_input)!!
                    .setValue("handle_pay_amount", mReInfoBean?.handlePayAmount)
                    .setItemEnabled("handle_pay_amount", mReimburseReqInfo?.mEditableField?.handlePayAmount)
            findViewById<MultiInput>(R.id.multi_input)!!
                    .setValue("pre_pay_amount", mReInfoBean?.prePayAmount)
                    .setItemEnabled("pre_pay_amount", mReimburseReqInfo?.mEditableField?.prePayAmount)
            findViewById<MultiInput>(R.id.multi_input)!!
                    .setValue("payment_standard", mReInfoBean?.paymentStandard)
                    .setItemEnabled("payment_standard", mReimburseReqInfo?.mEditableField?.paymentStandard)
            findViewById<MultiInput>(R.id.multi_input)!!
                    .setValue("receipt_person", mReInfoBean?.receiptPerson)
                    .setItemEnabled("receipt_person", mReimburseReqInfo?.mEditableField?.receiptPerson)
            findViewById<MultiInput>(R.id.multi_input)!!
                    .setValue("receipt_person_bank", mReInfoBean?.receiptPersonBank)
                    .setItemEnabled("receipt_person_bank", mReimburseReqInfo?.mEditableField?.receiptPersonBank)
            findViewById<MultiInput>(R.id.multi_input)!!
                    .setValue("receipt_person_banknum", mReInfoBean?.receiptPersonBanknum)
                    .setItemEnabled("receipt_person_banknum", mReimburseReqInfo?.mEditableField?.receiptPersonBankNum)
            (findViewById<View>(R.id.tv_abstract)!! as NoEmojiEditText).setText(mReInfoBean?.abstractX)
        }
    }

    /**
     * Builds the form. The amount item always comes first, then one item per shown setFields entry
     * in server order, then the abstract box, the shared picker and the confirm button.
     */
    private fun initView() {
        initAppBar("报销费用", true)

        findViewById<MultiInput>(R.id.multi_input)!!
                .addItem(MultiInput.InputItem(
                        3, "amount", "报销金额", "请输入报销金额")
                        .setValueListener(object : MultiInput.InputItem.OnValueChangedListener {
                            // Writes the raw text into the record and also posts it as message 1
                            // so the balance marker follows the amount as it is typed.
                            override fun onValueChanged(key: String?, value: String?) {
                                if (mReInfoBean != null) {
                                    mReInfoBean!!.amount = value
                                }
                                val obtainMessage = mHandler.obtainMessage(1)
                                obtainMessage.obj = value
                                mHandler.sendMessage(obtainMessage)
                            }
                        })
                        .setRequired(true))

        // Entries with show false or a null key are skipped. Keys not listed in the when,
        // including "abstract", add no item here; the abstract box is handled after the loop.
        for (b in mReimburseReqInfo!!.setFields) {
            if (!b.show) {
                continue
            }

            val key = b.key ?: continue

            when(key) {
                "belong" -> {
                    findViewById<MultiInput>(R.id.multi_input)!!.addItem(
                        MultiInput.InputItem(
                            b.key,
                            "费用归属",
                            "请选择费用归属",
                            object : MultiInput.InputItem.OnItemClickListener {
                                override fun onItemClick(key: String?) {
                                    // Belong options come from the chosen fee type, so when the
                                    // expense is required it must be picked first.
                                    if (mReimburseReqInfo!!.expenseRequired
                                        && TextUtils.isEmpty(findViewById<MultiInput>(R.id.multi_input)!!.getValue("expense"))
                                    ) {
                                        showTips("请先选择费用类型")
                                        return
                                    }

                                    // assist is set only by picking a FeeTypeInfo under flag 1. A
                                    // missing or empty list means the chosen fee type has nothing
                                    // to attach, so the selector is not opened.
                                    if (mReInfoBean!!.assist == null || mReInfoBean!!.assist.size == 0) {
                                        showTips("该费用类别没有费用归属")
                                        return
                                    }

                                    // The chosen BelongInfo comes back in onActivityResult under
                                    // REQUEST_BELONG.
                                    ReimburseSelectBelongActivity.start(
                                        this@ReimburseExpenseActivity,
                                        REQUEST_BELONG,
                                        companyId!!,
                                        mReInfoBean!!.assist
                                    )
                                }
                            }
                        ).setRequired(b.required)
                    )
                }

                "expense" -> {
                    findViewById<MultiInput>(R.id.multi_input)!!.addItem(
                        MultiInput.InputItem(
                            b.key, "费用类别", "请选择费用类别",
                            object : MultiInput.InputItem.OnItemClickListener {
                                override fun onItemClick(key: String?) {
                                    // Flag values: 1 fee type, 2 order number, 3 batch number, 4
                                    // truck, 5 driver, 6 project, 7 customer, 8 line, 9 payee. The
                                    // value picks both the presenter in onQuery and the branch in
                                    // onItemClick.
                                    flag = 1
                                    mSugDialog!!
                                        .setHint("输入费用类别")
                                        .show(fragmentManager, b.key)
                                }
                            }
                        ).setRequired(b.required)
                    )
                }

                "order_num" -> {
                    findViewById<MultiInput>(R.id.multi_input)!!.addItem(
                        MultiInput.InputItem(
                            b.key, "运单号", "请选择运单号",
                            object : MultiInput.InputItem.OnItemClickListener {
                                override fun onItemClick(key: String?) {
                                    flag = 2
                                    mSugDialog!!
                                        .setHint("输入运单号")
                                        .show(fragmentManager, b.key)
                                }
                            }
                        ).setRequired(b.required)
                    )
                }

                "batch_num" -> {
                    findViewById<MultiInput>(R.id.multi_input)!!.addItem(
                        MultiInput.InputItem(
                            b.key,
                            "批次号",
                            "请选择批次号",
                            object : MultiInput.InputItem.OnItemClickListener {
                                override fun onItemClick(key: String?) {
                                    flag = 3
                                    mSugDialog!!.setHint("输入批次号")
                                        .show(fragmentManager, b.key)
                                }
                            }
                        ).setRequired(b.required)
                    )
                }

                "truck_num" -> {
                    findViewById<MultiInput>(R.id.multi_input)!!.addItem(
                        MultiInput.InputItem(
                            b.key,
                            "车牌号",
                            "请选择车牌号",
                            object : MultiInput.InputItem.OnItemClickListener {
                                override fun onItemClick(key: String?) {
                                    flag = 4
                                    mSugDialog!!.setHint("输入车牌号")
                                        .show(fragmentManager, b.key)
                                }
                            }
                        ).setRequired(b.required)
                    )
                }

                "driver_name" -> {
                    findViewById<MultiInput>(R.id.multi_input)!!.addItem(
                        MultiInput.InputItem(
                            b.key,
                            "司机",
                            "请选择司机",
                            object : MultiInput.InputItem.OnItemClickListener {
                                override fun onItemClick(key: String?) {
                                    flag = 5
                                    mSugDialog!!.setHint("输入司机")
                                        .show(fragmentManager, b.key)
                                }
                            }
                        ).setRequired(b.required)
                    )
                }

                "project_id" -> {
                    findViewById<MultiInput>(R.id.multi_input)!!.addItem(
                        MultiInput.InputItem(
                            b.key,
                            "项目名称",
                            "请选择项目名称",
                            object : MultiInput.InputItem.OnItemClickListener {
                                override fun onItemClick(key: String?) {
                                    flag = 6
                                    mSugDialog!!.setHint("输入项目名称")
                                        .show(fragmentManager, b.key)
                                }
                            }
                        ).setRequired(b.required)
                    )
                }
                "customer_id" -> {
                    findViewById<MultiInput>(R.id.multi_input)!!.addItem(
                        MultiInput.InputItem(
                            b.key,
                            "客户名称",
                            "请选择客户名称",
                            object : MultiInput.InputItem.OnItemClickListener {
                                override fun onItemClick(key: String?) {
                                    flag = 7
                                    mSugDialog!!.setHint("输入客户名称")
                                        .show(fragmentManager, b.key)
                                }
                            }
                        ).setRequired(b.required)
                    )
                }
                "line_id" -> {
                    findViewById<MultiInput>(R.id.multi_input)!!.addItem(
                        MultiInput.InputItem(
                            b.key,
                            "车线名称",
                            "请选择车线名称",
                            object : MultiInput.InputItem.OnItemClickListener {
                                override fun onItemClick(key: String?) {
                                    flag = 8
                                    mSugDialog!!.setHint("输入车线名称")
                                        .show(fragmentManager, b.key)
                                }
                            }
                        ).setRequired(b.required)
                    )
                }

                "handle_pay_amount" -> {
                    // Free-entry amount with no picker. Each change is copied into handlePayAmount
                    // and does not affect the balance marker.
                    findViewById<MultiInput>(R.id.multi_input)!!.addItem(
                        MultiInput.InputItem(
                            3,
                            b.key,
                            "应付金额",
                            "请输入应付金额"
                        ).setValueListener(object : MultiInput.InputItem.OnValueChangedListener {
                            override fun onValueChanged(key: String?, value: String?) {
                                if (mReInfoBean != null) {
                                    mReInfoBean!!.handlePayAmount = value
                                }
                            }
                        }).setRequired(b.required)
                    )
                }

                "pre_pay_amount" -> {
                    findViewById<MultiInput>(R.id.multi_input)!!.addItem(
                        MultiInput.InputItem(
                            3,
                            b.key,
                            "预付金额",
                            "请输入预付金额"
                        ).setValueListener(object : MultiInput.InputItem.OnValueChangedListener {
                            override fun onValueChanged(key: String?, value: String?) {
                            if (mReInfoBean != null) {
                                mReInfoBean!!.prePayAmount = value
                            }
                            }
                        }).setRequired(b.required)
                    )
                }

                "payment_standard" -> {
                    // Like the amount listener, this updates the record and posts message 2 so
                    // setBalanceFlag can compare the two values.
                    findViewById<MultiInput>(R.id.multi_input)!!.addItem(
                        MultiInput.InputItem(
                            3,
                            b.key,
                            "报销标准",
                            "请输入报销标准"
                        ).setValueListener(object : MultiInput.InputItem.OnValueChangedListener {
                            override fun onValueChanged(key: String?, value: String?) {
                                if (mReInfoBean != null) {
                                    mReInfoBean!!.paymentStandard = value
                                }
                                val obtainMessage = mHandler.obtainMessage(2)
                                obtainMessage.obj = value
                                mHandler.sendMessage(obtainMessage)
                            }
                        }).setRequired(b.required)
                    )
                }

                "balance_flag" -> {
                    // This field cannot be typed into or picked; its no-op click listener leaves
                    // it to be written only by setBalanceFlag.
                    isBalanceFlag = true
                    findViewById<MultiInput>(R.id.multi_input)!!.addItem(
                        MultiInput.InputItem(
                            b.key,
                            "金额标识",
                            "",
                            MultiInput.InputItem.OnItemClickListener { })
                    )
                }

                "receipt_person" -> {
                    findViewById<MultiInput>(R.id.multi_input)!!.addItem(
                        MultiInput.InputItem(
                            b.key, "收款人", "请选择收款人",
                            object : MultiInput.InputItem.OnItemClickListener {
                                override fun onItemClick(key: String?) {
                                    // The payee name, bank and card number all use flag 9 and the
                                    // same payee query, so picking a payee from any one of them
                                    // fills all three in onItemClick.
                                    flag = 9
                                    mSugDialog!!
                                        .setHint("输入收款信息")
                                        .show(fragmentManager, b.key)
                                }
                            }
                        ).setRequired(b.required)
                    )
                }

                "receipt_person_bank" -> {
                    findViewById<MultiInput>(R.id.multi_input)!!.addItem(
                        MultiInput.InputItem(
                            b.key, "收款人开户行", "请选择收款人开户行",
                            object : MultiInput.InputItem.OnItemClickListener {
                                override fun onItemClick(key: String?) {
                                    flag = 9
                                    mSugDialog!!
                                        .setHint("输入收款信息")
                                        .show(fragmentManager, b.key)
                                }
                            }
                        ).setRequired(b.required)
                    )
                }

                "receipt_person_banknum" -> {
                    findViewById<MultiInput>(R.id.multi_input)!!.addItem(
                        MultiInput.InputItem(
                            b.key, "收款人银行卡号", "请选择收款人银行卡号",
                            object : MultiInput.InputItem.OnItemClickListener {
                                override fun onItemClick(key: String?) {
                                    flag = 9
                                    mSugDialog!!
                                        .setHint("输入收款信息")
                                        .show(fragmentManager, b.key)
                                }
                            }
                        ).setRequired(b.required)
                    )
                }
            }
        }

        // findFields is called without a null check, so its result is dereferenced directly for
        // show and required.
        val abstractField = mReimburseReqInfo!!.findFields("abstract")
        val ll_abstract = findViewById<LinearLayout>(R.id.ll_abstract)!!
        ll_abstract.visibility = if (abstractField.show) View.VISIBLE else View.GONE

        val tv_abstract = findViewById<NoEmojiEditText>(R.id.tv_abstract)!!
        // The hint tells the user whether the abstract is required. onClickBottomBtn enforces the
        // same required flag.
        tv_abstract.hint = if (abstractField.required) "摘要（必填）" else "摘要（请填写）"

        findViewById<NoEmojiEditText>(R.id.tv_abstract)!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (mReInfoBean != null) {
                    // Keeps the record in step with the text box, because onClickBottomBtn
                    // validates abstractX and not the view.
                    mReInfoBean!!.abstractX = s.toString()
                }
                val tvContentCount = findViewById<TextView>(R.id.tv_content_count)!!
                // Shows a running character count over 100. For example, 12 characters displays
                // "12/100". This only displays the count and does not cap the length.
                tvContentCount!!.text = String.format("%d/100", s.toString().length)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        mSugDialog = PickerDialog()
            .setActivity(this)
            .setQueryListener(object : PickerDialog.QueryListener {
                // Routes each query by flag. Flags 2 and 3 use the same presenter with type 1 or
                // 2, and onSugLoaded later tells the two apart by the "tab" in the echoed request.
                // A flag of -1 or any unknown value matches no branch, so nothing is sent.
                override fun onQuery(query: String?) {
                    when (flag) {
                        1 -> mFeeTypePresenter!!.onSuccess(query, "out", companyId)
                        2 -> mCommonSugPresenter!!.onSuggestionSelected(
                            companyId,
                            1,
                            query,
                            mReimburseReqInfo!!.isGeneral
                        )
                        3 -> mCommonSugPresenter!!.onSuggestionSelected(
                            companyId,
                            2,
                            query,
                            mReimburseReqInfo!!.isGeneral
                        )
                        4 -> mCarNumPresenter!!.requestTruckSuggest(query, "1", null, companyId)
                        // The driver query is sent as a JSON string holding company_id, query and
                        // is_oil_card set to true.
                        5 -> {
                            val truckSugJO = JsonObject()
                            truckSugJO.addProperty("company_id", companyId)
                            truckSugJO.addProperty("query", query)
                            truckSugJO.addProperty("is_oil_card", true)
                            mDriverSugPresenter!!.onError(truckSugJO.toString())
                        }
                        6 -> mCustomerProjectProjectSugPresenter!!.onProjectSelected(companyId, query)

                        7 -> mCustomerProjSfhSugPresenter!!.onSuggestionSelected(companyId, query)

                        9 -> mTruckPayeeSugPresenter!!.onSuccess(companyId, query, "")
                        // The line query is sent as a JSON string holding company_id, query, and
                        // line_type and is_multi both set to "1".
                        8 -> {
                            val sugJO = JsonObject()
                            sugJO.addProperty("company_id", companyId)
                            sugJO.addProperty("query", query)
                            sugJO.addProperty("line_type", "1")
                            sugJO.addProperty("is_multi", "1")
                            mLineSugPresenter!!.onSuccess(sugJO.toString())
                        }
                    }
                    Log.i("Reimburse", "flag = " + flag)
                }
            })
            .setItemClickListener(object : PickerDialog.ItemClickListener {
                // Each branch checks the selection's runtime type before copying it. This way a
                // list left over from another source, or an unexpected item, changes nothing.
                override fun onItemClick(position: Int, selection: Any?) {
                    Log.i("Reimburse", "flag2 = " + flag)
                    when (flag) {
                        2 -> if (selection is OrderNumSugBean) {
                            findViewById<MultiInput>(R.id.multi_input)!!.setValue(
                                "order_num", selection.toString()
                            )
                            mReInfoBean?.odId = selection.odId
                            mReInfoBean?.orderNum = selection.orderNum
                        }
                        // Besides the name and id, this copies the subject codes, the debit and
                        // credit subjects, and the assist list. The belong picker later depends on
                        // that assist list.
                        1 -> if (selection is FeeTypeInfo) {
                            findViewById<MultiInput>(R.id.multi_input)!!.setValue(
                                "expense", selection.toString()
                            )
                            mReInfoBean?.expense = selection.feeName
                            mReInfoBean?.expenseId = selection.id
                            mReInfoBean?.subjectCode = selection.subjectCode
                            mReInfoBean?.subjectId = selection.subjectId
                            mReInfoBean?.subjectName = selection.subjectName
                            mReInfoBean?.assist = selection.assist
                            mReInfoBean?.debitSubId = selection.debitSubId
                            mReInfoBean?.debitSubCode = selection.debitSubCode
                            mReInfoBean?.debitSubName = selection.debitSubName
                            mReInfoBean?.creditSubId = selection.creditSubId
                            mReInfoBean?.creditSubCode = selection.creditSubCode
                            mReInfoBean?.creditSubName = selection.creditSubName
                        }
                        // Stores the batch id and number, plus bBasicId and transtaskFlag, on the
                        // record.
                        3 -> if (selection is BatchSugBean) {
                            findViewById<MultiInput>(R.id.multi_input)!!.setValue(
                                "batch_num", selection.toString()
                            )
                            mReInfoBean?.batchId = selection.id
                            mReInfoBean?.batchNum = selection.carBatch
                            mReInfoBean?.bBasicId = selection.bBasicId
                            mReInfoBean?.transtaskFlag = selection.transtaskFlag
                        }
                        4 -> if (selection is VehicleInfo) {
                            findViewById<MultiInput>(R.id.multi_input)!!.setValue(
                                "truck_num",
                                selection.toString()
                            )
                            mReInfoBean?.truckNum = selection.trNum
                            mReInfoBean?.truckId = selection.id
                        }
                        5 -> if (selection is DriverSugInfo) {
                            findViewById<MultiInput>(R.id.multi_input)!!.setValue(
                                "driver_name", selection.toString()
                            )
                            mReInfoBean?.driverId = selection.drId
                            mReInfoBean?.driverName = selection.name
                        }
                        // Project and customer show their name field in the form rather than
                        // toString, and both the id and the name are stored.
                        6 -> if (selection is ProjectSugBean) {
                            findViewById<MultiInput>(R.id.multi_input)!!.setValue(
                                "project_id", selection.name
                            )
                            mReInfoBean?.projectId = selection.id
                            mReInfoBean?.projectName = selection.name
                        }
                        7 ->  if (selection is SfhSugBean) {
                            findViewById<MultiInput>(R.id.multi_input)!!.setValue(
                                "customer_id", selection.projName
                            )
                            mReInfoBean?.customerId = selection.id
                            mReInfoBean?.customerName = selection.projName
                        }
                        9 -> {
                            // Returns early instead of using the if form, because three form items
                            // and four record fields depend on the cast.
                            if (selection !is TruckPayeeSugModel) {
                                return
                            }
                            findViewById<MultiInput>(R.id.multi_input)!!.setValue(
                                "receipt_person",selection.trPayeeName
                            )

                            findViewById<MultiInput>(R.id.multi_input)!!.setValue(
                                "receipt_person_bank",selection.trPayeeOpenBank
                            )
                            findViewById<MultiInput>(R.id.multi_input)!!.setValue(
                                "receipt_person_banknum",selection.trPayeeBankCardNum
                            )
                            mReInfoBean?.receiptPersonId = selection.id
                            mReInfoBean?.receiptPerson = selection.trPayeeName
                            mReInfoBean?.receiptPersonBank = selection.trPayeeOpenBank
                            mReInfoBean?.receiptPersonBanknum = selection.trPayeeBankCardNum
                        }
                        8 -> if (selection is LineSugInfo) {
                            findViewById<MultiInput>(R.id.multi_input)!!.setValue(
                                "line_id", selection.lineName
                            )
                            mReInfoBean?.lineId = selection.id
                            mReInfoBean?.lineName = selection.lineName
                        }
                        else -> {
                        }
                    }
                }
            })
            .setOnDismissListener(object : DialogInterface.OnDismissListener {
                // Resets flag so late presenter results have no source, and clears the list so the
                // next field opened does not show the previous field's suggestions.
                override fun onDismiss(dialog: DialogInterface?) {
                    flag = -1
                    mSugDialog!!.setSugList(ArrayList<Any>())
                }
            })

        // The confirm button runs validation and, if that passes, finishes with the record.
        val btnBottom = findViewById<TextView>(R.id.btn_bottom)!!
        btnBottom.text = "确认"
        findViewById<TextView>(R.id.btn_bottom)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onClickBottomBtn()
            }
        })
    }

    /**
     * Checks run in this order and stop at the first failure: amount, then each shown required
     * MultiInput field, then the abstract. Nothing is returned to the caller until all pass.
     */
    private fun onClickBottomBtn() {
        // The amount must parse to at least 0.01. For example, "0.005" or an empty amount is
        // rejected with the same message.
        if (TextUtils.isEmpty(mReInfoBean?.amount.toString()) || NumberParser.parseDouble(mReInfoBean?.amount.toString()) < 0.01) {
            showCompatTips("报销金额不能为空", 1)
            return
        }

        // Required fields are checked against the values the form currently shows, not against
        // mReInfoBean. A field filled by the picker counts because the picker sets both.
        val paramsResult: Map<String?, String?> = findViewById<MultiInput>(R.id.multi_input)!!.result
        for (field in mReimburseReqInfo!!.setFields) {
            if (!field.show) {
                continue
            }

            // Skipped because the abstract is not a MultiInput item; its value is checked from
            // abstractX below.
            if (TextUtils.equals(field.key,"abstract")) {
                continue
            }

            if (field.required && TextUtils.isEmpty(paramsResult[field.key])) {
                showCompatTips(String.format("%s 必填", field.label), 1)
                return
            }
        }

        val abstractField = mReimburseReqInfo!!.findFields("abstract")
        if (abstractField.required && TextUtils.isEmpty(mReInfoBean?.abstractX)) {
            showCompatTips("摘要必填", 1)
            return
        }

        // Sends the record back with mPosition, so a modify caller can replace the entry at that
        // index. A create caller receives -1.
        val data = Intent()
        data.putExtra("reInfo", mReInfoBean)
        data.putExtra("position", mPosition)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * Fee-type results for flag 1 become the dialog's list, and FeeTypeInfo is the type
     * onItemClick expects for that flag.
     */
    override fun onFeeTypesLoaded(list: ArrayList<FeeTypeInfo>?) {
        mSugDialog!!.setSugList(list)
    }

    /**
     * Every error callback below empties the list instead of keeping old entries, so the user
     * never picks from results that belong to a different query.
     */
    override fun onFailure(msg: String?) {
        mSugDialog!!.setSugList(ArrayList<Any>())
    }

    fun onLineSuggestError(msg: String?) {
        mSugDialog!!.setSugList(ArrayList<Any>())
    }

    override fun onDriverSugError(e: ApiResponse?) {
        mSugDialog!!.setSugList(ArrayList<Any>())
    }

    override fun onError(e: ApiResponse?) {
        mSugDialog!!.setSugList(ArrayList<Any>())
    }

    override fun onProjectSugError(e: ApiResponse?) {
        mSugDialog!!.setSugList(ArrayList<Any>())
    }

    override fun onSuggestions(list: ArrayList<TruckPayeeSugModel>?) {
        mSugDialog!!.setSugList(list)
    }

    override fun onLineSuggest(list: ArrayList<LineSugInfo>?) {
        mSugDialog!!.setSugList(list)
    }

    override fun onCustomerSugError(e: ApiResponse?) {
        mSugDialog!!.setSugList(ArrayList<Any>())
    }

    override fun onServerError(res: ApiResponse?) {
        mSugDialog!!.setSugList(ArrayList<Any>())
    }

    /**
     * Driver results come back as raw JSON in res.data and are parsed with the DriverSugTypeToken
     * list type. A null res would throw here.
     */
    override fun onDriverSugLoaded(res: ApiResponse?) {
        mSugDialog!!.setSugList(
            GsonUtil.getGson().fromJson<List<DriverSugInfo>>(res!!.data, DriverSugTypeToken().type)
        )
    }

    /**
     * Flags 2 and 3 share one presenter and one callback, so the request JSON echoed in res.req is
     * read for its "tab". "order_suggest" or "order_suggest_group" gives order numbers, and any
     * other tab, including a missing one, gives batches.
     */
    override fun onSugLoaded(res: ApiResponse?) {
        try {
            val req = res!!.req
            val tab = JSONObject(req).optString("tab", "")
            if (TextUtils.equals("order_suggest", tab) || TextUtils.equals(
                    "order_suggest_group",
                    tab
                )
            ) {
                mSugDialog!!.setSugList(
                    OrderNumSugBean.arrayOrderNumSugBeanFromData(
                        res.data,
                        "data"
                    )
                )
            } else {
                mSugDialog!!.setSugList(BatchSugBean.arrayBatchSugBeanFromData(res.data, "data"))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun showTruckSuggestError(res: ApiResponse?) {
        mSugDialog!!.setSugList(ArrayList<Any>())
    }

    override fun onProjectsLoaded(list: List<ProjectSugBean>?) {
        mSugDialog!!.setSugList(list)
    }

    override fun onSuggestionsLoaded(list: List<SfhSugBean>?) {
        mSugDialog!!.setSugList(list)
    }

    /**
     * Truck results are parsed from res.data into VehicleInfo, the type onItemClick expects for
     * flag 4. The type argument is ignored.
     */
    override fun showTruckSuggest(res: ApiResponse?, type: String?) {
        mSugDialog!!.setSugList(VehicleInfo.arrayVehicleInfoFromData(res!!.data))
    }

    /**
     * Ends the current refresh as successful and then turns refreshing off, so the refresh started
     * at the end of onCreate does not keep running.
     */
    override fun onRequest() {
        finishRefresh(true)

        setRefreshEnable(false)
    }

    /**
     * The order matters: getArgs fills the fields initView reads, presenters must exist before any
     * picker query, and initModifyData needs the items that initView adds.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ass_activity_reimburse_expense)
        getArgs()

        mFeeTypePresenter = FeeTypePresenter(this)
        mCommonSugPresenter = OrderSuggestPresenter(this)
        mCarNumPresenter = RouteQueryPresenter(this)
        mDriverSugPresenter = ReimburseRemovePresenter(this)
        mTruckPayeeSugPresenter = TruckPayeeSugLoader(this)
        mLineSugPresenter = LineSuggestLoader(this)
        mCustomerProjSfhSugPresenter = SfhSuggestPresenter(this)
        mCustomerProjectProjectSugPresenter = ProjectSuggestPresenter(this)

        initView()
        initModifyData()
        refresh()
    }

    /**
     * Only a RESULT_OK from the belong selector is handled. A cancel leaves the current belong
     * value unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_BELONG -> {
                    // A missing "belongInfo" extra throws on the cast. A null belong clears the
                    // displayed text instead of showing its belongShowText.
                    mReInfoBean!!.belong =
                        data!!.getSerializableExtra("belongInfo") as BelongInfo
                    findViewById<MultiInput>(R.id.multi_input)!!.setValue(
                        "belong",
                        if (mReInfoBean!!.belong == null) "" else mReInfoBean!!.belong.belongShowText
                    )
                }
            }
        }
    }

    /**
     * Runs only when the balance field exists and both values are above zero. For example, amount
     * 120 against standard 100 gives "高", 80 against 100 gives "低", and 100 against 100 clears the
     * marker. If either value is zero or below, the previous marker stays.
     */
    private fun setBalanceFlag() {
        if (isBalanceFlag && mAmount > 0 && mPaymentStandard > 0) {
            if (mAmount > mPaymentStandard) {
                findViewById<MultiInput>(R.id.multi_input)!!.setValue(
                    "balance_flag", "高"
                )
            } else if (mAmount < mPaymentStandard) {
                findViewById<MultiInput>(R.id.multi_input)!!.setValue(
                    "balance_flag", "低"
                )
            } else {
                findViewById<MultiInput>(R.id.multi_input)!!.setValue(
                    "balance_flag", ""
                )
            }
        }
    }

    /**
     * Anonymous subclass of TypeToken, so Gson can read the full generic list type when parsing
     * driver suggestions.
     */
    private class DriverSugTypeToken : TypeToken<ArrayList<DriverSugInfo?>?>()

    companion object {
        /**
         * Request code for the belong selector launched from the "belong" item, and matched in
         * onActivityResult.
         */
        const val REQUEST_BELONG = 2000

        /**
         * Opens a blank form. The company id travels explicitly here because there is no existing
         * record to take it from.
         */
        fun startForCreate(activity: Activity, comId: String, param: ReimburseReqInfo, requestCode: Int) {
            val intent = Intent(activity, ReimburseExpenseActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("type", 1)
            bundle.putString("company_id", comId)
            bundle.putSerializable("reimburseReqInfo", param)

            intent.putExtra("default_bundle_key", bundle)

            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * 页面进入类，拼装参数
         */
        fun startForModify(
            activity: Activity,
            param: ReimburseReqInfo,
            reInfoBean: ReInfoBean,
            position: Int,
            requestCode: Int
        ) {
            // Unlike create mode, no company id is put here. getArgs reads it from
            // param.loadInfo.comID, so param must carry loadInfo.
            val intent = Intent(activity, ReimburseExpenseActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("type", 2)
            bundle.putSerializable("reimburseReqInfo", param)
            bundle.putSerializable("reInfo", reInfoBean)
            bundle.putInt("position", position)

            intent.putExtra("default_bundle_key", bundle)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
